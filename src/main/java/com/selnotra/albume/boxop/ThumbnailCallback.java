/*
 * Receives a thumbnail result: 0 with a path, or an error code.
 */
package com.selnotra.albume.boxop;

public interface ThumbnailCallback {
	public void onThumbnail(int error, String path);
}
