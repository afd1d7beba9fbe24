/*
 * Fetches a thumbnail or an exported file for one metadata id over the given box client. The
 * result is reported synchronously, so the callback runs on the caller's thread before the method
 * returns. It gets 0 and the target path on success, or -1 and null otherwise.
 */
package com.selnotra.albume.boxop;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.model.box.BoxClient;

public class ThumbnailManager {

	BoxOperation boxClient;
	
	private static ThumbnailManager instance;

	public static ThumbnailManager getInstance() {
		if (instance == null) {
			instance = new ThumbnailManager();
		}
		return instance;
	}
	
	public void saveThumbnail(String metadataId,BoxClient client, ThumbnailCallback callback){
		boxClient=BoxOperation.getInstance();
		// The target is thumbnailDir + SEPARATOR + id + ".jpg", so id "abc" gives a file named
		// abc.jpg.
		int isSucess=boxClient.executeCommand(metadataId, client, AppConfig.thumbnailDir + AppConfig.SEPARATOR+metadataId+".jpg");
		
		if(isSucess==0){
			callback.onThumbnail(0, AppConfig.thumbnailDir + AppConfig.SEPARATOR+metadataId+".jpg");
		}else{
			callback.onThumbnail(-1, null);
		}
		
	}
	
	public void exportFile(String metadataId,BoxClient client, String exportExt,ExportCallback callback){
		
		  // A null or empty extension falls back to jpg, so id "m1" gives downloadDir + SEPARATOR
		  // + "m1.jpg".
		  if(exportExt==null || exportExt.equals("")) exportExt = "jpg";
		   
		boxClient=BoxOperation.getInstance();
		int isSucess=boxClient.executeQuery(metadataId, client, AppConfig.downloadDir + AppConfig.SEPARATOR+metadataId+"."+exportExt);
		
		if(isSucess==0){
			callback.onExported(0, AppConfig.downloadDir + AppConfig.SEPARATOR+metadataId+"."+exportExt);
		}else{
			callback.onExported(-1, null);
		}
		
	}
	
	
}
