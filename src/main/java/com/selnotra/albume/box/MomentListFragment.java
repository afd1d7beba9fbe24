/*
 * Shows the moment list in a swipe-menu list view. Each row gets edit, top and disable actions,
 * picked through MomentMenuCreator. On view creation it copies the manager's list into a local
 * list, binds the adapter, and queues one LocationUpdateTask per moment on a single-thread
 * executor. Dragging a row swaps the entry in both the manager's list and the local copy, then
 * saves the new id order to momentOrder.txt. Swipe gestures open the event-list or add screens,
 * and their results refresh the list and queue a task for the affected moment.
 */
package com.selnotra.albume.box;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Toast;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.activity.AddAndEidtMomentActivity;
import com.selnotra.albume.activity.MomentEventListActivity;
import com.selnotra.albume.activity.MomentOrFavoriteDetailActivity;
import com.selnotra.albume.adapter.MomentAdapter;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datasource.IMomentManager;
import com.selnotra.albume.model.datasource.IUIMoment;
import com.selnotra.albume.model.datasource.MomentEntity;
import com.selnotra.albume.util.FileUtil;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.widget.view.swipeMenuListView.SwipeListener;
import com.selnotra.albume.widget.view.swipeMenuListView.SwipeMenu;
import com.selnotra.albume.widget.view.swipeMenuListView.SwipeMenuCreator;
import com.selnotra.albume.widget.view.swipeMenuListView.SwipeMenuItem;
import com.selnotra.albume.widget.view.swipeMenuListView.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 时光列表管理
 *
 */

@SuppressLint({"InflateParams", "HandlerLeak"})
public class MomentListFragment extends ScrollListenerFragment implements OnItemClickListener ,OnItemLongClickListener,SwipeListener {
    public final static String TAG = MomentListFragment.class.getSimpleName();

    // Index into moments that is read when request 1 returns. It starts at 0 and is not assigned
    // within this class.
    int currentPosition;
    private View rootView;
    private SwipeMenuListView listView;

    MomentAdapter adapter;
    private ExecutorService executor;

    // Backs the adapter. refreshList clears and refills this same object, so the adapter never
    // needs a new list.
    List<IUIMoment> moments=new ArrayList<IUIMoment>();

    private DataWorker dataWorker=DataWorker.getInstance();
    IMomentManager momentManager=dataWorker.getMomentManager();

    // Holds tasks keyed by moment unique id. It is created in initList, so submitLoadTask must not
    // run before that. Ids are not removed here, so an id already present is not queued again.
    Map<String,LocationUpdateTask> loadingTasks =null;

    /**添加数据同步任务*/
    private void submitLoadTask(IUIMoment moment){
        // The cast means every moment passed in must be a MomentEntity, or a ClassCastException is
        // thrown.
        String uniqueId=((MomentEntity) moment).getUniqueId();
//检查如果taskId不存在话则添加到执行队列，否则不添加
        if(!this.loadingTasks.containsKey(uniqueId)) {

            // Each task gets its own RefreshHandler bound to this fragment.
            RefreshHandler refreshHandler = new RefreshHandler(this);
            LocationUpdateTask task = new LocationUpdateTask(this, moment,refreshHandler);
            loadingTasks.put(uniqueId, task);
            this.executor.submit(task);
        }

    }

    // Each builder below adds items in the order edit, top, disable. MomentMenuCreator picks one
    // per row view type. addEditAndDisableItems and addEditAndDisableMenus add the same two items.
    void showDisableMenu(SwipeMenu menu){
        addDisableItem(menu);
    }

    final void addTopAndDisableItems(SwipeMenu menu){
        addTopItem(menu);
        addDisableItem(menu);
    }


    final void addEditAndDisableItems(SwipeMenu menu){
        addEditItem(menu);
        addDisableItem(menu);
    }

    final void addEditTopDisableItems(SwipeMenu menu){
        addEditItem(menu);
        addTopItem(menu);
        addDisableItem(menu);
    }

    final void addEditAndDisableMenus(SwipeMenu menu){
        addEditItem(menu);
        addDisableItem(menu);
    }

    final void addAllMenuItems(SwipeMenu menu){
        addEditItem(menu);
        addTopItem(menu);
        addDisableItem(menu);
    }
    private void setListeners(){
        this.listView.setOnItemClickListener(this);
        this.listView.setOnChangeListener(this);

    }

    private void addTopItem(SwipeMenu menu){
        SwipeMenuItem item = new SwipeMenuItem(getActivity());
        item.setBackground(new ColorDrawable(Color.rgb(0,193,153)));
        // Each item is a quarter of the screen wide. On a 1080-pixel screen that is 270 pixels, so
        // a three-item menu spans 810.
        item.setWidth(MyApplication.getScreenWidth()/4);
        item.setIcon(R.drawable.moment_top);
        item.setTitleColor(Color.WHITE);
        item.setTitleSize(14);
        item.setTitle(getString(R.string.top));
        menu.addMenuItem(item);

    }

    private void addEditItem(SwipeMenu menu){
        SwipeMenuItem item = new SwipeMenuItem(getActivity());

        item.setBackground(new ColorDrawable(Color.rgb(15,164,174)));
        item.setWidth(MyApplication.getScreenWidth()/4);
        item.setTitle(getString(R.string.edit));
        item.setIcon(R.drawable.moment_edit);
        item.setTitleSize(14);
        item.setTitleColor(Color.WHITE);
        menu.addMenuItem(item);
    }

    private void addDisableItem(SwipeMenu menu){
        SwipeMenuItem item = new SwipeMenuItem(getActivity());
        item.setBackground(new ColorDrawable(Color.rgb(243,40,54)));
        item.setWidth(MyApplication.getScreenWidth()/4);
        item.setIcon(R.drawable.moment_hide);

        item.setTitle(getString(R.string.disable));
        item.setTitleColor(Color.WHITE);
        item.setTitleSize(14);
        menu.addMenuItem(item);
    }






    private void initList(){
        setListeners();
        this.moments.addAll(momentManager.getList());

        // moments is created at declaration, so this check passes even for an empty list, and an
        // adapter is set either way.
        if(moments!=null ||moments.size()>0){
            adapter = new MomentAdapter(getActivity(),moments,listView,momentManager);
            listView.setAdapter(adapter);
        }

        // A single thread runs the location tasks one at a time, in the order they were submitted.
        executor= Executors.newSingleThreadExecutor();
        loadingTasks =new HashMap<>();
        /**为所有moment 添加数据同步任务*/
        for (IUIMoment moment:moments){
            submitLoadTask(moment);
        }


    }

    @Override
    public void onScrollBegin() {
        // Request code 1 is matched in onActivityResult, which resets and reloads the moment at
        // currentPosition.
        Intent intent=new Intent(this.getActivity(),MomentEventListActivity.class);
        this.startActivityForResult(intent,1);
    }

    @Override
    public void onMoveItem(int originPosition, int targetPosition) {
        // Both lists are swapped so the manager's order and the adapter's copy stay aligned. A
        // position out of range in either list throws IndexOutOfBoundsException.
        Collections.swap(momentManager.getList(), originPosition, targetPosition);
        Collections.swap(this.moments, originPosition, targetPosition);


        List<String> ordersId=new ArrayList<>();
        for (IUIMoment item:this.moments) {
            ordersId.add(item.getUniqueId());
        }

        try {
            // The bracket removal turns ids [a, b, c] into the text "a, b, c", so the file holds
            // comma-and-space separated ids.
            FileUtil.writeFile(MyApplication.getAppContext(),ordersId.toString().trim().replace("[","").replace("]",""), "momentOrder.txt");
        } catch (Exception e) {
            // A failed write is only printed. The lists are already swapped and the adapter is
            // still notified.
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onScrollEnd() {
        Intent intent=new Intent(this.getActivity(),AddAndEidtMomentActivity.class);
        // Request code 2 with title 1. The result handler then queues a task for the moment at
        // index 0.
        intent.putExtra("title", 1);
        this.startActivityForResult(intent, 2);

    }



    // Needs adapter to be set. onResume checks for it, but onActivityResult calls this directly.
    public void refreshList(){
        moments.clear();
        moments.addAll(momentManager.getList());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityCreated(Bundle bundle)
    {
        Logger.debug(TAG,"onActivityCreated");
        super.onActivityCreated(bundle);

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 1:

                if(resultCode== Activity.RESULT_OK){
                    // Empties that moment's own list before the reload, so its new task starts
                    // from nothing.
                    moments.get(this.currentPosition).getList().clear();
                    refreshList();
                    this.submitLoadTask(moments.get(this.currentPosition));


                }
                break;
            case 2:
                         /**添加后更新列表*/
                if(resultCode== Activity.RESULT_OK){
                    refreshList();
                    // Relies on the added moment being first in the refreshed list.
                    this.submitLoadTask(moments.get(0));


                }
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("test", "fragment" + Thread.currentThread().getName());
        Logger.debug(TAG, "onCreateView");
        rootView = inflater.inflate(R.layout.moment_fragment, null);

        listView = (SwipeMenuListView) rootView.findViewById(R.id.moment_listview);
        // Binds the adapter and starts the tasks before the menu creator and swipe listeners are
        // attached.
        initList();
        setHasOptionsMenu(true);
        SwipeMenuCreator creator=new MomentMenuCreator(this);
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new MomentMenuListener(this));
        listView.setOnSwipeListener(new SwipeStateListener(this));


        return rootView;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Intent it = new Intent(getActivity(),MomentOrFavoriteDetailActivity.class);
        // The detail screen gets the row position and the type "moment", not the moment itself.
        it.putExtra("position", position);
        it.putExtra("type", "moment");
        startActivity(it);

    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        Toast.makeText(getActivity(), "长按item："+position, Toast.LENGTH_SHORT).show();
        return true;
    }
    @Override
    public void onPause() {

        super.onPause();



    }

    @Override
    public void onResume() {
        // Skips the refresh when no adapter was bound.
        if(adapter!=null)
            this.refreshList();
        super.onResume();

    }








}
