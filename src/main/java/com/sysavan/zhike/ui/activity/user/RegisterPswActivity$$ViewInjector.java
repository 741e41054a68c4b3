/*
 * Binds RegisterPswActivity's two password fields, their clear icons and the register button by
 * view id, through ButterKnife's findRequiredView, which throws when an id is not found. reset
 * nulls the same five fields so the activity keeps no view references.
 */
package com.sysavan.zhike.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class RegisterPswActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterPswActivity target, Object source) {
    View view;
    // The quoted text names the target field in the error raised for a missing view.
    view = finder.findRequiredView(source, R.id.et_set_psw, "field 'mEtSetPsw'");
    target.mEtSetPsw = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_set_pwd_clear, "field 'clearSetPwdIv'");
    target.clearSetPwdIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_reset_psw, "field 'mEtResetPsw'");
    target.mEtResetPsw = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_reset_psw_clear, "field 'clearResetPswIv'");
    target.clearResetPswIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = (Button) view;
  }

  public static void reset(RegisterPswActivity target) {
    target.mEtSetPsw = null;
    target.clearSetPwdIv = null;
    target.mEtResetPsw = null;
    target.clearResetPswIv = null;
    target.mBtnRegister = null;
  }
}
