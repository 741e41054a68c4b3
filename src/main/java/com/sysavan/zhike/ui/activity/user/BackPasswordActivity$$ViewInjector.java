/*
 * Binds seven view fields of a BackPasswordActivity to views looked up by id in a source object,
 * and clears them again. inject asks the given ButterKnife.Finder for each id in turn and casts
 * the result to the field's declared type. reset undoes this by nulling the same seven fields. The
 * quoted field names passed to the finder only label each lookup in the finder's error report.
 */
package com.sysavan.zhike.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

/**
 * Injector for com.sysavan.zhike.ui.activity.user.BackPasswordActivity.
 */
public class BackPasswordActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here instead of leaving a
   * null field. A view of a different class fails at its cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final BackPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_reg_mobile_number, "field 'mEtMobileNumber'");
    target.mEtMobileNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_obtain_code, "field 'mBtnObtionCode'");
    target.mBtnObtionCode = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement'");
    target.mTvAgreement = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_code_clear, "field 'mIvCodeClear'");
    target.mIvCodeClear = (ImageView) view;
    // R.id.tv is bound to mTv, which the activity hides in onCreate.
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv'");
    target.mTv = (TextView) view;
  }

  /**
   * Clears every bound view field, so views are not used after reset.
   */
  public static void reset(BackPasswordActivity target) {
    target.mEtMobileNumber = null;
    target.mEtCode = null;
    target.mBtnObtionCode = null;
    target.mBtnRegister = null;
    target.mTvAgreement = null;
    target.mIvCodeClear = null;
    target.mTv = null;
  }
}
