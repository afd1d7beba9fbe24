package com.selnotra.albume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selnotra.albume.activity.AddAndEditFavoriteActivity;
import com.selnotra.albume.activity.AddAndEidtMomentActivity;
import com.selnotra.albume.activity.BoxAboutActivity;
import com.selnotra.albume.activity.LoginActivity;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.activity.MomentEventListActivity;
import com.selnotra.albume.activity.MomentOrFavoriteDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The walk from the app's start by touch on a phone of 360 by 740 dp: every control and text on each screen
 * it reaches has a size, lies on the screen (once scrolled to) and takes a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensFitTest {
    @Test
    public void everyScreenFromTheStartFitsAPhoneAndTakesTouches() throws Exception {
        Host.registerMedia();
        List<Activity> screens = Host.launch();
        Activity main = screens.get(screens.size() - 1);
        assertTrue(main instanceof MainActivity);
        View window = main.getWindow().getDecorView();

        for (int tab : new int[] { R.id.bt_favourite, R.id.bt_timeline, R.id.bt_box, R.id.bt_moment }) {
            touch(window, main.findViewById(tab));
            dismissDialog();
            check(window);
        }
        open(window, main.findViewById(R.id.img_left), MomentEventListActivity.class);
        touch(window, main.findViewById(R.id.btnPrint));
        check(window);
        touch(window, main.findViewById(R.id.btnPrint));
        Activity moment = open(window, main.findViewById(R.id.img_right), AddAndEidtMomentActivity.class);
        touch(moment.getWindow().getDecorView(), moment.findViewById(R.id.calendar_txt));
        touch(window, main.findViewById(R.id.bt_favourite));
        open(window, ((ViewGroup) main.findViewById(R.id.favourite_gridView)).getChildAt(0), MomentOrFavoriteDetailActivity.class);
        open(window, main.findViewById(R.id.img_right), AddAndEditFavoriteActivity.class);
        touch(window, main.findViewById(R.id.bt_box));
        Activity login = open(window, main.findViewById(R.id.box_btn_login), LoginActivity.class);
        View loginWindow = login.getWindow().getDecorView();
        touch(loginWindow, login.findViewById(R.id.ll_timeline));
        assertEquals(1, ((ViewPager) login.findViewById(R.id.vp_login)).getCurrentItem());
        check(loginWindow);
        open(window, main.findViewById(R.id.box_btn_about), BoxAboutActivity.class);
    }

    /** Touches a control of the main screen and checks the screen it opens. */
    static Activity open(View window, View control, Class<? extends Activity> type) throws Exception {
        touch(window, control);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(type.getSimpleName() + " is opened by a touch", next != null && type.getName().equals(next.getComponent().getClassName()));
        Activity screen = Host.start(next);
        check(screen.getWindow().getDecorView());
        return screen;
    }

    static void dismissDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            check(dialog.getWindow().getDecorView());
            dialog.dismiss();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static int[] centre(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] { at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2 };
    }

    static void touch(View window, View view) {
        int[] at = centre(view);
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        idle();
    }

    /** Each shown control and text of the window: a size, on the window, and reached by a touch at its centre. */
    static void check(View window) {
        idle();
        check(window, window, false);
    }

    static void check(View window, View view, boolean inList) {
        if (!view.isShown()) {
            return;
        }
        boolean control = view.hasOnClickListeners() && view.isEnabled();
        if (control || (view instanceof TextView && ((TextView) view).length() > 0)) {
            String name = describe(view);
            if (!inList || view.getGlobalVisibleRect(new Rect())) {
                assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
                int[] at = centre(view);
                int[] place = new int[2];
                view.getLocationInWindow(place);
                if (!inList) {
                    assertTrue(name + " lies on the screen at " + place[0] + "," + place[1], place[0] >= 0 && place[1] >= 0
                            && place[0] + view.getWidth() <= window.getWidth() && place[1] + view.getHeight() <= window.getHeight());
                }
                if (control) {
                    View target = target(window, at[0], at[1]);
                    while (target != null && target != view) {
                        target = target.getParent() instanceof View ? (View) target.getParent() : null;
                    }
                    assertTrue(name + " takes a touch at its centre", target == view);
                }
            }
        }
        if (view instanceof ViewPager) {
            View page = null;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).getLeft() == view.getScrollX()) {
                    page = ((ViewGroup) view).getChildAt(i);
                }
            }
            if (page != null) {
                check(window, page, inList);
            }
        } else if (view instanceof ViewGroup) {
            boolean list = inList || view instanceof AdapterView || view instanceof RecyclerView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(window, ((ViewGroup) view).getChildAt(i), list);
            }
        }
    }

    /** The view that a touch at the point goes to: the topmost clickable view under it. */
    static View target(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View target = target(((ViewGroup) view).getChildAt(i), x, y);
                if (target != null) {
                    return target;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    static String describe(View view) {
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        if (view.getId() == View.NO_ID) {
            return view.getClass().getSimpleName() + text;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId()) + text;
        } catch (Exception e) {
            return view.getClass().getSimpleName() + text;
        }
    }
}
