// Stand-in for xUtils 2 (not served by any registry): logs with the caller as tag.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private static String tag() {
        StackTraceElement e = new Throwable().getStackTrace()[2];
        String c = e.getClassName();
        return c.substring(c.lastIndexOf('.') + 1) + "." + e.getMethodName() + "(L:" + e.getLineNumber() + ")";
    }

    /**
     * Always logs, with no allowD-style switches to mute a level, unlike the xUtils LogUtils.
     */
    public static void d(String content) {
        Log.d(tag(), String.valueOf(content));
    }

    public static void e(String content) {
        Log.e(tag(), String.valueOf(content));
    }

    public static void i(String content) {
        Log.i(tag(), String.valueOf(content));
    }

    public static void v(String content) {
        Log.v(tag(), String.valueOf(content));
    }
}
