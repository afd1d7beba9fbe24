/*
 * A form that creates or edits one receiver, with a name, a phone number and an address. fillForm
 * reads page_type (1, the default, adds; 2 edits and prefills from the passed receiver).
 * saveReceiver checks the trimmed fields in order and stops with a toast at the first failure. It
 * then stores the receiver through ReceiverEntity.save and returns the receiver and position to
 * the caller.
 */
package com.selnotra.albume.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.ReceiverEntity;
import com.selnotra.albume.util.InputValidator;

/**
 * 添加收件人
 */
public class ReceiverActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ReceiverActivity.class.getSimpleName();

    private TextView titleView;
    private TextView leftText;
    private TextView rightText;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;

    private ReceiverEntity receiver;
    private int pageType;
    /**
     * Stays 0 in add mode; in edit mode it comes from the intent, defaulting to -1.
     */
    private int position;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.add_receiver);

        leftText = (TextView) findViewById(R.id.btn_left);
        leftText.setText(R.string.cancle);
        leftText.setOnClickListener(this);

        rightText = (TextView) findViewById(R.id.btn_right);
        rightText.setText(R.string.ok);
        rightText.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.name_et);
        phoneEdit = (EditText) findViewById(R.id.telphone_et);
        addressEdit = (EditText) findViewById(R.id.address_et);
    }

    /**
     * Must run after initViews, because edit mode writes into the title and the edit fields.
     */
    private void fillForm() {
        pageType = getIntent().getIntExtra("page_type", 1);
        if (pageType == 2) {
            //编辑
            titleView.setText(R.string.edit_receiver);
            receiver = (ReceiverEntity) getIntent().getSerializableExtra("receiver");
            position = getIntent().getIntExtra("position", -1);
            nameEdit.setText(receiver.getName());
            phoneEdit.setText(receiver.getTelphone());
            addressEdit.setText(receiver.getAddress());
        }
    }

    /**
     * Each check returns early with its own toast, so only the first problem is reported. The
     * phone format is checked only after the phone is known to be non-empty.
     */
    private void saveReceiver() {
        String name = nameEdit.getText().toString().trim();
        if (name == null || name.length() == 0) {
            Toast.makeText(ReceiverActivity.this, R.string.receiver_enter_name_tip,
                    Toast.LENGTH_LONG).show();
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        if (phone == null || phone.length() == 0) {
            Toast.makeText(ReceiverActivity.this, R.string.receiver_enter_telphone_tip,
                    Toast.LENGTH_LONG).show();
            return;
        }

        if (!InputValidator.isValidPhone(phone)) {
            Toast.makeText(ReceiverActivity.this, R.string.phone_format_error_,
                    Toast.LENGTH_LONG).show();
            return;
        }
        String address = addressEdit.getText().toString().trim();
        if (address == null || address.length() == 0) {
            Toast.makeText(ReceiverActivity.this, R.string.receiver_enter_address_tip,
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Add mode builds a new entity, while edit mode updates the instance read from the intent.
        if (pageType == 1) {
            receiver = new ReceiverEntity(name, address, phone);
        } else if (pageType == 2) {
            receiver.setName(name);
            receiver.setTelphone(phone);
            receiver.setAddress(address);
        }

        // The stored receiver and its position are sent back so that the caller can refresh or
        // pick it.
        ReceiverEntity.save(receiver);
        Intent data = new Intent();
        data.putExtra("receiver", receiver);
        data.putExtra("position", position);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:// 返回
                finish();
                break;
            case R.id.btn_right:// 保存
                saveReceiver();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews finds its views, and fillForm needs those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver);
        initViews();
        fillForm();
    }
}
