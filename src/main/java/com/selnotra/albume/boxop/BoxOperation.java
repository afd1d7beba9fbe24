/*
 * Holds a process-wide singleton that sets up a global box communication environment and then
 * drives a BoxClient through requests built with createHttpApi and run with execApi. getInstance
 * refreshes the static user id and token from preferences and creates the instance on first use.
 * The constructor registers the thread and calls initEnv, which runs the native setup once per
 * process, using MyApplication.commEnvReady as the guard. Callers first connect a BoxClient
 * through a new ScsSession, then sync tables, upload media, run imports or read statistics, and
 * finally call closeClient; releaseInstance exits the environment. The static credential fields
 * are shared by every call, so getInstance must run before connect or connectToDevice reads them.
 */
package com.selnotra.albume.boxop;

import android.content.ContentValues;

import com.selnotra.albume.AppConfig;
import com.selnotra.albume.MyApplication;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.model.box.BoxServiceClientImpl;
import com.selnotra.albume.model.box.HttpTraverser;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.model.box.ScsSession;
import com.selnotra.albume.model.box.SessionHttpRequest;
import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.model.datasource.SyncEntity.SyncTableType;
import com.selnotra.albume.util.DateUtil2;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.util.TypeTools;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @brief Box服务相关的操作
 */
public class BoxOperation {
	public static final String TAG = BoxOperation.class.getSimpleName();
	/**
	 * The single instance; set by the constructor and by getInstance, and cleared only by
	 * releaseInstance.
	 */
	private static BoxOperation instance = null;
	private static String endpointType = "android";
	/**
	 * Static user id and token, refreshed from preferences by getInstance and initEnv, and read by
	 * both connect methods and by the upload log lines.
	 */
	private static Long userId;
	/**
	 * Read from preferences when the class loads and read again in initEnv, so it reflects the
	 * stored SN at the last environment setup.
	 */
	private static String endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
	/**
	 * Passed as the last argument of BoxClient.connect in both connect methods.
	 */
	private static String gatewayUrl = "http://127.0.0.1:20151";
	/**
	 * Host used both for the global environment setup and for each ScsSession created by the
	 * connect methods.
	 */
	private static String serverHost = "api.mediabox.example";
	private static String deviceType = "device";
	private static String token;
	/**
	 * Static, so each connect call overwrites it and the last caller's device id wins.
	 */
	private static String deviceId;
	/**
	 * Read and cleared by closeEnv, which disconnects it and destroys its session.
	 */
	private BoxClient boxClient;

	/*
	 * 初始化box的环境
	 */
	private BoxOperation() {
		// Runs before initEnv, so the constructing thread is registered before the environment
		// setup begins.
		ToolboxImpl.registerThread();
		Logger.error(TAG, "new BoxOperation");
		// Builds the config path as filesDir + SEPARATOR + "boxConfig" + SEPARATOR +
		// "scs_config.cfg".
		String sProcName = MyApplication.getAppContext().getFilesDir() + AppConfig.SEPARATOR + "boxConfig" + AppConfig.SEPARATOR + "scs_config.cfg";
		// The result is only logged, so construction succeeds even when setup fails; commEnvReady
		// records the real outcome.
		int iBoxEnvResult = initEnv(sProcName);
		Logger.error(TAG, "initBoxEnv result:" + iBoxEnvResult);
		instance = this;
	}

	/**
	 * 初始化box的环境
	 * 
	 * @return int
	 */
	private int initEnv(String sxml) {
		// Stays -1 when the environment is already ready, so a -1 here can also mean "nothing to
		// do" and not only a failure.
		int iResult = -1;
		// Guard that makes the native setup run once; after a success, later instances skip it
		// until releaseInstance resets the flag.
		if (!MyApplication.commEnvReady) {
			userId = Preference.getLong(SharedPreferencesKey.UserId);
			token = Preference.getString(SharedPreferencesKey.Token);
			endpointKeyId = Preference.getString(SharedPreferencesKey.SN);
			Logger.error(TAG, "UserId: " + userId);
			Logger.error(TAG, "Token：" + (token == null ? "null" : "******"));
			Logger.error(TAG, "EndPointKeyId：" + endpointKeyId);
			// Without a user id or token the native setup is not attempted, the flag stays false
			// and -1 is returned.
			if (userId == 0 || token == null || token.length() == 0) {
				Logger.error(TAG, "m_userId, m_userToken is null");
				MyApplication.commEnvReady = false;
				return iResult;
			}
			// Passes the literal "android" as the endpoint type, the same value held by
			// endpointType.
			iResult = BoxServiceClientImpl.initCommEnv(sxml, serverHost, userId, token, "android", endpointKeyId);
			// Any nonzero code from the native setup leaves the flag false, so the next new
			// instance tries again.
			if (iResult != 0) {
				Logger.error(TAG, "初始化全局的通讯环境失败");
				MyApplication.commEnvReady = false;
			} else {
				Logger.error(TAG, "初始化全局的通讯环境成功");
				MyApplication.commEnvReady = true;
			}
		}
		return iResult;
	}

	/**
	 * Note：获取BoxOperation实例对象
	 */
	public static BoxOperation getInstance() {
		BoxOperation ret = null;
		Logger.error(TAG, "--[sInstance  " + instance);
		// Credentials are re-read on every call, so a later connect uses whatever is currently
		// stored, even when the instance already exists.
		userId = Preference.getLong(SharedPreferencesKey.UserId);
		token = Preference.getString(SharedPreferencesKey.Token);
		// Returns null without creating or touching the instance when no user is logged in;
		// callers must handle a null result.
		if (userId == null || userId == 0 || token.length() == 0) {
			Logger.error(TAG, "UserId is null");
			return ret;
		}
		// Lazy creation; the constructor also assigns instance, so both paths leave the same
		// object stored.
		if (instance == null) {
			instance = new BoxOperation();
		}
		ret = instance;
		return ret;
	}

	/**
	 * Note：释放实例
	 */
	public static int releaseInstance() {
		// Returns 0 when there was no instance, because nothing had to be exited.
		int iResult = 0;
		/**
		 * 执行退出Box 重置Instance
		 */
		if (instance != null) {
			// The environment is exited only when an instance exists; its return code becomes the
			// result.
			iResult = BoxServiceClientImpl.exitCommEnv();
			if (iResult == 0) {
				Logger.error(TAG, "清理全局的通讯环境成功");
			} else {
				Logger.error(TAG, "清理全局的通讯环境失败");
			}
			// The flag is reset even when the exit fails, so the next initEnv always re-runs the
			// setup.
			MyApplication.commEnvReady = false;
		}
		// Cleared in every case, so the next getInstance builds a new object and re-runs initEnv.
		instance = null;
		return iResult;
	}

	/**
	 * 连接设备
	 * 
	 * @param lDeviceId
	 * @param bsc
	 * @return int
	 */
	public int connectToDevice(long lDeviceId, BoxClient bsc) {
		// Returns -1 for a null client or missing credentials; otherwise it returns the first
		// nonzero code from session creation or client connect, or 0.
		int iResult = -1;
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		// The static deviceId is set before any check, so it changes even when this call returns
		// early.
		deviceId = String.valueOf(lDeviceId);
		Logger.debug(TAG, "DEVICE ID " + deviceId);
		if (null == bsc) {
			Logger.error(TAG, "--[bsc: " + bsc);
			return iResult;
		}
		// String.valueOf of a long is never null or empty, so here only the user id and token can
		// fail this check.
		if (userId == 0 || token == null || token.length() == 0 || deviceId == null || deviceId.length() == 0) {
			Logger.error(TAG, "UserId、Token or BoxId is null");
			return iResult;
		}
		ScsSession scsUhttpSession = new ScsSession();
		Logger.error(TAG, "token: ******");
		// Opens a session to serverHost for the "uhttp_gateway" service using deviceType and the
		// device id; any nonzero code is returned at once.
		iResult = scsUhttpSession.createSession(serverHost, deviceType, deviceId, "uhttp_gateway", 10, 10);
		Logger.error(TAG, scsUhttpSession.hashCode() + "--[1 open  ScsUhttpSession result:--[" + iResult);
		if (iResult != 0) {
			return iResult;
		}
		// Binds the session to the client with the credentials, endpoint type and key and
		// gatewayUrl; closeClient later gets this session back through getSession to destroy it.
		iResult = bsc.connect(scsUhttpSession, userId, token, endpointType, endpointKeyId, gatewayUrl);
		Logger.error(TAG, bsc.hashCode() + "--[2 open  BoxServiceClient result:--[" + iResult);
		if (iResult != 0) {
			return iResult;
		}
		iResult = 0;
		return iResult;
	}

	/**
	 * Note：连接
	 * 
	 * @param BoxServiceClient
	 *            bsc
	 */
	public int connect(BoxClient bsc) {
		// Same steps as connectToDevice, except the device id comes from the stored DeviceId
		// preference instead of an argument.
		int iResult = -1;
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		if (null == bsc) {
			Logger.error(TAG, "--[bsc: " + bsc);
			return iResult;
		}
		// Overwrites the shared static deviceId with the stored value on each call.
		deviceId = String.valueOf(Preference.getLong(SharedPreferencesKey.DeviceId));
		Logger.debug(TAG, "DEVICE ID " + deviceId);
		if (userId == 0 || token == null || token.length() == 0 || deviceId == null || deviceId.length() == 0) {
			Logger.error(TAG, "UserId、Token or BoxId is null");
			return iResult;
		}
		ScsSession scsUhttpSession = new ScsSession();
		Logger.error(TAG, "token: ******");
		iResult = scsUhttpSession.createSession(serverHost, deviceType, deviceId, "uhttp_gateway", 10, 10);
		Logger.error(TAG, scsUhttpSession.hashCode() + "--[1 open  ScsUhttpSession result:--[" + iResult);
		if (iResult != 0) {
			return iResult;
		}
		iResult = bsc.connect(scsUhttpSession, userId, token, endpointType, endpointKeyId, gatewayUrl);
		Logger.error(TAG, bsc.hashCode() + "--[2 open  BoxServiceClient result:--[" + iResult);
		if (iResult != 0) {
			return iResult;
		}
		iResult = 0;
		return iResult;
	}

	/**
	 * Note：改变Raid的类型
	 * 
	 * @param BoxServiceClient
	 *            Client
	 * @param int raidType
	 */
	public int changeRaidType(BoxClient Client, int raidType) {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		int iResult = -1;

		// The client counts as connected only when it has a session, which is set up by connect or
		// connectToDevice.
		if (Client == null || Client.getSession() == null) {
			Logger.debug(TAG, "Box is not connected!!!!");
			return iResult;
		}

		SessionHttpRequest requestChange = Client.createHttpApi("box", "change-raid-type", "");
		// Credentials come straight from preferences here, not from the static fields.
		requestChange.setStringParam("user-id", Preference.getLong(SharedPreferencesKey.UserId) + "");
		requestChange.setStringParam("token", Preference.getString(SharedPreferencesKey.Token));
		requestChange.setLongParam("raid-type", raidType);
		// The execApi code is returned as is; 0 means the change request succeeded.
		iResult = Client.execApi(requestChange);
		return iResult;
	}

	/**
	 * Note：同步元数据列表
	 * 
	 * @param Client
	 * @param boxId
	 * @param keyName
	 * @param jsonKey
	 * @param dataType
	 */
	public int syncRecords(BoxClient Client, long boxId, String[] keyName, String[] jsonKey, String[] dataType) {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		int iResult = -1;

		if (Client == null || Client.getSession() == null) {
			Logger.debug(TAG, "Box is not connected!!!!");
			return iResult;
		}

		// Each box keeps its own revision in a preference named boxId + "revision"; for box 7 the
		// key is "7revision". When it is absent or empty, sync starts from 0.0.
		double remoteRevision = 0.0;
		if (Preference.getStringByName(boxId + "revision") != null && Preference.getStringByName(boxId + "revision").length() > 0) {
			remoteRevision = Double.parseDouble(Preference.getStringByName(boxId + "revision"));
		}
		// Asks the shared-metadata module for metadata shared to this user that changed after
		// last-revision.
		SessionHttpRequest traverseRequest = Client.createHttpApi("shared-metadata", "traverse-to-me-metadata", "");
		traverseRequest.setDoubleParam("last-revision", remoteRevision);
		HttpTraverser traverser = new HttpTraverser();
		// The page size of 100 matches the count == 100 check below, which decides whether another
		// page is fetched.
		traverser.create(traverseRequest, 100);
		traverser.begin();
		long recordHandle;
		int count = 0;
		ContentValues values = new ContentValues();
		// nextRecord returns 0 once the page is exhausted, which ends the loop.
		while ((recordHandle = traverser.nextRecord()) != 0) {
			count++;
			values.clear();
			// keyName, jsonKey and dataType are parallel arrays walked by dataType's length, so
			// the other two must be at least as long. A type string outside the five handled
			// leaves that column unset.
			for (int i = 0; i < dataType.length; i++) {
				// The null test is on the whole record, so a null record gives "" for every
				// column. Otherwise the defaults for missing fields are "0" for strings, -1 for
				// numbers and false for bool.
				if (JsonImpl.beNullValue(recordHandle)) {
					values.put(keyName[i], "");
				} else {
					if (dataType[i].equals("string")) {
						values.put(keyName[i], JsonImpl.getStringValueFromObj(recordHandle, jsonKey[i], "0"));
					} else if (dataType[i].equals("int")) {
						values.put(keyName[i], JsonImpl.getIntValueFromObj(recordHandle, jsonKey[i], -1));
					} else if (dataType[i].equals("double")) {
						values.put(keyName[i], JsonImpl.getDoubleValueFromObj(recordHandle, jsonKey[i], -1));
					} else if (dataType[i].equals("long")) {
						values.put(keyName[i], JsonImpl.getLongValueFromObj(recordHandle, jsonKey[i], -1L));
					} else if (dataType[i].equals("bool")) {
						values.put(keyName[i], JsonImpl.getBoolValueFromObj(recordHandle, jsonKey[i], false));
					}
				}
			}
			// boxId and shared = 2 are added after the mapped columns and override any column with
			// the same name.
			values.put("boxId", boxId);
			values.put("shared", 2);
			// The revision is saved after every record, so an interrupted run resumes after the
			// last record read. A revision of 1234 is stored as "1234.0", which Double.parseDouble
			// reads back; a missing one is stored as "-1.0".
			Preference.putStringByName(boxId + "revision", JsonImpl.getDoubleValueFromObj(recordHandle, "revision", -1) + "");
			try {
				// A ParseException is only printed and the loop goes on; the revision for that
				// record has already been saved.
				SyncWorker.getInstance().saveMetadata(values);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
		// The returned code is this page's end() result; the code from a recursive call below is
		// discarded.
		iResult = traverser.end();

		// 一次最多取100条，取满时继续同步
		if (count == 100) {
			syncRecords(Client, boxId, keyName, jsonKey, dataType);
		}

		return iResult;

	}

	/**
	 * @ingroup box client
	 * @brief 同步文件库记录列表
	 * @param[in] Client boxservice client
	 * @param[in] tag 表类型
	 * @param[in] keyName 数据库field的keyName，可自定义
	 * @param[in] jsonKey 字段名称，列出表含有哪些字段
	 * @param[in] dataType 字段类型 string int double long bool
	 * @return 如果此方法没有错误发生返回0 如果出错，返回对应错误码
	 */
	public int syncTable(BoxClient Client, SyncTableType tag, String[] keyName, String[] jsonKey, String[] dataType) {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		int iResult = -1;

		if (Client == null || Client.getSession() == null) {
			Logger.debug(TAG, "Box is not connected!!!!");
			return iResult;
		}

		// Maps each table type to its module name and stored revision key; any other tag leaves
		// tagName null, so no traversal runs and -1 is returned.
		String tagName = null;
		double remoteRevision = 0.0;
		switch (tag) {
			case MetadataTable:
				tagName = "metadata";
				// Every table reads its own revision preference and falls back to 0.0 when it is
				// missing or empty, so a first sync fetches from the start.
				if (Preference.getString(SharedPreferencesKey.Metadata_Revision) != null
						&& Preference.getString(SharedPreferencesKey.Metadata_Revision).length() > 0) {
					remoteRevision = Double.parseDouble(Preference.getString(SharedPreferencesKey.Metadata_Revision));
				}
				break;
			case FavoritesTable:
				tagName = "favorite";
				if (Preference.getString(SharedPreferencesKey.Favorite_Revision) != null && Preference.getString(SharedPreferencesKey.Favorite_Revision).length() > 0) {
					remoteRevision = Double.parseDouble(Preference.getString(SharedPreferencesKey.Favorite_Revision));
				}
				break;
			case FavoritesMetadataTable:
				tagName = "favorite-metadata";
				if (Preference.getString(SharedPreferencesKey.Favorite_Metadata_Revisioin) != null && Preference.getString(SharedPreferencesKey.Favorite_Metadata_Revisioin).length() > 0) {
					remoteRevision = Double.parseDouble(Preference.getString(SharedPreferencesKey.Favorite_Metadata_Revisioin));
				}
				break;
			case MetadataLikedTable:
				tagName = "liked-metadata";
				if (Preference.getString(SharedPreferencesKey.Liked_Metadata_Revision) != null && Preference.getString(SharedPreferencesKey.Liked_Metadata_Revision).length() > 0) {
					remoteRevision = Double.parseDouble(Preference.getString(SharedPreferencesKey.Liked_Metadata_Revision));
				}
				break;
			case SharedMetadataTable:
				tagName = "shared-metadata";
				if (Preference.getString(SharedPreferencesKey.Shared_Metadata_Revision) != null
						&& Preference.getString(SharedPreferencesKey.Shared_Metadata_Revision).length() > 0) {
					remoteRevision = Double.parseDouble(Preference.getString(SharedPreferencesKey.Shared_Metadata_Revision));
				}
				break;
			case SharedFavoritesTable:
				tagName = "shared-favorite";
				if (Preference.getString(SharedPreferencesKey.Shared_Favorite_Revision) != null
						&& Preference.getString(SharedPreferencesKey.Shared_Favorite_Revision).length() > 0) {
					remoteRevision = Double.parseDouble(Preference.getString(SharedPreferencesKey.Shared_Favorite_Revision));
				}
				break;
			case MetadataPrivateTable:
				tagName = "private-metadata";
				if (Preference.getString(SharedPreferencesKey.Privated_Metadata_Revision) != null
						&& Preference.getString(SharedPreferencesKey.Privated_Metadata_Revision).length() > 0) {
					remoteRevision = Double.parseDouble(Preference.getString(SharedPreferencesKey.Privated_Metadata_Revision));
				}
				break;
			default:
				break;
		}
		if (tagName != null) {
			SessionHttpRequest traverseRequest = Client.createHttpApi(tagName, "traverse", "");
			traverseRequest.setDoubleParam("last-revision", remoteRevision);
			// Sends exclude-mime as the string "false" together with the revision.
			traverseRequest.setStringParam("exclude-mime", "false");
			HttpTraverser traverser = new HttpTraverser();
			traverser.create(traverseRequest, 100);
			traverser.begin();
			long recordHandle;
			int count = 0;
			ContentValues values = new ContentValues();
			while ((recordHandle = traverser.nextRecord()) != 0) {
				count++;
				values.clear();
				for (int i = 0; i < dataType.length; i++) {
					// A null record gives "" for every column. Unlike syncRecords, missing fields
					// here default to "", 0 or false.
					if (JsonImpl.beNullValue(recordHandle)) {
						values.put(keyName[i], "");
					} else {
						if (dataType[i].equals("string")) {
							values.put(keyName[i], JsonImpl.getStringValueFromObj(recordHandle, jsonKey[i], ""));
						} else if (dataType[i].equals("int")) {
							values.put(keyName[i], JsonImpl.getIntValueFromObj(recordHandle, jsonKey[i], 0));
						} else if (dataType[i].equals("double")) {
							values.put(keyName[i], JsonImpl.getDoubleValueFromObj(recordHandle, jsonKey[i], 0));
						} else if (dataType[i].equals("long")) {
							values.put(keyName[i], JsonImpl.getLongValueFromObj(recordHandle, jsonKey[i], 0));
						} else if (dataType[i].equals("bool")) {
							values.put(keyName[i], JsonImpl.getBoolValueFromObj(recordHandle, jsonKey[i], false));
						}
					}
				}
				JsonImpl.getDoubleValueFromObj(recordHandle, "revision", 0);
				// The record's revision goes into the values as a double, or -1 when the record
				// has none.
				values.put("revision", JsonImpl.getDoubleValueFromObj(recordHandle, "revision", -1));
				// Each record is handed to SyncWorker together with the tag, so the worker knows
				// which table it belongs to.
				SyncWorker.getInstance().applyChange(values, tag);
			}
			iResult = traverser.end();
			// 一次最多取100条，取满时继续同步
			if (count == 100) {
				syncTable(Client, tag, keyName, jsonKey, dataType);
			}
		}
		return iResult;
	}

	/**
	 * Note：添加记录
	 * 
	 * @param boxClient
	 * @param tag
	 * @param metadataId
	 * @param operate
	 *            未使用，操作固定为 add
	 * @param value
	 */
	public int addRecord(BoxClient boxClient, String tag, String metadataId, String operate, Map<String, Object> value) {
		int iResult = -1;

		// The operate argument is never read; the action is always "add" under the given module
		// and metadata id.
		SessionHttpRequest request = boxClient.createHttpApi(tag, "add", metadataId);
		// Returns -1 when no request could be created or when there are no values.
		if (request == null || value == null) {
			return iResult;
		}
		Iterator<?> iter = value.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
			// Each value becomes a request parameter by its classified type. Int and long both go
			// through their string form, so Integer 5 becomes "5" and then 5L; booleans are sent
			// as the strings "true" or "false".
			TypeTools.DateType type = TypeTools.classify(entry.getValue());
			switch (type) {
				case int_type:
					iResult = request.setLongParam((String) entry.getKey(), Long.parseLong(entry.getValue() + ""));
					break;
				case double_type:
					iResult = request.setDoubleParam((String) entry.getKey(), (Double) entry.getValue());
					break;
				case string_type:
					iResult = request.setStringParam((String) entry.getKey(), (String) entry.getValue());
					break;
				case boolean_type:
					iResult = request.setStringParam((String) entry.getKey(), (Boolean) entry.getValue() ? "true" : "false");
					break;
				case long_type:
					iResult = request.setLongParam((String) entry.getKey(), Long.parseLong(entry.getValue() + ""));
					break;
				// An unclassified value keeps the previous iResult. If it is the first entry, that
				// is still -1 and the check below aborts; after a successful setter it is 0 and
				// the loop continues.
				default:
					Logger.error(TAG, "map没找到类型！类型为：" + (String) entry.getKey());
					break;
			}
			// A failed setter deletes the request and returns that setter's code.
			if (iResult != 0) {
				request.delete();
				return iResult;
			}
		}
		// On an exec failure the request is deleted and the exec code is returned.
		iResult = boxClient.execApi(request);
		if (iResult != 0) {
			request.delete();
			return iResult;
		}
		// The delete result is reported as well, so 0 is returned only when both exec and delete
		// succeed.
		iResult = request.delete();
		if (iResult != 0) {
			return iResult;
		}
		iResult = 0;

		return iResult;
	}

	/**
	 * 上传文件
	 * 
	 * @param boxClient
	 * @param metadataId
	 * @param jsonMap
	 * @param infoMap
	 * @return int
	 */
	public int uploadMedia(BoxClient boxClient, String metadataId, Map<String, Object> jsonMap, Map<String, String> infoMap) {
		int iResult = -1;

		// Registers the metadata record first; the server's reply then decides whether the media
		// file and the thumbnail still need uploading.
		SessionHttpRequest request = boxClient.createHttpApi("metadata", "add", metadataId);
		if (request == null) {
			return iResult;
		}
		// Converts parameters the same way as addRecord, and any failed setter deletes the request
		// and returns.
		Iterator<?> iter = jsonMap.entrySet().iterator();
		while (iter.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<String, ?> entry = (Map.Entry<String, ?>) iter.next();
			TypeTools.DateType type = TypeTools.classify(entry.getValue());
			switch (type) {
				case int_type:
					iResult = request.setLongParam((String) entry.getKey(), Long.parseLong(entry.getValue() + ""));
					break;
				case double_type:
					iResult = request.setDoubleParam((String) entry.getKey(), (Double) entry.getValue());
					break;
				case string_type:
					iResult = request.setStringParam((String) entry.getKey(), (String) entry.getValue());
					break;
				case boolean_type:
					iResult = request.setStringParam((String) entry.getKey(), (Boolean) entry.getValue() ? "true" : "false");
					break;
				case long_type:
					iResult = request.setLongParam((String) entry.getKey(), Long.parseLong(entry.getValue() + ""));
					break;

				default:
					Logger.error(TAG, "map没找到类型！类型为：" + (String) entry.getKey());
					break;
			}
			if (iResult != 0) {
				request.delete();
				return iResult;
			}
		}
		iResult = boxClient.execApi(request);
		if (iResult != 0) {
			Logger.debug(TAG, "--[ 上传 记录 失败！");
			request.delete();
			return iResult;
		}
		Logger.debug(TAG, "--[ 上传 记录 成功！");
		// The checksum is read from jsonMap as a String, and the local file paths come from
		// infoMap under filePath and thumbPath.
		String checksum = (String) jsonMap.get("checksum");
		String mediaUrl = infoMap.get("filePath");
		String thumbUrl = infoMap.get("thumbPath");

		// A zero message handle means there is no reply to inspect, so -1 is returned.
		long json_msg = request.getMessage();
		if (json_msg == 0) {
			return -1;
		}
		// The server's existing_metadata_id takes precedence; an empty or blank value falls back
		// to the caller's metadataId.
		String strMetadataId = JsonImpl.getStringValueFromObj(json_msg, "existing_metadata_id", "");
		Logger.debug(TAG, "--[ mediaId " + strMetadataId);
		if (strMetadataId.trim().equals("")) {
			strMetadataId = metadataId;
		}

		// The flag defaults to true, so the media upload is attempted when the reply omits it.
		Boolean needUploadMedia = JsonImpl.getBoolValueFromObj(json_msg, "need_upload_media", true);
		Logger.debug(TAG, "--[" + strMetadataId + "  needUploadMedia: " + needUploadMedia);
		if (needUploadMedia) {
			// When existing_media_size is present, true and that size are passed to the upload;
			// otherwise false and 0.
			boolean existingMedia = !JsonImpl.beNullValueFromObj(json_msg, "existing_media_size");
			Logger.debug(TAG, "--[" + strMetadataId + "  existingMedia: " + existingMedia);
			iResult = boxClient.uploadMedia(strMetadataId, mediaUrl, checksum, existingMedia, existingMedia ? JsonImpl.getLongValueFromObj(json_msg, "existing_media_size", 0) : 0);
			if (iResult == 0) {
				Logger.debug(TAG, "--[ 上传 " + jsonMap.get("metadata-type").toString() + " 成功！");
				// 上传成功的文件
				Logger.debug("File Url: ", "http://192.168.0.159:20151" + "/metadata/-/" + strMetadataId + "?op=download&user-id=" + userId + "&endpoint-type=android&endpoint-key-id="
						+ endpointKeyId + "&token=******" + "&file-type=media");
			} else {
				Logger.debug(TAG, "--[ 上传 " + jsonMap.get("metadata-type").toString() + " 失败！");
			}
		}

		// The thumbnail step runs whatever the media upload returned, and its flag also defaults
		// to true.
		Boolean needUploadThumb = JsonImpl.getBoolValueFromObj(json_msg, "need_upload_thumb", true);
		Logger.debug(TAG, "--[" + strMetadataId + "  needUploadThumb: " + needUploadThumb);
		if (needUploadThumb) {
			boolean existingThumb = !JsonImpl.beNullValueFromObj(json_msg, "existing_thumb_size");
			Logger.debug(TAG, "--[" + strMetadataId + "  existingThumb: " + existingThumb);
			int thumbResult = boxClient.uploadThumbnail(strMetadataId, thumbUrl, checksum, existingThumb, existingThumb ? JsonImpl.getLongValueFromObj(json_msg, "existing_thumb_size", 0) : 0);
			// The first failure wins: media 5 and thumbnail 7 give 5, while media 0 and thumbnail
			// 7 give 7. When no media upload ran, iResult is still the 0 from execApi.
			if (iResult == 0) {
				iResult = thumbResult;
			}
			if (thumbResult == 0) {
				Logger.debug(TAG, "--[ 上传 缩略图 成功！");
				Logger.debug("Thumbnail Url: ", "http://192.168.0.181:20151" + "/metadata/-/" + strMetadataId + "?op=download&user-id=" + userId + "&endpoint-type=android&endpoint-key-id="
						+ endpointKeyId + "&token=******" + "&file-type=thumbnail");
			} else {
				Logger.debug(TAG, "--[ 上传 缩略图 失败！");
			}
		}
		// Here the delete result is not checked, unlike in addRecord.
		request.delete();
		return iResult;
	}

	/**
	 * Note: 执行下载缩略图
	 * 
	 * @param String
	 *            mediaId, BoxServiceClient boxClient, String filePath
	 * @return int
	 */
	public int executeCommand(String mediaId, BoxClient bsc, String filePath) {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		// Downloads the thumbnail for mediaId to filePath and returns the client's code unchanged.
		return bsc.downloadThumbnail(mediaId, filePath);
	}

	/**
	 * 开始导入
	 * 
	 * @param taskId
	 * @param bsc
	 * @return boolean
	 */
	public boolean startImport(String taskId, BoxClient bsc) {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		boolean bResult = false;

		// A null client gives false; so does a nonzero exec code below, so false does not tell the
		// two apart.
		if (bsc == null) {
			return bResult;
		}
		// Asks the user module to start the import task with the given task id.
		SessionHttpRequest request = bsc.createHttpApi("user", "import", "");
		request.setStringParam("task-id", taskId);
		int iResult = bsc.execApi(request);
		if (iResult != 0) {
			return bResult;
		}
		bResult = true;

		return bResult;
	}

	/**
	 * 关闭session
	 * 
	 * @param bsc
	 * @return int
	 */
	public int closeClient(BoxClient bsc) {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		int iResult = -1;
		// The session is taken before disconnect so it can still be destroyed afterwards.
		ScsSession scsSession = null;
		if (bsc != null) {
			scsSession = bsc.getSession();
			// A failed disconnect returns at once and leaves the session open.
			iResult = bsc.disconnect();
			if (iResult != 0) {
				Logger.debug(TAG, "--[1 Closed boxServiceClient failure");
				return iResult;
			}
			Logger.debug(TAG, "--[1 Closed boxServiceClient successfully ");
		} else {
			Logger.debug(TAG, "--[1 BoxServiceClient is null");
		}
		// A null client leaves scsSession null, so both steps are skipped and 0 is returned.
		if (scsSession != null) {
			iResult = scsSession.destroySession();
			if (iResult != 0) {
				Logger.debug(TAG, "--[2 Closed scsUhttpSession failure");
				return iResult;
			}
			Logger.debug(TAG, "--[2 Closed scsUhttpSession successfully ");
		} else {
			Logger.debug(TAG, "--[2 ScsUhttpSession is null");
		}
		iResult = 0;
		return iResult;
	}

	/**
	 * Note: 执行下载文件
	 * 
	 * @param String
	 *            mediaId, BoxServiceClient boxClient, String filePath
	 * @return int
	 */
	public int executeQuery(String mediaId, BoxClient bsc, String filePath) {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		// Downloads the media file for mediaId to filePath and returns the client's code
		// unchanged.
		return bsc.downloadMedia(mediaId, filePath);

	}

	/**
	 * 获取导入状态
	 * 
	 * @param taskId
	 * @param bsc
	 * @return Map
	 */
	public Map<String, Object> getImportStatus(String taskId, BoxClient bsc) {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		Map<String, Object> resultMap = null;

		// Queries the import task's progress: totals plus copied and parsed counts and sizes for
		// photos and movies.
		SessionHttpRequest request = bsc.createHttpApi("user", "get-import-status", "");
		request.setStringParam("task-id", taskId);
		int iResult = bsc.execApi(request);
		if (iResult != 0) {
			Logger.debug(TAG, "--------Fail to exec!!!!!!!!!");
		} else {
			long json_msg = request.getMessage();
			// Missing fields default to "0" for strings and -1 for counts and sizes.
			String user_id = JsonImpl.getStringValueFromObj(json_msg, "user_id", "0");
			String task_id = JsonImpl.getStringValueFromObj(json_msg, "task_id", "0");
			int total_file_count = JsonImpl.getIntValueFromObj(json_msg, "total_file_count", -1);
			int total_file_size = JsonImpl.getIntValueFromObj(json_msg, "total_file_size", -1);
			int photo_file_count = JsonImpl.getIntValueFromObj(json_msg, "photo_file_count", -1);
			int photo_file_size = JsonImpl.getIntValueFromObj(json_msg, "photo_file_size", -1);
			int movie_file_count = JsonImpl.getIntValueFromObj(json_msg, "movie_file_count", -1);
			int movie_file_size = JsonImpl.getIntValueFromObj(json_msg, "movie_file_size", -1);

			int copied_total_file_count = JsonImpl.getIntValueFromObj(json_msg, "copied_total_file_count", -1);
			int copied_total_file_size = JsonImpl.getIntValueFromObj(json_msg, "copied_total_file_size", -1);
			int copied_photo_file_count = JsonImpl.getIntValueFromObj(json_msg, "copied_photo_file_count", -1);
			int copied_photo_file_size = JsonImpl.getIntValueFromObj(json_msg, "copied_photo_file_size", -1);
			int copied_movie_file_count = JsonImpl.getIntValueFromObj(json_msg, "copied_movie_file_count", -1);
			int copied_movie_file_size = JsonImpl.getIntValueFromObj(json_msg, "copied_movie_file_size", -1);

			int parsed_total_file_count = JsonImpl.getIntValueFromObj(json_msg, "parsed_total_file_count", -1);
			int parsed_total_file_size = JsonImpl.getIntValueFromObj(json_msg, "parsed_total_file_size", -1);
			int parsed_photo_file_count = JsonImpl.getIntValueFromObj(json_msg, "parsed_photo_file_count", -1);
			int parsed_photo_file_size = JsonImpl.getIntValueFromObj(json_msg, "parsed_photo_file_size", -1);
			int parsed_movie_file_count = JsonImpl.getIntValueFromObj(json_msg, "parsed_movie_file_count", -1);
			int parsed_movie_file_size = JsonImpl.getIntValueFromObj(json_msg, "parsed_movie_file_size", -1);

			String status = JsonImpl.getStringValueFromObj(json_msg, "status", "0");
			Logger.debug(TAG, "--------user_id " + user_id);
			Logger.debug(TAG, "--------task_id " + task_id);
			Logger.debug(TAG, "--------total_file_count  " + total_file_count);
			Logger.debug(TAG, "--------total_file_size  " + total_file_size);
			Logger.debug(TAG, "--------photo_file_count  " + photo_file_count);
			Logger.debug(TAG, "--------photo_file_size  " + photo_file_size);
			Logger.debug(TAG, "--------movie_file_count  " + movie_file_count);
			Logger.debug(TAG, "--------movie_file_size  " + movie_file_size);

			Logger.debug(TAG, "--------copied_total_file_count  " + copied_total_file_count);
			Logger.debug(TAG, "--------copied_total_file_size  " + copied_total_file_size);
			Logger.debug(TAG, "--------copied_photo_file_count  " + copied_photo_file_count);
			Logger.debug(TAG, "--------copied_photo_file_size  " + copied_photo_file_size);
			Logger.debug(TAG, "--------copied_movie_file_count  " + copied_movie_file_count);
			Logger.debug(TAG, "--------copied_movie_file_size  " + copied_movie_file_size);

			Logger.debug(TAG, "--------parsed_total_file_count  " + parsed_total_file_count);
			Logger.debug(TAG, "--------parsed_total_file_size  " + parsed_total_file_size);
			Logger.debug(TAG, "--------parsed_photo_file_count  " + parsed_photo_file_count);
			Logger.debug(TAG, "--------parsed_photo_file_size  " + parsed_photo_file_size);
			Logger.debug(TAG, "--------parsed_movie_file_count  " + parsed_movie_file_count);
			Logger.debug(TAG, "--------parsed_movie_file_size  " + parsed_movie_file_size);
			Logger.debug(TAG, "--------status  " + status);

			// The map is built only when status is not "0", so null means either an exec failure
			// or a status of "0" or none at all.
			if (!status.equals("0")) {
				resultMap = new HashMap<String, Object>();
				resultMap.put("user_id", user_id);
				resultMap.put("task_id", task_id);
				resultMap.put("total_file_count", total_file_count);
				resultMap.put("total_file_size", total_file_size);
				resultMap.put("photo_file_count", photo_file_count);
				resultMap.put("photo_file_size", photo_file_size);
				resultMap.put("movie_file_count", movie_file_count);
				resultMap.put("movie_file_size", movie_file_size);

				resultMap.put("copied_total_file_count", copied_total_file_count);
				resultMap.put("copied_total_file_size", copied_total_file_size);
				resultMap.put("copied_photo_file_count", copied_photo_file_count);
				resultMap.put("copied_photo_file_size", copied_photo_file_size);
				resultMap.put("copied_movie_file_count", copied_movie_file_count);
				resultMap.put("copied_movie_file_size", copied_movie_file_size);

				resultMap.put("parsed_total_file_count", parsed_total_file_count);
				resultMap.put("parsed_total_file_size", parsed_total_file_size);
				resultMap.put("parsed_photo_file_count", parsed_photo_file_count);
				resultMap.put("parsed_photo_file_size", parsed_photo_file_size);
				resultMap.put("parsed_movie_file_count", parsed_movie_file_count);
				resultMap.put("parsed_movie_file_size", parsed_movie_file_size);
				resultMap.put("status", status);
				Logger.debug(TAG, "--------End--------\n\n");
				return resultMap;
			}

		}
		return resultMap;
	}

	/**
	 * Note: 关闭环境
	 * 
	 * @return int
	 */
	public int closeEnv() {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		int iResult = -1;
		ScsSession scsSession = null;
		// Works on the instance-held client rather than a passed one, and takes its session before
		// disconnecting.
		if (boxClient != null) {
			scsSession = boxClient.getSession();
			iResult = boxClient.disconnect();
			if (iResult != 0) {
				// The field is cleared even when disconnect fails, and that path returns without
				// destroying the session.
				boxClient = null;
				Logger.debug(TAG, "--[1 Closed boxServiceClient failure");
				return iResult;
			}
			Logger.debug(TAG, "--[1 Closed boxServiceClient successfully ");
			boxClient = null;
		} else {
			Logger.debug(TAG, "--[1 BoxServiceClient is null");
		}

		if (scsSession != null) {
			iResult = scsSession.destroySession();
			if (iResult != 0) {
				Logger.debug(TAG, "--[2 Closed scsUhttpSession failure");
				return iResult;
			}
			Logger.debug(TAG, "--[2 Closed scsUhttpSession successfully ");
		} else {
			Logger.debug(TAG, "--[2 ScsUhttpSession is null");
		}
		// 0 means every step that ran succeeded, including when there was no client.
		iResult = 0;
		return iResult;

	}

	/**
	 * 获取统计信息
	 */
	public List<Map<String, Object>> getStatistics(BoxClient Client) {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		List<Map<String, Object>> resultList = null;

		// Fetches box-wide disk figures and per-user media totals in one request.
		SessionHttpRequest request = Client.createHttpApi("box", "get-statistic", "");
		int iResult = Client.execApi(request);

		// Returns null on an exec failure and a list, possibly empty, otherwise.
		if (iResult != 0) {
			return resultList;
		}

		long box_statistic = request.getMessage();
		// The reply holds a "box" object for disk space and a "users" object keyed by user id.
		long boxStatistics = JsonImpl.getJsonHandleFromObj(box_statistic, "box");
		long userStatistics = JsonImpl.getJsonHandleFromObj(box_statistic, "users");

		long diskTotalSize = JsonImpl.getLongValueFromObj(boxStatistics, "disk_total_space", -1);
		long diskfreeSize = JsonImpl.getLongValueFromObj(boxStatistics, "disk_free_space", -1);
		Logger.debug(TAG, "diskTotalSize: " + diskTotalSize);
		Logger.debug(TAG, "diskfreeSize: " + diskfreeSize);
		// Disk sizes are stored in preferences, as -1 when the reply lacks them.
		Preference.putLong(SharedPreferencesKey.Disk_Total_Size, diskTotalSize);
		Preference.putLong(SharedPreferencesKey.Disk_Free_Size, diskfreeSize);

		// Each key of the users object is a user id string, parsed below with Long.valueOf.
		String userIds[] = JsonImpl.getJsonKeysFromObj(userStatistics);

		resultList = new ArrayList<Map<String, Object>>();

		// 每个用户的媒体文件信息
		Long userId = 0L;
		Long movieTotalMediaSize = 0L;
		Long movieTotalThumbSize = 0L;
		Long movieTotalDuration = 0L;
		Long photoTotalMediaSize = 0L;
		Long photoTotalThumbSize = 0L;
		Integer movieCount = 0;
		Integer photoCount = 0;

		for (String strUserId : userIds) {
			Logger.debug(TAG, "--------Begin--------");
			Map<String, Object> resultMap = new HashMap<String, Object>();
			userId = Long.valueOf(strUserId);
			// Reset for each user, so a user without a movie or photo entry reports zeros rather
			// than the previous user's numbers.
			movieTotalMediaSize = 0L;
			movieTotalThumbSize = 0L;
			movieTotalDuration = 0L;
			photoTotalMediaSize = 0L;
			photoTotalThumbSize = 0L;
			movieCount = 0;
			photoCount = 0;
			long userStatisticsObj = JsonImpl.getJsonHandleFromObj(userStatistics, strUserId);

			// A zero handle means the user has no movie object, and the zeros stay.
			long movie = JsonImpl.getJsonHandleFromObj(userStatisticsObj, "movie");
			if (movie != 0) {
				movieCount = JsonImpl.getIntValueFromObj(movie, "count", -1);
				movieTotalMediaSize = JsonImpl.getLongValueFromObj(movie, "total_media_size", -1);
				movieTotalThumbSize = JsonImpl.getLongValueFromObj(movie, "total_thumb_size", -1);
				movieTotalDuration = JsonImpl.getLongValueFromObj(movie, "total_duration", -1);
			}
			long photo = JsonImpl.getJsonHandleFromObj(userStatisticsObj, "photo");
			if (photo != 0) {
				photoCount = JsonImpl.getIntValueFromObj(photo, "count", -1);
				// Photo sizes are read as strings with a "0" default and parsed, while movie sizes
				// are read as longs with a -1 default.
				photoTotalMediaSize = Long.valueOf(JsonImpl.getStringValueFromObj(photo, "total_media_size", "0"));
				photoTotalThumbSize = Long.valueOf(JsonImpl.getStringValueFromObj(photo, "total_thumb_size", "0"));
				Logger.debug(TAG, "");
			}
			Logger.debug(TAG, "--------user_id " + userId);
			Logger.debug(TAG, "--------movie_count  " + movieCount);
			Logger.debug(TAG, "--------movie_total_media_size  " + movieTotalMediaSize);
			Logger.debug(TAG, "--------movie_total_thumb_size  " + movieTotalThumbSize);
			Logger.debug(TAG, "--------moive_total_duration  " + movieTotalDuration);

			Logger.debug(TAG, "--------photo_count  " + photoCount);
			Logger.debug(TAG, "--------photo_total_media_size  " + photoTotalMediaSize);
			Logger.debug(TAG, "--------photo_total_thumb_size  " + photoTotalThumbSize);

			resultMap.put("user_id", userId);
			resultMap.put("movie_count", movieCount);
			resultMap.put("movie_total_media_size", movieTotalMediaSize);
			resultMap.put("movie_total_thumb_size", movieTotalThumbSize);
			// Duration is stored under the key moive_total_duration, which readers of the map must
			// match exactly.
			resultMap.put("moive_total_duration", movieTotalDuration);
			resultMap.put("photo_count", photoCount);
			resultMap.put("photo_total_media_size", photoTotalMediaSize);
			resultMap.put("photo_total_thumb_size", photoTotalThumbSize);

			resultList.add(resultMap);
			Logger.debug(TAG, "--------End--------\n\n");
		}
		return resultList;
	}

	/**
	 * 获取Box的基本信息
	 * 
	 * @return int
	 */
	public int getBoxInfo(BoxClient Client) {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		// Returns the box's raid_type, or -1 when not connected, on an exec failure or when the
		// field is missing.
		int iResult = -1;

		if (Client == null || Client.getSession() == null) {
			Logger.debug(TAG, "Box is not connected!!!!");
			return iResult;
		}
		SessionHttpRequest request = Client.createHttpApi("box", "get-info", "");

		request.setStringParam("user-id", Preference.getLong(SharedPreferencesKey.UserId) + "");
		request.setStringParam("token", Preference.getString(SharedPreferencesKey.Token));

		if (Client.execApi(request) == 0) {
			long message = request.getMessage();
			iResult = JsonImpl.getIntValueFromObj(message, "raid_type", -1);
			String sn = JsonImpl.getStringValueFromObj(message, "sn", "");
			// The box serial is saved as BoxSN, or "" when the reply lacks it.
			Preference.putString(SharedPreferencesKey.BoxSN, sn);
			JsonImpl.getBoolValueFromObj(message, "have_external_usb", false);
		}
		return iResult;
	}

	/**
	 * 准备导入
	 * 
	 * @param BoxServiceClient
	 *            Client
	 * @return Map
	 */
	public Map<String, Object> prepareImport(BoxClient Client) {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		Map<String, Object> resultMap = null;

		SessionHttpRequest request = Client.createHttpApi("user", "prepare-import", "");
		// Sends the device's time zone offset from DateUtil2 along with the prepare request.
		request.setStringParam("timezone", DateUtil2.getTimeZoneOffset());
		int iResult = Client.execApi(request);

		// Null means the exec failed; after a success the map is always built, with defaults of
		// "0" and -1 for missing fields.
		if (iResult != 0) {
			return resultMap;
		}

		long json_msg = request.getMessage();
		String task_id = JsonImpl.getStringValueFromObj(json_msg, "task_id", "0");
		int total_file_count = JsonImpl.getIntValueFromObj(json_msg, "total_file_count", -1);
		int total_file_size = JsonImpl.getIntValueFromObj(json_msg, "total_file_size", -1);
		int photo_file_count = JsonImpl.getIntValueFromObj(json_msg, "photo_file_count", -1);
		int photo_file_size = JsonImpl.getIntValueFromObj(json_msg, "photo_file_size", -1);
		int movie_file_count = JsonImpl.getIntValueFromObj(json_msg, "movie_file_count", -1);
		int movie_file_size = JsonImpl.getIntValueFromObj(json_msg, "movie_file_size", -1);
		resultMap = new HashMap<String, Object>();

		Logger.debug(TAG, "--------task_id " + task_id);
		Logger.debug(TAG, "--------total_file_count  " + total_file_count);
		Logger.debug(TAG, "--------total_file_size  " + total_file_size);
		Logger.debug(TAG, "--------photo_file_count  " + photo_file_count);
		Logger.debug(TAG, "--------photo_file_size  " + photo_file_size);
		Logger.debug(TAG, "--------movie_file_count  " + movie_file_count);
		Logger.debug(TAG, "--------movie_file_size  " + movie_file_size);

		resultMap.put("task_id", task_id);
		resultMap.put("total_file_count", total_file_count);
		resultMap.put("total_file_size", total_file_size);
		resultMap.put("photo_file_count", photo_file_count);
		resultMap.put("photo_file_size", photo_file_size);
		resultMap.put("movie_file_count", movie_file_count);
		resultMap.put("movie_file_size", movie_file_size);
		Logger.debug(TAG, "--------End--------\n\n");
		return resultMap;
	}

	/**
	 * Note：解绑
	 * 
	 * @param BoxServiceClient
	 *            Client
	 */
	public int unbindUser(BoxClient Client) {
		Logger.debug(TAG, Thread.currentThread().getId() + " -- " + Thread.currentThread().getName());
		int iResult = -1;

		if (Client == null || Client.getSession() == null) {
			Logger.debug(TAG, "Box is not connected!!!!");
			return iResult;
		}
		// Sends the stored user id and token to the user module's unbind action and returns the
		// exec code.
		SessionHttpRequest unbindRequest = Client.createHttpApi("user", "unbind", "");
		unbindRequest.setStringParam("user-id", Preference.getLong(SharedPreferencesKey.UserId) + "");
		unbindRequest.setStringParam("token", Preference.getString(SharedPreferencesKey.Token));
		iResult = Client.execApi(unbindRequest);
		return iResult;
	}
}
