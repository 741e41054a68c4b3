/*
 * Keeps at most one MaterialDialog in a static field. Opening a new dialog first dismisses the
 * previous one. closeDialog dismisses and forgets the current one, and the button listeners are
 * expected to call it.
 */
package com.sysavan.zhike.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 同一时间只显示一个对话框，按钮点击后由调用方 closeDialog
 */
public class DialogUtils {

    private static MaterialDialog mDialog;

    public static void dialog(Context context, String message, String title, String leftText, String rightText,
                              View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Closing first means the field never loses track of a still-visible dialog.
        closeDialog();
        mDialog = new MaterialDialog(context);
        if (title != null) {
            mDialog.setTitle(title);
        }
        mDialog.setMessage(message)
                .setNegativeButton(leftText, leftListener)
                .setPositiveButton(rightText, rightListener)
                .setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    public static void dialog(Context context, String message, String leftText, String rightText,
                              View.OnClickListener leftListener, View.OnClickListener rightListener) {
        dialog(context, message, null, leftText, rightText, leftListener, rightListener);
    }

    /**
     * Shows a single-button dialog. Unlike the two-button version, it does not set
     * cancel-on-outside-touch.
     */
    public static void dialogOnly(Activity activity, String message, String text, View.OnClickListener listener) {
        closeDialog();
        mDialog = new MaterialDialog(activity);
        mDialog.setMessage(message).setPositiveButton(text, listener);
        mDialog.show();
    }

    public static void closeDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
