/*
 * Binds WordPractiseReportView's six annotated view fields to views found by id in a source
 * object, and clears them again. inject looks up each id with ButterKnife's findRequiredView and
 * casts the result to the field's declared widget type. reset sets every one of those fields back
 * to null so the view no longer holds them.
 */
package com.sysavan.zhike.ui.view.word;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.view.FanScaleView;
import com.sysavan.zhike.ui.widget.ThirdFlexLayout;
import com.sysavan.zhike.ui.widget.banner.BannerView;

public class WordPractiseReportView$$ViewInjector {
    /**
     * Each lookup passes a description naming the field, which findRequiredView uses in its error
     * if the id is absent from source; a view of the wrong class fails at the cast instead.
     */
    public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.ui.view.word.WordPractiseReportView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fan_scale_tv, "field 'rightScaleTv'");
        target.rightScaleTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.flex_layout, "field 'thirdFlexLayout'");
        target.thirdFlexLayout = (ThirdFlexLayout) view;
        view = finder.findRequiredView(source, R.id.fan_scale_view, "field 'fanScaleView'");
        target.fanScaleView = (FanScaleView) view;
        view = finder.findRequiredView(source, R.id.word_report_gridview, "field 'reportGridview'");
        target.reportGridview = (GridView) view;
        view = finder.findRequiredView(source, R.id.again_practise_ll, "field 'againPractiseLL'");
        target.againPractiseLL = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.wordIdea_banner, "field 'wordIdeaBanner'");
        target.wordIdeaBanner = (BannerView) view;
    }

    /**
     * Must cover the same six fields that inject assigns.
     */
    public static void reset(com.sysavan.zhike.ui.view.word.WordPractiseReportView target) {
        target.rightScaleTv = null;
        target.thirdFlexLayout = null;
        target.fanScaleView = null;
        target.reportGridview = null;
        target.againPractiseLL = null;
        target.wordIdeaBanner = null;
    }
}
