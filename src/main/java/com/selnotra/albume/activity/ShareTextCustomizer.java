/*
 * Rewrites the share text for each platform when the one-key share panel posts.
 */
package com.selnotra.albume.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.selnotra.albume.bean.SnapShot;

/**
 * Third party share text content callback
 */
class ShareTextCustomizer implements ShareContentCustomizeCallback {
    private final SnapShot shot;
    final ShareDialogListener owner;

    ShareTextCustomizer(ShareDialogListener owner, SnapShot shot) {
        this.owner = owner;
        this.shot = shot;
    }
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // Only Sina Weibo and LINE get text, made of the title typed in the share dialog, a
        // newline and the snapshot URL; other platforms keep the empty text.
        if (platform.getName().equals( SinaWeibo.NAME ) || platform.getName().equals( Line.NAME )) {
            paramsToShare.setText( owner.activity.shareTitle+"\n"+shot.getUrl() );
        }
    }
}
