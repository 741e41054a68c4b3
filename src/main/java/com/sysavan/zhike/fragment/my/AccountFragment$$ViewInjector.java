/*
 * Binds AccountFragment's eight view fields to views in the inflated layout and clears them again.
 * inject first runs the BaseFragment binding so inherited fields are set, then looks up each id
 * and casts it to the field's declared widget type; reset mirrors this by running the base reset
 * and then nulling each field.
 */
package com.sysavan.zhike.fragment.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.base.BaseFragment$$ViewInjector;

public class AccountFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AccountFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field description
    // names the field that could not be bound. The cast that follows throws if the layout declares
    // a different widget class for that id.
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

  public static void reset(AccountFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    // Once these references are nulled, any code that reads the fields afterwards gets null rather
    // than a view from the torn-down layout.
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
