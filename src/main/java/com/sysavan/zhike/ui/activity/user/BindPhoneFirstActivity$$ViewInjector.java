/*
 * Binds the five views of the phone-binding screen to the activity's fields by resource id, and
 * reset sets those fields back to null. Each lookup goes through findRequiredView, whose
 * description names the field for its error message. Each found view is then cast to the field's
 * widget type.
 */
package com.sysavan.zhike.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class BindPhoneFirstActivity$$ViewInjector{
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.activity.user.BindPhoneFirstActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    // A view with this id but a different widget class fails here with ClassCastException.
    target.avatarIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv'");
    target.nicknameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.clear_phone_iv, "field 'clearPhoneIv'");
    target.clearPhoneIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.obtain_code_btn, "field 'obtainCodeBtn'");
    target.obtainCodeBtn = (Button) view;
  }

  /**
   * Drops the view references so the activity no longer points at them.
   */
  public static void reset(com.sysavan.zhike.ui.activity.user.BindPhoneFirstActivity target) {
    target.avatarIv = null;
    target.nicknameTv = null;
    target.phoneEt = null;
    target.clearPhoneIv = null;
    target.obtainCodeBtn = null;
  }
}
