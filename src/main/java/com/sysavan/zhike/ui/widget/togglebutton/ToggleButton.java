/*
 * A self-drawn on/off switch. A click flips the state, redraws, and notifies the listener. The
 * track colour and the side the white knob sits on both come from the single boolean state.
 */
package com.sysavan.zhike.ui.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 开关按钮:点击切换开/关,状态变化时回调 OnToggleChanged。
 */
public class ToggleButton extends View implements View.OnClickListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    /**
     * This always notifies the listener, even if the switch is already on.
     */
    public void toggleOn() {
        setToggle(true);
    }

    private void setToggle(boolean on) {
        mToggleOn = on;
        invalidate();
        // The listener is called on every state set, including programmatic ones, not only on user
        // clicks.
        if (mListener != null) mListener.onToggle(on);
    }

    @Override
    public void onClick(View v) {
        setToggle(!mToggleOn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 × 30 dp. resolveSize keeps it unless the parent gives an exact
        // size or a smaller limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        float radius = h / 2f;
        float border = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mRect.set(0, 0, w, h);
        mPaint.setColor(mToggleOn ? 0xff4ebb7f : 0xffdadbda);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(0xffffffff);
        // The knob centre sits one radius in from the left or right edge. Its radius is 2 dp
        // smaller than the track's, leaving a border: at 60 px height and density 2, the knob
        // radius is 30 − 4 = 26 px.
        float cx = mToggleOn ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - border, mPaint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
