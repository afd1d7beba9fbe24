/*
 * Keeps the two text lines, the edit and delete areas and the check mark of one receiver row. They
 * are looked up once from the row view so ReceiptAddressAdapter can rebind recycled rows by
 * setting text, listeners and visibility.
 */
package com.selnotra.albume.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotra.albume.R;

class ReceiptViewHolder {
	TextView line1Text;
	TextView line2Text;
	LinearLayout editLayout;
	LinearLayout deleteLayout;
	ImageView checkImage;
	final ReceiptAddressActivity activity;

    public ReceiptViewHolder(ReceiptAddressActivity receiptaddressactivity, View view) {
        super();
        activity = receiptaddressactivity;
        line1Text = (TextView) view.findViewById(R.id.receipt_1_tv);
        line2Text = (TextView) view.findViewById(R.id.receipt_2_tv);
        editLayout = (LinearLayout) view.findViewById(R.id.edit_ll);
        deleteLayout = (LinearLayout) view.findViewById(R.id.del_ll);
        checkImage = (ImageView) view.findViewById(R.id.check_iv);
    }
}
