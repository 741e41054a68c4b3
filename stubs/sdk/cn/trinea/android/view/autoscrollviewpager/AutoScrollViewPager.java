// Stand-in for Trinea AutoScrollViewPager (not served by any registry): a ViewPager that turns pages on a timer.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class AutoScrollViewPager extends ViewPager {
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    private long interval = 1500;
    private boolean isCycle = true;
    private boolean isAutoScroll;
    private boolean isStopByTouch;
    private int slideBorderMode;
    private float downX;
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        removeCallbacks(scrollTask);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * Only ever moves forward one page; the library can also be set to scroll backward, and this
     * stub has no setting for direction.
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < count) {
            setCurrentItem(next, true);
        } else if (isCycle) {
            // Jumps back to the first page without animation, while the library animates this wrap
            // by default.
            setCurrentItem(0, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            if (isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            float dx = ev.getX() - downX;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE && count > 1 && action == MotionEvent.ACTION_UP
                    && ((getCurrentItem() == 0 && dx > slop) || (getCurrentItem() == count - 1 && dx < -slop))) {
                setCurrentItem(count - 1 - getCurrentItem(), false);
            }
            if (isStopByTouch) {
                isStopByTouch = false;
                startAutoScroll();
            }
        }
        return handled;
    }
}
