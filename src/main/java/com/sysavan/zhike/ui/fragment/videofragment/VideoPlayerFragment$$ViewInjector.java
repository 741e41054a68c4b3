/*
 * Binds each view of VideoPlayerFragment's layout to the matching fragment field, and later clears
 * those fields again. ButterKnife looks this class up by name: ButterKnife.inject in the
 * fragment's onCreateView reaches inject, and ButterKnife.reset in onDestroyView reaches reset.
 * Both methods handle the superclass's bindings before the fragment's own. Any field the fragment
 * reads between those two calls is therefore non-null and of the declared widget type.
 */
package com.sysavan.zhike.ui.fragment.videofragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.TabPageFragment$$ViewInjector;
import com.sysavan.zhike.ui.widget.MProgressWheel;
import com.sysavan.zhike.ui.widget.videoplayer.VideoNodeProgressBar;

import io.vov.vitamio.widget.VideoView;

public class VideoPlayerFragment$$ViewInjector {
  /**
   * Resolves every id inside source, which here is the fragment's root view, and casts it to the
   * field's type. findRequiredView fails with an error naming the field when an id is absent. A
   * view of another widget class makes the cast throw ClassCastException, so a layout change has
   * to keep each widget type.
   */
  public static void inject(ButterKnife.Finder finder, final VideoPlayerFragment target, Object source) {
    // TabPageFragment's own fields are bound first, with the same finder and source, so the
    // inherited pager and tabs exist when onViewCreated runs.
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
    view = finder.findRequiredView(source, R.id.imageView5, "field 'mPlay'");
    target.mPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_video_landscape, "field 'mLandscape'");
    target.mLandscape = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_video, "field 'mRlVideo'");
    target.mRlVideo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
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
    view = finder.findRequiredView(source, R.id.iv_go_back, "field 'mIvGoBack'");
    target.mIvGoBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_go_forword, "field 'mIvGoForword'");
    target.mIvGoForword = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imageView1, "field 'mImageView1'");
    target.mImageView1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'");
    target.mIvShare = (ImageView) view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mTopLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_word_pratise, "field 'mIvWordPratise'");
    target.mIvWordPratise = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'mTvSpeed'");
    target.mTvSpeed = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = (MProgressWheel) view;
    view = finder.findRequiredView(source, R.id.node_progress_bar, "field 'videoNodeProgressBar'");
    target.videoNodeProgressBar = (VideoNodeProgressBar) view;
    view = finder.findRequiredView(source, R.id.video_pre_node_iv, "field 'videoPreNodeIv'");
    target.videoPreNodeIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.video_next_node_iv, "field 'videoNextNodeIv'");
    target.videoNextNodeIv = (ImageView) view;
  }

  /**
   * Nulls every bound field so that the destroyed view hierarchy is no longer reachable. After
   * this, code such as the fragment's handler, which checks mVideo for null, sees no views.
   */
  public static void reset(VideoPlayerFragment target) {
    // The superclass bindings are cleared first, in the same order as inject.
    TabPageFragment$$ViewInjector.reset(target);
    target.mVideo = null;
    target.mPlayTime = null;
    target.mDurationTime = null;
    target.mSeekBar = null;
    target.mBottomView = null;
    target.mPlay = null;
    target.mLandscape = null;
    target.mRlVideo = null;
    target.mView = null;
    target.mPlayTimeCenter = null;
    target.mTvTitle = null;
    target.mLlTitle = null;
    target.mTvCourseDes = null;
    target.mCbCollect = null;
    target.mIvGoBack = null;
    target.mIvGoForword = null;
    target.mImageView1 = null;
    target.mIvShare = null;
    target.mTopLayout = null;
    target.mIvWordPratise = null;
    target.mTvSpeed = null;
    target.progressWheel = null;
    target.videoNodeProgressBar = null;
    target.videoPreNodeIv = null;
    target.videoNextNodeIv = null;
  }
}
