/*
 * Receives Baidu push callbacks and logs each one. A successful bind sends the assigned channelId
 * to the server through EndpointRegisterRequest, and PushChannelIdCallback logs the outcome. A
 * clicked notification has its custom content parsed as JSON, and a "msg-type" of ALBUM-IN-PROCESS
 * opens OrderActivity in a new task. Message and arrival callbacks parse their custom content
 * looking for a "mykey" field.
 */
package com.selnotra.albume.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.selnotra.albume.activity.OrderActivity;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.webService.WebServiceCall;
import com.selnotra.albume.webService.param.PushParam;
import com.selnotra.albume.webService.request.EndpointRegisterRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPushReceiver extends PushMessageReceiver {
	static final  String TAG = BaiduPushReceiver.class.getSimpleName();

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Logger.debug(TAG, responseString);

		// 解绑定成功
		if (errorCode == 0) {
			// A non-zero errorCode only produces the log line above.
			Logger.debug(TAG,"解绑成功");
		}

	}

	@Override
	public void onBind(Context context, int errorCode, String appid,String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Logger.debug(TAG, responseString);

		// 绑定成功
		if (errorCode == 0) {
			// The channelId is submitted only after a bind with errorCode 0. Any other code logs
			// the response and stops.
			Logger.debug(TAG,"绑定成功");
			//提交百度服务端分配的channelId
			new WebServiceCall(new EndpointRegisterRequest(new PushParam(channelId)), new PushChannelIdCallback(this));

		}
	}

	@Override
	public void onListTags(Context context, int arg1, List tags, String requestId) {
		Logger.debug(TAG, "onListTags errorCode=" + arg1 + " tags=" + tags);
	}



	@Override
	public void onSetTags(Context context, int arg1, List sucessTags,
			List failTags, String arg4) {
		Logger.debug(TAG,"onSetTags errorCode=" + arg1 + " sucessTags=" + sucessTags
				+ " failTags=" + failTags + " requestId=" + arg4);
	}


	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Logger.debug(TAG,messageString);

		
		// 自定义内容获取方式，mykey和myvalue对应透传消息推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			// Content that is not valid JSON is printed and otherwise ignored.
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					String myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onNotificationClicked(Context arg0, String arg1, String arg2,
			String arg3) {
		String notifyString = "通知点击 title=\"" + arg1 + "\" description=\"" + arg2
				+ "\" customContent=" + arg3;
		Logger.debug(TAG, notifyString);

		// Handling uses only the custom content string, not the title or description.
		handleMessage(arg0,arg3);
	}

	private void handleMessage(Context arg0, String message) {

		if (!TextUtils.isEmpty(message)) {
			JSONObject json = null;
			try {
				json = new JSONObject(message);
				// Content without "msg-type" does nothing. For example,
				// {"msg-type":"ALBUM-IN-PROCESS"} opens the order screen.
				if (!json.isNull("msg-type")) {
					String msgType = json.getString("msg-type");
					//message type handle
					switch (MsgType.getTypeByName(msgType)) {

					//打开订单

					case ALBUM_IN_PROCESS:
						Intent it = new Intent();
						it.setClass(arg0.getApplicationContext(), OrderActivity.class);
						// NEW_TASK is required because the activity is started from the
						// application context rather than an activity.
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						arg0.getApplicationContext().startActivity(it);

						break;

					// UNKNOWN, returned for any name that does not match, does nothing.
					default:

						break;
					}
				}
			} catch (JSONException e) {
				// Malformed JSON is printed, and no activity is started.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDelTags(Context context, int errorcode, List successTags,
			List failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorcode
				+ " sucessTags=" + successTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Logger.debug(TAG,responseString);
	}

	@Override
	public void onNotificationArrived(Context context, String title,
			String message, String customContentString) {
		String notifyString = "onNotificationArrived  title=\"" + title
				+ "\" description=\"" + message + "\" customContent="
				+ customContentString;
		Logger.debug(TAG,notifyString);
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				// Same "mykey" parsing as onMessage. A parse failure is printed and ignored.
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					String myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public enum MsgType {

		 UNKNOWN("UNKNOWN"),
		//album order in process
		 ALBUM_IN_PROCESS("ALBUM-IN-PROCESS");

		 String name;

		 MsgType(String name) {
			this.name = name;
		}
		public String getName() {
			return name;
		}


		/**
		 * Names match exactly and case-sensitively. For example, "album-in-process" returns
		 * UNKNOWN, and a null name also gives UNKNOWN because equals(null) is false.
		 */
		public static MsgType getTypeByName(String name) {
			MsgType types[] = MsgType.values();
			for (MsgType msgType : types) {
				if(msgType.getName().equals(name)) return msgType;
			}
			return UNKNOWN;
		}
	}

}
