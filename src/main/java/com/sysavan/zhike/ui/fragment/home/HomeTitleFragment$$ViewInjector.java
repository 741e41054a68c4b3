/*
 * Binds the title image view of a HomeTitleFragment after the base fragment's views, and reset
 * nulls it after the base reset.
 */
package com.sysavan.zhike.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class HomeTitleFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeTitleFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView throws, naming the quoted field, if the layout has no iv_home_title.
    view = finder.findRequiredView(source, R.id.iv_home_title, "field 'mIvHomeTitle'");
    target.mIvHomeTitle = (ImageView) view;
  }

  public static void reset(HomeTitleFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mIvHomeTitle = null;
  }
}
