/*
 * Updates one pager page as the image loader reports progress. The spinner shows while loading and
 * hides on completion or failure. The MatrixImageView's loaded flag is kept in step and is true
 * only after a successful load. For type 1 items the play icon is shown once loading ends either
 * way.
 */
package com.selnotra.albume.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.selnotra.albume.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
	final ImagePagerAdapter owner;
	private final ImageHolder holder;
	private final int type;
	ImageLoadListener(ImagePagerAdapter owner, ImageHolder holder, int type) {
		this.owner=owner;
		this.holder=holder;
		this.type=type;
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		holder.progress.setVisibility(View.VISIBLE);
		holder.image.loaded=false;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		holder.progress.setVisibility(View.GONE);
		if(type==1)
		{
			holder.playIcon.setVisibility(View.VISIBLE);
		}
		holder.image.loaded=true;
	}
	@Override
	public void onLoadingFailed(String imageUri,
			View view, FailReason failReason) {
		holder.progress.setVisibility(View.GONE);
		holder.image.setImageResource(R.drawable.moment_download_fail);
		if(type==1){
			holder.playIcon.setVisibility(View.VISIBLE);
		}
		holder.image.loaded=false;
	}
}
