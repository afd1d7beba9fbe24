/*
 * Switches the page curl view between two view modes whenever its size changes, based on
 * orientation.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.util.pagecurl.PageCurlSizeListener;

class PreviewViewModeListener implements PageCurlSizeListener {
    final PreviewActivity activity;

    PreviewViewModeListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // Wider than tall selects mode 2; square or taller selects mode 1. The activity's margins
        // are applied the same way in both cases.
        if (w > h) {
            activity.curlView.setViewMode(2);
            activity.curlView.setMargins(activity.marginLeft, activity.marginTop, activity.marginRight, activity.marginBottom);
        }
        else {
            activity.curlView.setViewMode(1);
            activity.curlView.setMargins(activity.marginLeft, activity.marginTop, activity.marginRight, activity.marginBottom);
        }
    }
}
