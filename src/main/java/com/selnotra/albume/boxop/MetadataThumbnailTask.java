/*
 * Builds a thumbnail for one metadata item on a worker thread and reports back through a Handler.
 * With a BoxPool it borrows a client, and MetadataThumbnailCallback returns that client to the
 * pool. Without a pool it opens its own connection to the item's box, and MetadataExportCallback
 * closes it. Either way the item's id leaves the shared pending list when the attempt ends. The
 * handler gets empty message 0 except when the task's own connection fails.
 */
package com.selnotra.albume.boxop;

import android.os.Handler;

import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.model.datasource.MetadataEntity;

import java.util.List;

/**
 * 创建缩略图的线程
 * 
 *
 */
public class MetadataThumbnailTask implements Runnable { 
	
	public static final String TAG = MetadataThumbnailTask.class.getSimpleName();

	IUIMetadata metadata;
	Handler handler;
	List pendingIds;
	BoxPool boxProvider;

	public MetadataThumbnailTask(BoxPool boxProvider, IUIMetadata metadata,Handler handler, List pendingMetadataIds) {
		this.metadata = metadata;
		this.handler = handler;
		// Shared with the caller and edited in place; the id is a String, so List.remove(Object)
		// removes the first equal element.
		this.pendingIds = pendingMetadataIds;
		this.boxProvider = boxProvider;
	}
	
	/**
	 * Leaves boxProvider null, which selects the connect-per-task branch in run.
	 */
	public MetadataThumbnailTask(IUIMetadata metadata,Handler handler, List pendingMetadataIds) {
		this.metadata = metadata;
		this.handler = handler;
		this.pendingIds = pendingMetadataIds;
		
	}

  public void run() {
	  ToolboxImpl.registerThread();
	  
	  if(boxProvider!=null){
		 BoxClient client = boxProvider.acquireBox();
		 // A client without a session is treated like no client, but it is still handed back to
		 // the pool.
		 if (client != null && client.getSession() != null) {
			 ThumbnailManager.getInstance().saveThumbnail(metadata.getUniqueId(),client, new MetadataThumbnailCallback(this,client));
		 } else {
			pendingIds.remove(metadata.getUniqueId());
			boxProvider.releaseBox(client);
			handler.sendEmptyMessage(0);
		}
	 }else{
		 BoxClient client = new BoxClient();
		 // The cast means this branch requires metadata to be a MetadataEntity.
		 int result = BoxOperation.getInstance().connectToDevice(((MetadataEntity)metadata).getBoxId(), client);
		 if(result==0){
			 ThumbnailManager.getInstance().saveThumbnail(metadata.getUniqueId(),client, new MetadataExportCallback(this,client));
		 }else{
			 pendingIds.remove(metadata.getUniqueId());
			 BoxOperation.getInstance().closeClient(client);
		 }
		 
	 }
		
  }
  
  
}
