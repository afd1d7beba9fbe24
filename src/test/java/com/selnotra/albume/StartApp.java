package com.selnotra.albume;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on its host (mvn -B -q test -Dtest=StartApp): the launcher activity and those it goes on to,
 * each with the texts it shows; on the main screen, each of its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.registerMedia();
        for (Activity activity : Host.launch()) {
            System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            if (activity.findViewById(R.id.fragment_container) == null) {
                System.out.println("   " + Host.texts(activity.getWindow().getDecorView()));
                continue;
            }
            for (int tab : new int[] { R.id.bt_moment, R.id.bt_favourite, R.id.bt_timeline, R.id.bt_box }) {
                activity.findViewById(tab).performClick();
                Host.nextStarted(300);
                System.out.println("-- " + ((TextView) activity.findViewById(R.id.title)).getText() + ": "
                        + Host.texts(activity.findViewById(R.id.fragment_container)));
            }
        }
    }
}
