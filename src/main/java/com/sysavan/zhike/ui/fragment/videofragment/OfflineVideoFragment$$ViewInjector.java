/*
 * Binds every view the fragment needs from its inflated layout into the fragment's package-visible
 * fields, and clears them again. inject first runs the base fragment's injector, then looks up
 * each id with findRequiredView, which throws with the given field description when the id is
 * absent, and casts the result to the field's type. reset undoes the same fields in the same
 * base-first order, so inject must run before the fragment touches any of these views.
 */
package com.sysavan.zhike.ui.fragment.videofragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.fragment.BaseFragment$$ViewInjector;
import com.sysavan.zhike.ui.widget.TitanicTextView;

import io.vov.vitamio.widget.VideoView;

/**
 * {@link OfflineVideoFragment} view injector for ButterKnife
 */
public class OfflineVideoFragment$$ViewInjector {
  /**
   * source is the object searched for the ids. A view whose actual class differs from the field
   * type fails at the cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final OfflineVideoFragment target, Object source) {
    // Base-class fields are bound first, so the subclass fields are bound on top of an already
    // injected base.
    BaseFragment$$ViewInjector.inject(finder, target, source);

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
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'");
    target.mIvShare = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_video, "field 'mRlVideo'");
    target.mRlVideo = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.play_time_center, "field 'mPlayTimeCenter'");
    target.mPlayTimeCenter = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'mTvSpeed'");
    target.mTvSpeed = (TextView) view;
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mTopLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    // Same lookup and cast as above, written as one expression without the shared local.
    target.mPbVideo = (TitanicTextView) finder.findRequiredView(source, R.id.pb_video, "field 'mPbVideo'");
  }

  /**
   * After this runs, every listed field is null. Code such as the fragment's progress handler
   * checks mVideo for null before using the views.
   */
  public static void reset(OfflineVideoFragment target) {
    // Base fields are cleared first, mirroring the order used in inject.
    BaseFragment$$ViewInjector.reset(target);

    target.mVideo = null;
    target.mPlayTime = null;
    target.mDurationTime = null;
    target.mSeekBar = null;
    target.mBottomView = null;
    target.mPlay = null;
    target.mLandscape = null;
    target.mIvShare = null;
    target.mRlVideo = null;
    target.mPlayTimeCenter = null;
    target.mTvSpeed = null;
    target.mTopLayout = null;
    target.mView = null;
    target.mPbVideo = null;
  }
}
