/*
 * Lists the saved receivers from ReceiverEntity.getReceiverList. It lets the user add a receiver
 * or edit one in ReceiverActivity, or, in picking mode, choose one and hand it back as the result.
 * initViews must run before initData, which chooses the mode from the "isBackReceiver" extra
 * (default true), loads the list and, when picking with no receivers, opens the add screen at
 * once. ReceiverActivity answers through onActivityResult, with request code 1 for add and 2 for
 * edit.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.ReceiverEntity;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Receipt Address List Activity
 */
public class ReceiptAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    TextView titleView;
    ImageView backView;
    TextView rightText;
    ListView listView;
    LinearLayout noDataLayout;
    Button addButton;
    private ReceiptAddressAdapter adapter;
    /**
     * True when the caller wants a receiver returned; only then do list rows react to taps.
     */
    boolean isPicking;
    List receivers;

    /**
     * Opens ReceiverActivity in edit mode (page_type 2) with request code 2; the position extra is
     * always 0.
     */
    void openEditor(ReceiverEntity receiver) {
        Intent intent = new Intent(this, ReceiverActivity.class);
        intent.putExtra("page_type", 2);
        intent.putExtra("receiver", receiver);
        intent.putExtra("position", 0);
        startActivityForResult(intent, 2);
    }

    /**
     * OK sits on the negative button and runs DeleteReceiverCallback for this receiver; cancel is
     * on the positive button and does nothing.
     */
    void confirmDelete(ReceiverEntity receiver) {
        SimpleDialogBuilder builder = new SimpleDialogBuilder(this);
        builder.setTitle(getString(R.string.remind));
        builder.setMessage(getString(R.string.receipt_delete_remind));
        builder.setNegativeButton(getString(R.string.ok), new DeleteReceiverCallback(this, receiver));
        builder.setPositiveButton(getString(R.string.cancle), null);
        builder.show();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.add_receiver_title);

        backView = (ImageView) findViewById(R.id.img_left);
        backView.setImageResource(R.drawable.back_btn_selector);
        backView.setOnClickListener(this);

        rightText = (TextView) findViewById(R.id.btn_right);
        rightText.setText(R.string.receipt_address_new_add);
        rightText.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.receipt_address_lv);
        noDataLayout = (LinearLayout) findViewById(R.id.nodata_ll);
        addButton = (Button) findViewById(R.id.add_btn);
    }

    private void initData() {
        // Without the extra, the screen defaults to picking mode; the other mode only retitles the
        // screen.
        isPicking = getIntent().getBooleanExtra("isBackReceiver", true);
        adapter = new ReceiptAddressAdapter(this);
        listView.setAdapter(adapter);
        if (isPicking)
            listView.setOnItemClickListener(this);
        else
            titleView.setText(R.string.My_address);
        refreshList();
        // if empty receivers
        if (isPicking && receivers.size() == 0)
            addReceiver();
    }

    /**
     * Reloads the list from ReceiverEntity and switches between the list and the empty-state
     * layout. The add button gets its listener only when the empty layout is shown.
     */
    final void refreshList() {
        if (receivers == null)
            receivers = new ArrayList();
        else receivers.clear();
        receivers.addAll(ReceiverEntity.getReceiverList());
        adapter.notifyDataSetChanged();
        if (receivers.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            addButton.setOnClickListener(this);
        } else {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }


    public void addReceiver() {
        Intent intent = new Intent(this, ReceiverActivity.class);
        intent.putExtra("page_type", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In picking mode, a newly added receiver is returned straight to the caller without
        // showing the list. Otherwise, and after an edit, the list is reloaded. Cancelled results
        // change nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ReceiverEntity receiver = (ReceiverEntity) data.getSerializableExtra("receiver");
            if (isPicking) {
                Intent intent = new Intent();
                intent.putExtra("receiver", receiver);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                refreshList();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            refreshList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_right:
                addReceiver();
                break;
            case R.id.add_btn:
                addReceiver();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_address);
        initViews();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row through the ReceiptViewHolder stored in its tag, then returns that
        // row's receiver as the result.
        ReceiptViewHolder holder = (ReceiptViewHolder) view.getTag();
        holder.checkImage.setImageResource(R.drawable.favorite_scted);
        Intent intent = new Intent();
        intent.putExtra("receiver", (Serializable) receivers.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }
}
