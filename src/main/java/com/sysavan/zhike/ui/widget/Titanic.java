/*
 * Pulses a TitanicTextView's alpha between 1 and 0.3, 800 ms each way, forever. start cancels any
 * running pulse first, so only one animator exists.
 */
package com.sysavan.zhike.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 在 TitanicTextView 上循环播放明暗闪动的动画。
 */
public class Titanic {
    private ObjectAnimator mAnimator;

    public void start(TitanicTextView textView) {
        cancel();
        mAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0.3f);
        mAnimator.setDuration(800);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.start();
    }

    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            ((View) mAnimator.getTarget()).setAlpha(1f);
            mAnimator = null;
        }
    }
}
