/*
 * Binds the five view fields of a ResetPasswordActivity by id, casting each found view to its
 * widget type, and clears them all again in reset.
 */
package com.sysavan.zhike.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class ResetPasswordActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.activity.user.ResetPasswordActivity target, Object source)
	{
		View view;
		// Each lookup is required: the finder reports the quoted field name if the id is missing
		// from the source, and fields assigned before that point stay set.
		view = finder.findRequiredView(source, R.id.et_set_psw, "field 'mEtSetPsw'");
		target.mEtSetPsw = (EditText)view;
		view = finder.findRequiredView(source, R.id.et_set_pwd_clear, "field 'clearSetPwdIv'");
		target.clearSetPwdIv = (ImageView)view;
		view = finder.findRequiredView(source, R.id.et_reset_psw, "field 'mEtResetPsw'");
		target.mEtResetPsw = (EditText)view;
		view = finder.findRequiredView(source, R.id.et_reset_psw_clear, "field 'clearResetPswIv'");
		target.clearResetPswIv = (ImageView)view;
		view = finder.findRequiredView(source, R.id.btn_reset_pwd, "field 'mBtnResetPwd'");
		target.mBtnResetPwd = (Button)view;
	}

	/**
	 * Nulls every field that inject set, so the activity no longer holds references to the views.
	 */
	public static void reset(com.sysavan.zhike.ui.activity.user.ResetPasswordActivity target)
	{
		target.mEtSetPsw = null;
		target.clearSetPwdIv = null;
		target.mEtResetPsw = null;
		target.clearResetPswIv = null;
		target.mBtnResetPwd = null;
	}
}
