package com.selnotra.albume.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.RenameBoxParams;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.param.UnbindBoxParams;
import com.selnotra.albume.webService.request.RelationSetDeviceInfoRequest;
import com.selnotra.albume.webService.request.TraverseUserDeviceRequest;
import com.selnotra.albume.webService.request.UserRequest;
import com.selnotra.albume.widget.dialog.CustomDialogBuilder;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.math.BigDecimal;
import java.math.MathContext;

public class BoxGeneralActivity extends BaseActivity implements
		View.OnClickListener {
	protected static final String tag = null;
	private ImageView leftImage;
	private TextView capacityView, titleView, storageView;
	TextView raidTypeView, serialNumView,
			networkStatusView, adminView;
	private RelativeLayout capacityLayout, raidTypeLayout, unbindLayout;
	EditText boxNameEdit;
	private String boxName;
	SimpleDialogBuilder alertBuilder;
	Handler handler;
	private LoadingDialogBuilder loadingDialogBuilder;

	void applyRaidType(int raidType) {
		Dialog dialog = loadingDialogBuilder
				.setMessage(getString(R.string.loading)).create();

		dialog.show();
		handler = new BoxSwitchHandler(this, dialog);

		new Thread(new BoxSwitchTask(this, raidType)).start();
	}


	void unbindBox(long deviceId, Dialog dialog) {
		handler = new BoxUnbindHandler(this, dialog);
		new Thread(new BoxUnbindTask(this, deviceId)).start();
	}
	
	Dialog progressDialog = null;
	void renameBox(String newName) {
		progressDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).show2();
		RenameBoxParams renameParams = new RenameBoxParams(newName);
		new WebServiceCall(new RelationSetDeviceInfoRequest(renameParams), new BoxRenameCallback(this, newName));
	}
	
	void unbindBox(String boxName) {
		Dialog dialog = loadingDialogBuilder
				.setMessage(getString(R.string.unbinding_box)).create();
		dialog.show();
		
		UnbindBoxParams param = new UnbindBoxParams(3);
		param.setBoxName(boxName);
		new WebServiceCall(new UserRequest(param), new BoxPasswordCallback(this,
				dialog));
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.general);
		leftImage = (ImageView) findViewById(R.id.img_left);
		leftImage.setImageResource(R.drawable.back_btn_selector);
		leftImage.setOnClickListener(this);
		boxNameEdit = (EditText) findViewById(R.id.boxNameET);
		capacityLayout = (RelativeLayout) findViewById(R.id.ll_capacity);
		raidTypeLayout = (RelativeLayout) findViewById(R.id.ll_raid_type);
		unbindLayout = (RelativeLayout) findViewById(R.id.rl_unbind);
		capacityView = (TextView) findViewById(R.id.txt_capacity);
		adminView = (TextView)findViewById(R.id.admin_tv);
		raidTypeView = (TextView) findViewById(R.id.tv_raid_type);
		networkStatusView = (TextView) findViewById(R.id.tv_network_status);
		storageView = (TextView) findViewById(R.id.tv_box_storage);
		serialNumView = (TextView) findViewById(R.id.tv_serial_num);
		capacityLayout.setOnClickListener(this);
		raidTypeLayout.setOnClickListener(this);
		unbindLayout.setOnClickListener(this);
		loadingDialogBuilder = new LoadingDialogBuilder(this);
		alertBuilder = new SimpleDialogBuilder(this);
	}

	@SuppressWarnings("boxing")
	private void loadBoxInfo() {
		boxName = Preference
				.getString(Preference.SharedPreferencesKey.BoxName);
		boxNameEdit.setText(boxName);
		if (!"".equals(Preference.getString(
				Preference.SharedPreferencesKey.BoxSN))) {
			serialNumView.setText(Preference.getString(
					Preference.SharedPreferencesKey.BoxSN));
		}
		long totalSize = Preference.getLong(
				Preference.SharedPreferencesKey.Disk_Total_Size);
		long freeSize = Preference.getLong(
				Preference.SharedPreferencesKey.Disk_Free_Size);
		if (totalSize > 0) {
			double usedPer = (totalSize - freeSize) * 100.0
					/ (double) totalSize;
			capacityView.setText(new BigDecimal(String.valueOf(usedPer)).divide(BigDecimal.ONE, new MathContext(3))+"%");
			storageView.setText(((totalSize - freeSize) / (1024 * 1024 * 1024))  + "G/" + (totalSize / (1024 * 1024 * 1024)) + "G");
		} else {
			capacityView.setText("--");
			storageView.setText("--");
		}
		
		loadUserDevices();
		queryBoxStatus();
	}

	private void queryBoxStatus() {
		Dialog dialog = loadingDialogBuilder
				.setMessage(getString(R.string.loading)).create();
		dialog.show();
		handler = new GeneralHandler(this, dialog);
		new Thread(new BoxStatusTask(this)).start();
	}
	
	private void loadUserDevices() {
		progressDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).show2();
		TraverseUserDeviceParam param = new TraverseUserDeviceParam(
				1);
		param.setShowDeviceInfo(true);
		param.setShowUserInfo(true);
		new WebServiceCall(new TraverseUserDeviceRequest(param), new BoxInfoCallback(this));
	}

	private void showRaidTypeDialog() {
		String switchRaidType = ("1T".equals(raidTypeView.getText().toString().trim())) ? "2T" : "1T";
		new SimpleDialogBuilder(this)
		.setTitle(getString(R.string.remind)).setMessage(getString(R.string.raid_type_remind, switchRaidType)).setPositiveButton(getString(R.string.cancle), null)
		.setNegativeButton(getString(R.string.ok), new BoxSwitchDialogListener(this)).create().show();
	}

	private void showUnbindDialog() {
		View unbindView = LayoutInflater.from(this).inflate(
				R.layout.other_box_unbind_dialog, null);
		EditText pwdEditText = (EditText) unbindView
				.findViewById(R.id.pwdEditText);

		CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(
				BoxGeneralActivity.this);
		dialogBuilder.setTitle(getString(R.string.Unbind))
				.setCustomView(unbindView).setPositiveButton(getString(R.string.cancle), null)
				.setNegativeButton(getString(R.string.ok), new BoxNameDialogListener(this, pwdEditText))
				.create().show();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			String nowBoxName = boxNameEdit.getText().toString().trim();
			if (nowBoxName != null && nowBoxName.length() > 0 && !boxName.equals(nowBoxName)) {
				renameBox(nowBoxName);
			} else {
				finish();
			}
			break;
		case R.id.ll_capacity:
			Intent intent = new Intent(this,BoxCapacityActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_raid_type:
			showRaidTypeDialog();
			break;
		case R.id.rl_unbind:
			showUnbindDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.box_general);
		initViews();
		loadBoxInfo();
	}

}
