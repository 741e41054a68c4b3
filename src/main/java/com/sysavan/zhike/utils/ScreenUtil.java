/*
 * Scales sizes from a 720px-wide design and from dp to real pixels, using one shared
 * DisplayMetrics. The metrics start as the system's and are replaced by the window's metrics once
 * init is called with an Activity.
 */
package com.sysavan.zhike.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸，按 720px 宽的设计稿换算
 */
public class ScreenUtil {

    private static final int DESIGN_WIDTH = 720;
    private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static void init(Activity activity) {
        metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * @return {宽, 高} 像素
     */
    public static int[] getScreenInfo() {
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dp2px(int dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int getViewWidth(int designPx) {
        // Multiplying before dividing keeps precision: 360 design px on a 1080px-wide screen gives
        // 360*1080/720 = 540, and only the final integer division truncates.
        return designPx * metrics.widthPixels / DESIGN_WIDTH;
    }
}
