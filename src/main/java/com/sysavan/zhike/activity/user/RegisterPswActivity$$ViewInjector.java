/*
 * Binds RegisterPswActivity's four widget fields to views found by id in the given source, and
 * clears them again. inject must run before the activity uses these fields; reset sets all four
 * back to null so the activity no longer holds the views.
 */
package com.sysavan.zhike.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class RegisterPswActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.activity.user.RegisterPswActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so every id bound
    // here must exist in the source.
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = (android.widget.Button)view;
    view = finder.findRequiredView(source, R.id.et_register_psw, "field 'mEtRegisterPsw'");
    target.mEtRegisterPsw = (android.widget.EditText)view;
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement'");
    target.mTvAgreement = (android.widget.TextView)view;
    view = finder.findRequiredView(source, R.id.iv_show_psw, "field 'mIvShowPsw'");
    target.mIvShowPsw = (android.widget.ImageView)view;
  }

  public static void reset(com.sysavan.zhike.activity.user.RegisterPswActivity target) {
    target.mBtnRegister = null;
    target.mEtRegisterPsw = null;
    target.mTvAgreement = null;
    target.mIvShowPsw = null;
  }
}
