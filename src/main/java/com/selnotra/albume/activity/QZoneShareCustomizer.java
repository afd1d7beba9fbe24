/*
 * Fills in the title, text and title link from string resources when the share target is QQ Zone.
 * Parameters for every other platform pass through unchanged.
 */
package com.selnotra.albume.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qzone.QZone;

import com.selnotra.albume.R;

/**
 * QQ空间分享，用于定制分享参数
 */
class QZoneShareCustomizer implements ShareContentCustomizeCallback {
    final SingleViewActivity activity;

    QZoneShareCustomizer(SingleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, ShareParams paramsToShare) {
        // Platforms are told apart by name only. A platform whose name differs from QZone.NAME
        // keeps the default content built by the share kit.
        if (platform.getName().equals(QZone.NAME)) {
            paramsToShare.setTitle(activity.getString(R.string.share_app_title));
            paramsToShare.setText(activity.getString(R.string.share_app_desc));
            paramsToShare.setTitleUrl(activity.getString(R.string.share_app_qq_link));
            paramsToShare.setContentType(2);
        }
    }
}
