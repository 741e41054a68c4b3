/*
 * Page transformer that rotates each page about its top-centre point in proportion to its scroll
 * position.
 */
package com.sysavan.zhike.ui.widget.banner.transformer;

import android.view.View;

public class RotateUpTransformer extends BaseTransformer {
    private static final float ROT_MOD = -180f;

    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        // A centred page (position 0) stays upright, and one half a page to the right (0.5) is
        // turned -90 degrees.
        final float rotation = ROT_MOD * position;
        view.setPivotX(width * 0.5f);
        view.setPivotY(0f);
        // Clears any horizontal offset, so the page is placed by the rotation alone.
        view.setTranslationX(0f);
        view.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
