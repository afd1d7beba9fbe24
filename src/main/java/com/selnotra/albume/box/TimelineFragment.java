/*
 * Shows the timeline as a sticky-header grid fed by the DataWorker timeline manager, with
 * pull-to-refresh, a multi-select action mode and column zooming. The grid, adapter and column
 * state are static, so zoomIn, zoomOut and TimelineHandler act on whichever instance last ran
 * initViews. Item clicks become messages for a UiMessageHandler. openOrToggleItem either flips an
 * item's selection, then lets updateSelectionState redraw the grid, retitle the action mode and
 * notify the ListUpdateListener, or opens the single view. A pull-to-refresh posts to
 * TimelineHandler, which reloads the items and completes the refresh.
 */
package com.selnotra.albume.box;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.albume.R;
import com.selnotra.albume.activity.MainActivity;
import com.selnotra.albume.adapter.TimelineAdapter;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.datasource.IFavoriteManager;
import com.selnotra.albume.model.datasource.ITimelineManager;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.util.DensityUtil;
import com.selnotra.albume.util.ImageLoader;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;
import com.selnotra.albume.widget.view.custom.RefreshListener;
import com.selnotra.albume.widget.view.custom.RefreshableView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi", "ClickableViewAccessibility", "HandlerLeak", "InflateParams"})
public class TimelineFragment extends ScrollListenerFragment implements
androidx.appcompat.view.ActionMode.Callback, GestureDetector.OnGestureListener, View.OnTouchListener,
AdapterView.OnItemClickListener, RefreshListener {
    public static final String TAG = TimelineFragment.class.getSimpleName();
    public static long lastTapTime = 0;
    // Static so that the static zoom methods and TimelineHandler can reach it; it is replaced each
    // time initViews runs.
    static TimelineAdapter adapter;
    private static StickyGridHeadersGridView timelineGrid;
    // Set to 0, 1 or 2 when a zoom lands on 4, 8 or 16 columns; other column counts leave it
    // unchanged.
    private static int columnModeIndex = 0;
    // Starts at 4. zoomOut halves it while it is above 1, and zoomIn doubles it while it is at
    // most 8, so it stays a power of two from 1 to 16.
    private static int columnCount = 4;
    RefreshableView refreshableView;
    // This list object is the one handed to the adapter, so refreshItems refills it in place
    // rather than replacing it.
    List items = new ArrayList<>();
    private GestureDetector gestureDetector;
    private View rootView;
    private DataWorker dataWorker;
    private ITimelineManager timelineManager;
    private IFavoriteManager favoriteManager;
    // Turned on by the edit menu item and off in onDestroyActionMode. It decides whether a tap
    // selects an item or opens it.
    private boolean multiSelectMode = false;
    // Last recorded two-finger gap in pixels; 0 means no gap recorded yet, and onDown resets it to
    // 0.
    private float pinchDistance;
    private androidx.appcompat.view.ActionMode actionMode;
    private List selectedItems;
    // Kept in step with selectedItems by openOrToggleItem; onDestroyActionMode resets it to 0.
    private int selectedCount;
    private Vibrator vibrator;
    private ListUpdateListener selectionListener;
    // Created with the fragment, so it is bound to the looper of the thread that built the
    // fragment; onRefresh posts to it.
    private Handler refreshHandler = new TimelineHandler(this);
    private Handler itemClickHandler;
    // Time of the first click of a possible pair, in milliseconds; 0 means none is recorded.
    long lastItemClickTime;
    int pendingClickPosition;

    // Halves the column count, for example 8 to 4, and updates the adapter's thumbnail level and
    // the grid before scrolling back to position. Landing on 4 or 8 also sets the mode index and
    // refreshes, and landing on 4 restores 1 dp horizontal spacing. Both zoom methods rely on
    // initViews having set the static grid and adapter.
    public static void zoomOut(int position) {
        if (columnCount > 1) {
            ImageLoader.getInstance().pause();
            columnCount /= 2;

            adapter.setThumbnailLevel(columnCount);
            timelineGrid.setNumColumns(columnCount);

            switch (columnCount) {
            case 4:

                columnModeIndex = 0;
                adapter.notifyDataSetChanged();
                timelineGrid.setHorizontalSpacing(DensityUtil.dipToPx(1.0f));
                break;

            case 8:

                columnModeIndex = 1;
                adapter.notifyDataSetChanged();
                break;
            }
            timelineGrid.setSelection(position);
        }
    }

    // Doubles the column count while it is at most 8, so 8 becomes 16 and 16 stays. Landing on 8
    // sets the horizontal spacing to 0, and landing on 16 only changes the mode index and
    // refreshes.
    public static void zoomIn(int position) {
        if (columnCount <= 8) {

            ImageLoader.getInstance().pause();
            columnCount *= 2;
            adapter.setThumbnailLevel(columnCount);
            timelineGrid.setNumColumns(columnCount);

            switch (columnCount) {
            case 8:

                columnModeIndex = 1;
                timelineGrid.setHorizontalSpacing(0);
                adapter.notifyDataSetChanged();
                break;
            case 16:

                columnModeIndex = 2;

                adapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
            timelineGrid.setSelection(position);
        }
    }

    // onDestroyActionMode resets the count but leaves the list filled, so the first tap of a new
    // selection clears those leftovers. Outside multi-select mode, a tap starts the SingleView
    // action with the position and type 3 under request code 1, which onActivityResult handles.
    final void openOrToggleItem(int position) {
        if (selectedCount == 0) {
            selectedItems.clear();
        }
        IUIMetadata item = (IUIMetadata) items.get(position);
        if (multiSelectMode) {
            // Deselecting removes the item and decrements the count, and selecting adds it and
            // increments, so the count stays equal to the list size.
            if (item.isSelected()) {

                item.setSelected(false);
                --selectedCount;
                selectedItems.remove(item);
            } else {
                ((IUIMetadata) items.get(position)).setSelected(true);
                selectedItems.add(item);
                ++selectedCount;
            }
            updateSelectionState();
        } else {
            Intent intent = new Intent("android.intent.action.SingleView");
            intent.putExtra("data_point", position);
            intent.putExtra("type", 3);
            startActivityForResult(intent, 1);
        }
    }

    // Returns the index set by the last zoom that landed on 4, 8 or 16 columns.
    public static int getColumnMode() {
        return columnModeIndex;
    }

    @SuppressLint("HandlerLeak")
    private void initViews() {
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        timelineGrid = (StickyGridHeadersGridView) rootView
                .findViewById(R.id.asset_grid);
        gestureDetector = new GestureDetector(getActivity(), this);
        dataWorker = DataWorker.getInstance();
        timelineManager = dataWorker.getTimelineManager();
        favoriteManager = dataWorker.getFavoriteManager();
        refreshableView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);
        refreshableView.setRefreshListener(this, 0);
        refreshableView.setOnStateListener(new TimelineRefreshListener(this));
        timelineGrid.setNumColumns(columnCount);
        selectedItems = new ArrayList<>();
        itemClickHandler = new UiMessageHandler(this);
        items.addAll(timelineManager.getList());
        adapter = new TimelineAdapter(getActivity(), items, timelineGrid);
        adapter.setThumbnailLevel(columnCount);
        adapter.notifyDataSetChanged();
        timelineGrid.setAdapter(adapter);
        timelineGrid.setOnItemClickListener(this);
        timelineGrid.setOnTouchListener(this);
        timelineGrid.setOnScrollListener(this);

        // The flag is saved before the dialog appears, so the first-run tip shows only once, even
        // if it is dismissed unread.
        if (!Preference.getBoolean(SharedPreferencesKey.TIMELINE_FIRST_TIP)) {
         Preference.putBoolean(SharedPreferencesKey.TIMELINE_FIRST_TIP, true);
         new SimpleDialogBuilder(getActivity())
         .setMessage(
         getActivity().getString(
         R.string.timeline_first_tip))
         .setCancelable(true).show();
        }
    }

    // Redraws the grid so selection marks update, then notifies the listener, if one is set, with
    // the current list.
    private void updateSelectionState() {
        adapter.notifyDataSetChanged();

        // The action mode is started only from the MainActivity menu item, so only under that host
        // is it retitled with the count, for example the has-selected text followed by "(3)".
        if (getActivity().getClass().toString()
                .equals(MainActivity.class.toString())) {
            actionMode.setTitle(new StringBuilder(String.valueOf(getResources()
                            .getString(R.string.has_selected))).append("(")
                            .append(selectedCount).append(")").toString());
        }
        if (selectionListener != null) {
            selectionListener.onItemsChanged(selectedItems);
        }
    }

    // Clears the flag on every selected item and redraws the grid before resetting the mode flag
    // and the count.
    @Override
    public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {

        for (int i = 0; i < selectedItems.size(); ++i) {
            ((IUIMetadata) selectedItems.get(i)).setSelected(false);
        }
        updateSelectionState();
        multiSelectMode = false;
        selectedCount = 0;
    }

    @Override
    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        // Uses the single-view action bar menu; returning true lets the action mode start.
        mode.setTitle("多选操作");
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.singleview_actionbar, menu);
        return true;
    }

    @Override
    public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
        // Returns true for every item, so each click is reported as handled.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    // Reloads from the timeline manager into the same list. It runs on resume and from
    // TimelineHandler.
    public void refreshItems() {

        items.clear();
        items.addAll(timelineManager.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        try {
            // Posting message 0 makes the reload run on refreshHandler's looper thread rather than
            // on the caller's thread.
            refreshHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the single view opened by openOrToggleItem; the grid is redrawn when
        // it returns.
        switch (requestCode) {
        case 1:
            adapter.notifyDataSetChanged();
            break;

        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(TAG, "timeline onCreate");
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The edit item, id 3840 in group 3, is added only under MainActivity;
        // onOptionsItemSelected matches the same id.
        if (getActivity().getClass() == MainActivity.class) {
            menu.add(3, 3840, 0, R.string.edit).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 3840) {
            // The host must be an AppCompatActivity. This fragment becomes the action mode's
            // callback, and the returned mode is kept for retitling.
            multiSelectMode = true;
            actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView is logged before it is reassigned, so the log shows the earlier view or null.
        Logger.debug(TAG, "timeline onCreatView-mParentView:" + rootView);
        rootView = inflater.inflate(R.layout.timeline_fragment, null);
        initViews();
        return rootView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Logger.debug(TAG, "onDown");
        // Resets the pinch baseline at the start of each gesture.
        pinchDistance = 0;
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // A first click records its time and position and posts message 1 after 300 ms. While that
        // time is still set, a click within 200 ms cancels message 1 and sends message 2 at once.
        // For example, clicks at t=0 and t=150 ms give one message 2, while a second click at
        // t=250 ms sends nothing.
        Logger.debug(TAG, "单击了item：" + position);
        Message msg = Message.obtain();
        msg.arg1 = position;
        // A second click within 200 ms replaces the pending single-click message (what = 1) with what = 2
        if (lastItemClickTime > 0L) {
            long delta = System.currentTimeMillis() - lastItemClickTime;
            if (delta <= 200L) {
                msg.what = 2;
                itemClickHandler.removeMessages(1);
                itemClickHandler.sendMessage(msg);
            }
        } else {
            pendingClickPosition = position;
            lastItemClickTime = System.currentTimeMillis();
            msg.what = 1;
            itemClickHandler.sendMessageDelayed(msg, 300L);
        }
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Logger.debug(TAG, "onLongPress");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes items changed elsewhere appear when the screen returns.
        refreshItems();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        Logger.debug(TAG, "onScroll");
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Logger.debug(TAG, "onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Logger.debug(TAG, "onSingleTapUp");
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Track the distance between two fingers while they move
        if ((event.getAction() == MotionEvent.ACTION_MOVE)
                && (event.getPointerCount() == 2)) {
            float dx = event.getX(0) - event.getX(1);
            float dy = event.getY(0) - event.getY(1);
            float gap = (float) Math.sqrt(dx * dx + dy * dy);
            // The first two-finger move records the gap. After that, the baseline moves only when
            // the gap shrinks or grows by at least 100 px, for example from 300 to 190 or to 410.
            if (pinchDistance == 0) {
                pinchDistance = gap;
            } else {
                if (pinchDistance - gap >= 100.0F) {
                    pinchDistance = gap;
                } else {
                    if (gap - pinchDistance >= 100.0F) {
                        pinchDistance = gap;
                    }
                }
            }
        }
        // On ACTION_DOWN the detector passes on onDown's false, so the grid still handles the
        // press itself and can report item clicks.
        return gestureDetector.onTouchEvent(event);
    }
}
