/*
 * Binds each view field of HomeFragemnt to the view with the matching layout id, and later clears
 * those fields. inject first lets the parent fragment's injector bind its own views. It then looks
 * up every id of the home layout in source through the ButterKnife finder and casts each result to
 * the field's type. reset walks the same two levels and sets every field back to null. The lists
 * here and in reset must match the @InjectView fields of HomeFragemnt one for one: a field left
 * out here stays null, and one left out of reset keeps its view after the reset.
 */
package com.sysavan.zhike.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.fragment.TabPageFragment$$ViewInjector;
import com.sysavan.zhike.view.CirclePageIndicator;
import com.sysavan.zhike.view.ObservableScrollView;
import com.yalantis.phoenix.PullToRefreshView;

public class HomeFragemnt$$ViewInjector
{
  /**
   * Takes a finder that knows how to search source, the object holding the inflated layout, and
   * writes each found view straight into a package-private field of target. This works only
   * because HomeFragemnt sits in this same package and declares its fields without an access
   * modifier.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragemnt target, Object source)
  {
    // The parent's views are bound before the home-specific ones, following the class hierarchy
    // from the top down.
    TabPageFragment$$ViewInjector.inject(finder, target, source);
    // One local is reused for every lookup; each result is cast and stored before the next lookup
    // overwrites it.
    View view;
    // findRequiredView fails when the id cannot be found in source, and the quoted text names the
    // field in the resulting error. If the layout lacks any one of these ids, injection stops at
    // that line and every later field stays unset.
    view = finder.findRequiredView(source, R.id.iv_mine, "field 'ivMine'");
    // The cast throws ClassCastException if the layout holds a different widget type under this
    // id, so the XML and the field type must agree.
    target.ivMine = (ImageView) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.iv_topic_01, "field 'ivTopic01'");
    target.ivTopic01 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_topic_01, "field 'tvTopic01'");
    target.tvTopic01 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_cate_01, "field 'llCate01'");
    target.llCate01 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_topic_02, "field 'ivTopic02'");
    target.ivTopic02 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_topic_02, "field 'tvTopic02'");
    target.tvTopic02 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_cate_02, "field 'llCate02'");
    target.llCate02 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_topic_03, "field 'ivTopic03'");
    target.ivTopic03 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_topic_03, "field 'tvTopic03'");
    target.tvTopic03 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_cate_03, "field 'llCate03'");
    target.llCate03 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_topic_04, "field 'ivTopic04'");
    target.ivTopic04 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_topic_04, "field 'tvTopic04'");
    target.tvTopic04 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_cate_04, "field 'llCate04'");
    target.llCate04 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_topic_05, "field 'ivTopic05'");
    target.ivTopic05 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_topic_05, "field 'tvTopic05'");
    target.tvTopic05 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_cate_05, "field 'llCate05'");
    target.llCate05 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_topic_06, "field 'ivTopic06'");
    target.ivTopic06 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_topic_06, "field 'tvTopic06'");
    target.tvTopic06 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_cate_06, "field 'llCate06'");
    target.llCate06 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_topic_07, "field 'ivTopic07'");
    target.ivTopic07 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_topic_07, "field 'tvTopic07'");
    target.tvTopic07 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_cate_07, "field 'llCate07'");
    target.llCate07 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_topic_08, "field 'ivTopic08'");
    target.ivTopic08 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_topic_08, "field 'tvTopic08'");
    target.tvTopic08 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_cate_08, "field 'llCate08'");
    target.llCate08 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_more_01, "field 'tvMore01'");
    target.tvMore01 = (TextView) view;
    // Each newest slot from 01 to 04 binds an image, a name and a clickable container. The hotest
    // group from ivHot01 on follows the same three-part pattern.
    view = finder.findRequiredView(source, R.id.iv_new_01, "field 'ivNew01'");
    target.ivNew01 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_new_01, "field 'tvNew01'");
    target.tvNew01 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_new_01, "field 'llNew01'");
    target.llNew01 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_new_02, "field 'ivNew02'");
    target.ivNew02 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_new_02, "field 'tvNew02'");
    target.tvNew02 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_new_02, "field 'llNew02'");
    target.llNew02 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_new_03, "field 'ivNew03'");
    target.ivNew03 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_new_03, "field 'tvNew03'");
    target.tvNew03 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_new_03, "field 'llNew03'");
    target.llNew03 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_new_04, "field 'ivNew04'");
    target.ivNew04 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_new_04, "field 'tvNew04'");
    target.tvNew04 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_new_04, "field 'llNew04'");
    target.llNew04 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_more_02, "field 'tvMore02'");
    target.tvMore02 = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_hot_01, "field 'ivHot01'");
    target.ivHot01 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_hot_01, "field 'tvHot01'");
    target.tvHot01 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_hot_01, "field 'llHot01'");
    target.llHot01 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_hot_02, "field 'ivHot02'");
    target.ivHot02 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_hot_02, "field 'tvHot02'");
    target.tvHot02 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_hot_02, "field 'llHot02'");
    target.llHot02 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_hot_03, "field 'ivHot03'");
    target.ivHot03 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_hot_03, "field 'tvHot03'");
    target.tvHot03 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_hot_03, "field 'llHot03'");
    target.llHot03 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_hot_04, "field 'ivHot04'");
    target.ivHot04 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_hot_04, "field 'tvHot04'");
    target.tvHot04 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_hot_04, "field 'llHot04'");
    target.llHot04 = (LinearLayout) view;
    // This view must be an ObservableScrollView because HomeFragemnt registers itself as its
    // ScrollViewListener.
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (ObservableScrollView) view;
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    // Here the id and the field name differ: pull_to_refresh feeds mPullToRefresh, and the quoted
    // text names the field so that an error points to the right one.
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'mPullToRefresh'");
    target.mPullToRefresh = (PullToRefreshView) view;
  }

  /**
   * Clears every field that inject set, so target no longer refers to its old views. Because of
   * this, HomeFragemnt's delayed refresh callback checks mPullToRefresh for null before using it.
   */
  public static void reset(HomeFragemnt target)
  {
    // Clears the parent's fields first, mirroring inject; the order of the null assignments that
    // follow does not matter.
    TabPageFragment$$ViewInjector.reset(target);
    target.ivMine = null;
    target.indicator = null;
    target.ivTopic01 = null;
    target.tvTopic01 = null;
    target.llCate01 = null;
    target.ivTopic02 = null;
    target.tvTopic02 = null;
    target.llCate02 = null;
    target.ivTopic03 = null;
    target.tvTopic03 = null;
    target.llCate03 = null;
    target.ivTopic04 = null;
    target.tvTopic04 = null;
    target.llCate04 = null;
    target.ivTopic05 = null;
    target.tvTopic05 = null;
    target.llCate05 = null;
    target.ivTopic06 = null;
    target.tvTopic06 = null;
    target.llCate06 = null;
    target.ivTopic07 = null;
    target.tvTopic07 = null;
    target.llCate07 = null;
    target.ivTopic08 = null;
    target.tvTopic08 = null;
    target.llCate08 = null;
    target.tvMore01 = null;
    target.ivNew01 = null;
    target.tvNew01 = null;
    target.llNew01 = null;
    target.ivNew02 = null;
    target.tvNew02 = null;
    target.llNew02 = null;
    target.ivNew03 = null;
    target.tvNew03 = null;
    target.llNew03 = null;
    target.ivNew04 = null;
    target.tvNew04 = null;
    target.llNew04 = null;
    target.tvMore02 = null;
    target.ivHot01 = null;
    target.tvHot01 = null;
    target.llHot01 = null;
    target.ivHot02 = null;
    target.tvHot02 = null;
    target.llHot02 = null;
    target.ivHot03 = null;
    target.tvHot03 = null;
    target.llHot03 = null;
    target.ivHot04 = null;
    target.tvHot04 = null;
    target.llHot04 = null;
    target.scroll = null;
    target.rlHead = null;
    target.ivBack = null;
    target.mPullToRefresh = null;
  }
}
