package com.selnotra.albume.util;

import android.content.Context;

import com.selnotra.albume.MyApplication;

public class DensityUtil {
	/**
	 * Read once when the class loads, so MyApplication must already have its context by the first
	 * use.
	 */
	private static Context appContext = MyApplication.getAppContext();
	/**
	 * Convert a measurement in dips to pixels. The pixel density is obtained
	 * from the application context's resources.
	 */
	public static int dipToPx(float dp) {
		final float scale = appContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds non-negative results to the nearest pixel. For
		// example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * scale + 0.5f);
	}
}
