/*
 * Adjusts ShareSDK parameters to share a given text from BoxDetailFragment. The three Wechat
 * platforms get content type 7 and no text. Every other platform gets the shared_info_text string,
 * a space and the given text.
 */
package com.selnotra.albume.box;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selnotra.albume.R;

class ShareTextCustomizer implements ShareContentCustomizeCallback {

	final BoxDetailFragment owner;
	private final String shareText;

	ShareTextCustomizer(BoxDetailFragment owner, String shareText) {
		this.owner = owner;
		this.shareText = shareText;
	}

	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		if (Wechat.NAME.equals(platform.getName())
				|| WechatFavorite.NAME.equals(platform.getName())
				|| WechatMoments.NAME.equals(platform.getName())) {
			paramsToShare.setContentType(7);
		} else {
			// Example: prefix "P" and shareText "abc" produce "P abc".
			paramsToShare.setText(new StringBuilder(owner
					.getString(R.string.shared_info_text)).append(" ")
					.append(shareText).toString());
		}
	}
}
