/*
 * Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo: Sina Weibo as a ShareSDK platform (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context, NAME, "com.sina.weibo");
    }
}
