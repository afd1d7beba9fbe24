package com.selnotra.albume.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.selnotra.albume.util.Logger;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {

	final OtherBoxActivity activity;

	ShareResultListener(OtherBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Logger.e(OtherBoxActivity.TAG, "Share cancel");
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		Logger.e(OtherBoxActivity.TAG, "Share success");
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Logger.e(OtherBoxActivity.TAG, "Share failure");
	}
}
