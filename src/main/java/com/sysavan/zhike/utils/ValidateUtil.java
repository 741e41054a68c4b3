/*
 * Accepts only an 11-digit string starting with 1 whose second digit is 3 to 9; null or empty
 * gives false.
 */
package com.sysavan.zhike.utils;

import android.text.TextUtils;

public class ValidateUtil {

    /**
     * 11位手机号
     */
    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }
}
