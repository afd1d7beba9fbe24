/*
 * Receives the outcome of a file export as a result code and a file path.
 */
package com.selnotra.albume.boxop;

public interface ExportCallback {
	public void onExported(int error, String path);
}
