package com.selnotra.albume.photos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import com.selnotra.albume.Host;
import com.selnotra.albume.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.List;

/** The phone's camera folder and the app's start, as the photo jobs meet them. */
public class Album {
    /** A photo the camera took at the given time (yyyyMMdd HH), over the 100 KB below which moments leave a file out. */
    public static File photo(String name, String time) throws Exception {
        return photo(name, time, 64, 48);
    }

    public static File photo(String name, String time, int width, int height) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.write(new byte[110 * 1024]);
        out.close();
        file.setLastModified(new SimpleDateFormat("yyyyMMdd HH").parse(time).getTime());
        return file;
    }

    /** WeChat is on the phone and takes pictures. */
    public static void installWechat() throws Exception {
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.Share");
        IntentFilter share = new IntentFilter(Intent.ACTION_SEND, "image/*");
        share.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wechat, share);
    }

    public static MainActivity start() throws Exception {
        Host.registerMedia();
        List<Activity> screens = Host.launch();
        return (MainActivity) screens.get(screens.size() - 1);
    }

    /** Clicks the view and returns the screen it opens. */
    public static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent next = Host.nextStarted(2000);
        if (next == null) {
            throw new AssertionError("no screen opened");
        }
        return show(next);
    }

    /** Starts the screen of an intent the app started, leaving the app's intent as it was. */
    public static Activity show(Intent next) throws Exception {
        return Host.start(new Intent(next));
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The screen that finished gives its result to the one that started it. */
    public static void back(Activity child, Activity parent) {
        Intent request = new Intent(child.getIntent());
        if (request.getAction() != null) {
            request.setComponent(null); // started by its action
        }
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
