// Stand-in for Phoenix PullToRefreshView (not served by any registry): pulling its child down starts a refresh.
package com.yalantis.phoenix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Draws no refresh animation, unlike Phoenix, which paints its own art above the list; here the
 * first child alone slides down.
 */
public class PullToRefreshView extends FrameLayout {
    private static final float DRAG_RATE = .5f;
    private final int mTotalDragDistance;
    private final int mTouchSlop;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTotalDragDistance = (int) (120 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Shows or ends the refreshing state without calling the listener. */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (getChildCount() > 0) {
            getChildAt(0).animate().translationY(refreshing ? mTotalDragDistance : 0).setDuration(300).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) && mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        }
        if (!isEnabled() || mRefreshing || getChildCount() == 0 || getChildAt(0).canScrollVertically(-1)) {
            return false;
        }
        float offset = (ev.getY() - mDownY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    getChildAt(0).setTranslationY(Math.max(0, Math.min(offset, mTotalDragDistance)));
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                boolean refresh = ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= mTotalDragDistance;
                setRefreshing(refresh);
                if (refresh && mListener != null) {
                    mListener.onRefresh();
                }
                return true;
        }
        return mDragging;
    }
}
