/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: holds the app's context and one instance of
 * each platform the app names.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {
    private static final String[] PLATFORMS = { "cn.sharesdk.wechat.friends.Wechat",
            "cn.sharesdk.wechat.moments.WechatMoments", "cn.sharesdk.wechat.favorite.WechatFavorite",
            "cn.sharesdk.sina.weibo.SinaWeibo", "cn.sharesdk.tencent.qq.QQ", "cn.sharesdk.tencent.qzone.QZone",
            "cn.sharesdk.line.Line" };
    private static Context context;
    private static final Map<String, Platform> platforms = new LinkedHashMap<>();

    public static synchronized void initSDK(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app == context) {
            return;
        }
        context = app;
        platforms.clear();
        for (String className : PLATFORMS) {
            try {
                Platform p = (Platform) Class.forName(className).getConstructor(Context.class).newInstance(app);
                platforms.put(p.getName(), p);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static synchronized Platform getPlatform(String name) {
        return platforms.get(name);
    }

    public static synchronized Platform[] getPlatformList() {
        return platforms.values().toArray(new Platform[0]);
    }
}
