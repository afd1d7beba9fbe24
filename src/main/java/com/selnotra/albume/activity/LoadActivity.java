/*
 * Loading screen shown at launch. onCreate starts the loading animation with its layout hidden and
 * starts the push service. The first onResume reads the intent extras ("isWeChat", "url",
 * "onRestore"), creates a LoadMessageHandler and runs LoadInitRunnable on a new thread.
 * checkApiDefFile and checkBoxConfigFile copy the api_def and boxConfig assets into the app's
 * files directory when needed.
 */
package com.selnotra.albume.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.selnotra.albume.AppConfig;
import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.util.FileUtil;
import com.selnotra.albume.util.Logger;
import com.selnotra.albume.util.push.PushUtils;

import java.io.File;
import java.io.IOException;

@SuppressLint("HandlerLeak")
public class LoadActivity extends BaseActivity {
	public static final String TAG = LoadActivity.class.getSimpleName();
	private AnimationDrawable loadingAnimation;
	private ImageView loadingImage;
	LinearLayout loadingLayout;
	Context appContext;
	Handler handler;
	DataWorker dataWorker;
	boolean isFromWeChat;
	String pushUrl;
	boolean isRestore;
	

	private void readIntentAndStartWork() {
		this.isFromWeChat = getIntent().getBooleanExtra("isWeChat", false);
		this.pushUrl = getIntent().getStringExtra("url");
		this.isRestore = getIntent().getBooleanExtra("onRestore", false);
		// The handler exists before the thread starts, so the runnable can post to it as soon as
		// it runs.
		this.handler = new LoadMessageHandler(this);
		new Thread(new LoadInitRunnable(this)).start();
	}

	// Copies api_def again when it is missing or the app version has changed
	final void checkApiDefFile() {
	    File apiDefFile = new File(appContext.getFilesDir() + AppConfig.SEPARATOR + "api_def");
	    long oldVCode = Preference.getLong(SharedPreferencesKey.VERSION_CODE);
	    long vCode = MyApplication.getVersionCode();
	    // A stored code of 0 means none was saved; for example, stored 5 and current 6 causes a
	    // copy. The new code is saved only after the copy succeeds, so a failed copy is tried
	    // again on the next check.
	    if ((!apiDefFile.exists()) || (oldVCode == 0L) || (oldVCode < vCode)){
	      try{
	    	  FileUtil.copyAssetFile(appContext, "api_def");
	    	  Preference.putLong(SharedPreferencesKey.VERSION_CODE, vCode);
	      }catch (IOException e){
	         e.printStackTrace();
	      }
	    }
	}
	  
	/**
	 * Unlike api_def, boxConfig is copied only when absent, so an existing copy is never replaced
	 * after an app update.
	 */
	final void checkBoxConfigFile(){
	    boolean fileExists = new File(appContext.getFilesDir() + AppConfig.SEPARATOR + "boxConfig").exists();
	    if (!fileExists){
	      try{
	    	  FileUtil.copyAssetFile(this.appContext, "boxConfig");
	      }catch (IOException e){
	         e.printStackTrace();
	      }
	    }
	}

	/**
	 * Enables push debug mode and starts the push service with the API key read from the app's
	 * "api_key" metadata.
	 */
	public void startPush() {
		Logger.info(TAG, "BDPush: startWork");
		PushSettings.enableDebugMode(getApplicationContext(), true);
		PushManager.startWork(this.getApplicationContext(), 0, PushUtils.getMetaValue(this, "api_key"));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load);
		this.appContext = MyApplication.getAppContext();
		this.loadingLayout = ((LinearLayout) findViewById(R.id.loadingLL));
		// The loading layout starts hidden while only the animation runs.
		this.loadingLayout.setVisibility(View.INVISIBLE);

		this.loadingImage = ((ImageView) findViewById(R.id.loadingIV));
		this.loadingImage.setImageResource(R.drawable.progressbar);
		this.loadingAnimation = ((AnimationDrawable) this.loadingImage
				.getDrawable());
		this.loadingAnimation.start();
		startPush();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is null only until the first resume, so later resumes of the same instance
		// do not start the work again.
		if (this.handler == null) {
			this.readIntentAndStartWork();
		}
	}
}
