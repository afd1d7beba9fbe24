/*
 * Looks up the child views of an inflated dialog layout and keeps them in package-visible fields,
 * so code in this package can set text and visibility without repeating lookups. The views held
 * are the head, body and foot sections, the dividers between sections and between buttons, the
 * title and message text, and three buttons.
 */
package com.selnotra.albume.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.albume.R;

class AlertViewHolder {
    LinearLayout headLayout;
    LinearLayout bodyLayout;
    LinearLayout footLayout;

    View oneDivider;
    View twoDivider;
    View leftDivider;
    View rightDivider;

    TextView titleView;
    TextView messageView;

    Button positiveButton;
    Button neutralButton;
    Button negativeButton;

    /**
     * Each cast assumes the id names that widget type inside the given view. An id that is not
     * found leaves its field null.
     */
    public AlertViewHolder(View view) {
        headLayout = (LinearLayout) view.findViewById(R.id.headLLayout);
        oneDivider = view.findViewById(R.id.oneDivider);
        bodyLayout = (LinearLayout) view.findViewById(R.id.bodyLLayout);
        twoDivider = view.findViewById(R.id.twoDivider);
        footLayout = (LinearLayout) view.findViewById(R.id.footLLayout);
        titleView = (TextView) view.findViewById(R.id.titleTextV);
        messageView = (TextView) view.findViewById(R.id.msgTextV);
        positiveButton = (Button) view.findViewById(R.id.positiveBtn);
        leftDivider = view.findViewById(R.id.leftDivider);
        neutralButton = (Button) view.findViewById(R.id.neutralBtn);
        rightDivider = view.findViewById(R.id.rightDivider);
        negativeButton = (Button) view.findViewById(R.id.negativeBtn);
    }
}
