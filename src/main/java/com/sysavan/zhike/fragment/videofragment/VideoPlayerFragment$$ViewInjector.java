/*
 * Binds the views of VideoPlayerFragment's layout to its fields and clears them again. inject
 * first lets the TabPageFragment injector bind its own views. It then looks up each required id in
 * source and casts the view to the field's type. reset clears the superclass fields first and then
 * sets every field bound here to null.
 */
package com.sysavan.zhike.fragment.videofragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.fragment.TabPageFragment$$ViewInjector;
import com.sysavan.zhike.view.TitanicTextView;

import io.vov.vitamio.widget.VideoView;

public class VideoPlayerFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted field name is the
   * description used in that error. A cast fails if the found view's type differs from the field's
   * type.
   */
  public static void inject(final ButterKnife.Finder finder, final VideoPlayerFragment target, Object source) {
    // The fragment extends TabPageFragment and uses its views, so those must be bound before the
    // fields below.
    TabPageFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.videoview, "field 'mVideo'");
    target.mVideo = (VideoView) view;
    view = finder.findRequiredView(source, R.id.play_time, "field 'mPlayTime'");
    target.mPlayTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_time, "field 'mDurationTime'");
    target.mDurationTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekBar'");
    target.mSeekBar = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomView'");
    target.mBottomView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.right_action, "field 'mActionView'");
    target.mActionView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.imageView5, "field 'mPlay'");
    target.mPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bottom_control, "field 'mControlView'");
    target.mControlView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_video_landscape, "field 'mLandscape'");
    target.mLandscape = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_video, "field 'mRlVideo'");
    target.mRlVideo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.pb_video, "field 'mPbVideo'");
    // mPbVideo is the custom TitanicTextView from the app's view package, not a platform widget.
    target.mPbVideo = (TitanicTextView) view;
    view = finder.findRequiredView(source, R.id.play_time_center, "field 'mPlayTimeCenter'");
    target.mPlayTimeCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
    target.mLlTitle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_course_des, "field 'mTvCourseDes'");
    target.mTvCourseDes = (TextView) view;
    view = finder.findRequiredView(source, R.id.cb_collect, "field 'mCbCollect'");
    target.mCbCollect = (CheckBox) view;
  }

  /**
   * Must mirror inject field for field so no view reference outlives the view hierarchy. The
   * fragment reaches this through ButterKnife.reset in its onDestroyView.
   */
  public static void reset(VideoPlayerFragment target) {
    TabPageFragment$$ViewInjector.reset(target);

    target.mVideo = null;
    target.mPlayTime = null;
    target.mDurationTime = null;
    target.mSeekBar = null;
    target.mBottomView = null;
    target.mActionView = null;
    target.mPlay = null;
    target.mControlView = null;
    target.mLandscape = null;
    target.mRlVideo = null;
    target.mPbVideo = null;
    target.mPlayTimeCenter = null;
    target.mTvTitle = null;
    target.mLlTitle = null;
    target.mTvCourseDes = null;
    target.mCbCollect = null;
  }
}
