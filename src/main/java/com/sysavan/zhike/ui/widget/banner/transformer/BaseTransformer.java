/*
 * Page transformer base. transformPage first resets every property a subclass might change, then
 * runs onTransform, so each subclass starts from a neutral page.
 */
package com.sysavan.zhike.ui.widget.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面切换动画的基类:先复位页面属性,再交给子类的 onTransform。
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View view, float position) {
        onPreTransform(view, position);
        onTransform(view, position);
    }

    /**
     * 返回 false 时抵消 ViewPager 自身的横向滑动,页面叠放在原位。
     */
    protected boolean isPagingEnabled() {
        return false;
    }

    protected void onPreTransform(View view, float position) {
        view.setRotation(0);
        view.setRotationX(0);
        view.setRotationY(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setTranslationY(0);
        // The translation -width × position cancels the pager's own offset; for example, a page at
        // position 1 moves back by one width.
        view.setTranslationX(isPagingEnabled() ? 0f : -view.getWidth() * position);
        // Pages one or more full widths away are hidden.
        view.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    }
}
