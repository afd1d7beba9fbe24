/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform: one sharing and sign-in platform.
 * A share hands its text, link and image to the platform's own app through ACTION_SEND and reports
 * to the listener; without that app installed it reports an error. A sign-in needs the platform's
 * app and servers, which can't be had here: it reports an error and signs nobody in.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private final String clientPackage;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean sso = true;

    protected Platform(Context context, String name, String clientPackage) {
        this.context = context;
        this.name = name;
        this.clientPackage = clientPackage;
        this.db = new PlatformDb(context, name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void SSOSetting(boolean disabled) {
        sso = !disabled;
    }

    /** Whether a signed-in account is kept for this platform. */
    public boolean isValid() {
        return !TextUtils.isEmpty(db.getToken());
    }

    public void removeAccount() {
        db.removeAccount();
    }

    /** This platform's key from assets/ShareSDK.properties ("Name.key=value"), or null. */
    public String getDevinfo(String key) {
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("ShareSDK.properties")) {
            props.load(in);
        } catch (Exception e) {
            return null;
        }
        return props.getProperty(name + "." + key);
    }

    public void authorize() {
        if (listener != null) {
            listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(
                    name + (sso ? " sign-in" : " web sign-in") + " is not available"));
        }
    }

    public void share(ShareParams params) {
        StringBuilder text = new StringBuilder();
        for (String s : new String[] { params.getTitle(), params.getText(), params.getUrl() }) {
            if (!TextUtils.isEmpty(s) && text.indexOf(s) < 0) {
                text.append(text.length() > 0 ? "\n" : "").append(s);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(clientPackage)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(Intent.EXTRA_TEXT, text.toString());
        String imagePath = params.getImagePath();
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).isFile()) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " app is not installed"));
            }
            return;
        }
        context.startActivity(intent);
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("package", clientPackage);
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }

    /** What one share carries. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public ShareParams() {
        }

        public ShareParams(ShareParams other) {
            values.putAll(other.values);
        }

        public void setTitle(String v) { values.put("title", v); }
        public void setTitleUrl(String v) { values.put("titleUrl", v); }
        public void setText(String v) { values.put("text", v); }
        public void setUrl(String v) { values.put("url", v); }
        public void setImagePath(String v) { values.put("imagePath", v); }
        public void setContentType(int v) { values.put("contentType", v); }
        public void setShareType(int v) { values.put("shareType", v); }

        public String getTitle() { return (String) values.get("title"); }
        public String getText() { return (String) values.get("text"); }
        public String getUrl() { return (String) (values.containsKey("url") ? values.get("url") : values.get("titleUrl")); }
        public String getImagePath() { return (String) values.get("imagePath"); }
    }
}
