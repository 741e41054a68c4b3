/*
 * Binds five views of a BindPhoneSecondActivity to its fields and clears them again: inject looks
 * each id up in source through the ButterKnife finder and casts the view to the field's type, and
 * reset sets every field back to null.
 */
package com.sysavan.zhike.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class BindPhoneSecondActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.activity.user.BindPhoneSecondActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source, so a layout missing any of these
    // five views fails here.
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.code_et, "field 'codeEt'");
    target.codeEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.pwd_et, "field 'pwdEt'");
    target.pwdEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.resend_code_btn, "field 'resendCodeBtn'");
    target.resendCodeBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.bind_btn, "field 'bindBtn'");
    target.bindBtn = (Button) view;
  }

  /**
   * After this, target keeps no references to the views, and any later use of these fields gets
   * null.
   */
  public static void reset(com.sysavan.zhike.ui.activity.user.BindPhoneSecondActivity target) {
    target.phoneTv = null;
    target.codeEt = null;
    target.pwdEt = null;
    target.resendCodeBtn = null;
    target.bindBtn = null;
  }
}
