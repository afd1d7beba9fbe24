/*
 * Keeps up to ten idle box connections for reuse, plus a map marking each handed-out box as in use
 * (true) or released (false). acquireBox reuses a pooled box that still has a session, or else
 * creates one and tries to connect up to three times. releaseBox marks the box released and puts
 * it back in the pool. closeAllBoxes closes the released boxes and then forgets every box.
 */
package com.selnotra.albume.loader;

import androidx.core.util.Pools.SynchronizedPool;

import com.selnotra.albume.boxop.BoxOperation;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BoxPool{
	private static final String TAG = BoxPool.class.getSimpleName();
	private SynchronizedPool pool;
	private Map boxStates;
	
	public BoxPool() {
		this.pool = new SynchronizedPool(10);
		this.boxStates = new HashMap();
	}

	synchronized public  BoxClient acquireBox(){
		BoxClient box = (BoxClient)pool.acquire();
		// A box is returned even when all three attempts fail, so callers check getSession()
		// themselves; acquireBox never returns null.
		if(box == null || box.getSession()==null){
			box = new BoxClient();
			int ret = 0;
			for ( int i = 1; i <= 3 ; i++){
				ret = BoxOperation.getInstance().connect(box);
				if ( ret != -1 ){
					
					Logger.log(TAG,"--P["+box.hashCode()+"  第"+i+"次连接\t成功") ;
					break;
				}
				
				Logger.log(TAG,"--P["+box.hashCode()+"  第"+i+"次连接\t失败") ;
			}
		}
		
		this.boxStates.put(box, true);
		
		return box;
	}

	public synchronized void releaseBox(BoxClient box) {
		if (box.getSession() == null && this.boxStates.containsKey(box)){
			this.boxStates.remove(box);
		}
		this.boxStates.put(box, false);
		this.pool.release(box);
	}
	
	public void closeAllBoxes(){
		Iterator iterator = this.boxStates.keySet().iterator();
		
		while ( iterator.hasNext()){
			BoxClient box = (BoxClient) iterator.next();
			// Only boxes marked false, meaning released, are closed; boxes still in use are
			// dropped from the map without being closed.
			if (!(Boolean)this.boxStates.get(box)){
				BoxOperation.getInstance().closeClient(box);
			}
		}
		
		this.boxStates.clear();
	}
	
	
}
