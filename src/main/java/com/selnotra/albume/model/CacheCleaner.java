/*
 * Empties app storage directories: the internal cache, the external cache when storage is mounted,
 * the files directory, and any paths the caller passes in.
 */
package com.selnotra.albume.model;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheCleaner {

    public static void clearCache(Context context) {

        deleteContents(context.getCacheDir());
    }

    /**
     * Clears the three app directories in a fixed order, then each extra path. Passing no paths
     * clears only the app directories.
     */
    public static void clearAll(Context context, String... dirPaths) {
        clearCache(context);
        clearExternalCache(context);
        clearFilesDir(context);
        for (String path : dirPaths) {
            clearPath(path);
        }
    }

    /**
     * Removes only direct children. File.delete will not remove a subdirectory that still holds
     * files, so such a subdirectory stays. A null, missing or non-directory argument is ignored.
     */
    private static void deleteContents(File dir) {

        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                file.delete();
            }
        }
    }

    public static void clearPath(String dirPath) {
        File dir = new File(dirPath);

        deleteContents(dir);
    }

    public static void clearFilesDir(Context context) {
        deleteContents(context.getFilesDir());
    }

    public static void clearExternalCache(Context context) {
        // getExternalCacheDir is consulted only when external storage reports MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }
}
