/*
 * A RelativeLayout that wraps a Vitamio VideoView and adds overlay controls: a top bar, a seek
 * bar, play and pause, a speed toggle, jumps between nodes, and touch drags that change
 * brightness, volume or position. The host calls setTitleAndVideoPoints and then playVideo, which
 * installs the player listeners and loads the URL. The buffering listener starts playback, and the
 * prepared listener keeps the MediaPlayer and starts a one-second Timer. That Timer posts to the
 * main-thread Handler, which refreshes the time labels and the seek bar. The same Handler hides
 * the overlay after a delay and reloads the video after a resume. Each user action is reported
 * through cpsOperate with the current position, the duration and the speed.
 */
package com.sysavan.zhike.ui.fragment.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.model.cps.VideoCPSModel;
import com.sysavan.zhike.ui.widget.LightnessController;
import com.sysavan.zhike.ui.widget.MProgressWheel;
import com.sysavan.zhike.ui.widget.VolumeController;
import com.sysavan.zhike.ui.widget.videoplayer.VideoNodeProgressBar;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.common.configs.GlobalParams;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayer extends RelativeLayout implements View.OnClickListener{

    private RelativeLayout videoLayout;
    private VideoView videoView;
    private MediaPlayer mMediaPlayer;

    private View backgroundView;

    private ImageView landscapePlayIv;

    private RelativeLayout upperLayout;
    private ImageView topLeftIv;
    private TextView titleTv;
    private ImageView topRightIv;
    private ImageView forwardIv;
    private ImageView rewindIv;

    private RelativeLayout bottomLayout;
    private SeekBar progressSeekBar;
    private VideoNodeProgressBar nodeProgressBar;
    private CheckBox startPauseCb;
    private TextView playingTimeTv;
    private TextView totalTimeTv;
    private TextView playSpeedTv;

    private ImageView beginWordPractiseIv;

    private MProgressWheel loadingProgressWheel;

    private VolumeController volumeController;
    private VolumeController lightController;
    private Context mContext;

    private Activity mActivity;

    private AudioManager mAudioManager;
    private int screenWidth;
    private int videoWidth;

    private int screenHeight;
    private int videoHeight;

    /**
     * Set from 18dp in pixels. It is used both to tell a tap from a drag on finger up and as the
     * smallest single-event movement that starts a gesture.
     */
    private int moveThreshold;
    private float mLastMotionX;
    private float mLastMotionY;

    private String videoUrl;

    /**
     * Node times in seconds. The jump methods multiply them by 1000 to compare with millisecond
     * positions, and the node bar receives them together with the duration in seconds.
     */
    private List<Long> videoPoints;
    private VideoEventListener eventListener;

    private Timer updatePlayTimer;
    private TimerTask updatePlayTimerTask;

    private TextView videoNoticeTv;

    private long currentTime; //当前的播放时间
    private long currentPlayingTime; //当前暂停时候的时间

    /**
     * Starts true and is cleared by the buffering or seek-complete listener. While it is true,
     * hideOperateLayout does nothing, so the overlay stays on screen during loading and drag
     * seeking.
     */
    private boolean isLoading = true;

    /**
     * Message codes for the Handler and their delays in milliseconds: hide the overlay after 5 s,
     * refresh the time every 1 s, and reload 2 s after resume.
     */
    private final int hideOPTLayout = 0x65;
    private final int hideOPTLayoutDelayTime = 5000;
    private final int updatePlayTime = 0x66;
    private final int updatePlayTimeDelayTime = 1000;
    private final int resumeOperate = 0x67;
    private final int resumeOperateDelayTime = 2000;

    /**
     * -1 means no gesture has been chosen yet. The first qualifying move locks it to one of the
     * three types below, and it stays locked until ACTION_UP, so a single drag cannot switch
     * between brightness, volume and seeking.
     */
    private int touchMovingType = -1;
    private final int adjustLightType = 0x3E9;
    private final int adjustVolumeType = 0x3EA;
    private final int adjustForwardRewindType = 0x3EB;

    /**
     * Integer copy of the ACTION_DOWN point. It is kept apart from mLastMotionX/Y because those
     * move with every ACTION_MOVE.
     */
    private int startX;
    private int startY;

    /**
     * Set by goneLandscapeIv. While it is true, showLandscapeIv keeps the rotate button hidden.
     */
    private boolean isShowPractise = false;

    /**
     * Each constructor runs the same three steps in this order, because setListener attaches to
     * views that initViews looks up.
     */
    public VideoPlayer(Context context) {
        super(context);
        initViews(context);
        initParams(context);
        setListener();
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initParams(context);
        setListener();
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        initParams(context);
        setListener();
    }

    private void initViews(Context context) {
        mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_video_player, this);
        videoLayout = (RelativeLayout) rootView.findViewById(R.id.video_layout);
        videoView = (VideoView) rootView.findViewById(R.id.videoview);
        videoView.setVideoChroma(MediaPlayer.VIDEOCHROMA_RGB565);
        backgroundView = rootView.findViewById(R.id.background_view);

        upperLayout = (RelativeLayout) rootView.findViewById(R.id.upper_layout);
        topLeftIv = (ImageView) rootView.findViewById(R.id.top_left_iv);
        topRightIv = (ImageView) rootView.findViewById(R.id.top_right_iv);
        titleTv = (TextView) rootView.findViewById(R.id.title_tv);
        forwardIv = (ImageView) rootView.findViewById(R.id.forward_iv);
        rewindIv = (ImageView) rootView.findViewById(R.id.rewind_iv);

        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout);
        progressSeekBar = (SeekBar) rootView.findViewById(R.id.progress_seekbar);
        nodeProgressBar = (VideoNodeProgressBar) rootView.findViewById(R.id.node_progress_bar);
        startPauseCb = (CheckBox) rootView.findViewById(R.id.start_pause_cb);
        playingTimeTv = (TextView) rootView.findViewById(R.id.playing_time);
        totalTimeTv = (TextView) rootView.findViewById(R.id.total_time_tv);
        playSpeedTv = (TextView) rootView.findViewById(R.id.play_speed_tv);
        landscapePlayIv = (ImageView) rootView.findViewById(R.id.landscape_play_iv);
        beginWordPractiseIv = (ImageView) rootView.findViewById(R.id.begin_word_pratise_iv);

        loadingProgressWheel = (MProgressWheel) rootView.findViewById(R.id.loading_progress);

        videoNoticeTv = (TextView) rootView.findViewById(R.id.video_notice_tv);
    }

    private void initParams(Context context) {
        // Screen size is read once here. videoWidth starts at the portrait width and videoHeight
        // fixes the portrait player height at 200dp.
        moveThreshold = DensityUtils.dip2px(context,18f);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        screenWidth = (int) DensityUtils.getWidthInPx(context);
        screenHeight = (int) DensityUtils.getHeightInPx(context);
        videoWidth = screenWidth;
        videoHeight = DensityUtils.dip2px(context,200f);

        volumeController = new VolumeController(context);

        // The brightness popup reuses the VolumeController widget, with its own label and icon.
        lightController = new VolumeController(context);
        lightController.setText("亮度");
        lightController.setImageId(R.mipmap.icon_video_light);
    }

    private void setListener() {
        landscapePlayIv.setOnClickListener(this);
        topLeftIv.setOnClickListener(this);
        topRightIv.setOnClickListener(this);
        playSpeedTv.setOnClickListener(this);
        startPauseCb.setOnClickListener(this);
        beginWordPractiseIv.setOnClickListener(this);
        forwardIv.setOnClickListener(this);
        rewindIv.setOnClickListener(this);
    }

    public void setSectionDetail(){

    }

    public void setTitle(String titleStr) {
        titleTv.setText(titleStr);
    }

    /**
     * The points are only stored here. They are drawn once the player is prepared and the duration
     * is known.
     */
    public void setTitleAndVideoPoints(String titleStr,List<Long> points) {
        titleTv.setText(titleStr);
        videoPoints = points;
    }

    /**
     * videoDuration is in seconds, matching the units of videoPoints.
     */
    private void showVideoNodePoints(float videoDuration) {
        if(videoPoints != null && videoPoints.size() != 0) {
            nodeProgressBar.setVideoNodeInfo(videoPoints,videoDuration);
        }
    }

    /**
     * The jump buttons appear with the overlay only when there are nodes to jump to.
     */
    private void showForwardRewindIv() {
        if(videoPoints != null && videoPoints.size() != 0) {
            forwardIv.setVisibility(View.VISIBLE);
            rewindIv.setVisibility(View.VISIBLE);
        }
    }

    private void goneForwardRewindIv() {
        if(forwardIv.getVisibility() == View.VISIBLE) {
            forwardIv.setVisibility(View.GONE);
            rewindIv.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        loadingProgressWheel.setVisibility(View.VISIBLE);
    }

    private void showLandscapeIv() {
        if(!isShowPractise) {
            landscapePlayIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records practise mode as well as hiding the button, so that later buffering callbacks do not
     * show it again.
     */
    public void goneLandscapeIv(boolean isPractise) {
        isShowPractise = isPractise;
        landscapePlayIv.setVisibility(View.GONE);
    }

    public void showPractiseView() {//显示跳转练习
        beginWordPractiseIv.setVisibility(View.VISIBLE);
    }

    /**
     * mActivity must be set here before any overlay animation, orientation change or brightness
     * change, since those methods use it.
     */
    public void playVideo(Activity activity,String videoUrl) {
        mActivity = activity;
        this.videoUrl = videoUrl;

        setVideoPlayCallback();

        // The overlay starts visible, and this schedules its first auto-hide. The hide only takes
        // effect once isLoading has been cleared.
        handler.sendEmptyMessageDelayed(hideOPTLayout,hideOPTLayoutDelayTime);

        // On a mobile network with the global notice flag set, the code takes the showNMWDialog
        // path instead of play.
        if(Utilitys.isMobileNetwork(activity) && GlobalParams.isShowNoticePlayVideoNMW) {
            showNMWDialog();
        } else {
            play();
        }
    }

    /**
     * Fresh listener instances are installed on every call. Touch handling only begins once
     * playVideo has run.
     */
    private void setVideoPlayCallback() {
        videoLayout.setOnTouchListener(new VideoTouchListener());
        videoView.setOnErrorListener(new VideoErrorListener());
        videoView.setOnPreparedListener(new VideoPreparedListener());
        videoView.setOnCompletionListener(new VideoCompletedListener());
        videoView.setOnBufferingUpdateListener(new VideoBufferUpdateListener());
        videoView.setOnSeekCompleteListener(new VideoSeekCompletedListener());
    }

    public void landscapePlayVideo() {
        videoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE,0);
    }

    private void showNMWDialog() {

    }

    /**
     * Shows the loading wheel and the cover, then loads the path. Playback does not begin here;
     * the buffering listener starts it.
     */
    private void play() {
        loadingProgressWheel.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoUrl);
        videoView.requestFocus();

        cpsOperate("play");
    }

    public void setEventListener(VideoEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_iv:
                topLeftClickOperate();
                break;
            case R.id.top_right_iv:
                topRightClickOperate();
                break;
            case R.id.rewind_iv:
                rewindPreNode();
                break;
            case R.id.forward_iv:
                forwardNextNode();
                break;
            case R.id.start_pause_cb:
                changePlayState();
                break;
            case R.id.play_speed_tv:
                changePlaySpeed();
                break;
            case R.id.landscape_play_iv: //横屏操作
                operateScreenOrientation();
                break;
            case R.id.begin_word_pratise_iv:
                beginPractise();
                break;
        }
    }

    /**
     * Works only while playing and when nodes exist. It seeks to the first node, in list order,
     * that lies strictly after the current position. For example, with nodes [10, 60, 120] and a
     * position of 45000 ms it seeks to 60000. If no node lies later, nothing happens.
     */
    private void forwardNextNode() {
        if(videoView.isPlaying() && videoPoints != null && videoPoints.size() != 0) {
            currentTime = videoView.getCurrentPosition();

            for(int i = 0; i < videoPoints.size(); i++) {
                long xTime = videoPoints.get(i) * 1000;
                if(xTime > currentTime) {
                    // The wheel is hidden again by the seek-complete listener, which also restarts
                    // playback.
                    loadingProgressWheel.setVisibility(View.VISIBLE);
                    videoView.seekTo(xTime);

                    cpsOperate("forward");
                    return;
                }
            }
        }
    }

    /**
     * Scans from the end for the last node at or before the current position. With nodes [10, 60,
     * 120] and a position of 45000 ms it seeks to 10000. At a position of 60500 ms it seeks back
     * to 60000, the start of the current node.
     */
    private void rewindPreNode() {
        if(videoView.isPlaying() && videoPoints != null && videoPoints.size() != 0) {
            currentTime = videoView.getCurrentPosition();

            for(int i = videoPoints.size() - 1; i >=0; i--) {
                long xTime = videoPoints.get(i) * 1000;
                if(xTime <= currentTime) {
                    loadingProgressWheel.setVisibility(View.VISIBLE);
                    videoView.seekTo(xTime);

                    cpsOperate("rewind");
                    return;
                }
            }
        }
    }

    /**
     * Reports the jump and covers the video with the background before handing control to the
     * listener.
     */
    private void beginPractise() {//跳转到练习.
        cpsOperate("跳转到练习");
        backgroundView.setVisibility(View.VISIBLE);

        eventListener.beginPractise();
    }

    /**
     * The listener can veto the toggle. Any state other than landscape, including unspecified,
     * becomes landscape. Resizing the player is left to landscapePlay and portraitPlay.
     */
    private void operateScreenOrientation() {
        if(eventListener != null) {
            if(!eventListener.isCanLandPlayClick()) {
                return;
            }
        }
        if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else{
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void topLeftClickOperate() {
        if(eventListener != null) {
            eventListener.topLeftClick();
        }
    }

    private void topRightClickOperate() {
        if(eventListener != null) {
            eventListener.topRightClick();
        }
    }

    /**
     * Needs the MediaPlayer captured in onPrepared, so it does nothing before preparation. The
     * label text is the only record of the speed: a label containing "1.0" means normal speed, and
     * the code switches to 1.5.
     */
    private void changePlaySpeed() {
        if(mMediaPlayer != null) {
            if(playSpeedTv.getText().toString().contains("1.0")) {
                playSpeedTv.setText("X1.5");
                mMediaPlayer.setPlaybackSpeed(1.5f);
            } else {
                playSpeedTv.setText("X1.0");
                mMediaPlayer.setPlaybackSpeed(1.0f);
            }

            // Runs after the label has changed, so cpsOperate reports the new speed.
            cpsOperate("speed");
        }
    }

    /**
     * The pause path stores the position in currentPlayingTime first. The resume path only
     * restarts the existing player and does not reload the path.
     */
    private void changePlayState() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                pauseTime();
                pauseSelf();
            } else {
                resumeSelf();
            }
        }
    }

    /**
     * Shows the overlay but schedules no auto-hide, so the controls stay up while paused until the
     * user taps.
     */
    private void pauseSelf() {
        startPauseCb.setBackgroundResource(R.mipmap.video_start);

        videoView.setFocusable(false);
        videoView.pause();
        showOperateLayout();

        cpsOperate("pause");
    }

    public void resumeSelf() {
        startPauseCb.setBackgroundResource(R.mipmap.video_pause);

        videoView.requestFocus();
        videoView.start();

        cpsOperate("resume");
    }

    /**
     * Stops playback and saves the position that resume and resumeVideo later seek back to.
     */
    public void pauseTime() {
        videoView.pause();
        currentPlayingTime = videoView.getCurrentPosition();
    }

    /**
     * Hides the video surface behind the background view and leaves the player itself alone.
     * Stopping playback and saving the position are done by pauseTime.
     */
    public void pause() {
        startPauseCb.setBackgroundResource(R.mipmap.video_start);

        videoView.setVisibility(View.INVISIBLE);
        backgroundView.setVisibility(View.VISIBLE);
        videoView.setFocusable(false);
        showOperateLayout();

        cpsOperate("pause");
    }

    /**
     * Only acts when not playing. The reload is scheduled 2 s later, and only when a position
     * greater than 0 was saved. With 0 saved, the cover and the loading wheel are shown and
     * nothing else happens here.
     */
    public void resume() {
        if(!videoView.isPlaying()) {
            backgroundView.setVisibility(View.VISIBLE);
            loadingProgressWheel.setVisibility(View.VISIBLE);

            if(currentPlayingTime > 0) {
                cpsOperate("resume");

                handler.sendEmptyMessageDelayed(resumeOperate,resumeOperateDelayTime);
            }
        }
    }

    /**
     * Reloads the path and seeks to the saved position. The seek-complete listener then hides the
     * loading state and starts playback. With no saved position, starting is left to the buffering
     * listener.
     */
    public void resumeVideo() {
        if(videoView != null && !TextUtils.isEmpty(videoUrl) && !videoView.isPlaying()) {
            startPauseCb.setBackgroundResource(R.mipmap.video_pause);
            videoView.setVideoPath(videoUrl);
            if(currentPlayingTime > 0) {
                videoView.seekTo(currentPlayingTime);
            }
        }
    }

    /**
     * Creates a timer only when none exists, so repeated calls from onPrepared and
     * onAttachedToWindow do not stack timers. The first tick fires at once and then every 1000 ms.
     * The task runs on the timer thread, so it only posts a message, and the Handler does the view
     * work on the thread that created it.
     */
    private void updateCurrentTime() {
        if(updatePlayTimer == null || updatePlayTimerTask == null) {
            updatePlayTimer = new Timer();
            updatePlayTimerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(updatePlayTime);
                }
            };

            updatePlayTimer.schedule(updatePlayTimerTask,0,1000);
        }
    }

    /**
     * Restarts the clock after a reattach, but only if the player had already been prepared.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mMediaPlayer != null) {
            updateCurrentTime();
        }
    }

    /**
     * Cancels the timer and drops any update messages still queued. Both references are cleared so
     * updateCurrentTime can build a new pair later.
     */
    @Override
    protected void onDetachedFromWindow() {
        if(updatePlayTimer != null) {
            updatePlayTimer.cancel();
            updatePlayTimer = null;
            updatePlayTimerTask = null;
        }
        handler.removeMessages(updatePlayTime);
        super.onDetachedFromWindow();
    }

    /**
     * Swaps the dimensions captured at construction to fill the rotated screen. videoWidth is
     * updated so the left/right split for touch gestures uses the landscape width.
     */
    public void landscapePlay() {
        videoWidth = screenHeight;

        videoLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenHeight,screenWidth));
        videoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE,0);

        videoView.getHolder().setFixedSize(screenHeight, screenWidth);
    }

    /**
     * Restores the full-width, 200dp-high box and the unscaled video layout. It also resets
     * videoWidth for the gesture split.
     */
    public void portraitPlay() {
        videoWidth = screenWidth;

        videoLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight));
        videoView.setVideoLayout(VideoView.VIDEO_LAYOUT_ORIGIN,0);

        videoView.getHolder().setFixedSize(videoWidth, videoHeight);
    }

    //手指抬起去设置显示or隐藏 操作界面
    private void adjustOperateLayout() {
        // Compares the down point with the last move point. Staying under the threshold on both
        // axes counts as a tap; for example, an 18dp threshold at density 2 is 36 px. A tap
        // toggles the overlay: showing it schedules a hide, and hiding it cancels any pending
        // hide.
        boolean isClick = (Math.abs(startX - mLastMotionX) < moveThreshold && Math.abs(startY - mLastMotionY) < moveThreshold);
        if(isClick) { //点击事件
            if(upperLayout.getVisibility() != View.VISIBLE) {
                showOperateLayout();

                handler.sendEmptyMessageDelayed(hideOPTLayout,hideOPTLayoutDelayTime);
            } else {
                hideOperateLayout();

                handler.removeMessages(hideOPTLayout);
            }
        }

        // Reset so the next gesture starts from zero.
        mLastMotionX = 0;
        mLastMotionY = 0;
        startX = 0;
        startY = 0;
    }

    /**
     * Only animates when the overlay is hidden, so repeated calls do not restart the entry
     * animation. clearAnimation drops any leave animation still running before the entry one
     * starts.
     */
    private void showOperateLayout() {
        if(upperLayout.getVisibility() != View.VISIBLE) {
            upperLayout.setVisibility(View.VISIBLE);
            upperLayout.clearAnimation();
            Animation entryFromTopAnim = AnimationUtils.loadAnimation(mActivity,R.anim.option_entry_from_top);
            upperLayout.startAnimation(entryFromTopAnim);

            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.clearAnimation();
            Animation entryFromBottomAnim = AnimationUtils.loadAnimation(mActivity,R.anim.option_entry_from_bottom);
            bottomLayout.startAnimation(entryFromBottomAnim);

            showForwardRewindIv();
        }
    }

    /**
     * Does nothing while loading. It also hides the seek notice that drag seeking shows.
     */
    private void hideOperateLayout() {
        if(!isLoading) {
            if(upperLayout.getVisibility() == View.VISIBLE) {
                videoNoticeTv.setVisibility(View.GONE);

                upperLayout.clearAnimation();
                upperLayout.setVisibility(View.INVISIBLE);
                Animation leaveFromTopAnim = AnimationUtils.loadAnimation(mActivity,R.anim.option_leave_from_top);
                upperLayout.startAnimation(leaveFromTopAnim);

                bottomLayout.clearAnimation();
                bottomLayout.setVisibility(View.INVISIBLE);
                Animation leaveFromBottomAnim = AnimationUtils.loadAnimation(mActivity,R.anim.option_leave_from_bottom);
                bottomLayout.startAnimation(leaveFromBottomAnim);

                goneForwardRewindIv();
            }
        }
    }

    private void updatePlayTime() {
        // Both values are in milliseconds.
        currentTime = videoView.getCurrentPosition();
        long duration = videoView.getDuration();

        playingTimeTv.setText(formatTime(currentTime));
        totalTimeTv.setText(formatTime(duration));

        // Integer percentage of elapsed time, e.g. 30000 ms of 120000 ms gives 25. The bar is only
        // moved once the player reports a length.
        if (duration > 0) {
            long progress = currentTime * 100/duration;
            progressSeekBar.setProgress((int) progress);
        }
        // Within 100 ms of the end, the time shows 00:00 and the bar resets. While the duration is
        // still 0, currentTime is always greater than -100, so this also shows 00:00.
        if (currentTime > duration - 100) {
            playingTimeTv.setText("00:00");
            progressSeekBar.setProgress(0);
        }
        // The secondary track shows the buffer percentage.
        progressSeekBar.setSecondaryProgress(videoView.getBufferPercentage());
    }

    /**
     * Created as a field, so it binds to the looper of the thread that builds the view. All three
     * message codes are handled here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case hideOPTLayout:
                    hideOperateLayout();
                    break;
                case updatePlayTime:
                    updatePlayTime();
                    break;
                case resumeOperate:
                    // Makes the surface visible again, since pause hid it, before resumeVideo
                    // reloads the path.
                    videoView.setVisibility(View.VISIBLE);

                    resumeVideo();
                    break;
            }
        }
    };

    /**
     * Always returns true to consume the event, so the layout keeps receiving ACTION_MOVE and
     * ACTION_UP for the gesture.
     */
    private class VideoTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final float x = event.getX();
            final float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;

                    startX = (int) x;
                    startY = (int) y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are measured from the previous event, not from the down point. Each
                    // move event therefore makes at most one step of adjustment.
                    final float deltaX = x - mLastMotionX;
                    final float deltaY = y - mLastMotionY;

                    isAlreadyMoving(x,deltaX,deltaY);

                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // Unlocks the gesture type before checking for a tap.
                    stopTouchMoving();
                    adjustOperateLayout();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Once a type is locked, every later move goes to that handler whatever its size. Before the
     * lock, adjustDeltaXY only acts on a single-event movement larger than moveThreshold.
     */
    private void isAlreadyMoving(float x,float deltaX,float deltaY) {
        switch (touchMovingType) {
            case adjustLightType:
                operateLight(deltaY);
                break;
            case adjustVolumeType:
                operateVolume(deltaY);
                break;
            case adjustForwardRewindType:
                operateFrowardOrRewind(deltaX);
                break;
            default:
                adjustDeltaXY(x,deltaX,deltaY);
                break;
        }
    }

    /**
     * Ties go to the vertical case. Vertical movement picks brightness or volume by finger
     * position, and horizontal movement seeks using the signed deltaX.
     */
    private void adjustDeltaXY(float x,float deltaX,float deltaY) {
        float absDeltaX = Math.abs(deltaX);
        float absDeltaY = Math.abs(deltaY);
        if(absDeltaY > moveThreshold || absDeltaX > moveThreshold) {
            boolean isAdjustLightVolume = absDeltaY >= absDeltaX;
            if(isAdjustLightVolume) {
                operateLightOrVolume(x,absDeltaY);
            } else {
                operateFrowardOrRewind(deltaX);
            }
        }
    }

    /**
     * Splits on the current video width. For example, with videoWidth 1080, x below 540 changes
     * brightness and x from 540 up changes volume.
     */
    private void operateLightOrVolume(float x,float deltaY) {
        if (x < videoWidth / 2) {
            operateLight(deltaY);
        } else {
            operateVolume(deltaY);
        }
    }

    /**
     * Locks the gesture type. A positive delta lowers brightness and anything else raises it, one
     * step per move event.
     */
    private void operateLight(float deltaY) {
        touchMovingType = adjustLightType;

        if(deltaY > 0) {
            lightDown();
        } else {
            lightUp();
        }
    }

    /**
     * Same rule as brightness, using one step of the music stream volume per event.
     */
    private void operateVolume(float deltaY) {
        touchMovingType = adjustVolumeType;
        if(deltaY > 0) {
            volumeDown();
        } else {
            volumeUp();
        }
    }

    /**
     * Does nothing until the duration is known, so the type stays unlocked. Setting isLoading
     * keeps the overlay from auto-hiding mid-seek until the seek-complete listener clears it. A
     * zero deltaX leaves the position unchanged.
     */
    private void operateFrowardOrRewind(float deltaX) {
        long durationMax = videoView.getDuration();
        if(durationMax > 0) {
            touchMovingType = adjustForwardRewindType;

            //显示Loading
            isLoading = true;
            loadingProgressWheel.setVisibility(View.VISIBLE);
            videoNoticeTv.setVisibility(View.VISIBLE);

            if (deltaX > 0) {
                forward(durationMax);
            } else if (deltaX < 0) {
                rewind(durationMax);
            }
        }
    }

    /**
     * Steps of 10 on a 0–255 scale, clamped at 0, and shown as a percent. For example, 128 becomes
     * 118, which shows as 118*100/255 = 46.
     */
    private void lightDown() {
        int lightNum = LightnessController.getLightness(mActivity);
        lightNum -= 10;
        if (lightNum <= 0) {
            lightNum = 0;
        }

        LightnessController.setLightness(mActivity, lightNum);

        lightController.show(lightNum * 100 / 255);
    }

    /**
     * Same step upward, clamped at 255. For example, 250 becomes 255 and shows 100.
     */
    private void lightUp() {
        int lightNum = LightnessController.getLightness(mActivity);
        lightNum += 10;
        if (lightNum >= 255) {
            lightNum = 255;
        }

        LightnessController.setLightness(mActivity, lightNum);

        lightController.show(lightNum * 100 / 255);
    }

    /**
     * One volume index per step, clamped at 0. Flag 0 means no system volume UI appears. With a
     * maximum of 15, going from 7 to 6 shows 6*100/15 = 40.
     */
    private void volumeDown() {
        int volumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumeNum = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeNum--;
        if (volumeNum <= 0) {
            volumeNum = 0;
        }

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeNum, 0);

        int transformatVolume = volumeNum * 100 / volumeMax;

        volumeController.show(transformatVolume);
    }

    /**
     * Clamped at the stream maximum. With a maximum of 15, going from 14 to 15 shows 100.
     */
    private void volumeUp() {
        int volumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumeNum = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeNum++;
        if (volumeNum >= volumeMax) {
            volumeNum = volumeMax;
        }

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeNum, 0);

        int transformatVolume = volumeNum * 100 / volumeMax;

        volumeController.show(transformatVolume);
    }

    /**
     * Each step is one seventieth of the duration; for example, 140000 ms gives 2000 ms per move
     * event. The local currentTime shadows the field, so the field is not updated here. Reaching
     * the end reports completion to the listener and an end_play event before the forward event.
     */
    private void forward(long durationMax) {
        long currentTime = videoView.getCurrentPosition();
        currentTime += durationMax / 70;

        if (currentTime >= durationMax) {
            currentTime = durationMax;
        }
        videoView.seekTo(currentTime);
        progressSeekBar.setProgress((int) (currentTime * 100 / durationMax));

        videoNoticeTv.setText("快进" + formatTime(currentTime));

        if (currentTime >= durationMax) {
            eventListener.playCompleted();

            cpsOperate("end_play");
        }
        cpsOperate("forward");
    }

    /**
     * Same step size backward, clamped at 0 ms.
     */
    private void rewind(long durationMax) {
        long currentTime = videoView.getCurrentPosition();
        currentTime -= (durationMax / 70);
        if (currentTime <= 0) {
            currentTime = 0;
        }
        videoView.seekTo(currentTime);
        progressSeekBar.setProgress((int) (currentTime * 100 / durationMax));

        videoNoticeTv.setText("快退" + formatTime(currentTime));

        cpsOperate("rewind");
    }

    private void stopTouchMoving() {
        touchMovingType = -1;
    }

    /**
     * The common finish for node jumps, drag seeks and resumeVideo's seek. It clears the loading
     * state, reveals the video, starts playback and schedules the overlay auto-hide.
     */
    private class VideoSeekCompletedListener implements MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            isLoading = false;

            loadingProgressWheel.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);

            videoView.setVisibility(View.VISIBLE);

            videoView.start();

            handler.sendEmptyMessageDelayed(hideOPTLayout,hideOPTLayoutDelayTime);
        }
    }

    /**
     * The first start happens here rather than in onPrepared: once buffering reports more than 12
     * percent and the player is not playing, the cover is removed and playback begins. The rotate
     * button also appears here unless practise mode is on.
     */
    private class VideoBufferUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if(percent > 12 && !videoView.isPlaying()) {
                loadingProgressWheel.setVisibility(View.GONE);
                backgroundView.setVisibility(View.GONE);

                videoView.start();

                cpsOperate("start");

                showLandscapeIv();

                isLoading = false;
            }
        }
    }

    /**
     * Reloads the same path so the view is ready to play again. It then reports end_play before
     * notifying the listener.
     */
    private class VideoCompletedListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            videoView.setVideoPath(videoUrl);

            cpsOperate("end_play");

            if(eventListener != null) {
                eventListener.playCompleted();
            }
        }
    }

    /**
     * Keeps the MediaPlayer for speed changes. getDuration is divided as a whole number before the
     * float conversion, so 95500 ms becomes 95.0 s. Starts the clock and draws the node marks.
     */
    private class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if(videoView != null) {
                mMediaPlayer = mp;

                float videoDuration = videoView.getDuration() / 1000;

                updateCurrentTime();

                showVideoNodePoints(videoDuration);
            }
        }
    }

    /**
     * Shows a toast and returns true, reporting the error as handled.
     */
    private class VideoErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            ToastUtils.showShort("小的还没有准备好，请移驾示例学堂");
            return true;
        }
    }

    /**
     * mm:ss of a millisecond count. For example, 125000 ms gives 02:05.
     */
    private String formatTime(long time) {
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(time));
    }

    /**
     * Reports an exit only when 5 s or more remain. With a duration of 120000 ms and a position of
     * 116000 ms, 4000 ms remain, so nothing is sent.
     */
    public void exitPlay() {
        long currTime = videoView.getCurrentPosition();
        long totalTime = videoView.getDuration();

        if(totalTime - currTime >= 5000) {
            cpsOperate("exit_player");
        }
    }

    /**
     * The speed is read back from the label, where "X1.5" contains "5". speed and end_play have
     * their own model calls, and every other type goes through the generic cps call with the
     * position and the duration.
     */
    private void cpsOperate(String cpsType) {
        if(videoView != null) {
            long currTime = videoView.getCurrentPosition();
            long totalTime = videoView.getDuration();
            float speed = 1.0f;
            if(playSpeedTv.getText().toString().contains("5")) {
                speed = 1.5f;
            }

            if(cpsType.equals("speed")) {
                VideoCPSModel.speed(currTime,totalTime,speed);
            } else if(cpsType.equals("end_play")) {
                VideoCPSModel.endPlay(totalTime,speed);
            } else {
                VideoCPSModel.cps(cpsType,"0",currTime,totalTime,speed);
            }
        }
    }
}
