/*
 * Binds ResetPasswordActivity's three widget fields to views found by id in the given source,
 * failing with the quoted field name if an id is missing. reset nulls the same three fields so the
 * activity stops holding the views.
 */
package com.sysavan.zhike.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class ResetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.activity.user.ResetPasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_reset_psw, "field 'mEtResetPsw'");
    target.mEtResetPsw = (android.widget.EditText)view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = (android.widget.Button)view;
    view = finder.findRequiredView(source, R.id.iv_show_psw, "field 'mIvShowPsw'");
    target.mIvShowPsw = (android.widget.ImageView)view;
  }

  public static void reset(com.sysavan.zhike.activity.user.ResetPasswordActivity target) {
    target.mEtResetPsw = null;
    target.mBtnRegister = null;
    target.mIvShowPsw = null;
  }
}
