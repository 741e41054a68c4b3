/*
 * Turns a ScrollView into a pull-to-zoom list. The header is the first child of the single content
 * layout. While the list sits at the top, a downward drag raises the header's layout height by
 * half the finger travel. On release, a short animation brings it back to its rest height. When
 * parallax is on, scrolling moves the header by half the scroll offset. The rest height and the
 * drag start point are kept between touch events, so the touch stream is the only thing driving
 * the zoom.
 */
package com.sysavan.zhike.ui.widget.pulltozoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 顶部可下拉放大的 ScrollView:内容布局中的第一个子 View 为头部,在顶部下拉时头部变高,松手回弹;
 * 开启 parallax 时滚动中头部以一半速度移动。
 */
public class PullToZoomScrollViewEx extends ScrollView {
    /**
     * Fraction of finger travel that turns into extra header height: a 100 px drag makes the
     * header 50 px taller.
     */
    private static final float PULL_RATE = 0.5f;
    private boolean mParallax;
    /**
     * Rest height of the header. It is taken from the first touch that sees a non-zero header
     * height, and every zoom starts from and returns to it.
     */
    private int mHeaderHeight;
    /**
     * Y of the first move event at the top of the list, or -1 while no pull is under way. It is
     * reset on UP and CANCEL.
     */
    private float mStartY = -1;

    public PullToZoomScrollViewEx(Context context) {
        super(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParallax(boolean parallax) {
        mParallax = parallax;
    }

    /**
     * Returns null when there is no child, when the child is not a ViewGroup, or when it is empty.
     * Every caller then skips the header logic.
     */
    private View getHeaderView() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) return null;
        ViewGroup content = (ViewGroup) getChildAt(0);
        return content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    private void setHeaderHeight(int height) {
        View header = getHeaderView();
        if (header == null) return;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View header = getHeaderView();
        if (header != null) {
            // Before the header is laid out its height is 0, so the value is read again on later
            // touches until it becomes positive.
            if (mHeaderHeight <= 0) mHeaderHeight = header.getHeight();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0 && mHeaderHeight > 0) {
                        if (mStartY < 0) mStartY = ev.getY();
                        // An upward drag from the start point gives a negative pull. That falls
                        // through to super, so the list scrolls normally.
                        float pull = (ev.getY() - mStartY) * PULL_RATE;
                        if (pull > 0) {
                            setHeaderHeight(mHeaderHeight + (int) pull);
                            // Consuming the move keeps ScrollView from also scrolling while the
                            // header grows.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mStartY = -1;
                    // The bounce-back runs only if the header was actually enlarged. It animates
                    // the layout height from its current value down to the rest height over 200
                    // ms.
                    if (header.getHeight() > mHeaderHeight) {
                        ValueAnimator animator = ValueAnimator.ofInt(header.getHeight(), mHeaderHeight);
                        animator.setDuration(200);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                setHeaderHeight((Integer) animation.getAnimatedValue());
                            }
                        });
                        animator.start();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View header = getHeaderView();
        // The header shifts down by half the scroll offset, so at scrollY 200 it is translated by
        // 100 and appears to move at half speed.
        if (mParallax && header != null) header.setTranslationY(t * 0.5f);
    }
}
