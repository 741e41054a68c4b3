/*
 * Turns a download URL into a file name.
 */
package com.sysavan.download.utils;

public class NetworkUtils {

    /**
     * 地址最后一段(去掉参数)作为文件名
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.indexOf('?');
        String path = end >= 0 ? url.substring(0, end) : url;
        // "h/v/a.mp4?t=1" gives "a.mp4", and a path ending in '/' gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
