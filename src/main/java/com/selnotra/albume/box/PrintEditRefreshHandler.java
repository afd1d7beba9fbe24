/*
 * Runs on the handler's thread after BitmapLoadTask finishes. It dismisses the loading dialog and
 * shows each loaded bitmap, or a 20 dp add-photo icon in empty slots. It then builds the text view
 * and updates the remind text.
 */
package com.selnotra.albume.box;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.selnotra.albume.R;
import com.selnotra.albume.util.BitmapUtils;
import com.selnotra.albume.util.DisplayUtil;

class PrintEditRefreshHandler extends Handler {
    final PrintEditFragment fragment;

    PrintEditRefreshHandler(PrintEditFragment printEditFragment) {
        this.fragment = printEditFragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        for (int i = 0; i < fragment.photoNum; i++) {
            if (fragment.bitmaps[i] == null) {
                int width = fragment.photoViews[i].getLayoutParams().width;
                int height = fragment.photoViews[i].getLayoutParams().height;
                // Equal padding centers the icon. For example, a 200 px wide slot with a 40 px
                // icon gets 80 px on each side.
                int w_remind = (width - DisplayUtil.dipToPx(fragment.getActivity(), 20.0F)) / 2;
                int h_remind = (height - DisplayUtil.dipToPx(fragment.getActivity(), 20.0F)) / 2;

                // The placeholder is stored in bitmaps, so it is recycled like a photo when it is
                // replaced or when the view is destroyed.
                fragment.bitmaps[i] = BitmapUtils.decodeResourceScaled(fragment.getActivity(),
                        R.drawable.print_add_photo, DisplayUtil.dipToPx(fragment.getActivity(), 20.0F),
                        DisplayUtil.dipToPx(fragment.getActivity(), 20.0F));

                fragment.photoViews[i].setPadding(w_remind, h_remind, w_remind, h_remind);
                fragment.photoViews[i].setImageBitmap(fragment.bitmaps[i]);
                fragment.photoViews[i].setScaleType(ImageView.ScaleType.CENTER);
            } else {
                fragment.photoViews[i].setImageBitmap(fragment.bitmaps[i]);
            }
        }
        // The text view is added after the photo views, which places it later in the container's
        // children.
        fragment.setupTextView();
        fragment.updateRemindText();
        super.handleMessage(message);
    }
}
