/*
 * Binds the views of the offline video screen to OfflineVideoFragment's fields and clears them
 * again. inject first runs the BaseFragment injector, then looks up each required view by id in
 * source and casts it to the field's type. reset mirrors this by delegating to the BaseFragment
 * reset and then nulling the same eleven fields. The cast types here must match the field
 * declarations in OfflineVideoFragment, or the cast fails at runtime.
 */
package com.sysavan.zhike.fragment.videofragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysavan.zhike.R;

import io.vov.vitamio.widget.VideoView;

public class OfflineVideoFragment$$ViewInjector {

	  /**
	   * Each findRequiredView call fails with the quoted field description if source lacks that
	   * id, so a layout missing any of these ids stops injection at that view; fields set before
	   * it stay assigned.
	   */
	  public static void inject(ButterKnife.Finder finder, final com.sysavan.zhike.fragment.videofragment.OfflineVideoFragment target, Object source) {
	      // super-class
	      com.sysavan.zhike.base.BaseFragment$$ViewInjector.inject(finder,target, source);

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

	      view = finder.findRequiredView(source, R.id.play_time_center, "field 'mPlayTimeCenter'");
	      target.mPlayTimeCenter = (TextView) view;
	    
	  }

	  /**
	   * Nulling the fields drops the fragment's references to a destroyed view tree; the
	   * superclass fields are cleared first, in the same order inject sets them.
	   */
	  public static void reset(com.sysavan.zhike.fragment.videofragment.OfflineVideoFragment target) {
	        // super-class
	        com.sysavan.zhike.base.BaseFragment$$ViewInjector.reset(target);
	        target.mVideo = null;
	        target.mPlayTime = null;
	        target.mDurationTime = null;
	        target.mSeekBar = null;
	        target.mBottomView = null;
	        target.mActionView = null;
	        target.mPlay = null;
	        target.mControlView = null;
	        target.mLandscape=null;
	        target.mRlVideo=null;
	        target.mPlayTimeCenter=null;
	      
	  }
	  
}
