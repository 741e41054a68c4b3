/*
 * A video player widget built on Vitamio's VideoView inside a RelativeLayout. Every constructor
 * keeps the context, then inflates video_player_layout into this view and looks up its child views
 * by id. The children looked up are the video surface, a back view, the bottom bar, the play/pause
 * button, the elapsed and total time labels, the speed label, the landscape button, a notice label
 * and a loading wheel. No listeners, texts or playback are set up here, and playLocalVideo and
 * playNetVideo have empty bodies.
 */
package com.sysavan.zhike.ui.widget.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.widget.MProgressWheel;

import io.vov.vitamio.widget.VideoView;

public class VideoPlayerView extends RelativeLayout {
    /**
     * Saved so that initView, called at the end of each constructor, can inflate the layout with
     * it.
     */
    private Context context;
    private View videoBackView;
    private VideoView videoView;
    private RelativeLayout bottomLayout;
    private ImageView videoStartOrPauseIv;
    private TextView videoPlayingTimeTv;
    private TextView videoTotalTimeTv;
    private TextView videoSpeedTv;
    private ImageView videoLandScapeIv;
    private TextView videoPlayingNoticeTv;
    private MProgressWheel loadingProgressWhell;

    public VideoPlayerView(Context context){
        // All three constructors pass through to RelativeLayout, store the context, then run the
        // same initView.
        super(context);
        this.context=context;
        initView();
    }

    public VideoPlayerView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context=context;
        initView();
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    private void initView(){
        // Passing this as the parent attaches the inflated views as children, so the returned
        // rootView is this widget itself.
        View rootView=inflate(context, R.layout.video_player_layout, this);
        // Each id must exist in video_player_layout: findViewById gives null for a missing id, and
        // a view of the wrong type fails at the cast.
        videoView=(VideoView) rootView.findViewById(R.id.video_view);
        videoBackView=rootView.findViewById(R.id.video_back_view);
        bottomLayout=(RelativeLayout) rootView.findViewById(R.id.bottom_layout);
        videoStartOrPauseIv=(ImageView) rootView.findViewById(R.id.video_start_pause_iv);
        videoPlayingTimeTv=(TextView) rootView.findViewById(R.id.video_play_time_tv);
        videoTotalTimeTv=(TextView) rootView.findViewById(R.id.video_total_time_tv);
        videoSpeedTv=(TextView) rootView.findViewById(R.id.video_play_speed_tv);
        videoLandScapeIv=(ImageView) rootView.findViewById(R.id.video_landscape_iv);
        loadingProgressWhell=(MProgressWheel) rootView.findViewById(R.id.progress_wheel);
        videoPlayingNoticeTv=(TextView) rootView.findViewById(R.id.video_play_notice_tv);
    }

    /**
     * 播放本地视频
     */
    public void playLocalVideo(){

    }

    /**
     * 播放 转码后的网络视频
     */
    public void playNetVideo(){

    }
}
