/*
 * Updates the preview's page label after a page turn; it runs on the UI thread.
 */
package com.selnotra.albume.activity;

import com.selnotra.albume.util.Logger;

class PageChangeRunnable implements Runnable {
    final PreviewPageProvider provider;

    private final int page;

    PageChangeRunnable(PreviewPageProvider provider, int page) {
        this.provider = provider;
        this.page = page;
    }

    @Override
    public void run() {
        Logger.debug(PreviewActivity.TAG, " --[ " + page);
        // Inner pages show two photo numbers. For example, page 3 gives (3-1)*2 = 4 and 5, shown
        // as "page 4-page 5".
        if (page > 0 && page < provider.getPageCount()) {
            provider.activity.pagerView.setText(String.format("page %d-page %d", (page - 1) * 2, (page - 1) * 2 + 1));
        } else if (page == 0) {
            provider.activity.pagerView.setText("cover");
        } else if (page == provider.getPageCount()) {
            provider.activity.pagerView.setText("back");
        }
    }
}
