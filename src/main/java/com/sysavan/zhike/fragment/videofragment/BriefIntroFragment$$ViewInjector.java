/*
 * Binds BriefIntroFragment's views: the parent list fragment's injector runs first, then the buy
 * text, the price text and the buy bar layout are each looked up by id and cast into a field.
 * reset clears the parent's bindings and then nulls these three fields.
 */
package com.sysavan.zhike.fragment.videofragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.fragment.BasePageListFragment$$ViewInjector;

public class BriefIntroFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.fragment.videofragment.BriefIntroFragment target, Object source) {
    BasePageListFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // The view with id tv_experien_try goes into the field named mTvExperienBuy, and the quoted
    // name is the one reported if the view is not found.
    view = finder.findRequiredView(source, R.id.tv_experien_try, "field 'mTvExperienBuy'");
    target.mTvExperienBuy = (TextView) view;

    view = finder.findRequiredView(source, R.id.tv_experien_price, "field 'mTvExperienPrice'");
    target.mTvExperienPrice = (TextView) view;

    view = finder.findRequiredView(source, R.id.ll_buy, "field 'buyLL'");
    target.buyLL = (LinearLayout) view;
  }

  public static void reset(com.sysavan.zhike.fragment.videofragment.BriefIntroFragment target) {
    BasePageListFragment$$ViewInjector.reset(target);

    target.mTvExperienBuy = null;
    target.mTvExperienPrice = null;
    target.buyLL = null;
  }
}
