/*
 * Binds the views of a HomeFragemnt layout to the fragment's fields and clears them again. inject
 * first lets BaseFragment$$ViewInjector bind the inherited fields. It then looks up each id
 * through the ButterKnife Finder from source and casts the result to the field's declared type.
 * reset undoes this the same way: the base reset first, then the 35 fields that inject sets are
 * nulled.
 */
package com.sysavan.zhike.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

/**
 * Holds only static helpers, so it keeps no state of its own; everything it touches lives on the
 * target fragment passed in.
 */
public class HomeFragemnt$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.home.HomeFragemnt target, Object source) {
    // Runs before the home-specific lookups so that fields declared in BaseFragment are bound
    // first. A failure there stops inject before any field below is set.
    BaseFragment$$ViewInjector.inject(finder, target, source);

    // Reused for every lookup; each result is cast straight into its field, so nothing in it
    // outlives the next assignment.
    View view;
    // findRequiredView fails with an exception rather than returning null when the id is missing
    // from source, and the quoted string only labels the field in that error. The cast that
    // follows throws ClassCastException if the layout uses a different widget type for the id.
    view = finder.findRequiredView(source, R.id.iv_mine, "field 'ivMine'");
    target.ivMine = (android.widget.ImageView) view;

    view = finder.findRequiredView(source, R.id.home_banner_view, "field 'bannerView'");
    target.bannerView = (com.sysavan.zhike.ui.widget.banner.BannerView) view;

    view = finder.findRequiredView(source, R.id.toefl_ll, "field 'toeflLL'");
    target.toeflLL = (android.widget.LinearLayout) view;

    view = finder.findRequiredView(source, R.id.ielts_ll, "field 'ieltsLL'");
    target.ieltsLL = (android.widget.LinearLayout) view;

    view = finder.findRequiredView(source, R.id.gre_ll, "field 'greLL'");
    target.greLL = (android.widget.LinearLayout) view;

    view = finder.findRequiredView(source, R.id.gmat_ll, "field 'gmatLL'");
    target.gmatLL = (android.widget.LinearLayout) view;

    view = finder.findRequiredView(source, R.id.sat_ll, "field 'satLL'");
    target.satLL = (android.widget.LinearLayout) view;

    view = finder.findRequiredView(source, R.id.cet_ll, "field 'cetLL'");
    target.cetLL = (android.widget.LinearLayout) view;

    view = finder.findRequiredView(source, R.id.kaoyan_ll, "field 'kaoyanLL'");
    target.kaoyanLL = (android.widget.LinearLayout) view;

    // The id and this field differ in spelling ("ablity" versus "Ability"), while the matching
    // icon and label fields below keep the id's spelling. Renaming either side means editing the
    // id, the field and this line together.
    view = finder.findRequiredView(source, R.id.english_ablity_ll, "field 'englishAbilityLL'");
    target.englishAbilityLL = (android.widget.LinearLayout) view;

    view = finder.findRequiredView(source, R.id.toefl_iv, "field 'toeflIv'");
    target.toeflIv = (android.widget.ImageView) view;

    view = finder.findRequiredView(source, R.id.toefl_tv, "field 'toeflTv'");
    target.toeflTv = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.ielts_iv, "field 'ieltsIv'");
    target.ieltsIv = (android.widget.ImageView) view;

    view = finder.findRequiredView(source, R.id.ielts_tv, "field 'ieltsTv'");
    target.ieltsTv = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.gre_iv, "field 'greIv'");
    target.greIv = (android.widget.ImageView) view;

    view = finder.findRequiredView(source, R.id.gre_tv, "field 'greTv'");
    target.greTv = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.gmat_iv, "field 'gmatIv'");
    target.gmatIv = (android.widget.ImageView) view;

    view = finder.findRequiredView(source, R.id.gmat_tv, "field 'gmatTv'");
    target.gmatTv = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.sat_iv, "field 'satIv'");
    target.satIv = (android.widget.ImageView) view;

    view = finder.findRequiredView(source, R.id.sat_tv, "field 'satTv'");
    target.satTv = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.cet_iv, "field 'cetIv'");
    target.cetIv = (android.widget.ImageView) view;

    view = finder.findRequiredView(source, R.id.cet_tv, "field 'cetTv'");
    target.cetTv = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.kaoyan_iv, "field 'kaoyanIv'");
    target.kaoyanIv = (android.widget.ImageView) view;

    view = finder.findRequiredView(source, R.id.kaoyan_tv, "field 'kaoyanTv'");
    target.kaoyanTv = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.english_ablity_iv, "field 'englishAblityIv'");
    target.englishAblityIv = (android.widget.ImageView) view;

    view = finder.findRequiredView(source, R.id.english_ablity_tv, "field 'englishAblityTv'");
    target.englishAblityTv = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.tv_more_01, "field 'tvMore01'");
    target.tvMore01 = (android.widget.TextView) view;

    view = finder.findRequiredView(source, R.id.tv_more_02, "field 'tvMore02'");
    target.tvMore02 = (android.widget.TextView) view;

    // Cast to the app's own ObservableScrollView because the fragment registers a scroll listener
    // on it, which a plain ScrollView would not accept.
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (com.sysavan.zhike.ui.widget.ObservableScrollView) view;

    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = (android.widget.RelativeLayout) view;

    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (android.widget.ImageView) view;

    // Cast to the custom PullToRefreshView, whose refresh listener and refreshing flag the
    // fragment drives.
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = (com.sysavan.zhike.ui.widget.fly.PullToRefreshView) view;

    view = finder.findRequiredView(source, R.id.iv_word_enter, "field 'mIvWordEnter'");
    target.mIvWordEnter = (android.widget.ImageView) view;

    // Both grids share the NewsAndHotGridView type but are bound from different ids, so swapping
    // the two ids would swap the newest and hottest sections.
    view = finder.findRequiredView(source, R.id.new_grid_view, "field 'mNewsItem'");
    target.mNewsItem = (com.sysavan.zhike.ui.view.NewsAndHotGridView) view;

    view = finder.findRequiredView(source, R.id.hot_grid_view, "field 'mHotsItem'");
    target.mHotsItem = (com.sysavan.zhike.ui.view.NewsAndHotGridView) view;
  }

  /**
   * Mirror of inject, so adding a field to inject requires adding a matching null assignment here;
   * otherwise the fragment keeps a reference to a released view.
   */
  public static void reset(com.sysavan.zhike.ui.fragment.home.HomeFragemnt target) {
    // Clears the inherited fields through the base reset, keeping the same base-then-own order as
    // inject.
    BaseFragment$$ViewInjector.reset(target);

    // Nulling the fields after reset means any later code path that touches them without a null
    // check throws NullPointerException. The refresh callbacks guard some of these fields for that
    // reason.
    target.ivMine = null;
    target.bannerView = null;
    target.toeflLL = null;
    target.ieltsLL = null;
    target.greLL = null;
    target.gmatLL = null;
    target.satLL = null;
    target.cetLL = null;
    target.kaoyanLL = null;
    target.englishAbilityLL = null;
    target.toeflIv = null;
    target.toeflTv = null;
    target.ieltsIv = null;
    target.ieltsTv = null;
    target.greIv = null;
    target.greTv = null;
    target.gmatIv = null;
    target.gmatTv = null;
    target.satIv = null;
    target.satTv = null;
    target.cetIv = null;
    target.cetTv = null;
    target.kaoyanIv = null;
    target.kaoyanTv = null;
    target.englishAblityIv = null;
    target.englishAblityTv = null;
    target.tvMore01 = null;
    target.tvMore02 = null;
    target.scroll = null;
    target.rlHead = null;
    target.ivBack = null;
    target.mPullToRefresh = null;
    target.mIvWordEnter = null;
    target.mNewsItem = null;
    target.mHotsItem = null;
  }
}
