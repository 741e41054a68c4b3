/*
 * Static helpers that read and write the system brightness value and brightness mode through
 * Settings.System, and mirror a manual value onto the current window. Writing system settings on
 * Android requires the WRITE_SETTINGS permission. setLightness and isAutoBrightness swallow any
 * exception, while getLightness and the two mode toggles let exceptions reach the caller.
 */
package com.sysavan.zhike.ui.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 手机系统屏幕亮度相关操作的方法集合
 *      Setting.System.screen_brightness
 *          0 - 255
 *      Setting.System.screen_brightness_mode
 *          0 - manual
 *          1 - auto
 */
public class LightnessController {

    /**
     * 判断是不是自动调节亮度
     * @param act 上下文
     * @return true 自动 false 手动
     */
    public static boolean isAutoBrightness(Activity act){
        // Starts as false, so a missing or unreadable mode setting is reported as manual.
        boolean automicBrightness = false;
        final ContentResolver contentResolver = act.getContentResolver();
        try {
            // getInt without a default throws when the key is absent, and the empty catch below
            // turns that into false.
            automicBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) ==
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Exception e) {
        }
        return automicBrightness;
    }

    /**
     * 设置屏幕亮度值
     * @param act 上下文
     * @param lightness 亮度值 0 - 255
     */
    public static void setLightness(Activity act, int lightness) {
        try {
            // The raw 0 - 255 value is stored in the system setting, while the window receives it
            // scaled to a fraction.
            Settings.System.putInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, lightness);
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            // Float division gives the window fraction, e.g. 128 / 255 is about 0.502 and 255
            // gives 1.0.
            float tmpFloat = (float) lightness / 255;
            // For 0, negative values or values above 255, the window brightness is left as it was,
            // although the system setting has already been written.
            if (tmpFloat > 0 && tmpFloat <= 1) {
                lp.screenBrightness = tmpFloat;
            }
            // The changed attributes take effect on the window only once they are set back here.
            act.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }

    /**
     * 获取亮度值
     * @param activity 上下文
     * @return 上次设置的亮度值
     */
    public static int getLightness(Activity activity) {
        // Returns 255, full brightness, when the setting is absent.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }
    
    // 关闭屏幕自动调节亮度
    public static void stopAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), 
                Settings.System.SCREEN_BRIGHTNESS_MODE, 
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    // 开启屏幕自动调节亮度
    public static void startAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), 
                Settings.System.SCREEN_BRIGHTNESS_MODE, 
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }
}
