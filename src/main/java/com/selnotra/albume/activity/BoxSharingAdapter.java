/*
 * List adapter for the members who share a device. Each row shows the member's name and a role
 * spinner, and in edit mode non-admin rows also get a delete icon. A delete goes through
 * BoxDeleteClickListener and BoxDeleteConfirmListener back to updateMember. updateMember shows a
 * loading dialog and sends a grant request, whose reply goes to BoxMemberUpdateCallback. Spinner
 * changes go to a SpinnerSelectionListener for that row.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.DeviceRoleParam;
import com.selnotra.albume.webService.request.RelationGrantRequest;
import com.selnotra.albume.widget.dialog.LoadingDialogBuilder;

import java.util.List;

class BoxSharingAdapter extends BaseAdapter {

	final BoxSharingActivity activity;

	boolean editMode = false;
	/**
	 * The rows being shown. getView, getCount and getDevice read this list, while updateMember
	 * reads activity.members instead.
	 */
	private List items;
	/**
	 * Role labels from the spinnername array. They are loaded once and given to every row's
	 * spinner.
	 */
	private String[] spinnerNames;

	public BoxSharingAdapter(BoxSharingActivity activity, List items) {
		this.activity = activity;
		this.items = items;
		spinnerNames = activity.getResources().getStringArray(R.array.spinnername);
	}

	final void updateMember(int position) {
		activity.progressDialog = new LoadingDialogBuilder(activity) //
				.setMessage(activity.getString(R.string.loading)) //
				.show2();

		RecordEntity item = activity.members.get(position);
		DeviceRoleParam param = new DeviceRoleParam(2);
		// Here the record's create-time field is used as the member's user id.
		// BoxSharingListCallback compares the same field with the stored user id.
		param.setTargetUserId(item.getCreateTime());
		param.setDeviceId(item.getRecordId());

		new WebServiceCall(new RelationGrantRequest(param),
				new BoxMemberUpdateCallback(this, position));
	}

	public RecordEntity getDevice(int position) {
		return (RecordEntity) items.get(position);
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getDevice(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so a row's id changes whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		BoxSharingViewHolder holder;

		// 获取控件对象
		if (convertView == null) {
			view = activity.inflater.inflate(R.layout.box_sharing_item, null);

			holder = new BoxSharingViewHolder(activity, view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (BoxSharingViewHolder) view.getTag();
		}

		RecordEntity info = (RecordEntity) items.get(position);

		// 设置控件的数据
		holder.spinner.setOnItemSelectedListener(null);

		// A blank remark falls back to the note. For example, a remark of "  " trims to "", so the
		// note is shown.
		String name = info.getRemark() == null
				|| info.getRemark().trim().equals("") ? info.getNote() : info.getRemark();
		holder.nameText.setText(name);

		if (editMode) {
			holder.spinner.setEnabled(false);
			switch (info.getCode().toLowerCase()) {
			case "admin":
				holder.deleteImage.setVisibility(View.GONE);
				break;
			default:
				holder.deleteImage.setVisibility(View.VISIBLE);
				holder.deleteImage.setOnClickListener(new BoxDeleteClickListener(this, name, position));
				break;
			}
		} else {
			holder.spinner.setEnabled(true);
			holder.deleteImage.setVisibility(View.GONE);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>( //
				activity, R.layout.spinner_item, spinnerNames);
		holder.spinner.setAdapter(adapter);

		String role = info.getCode();
		holder.spinner.setSelection(activity.getSpinnerItem(spinnerNames, role), true);
		// The listener was removed above and is attached again only after the selection is set.
		// This keeps a recycled row's old listener, which points to another position, off the
		// spinner while it is refilled.
		holder.spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, position));

		return view;
	}
}
