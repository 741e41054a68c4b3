/*
 * Binds the four views of DownLoadSelectFragment by resource id onto its fields, after the base
 * fragment's binder has bound its own fields, and clears them again on reset. inject must run once
 * the layout exists, because each lookup is required and fails with the quoted field description
 * when the id is missing. reset nulls base fields first and then these four, so the fragment stops
 * holding the views.
 */
package com.sysavan.zhike.ui.fragment.download;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;

public class DownLoadSelectFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final DownLoadSelectFragment target, Object source) {
        BaseFragment$$ViewInjector.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.el_syllabus, "field 'mElSyllabus'");
        target.mElSyllabus = (ExpandableListView) view;
        view = finder.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload'");
        target.mBtnDownload = (Button) view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_select, "field 'mTvSelect'");
        target.mTvSelect = (TextView) view;
    }

    public static void reset(DownLoadSelectFragment target) {
        BaseFragment$$ViewInjector.reset(target);
        target.mElSyllabus = null;
        target.mBtnDownload = null;
        target.mIvBack = null;
        target.mTvSelect = null;
    }
}
