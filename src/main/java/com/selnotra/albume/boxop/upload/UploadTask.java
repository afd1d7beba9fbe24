/*
 * Exports one media item's file from a box and reports where it landed. With both metadata and a
 * BoxPool it borrows a pooled connection, and the callback returns that connection to the pool.
 * Otherwise it opens a dedicated connection to the item's box id and closes it after the export
 * call. Afterwards it posts a Message with the ImageHolder and media type to the handler, then
 * removes the item's unique id from UploadManager's pending list.
 */
package com.selnotra.albume.boxop.upload;

import android.os.Handler;
import android.os.Message;

import com.selnotra.albume.adapter.ImageHolder;
import com.selnotra.albume.boxop.BoxOperation;
import com.selnotra.albume.boxop.ThumbnailManager;
import com.selnotra.albume.loader.BoxPool;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.model.datasource.IUIMetadata;
import com.selnotra.albume.model.datasource.MetadataEntity;

public class UploadTask extends BaseTask{
	IUIMetadata  metadata;
	private Handler handler;
	private ImageHolder uploadRequest;
	private BoxOperation boxConnector;
	boolean localPathUpdated = false;
	String localPath;
	BoxPool boxPool;
	
	public UploadTask(BoxPool boxPool , IUIMetadata metadata,Handler handler){
		super();
		this.metadata= metadata;
		this.handler = handler;
		this.boxConnector = BoxOperation.getInstance();
		this.boxPool = boxPool;
	}
	
	/**
	 * Leaves boxPool null, which sends run down the dedicated-connection branch.
	 */
	public UploadTask(IUIMetadata metadata,Handler handler){
		super();
		this.metadata= metadata;
		this.handler = handler;
		this.boxConnector = BoxOperation.getInstance();
	}
	
	public void setUploadRequest(ImageHolder request){
		this.uploadRequest = request;
	}
	
	@Override
	public void run() {
		super.run();
		ToolboxImpl.registerThread();
		
		if ( this.metadata != null  && this.boxPool != null ){ // use a pooled box connection
			
			BoxClient box = boxPool.acquireBox();
			// A box without a session is returned at once and no export is attempted.
			if (box == null ||box.getSession() == null ){
				boxPool.releaseBox(box);
			}
			else { 
				ThumbnailManager.getInstance().exportFile(this.metadata.getUniqueId(), box, this.metadata.getMimeType(), new UploadPathCallback(this, box));
			}
		}
		else { // open a dedicated box connection
			BoxClient box = new BoxClient();
			// This branch casts metadata to MetadataEntity to read its box id, and exports only
			// when connectToDevice returns 0.
			if (this.metadata != null && boxConnector.connectToDevice(((MetadataEntity)this.metadata).getBoxId(), box) == 0)
				ThumbnailManager.getInstance().exportFile(this.metadata.getUniqueId(), box, this.metadata.getMimeType(), new DownloadPathCallback(this));
			boxConnector.closeClient(box);
		}
		
		
		if (handler != null) { 
			Message msg = new Message();
			// The exported path is copied into the ImageHolder only if a callback has set
			// localPathUpdated by the time this check runs.
			if (this.localPathUpdated && this.uploadRequest!=null){
				this.uploadRequest.localPath = this.localPath;
			}
			msg.obj = this.uploadRequest;
			msg.arg1 = this.metadata.getType();
			handler.sendMessage(msg);
		}
		UploadManager.getInstance().getPendingTasks().remove(this.metadata.getUniqueId());
	}
	
}
