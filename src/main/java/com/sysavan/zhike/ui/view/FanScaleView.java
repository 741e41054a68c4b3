/*
 * Draws a ring at the view's centre: a full background circle plus a progress arc that starts at
 * the bottom and runs clockwise. setScale computes the target angle as trueNum / countNum * 360.
 * It then starts a background thread that grows the arc one degree at a time, requesting a redraw
 * and sleeping mSpeed ms after each step. onDraw reads the angle that thread writes. Colors,
 * stroke width, radius and speed come from styled attributes, with built-in defaults.
 */
package com.sysavan.zhike.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.sysavan.zhike.R;

public class FanScaleView extends View {

    private Paint mTruePaint;// 已学到多少的进度画笔
    private Paint mFalsePaint;// 共多少的背景画笔
    private float mTrueNum = 0;// 真正已阅读的数量
    private float mCountNum = 0;// 设定的总阅读数量
    private RectF mRectF;// 绘制圆形的区域
    /**
     * Android measures angles clockwise from 3 o'clock, so 90 starts the arc at the bottom.
     */
    private final int startRadian = 90;// 开始弧度
    private final int maxRadian = 360;// 弧度最大值
    /**
     * Target angle in degrees set by setScale; for example, 3 of 4 gives 270.
     */
    private float borderRadian = 0;// 扇形边界的弧度
    /**
     * Advanced by the animation thread and read by onDraw on the UI thread.
     */
    private int sweepRadian = 0;// 当前绘制弧度

    /** ---布局属性--- **/
    private int mTrueColor;// 已阅读的颜色
    private int mFalseColor;// 未阅读的颜色
    private int mStrokeWidth;// 笔的宽度
    private int mRadius;// 圆的半径
    /**
     * Milliseconds slept per one-degree step; the default of 5 makes a full circle take about 1.8
     * s plus drawing time.
     */
    private int mSpeed;// 执行每一步的速度

    public FanScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FanScaleView, defStyle, 0);
        // When an attribute is absent, the fallbacks are these ARGB colors, a 10px stroke, a 100px
        // radius and a 5 ms step.
        mTrueColor = typedArray.getColor(R.styleable.FanScaleView_trueColor, 0xFF00FF00);
        mFalseColor = typedArray.getColor(R.styleable.FanScaleView_falseColor, 0xFFFF0000);
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.FanScaleView_strokeWidth, 10);
        mRadius = typedArray.getDimensionPixelSize(R.styleable.FanScaleView_radius, 100);
        mSpeed = typedArray.getInt(R.styleable.FanScaleView_speed, 5);
        // The paints are built after the attributes are read because they copy the stroke width
        // and colors.
        initParams();
    }

    public FanScaleView(Context context) {
        this(context, null, 0);
        initParams();
    }

    public FanScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initParams();
    }

    private void initParams() {
        mTruePaint = new Paint();
        mTruePaint.setStrokeWidth(mStrokeWidth);
        mTruePaint.setStyle(Paint.Style.STROKE);
        mTruePaint.setAntiAlias(true);
        mTruePaint.setColor(mTrueColor);
        mFalsePaint = new Paint();
        mFalsePaint.setStrokeWidth(mStrokeWidth);
        mFalsePaint.setStyle(Paint.Style.STROKE);
        mFalsePaint.setAntiAlias(true);
        mFalsePaint.setColor(mFalseColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制未阅读的圆形
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // The ring is centred whatever the view's size; the stroke straddles the radius, extending
        // half of mStrokeWidth past it.
        mRectF = new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
        canvas.drawArc(mRectF, 0, 360f, false, mFalsePaint);

        // 绘制经过的弧度
        canvas.drawArc(mRectF, startRadian, sweepRadian, false, mTruePaint);
    }

    /**
     * 设置当前的指数
     *
     * @param trueNum
     *            设置当前的真实数量
     * @param countNum
     *            传入当前的最大数量
     */
    public void setScale(int trueNum, int countNum) {
        // Rejects a countNum of 0, which would divide by zero, and a trueNum above countNum; a
        // negative trueNum passes, but the loop never runs.
        if (countNum == 0 || countNum < trueNum) {
            throw new IllegalArgumentException();
        }
        mTrueNum = (float) trueNum;
        mCountNum = (float) countNum;
        // 计算扇形完成的角度
        borderRadian = mTrueNum / mCountNum * maxRadian;
        // Each call restarts the sweep from zero and starts a new thread.
        sweepRadian = 0;
        new ScaleAnimThred().start();
    }

    private class ScaleAnimThred extends Thread {

        @Override
        public void run() {
            // The check runs before the increment, so the arc ends one degree past the target: for
            // 270 the last step sets 271, and for 0 it sets 1.
            while (sweepRadian <= borderRadian) {
                sweepRadian++;
                // postInvalidate is used because this runs off the UI thread.
                postInvalidate();
                SystemClock.sleep(mSpeed);
            }
        }

    }
}
