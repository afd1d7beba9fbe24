/*
 * Runs one sync pass on its own thread. It connects to the box, fetches each table through the
 * owning SyncWorker and closes the connection. It then asks the web service for the user's
 * devices, so that SyncCallback can continue with shared metadata. The fields it sets on the owner
 * (boxClient, isSyncing, insertedCount) are read later by SyncWorker's methods.
 */
package com.selnotra.albume.boxop;

import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.model.datasource.SyncEntity.SyncTableType;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.request.TraverseUserDeviceRequest;

/**同步表格线程
 * @explain 连接box，开始同步对应表格
 *
 */
class SyncTask implements Runnable {
	final SyncWorker owner;

	SyncTask(SyncWorker owner) {
		this.owner = owner;
	}

	public void run() {
         ToolboxImpl.registerThread();
         
         owner.boxClient = BoxOperation.getInstance();
         if (owner.boxClient != null) { 

 		   BoxClient client = new BoxClient();
 		   boolean isConnected = false;
 		   
 		// Makes up to three connection attempts, and the first that returns 0 ends the loop.
 		for (int i = 1; i <= 3; i++) {
			int result = owner.boxClient.connect(client);
			if (result == 0) {
				Logger.log(SyncWorker.TAG, "  第" + i + "次连接\t成功");
				isConnected = true;
				break;
			}

			Logger.log(SyncWorker.TAG, "  第" + i + "次连接\t失败");
		}
        		       
        		       if(isConnected){
					
							// Marks a sync as running and resets the insert counter before any
							// table is fetched.
							owner.isSyncing = true;	 
							owner.insertedCount = 0;

						      // Metadata is fetched before the liked and private tables, whose
						      // handlers update existing t_metadata rows by mediaId.
						      owner.fetchTable(client, SyncTableType.MetadataTable);
						      owner.fetchTable(client, SyncTableType.FavoritesTable);
							  owner.fetchTable(client, SyncTableType.FavoritesMetadataTable);
							  owner.fetchTable(client, SyncTableType.SharedMetadataTable);
							  owner.fetchTable(client, SyncTableType.SharedFavoritesTable);
							  owner.fetchTable(client, SyncTableType.MetadataLikedTable);
						      owner.fetchTable(client, SyncTableType.MetadataPrivateTable);
						 } 
        		       
  		               // Closed whether or not the connection succeeded, and the web call below
  		               // also runs in both cases.
  		               owner.boxClient.closeClient(client);
  		                
  		              TraverseUserDeviceParam params = new TraverseUserDeviceParam(1);
  		            new WebServiceCall(new TraverseUserDeviceRequest(params), new SyncCallback(this));	
        				
         }
	  }	
}
