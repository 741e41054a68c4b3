package com.sysavan.zhike.ui.fragment.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

/**
 * Injects the base fragment's views first and then this screen's three views; any missing id
 * throws.
 */
public class MyAccountFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.fragment.my.MyAccountFragment target, Object source) {
    com.sysavan.zhike.ui.fragment.my.BaseMyFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_account_username, "field 'mTvMyAccountUsername'");
    target.mTvMyAccountUsername = (TextView) view;
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nickname_iv, "field 'nicknameIv'");
    target.nicknameIv = (ImageView) view;
  }

  /**
   * Resets the base fields and then this screen's fields, mirroring the order of inject.
   */
  public static void reset(com.sysavan.zhike.ui.fragment.my.MyAccountFragment target) {
    com.sysavan.zhike.ui.fragment.my.BaseMyFragment$$ViewInjector.reset(target);
    target.mTvMyAccountUsername = null;
    target.avatarIv = null;
    target.nicknameIv = null;
  }
}
