/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare: the share menu. show() lists the
 * platforms (and the app's own entry, if set); the one picked gets the content, customized by the
 * app's callback, and reports to the app's PlatformActionListener.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;
    private boolean ssoDisabled;
    private String customerLabel;
    private View.OnClickListener customerListener;

    public void disableSSOWhenAuthorize() { ssoDisabled = true; }
    public void setTitle(String title) { params.setTitle(title); }
    public void setTitleUrl(String titleUrl) { params.setTitleUrl(titleUrl); }
    public void setText(String text) { params.setText(text); }
    public void setUrl(String url) { params.setUrl(url); }
    public void setImagePath(String imagePath) { params.setImagePath(imagePath); }
    public void setSite(String site) { }
    public void setSiteUrl(String siteUrl) { }
    public void setExtInfo(String extInfo) { }
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback c) { customizeCallback = c; }
    public void setCallback(PlatformActionListener c) { callback = c; }

    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener l) {
        customerLabel = label;
        customerListener = l;
    }

    public void show(final Context context) {
        ShareSDK.initSDK(context);
        final Platform[] platforms = ShareSDK.getPlatformList();
        String[] names = new String[platforms.length + (customerLabel != null ? 1 : 0)];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        if (customerLabel != null) {
            names[platforms.length] = customerLabel;
        }
        new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which < platforms.length) {
                    share(platforms[which]);
                } else {
                    customerListener.onClick(new View(context));
                }
            }
        }).show();
    }

    void share(Platform platform) {
        Platform.ShareParams sp = new Platform.ShareParams(params);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, sp);
        }
        platform.SSOSetting(ssoDisabled);
        platform.setPlatformActionListener(callback);
        platform.share(sp);
    }
}
