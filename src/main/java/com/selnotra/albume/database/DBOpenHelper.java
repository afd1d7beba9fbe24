package com.selnotra.albume.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.selnotra.albume.MyApplication;
import com.selnotra.albume.util.Logger;

import java.io.File;

/**
 * Singleton over one database file kept in a "database" folder under the app's private files
 * directory, where DatabaseInstaller places it.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "albume.db";
    
    private static DBOpenHelper instance = null;
    private SQLiteDatabase database;

    private DBOpenHelper() {
        // An absolute path as the name makes SQLiteOpenHelper open that exact file; the folder is
        // created while building the path, before the helper opens anything.
        super(MyApplication.getAppContext(), getDatabaseFilePath(MyApplication.getAppContext()), null, DATABASE_VERSION);
    }
    
    /** 
     * Return singleton instance of DBOpenHelper
     * @return DBOpenHelper instance
     */
    public static DBOpenHelper getInstance() {
        if (instance == null) {
            instance = new DBOpenHelper();
        }
        return instance;
    }
    
    /** 
     * Return default storage SQLite database file path
     * @param context
     * @return Database file path
     * @note Be attention that this function may create dir
     */
    private static String getDatabaseFilePath(Context context) {
        Environment.getExternalStorageState();
        
        // For example, a files directory of F gives "F/database/albume.db"; DatabaseInstaller
        // builds the same path.
        String databasePath = context.getFilesDir().getPath() + "/database/";
        
        File databaseDir = new File(databasePath);
        if ( ! databaseDir.exists()) {
        	databaseDir.mkdirs();
        }
        
        Logger.debug("DBOpenHelper", "database will be created in :" + databasePath);
    	return databasePath + DATABASE_NAME;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // reuse the held database while it is open
    	return (database != null && database.isOpen()) ? database : super.getReadableDatabase();
    }
    
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // reuse the held database while it is open
    	return (database != null && database.isOpen()) ? database : super.getWritableDatabase();
    }

    /**
     * Creates no tables, so the tables the helpers query must already be in the installed file.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    	// An upgrade runs the same steps as creation.
    	onCreate(sqLiteDatabase);
    }
}
