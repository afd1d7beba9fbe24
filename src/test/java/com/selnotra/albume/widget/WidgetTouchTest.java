package com.selnotra.albume.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.selnotra.albume.widget.view.custom.Lock9;
import com.selnotra.albume.widget.view.custom.PatternListener;
import com.selnotra.albume.widget.view.dragGridView.DragGridView;
import com.selnotra.albume.widget.view.dragGridView.DragListener;
import com.selnotra.albume.widget.view.swipeMenuListView.OnMenuItemClickListener;
import com.selnotra.albume.widget.view.swipeMenuListView.SwipeMenu;
import com.selnotra.albume.widget.view.swipeMenuListView.SwipeMenuCreator;
import com.selnotra.albume.widget.view.swipeMenuListView.SwipeMenuItem;
import com.selnotra.albume.widget.view.swipeMenuListView.SwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTouchTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<String>();

    private static void layout(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void touchesReachTheWidgetsListeners() {
        lock9ReportsTheOrderOfThePointsJoined();
        events.clear();
        swipeMenuClickReachesListenerWithThePosition();
        events.clear();
        dragGridViewReportsTheMoveAfterLongPress();
    }

    class PatternRecorder implements PatternListener {
        public void onPatternComplete(String pattern) { events.add("complete " + pattern); }
        public void onPatternReset() { }
        public void onPatternTooShort() { events.add("short"); }
    }

    private void lock9ReportsTheOrderOfThePointsJoined() {
        Lock9 lock9 = new Lock9(activity);
        lock9.setCallBack(new PatternRecorder());
        layout(lock9, 300, 300);
        touch(lock9, MotionEvent.ACTION_DOWN, 50, 50);
        touch(lock9, MotionEvent.ACTION_UP, 52, 52);
        touch(lock9, MotionEvent.ACTION_DOWN, 50, 50);
        touch(lock9, MotionEvent.ACTION_MOVE, 250, 50);   // passes over 2
        touch(lock9, MotionEvent.ACTION_MOVE, 250, 150);
        touch(lock9, MotionEvent.ACTION_MOVE, 150, 250);
        touch(lock9, MotionEvent.ACTION_UP, 150, 250);
        touch(lock9, MotionEvent.ACTION_DOWN, 150, 150);
        touch(lock9, MotionEvent.ACTION_MOVE, 250, 250);
        touch(lock9, MotionEvent.ACTION_UP, 250, 250);
        assertEquals("[complete 12368, short]", events.toString());
    }

    private void swipeMenuClickReachesListenerWithThePosition() {
        SwipeMenuListView list = new SwipeMenuListView(activity);
        activity.setContentView(list);
        list.setMenuCreator(new SwipeMenuCreator() {
            public void createMenu(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(activity);
                item.setTitle("delete");
                item.setWidth(100);
                item.setBackground(new ColorDrawable(0xffff0000));
                menu.addMenuItem(item);
            }
        });
        list.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                events.add(position + " " + menu.getMenuItem(index).getTitle());
                return false;
            }
        });
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c"}));
        idle();
        View row = list.getChildAt(1);
        float y = (row.getTop() + row.getBottom()) / 2f, right = list.getWidth();
        touch(list, MotionEvent.ACTION_DOWN, right - 20, y);
        touch(list, MotionEvent.ACTION_MOVE, right - 70, y);
        touch(list, MotionEvent.ACTION_MOVE, right - 150, y);
        touch(list, MotionEvent.ACTION_UP, right - 150, y);
        idle();
        touch(list, MotionEvent.ACTION_DOWN, right - 50, y);
        touch(list, MotionEvent.ACTION_UP, right - 50, y);
        idle();
        assertEquals("[1 delete]", events.toString());
    }

    class MoveAdapter extends BaseAdapter implements DragListener {
        public int getCount() { return 6; }
        public Object getItem(int position) { return position; }
        public long getItemId(int position) { return position; }
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = new View(activity);
            view.setLayoutParams(new AbsListView.LayoutParams(100, 100));
            return view;
        }
        public void setSelectedPosition(int selectedPosition) { events.add("selected " + selectedPosition); }
        public void onItemMoved(int from, int to) { events.add("moved " + from + " " + to); }
    }

    private void dragGridViewReportsTheMoveAfterLongPress() {
        DragGridView grid = new DragGridView(activity);
        activity.setContentView(grid);
        grid.setNumColumns(3);
        grid.setAdapter(new MoveAdapter());
        idle();
        View from = grid.getChildAt(0), to = grid.getChildAt(5);
        touch(grid, MotionEvent.ACTION_DOWN, from.getLeft() + 50, from.getTop() + 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(grid, MotionEvent.ACTION_MOVE, to.getLeft() + 10, to.getTop() + 10);
        touch(grid, MotionEvent.ACTION_UP, to.getLeft() + 50, to.getTop() + 50);
        assertEquals("[selected 0, moved 0 5, selected -1]", events.toString());
    }
}
