/*
 * Binds the avatar ImageView of BaseMyFragment after the BaseFragment binder has bound the
 * inherited views, and reset undoes both in the same order. findRequiredView fails with the quoted
 * field name when the layout lacks the id.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class BaseMyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.my.BaseMyFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ib_my_pic, "field 'mIvMyPic'");
    target.mIvMyPic = (android.widget.ImageView) view;
  }

  public static void reset(com.sysavan.zhike.ui.fragment.my.BaseMyFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mIvMyPic = null;
  }
}
