/*
 * Plays a locally stored video file whose path comes from the hosting activity's intent, with a
 * control overlay and swipe gestures. onViewCreated reads the path, records a start time, sets up
 * the popups and listeners, then play() forces landscape and hands the file to the Vitamio
 * VideoView after VideoUtils.jiemi. Once the video is prepared, a Timer posts message 1 to
 * mHandler each second, which updates the elapsed time and seek bar, while hideRunnable toggles
 * the overlay five seconds after it is shown. Horizontal swipes seek, vertical swipes change
 * brightness on the left half or volume on the right half, and a tap toggles the overlay.
 * onDestroyView calls VideoUtils.jiami on the file, reports viewing time through cps, and stops
 * the timer and pending handler work.
 */
package com.sysavan.zhike.fragment.videofragment;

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
import android.view.ViewGroup;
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
import com.sysavan.zhike.base.BaseFragment;
import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.VideoUtils;
import com.sysavan.zhike.view.LightnessController;
import com.sysavan.zhike.view.VolumeController;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class OfflineVideoFragment extends BaseFragment {


    @InjectView(R.id.videoview)
    VideoView mVideo;
    @InjectView(R.id.play_time)
    TextView mPlayTime;
    @InjectView(R.id.total_time)
    TextView mDurationTime;
    @InjectView(R.id.seekbar)
    SeekBar mSeekBar;
    @InjectView(R.id.bottom_layout)
    RelativeLayout mBottomView;
    @InjectView(R.id.right_action)
    LinearLayout mActionView;
    @InjectView(R.id.imageView5)
    ImageView mPlay;
    @InjectView(R.id.bottom_control)
    LinearLayout mControlView;
    @InjectView(R.id.iv_video_landscape)
    ImageView mLandscape;
    @InjectView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @InjectView(R.id.play_time_center)
    TextView mPlayTimeCenter;
    /**
     * Two instances of the same popup class: volumeController shows volume, and lightController is
     * relabelled in init to show brightness; both are shown with a percentage computed by the
     * gesture methods.
     */
    private VolumeController volumeController;
    private VolumeController lightController;
    String mPath;
    AudioManager mAudioManager;
    /**
     * Last known playback position in milliseconds, refreshed on each timer tick and in onPause;
     * onResume seeks back to it.
     */
    long playTime = 0;
    /**
     * Screen size in pixels, set in init; the gesture methods divide swipe distances by these
     * values to scale them.
     */
    private float width;
    private float height;
    String commodityName, sliceName;
    /**
     * Minimum swipe distance in pixels (18 dp, converted in init) before a move counts as a
     * gesture and before a release stops counting as a tap.
     */
    private int threshold;
    /**
     * Position of the last applied gesture step; each step measures only the movement since then.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Touch-down position, compared on release to tell a tap from a swipe.
     */
    private int startX;
    private int startY;
    /**
     * playStart is wall-clock milliseconds at view creation; playDuration is the whole seconds
     * computed from it in onDestroyView.
     */
    long playStart, playDuration;
    private Timer mTimer;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checking mVideo skips messages that arrive after reset has nulled the injected
            // field.
            if (msg != null && mVideo != null) {
                switch (msg.what) {
                    case 1:
                        if (mVideo.getCurrentPosition() > 0) {

                            mPlayTime.setText(formatTime(mVideo.getCurrentPosition()));
                            playTime = mVideo.getCurrentPosition();
                            if (mVideo.getDuration() == 0) {
                                mSeekBar.setProgress(0);
                            } else {
                                // Progress is a percentage: at 30000 ms of a 120000 ms video,
                                // 100*30000/120000 gives 25. Multiplying before dividing keeps
                                // precision in the integer math.
                                long pos = 100 * mVideo.getCurrentPosition() / mVideo.getDuration();
                                mSeekBar.setProgress((int) pos);
                            }
                            // Within the last 100 ms the display is reset, so a finished video
                            // shows 00:00 and an empty bar.
                            if (mVideo.getCurrentPosition() > mVideo.getDuration() - 100) {
                                mPlayTime.setText("00:00");
                                mSeekBar.setProgress(0);
                            }
                            // The secondary bar shows the player's buffer percentage, on the same
                            // 0–100 scale as the main progress.
                            mSeekBar.setSecondaryProgress(mVideo.getBufferPercentage());
                        } else {
                            mPlayTime.setText("00:00");
                            mSeekBar.setProgress(0);
                        }
                        break;
                    case 2:
                        showOrHide();
                        break;
                }
            }
        }
    };
    private boolean isClick = true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "path" extra must be present, because play() and onDestroyView both build a File
        // from it and new File(null) throws.
        mPath = getActivity().getIntent().getStringExtra("path");
        playStart = System.currentTimeMillis();
        // init runs before play() because the touch listener that play() installs relies on width,
        // height, threshold and mAudioManager set in init.
        init();
        initEvent();
        play();
    }

    private void play() {
        File file = new File(mPath);
        // A missing file is treated like a damaged one: a toast asks the user to delete and
        // re-download it, and the activity finishes.
        if (file.exists()) {
            mLandscape.setVisibility(View.INVISIBLE);
            mLandscape.setEnabled(false);
            // Playback always runs full screen: the orientation is forced to landscape, the
            // landscape button is hidden and disabled, and the video container is stretched to
            // fill its parent.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mRlVideo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtils.showLong("视频文件已损坏,请删除后重新下载");
                    getActivity().finish();
                    return true;
                }
            });
            // VideoUtils.jiemi is applied to the file before its path reaches the player;
            // onDestroyView applies VideoUtils.jiami to it afterwards.
            VideoUtils.jiemi(mPath);
            mVideo.setVideoPath(mPath);

            mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mVideo.start();
                    // Any earlier post is removed first, so only one pending hideRunnable counts
                    // down the five seconds.
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.postDelayed(hideRunnable, 5000);
                    mDurationTime.setText(formatTime(mVideo.getDuration()));
                    // Any earlier Timer is cancelled before a new one is created on each
                    // onPrepared call. The last one is cancelled in onDestroyView.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    mTimer = new Timer();
                    // Ticks start at once and repeat every 1000 ms on the Timer's own thread,
                    // which is why the task only sends a message and does not touch the views.
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(1);
                        }
                    }, 0, 1000);
                }
            });
            mVideo.setOnTouchListener(mTouchListener);
        } else {
            ToastUtils.showLong("视频文件已损坏,请删除后重新下载");
            getActivity().finish();
        }
    }

    private void init() {
        hideActionBar();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        volumeController = new VolumeController(getActivity());
        // Both popups are VolumeController instances; this second one gets the brightness label
        // and icon.
        lightController = new VolumeController(getActivity());
        lightController.setText("亮度");
        lightController.setImageId(R.mipmap.icon_video_light);
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The screen width and height in pixels act as the full-swipe distance when scaling seek,
        // volume and brightness steps.
        width = DensityUtils.getWidthInPx(getActivity());
        height = DensityUtils.getHeightInPx(getActivity());
        threshold = DensityUtils.dip2px(getActivity(), 18);
        commodityName = getActivity().getIntent().getStringExtra("COMMODITYNAME");
        sliceName = getActivity().getIntent().getStringExtra("SLICENAME");

    }

    //快退
    private void backward(float delataX) {
        // Any exception raised in the step is caught and ignored; for example, the integer
        // division by a zero duration ends the step after the seek.
        try {
            long current = mVideo.getCurrentPosition();
            // A swipe across the full screen width equals the whole duration. With width 1080, a
            // 108 px swipe on a 600000 ms video moves back 60000 ms. The result is clamped at
            // zero.
            long backwardTime = (int) (delataX / width * mVideo.getDuration());
            long currentTime = current - backwardTime;
            if (currentTime < 0) {
                currentTime = 0;
            }
            mVideo.seekTo(currentTime);
            mSeekBar.setProgress((int) (100 * currentTime / mVideo.getDuration()));
            mPlayTime.setText(formatTime(currentTime));
            mPlayTimeCenter.setVisibility(View.VISIBLE);
            mPlayTimeCenter.setText(getString(R.string.zhike_backward) + formatTime(currentTime));
        } catch (Exception e) {

        }
    }

    //快进
    private void forward(float delataX) {
        // Forward seeking is skipped while the duration is zero, which also keeps the progress
        // division defined.
        if (mVideo.getDuration() > 0) {

            long current = mVideo.getCurrentPosition();
            int forwardTime = (int) (delataX / width * mVideo.getDuration());
            // Same scaling as backward, clamped to the duration: 300000 ms plus a 400000 ms step
            // on a 600000 ms video lands at 600000, which is 100 percent.
            long currentTime = (current + forwardTime);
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

    //减音量
    private void volumeDown(float delatY) {
        final int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A swipe of one third of the screen height covers the whole volume range. With height
        // 1920 and a maximum of 15, a 200 px swipe gives (int)(200/1920*15*3) = 4 steps down,
        // floored at 0.
        int down = (int) (delatY / height * maxVolume * 3);
        int volumeTo = Math.max(currentVolume - down, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeTo, 0);
        // Converted to a percentage for the popup, so 9 of 15 gives 60.
        int transformatVolume = volumeTo * 100 / maxVolume;
        volumeController.show(transformatVolume);
    }

    //加音量
    private void volumeUp(float delatY) {
        final int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int up = (int) (delatY / height * maxVolume * 3);
        // Same scaling as volumeDown, capped at the stream maximum.
        int volumeTo = Math.min(currentVolume + up, maxVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeTo, 0);
        int transformatVolume = volumeTo * 100 / maxVolume;
        volumeController.show(transformatVolume);
    }

    //减亮度
    private void lightDown(float delatY) {
        // The stored lightness is first pulled back when it reads outside 0–255.
        if (LightnessController.getLightness(getActivity()) > 255) {
            LightnessController.setLightness(getActivity(), 125);
        }
        if (LightnessController.getLightness(getActivity()) < 0) {
            LightnessController.setLightness(getActivity(), 0);
        }
        // Brightness uses a 0–255 range with the same one-third-of-height scaling: a 100 px swipe
        // on a 1920 px screen gives (int)(100/1920*765) = 39. The result is passed to setLightness
        // and shown as volumeTo*100/255 percent.
        int down = (int) (delatY / height * 255 * 3);
        int volumeTo = LightnessController.getLightness(getActivity()) - down;
        LightnessController.setLightness(getActivity(), volumeTo);
        int transformatLigt = volumeTo * 100 / 255;
        lightController.show(transformatLigt);
    }

    //加亮度
    private void lightUp(float delatY) {
        if (LightnessController.getLightness(getActivity()) > 255) {
            LightnessController.setLightness(getActivity(), 255);
        }
        if (LightnessController.getLightness(getActivity()) < 0) {
            LightnessController.setLightness(getActivity(), 0);
        }
        // Mirror of lightDown that adds the step, so lightness 200 plus 39 shows 239*100/255 = 93
        // percent.
        int up = (int) (delatY / height * 255 * 3);
        int volumeTo = LightnessController.getLightness(getActivity()) + up;
        LightnessController.setLightness(getActivity(), volumeTo);
        int transformatLigt = volumeTo * 100 / 255;
        lightController.show(transformatLigt);
    }


    @Override
    public void onResume() {
        super.onResume();
        mPlay.setImageResource(R.mipmap.video_pause);
        if (mVideo != null) {
            // resume pairs with suspend in onStop, and seekTo then restores the playTime saved in
            // onPause.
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
        // Only the play button is handled. It pauses the video if it is playing and starts it
        // otherwise, and the icon shows the action the next click would take.
        switch (v.getId()) {
            case R.id.imageView5:
                if (mVideo != null) {
                    if (mVideo.isPlaying()) {
                        mPlay.setImageResource(R.mipmap.video_play);
                        mVideo.pause();
                    } else {
                        mPlay.setImageResource(R.mipmap.video_pause);
                        mVideo.start();
                    }
                }
                break;

        }
    }


    private void showOrHide() {
        // All three overlay panels toggle together, decided by mBottomView alone. The hide path
        // sets each panel INVISIBLE only when its animation ends, so a call during the hide
        // animation still sees VISIBLE and restarts the hide. The show path makes each panel
        // VISIBLE before its entry animation starts.
        if (mBottomView.getVisibility() == View.VISIBLE) {// 如果点击时，视图为显示状态
            // 准备隐藏底部视图布局
            mBottomView.clearAnimation();
            // 加载底部布局隐藏时动画
            Animation hiddenBottomAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.option_leave_from_bottom);
            // 监听动画，当动画执行完毕后，再隐藏视图
            hiddenBottomAnim.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // 隐藏视图
                    mBottomView.setVisibility(View.INVISIBLE);
                }
            });
            mBottomView.startAnimation(hiddenBottomAnim);
            // 准备隐藏底部视图布局
            mControlView.clearAnimation();
            // 加载底部布局隐藏时动画
            Animation hiddenTopAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.option_leave_from_bottom);
            // 监听动画，当动画执行完毕后，再隐藏视图
            hiddenTopAnim.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // 隐藏视图
                    mControlView.setVisibility(View.INVISIBLE);
                }
            });
            mControlView.startAnimation(hiddenTopAnim);
            // 准备隐藏右侧视图布局
            mActionView.clearAnimation();
            // 加载右侧布局隐藏时动画
            Animation hiddenRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.option_leave_from_right);
            // 监听动画，当动画执行完毕后，再隐藏视图
            hiddenRightAnim.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // 隐藏视图
                    mActionView.setVisibility(View.INVISIBLE);
                }
            });
            mActionView.startAnimation(hiddenRightAnim);

        } else {// 如果点击时，视图为隐藏状态
            // 准备显示底部布局
            mBottomView.setVisibility(View.VISIBLE);
            // 清除底部布局隐藏动画
            mBottomView.clearAnimation();
            // 加载显示底部布局动画
            Animation showBottomAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.option_entry_from_bottom);
            // 开始底部视图显示动画
            mBottomView.startAnimation(showBottomAnim);
            // 准备显示底部布局
            mControlView.setVisibility(View.VISIBLE);
            // 清除底部布局隐藏动画
            mControlView.clearAnimation();
            // 加载显示底部布局动画
            Animation showTopAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.option_entry_from_bottom);
            // 开始底部视图显示动画
            mControlView.startAnimation(showTopAnim);
            // 准备显示右侧布局
            mActionView.setVisibility(View.VISIBLE);
            // 清除右侧布局隐藏动画
            mActionView.clearAnimation();
            // 加载显示右侧布局动画
            Animation showRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.option_entry_from_right);
            // 开始右侧视图显示动画
            mActionView.startAnimation(showRightAnim);

            // Removing the earlier post first keeps a single auto-hide pending, so the five
            // seconds count from the latest show.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, 5000);
        }
    }

    private void initEvent() {
        mPlay.setOnClickListener(this);
        mLandscape.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        // The back button is looked up in the activity's view hierarchy, not in the fragment
        // layout, and it closes the activity.
        ImageView back = (ImageView) getActivity().findViewById(R.id.imageView1);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * 触摸时间监听，手势判断快进快退，音量，亮度
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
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
                    final float deltaX = x - mLastMotionX;
                    final float deltaY = y - mLastMotionY;
                    final float absDeltaX = Math.abs(deltaX);
                    final float absDeltaY = Math.abs(deltaY);
                    boolean decide = false;
                    boolean useY = false;
                    // One axis is chosen per step. When both deltas pass threshold the larger one
                    // wins, and a tie goes to horizontal. A delta exactly equal to threshold
                    // counts as not passed.
                    if (absDeltaX > threshold && absDeltaY > threshold) {
                        if (absDeltaX < absDeltaY) {
                            useY = true;
                            decide = true;
                        } else {
                            decide = true;
                        }
                    } else if (absDeltaX < threshold && absDeltaY > threshold) {
                        useY = true;
                        decide = true;
                    } else if (absDeltaX > threshold && absDeltaY < threshold) {
                        decide = true;
                    } else {
                        decide = false;
                    }
                    // 移动距离未达到阈值时保留起点，继续累积
                    if (decide) {
                        if (useY) {
                            // Vertical swipes act on brightness on the left half of the screen and
                            // volume on the right half, judged by the current x.
                            if (x < width / 2) {
                                if (deltaY > 0) {
                                    //下滑减亮度
                                    lightDown(absDeltaY);
                                } else if (deltaY < 0) {
                                    //上滑加亮度
                                    lightUp(absDeltaY);
                                }
                            } else {
                                if (deltaY > 0) {
                                    //下滑减音量
                                    volumeDown(absDeltaY);
                                } else if (deltaY < 0) {
                                    //上滑加音量
                                    volumeUp(absDeltaY);
                                }
                            }
                        } else {
                            if (deltaX > 0) {
                                //快进
                                forward(absDeltaX);
                            } else if (deltaX < 0) {
                                //快退
                                backward(absDeltaX);
                            }
                            mPlay.setImageResource(R.mipmap.video_pause);
                        }
                        // Moving the reference point here makes the next step measure from this
                        // position, so a long swipe applies many small steps rather than one
                        // growing step.
                        mLastMotionX = x;
                        mLastMotionY = y;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // 手指抬起时，移动超过阈值则不算点击；最后复位触摸状态
                    if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold) {
                        isClick = false;
                    }
                    // The centre seek label that forward and backward show is hidden on every
                    // release.
                    mPlayTimeCenter.setVisibility(View.GONE);
                    mLastMotionX = 0;
                    mLastMotionY = 0;
                    startX = 0;
                    if (isClick) {
                        showOrHide();
                    }
                    // isClick is restored after use, so the next gesture starts as a possible tap.
                    isClick = true;
                    break;
            }
            // Returning true consumes every event, so MOVE and UP keep arriving after DOWN.
            return true;
        }
    };

    /**
     * 拖动进度条
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Auto-hide is paused while the bar is dragged: it is removed on touch start and
            // posted again for five seconds on release.
            mHandler.postDelayed(hideRunnable, 5000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mHandler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek, because the timer's setProgress calls also reach here with
            // fromUser false. Progress 25 on a 120000 ms video seeks to 30000 ms.
            if (fromUser) {
                long newPosition = progress * mVideo.getDuration() / 100;
                mVideo.seekTo((int) newPosition);

            }
        }
    };
    /**
     * Calls showOrHide, which hides the overlay when it is visible; it is posted five seconds
     * after the overlay is shown or a seek-bar drag ends.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };

    /**
     * No-op listener, so the anonymous listeners in showOrHide only need to override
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


    @Override
    public void onDestroyView() {
        File file = new File(mPath);
        // VideoUtils.jiami is applied to the file only if it still exists.
        if (file.exists()) {
            VideoUtils.jiami(file);
        }
        // Viewing time is wall-clock seconds since onViewCreated, including pauses: 95400 ms gives
        // 95.
        playDuration = (System.currentTimeMillis() - playStart) / 1000;
        AdditionalInfo additionalInfo = new AdditionalInfo(commodityName, sliceName, playDuration + "");
        cps("离线下载视频播放", commodityName, sliceName, playDuration + "", additionalInfo);
        mHandler.removeMessages(0);
        // Cancelling the timer stops further ticks from being scheduled, and
        // removeCallbacksAndMessages(null) then drops queued ticks and any pending hideRunnable
        // before the views go away.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideo.pause();
        // The position is read after pausing, so onResume can seek back to it.
        playTime = mVideo.getCurrentPosition();
        mPlay.setImageResource(R.mipmap.video_play);
    }

    @Override
    public void onStop() {
        super.onStop();
        // suspend pairs with the resume call in onResume.
        mVideo.suspend();
    }

    /**
     * Formats milliseconds as minutes and seconds, so 75000 gives 01:15. Setting UTC stops the
     * local offset from shifting the epoch-based Date. Only the minutes within the hour are shown,
     * so 3661000 gives 01:01.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        // 按时长格式化，不受本地时区偏移影响
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(time));
    }
}
