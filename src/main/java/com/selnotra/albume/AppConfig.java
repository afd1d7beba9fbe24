/*
 * Builds the app's storage paths once at class load: most lie under an albume folder in external
 * storage, while the database and snapshot folders lie in the app's internal files directory.
 */
package com.selnotra.albume;

import android.os.Environment;

import java.io.File;

public class AppConfig
{
    public static final String externalRoot = Environment.getExternalStorageDirectory().toString();
    public static final String SEPARATOR = File.separator;
    public static final String appDir = externalRoot+ SEPARATOR + "albume";

    public static final String downloadDir = appDir + SEPARATOR + ".downloadFile";
    public static final String downloadThumbDir = appDir + SEPARATOR + ".downloadThumbFile";

    /**
     * Calls MyApplication.getAppContext() during static initialisation, so this class must not be
     * touched before appContext is set; a null context would make getFilesDir() throw here.
     */
    public static final String databaseDir = MyApplication.getAppContext().getFilesDir() + SEPARATOR + "database";
    public static final String albumDir = appDir + SEPARATOR + ".albumFile";
    public static final String albumTempDir = appDir + SEPARATOR + ".albumTemporaryFile";
    public static final String albumCardsDir = appDir + SEPARATOR + ".albumCardsFile";

    public static final String snapshotDir = MyApplication.getAppContext().getFilesDir() + SEPARATOR +"snapshot";
    public static final String snapshotJsonDir = snapshotDir + SEPARATOR + "json";
    public static final String snapshotThumbDir = snapshotDir + SEPARATOR + "thumbnail";

    public static final String thumbnailDir = appDir + SEPARATOR + ".thumbnail";


}
