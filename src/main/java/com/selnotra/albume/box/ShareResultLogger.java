/*
 * Share listener that logs cancel, success and failure under BoxDetailFragment's tag at error
 * level. Success also finishes the fragment's activity; cancel and failure leave the screen open.
 */
package com.selnotra.albume.box;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.selnotra.albume.util.Logger;

import java.util.HashMap;

class ShareResultLogger implements PlatformActionListener {

	final BoxDetailFragment owner;

	ShareResultLogger(BoxDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(Platform platform, int action) {

		Logger.e(BoxDetailFragment.TAG, "Share cancel");
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		Logger.e(BoxDetailFragment.TAG, "Share success");
		owner.getActivity().finish();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Logger.e(BoxDetailFragment.TAG, "Share failure");
	}
}
