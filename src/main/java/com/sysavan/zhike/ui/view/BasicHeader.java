/*
 * Builds a title bar inside a RelativeLayout the caller supplies. A Builder fills a
 * HeaderController with an optional left button, right button and title TextView. build() wraps
 * the controller in a BasicHeader and then calls apply(), which clears the container and adds the
 * title centred, the left button at the left edge and the right button at the right edge. The
 * returned header toggles the container's visibility and sets the right button's color, enablement
 * and visibility. Each setter replaces any view set earlier for the same slot.
 */
package com.sysavan.zhike.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.utils.ScreenUtil;

public final class BasicHeader {

    /**
     * This is the controller the Builder filled; it holds the views apply() placed, so later calls
     * change what is on screen.
     */
    HeaderController mController;

    /**
     * 构造函数
     */

    private BasicHeader(HeaderController c) {
        // The constructor is private, so instances come only from Builder.build().
        mController = c;
    }


    /**
     * 返回头部布局
     */
    public RelativeLayout getView() {
        // This is the same container passed to the Builder, now holding the header's views.
        return mController.mContainer;
    }

    /**
     * 设置右侧按钮的颜色
     */
    public void setRightBtnColor(int c) {
        // The right button is null when no right-button setter was called, so this and the other
        // right-button calls then do nothing.
        if (mController.mRightButton != null) {
            mController.mRightButton.setTextColor(c);
        }

    }

    public void setRightBtnEnable(boolean enable) {
        if (mController.mRightButton != null) {
            if (enable) {
                mController.mRightButton.setEnabled(enable);
            } else {
                mController.mRightButton.setEnabled(enable);
            }
        }
    }

    public void hideHeader() {
        // GONE also frees the header's layout space, unlike INVISIBLE.
        mController.mContainer.setVisibility(View.GONE);
    }

    public void showHeader() {
        mController.mContainer.setVisibility(View.VISIBLE);
    }


    /**
     * 设置右侧按钮是否显示
     *
     * @param visibility View.VISIBLE
     *                   View.INVISIBLE
     *                   View.GONE
     */
    public void setRightButtonVisibility(int visibility) {
        if (null != mController.mRightButton) {
            mController.mRightButton.setVisibility(visibility);
        }
    }

    public static class Builder {

        /**
         * Used to create each TextView and to resolve string and color resources.
         */
        public Context mContext;

        /**
         * Created empty in the constructor and filled by the setters; build() hands this same
         * instance to BasicHeader.
         */
        HeaderController controller;

        /**
         * 设置头部布局
         */
        public Builder(Context c, RelativeLayout parent) {

            mContext = c;
            controller = new HeaderController();
            // The container is only stored here; apply() removes its existing children later.
            controller.mContainer = parent;

        }


        /**
         * A textId of 0 or less leaves the label empty, so the button is a blank, transparent 17sp
         * tap area.
         */
        public Builder setLeftButton(int textId, View.OnClickListener l) {
            String text = "";

            if (textId > 0) {
                text = mContext.getResources().getString(textId);
            }
            TextView leftText = new TextView(mContext);
            leftText.setBackgroundColor(Color.TRANSPARENT);
            leftText.setText(text);
            leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            leftText.setGravity(Gravity.CENTER);
            leftText.setOnClickListener(l);
            // This overwrites any earlier left button, including one from setLeftButtonImg.
            controller.mLeftButton = leftText;
            return this;
        }

        /**
         * Drawable i becomes the background, so the image is stretched to the fixed 18x25dp box
         * that apply() gives the left button.
         */
        public Builder setLeftButtonImg(int i, View.OnClickListener l) {

            TextView leftText = new TextView(mContext);
            leftText.setBackgroundResource(i);
            leftText.setOnClickListener(l);
            controller.mLeftButton = leftText;
            return this;

        }


        /**
         * apply() sizes the right image button to 20x27dp; this replaces any earlier right button.
         */
        public Builder setRightButtonImg(int i, View.OnClickListener l) {
            TextView rightText = new TextView(mContext);
            rightText.setBackgroundResource(i);
            rightText.setOnClickListener(l);
            controller.mRightButton = rightText;
            return this;
        }

        /**
         * A text right button gets the same fixed 20x27dp box in apply() as an image button, and
         * no text color is set here; setRightBtnColor sets it later.
         */
        public Builder setRightButton(int textId, View.OnClickListener l) {
            String text = "";
            if (textId > 0) {
                text = mContext.getResources().getString(textId);
            }
            TextView rightText = new TextView(mContext);
            rightText.setBackgroundColor(Color.TRANSPARENT);
            rightText.setText(text);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            rightText.setGravity(Gravity.CENTER);
            rightText.setOnClickListener(l);
            controller.mRightButton = rightText;
            return this;
        }


        /**
         * The title is white, single-line, and ellipsised at the end beyond 12 ems.
         */
        public Builder setTitle(int textId) {

            String text = "";
            if (textId > 0) {
                text = mContext.getResources().getString(textId);
            }
            TextView titleText = new TextView(mContext);
            titleText.setText(text);
            titleText.setTextColor(mContext.getResources().getColor(R.color.white));
            titleText.setGravity(Gravity.CENTER);
            titleText.setSingleLine(true);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setMaxEms(12);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            controller.mTitleView = titleText;
            return this;

        }


        /**
         * strColor is a color resource id resolved through getResources().getColor, not a raw ARGB
         * value.
         */
        public Builder setTitle(int textId, int strColor) {

            String text = "";
            if (textId > 0) {
                text = mContext.getResources().getString(textId);
            }
            TextView titleText = new TextView(mContext);
            titleText.setText(text);
            titleText.setTextColor(mContext.getResources().getColor(strColor));
            titleText.setGravity(Gravity.CENTER);
            titleText.setSingleLine(true);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            titleText.setMaxEms(12);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            controller.mTitleView = titleText;
            return this;

        }


        /**
         * Views are placed only when apply() runs here, so setter calls made after build() don't
         * reach the screen.
         */
        public BasicHeader build() {

            BasicHeader head = new BasicHeader(controller);
            controller.apply();
            return head;

        }


    }

    /**
     * Holds the three optional views and the container, and is the only state shared between
     * Builder and BasicHeader.
     */
    private static class HeaderController {
        private TextView mLeftButton;

        private TextView mRightButton;

        private TextView mTitleView;

        private RelativeLayout mContainer;

        public void apply() {
            // The container is cleared first, so views from its layout file or from an earlier
            // apply() are discarded.
            mContainer.removeAllViews();
            if (mTitleView != null) {
                // The width comes from ScreenUtil.getViewWidth(550); the -1 argument is
                // RelativeLayout.TRUE, centring the title both ways, with 50dp side margins.
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ScreenUtil.getViewWidth(550), RelativeLayout.LayoutParams.WRAP_CONTENT);
                rp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                int lrmargin = ScreenUtil.dp2px(50);
                ((RelativeLayout.LayoutParams) rp).leftMargin = lrmargin;
                ((RelativeLayout.LayoutParams) rp).rightMargin = lrmargin;
                mTitleView.setGravity(Gravity.CENTER);
                mContainer.addView(mTitleView, rp);
            }

            if (mLeftButton != null) {
                // A fixed 18x25dp box regardless of content, vertically centred and 10dp from the
                // left edge.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(18), ScreenUtil.dp2px(25));
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.leftMargin = ScreenUtil.dp2px(10);
                mContainer.addView(mLeftButton, lp);
            }
            if (mRightButton != null) {
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(20), ScreenUtil.dp2px(27));
                // Because the right button is added last, it draws above the title where the two
                // overlap.
                rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                rp.addRule(RelativeLayout.CENTER_VERTICAL);
                rp.rightMargin = ScreenUtil.dp2px(10);
                mContainer.addView(mRightButton, rp);

            }

        }


    }

}
