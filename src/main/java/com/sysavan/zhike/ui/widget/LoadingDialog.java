/*
 * Loading dialog styled with loading_dialog that spins a progress wheel from its own layout. The
 * wheel is found in onCreate, which runs during the first show(), so both show methods call show()
 * before spin().
 */
package com.sysavan.zhike.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sysavan.zhike.R;

public class LoadingDialog extends Dialog {

    private MProgressWheel mProgressWheel;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    /**
     * themeResId is not used; the loading_dialog style is applied either way.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, R.style.loading_dialog);
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setContentView(R.layout.loading_dialog_layout);
        mProgressWheel = (MProgressWheel) findViewById(R.id.progress_wheel);
    }

    /**
     * Does the same as showLoading; neither method changes whether the dialog can be cancelled.
     */
    public void showLoadingNoCancel() {
        show();
        mProgressWheel.spin();
    }

    public void showLoading() {
        show();
        mProgressWheel.spin();
    }

    public void disLoading() {
        dismiss();
        // The wheel is still null if the dialog is dismissed before it was ever shown, because
        // onCreate has not run yet.
        if (mProgressWheel != null) {
            mProgressWheel.stopSpinning();
        }
    }

}
