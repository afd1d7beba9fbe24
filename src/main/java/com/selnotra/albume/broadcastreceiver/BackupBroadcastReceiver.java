/*
 * Reacts to connectivity broadcasts by starting or stopping BackupService through start intents
 * carrying an "extra_action". It maps the active network to 0 (none), 1 (mobile) or 2 (Wi-Fi).
 * With no network, a running upload is stopped. On Wi-Fi, backup is started when the service isn't
 * running or isn't uploading. Mobile does the same unless Wi-Fi only is "open", in which case a
 * running upload is stopped. The static BackupService.uploadState decides whether a command is
 * needed, and time-tick broadcasts are only logged.
 */
package com.selnotra.albume.broadcastreceiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.service.BackupService;
import com.selnotra.albume.util.Logger;

import java.util.List;

public class BackupBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = BackupBroadcastReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		// action is compared with equals below, so the intent must carry an action.
		Logger.debug(TAG,  action);
		//TIME_TICK: 时间变化监听
		if (action.equals(Intent.ACTION_TIME_TICK)) {
			Logger.debug(TAG, "--[时间变化监听");
			
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			
			Logger.debug(TAG, "--[网络状态监听");
			int state = getNetworkType(context);
			boolean isWifiOnly=isWifiOnly();
			Logger.error(TAG,  "--[WifiOnly: "+isWifiOnly);
			
			switch (state) {
			case 0:
				Logger.error(TAG, "--[NETWORK_STATE_NO");
				// A stop is sent only while an upload is in progress.
				if(BackupService.uploadState){
					Bundle b = new Bundle();
					b.putString("extra_action", "stop_backup");
					startBackupService(context, BackupService.class, b);
				}
				break;
			case 2:
				Logger.error(TAG, "--[NETWORK_STATE_WIFI");
				// A service that is running but not uploading is still sent a start.
				if (!isServiceRunning(BackupService.class.getName()) || !BackupService.uploadState) {
					Bundle b = new Bundle();
					b.putString("extra_action", "start_backup");
					startBackupService(context, BackupService.class, b);					
				}
				break;
			case 1:
				Logger.error(TAG, "--[NETWORK_STATE_MOBILE");
				if(isWifiOnly){
					if(BackupService.uploadState){
						Bundle b = new Bundle();
						b.putString("extra_action", "stop_backup");
						startBackupService(context, BackupService.class, b);
					}
				}else{
					if (!isServiceRunning(BackupService.class.getName()) || !BackupService.uploadState) {
						Bundle b = new Bundle();
						b.putString("extra_action", "start_backup");
						startBackupService(context, BackupService.class, b);					
					}
				}
				break;
			// getNetworkType returns only 0, 1 or 2, so this case is not reached.
			default:
				break;
			}
		}
	}

	/**无连接：0,数据连接：1,Wifi：2*/
	public static int getNetworkType(Context context){
		// Other active networks, such as Ethernet, stay 0 and are handled like no connection.
		int netType=0;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);   
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();   
		if(networkInfo == null){   
			return netType;   
		}   
		int nType = networkInfo.getType();   
		if(nType ==  ConnectivityManager.TYPE_MOBILE){   
			netType = 1;   
		}else if(nType == ConnectivityManager.TYPE_WIFI){   
			netType = 2;   
		}   
		return netType;
	}
	/**获取是否是仅Wifi状态*/
	public static boolean isWifiOnly(){
		// Only the exact string "open" means Wi-Fi only. DeviceRegisterCallback stores "open" at
		// registration.
		String wifionly=Preference. getString(SharedPreferencesKey. Wifi_Only);
		if(wifionly.equals("open"))
			return true;
		else
			return false;
	}

	public void startBackupService(Context context,Class<?> serviceClass,Bundle bundle){
		Intent intent = new Intent(context, serviceClass);
		// The bundle is nested under "data", so the service finds "extra_action" inside that
		// extra.
		intent.putExtra("data", bundle);
		context.startService(intent);
	}

	public boolean isServiceRunning(String serviceClassName){
		final ActivityManager activityManager = (ActivityManager) MyApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every entry. The loop checks them all by class name instead
		// of stopping at the first match.
		final List<RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
		boolean isServiceRunning = false;
		for (RunningServiceInfo service : services) {
			if (serviceClassName.equals(service.service.getClassName())) {
				isServiceRunning = true;
			}
		}
		return isServiceRunning;
	}
}
