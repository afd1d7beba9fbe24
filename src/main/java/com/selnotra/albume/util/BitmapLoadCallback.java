package com.selnotra.albume.util;

import android.graphics.Bitmap;

/**
 * Told when a bitmap that {@link ImageLoader} loads in the background is ready; the key is the path it was asked for.
 */
public interface BitmapLoadCallback {
	void onBitmapLoaded(Bitmap bitmap, String key);
}
