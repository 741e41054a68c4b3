/*
 * Draws white 3 dp dots across the padded width at positions proportional to each node time over
 * the total duration. It overlays a video progress bar. The times and duration must use the same
 * unit, and setVideoNodeInfo supplies both and triggers a redraw.
 */
package com.sysavan.zhike.ui.widget.videoplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * 视频进度条上的知识点标记:按时间点(秒)占总时长(秒)的比例画小圆点。
 */
public class VideoNodeProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private List<Long> mNodeTimes;
    private float mDuration;

    public VideoNodeProgressBar(Context context) {
        this(context, null);
    }

    public VideoNodeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mPaint.setColor(0xffffffff);
    }

    public void setVideoNodeInfo(List<Long> nodeTimes, float duration) {
        mNodeTimes = nodeTimes;
        mDuration = duration;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until info is set, or when the duration is zero or less, which also
        // avoids dividing by zero.
        if (mNodeTimes == null || mDuration <= 0) return;
        float start = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cy = getHeight() / 2f;
        for (Long time : mNodeTimes) {
            // Null entries and times past the end would fall outside the bar, so they are skipped.
            if (time == null || time > mDuration) continue;
            // With left padding 10, inner width 300 and time 30 of 120, the dot centre is at 10 +
            // 300 × 30 / 120 = 85.
            canvas.drawCircle(start + width * time / mDuration, cy, mRadius, mPaint);
        }
    }
}
