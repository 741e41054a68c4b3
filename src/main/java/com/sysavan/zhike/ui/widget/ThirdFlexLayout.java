/*
 * Vertical layout whose first child is a collapsible header whose height follows vertical drags.
 * Interception decides when a drag belongs to the header: upward while the header is still
 * visible, or downward while it is not fully open and the listener reports the content is at its
 * top. Touch handling then resizes the header by each move's delta, and on release animates it
 * fully open or closed. The full height is captured from the first layout that has a header.
 */
package com.sysavan.zhike.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 竖直布局,第一个子 View 为可伸缩的头部:上滑收起头部,下滑(内容在顶部时)展开头部。
 * 内容是否在顶部由 OnGiveUpTouchEventListener 判断。
 */
public class ThirdFlexLayout extends LinearLayout {
    private OnGiveUpTouchEventListener mGiveUpListener;
    private final int mTouchSlop;
    /**
     * Header height measured at the first layout. setHeaderHeight clamps to it, so before that
     * layout every height clamps to 0.
     */
    private int mMaxHeaderHeight;
    private float mLastY;
    private float mDownY;

    public ThirdFlexLayout(Context context) {
        this(context, null);
    }

    public ThirdFlexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener listener) {
        mGiveUpListener = listener;
    }

    private View getHeader() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private int getHeaderHeight() {
        View header = getHeader();
        if (header == null) return 0;
        // An explicit layout height wins because setHeaderHeight writes it immediately, while
        // getHeight only updates after the next layout. Negative values such as WRAP_CONTENT fall
        // back to the laid-out height.
        return header.getLayoutParams().height >= 0 ? header.getLayoutParams().height : header.getHeight();
    }

    public void setHeaderHeight(int height, boolean animate) {
        View header = getHeader();
        if (header == null) return;
        height = Math.max(0, Math.min(height, mMaxHeaderHeight));
        if (animate) {
            // Animates from the current height and feeds each frame back through the non-animated
            // path, which reapplies the clamp.
            ValueAnimator animator = ValueAnimator.ofInt(getHeaderHeight(), height);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setHeaderHeight((Integer) animation.getAnimatedValue(), false);
                }
            });
            animator.start();
            return;
        }
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View header = getHeader();
        if (mMaxHeaderHeight <= 0 && header != null) mMaxHeaderHeight = header.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is taken from the down point, not the last move, so slow drags still
                // pass the touch slop.
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) < mTouchSlop) break;
                int h = getHeaderHeight();
                if (dy < 0 && h > 0) return true;
                if (dy > 0 && h < mMaxHeaderHeight && mGiveUpListener != null
                        && mGiveUpListener.giveUpTouchEvent(ev)) return true;
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // On the first move after interception, mLastY still holds the down position, so
                // that move applies the whole distance dragged so far.
                setHeaderHeight(getHeaderHeight() + (int) (ev.getY() - mLastY), false);
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int h = getHeaderHeight();
                // Snaps to the nearer end. With a maximum of 200, releasing at 120 opens fully,
                // and releasing at 100 or less closes.
                setHeaderHeight(h > mMaxHeaderHeight / 2 ? mMaxHeaderHeight : 0, true);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnGiveUpTouchEventListener {
        boolean giveUpTouchEvent(MotionEvent event);
    }
}
