/*
 * Runs on its own thread, calling registerThread first. It closes every box in the adapter's
 * shared BoxPool, drops the pool and flags that the next fetch for this device must create a new
 * one.
 */
package com.selnotra.albume.adapter;

import com.selnotra.albume.model.box.ToolboxImpl;

class  ReleaseTask implements Runnable
{
	final ImageLoadHandler owner;
	ReleaseTask(ImageLoadHandler owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		ToolboxImpl.registerThread();
		if(owner.owner.downloader!=null)
		{
			owner.owner.downloader.closeAllBoxes();
			owner.owner.downloader=null;
			owner.owner.needLoader=true;
		}
	}
}
