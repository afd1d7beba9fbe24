package com.selnotra.albume.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place for a moment among the places of the photos; the photos' places are looked up first.
 */
public class ChooseLocationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    DataWorker dataSource = DataWorker.getInstance();
    Handler handler;
    List locations = new ArrayList();
    List metadataList = new ArrayList();
    Dialog progressDialog;
    LayoutInflater inflater;
    private LocationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_choose_location);
        inflater = LayoutInflater.from(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.moment_location);
        ImageView backButton = (ImageView) findViewById(R.id.img_left);
        backButton.setImageResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.moment_location_list);
        adapter = new LocationAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        handler = new ChooseLocationHandler(this);
        progressDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).create();
        progressDialog.show();
        new Thread(new LocationResolveTask(this)).start();
    }

    final void refreshLocationList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("result", (String) locations.get(position));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
