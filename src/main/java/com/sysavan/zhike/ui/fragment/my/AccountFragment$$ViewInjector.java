/*
 * Binds the account screen's widgets to the fragment's fields and releases them again. inject lets
 * the base fragment bind its own views first, then looks up each required view by id in source and
 * casts it to the field's type. reset clears the base bindings and sets every one of the eight
 * fields back to null.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class AccountFragment$$ViewInjector {
  /**
   * findRequiredView gets the field name as its description, so a layout without one of these ids
   * fails with that name, and a view of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.my.AccountFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_accounts_ye, "field 'mTvMyAccountsYe'");
    target.mTvMyAccountsYe = (TextView) view;
    view = finder.findRequiredView(source, R.id.cb_my_accounts_weixin, "field 'mCbMyAccountsWeixin'");
    target.mCbMyAccountsWeixin = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.cb_my_accounts_zhifubao, "field 'mCbMyAccountsZhifubao'");
    target.mCbMyAccountsZhifubao = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.et_my_accounts_charge_money, "field 'mEtMyAccountsChargeMoney'");
    target.mEtMyAccountsChargeMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_my_accounts_money_unit, "field 'mTvMyAccountsMoneyUnit'");
    target.mTvMyAccountsMoneyUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_account_weixin, "field 'mLlAccountWeixin'");
    target.mLlAccountWeixin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_account_zhifubao, "field 'mLlAccountZhifubao'");
    target.mLlAccountZhifubao = (LinearLayout) view;
  }

  /**
   * Once this runs, the fragment holds no widget references. Its field list must stay in step with
   * the assignments in inject.
   */
  public static void reset(com.sysavan.zhike.ui.fragment.my.AccountFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mTvMyAccountsYe = null;
    target.mCbMyAccountsWeixin = null;
    target.mCbMyAccountsZhifubao = null;
    target.mEtMyAccountsChargeMoney = null;
    target.mTvMyAccountsMoneyUnit = null;
    target.mTvPay = null;
    target.mLlAccountWeixin = null;
    target.mLlAccountZhifubao = null;
  }
}
