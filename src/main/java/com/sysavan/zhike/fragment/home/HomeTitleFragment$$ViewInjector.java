/*
 * Binds the banner fragment's single image view after the base class bindings. reset clears that
 * field after the base reset, so inject and reset must stay paired field for field.
 */
package com.sysavan.zhike.fragment.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.base.BaseFragment$$ViewInjector;

public class HomeTitleFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, HomeTitleFragment target, Object source) {
        BaseFragment$$ViewInjector.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.iv_home_title, "field 'mIvHomeTitle'");
        target.mIvHomeTitle = (ImageView) view;
    }

    public static void reset(HomeTitleFragment target) {
        BaseFragment$$ViewInjector.reset(target);

        target.mIvHomeTitle = null;
    }
}
