/*
 * Binds FreeLessonDetailActivity's view fields from the layout. inject first lets the base class's
 * injector bind its own views, then finds each required view by id and casts it into the matching
 * field. reset clears the same fields, also calling the base class first.
 */
package com.sysavan.zhike.ui.activity.lesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.BaseScorllTabActivity$$ViewInjector;
import com.sysavan.zhike.ui.fragment.video.VideoPlayer;

public class FreeLessonDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FreeLessonDetailActivity target, Object source) {
    BaseScorllTabActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so the
    // layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    // The cast must match the view's type in the layout, or a ClassCastException is thrown here.
    target.videoPlayer = (VideoPlayer) view;
    view = finder.findRequiredView(source, R.id.already_study_days, "field 'alreadyStudyDaysTv'");
    target.alreadyStudyDaysTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.all_need_study_days, "field 'allNeedStudyDaysTv'");
    target.allNeedStudyDaysTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.unclock_lesson_iv, "field 'unclockLessonIv'");
    target.unclockLessonIv = (ImageView) view;
  }

  public static void reset(FreeLessonDetailActivity target) {
    BaseScorllTabActivity$$ViewInjector.reset(target);

    target.videoPlayer = null;
    target.alreadyStudyDaysTv = null;
    target.allNeedStudyDaysTv = null;
    target.unclockLessonIv = null;
  }
}
