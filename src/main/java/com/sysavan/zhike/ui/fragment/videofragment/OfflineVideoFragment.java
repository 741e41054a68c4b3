/*
 * Plays a local video file full screen in landscape with a Vitamio VideoView, and adds gesture
 * controls and overlay controls that hide themselves. onViewCreated reads the path from the
 * activity intent, then runs init (controllers, screen size, swipe threshold, intent extras),
 * initEvent (click and seek listeners) and play (open the file, then start on prepare), in that
 * order. Once prepared, a Timer posts message 1 every second to mHandler, which refreshes the time
 * label and the seek bar on the main thread, while hideRunnable toggles the top and bottom bars 15
 * s after they appear. Swipes change brightness, volume or position. The lifecycle methods save
 * and restore playTime, and onDestroyView stops the timer, clears the handler and sends a CPS
 * report.
 */
package com.sysavan.zhike.ui.fragment.videofragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.dao.entity.Section;
import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.Children;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.ui.widget.LightnessController;
import com.sysavan.zhike.ui.widget.TitanicTextView;
import com.sysavan.zhike.ui.widget.VolumeController;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.VideoUtils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class OfflineVideoFragment extends BaseFragment  {
    /**
     * Delay in milliseconds before hideRunnable toggles the overlay bars, counted from playback
     * start or from the bars being shown.
     */
    private static final long HIDE_TIME = 15000;
    @InjectView(R.id.videoview)
    VideoView mVideo;

    /**
     * Set in init and used only for the STREAM_MUSIC volume that the right-half vertical swipes
     * adjust.
     */
    AudioManager mAudioManager;
    @InjectView(R.id.play_time)
    TextView mPlayTime; //播放时间
    @InjectView(R.id.total_time)
    TextView mDurationTime;//总时间
    @InjectView(R.id.seekbar)
    SeekBar mSeekBar;
    @InjectView(R.id.bottom_layout)
    RelativeLayout mBottomView;
    @InjectView(R.id.imageView5)
    ImageView mPlay;
    @InjectView(R.id.iv_video_landscape)
    ImageView mLandscape;
    @InjectView(R.id.iv_share)
    ImageView mIvShare;
    @InjectView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @InjectView(R.id.play_time_center)
    TextView mPlayTimeCenter;
    @InjectView(R.id.tv_speed)
    TextView mTvSpeed;
    @InjectView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @InjectView(R.id.view)
    View mView;
    @InjectView(R.id.pb_video)
    public TitanicTextView mPbVideo;

    private VolumeController volumeController;
    /**
     * Also a VolumeController; init gives it brightness text and an image, so it serves as the
     * brightness indicator.
     */
    private VolumeController lightController;
    /**
     * Screen size in pixels from DensityUtils. Swipe distances are divided by these to scale seek,
     * volume and brightness steps.
     */
    private float width;
    private float height;
    /**
     * Updated after each accepted move, so each move event handles only the distance since the
     * last accepted one, not the distance since touch down.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Minimum per-axis movement in pixels, 18 dp converted in init, for a swipe to count and for a
     * touch to stop being a click.
     */
    private int threshold;
    /**
     * Touch-down point, kept to decide on ACTION_UP whether the gesture was a click.
     */
    private int startX;
    private int startY;
    private boolean isClick = true;
    String mPath;
    private Children children;
    private Section dlSectionInfo;//离线下载专用缓存对象
    /**
     * Last known position in ms. The progress tick and onPause write it, and onResume seeks back
     * to it.
     */
    long playTime = 0;
    String commodityName;
    String sliceName;
    /**
     * Wall-clock ms set in onViewCreated. onDestroyView turns the elapsed time into whole seconds
     * in playDuration.
     */
    long playStart;//播放开始时间
    long playDuration;//播放时长
    /**
     * Repeating timer created in onPrepared and cancelled in onDestroyView; its task only posts
     * messages to mHandler.
     */
    private Timer mTimer;


    /**
     * Created on the thread that builds the fragment, so its messages are handled there. what 1
     * refreshes progress and what 2 toggles the overlay bars.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // mVideo is null after the view injector's reset, so messages still queued after the
            // views are torn down are ignored.
            if(msg!=null && mVideo!=null){
                switch (msg.what) {
                    case 1: //进度变更
                        // At position 0 or earlier, the else branch shows 00:00 and an empty bar.
                        if (mVideo.getCurrentPosition() > 0) {
                            mPlayTime.setText(formatTime(mVideo.getCurrentPosition()));
                            //暂停时记录播放到的位置
                            playTime = mVideo.getCurrentPosition();
                            if (mVideo.isPlaying()) {
                                mView.setVisibility(View.GONE);
                            }
                            long pos;
                            // A duration of 0 before the media is known would make the percentage
                            // below divide by zero, so the bar is simply set to 0.
                            if (mVideo.getDuration() == 0) {
                                mSeekBar.setProgress(0);
                            } else {
                                // Percentage done in long arithmetic. Example: position 30000 ms
                                // of 120000 ms gives 100*30000/120000 = 25.
                                pos = 100 * mVideo.getCurrentPosition() / mVideo.getDuration();
                                int intPos = (int) pos;
                                mSeekBar.setProgress(intPos);
                            }
                            // Within the last 100 ms the label and the bar are reset to the start,
                            // overriding the values set just above.
                            if (mVideo.getCurrentPosition() > mVideo.getDuration() - 100) {
                                mPlayTime.setText("00:00");
                                mSeekBar.setProgress(0);
                            }
                            // The secondary progress shows the player's buffered percentage on the
                            // same 0–100 scale as the main progress.
                            mSeekBar.setSecondaryProgress(mVideo.getBufferPercentage());
                        } else {
                            mPlayTime.setText("00:00");
                            mSeekBar.setProgress(0);
                        }
                        break;
                    case 2: //显示UI
                        showOrHide();
                        break;
                    default:
                        break;

                }
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the video path from the host activity's intent. init must run before play, because
        // play installs the touch listener that relies on width, height and threshold.
        mPath = getActivity().getIntent().getStringExtra("path");
        playStart = System.currentTimeMillis();
        init();
        initEvent();
        play();
    }

    private void play() {
        // The pb_video indicator is hidden before the file check, whichever branch runs.
        mPbVideo.setVisibility(View.GONE);
        File file = new File(mPath);
        if (file.exists()) {
            // The orientation is forced to landscape below, so the landscape toggle is hidden and
            // disabled.
            mLandscape.setVisibility(View.INVISIBLE);
            mLandscape.setEnabled(false);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // -1 is MATCH_PARENT for both width and height, so the video container fills its
            // parent.
            mRlVideo.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            // On a player error the user gets a toast and the activity closes; returning true
            // reports the error as handled.
            mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() { //监听视频播放错误方法
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    ToastUtils.showLong("视频文件已损坏,请删除后重新下载");
                    getActivity().finish();
                    return true;
                }
            });
            // VideoUtils.jiemi is applied to the file at mPath before the player opens it.
            // onDestroyView applies VideoUtils.jiami to the same file on exit.
            VideoUtils.jiemi(mPath);
            mVideo.setVideoPath(mPath);
            // Preparation is asynchronous, so start, the total-time label and the progress timer
            // all wait for this callback.
            mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mVideo.start();
                    mView.setVisibility(View.GONE);
                    // Removing before posting keeps a single pending hideRunnable, even if prepare
                    // fires again.
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.postDelayed(hideRunnable, HIDE_TIME);
                    mDurationTime.setText(formatTime(mVideo.getDuration())); //设置时长
                    // A new Timer is created on every prepare, replacing any earlier one; it only
                    // posts message 1 to the handler, so UI work stays on the main thread.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        public void run() {
                            mHandler.sendEmptyMessage(1);
                        }
                    }, 0, 1000);
                }
            });
            // Gesture handling is installed only when the file exists.
            mVideo.setOnTouchListener(mTouchListener);
        } else {
            // A missing file is handled like a playback error: toast, then close the activity.
            ToastUtils.showLong("视频文件已损坏,请删除后重新下载");
            getActivity().finish();
        }
        // Set in both branches. Reaching the end of the video closes the activity.
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                getActivity().finish();
            }
        });
    }

    private void init() {
        hideActionBar();
        // Keeps the display on while this fragment's window is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        volumeController = new VolumeController(getActivity());
        lightController = new VolumeController(getActivity());
        //设置提示文字
        lightController.setText("亮度");
        //设置显示图片的id
        lightController.setImageId(R.mipmap.icon_video_light);
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        width = DensityUtils.getWidthInPx(getActivity());
        height = DensityUtils.getHeightInPx(getActivity());
        // Example: at a density of 3, 18 dp becomes 54 px.
        threshold = DensityUtils.dip2px(getActivity(), 18);

        commodityName = getActivity().getIntent().getStringExtra("COMMODITYNAME");
        sliceName = getActivity().getIntent().getStringExtra("SLICENAME");
        // children is used in onDestroyView for the CPS report, which is skipped when this extra
        // is absent.
        children = (Children) getActivity().getIntent().getSerializableExtra("CHILDREN");
        dlSectionInfo = (Section) getActivity().getIntent().getSerializableExtra("SECTIONINFO");
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Coordinates are relative to the video view the listener is attached to.
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;
                    startX = (int) x;
                    startY = (int) y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mLastMotionX;
                    float deltaY = y - mLastMotionY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    boolean isAdjustAudio;
                    // When both axes pass the threshold, the larger one wins: vertical means
                    // brightness or volume, horizontal means seek. When neither passes, or an axis
                    // is exactly at the threshold and the other does not clearly decide, the code
                    // breaks out before updating the last point, so small moves add up. Example
                    // with threshold 54: three 20 px vertical moves give deltas of 20, 40 and 60,
                    // and only the third acts.
                    if (absDeltaX > threshold && absDeltaY > threshold) {
                        if (absDeltaX < absDeltaY) {
                            isAdjustAudio = true;
                        } else {
                            isAdjustAudio = false;
                        }
                    } else if (absDeltaX < threshold && absDeltaY > threshold) {
                        isAdjustAudio = true;
                    } else if (absDeltaX > threshold && absDeltaY < threshold) {
                        isAdjustAudio = false;
                    } else {
                        //移动距离不足,不做调整
                        break;
                    }
                    // The left half of the screen adjusts brightness and the right half adjusts
                    // volume. Moving down (positive deltaY) lowers the value and moving up raises
                    // it.
                    if (isAdjustAudio) {
                        if (x < width / 2) {
                            if (deltaY > 0) {
                                lightDown(absDeltaY);
                            } else if (deltaY < 0) {
                                lightUp(absDeltaY);
                            }
                        } else {
                            if (deltaY > 0) {
                                volumeDown(absDeltaY);
                            } else if (deltaY < 0) {
                                volumeUp(absDeltaY);
                            }
                        }
                    } else {
                        // A swipe to the right seeks forward and a swipe to the left seeks back;
                        // the play button then shows the video_pause image.
                        if (deltaX > 0) {
                            forward(absDeltaX);
                        } else if (deltaX < 0) {
                            backward(absDeltaX);
                        }
                        mPlay.setImageResource(R.mipmap.video_pause);
                    }
                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // A touch counts as a click only if it ended within threshold of the down
                    // point on both axes. A click toggles the overlay bars, and isClick is reset
                    // for the next gesture.
                    if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold) {
                        isClick = false;
                    }
                    // The centre seek label shown during a horizontal swipe is hidden when the
                    // finger lifts.
                    mPlayTimeCenter.setVisibility(View.GONE);
                    mLastMotionX = 0;
                    mLastMotionY = 0;
                    startX = 0;
                    if (isClick) {
                        showOrHide();
                    }
                    isClick = true;
                    break;
            }
            return true;
        }
    };

    private void backward(float delataX) {
        try {
            long current = mVideo.getCurrentPosition();
            // A swipe the full screen width covers the whole duration. Example: width 1920, delta
            // 96, duration 600000 ms gives 96/1920*600000 = 30000 ms back, clamped at 0.
            int backwardTime = (int) (delataX / width * mVideo.getDuration());
            long currentTime = current - backwardTime;
            if (currentTime < 0) {
                currentTime = 0;
            }
            mVideo.seekTo(currentTime);
            // With a duration of 0 this long division throws after the seek. The catch swallows
            // it, so the bar and labels are left unchanged.
            mSeekBar.setProgress((int) (100 * currentTime / mVideo.getDuration()));
            mPlayTime.setText(formatTime(currentTime));
            mPlayTimeCenter.setVisibility(View.VISIBLE);
            mPlayTimeCenter.setText(getString(R.string.zhike_backward) + formatTime(currentTime));
        } catch (Exception e) {
        }
    }

    private void forward(float delataX) {
        // The guard keeps the divisions below from running when the duration is 0, so the gesture
        // does nothing until the media is known.
        if (mVideo.getDuration() > 0) { //这里判断下不然会因为除数问题导致闪退
            long current = mVideo.getCurrentPosition();
            int forwardTime = (int) (delataX / width * mVideo.getDuration());
            long currentTime = current + forwardTime;
            // The target is clamped to the duration, so a long swipe lands exactly at the end.
            if (currentTime > mVideo.getDuration()) {
                currentTime = mVideo.getDuration();
            }
            mVideo.seekTo(currentTime);
            mSeekBar.setProgress((int) (100 * currentTime / mVideo.getDuration()));
            mPlayTime.setText(formatTime(currentTime));
            mPlayTimeCenter.setVisibility(View.VISIBLE);
            mPlayTimeCenter.setText(getString(R.string.zhike_forward) + formatTime(currentTime));
        }
    }

    private void volumeDown(float delatY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A swipe the full screen height changes volume by three times the maximum, truncated to
        // whole steps. Example: height 1080, max 15, delta 36 gives 36/1080*15*3 = 1.5, which is 1
        // step. The result is clamped at 0.
        int down = (int) (delatY / height * max * 3);
        int volume = Math.max(current - down, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // Volume as a percentage for the indicator; 7 of 15 shows 46.
        int transformatVolume = volume * 100 / max;
        //显示
        volumeController.show(transformatVolume);
    }

    private void volumeUp(float delatY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Same scaling as volumeDown, clamped at max instead of 0.
        int up = (int) (delatY / height * max * 3);
        int volume = Math.min(current + up, max);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        int transformatVolume = volume * 100 / max;
        //显示
        volumeController.show(transformatVolume);
    }

    private void lightDown(float delatY) {
        //确保亮度在0~255之间
        if (LightnessController.getLightness(getActivity()) > 255) {
            LightnessController.setLightness(getActivity(), 125);
        }
        if (LightnessController.getLightness(getActivity()) < 0) {
            LightnessController.setLightness(getActivity(), 0);
        }

        // A swipe the full screen height moves brightness by 3×255. Example: height 1080, delta 60
        // gives 60/1080*765 = 42.5, which is 42.
        int down = (int) (delatY / height * 255 * 3);
        int transformatLight = LightnessController.getLightness(getActivity()) - down;
        LightnessController.setLightness(getActivity(), transformatLight);
        //灯光值转化成百分比数值
        lightController.show(transformatLight * 100 / 255);
    }

    private void lightUp(float delatY) {
        //确保亮度在0~255之间
        if (LightnessController.getLightness(getActivity()) > 255) {
            LightnessController.setLightness(getActivity(), 255);
        }
        if (LightnessController.getLightness(getActivity()) < 0) {
            LightnessController.setLightness(getActivity(), 0);
        }

        int up = (int) (delatY / height * 255 * 3);
        int transformatLight = LightnessController.getLightness(getActivity()) + up;
        LightnessController.setLightness(getActivity(), transformatLight);
        lightController.show(transformatLight * 100 / 255);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause: the cover view is shown again, the video is made visible, resume is
        // called after onStop's suspend, and playback seeks back to playTime.
        mPlay.setImageResource(R.mipmap.video_pause);
        if (mVideo != null) {
            mView.setVisibility(View.VISIBLE);
            mVideo.setVisibility(View.VISIBLE);
            mVideo.resume();
            mVideo.seekTo(playTime);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_offline_video;
    }

    @Override
    public void onClick(View v) {
        // Only the share and play ids have cases here. mLandscape and mTvSpeed are registered in
        // initEvent but fall through this switch with no action.
        switch (v.getId()) {
            case R.id.iv_share:
                // The share helper is initialised with the current activity on every click, before
                // the share is opened with the video view.
                ShareUtil.getInstance().initShare(getActivity());
                ShareUtil.getInstance().onShareButtonClick(mVideo);
                break;
            case R.id.imageView5:
                if (mVideo != null) {
                    if (mVideo.isPlaying()) {
                        // The button shows video_start while paused and video_pause while playing.
                        mPlay.setImageResource(R.mipmap.video_start);
                        mVideo.pause();
                    } else {
                        mPlay.setImageResource(R.mipmap.video_pause);
                        mVideo.start();
                    }
                }
                break;
        }
    }

    /**
     * 显示或隐藏topLayout
     */
    private void showOrHide() {
        // The bottom bar's visibility decides the direction, and the top bar follows it. When
        // hiding, each bar becomes INVISIBLE only when its leave animation ends. When showing,
        // each bar is made VISIBLE first so its entry animation can be seen, and the auto-toggle
        // is rescheduled.
        if (mBottomView.getVisibility() == View.VISIBLE) {
            // Stopping any running animation first means a rapid second toggle starts its
            // animation fresh.
            mTopLayout.clearAnimation();
            Animation aniOut = AnimationUtils.loadAnimation(getActivity(), R.anim.option_leave_from_top);
            aniOut.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mTopLayout.setVisibility(View.INVISIBLE);
                }
            });
            mTopLayout.startAnimation(aniOut);

            mBottomView.clearAnimation();
            Animation aniIn = AnimationUtils.loadAnimation(getActivity(), R.anim.option_leave_from_bottom);
            aniIn.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.INVISIBLE);
                }
            });
            mBottomView.startAnimation(aniIn);
        } else {
            mTopLayout.setVisibility(View.VISIBLE);
            mTopLayout.clearAnimation();
            Animation aniOut = AnimationUtils.loadAnimation(getActivity(), R.anim.option_entry_from_top);
            mTopLayout.startAnimation(aniOut);

            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation aniIn = AnimationUtils.loadAnimation(getActivity(), R.anim.option_entry_from_bottom);
            mBottomView.startAnimation(aniIn);

            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    /**
     * It calls showOrHide rather than a hide-only path, so it shows the bars if they are already
     * hidden when it fires.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };

    /**
     * An empty listener base, so the anonymous listeners in showOrHide override only
     * onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private void initEvent() {
        mPlay.setOnClickListener(this);
        mLandscape.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mTvSpeed.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        // The exit button is looked up in the activity's view hierarchy, not the fragment's, so
        // the activity layout must contain imageView1.
        ImageView mExit = (ImageView) getActivity().findViewById(R.id.imageView1);
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Dragging the bar stops the auto-toggle and letting go reschedules it, so the bars
            // stay visible while seeking.
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mHandler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Converts percent to ms: progress 25 of 120000 ms seeks to 30000. The fromUser
                // check keeps the handler's own setProgress calls from triggering seeks.
                long time = progress * mVideo.getDuration() / 100;
                mVideo.seekTo((int) time);
            }
        }
    };

    @Override
    public void onDestroyView() {
        //退出时重新加密视频文件
        File file = new File(mPath);
        // jiami is applied only when the file still exists at mPath.
        if (file.exists()) {
            VideoUtils.jiami(file);
        }
        // Whole seconds of wall-clock time in this fragment; 95400 ms gives 95.
        playDuration = (System.currentTimeMillis() - playStart)/1000;
        if(children != null){
            // The CPS report is sent only when the CHILDREN extra was supplied. It uses the
            // child's id, its course id and a "commodityName-name" label.
            AdditionalInfo additionalInfo = new AdditionalInfo(children.getId(), children.getCourseId(), "");
            CPSModel.getInstance().cps("离线下载视频播放", children.getId(), children.getCommodityName()+"-"+children.getName(), "", additionalInfo);
        }
        mHandler.removeMessages(0);
        // The timer is cancelled before the handler is cleared, so no new progress message is
        // posted after the clear.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // A null token removes every pending message and runnable, including queued progress ticks
        // and hideRunnable.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is read before pausing and again after pausing, so the later value is what
        // onResume seeks to.
        playTime = mVideo.getCurrentPosition();
        mVideo.pause();
        // While paused, the cover view is shown and the video surface is hidden. onResume reverses
        // both.
        mView.setVisibility(View.VISIBLE);
        mVideo.setVisibility(View.INVISIBLE);
        playTime = mVideo.getCurrentPosition();
        mPlay.setImageResource(R.mipmap.video_play);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Suspend here pairs with the resume call in onResume.
        mVideo.suspend();
    }


    /**
     * 时间转换函数,显示格式为"00:00".
     *
     * @param time
     *            毫秒数
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        // Formats milliseconds as minutes and seconds with no hours, so minutes wrap at 60. For
        // example, 65000 ms shows "01:05" and 3725000 ms shows "02:05".
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(time));
    }

}
