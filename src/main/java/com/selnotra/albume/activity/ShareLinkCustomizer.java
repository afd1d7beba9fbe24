package com.selnotra.albume.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selnotra.albume.R;

/**
 * 分享用户链接：微信以外的平台把链接附在文字后面
 */
class ShareLinkCustomizer implements ShareContentCustomizeCallback {

	final OtherBoxActivity activity;
	private final String link;

	ShareLinkCustomizer(OtherBoxActivity activity, String link) {
		this.activity = activity;
		this.link = link;
	}

	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		if (Wechat.NAME.equals(platform.getName())
				|| WechatFavorite.NAME.equals(platform.getName())
				|| WechatMoments.NAME.equals(platform.getName())) {
			paramsToShare.setContentType(7);
		} else {
			paramsToShare.setText(activity.getString(R.string.shared_info_text) + " " + link);
		}
	}
}
