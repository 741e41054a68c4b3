/*
 * Binds the name field and its clear icon of EditUsernameFragment after the BaseFragment binder
 * runs, and reset nulls both after the parent's reset. Each view is required, so a layout missing
 * either id makes inject fail with the quoted field name.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class EditUsernameFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.my.EditUsernameFragment target, Object source) {
    BaseFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_login_mobile_number, "field 'mEtLoginMobileNumber'");
    target.mEtLoginMobileNumber = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.iv_login_number_clear, "field 'mIvLoginNumberClear'");
    target.mIvLoginNumberClear = (android.widget.ImageView) view;
  }

  public static void reset(com.sysavan.zhike.ui.fragment.my.EditUsernameFragment target) {
    BaseFragment$$ViewInjector.reset(target);
    target.mEtLoginMobileNumber = null;
    target.mIvLoginNumberClear = null;
  }
}
