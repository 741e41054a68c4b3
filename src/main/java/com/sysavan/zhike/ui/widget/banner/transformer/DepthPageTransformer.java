/*
 * Depth effect. Pages left of center stay unshifted at full size, while the incoming page sits
 * behind, scaled up from 0.75 and fading in as it nears center.
 */
package com.sysavan.zhike.ui.widget.banner.transformer;

import android.view.View;

/**
 * 左滑时当前页正常移出,下一页从后方放大淡入。
 */
public class DepthPageTransformer extends BaseTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    protected void onTransform(View view, float position) {
        if (position <= 0f) {
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1f) {
            // At position 0.5: scale 0.875, alpha 0.5, shifted back by half a width so it stays in
            // place instead of sliding.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setAlpha(1 - position);
            view.setPivotY(0.5f * view.getHeight());
            view.setTranslationX(view.getWidth() * -position);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
