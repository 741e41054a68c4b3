// Stand-in for xUtils 2 (not served by any registry): the browser-like user agent.
package com.lidroid.xutils.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class OtherUtils {
    /**
     * Always builds this fixed string, unlike xUtils, which first asks WebSettings for the system
     * default user agent where the platform offers it.
     */
    public static String getUserAgent(Context context) {
        return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Locale.getDefault().toLanguageTag().toLowerCase()
                + "; " + Build.MODEL + " Build/" + Build.ID + ") AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    }
}
