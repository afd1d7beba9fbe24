/*
 * Customizes share content per platform: for Sina Weibo and Line the text becomes the activity's
 * custom title, a newline and the url, while other platforms keep the text set by
 * ShareDialogCallback.
 */
package com.selnotra.albume.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

class ShareTextCallback implements ShareContentCustomizeCallback {
	private final String url;
	final ShareDialogCallback parent;

    ShareTextCallback(ShareDialogCallback sharedialogcallback, String s) {
        super();
        parent = sharedialogcallback;
        url = s;
    }

    @Override
    public void onShare(Platform platform, ShareParams shareparams) {
        if (platform.getName().equals(SinaWeibo.NAME) || platform.getName().equals(Line.NAME)) {
            // A null title is printed as "null" by String.valueOf.
            shareparams.setText((new StringBuilder(String.valueOf(parent.activity.customTitle))).append("\n").append(url).toString());
        }
    }
}
