/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat: WeChat (to a friend) as a ShareSDK platform (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat(Context context) {
        super(context, NAME, "com.tencent.mm");
    }
}
