/*
 * Runs on the thread that created it once PhotoLoaderTask signals. It closes the fragment's
 * loading dialog and puts each loaded bitmap into its puzzle view. Frames whose bitmap is still
 * null get a 20 dp add-photo icon, centred by padding and CENTER scaling. The icon is stored in
 * bitmaps, so later cleanup treats it like a photo.
 */
package com.selnotra.albume.box;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.selnotra.albume.R;
import com.selnotra.albume.util.BitmapUtils;
import com.selnotra.albume.util.DisplayUtil;

class PlaceholderHandler extends Handler {
    final PuzzleEditFragment fragment;

    PlaceholderHandler(PuzzleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        for (int i = 0; i < fragment.photoNum; i++) {

            if (fragment.bitmaps[i] == null) {
                int paddingWidth = fragment.puzzleViews[i].getLayoutParams().width;
                int paddingHeight = fragment.puzzleViews[i].getLayoutParams().height;
                // Each side's padding is half the space left around the icon; a 200 px wide frame
                // with 20 dp equal to 60 px gets 70 px on the left and on the right.
                int horizontal = (paddingWidth - DisplayUtil.dipToPx(fragment.getActivity(), 20.0F)) / 2;
                int vertical = (paddingHeight - DisplayUtil.dipToPx(fragment.getActivity(), 20.0F)) / 2;
                fragment.bitmaps[i] = BitmapUtils.decodeResourceScaled(fragment.getActivity(), R.drawable.print_add_photo,
                        DisplayUtil.dipToPx(fragment.getActivity(), 20.0F), DisplayUtil.dipToPx(fragment.getActivity(), 20.0F));
                fragment.puzzleViews[i].setPadding(horizontal, vertical, horizontal, vertical);
                fragment.puzzleViews[i].setImageBitmap(fragment.bitmaps[i]);
                fragment.puzzleViews[i].setScaleType(ImageView.ScaleType.CENTER);
            } else {
                fragment.puzzleViews[i].setImageBitmap(fragment.bitmaps[i]);
            }
        }
        super.handleMessage(msg);
    }
}
