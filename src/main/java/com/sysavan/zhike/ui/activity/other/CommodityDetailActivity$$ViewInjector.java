/*
 * Binds the four view fields of CommodityDetailActivity from the given source through
 * ButterKnife's Finder, and reset sets them back to null. Both methods first call the base tab
 * activity's injector, so the inherited fields are handled before the ones declared here.
 */
package com.sysavan.zhike.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.BaseScorllTabActivity$$ViewInjector;
import com.sysavan.zhike.ui.fragment.video.VideoPlayer;

public class CommodityDetailActivity$$ViewInjector {
  public static void inject(Finder finder, final com.sysavan.zhike.ui.activity.other.CommodityDetailActivity target, Object source) {
    BaseScorllTabActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails, naming the quoted field, when the id is not found in the source.
    // Each of these four views must therefore exist in the layout.
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = (VideoPlayer) view;
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTvTeacherName'");
    target.mTvTeacherName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_course_num, "field 'mTvCourseNum'");
    target.mTvCourseNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'mTvDay'");
    target.mTvDay = (TextView) view;
  }

  public static void reset(com.sysavan.zhike.ui.activity.other.CommodityDetailActivity target) {
    BaseScorllTabActivity$$ViewInjector.reset(target);
    target.videoPlayer = null;
    target.mTvTeacherName = null;
    target.mTvCourseNum = null;
    target.mTvDay = null;
  }
}
