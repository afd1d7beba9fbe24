/*
 * Handles any message by filling BoxDetailFragment's box panel. It dismisses the loading dialog,
 * publishes spareIntR as the pending import count and shows spareIntQ when it is positive. It also
 * turns the stored total and free disk sizes into a used-space percentage for the text and the
 * progress bar.
 */
package com.selnotra.albume.box;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnotra.albume.model.ImportResults;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.widget.dialog.DialogHelper;

import java.math.BigDecimal;
import java.math.MathContext;

class DiskUsageHandler extends Handler {

	final BoxDetailFragment owner;

	DiskUsageHandler(BoxDetailFragment fragment) {
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		DialogHelper.dismissDialog(owner.loadingDialog);
		owner.boxPercentText.setVisibility(View.VISIBLE);
		// Shows 0 until a positive total size replaces it below.
		owner.boxPercentText.setText("0");
		owner.boxSignText.setVisibility(View.VISIBLE);
		owner.boxUnauthText.setVisibility(View.GONE);
		ImportResults.getInstance().setPendingCount(owner.spareIntR);
		owner.spareLongK = Preference
				.getLong(SharedPreferencesKey.Disk_Total_Size);
		owner.spareLongL = Preference
				.getLong(SharedPreferencesKey.Disk_Free_Size);
		owner.realNumBoxLayout.setVisibility(View.VISIBLE);
		if (owner.spareIntQ > 0)
			owner.boxDataNumText.setText(owner.spareIntQ + "");
		if (owner.spareLongK > 0) {
			// used space as a percentage of the total disk size
			owner.progressPercent = ((owner.spareLongK - owner.spareLongL) * 100.0)
					/ owner.spareLongK;
			// Example: total 3 and free 1 give 66.666…, which is shown as 66.7 after rounding to
			// three significant digits; the bar gets 66.
			BigDecimal b = new BigDecimal(
					String.valueOf(owner.progressPercent));
			owner.boxPercentText.setText(""
					+ b.divide(BigDecimal.ONE, new MathContext(3)));
		}
		// When the total is zero or less, progressPercent keeps whatever value it held before.
		owner.boxProgressBar.setProgress((int) owner.progressPercent);

		super.handleMessage(msg);
	}
}
