/*
 * Binds the splash page's background image and its three text buttons to their fields, after the
 * base fragment binds its own views. `reset` nulls the same fields after the base reset.
 */
package com.sysavan.zhike.ui.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class SplashFragment$$ViewInjector
{
    /**
     * A layout that lacks any of these ids makes `findRequiredView` fail during inject, naming the
     * quoted field.
     */
    public static void inject(ButterKnife.Finder finder, final SplashFragment target, Object source)
    {
        BaseFragment$$ViewInjector.inject(finder,target, source);
        View view;
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
        target.ivBg = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_open_zhike, "field 'tvOpenZhike'");
        target.tvOpenZhike = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
        target.tvLogin = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_go, "field 'tvGo'");
        target.tvGo = (TextView)view;
    }

    public static void reset(SplashFragment target) {
        BaseFragment$$ViewInjector.reset(target);
        target.ivBg = null;
        target.tvOpenZhike = null;
        target.tvLogin = null;
        target.tvGo = null;
    }
}
