package com.selnotra.albume.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.DeviceRoleParam;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.request.RelationGrantRequest;
import com.selnotra.albume.webService.request.TraverseUserDeviceRequest;
import com.selnotra.albume.widget.dialog.CustomDialogBuilder;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;

import java.util.List;

/**
 * 盒子的共享用户：角色、昵称、删除
 */
public class BoxSharingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String[] RIGHTS = { "admin", "user", "guest" };

	private ListView listView;
	LayoutInflater inflater;
	BoxSharingAdapter adapter;
	List<RecordEntity> members;
	Dialog progressDialog;
	Dialog pendingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.box_sharing);
		((TextView) findViewById(R.id.title)).setText(R.string.box_sharing);
		ImageView backButton = (ImageView) findViewById(R.id.img_left);
		backButton.setImageResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);
		findViewById(R.id.img_right).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		inflater = LayoutInflater.from(this);
		reloadMembers();
	}

	void reloadMembers() {
		progressDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).show2();
		TraverseUserDeviceParam param = new TraverseUserDeviceParam(1);
		param.setDeviceId(Preference.getLong(SharedPreferencesKey.DeviceId));
		new WebServiceCall(new TraverseUserDeviceRequest(param), new BoxSharingListCallback(this));
	}

	void refreshList() {
		if (adapter == null) {
			adapter = new BoxSharingAdapter(this, members);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	int getSpinnerItem(String[] names, String right) {
		for (int i = 0; i < RIGHTS.length && i < names.length; i++) {
			if (RIGHTS[i].equalsIgnoreCase(right)) {
				return i;
			}
		}
		return names.length - 1;
	}

	String getRightAt(int position) {
		return RIGHTS[Math.min(position, RIGHTS.length - 1)];
	}

	// 修改成员的昵称或角色，为 null 的一项保持不变
	void updateNickname(int position, String alias, String right) {
		RecordEntity member = members.get(position);
		if (alias == null) {
			alias = member.getRemark();
		}
		if (right == null) {
			right = member.getCode();
		}
		progressDialog = new LoadingDialogBuilder(this).setMessage(getString(R.string.loading)).show2();
		DeviceRoleParam param = new DeviceRoleParam(1);
		param.setTargetUserId(member.getCreateTime());
		param.setDeviceId(member.getRecordId());
		param.setRole(right);
		param.setAlias(alias);
		new WebServiceCall(new RelationGrantRequest(param), new BoxSharingCallback(this));
	}

	void updateRight(int position, String alias, String right) {
		if (!right.equalsIgnoreCase(members.get(position).getCode())) {
			updateNickname(position, alias, right);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EditText input = new EditText(this);
		pendingDialog = new CustomDialogBuilder(this).setTitle(getString(R.string.please_enter_a_new_nickname))
				.setCustomView(input).setPositiveButton(getString(R.string.ok), new BoxNicknameListener(this, input, position))
				.setNegativeButton(getString(R.string.cancle), null).create();
		pendingDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			finish();
			break;
		case R.id.img_right:
			if (adapter != null) {
				adapter.setEditMode(!adapter.editMode);
			}
			break;
		}
	}
}
