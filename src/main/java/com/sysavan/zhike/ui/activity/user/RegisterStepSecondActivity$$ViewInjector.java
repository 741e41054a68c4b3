/*
 * Fills the six view fields of a RegisterStepSecondActivity from a layout source, and clears them
 * again. inject looks up each view by id through the ButterKnife finder and casts it to the
 * field's widget type. reset sets the same six fields back to null.
 */
package com.sysavan.zhike.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

public class RegisterStepSecondActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.activity.user.RegisterStepSecondActivity target, Object source)
	{
		View view;
		// findRequiredView fails with the quoted field description in its message when the id is
		// absent from the source, so a missing id stops injection there while earlier fields stay
		// assigned.
		view = finder.findRequiredView(source, R.id.avatar_iv, "field 'mAvatarIv'");
		target.mAvatarIv = (ImageView)view;
		view = finder.findRequiredView(source, R.id.nickname_et, "field 'mNicknameEt'");
		target.mNicknameEt = (EditText)view;
		view = finder.findRequiredView(source, R.id.clear_nickname_iv, "field 'mClearNicknameIv'");
		target.mClearNicknameIv = (ImageView)view;
		view = finder.findRequiredView(source, R.id.pwd_et, "field 'mPswEt'");
		target.mPswEt = (EditText)view;
		view = finder.findRequiredView(source, R.id.clear_pwd_iv, "field 'mClearPwdIv'");
		target.mClearPwdIv = (ImageView)view;
		view = finder.findRequiredView(source, R.id.finish_btn, "field 'mFinishBtn'");
		target.mFinishBtn = (Button)view;
	}

	public static void reset(com.sysavan.zhike.ui.activity.user.RegisterStepSecondActivity target)
	{
		target.mAvatarIv = null;
		target.mNicknameEt = null;
		target.mClearNicknameIv = null;
		target.mPswEt = null;
		target.mClearPwdIv = null;
		target.mFinishBtn = null;
	}
}
