/*
 * SDPATH is fixed when the class loads and ends with a slash, so a file name can be appended
 * directly.
 */
package com.sysavan.zhike.ui.activity.uploadimage;

import android.os.Environment;

import java.io.File;

/**
 * The folder the camera shots of PublishedActivity are saved to.
 */
public class FileUtils {
    public static final String SDPATH = Environment.getExternalStorageDirectory() + "/Image/";

    /**
     * Deletes the saved shots once they have been uploaded.
     */
    public static void deleteDir() {
        File dir = new File(SDPATH);
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing or unreadable, and then nothing is
        // deleted. Subfolders are skipped by the isFile test.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
