/*
 * Supplies the root folder for offline downloads, built once when the class loads, and formats
 * byte counts through Utilitys.size.
 */
package com.sysavan.download.utils;

import android.os.Environment;

import com.sysavan.zhike.utils.Utilitys;

/**
 * 离线缓存目录
 */
public class DStorageUtils {

    public static final String FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/sysavan/download/";

    public static String size(long size) {
        return Utilitys.size(size);
    }
}
