/*
 * Share listener that prints to standard output: the action code on cancel, the result map on
 * completion, and the stack trace plus the throwable's string form on failure.
 */
package com.selnotra.albume.box;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareResultPrinter implements PlatformActionListener {

	final BoxDetailFragment owner;

	ShareResultPrinter(BoxDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(Platform platform, int action) {

		System.out.println(action);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		System.out.println(result);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		System.out.println(t);
	}
}
