/*
 * Copies the database bundled as a raw resource into the database folder under the app's files
 * directory, but only when no copy exists there yet. DBOpenHelper builds the same path, so it then
 * opens the installed file. The copy is written in 1024-byte chunks, and any I/O failure deletes
 * the partial file and returns. After a copy the file is opened and closed once; if the file
 * already existed it is opened read-write and its version is read.
 */
package com.selnotra.albume.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selnotra.albume.R;
import com.selnotra.albume.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseInstaller {

	private Context context;
 
	public DatabaseInstaller(Context context) {
		this.context = context;
	}

	public void installDatabase() {
    	String databaseFilePath = context.getFilesDir().getPath() + "/database/" + DBOpenHelper.DATABASE_NAME;
    	File databaseFile = new File(databaseFilePath);
        // 如果数据库不存在，则从资源中拷贝
    	if (!databaseFile.exists()) {
            try {
            	Logger.debug("Database", "开始搬移数据库到指定位置");
            	// FileOutputStream cannot create missing directories, so the parent folder is made
            	// first.
            	databaseFile.getParentFile().mkdirs();
 	            InputStream databaseInputStream = context.getResources().openRawResource(R.raw.albumemobile);
	            FileOutputStream databaseOutputStream = new FileOutputStream(databaseFilePath);
 	            byte[] buffer = new byte[1024];
 	            int count = 0;
 	            // read returns -1 at the end of the stream, which ends the loop.
 	            while ((count = databaseInputStream.read(buffer)) > 0) {
 	            	databaseOutputStream.write(buffer, 0, count);
 	            }
 	            databaseOutputStream.close();
 	            databaseInputStream.close();
            } catch (FileNotFoundException e) {
                Logger.e("Database", "File not found");
            	e.printStackTrace();
            	// Removing the partial file lets the next call see it as absent and copy it again.
            	databaseFile.delete();
            	return;
            } catch (IOException e) {
                Logger.e("Database", "IO exception");
                e.printStackTrace();
                databaseFile.delete();
                return;
            }
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databaseFilePath, null);
            database.close();
        } else {
            SQLiteDatabase database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.OPEN_READWRITE);
            // getVersion runs a query against the existing file, so a file SQLite cannot read
            // fails here rather than later.
            database.getVersion();
            database.close();
        }
	}
}
