/*
 * Caches the views of a dialog layout made of a header, a body, a footer with three buttons, and
 * the dividers between them. Each view is looked up once by id from a root view, so a builder can
 * show, hide or fill it without searching the tree again.
 */
package com.selnotra.albume.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.albume.R;

class ActionDialogViewHolder {
    LinearLayout headLayout;
    View headDivider;
    LinearLayout bodyLayout;
    View bodyDivider;
    LinearLayout footLayout;
    TextView titleView;
    Button positiveButton;
    Button neutralButton;
    Button negativeButton;
    View leftDivider;
    View rightDivider;

    /**
     * findViewById returns null for an id that root does not contain; a view of another type makes
     * its cast throw ClassCastException.
     */
    public ActionDialogViewHolder(View root) {
        headLayout = (LinearLayout) root.findViewById(R.id.headLLayout);
        headDivider = (View) root.findViewById(R.id.oneDivider);
        bodyLayout = (LinearLayout) root.findViewById(R.id.bodyLLayout);
        bodyDivider = (View) root.findViewById(R.id.twoDivider);
        footLayout = (LinearLayout) root.findViewById(R.id.footLLayout);
        titleView = (TextView) root.findViewById(R.id.titleTextV);
        positiveButton = (Button) root.findViewById(R.id.positiveBtn);
        leftDivider = (View) root.findViewById(R.id.leftDivider);
        neutralButton = (Button) root.findViewById(R.id.neutralBtn);
        rightDivider = (View) root.findViewById(R.id.rightDivider);
        negativeButton = (Button) root.findViewById(R.id.negativeBtn);

    }
}
