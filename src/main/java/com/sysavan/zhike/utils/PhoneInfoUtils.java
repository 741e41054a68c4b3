/*
 * Reads device details for statistics events: brand, OS version string, IMEI and Wi-Fi MAC. The
 * last two turn a null result or any exception into an empty string.
 */
package com.sysavan.zhike.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.sysavan.zhike.common.application.SysaVanApplication;

/**
 * 统计事件用的设备信息，取不到时为空串
 */
public class PhoneInfoUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getImei() {
        // Any exception from the telephony lookup is caught and gives an empty string instead of
        // failing the caller.
        try {
            TelephonyManager tm = (TelephonyManager) SysaVanApplication.getContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac() {
        try {
            WifiManager wm = (WifiManager) SysaVanApplication.getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // The Wi-Fi service is fetched through the application context. A null connection info
            // throws, and that is caught below.
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
