/*
 * Looks up each view that the first registration screen uses and stores it in the matching field
 * of RegisterStepFirstActivity, and can clear those fields again. inject asks the
 * ButterKnife.Finder for eleven views by id from the given source, casts each one and assigns it
 * to the target. reset sets the same eleven fields back to null.
 */
package com.sysavan.zhike.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class RegisterStepFirstActivity$$ViewInjector {
  /**
   * Each findRequiredView call gets a description of the field, which ends up in the failure
   * message if the layout lacks that id. Each cast assumes the layout declares the view with the
   * matching widget type, or a ClassCastException results.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterStepFirstActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_reg_mobile_number, "field 'mEtMobileNumber'");
    target.mEtMobileNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_reg_mobile_number_clear, "field 'mIvRegMobileNumberClear'");
    target.mIvRegMobileNumberClear = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'mEtCode'");
    target.mEtCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_code_clear, "field 'mIvCodeClear'");
    target.mIvCodeClear = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_obtain_code, "field 'mBtnObtionCode'");
    target.mBtnObtionCode = (Button) view;
    view = finder.findRequiredView(source, R.id.next_step_btn, "field 'mNextStepBtn'");
    target.mNextStepBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'agreementTv'");
    target.agreementTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_qq_iv, "field 'mIvQQ'");
    target.mIvQQ = (ImageView) view;
    view = finder.findRequiredView(source, R.id.login_weibo_iv, "field 'mIvWeibo'");
    target.mIvWeibo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.login_wechat_iv, "field 'mIvWeixin'");
    target.mIvWeixin = (ImageView) view;
    view = finder.findRequiredView(source, R.id.login_baidu_iv, "field 'mBaiduIv'");
    target.mBaiduIv = (ImageView) view;
  }

  /**
   * After this runs, every injected view field is null, so any listener or handler that still
   * touches them would throw a NullPointerException.
   */
  public static void reset(RegisterStepFirstActivity target) {
    target.mEtMobileNumber = null;
    target.mIvRegMobileNumberClear = null;
    target.mEtCode = null;
    target.mIvCodeClear = null;
    target.mBtnObtionCode = null;
    target.mNextStepBtn = null;
    target.agreementTv = null;
    target.mIvQQ = null;
    target.mIvWeibo = null;
    target.mIvWeixin = null;
    target.mBaiduIv = null;
  }
}
