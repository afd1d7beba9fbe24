/*
 * Fills ShareSDK parameters to recommend the app, chosen by the target platform's name. The three
 * Wechat platforms get a title, a description, the link as both title URL and URL, and share type
 * 4. QQ and QZone, and SinaWeibo, get the description with their own link on a second line, and
 * that link as title URL. Any other platform is left unchanged.
 */
package com.selnotra.albume.box;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selnotra.albume.R;

class ShareAppCustomizer implements ShareContentCustomizeCallback {

	final BoxDetailFragment owner;

	ShareAppCustomizer(BoxDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		if (Wechat.NAME.equals(platform.getName())
				|| WechatMoments.NAME.equals(platform.getName())
				|| WechatFavorite.NAME.equals(platform.getName())) {
			paramsToShare.setTitle(owner.getActivity().getString(
					R.string.share_app_title));
			paramsToShare.setText(owner.getActivity().getString(
					R.string.share_app_desc));
			paramsToShare.setTitleUrl(owner.getActivity().getString(
					R.string.share_app_wechat_link));
			paramsToShare.setUrl(owner.getActivity().getString(
					R.string.share_app_wechat_link));
			paramsToShare.setShareType(4);
		} else if (QQ.NAME.equals(platform.getName())
				|| QZone.NAME.equals(platform.getName())) {
			// Unlike the Wechat branch, no title or URL is set; the link is carried in the text
			// and the title URL.
			paramsToShare.setText(owner.getActivity()
					.getString(R.string.share_app_desc)
					+ "\n"
					+ owner.getActivity().getString(R.string.share_app_qq_link));
			paramsToShare.setTitleUrl(owner.getActivity().getString(
					R.string.share_app_qq_link));
		} else if (SinaWeibo.NAME.equals(platform.getName())) {
			paramsToShare.setText(owner.getActivity()
					.getString(R.string.share_app_desc)
					+ "\n"
					+ owner.getActivity().getString(
							R.string.share_app_sinaweibo_link));
			paramsToShare.setTitleUrl(owner.getActivity().getString(
					R.string.share_app_sinaweibo_link));
		}
	}
}
