/*
 * Binds the price label and the buy and share buttons of PayInfoActivity to their view ids in the
 * layout, and sets those three references back to null on reset.
 */
package com.sysavan.zhike.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class PayInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PayInfoActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null if source has no view with this id.
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tvBuy'");
    target.tvBuy = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = (TextView) view;
  }

  public static void reset(PayInfoActivity target) {
    target.tvPrice = null;
    target.tvBuy = null;
    target.tvShare = null;
  }
}
