/*
 * Adjusts shared content per platform just before sending. For Sina Weibo and Line only, the text
 * becomes the snapshot's title and URL on separate lines, in place of the app description that
 * share set. Other platforms keep the defaults.
 */
package com.selnotra.albume.adapter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.line.Line;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.selnotra.albume.bean.SnapShot;

class ShareTextCustomizer implements ShareContentCustomizeCallback {
	final SnapShotAdapter adapter;
	private final SnapShot snapshot;

	ShareTextCustomizer(SnapShotAdapter adapter, SnapShot snapshot) {
		this.adapter=adapter;
		this.snapshot=snapshot;
	}

	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		if (platform.getName().equals(SinaWeibo.NAME)
				|| platform.getName().equals(Line.NAME)) {
			// Example: a title Trip and URL U give the text Trip, a newline, then U.
			paramsToShare.setText(new StringBuilder(String.valueOf(snapshot
					.getTitle())).append("\n")
					.append(snapshot.getUrl()).toString());
		}

	}
}
