/*
 * List adapter for the receivers on the pay screen. It owns the receiver list that the row
 * listeners change. Every add, delete and count change goes through refreshTotals, which redraws
 * the list and recalculates the order's photo count, album price and courier fee on the activity.
 */
package com.selnotra.albume.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnotra.albume.R;
import com.selnotra.albume.bean.ReceiverEntity;
import com.selnotra.albume.widget.dialog.SimpleDialogBuilder;

import java.util.List;

class ReceiverAdapter extends BaseAdapter {
    List receivers;
    final PayActivity payActivity;

    public ReceiverAdapter(PayActivity payActivity, List receivers) {
        this.payActivity = payActivity;
        this.receivers = receivers;
    }

    public ReceiverEntity getReceiver(int position) {
        return (ReceiverEntity) receivers.get(position);
    }

    /**
     * Recomputes everything from the whole list each time instead of applying deltas. For example,
     * receivers with 2 and 3 albums at price 10 and delivery 5 give count 5, 50 + 2×5 = 60, shown
     * as "60.00".
     */
    public void refreshTotals() {
        this.notifyDataSetChanged();
        // Resets to zero before summing, so repeated calls do not add up.
        payActivity.photoCount = 0;
        for (ReceiverEntity receiver : (List<ReceiverEntity>) receivers) {
            payActivity.photoCount += receiver.getAlbumNumber();
            receiver.setAlbumPrice(receiver.getAlbumPrice());
            receiver.setDeliveryPrice(payActivity.template.getDelivery());
        }
        payActivity.unitPrice = payActivity.photoCount * payActivity.template.getPrice();
        // Delivery is charged once per receiver, regardless of album count.
        payActivity.courierPrice = receivers.size() * payActivity.template.getDelivery();
        payActivity.numberView.setText(payActivity.photoCount + "");
        payActivity.totalPriceView.setText(String.format("%.02f", (payActivity.unitPrice + payActivity.courierPrice)));
        payActivity.courierFeeView.setText(payActivity.getString(R.string.courier, payActivity.courierPrice));
    }

    public void addReceiver(ReceiverEntity receiver) {
        // Each new receiver takes its prices from the activity's template before it is added.
        receiver.setAlbumPrice(payActivity.template.getPrice());
        receiver.setDeliveryPrice(payActivity.template.getDelivery());
        receivers.add(receiver);
        refreshTotals();
    }

    /**
     * Builds a confirmation dialog where the button labelled confirm runs ConfirmDeleteListener
     * and the cancel button has no listener. Nothing is removed until confirm is pressed.
     */
    public void confirmDelete(final ReceiverEntity receiver) {
        new SimpleDialogBuilder(payActivity).setTitle(payActivity.getString(R.string.remind))
                .setMessage(payActivity.getString(R.string.receipt_delete_remind))
                .setNegativeButton(payActivity.getString(R.string.confirm), new ConfirmDeleteListener(this, receiver))
                .setPositiveButton(payActivity.getString(R.string.cancle), null)
                .show();
    }

    @Override
    public int getCount() {
        return receivers.size();
    }

    @Override
    public Object getItem(int position) {
        return getReceiver(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReceiverViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.receivers_item, parent, false);
            holder = new ReceiverViewHolder(payActivity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReceiverViewHolder) convertView.getTag();
        }

        final ReceiverEntity receiver = (ReceiverEntity) receivers.get(position);
        holder.nameText.setText(payActivity.getString(R.string.receiver_info_format_1, receiver.getName(), receiver.getTelphone()));
        holder.addressText.setText(payActivity.getString(R.string.receiver_info_format_2, receiver.getAddress()));
        holder.countText.setText(receiver.getAlbumNumber() + "");

        // The listeners are rebuilt on every bind so they refer to the receiver now shown in a
        // recycled row.
        holder.deleteView.setOnClickListener(new DeleteClickListener(this, receiver));
        holder.decreaseButton.setOnClickListener(new DecreaseCountListener(this, receiver));
        holder.increaseButton.setOnClickListener(new IncreaseCountListener(this, receiver));

        return convertView;
    }
}
