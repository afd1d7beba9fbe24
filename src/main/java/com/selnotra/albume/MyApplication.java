/*
 * Runs process-wide setup in onCreate: it loads native libraries, stores the application context,
 * creates folders and the logo file, configures the image loader, installs the database, and saves
 * the device serial and model to preferences. The static helpers read appContext and homeClass, so
 * they work only after onCreate has set them. Failures in most helpers are caught and turned into
 * defaults such as "", 0 or null.
 */
package com.selnotra.albume;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;

import com.selnotra.albume.database.DatabaseInstaller;
import com.selnotra.albume.model.Preference;
import com.selnotra.albume.model.box.BoxClient;
import com.selnotra.albume.util.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends Application
{
    private final static String TAG = MyApplication.class.getSimpleName();
    /**
     * Null until onCreate assigns it; every helper that uses it throws before then.
     */
    private static Context appContext;
    private static String versionLabel;
    /**
     * Assigned last in onCreate; getConstantValue reads static int fields from it by name.
     */
    static Class homeClass;
    /**
     * Set by createLogoFile; null after any failure there.
     */
    public static String logoPath;
    private static int screenWidth;
    private static int screenHeight;
    public static boolean isReady = false;
    public static boolean isLogging = false;
    public static boolean commEnvReady = false;
    public static boolean boxInitialized = false;

    private static BoxClient boxStore;


    public static Context getAppContext()
    {
        return appContext;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) by reflection. It returns "" for a
     * null result or on any exception, so callers can test length() without a null check.
     */
    public static String getSystemProperty(String key)
    {
        String ret = "";

        try
        {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Method get = systemProperties.getMethod("get", typeArgs);
            Object[] valueArgs = new Object[1];
            valueArgs[0] = key;
            ret = (String) get.invoke(null, valueArgs);

            if (ret == null)
            {
                ret = "";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Uses three worker threads at priority 3 and a 50 MiB (52,428,800-byte) disk cache whose file
     * names come from MD5 hashes. LIFO means the most recently queued load runs first. It must run
     * before ImageLoader.getInstance() is used to display images.
     */
    public static void initImageLoader(Context context)
    {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

        config.threadPriority(3);
        config.threadPoolSize(3);

        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * For a static field the argument passed to getInt is ignored. A missing field, a non-int
     * field or a null homeClass is caught silently, and the method returns 0.
     */
    public static int getConstantValue(String fieldName)
    {
        int value = 0;
        try
        {
            Field field = homeClass.getDeclaredField(fieldName);
            value = field.getInt(fieldName);
        }
        catch (Exception e)
        {
        }
        return value;
    }


    /**
     * Creates each file only if it is absent, so existing contents are kept; an IOException is
     * only printed.
     */
    public static void createCacheFiles() {

        File cacheFile = new File(appContext.getFilesDir() + AppConfig.SEPARATOR + "momentOrder.txt");
        File cacheList = new File(appContext.getFilesDir() + AppConfig.SEPARATOR + "favoriteOrder.txt");
        try {
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            if (!cacheList.exists()) {
                cacheList.createNewFile();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries ro.boot.serialno before ro.serialno, and the first non-empty value wins; it returns ""
     * when neither is set.
     */
    public static String getDeviceSerial()
    {
        String SN = "";
        String[] serialStrs = new String[] {
                "ro.boot.serialno",
                "ro.serialno"
        };

        for (String key : serialStrs)
        {
            SN = getSystemProperty(key);
            if (SN.length() > 0)
            {
                Logger.e(TAG, "get " + key + " : " + SN);
                return SN;
            }
        }

        Logger.e(TAG, "Can not obtain SN of this phone!");
        SN = "";

        return SN;
    }

    /**
     * A null or empty model becomes "", so the stored preference is then just "-Android"; model
     * "X" is stored as "X-Android".
     */
    public static String initDeviceModel()
    {
        String model = Build.MODEL;
        if (model == null || model.equals(""))
        {
            model = "";
        }

        Logger.log(TAG, "" + model);
        Preference.putString(Preference.SharedPreferencesKey.End_product_name, model + "-Android");

        return model;
    }

    /**
     * Queries the display on every call, so the cached field is always overwritten before it is
     * returned.
     */
    public static int getScreenWidth()
    {
        screenWidth = ((WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        return screenWidth;
    }

    public static int getScreenHeight()
    {
        screenHeight = ((WindowManager)appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        return screenHeight;
    }

    /**
     * Only a non-empty label is reused; after a failure the label is "" and the next call tries
     * again.
     */
    public static String getVersionLabel()
    {
        if (versionLabel != null && !"".equals(versionLabel))
        {
            return versionLabel;
        }
        try
        {
            String versionName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            // The label is the string resource version_name followed by versionName.
            versionLabel = appContext.getString(R.string.version_name) + versionName;
        }
        catch (Exception e)
        {
            versionLabel = "";
            e.printStackTrace();
        }
        return versionLabel;
    }

    public static int getVersionCode()
    {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;
        try
        {
            versionCode = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void createLogoFile()
    {
        try
        {
            File logoFile;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists())
            {
                // Both branches give the same path, AppConfig.downloadDir/logo_albume.jpg, so
                // downloadDir must already exist.
                logoPath = AppConfig.downloadDir + "/" + "logo_albume.jpg";
            }
            else
            {
                logoPath = AppConfig.downloadDir + "/" + "logo_albume.jpg";
            }

            logoFile = new File(logoPath);
            // The bundled drawable is written as a JPEG at quality 100 only when the file is
            // absent; an existing file is left as it is.
            if (!logoFile.exists())
            {
                logoFile.createNewFile();
                Bitmap bitmap = BitmapFactory.decodeResource(getAppContext().getResources(), R.drawable.logo_albume);
                FileOutputStream out = new FileOutputStream(logoFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            // Any Throwable, including a failed decode or write, clears logoPath so callers can
            // tell the logo is unavailable.
            logoPath = null;
        }
    }

    /**
     * mkdir creates only the last path segment, so each parent is created before its children:
     * appDir before its subfolders, and snapshotDir before json and thumbnail. The mkdir results
     * are not checked.
     */
    public static void createDirectories()
    {
        File albumeDir = new File(AppConfig.appDir);
        File thumbnailDir = new File(AppConfig.thumbnailDir);
        File downloadDir = new File(AppConfig.downloadDir);
        File downloadThumbDir = new File(AppConfig.downloadThumbDir);

        File databaseDir = new File(AppConfig.databaseDir);
        File albumDir = new File(AppConfig.albumDir);
        File cardsDir = new File(AppConfig.albumCardsDir);

        File snapshotDir = new File(AppConfig.snapshotDir);
        File jsonDir = new File(AppConfig.snapshotJsonDir);
        File snapshotThumbDir = new File(AppConfig.snapshotThumbDir);


        if (!albumeDir.exists())
        {
            albumeDir.mkdir();
        }

        if (!thumbnailDir.exists())
        {
            thumbnailDir.mkdir();
        }

        if (!downloadDir.exists())
        {
            downloadDir.mkdir();
        }

        if (!downloadThumbDir.exists())
        {
            downloadThumbDir.mkdir();
        }

        if (!databaseDir.exists())
        {
            databaseDir.mkdir();
        }

        if (!albumDir.exists())
        {
            albumDir.mkdir();
        }

        if (!cardsDir.exists())
        {
            cardsDir.mkdir();
        }

        if (!snapshotDir.exists())
        {
            snapshotDir.mkdir();
        }

        if (!jsonDir.exists())
        {
            jsonDir.mkdir();
        }

        if (!snapshotThumbDir.exists())
        {
            snapshotThumbDir.mkdir();
        }
    }

    @Override
    public void onCreate()
    {
        // System.loadLibrary throws UnsatisfiedLinkError for a missing library, which ends
        // onCreate before any later step runs.
        System.loadLibrary("gnustl_shared");

        System.loadLibrary("mosquitto");
        System.loadLibrary("jansson");
        System.loadLibrary("utility");
        System.loadLibrary("http_engine");
        System.loadLibrary("http_api");
        System.loadLibrary("mosq_auth_plugin");
        System.loadLibrary("session_signal");
        System.loadLibrary("udt_session");
        System.loadLibrary("smart_comm_client");
        System.loadLibrary("smart_comm_gateway");
        System.loadLibrary("jni");

        boxStore = new BoxClient();

        // Must come before createDirectories, whose first use of AppConfig runs that class's
        // static initialiser, which needs this context.
        appContext = getApplicationContext();

        // Runs before createLogoFile so that downloadDir exists when the logo file is created.
        createDirectories();
        createLogoFile();

        initImageLoader(getAppContext());

        new DatabaseInstaller(appContext).installDatabase();

        // Stores "" when no serial property is readable.
        Preference.putString(Preference.SharedPreferencesKey.SN, getDeviceSerial());
        initDeviceModel();

        // Until this runs, getConstantValue returns 0 for every name.
        homeClass = StringResourceIds.class;
    }
}
