package com.selnotra.albume.model;

import android.content.Context;

import java.io.File;

public class DirectoryHelper {
    /**
     * Makes each folder ready for new output: created when missing, emptied of the files a former run left.
     */
    public static void prepareDirectories(Context context, String... dirPaths) {
        for (String dirPath : dirPaths) {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }
}
