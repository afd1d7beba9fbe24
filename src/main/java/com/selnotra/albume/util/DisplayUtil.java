package com.selnotra.albume.util;

import android.content.Context;

public class DisplayUtil {
	/**
	 * Convert a measurement in dips to pixels with the display density of the given context.
	 */
	public static int dipToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Convert a measurement in scaled pixels to pixels with the font scale of the given context.
	 */
	public static int spToPx(Context context, float sp) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}
}
