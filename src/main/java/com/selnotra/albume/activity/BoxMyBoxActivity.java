package com.selnotra.albume.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.selnotra.albume.R;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.DeviceInfoParam;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.request.DeviceBindRequest;
import com.selnotra.albume.webService.request.TraverseUserDeviceRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;

/**
 * My box: the bound box with its general facts, users, authorized phones and the other boxes,
 * or a button that scans a box's code and binds it.
 */
public class BoxMyBoxActivity extends BaseActivity implements View.OnClickListener {

	Dialog progressDialog;
	boolean deviceBound;
	View contentView;
	View bindLayout;
	View boundLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.box_my_box);
		((TextView) findViewById(R.id.title)).setText(R.string.box_my_box);
		ImageView backButton = (ImageView) findViewById(R.id.img_left);
		backButton.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);
		contentView = findViewById(R.id.box_mybox_content);
		bindLayout = findViewById(R.id.box_mybox_bind);
		boundLayout = findViewById(R.id.box_mybox_bound);
		findViewById(R.id.box_btn_bind).setOnClickListener(this);
		findViewById(R.id.box_btn_general).setOnClickListener(this);
		findViewById(R.id.box_btn_sharing).setOnClickListener(this);
		findViewById(R.id.box_btn_authorization).setOnClickListener(this);
		findViewById(R.id.box_btn_other_box).setOnClickListener(this);
		contentView.setVisibility(View.INVISIBLE);
		loadDevice();
	}

	private void loadDevice() {
		progressDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).create();
		progressDialog.show();
		new WebServiceCall(new TraverseUserDeviceRequest(new TraverseUserDeviceParam(1)), new BoxMyBoxCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			setResult(deviceBound ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
			finish();
			break;
		case R.id.box_btn_bind:
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			intent.setClass(this, CaptureActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.box_btn_general:
			startActivityForResult(new Intent(this, BoxGeneralActivity.class), 500);
			break;
		case R.id.box_btn_sharing:
			startActivity(new Intent(this, BoxSharingActivity.class));
			break;
		case R.id.box_btn_authorization:
			startActivity(new Intent(this, BoxAuthorizationActivity.class));
			break;
		case R.id.box_btn_other_box:
			startActivity(new Intent(this, OtherBoxActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			String sn = data.getStringExtra("SCAN_RESULT");
			DeviceInfoParam param = new DeviceInfoParam(0);
			param.setDeviceSn(sn);
			new WebServiceCall(new DeviceBindRequest(param), new BoxBindCallback(this, sn));
		} else if (requestCode == 500) {
			loadDevice();
		}
	}
}
