/*
 * Builds a centered overlay once, in the constructor: an icon over a label over a 0–100 horizontal
 * progress bar, on a rounded translucent background. It shows the overlay as a toast. Callers
 * change the icon and label with setImageId and setText, then call show with a percentage. The
 * same view and Toast instance are reused on every call.
 */
package com.sysavan.zhike.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 播放时调节音量/亮度的居中提示:图标、名称和百分比进度。
 */
public class VolumeController {
    private final Context mContext;
    private final ImageView mIcon;
    private final TextView mText;
    private final ProgressBar mProgress;
    private final LinearLayout mView;
    private Toast mToast;

    public VolumeController(Context context) {
        mContext = context;
        // 12dp in pixels. It also sets the corner radius (half of it) and the progress bar width
        // (ten times it, 120dp).
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        mView.setGravity(Gravity.CENTER);
        mView.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xaa000000);
        bg.setCornerRadius(pad / 2f);
        mView.setBackground(bg);
        mIcon = new ImageView(context);
        // Default icon and label until setImageId or setText replaces them.
        mIcon.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        mText = new TextView(context);
        mText.setTextColor(0xffffffff);
        mText.setText("音量");
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        mView.addView(mIcon);
        mView.addView(mText);
        mView.addView(mProgress, new LinearLayout.LayoutParams(pad * 10, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        mText.setText(text);
    }

    public void setImageId(int resId) {
        mIcon.setImageResource(resId);
    }

    /**
     * progress is read against a maximum of 100. The toast is built lazily on the first call and
     * then kept.
     */
    public void show(int progress) {
        mProgress.setProgress(progress);
        if (mToast == null) {
            mToast = new Toast(mContext);
            mToast.setView(mView);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
