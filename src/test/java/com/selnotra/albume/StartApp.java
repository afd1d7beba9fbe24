package com.selnotra.albume;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on its host: mvn -B -q test -Dtest=StartApp
 * Prints each screen it reaches, and each page of the main screen, with the texts they show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.registerMedia();
        for (Activity activity : Host.launch()) {
            System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
            if (activity.isFinishing()) {
                continue;
            }
            String[] tabs = { "bt_moment", "bt_favourite", "bt_timeline", "bt_box" };
            for (String tab : tabs) {
                int id = activity.getResources().getIdentifier(tab, "id", activity.getPackageName());
                View button = activity.findViewById(id);
                if (button == null) {
                    continue;
                }
                button.performClick();
                Host.nextStarted(300);
                System.out.println("-- page " + tab.substring(3) + ": " + Host.texts(activity.getWindow().getDecorView()));
            }
            if (activity.findViewById(activity.getResources().getIdentifier("bt_moment", "id", activity.getPackageName())) == null) {
                System.out.println("   " + Host.texts(activity.getWindow().getDecorView()));
            }
        }
    }
}
