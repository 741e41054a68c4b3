/*
 * Wraps the default SharedPreferences with typed getters and setters, and stores objects there as
 * Gson JSON strings. Every write uses commit, so it is done before the method returns.
 */
package com.sysavan.zhike.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.SettingInfo;

import java.lang.reflect.Type;

/**
 * SharedPreferences 存取
 */
public class PreferenceUtils {

    private static final String SETTING = "setting";

    private static SharedPreferences getPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return getPref(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // commit writes synchronously, so a read right after this call sees the new value.
        getPref(context).edit().putString(key, value).commit();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return getPref(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).commit();
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        return getPref(context).getInt(key, defValue);
    }

    /**
     * 以 json 保存的对象(列表)，未保存时返回 null
     */
    public static void setPrefInt(Context context, String key, int value) {
        getPref(context).edit().putInt(key, value).commit();
    }

    public static <T> T getClaz(String key, Type type) {
        String json = getPrefString(SysaVanApplication.getContext(), key, "");
        // A missing or empty value returns null instead of being passed to Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }

    /**
     * 保存的列表是否为空
     */
    public static boolean isEmpty(String key) {
        String json = getPrefString(SysaVanApplication.getContext(), key, "");
        // A missing value, an empty JSON array and a JSON null all count as empty.
        return TextUtils.isEmpty(json) || "[]".equals(json) || "null".equals(json);
    }

    /**
     * Reads only the fixed "setting" key. A missing value gives null.
     */
    public static SettingInfo getSettingClazz(Context context) {
        String json = getPrefString(context, SETTING, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, SettingInfo.class);
    }

    /**
     * Writes under whatever key the caller passes.
     */
    public static void setSettingInfo(Context context, String key, SettingInfo info) {
        setPrefString(context, key, new Gson().toJson(info));
    }
}
