/*
 * Shows the address activity's receivers as rows and reads activity.receivers on every call
 * instead of keeping a copy. Each bind sets the check mark's visibility from isPicking, fills two
 * text lines from format resources, and attaches edit and delete listeners that carry that row's
 * receiver.
 */
package com.selnotra.albume.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.ReceiverEntity;

class ReceiptAddressAdapter extends BaseAdapter {
	final ReceiptAddressActivity activity;

    ReceiptAddressAdapter(ReceiptAddressActivity receiptaddressactivity) {
        super();
        activity = receiptaddressactivity;
    }

    public ReceiverEntity getEntity(int i) {
        // Returns null only when receivers is null, and getCount is zero in that case.
        return activity.receivers != null ? (ReceiverEntity) activity.receivers.get(i) : null;
    }

    public int getCount() {
        return activity.receivers != null ? activity.receivers.size() : 0;
    }

    public Object getItem(int i) {
        return getEntity(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        ReceiptViewHolder receiptviewholder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_receipt_address, viewgroup, false);
            receiptviewholder = new ReceiptViewHolder(activity, view);
            view.setTag(receiptviewholder);
        } else {
            receiptviewholder = (ReceiptViewHolder) view.getTag();
        }
        ReceiverEntity receiverentity = getEntity(i);
        if (activity.isPicking) {
            receiptviewholder.checkImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout stays the
            // same in both modes.
            receiptviewholder.checkImage.setVisibility(View.INVISIBLE);
        }
        receiptviewholder.line1Text.setText(activity.getString(R.string.receiver_info_format_1, receiverentity.getName(), receiverentity.getTelphone()));
        receiptviewholder.line2Text.setText(activity.getString(R.string.receiver_info_format_2, receiverentity.getAddress()));
        // New listeners on each bind replace those of a recycled row, so taps act on the receiver
        // now shown.
        receiptviewholder.deleteLayout.setOnClickListener(new DeleteReceiverClickListener(this, receiverentity));
        receiptviewholder.editLayout.setOnClickListener(new EditReceiverClickListener(this, receiverentity));
        return view;
    }
}
