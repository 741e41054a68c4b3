/*
 * Binds and clears SelectLessonFragment's sign-in TextView. inject first runs the
 * BasePageListFragment binder, then looks up R.id.tv_sign_in as a required view and stores it in
 * mTvSignIn. reset clears the base bindings first, then sets mTvSignIn back to null.
 */
package com.sysavan.zhike.fragment.lesson;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BasePageListFragment$$ViewInjector;

public class SelectLessonFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.fragment.lesson.SelectLessonFragment target, Object source) {
    BasePageListFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_sign_in, "field 'mTvSignIn'");
    target.mTvSignIn = (TextView) view;
  }

  public static void reset(com.sysavan.zhike.fragment.lesson.SelectLessonFragment target) {
    BasePageListFragment$$ViewInjector.reset(target);
    target.mTvSignIn = null;
  }
}
