/*
 * Shows toasts through the application context from any thread. showShort and showLong only pick
 * the duration; show moves the work to the main looper when it is called elsewhere, so the Toast
 * is always made on the main thread.
 */
package com.sysavan.zhike.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sysavan.zhike.common.application.SysaVanApplication;

public class ToastUtils {

    private static void show(final CharSequence text, final int duration) {
        // Off the main thread the same call is posted to the main looper and runs there again; the
        // return stops the toast from also being made on the calling thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
            return;
        }
        Toast.makeText(SysaVanApplication.getContext(), text, duration).show();
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(SysaVanApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }
}
