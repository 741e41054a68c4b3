/*
 * Pull-to-refresh container whose first child other than the wheel is the content. Interception
 * takes over a downward drag only when the content cannot scroll further up and no refresh is
 * running. Touch handling then moves the content down at half the finger distance and shows the
 * wheel. On release it either enters the refreshing state and calls the listener, or slides back.
 * In the refreshing state the content is held one refresh distance down with the wheel spinning.
 * Callers end a refresh with setRefreshing(false).
 */
package com.sysavan.zhike.ui.widget.fly;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.sysavan.zhike.ui.widget.MProgressWheel;

/**
 * 下拉刷新容器:内容到顶后继续下拉,超过刷新距离松手即进入刷新并回调 onRefresh。
 */
public class PullToRefreshView extends FrameLayout {
    private static final float DRAG_RATE = 0.5f;
    private final MProgressWheel mWheel;
    private final int mRefreshDistance;
    private final int mTouchSlop;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mDownY;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mWheel = new MProgressWheel(context);
        // The wheel is half the refresh distance and centered in that band: 64dp gives a 32dp
        // wheel with a 16dp top margin.
        int size = mRefreshDistance / 2;
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (mRefreshDistance - size) / 2;
        addView(mWheel, lp);
        mWheel.setVisibility(INVISIBLE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        View target = getTarget();
        // Animates over 200 ms, so the content settles exactly at the refresh distance or back at
        // 0.
        if (target != null) target.animate().translationY(refreshing ? mRefreshDistance : 0).setDuration(200).start();
        mWheel.setVisibility(refreshing ? VISIBLE : INVISIBLE);
        if (refreshing) mWheel.spin();
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mWheel) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        // While refreshing, or while the content can still scroll up, every event goes to the
        // content.
        if (!isEnabled() || mRefreshing || target == null || target.canScrollVertically(-1)) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement beyond the touch slop starts a drag; upward movement
                // never does.
                if (ev.getY() - mDownY > mTouchSlop) mBeingDragged = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (!mBeingDragged || target == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset counts from the down point, slop included. With a 64dp refresh
                // distance, a 160dp pull gives 80dp, and a 300dp pull clamps to 128dp.
                float offset = Math.max(0, Math.min((ev.getY() - mDownY) * DRAG_RATE, mRefreshDistance * 2));
                target.setTranslationY(offset);
                mWheel.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                // Compared against the live translation, so releasing at exactly the refresh
                // distance still refreshes.
                if (target.getTranslationY() >= mRefreshDistance) {
                    setRefreshing(true);
                    if (mListener != null) mListener.onRefresh();
                } else {
                    setRefreshing(false);
                }
                break;
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
