/*
 * Keeps the signed-in user's uid, screen name, access token and profile image URL in public static
 * fields and also in a named SharedPreferences file. writeAccessToken fills the fields from a map
 * and then saves them. clear wipes the saved file but leaves the static fields as they are.
 */
package com.sysavan.zhike.ui.activity.user;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class AccessTokenKeeper {
    public static String token;
    public static String uId;
    public static String uName;
    public static String profileImageUrl;

    private static final String KEY_UID="uid";
    private static final String KEY_ACCESS_TOKEN="access_token";
    private static final String KEY_SCREEN_NAME="screen_name";
    private static final String KEY_PROFILE_IMAGE_URL="profile_image_url";

    private static final String PREFERENCES_NAME="com_weibo_sdk_android";

    public static void writeAccessToken(Context context,Map<String,Object> info){
        if (context==null||info==null)return;
        // Concatenating with "" turns any value into text, so a missing uid is stored as the
        // string "null", not as null.
        AccessTokenKeeper.uId = info.get(KEY_UID)+"";
        // These casts throw ClassCastException if a map value exists but is not a String.
        AccessTokenKeeper.uName = (String) info.get(KEY_SCREEN_NAME);
        AccessTokenKeeper.token = (String) info.get(KEY_ACCESS_TOKEN);
        AccessTokenKeeper.profileImageUrl = (String) info.get(KEY_PROFILE_IMAGE_URL);
        SharedPreferences pref=context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_APPEND);
        SharedPreferences.Editor editor=pref.edit();
        editor.putString(KEY_UID, AccessTokenKeeper.uId);
        editor.putString(KEY_SCREEN_NAME, AccessTokenKeeper.uName);
        editor.putString(KEY_ACCESS_TOKEN, AccessTokenKeeper.token);
        editor.putString(KEY_PROFILE_IMAGE_URL, AccessTokenKeeper.profileImageUrl);
        // commit writes synchronously, so the values are on disk when this returns.
        editor.commit();
    }

    public static void clear(Context context) {
        if (context==null)return;
        SharedPreferences pref=context.getSharedPreferences(PREFERENCES_NAME,Context.MODE_APPEND);
        SharedPreferences.Editor editor=pref.edit();
        // Removes every key in this preferences file, not only the four written above.
        editor.clear();
        editor.commit();
    }
}
