/*
 * Receives the result of a background fetch for a pager page. The message carries the page's
 * ImageHolder in obj and the item type in arg1.
 */
package com.selnotra.albume.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnotra.albume.R;

class ImageLoadHandler extends Handler {

	final ImagePagerAdapter owner;

	ImageLoadHandler(ImagePagerAdapter owner)
	{
		this.owner=owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ImageHolder holder=(ImageHolder)msg.obj;
		// A non-null localPath means the fetch produced a file, so the image is shown. Otherwise
		// the failure drawable replaces the spinner and, for type 1, the play icon is hidden.
		if(holder.localPath!=null)
		{
			owner.loadImage((ImageHolder)msg.obj,msg.arg1);
		}else{
			holder.progress.setVisibility(View.GONE);
			holder.image.setImageResource(R.drawable.moment_download_fail);
			if(msg.arg1==1)
			{
				holder.playIcon.setVisibility(View.GONE);
			}
		}
		// No fetches left: release the box connections in the background
		if(owner.taskManager.getPendingTasks().size()==0)
		{
			new Thread(new ReleaseTask(this)).start();
		}
	}

	
}
