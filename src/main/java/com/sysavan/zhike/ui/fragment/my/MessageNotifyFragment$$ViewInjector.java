package com.sysavan.zhike.ui.fragment.my;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

/**
 * Binds each view field after the base fragment's fields; findRequiredView throws if the layout
 * lacks an id, so every id listed must exist in the inflated layout.
 */
public class MessageNotifyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.my.MessageNotifyFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.ll_notice_ask, "field 'mNoticeAsk'");
    target.mNoticeAsk = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_notice_good, "field 'mNoticeGood'");
    target.mNoticeGood = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_notice_care, "field 'mNoticeCare'");
    target.mNoticeCare = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lv_item_message, "field 'mItemMessage'");
    target.mItemMessage = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_notice_count_ask, "field 'mNoticeCommentCount'");
    target.mNoticeCommentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_notice_count_good, "field 'mNoticeStarCount'");
    target.mNoticeStarCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_notice_count_care, "field 'mNoticeCareCount'");
    target.mNoticeCareCount = (TextView) view;
  }

  /**
   * Clears the base fields and then every bound field so the fragment holds no view references
   * once its views are released.
   */
  public static void reset(com.sysavan.zhike.ui.fragment.my.MessageNotifyFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mNoticeAsk = null;
    target.mNoticeGood = null;
    target.mNoticeCare = null;
    target.mItemMessage = null;
    target.mNoticeCommentCount = null;
    target.mNoticeStarCount = null;
    target.mNoticeCareCount = null;
  }
}
