/*
 * Base for the app's activities. It tracks whether the app as a whole is in the foreground, and
 * runs a local sync and the app lock when the app comes back. The static flags are shared by all
 * activities: onStop clears appInForeground once the process is no longer reported as foreground,
 * and the next onResume of any subclass then calls onEnterForeground. That method syncs data
 * unless the activity is LoadActivity or is restoring state. Then, outside AppLockActivity, it
 * launches the lock screen in unlock mode if the LOCK_APP preference is "open". Each onResume also
 * registers a new receiver for shared-to-me broadcasts and reports to Umeng analytics, and onPause
 * undoes both.
 */
package com.selnotra.albume.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.R;
import com.selnotra.albume.model.DataWorker;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.Preference.SharedPreferencesKey;
import com.selnotra.albume.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

/**
 * Application base Activity<br>
 * 
 * App lock
 * 
 */
public class BaseActivity extends AppCompatActivity
{
    private static final String TAG = BaseActivity.class.getSimpleName();

    // 记录应用是否在前台的标志
    public static boolean appInForeground = false;

    // True: app lock detection is needed ;
    // False: app lock detection is not needed
    public static boolean appLockPending = true;

    private ActionBar actionBar;

    public RelativeLayout actionBarLayout;

    private boolean isFirstLaunch = true;

    /**
     * Set by onRestoreInstanceState and cleared by the next onEnterForeground, so it suppresses
     * exactly one sync.
     */
    private boolean restoring = false;

    private SharedToMeBroadcastReceiver sharedToMeReceiver;

    private void checkAppLock()
    {
        // check app lock preference
        String lockApp = Preference.getString(Preference.SharedPreferencesKey.LOCK_APP);

        // Null or empty counts as never configured. Writing "close" sends later launches into the
        // else branch.
        if (lockApp == null || lockApp.length() == 0)
        {
            // App lock has not been initialized, default to closed.
            Preference.putString(Preference.SharedPreferencesKey.LOCK_APP, "close");
            appLockPending = false;
        }
        else
        {
            if (lockApp.equals("open"))
            {
                appLockPending = true;
                Intent intent = new Intent(this, AppLockActivity.class);
                intent.putExtra("lockType", 3);
                // Request code 20 is matched in onActivityResult; lockType 3 is the unlock mode of
                // AppLockActivity.
                startActivityForResult(intent, 20);
            }
            else
            {
                appLockPending = false;
            }
        }
    }

    /**
     * 判断程序是否在前台运行
     * 
     * @return true app is in foregound,false otherwise
     */
    public static boolean isAppInForeground()
    {
        ActivityManager am = (ActivityManager) MyApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);

        // get package name of the application
        String pkgName = MyApplication.getAppContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // With no process list available, the app is treated as not in the foreground.
        if (appProcesses == null)
        {
            return false;
        }

        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
        while (iterator.hasNext())
        {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            // Only a process named exactly as the package counts, so a separate process with a
            // suffixed name is ignored.
            if (appProcess.processName.equals(pkgName))
            {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    return true;
            }
        }
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 20:
                // result of the app lock check
                if (resultCode != RESULT_OK)
                {
                    // return to home screen
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }
                else
                {
                    // Only an OK result clears the pending flag. On any other result the flag
                    // stays true and the launcher is brought forward; this activity itself is not
                    // finished.
                    appLockPending = false;
                }
                break;

            default:
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        actionBar = getSupportActionBar();
        
        // Subclasses call super.onCreate and then setContentView with their own layout, which
        // replaces this one.
        setContentView(R.layout.activitys_main);
        actionBarLayout = (RelativeLayout) findViewById(R.id.action_bar);
    }

    protected void onPause()
    {
        super.onPause();
        // 统计页面
        MobclickAgent.onPause(this);
        // Pairs with the registration in onResume. Each resume creates a new receiver, so this
        // removes the one from the latest onResume.
        unregisterReceiver(sharedToMeReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs before onResume, so the flag is already set when onResume
        // reaches onEnterForeground.
        restoring = true;
        Logger.log(TAG, "onRestoreInstanceState");
        Intent intent = new Intent(this, LoadActivity.class);
        intent.putExtra("onRestore", true);
        // Request code 0x0100 (256) has no case in onActivityResult here.
        startActivityForResult(intent, 0x0100);
    }

    protected void onResume()
    {
        super.onResume();
        // 统计页面
        MobclickAgent.onResume(this);
        // 提示别人分享给我的照片
        sharedToMeReceiver = new SharedToMeBroadcastReceiver();
        sharedToMeReceiver.activity = this;
        IntentFilter filter = new IntentFilter("albume.box.backup.action.METADATA_SHARED_TO_ME");
        // The flagged overload exists from API level 33. RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(sharedToMeReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(sharedToMeReceiver, filter);
        }
        // 判断程序是否在前台运行
        if (!appInForeground)
        {
            // Runs while the flag is still false, then the flag is set so later resumes inside the
            // app skip it.
            onEnterForeground();
            appInForeground = true;
        }
    }

    /**
     * 当应用程序处于后台时被触发
     */
    public void onEnterBackground()
    {
        Logger.log(TAG, "前台 ----> 后台");
    }

    /**
     * 当应用程序处于前台时被触发
     */
    public void onEnterForeground()
    {
        Logger.log(TAG, "后台 ----> 前台");
        if (!(this instanceof LoadActivity) && !restoring)
        {
            DataWorker.getInstance().ensureTodayMoment();
            DataWorker.getInstance().syncLocal();
        }
        // Cleared whether or not the sync ran, so only the first foreground entry after a restore
        // is affected.
        restoring = false;
        // Keeps the lock screen from starting another copy of itself.
        if (!(this instanceof AppLockActivity))
        {
            checkAppLock();
        }
    }

    protected void onStop()
    {
        super.onStop();
        // 判断程序是否在前台运行
        if (!isAppInForeground())
        {
            onEnterBackground();
            appInForeground = false;
        }
    }

}
