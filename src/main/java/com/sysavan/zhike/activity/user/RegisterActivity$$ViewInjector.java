/*
 * Binds the register screen's seven views into RegisterActivity's fields, and can clear them
 * again. inject looks up each id through the given finder and casts the view to the field's widget
 * type. The finder reports the field name if a view is missing. reset sets the same seven fields
 * back to null.
 */
package com.sysavan.zhike.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails here. Each cast must
   * match the widget class that the layout uses for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.activity.user.RegisterActivity target, Object source) {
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
    view = finder.findRequiredView(source, R.id.iv_reg_mobile_number_clear, "field 'mIvRegMobileNumberClear'");
    target.mIvRegMobileNumberClear = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_code_clear, "field 'mIvCodeClear'");
    target.mIvCodeClear = (ImageView) view;
  }

  /**
   * Drops all seven view references, so the activity no longer holds the views once it is unbound.
   */
  public static void reset(com.sysavan.zhike.activity.user.RegisterActivity target) {
    target.mEtMobileNumber = null;
    target.mEtCode = null;
    target.mBtnObtionCode = null;
    target.mBtnRegister = null;
    target.mTvAgreement = null;
    target.mIvRegMobileNumberClear = null;
    target.mIvCodeClear = null;
  }
}
