/*
 * Shows MomentManager's default moments in a ListView through a MomentEditAdapter that shares the
 * enableStates map. applyEnableChanges reads that map as list index to enable state. For each
 * entry that differs from the moment's current state, it sets the state, calls update() and passes
 * the moment to momentManager.enable. Back finishes the screen and starts MomentListLoader on a
 * new thread.
 */
package com.selnotra.albume.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.adapter.MomentEditAdapter;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.datamanager.MomentManager;
import com.selnotra.albume.model.datasource.IUIMoment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MomentEventListActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView titleView;

    private ImageView backButton;

    private ListView eventListView;

    private List moments;
    private MomentManager momentManager;
    /**
     * The same map instance is handed to the adapter and read by applyEnableChanges, keyed by
     * position in moments.
     */
    private Map enableStates;

    private DataWorker dataWorker = DataWorker.getInstance();

    private void initViews(){
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.moment_event_list);
        backButton = (ImageView) findViewById(R.id.img_left);
        eventListView = (ListView) findViewById(R.id.moment_event_list);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
    }

    @SuppressLint("UseSparseArrays")
    private void initList(){
        momentManager = dataWorker.getMomentManager();
        enableStates = new HashMap<Integer, Integer>();
        moments = momentManager.getDefault();
        eventListView.setAdapter(new MomentEditAdapter(moments, this, enableStates));
    }

    final void applyEnableChanges(){
        for(Map.Entry<Integer, Integer> entry : (Set<Map.Entry<Integer, Integer>>)enableStates.entrySet()){
            int idx = entry.getKey();
            int state = entry.getValue();
            // Only entries whose state differs are written, so toggling an item back to its
            // original state causes no update. Each key must be a valid index into moments.
            if(((IUIMoment)moments.get(idx)).getEnable() != state){
                ((IUIMoment)moments.get(idx)).setEnable(state);
                ((IUIMoment)moments.get(idx)).update();
                momentManager.enable((IUIMoment)moments.get(idx));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_event_list);
        initViews();
        initList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_left:
            finish();
            // finish() only requests closing, so the loader thread still starts after it.
            new Thread(new MomentListLoader(this)).start();
            break;
        }
    }

}
