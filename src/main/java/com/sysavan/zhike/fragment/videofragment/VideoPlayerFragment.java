/*
 * Plays a course video from a local file or a stream URL inside a tabbed page, with overlay
 * controls, touch gestures and a collect checkbox. onViewCreated runs initIntent, init, initEvent
 * and playVideo in that order, so the intent extras choose videoUrl or videoPath before the player
 * gets a path. After the player is prepared, a Timer sends message 1 to mHandler every second, and
 * the handler refreshes the time label and seek bar. hideRunnable and showOrHide give the controls
 * a 5-second auto-hide. The lifecycle methods save, suspend, resume and finally stop this work
 * before the views are reset.
 */
package com.sysavan.zhike.fragment.videofragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.user.LoginActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.Collection;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.SettingInfo;
import com.sysavan.zhike.fragment.TabPageFragment;
import com.sysavan.zhike.fragment.lesson.SyllabusFragment;
import com.sysavan.zhike.global.ConstantValue;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.DialogUtils;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.utils.VideoUtils;
import com.sysavan.zhike.view.LightnessController;
import com.sysavan.zhike.view.Titanic;
import com.sysavan.zhike.view.TitanicTextView;
import com.sysavan.zhike.view.VolumeController;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放视频子页面
 *
 */
public class VideoPlayerFragment extends TabPageFragment implements View.OnClickListener {
    /**
     * Intent extra key read as an int. ASKFRAGMENT (0) selects the single-page ask mode and -1
     * selects offline playback with blank tabs; any other value gives the three course tabs. A
     * missing extra reads as 0, so it is treated as ask mode.
     */
    public static final String FRAGMENT = "fragment";

    public static final int ASKFRAGMENT = 0;
    public static final int EXPERIENFRAGMENT = 1;

    /**
     * Intent extra keys for the stream address and the local file path. initIntent prefers URL
     * when both are non-empty.
     */
    public static final String URL = "experien_url";
    public static final String PATH = "path";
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
    @InjectView(R.id.pb_video)
    public TitanicTextView mPbVideo;
    @InjectView(R.id.play_time_center)
    TextView mPlayTimeCenter;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.ll_title)
    LinearLayout mLlTitle;
    @InjectView(R.id.tv_course_des)
    TextView mTvCourseDes;
    @InjectView(R.id.cb_collect)
    CheckBox mCbCollect;
    public Titanic titanic;
    VideoPlayCallBack mCallBack;

    /**
     * Last known playback position in milliseconds. The progress tick and onPause store it, and
     * onResume seeks back to it. changeVideoUrl resets it to 0 so a new video starts from the
     * beginning.
     */
    private long playTime = 0;
    /**
     * Screen size in pixels, used to scale swipe distances. width scales seeking and splits the
     * screen into left and right halves; height scales volume and brightness.
     * onConfigurationChanged reassigns both.
     */
    private float width, height;
    /**
     * Minimum pixel movement (18 dp) before a touch counts as a swipe on an axis. On release it
     * also separates taps from drags.
     */
    private int threshold;
    private AudioManager mAudioManager;
    private VolumeController volumeController, lightController;

    //pop window 隐藏 时间
    private static final int HIDE_TIME = 30 * 1000 / 6;
    // 触点手势坐标原点
    private int startX, startY;
    private float mLastMotionX;// 上一次触摸的X坐标
    private float mLastMotionY;// 上一次触摸的Y坐标
    /**
     * Default stream address, replaced by the URL extra or by changeVideoUrl. preLoading needs it
     * to contain "dest", because it cuts the prefix at that substring.
     */
    private String videoUrl = ConstantValue.API + "/M3u8Stream/dest.m3u8";
    ////////////////////////////////////////////////////////////////视频播放监听器
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Re-arms the auto-hide when the user lets go, so the controls stay up for HIDE_TIME
            // (30 * 1000 / 6 = 5000 ms) from the end of the drag.
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels the pending auto-hide so the controls cannot disappear while the thumb is
            // being dragged.
            mHandler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek. The handler's own setProgress calls arrive with fromUser false
            // and must not seek the player back.
            if (fromUser) {
                // The bar runs from 0 to 100, so progress is a percentage of the duration. For
                // example, 25 on a 120000 ms video seeks to 25 * 120000 / 100 = 30000 ms.
                long time = progress * mVideo.getDuration() / 100;
                mVideo.seekTo((int) time);
            }

        }
    };
    /**
     * Handler 用于更新播放进度
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the thread that created the handler, which lets the Timer thread in onPrepared
        // update views by sending message 1. Message 2 toggles the controls, and message 1000 sets
        // the player path carried in msg.obj.
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Once ButterKnife.reset has cleared mVideo, late messages are dropped here instead of
            // touching released views.
            if (msg == null || mVideo == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // A position of 0 or less means nothing has played yet, so the labels are set
                    // to their start values instead.
                    if (mVideo.getCurrentPosition() > 0) {
                        mPlayTime.setText(formatTime(mVideo.getCurrentPosition()));
                        playTime = mVideo.getCurrentPosition();
                        if (mVideo.getDuration() == 0) {
                            mSeekBar.setProgress(0);
                        } else {
                            // Percentage of the video played: at 30000 ms of 120000 ms this is
                            // 30000 * 100 / 120000 = 25. The zero-duration branch above avoids
                            // dividing by 0.
                            long progress = (mVideo.getCurrentPosition() * 100 / mVideo.getDuration());
                            mSeekBar.setProgress((int) progress);
                        }
                        // Within the last 100 ms the display is reset to the start, so a finished
                        // video shows 00:00 and an empty bar while onCompletion reloads it.
                        if (mVideo.getCurrentPosition() > mVideo.getDuration() - 100) {
                            mPlayTime.setText("00:00");
                            mSeekBar.setProgress(0);
                        }
                        mSeekBar.setSecondaryProgress(mVideo.getBufferPercentage());//第二条的进度就是缓冲的进度
                    } else {
                        mPlayTime.setText("00:00");
                        mSeekBar.setProgress(0);
                    }
                    break;
                case 2:
                    showOrHide();
                    break;
                // Message 1000 carries a path String in obj and hands it to the player.
                case 1000:
                    String videoPath = (String) msg.obj;
                    mVideo.setVideoPath(videoPath);
                    break;
            }

        }
    };

    /**
     * Builds the page for each tab position. In ask mode every position gets an AskFragment, and
     * mCallBack holds a separate instance from the one returned. In course mode positions 0, 1 and
     * 2 map to the intro, syllabus and ask pages, and any other position returns null. Offline
     * playback gets plain empty fragments.
     */
    @Override
    protected Fragment geFragment(int position) {
        Fragment fragment = null;
        if (isAsk()) {
            mCallBack = AskFragment.newInstance();
            fragment = AskFragment.newInstance();
        } else if (!isPlayOffline()) {
            mCallBack = SyllabusFragment.newInstance(this);
            switch (position) {
                case 0:
                    fragment = new BriefIntroFragment();
                    break;
                case 1:
                    fragment = SyllabusFragment.newInstance(this);
                    break;
                case 2:
                    fragment = new AskFragment();
                    break;
            }
        } else {
            fragment = new Fragment();
        }


        return fragment;
    }

    /**
     * True when the FRAGMENT extra is 0 or absent.
     */
    private boolean isAsk() {
        return getActivity().getIntent().getIntExtra(FRAGMENT, 0) == ASKFRAGMENT;
    }

    /**
     * True only when the FRAGMENT extra is -1. geFragment checks it after isAsk, so it never
     * overlaps ask mode.
     */
    private boolean isPlayOffline() {
        return getActivity().getIntent().getIntExtra(FRAGMENT, 0) == -1;
    }

    @Override
    public String[] getTitles() {
        // One blank title in ask mode; init also hides the tab strip there.
        if (isAsk()) {
            return new String[]{""};
        }

        return new String[]{"简介", "大纲", "社区"};
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_video_player;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // commodityId stays 0 unless this check returns true. The collect request and the
        // collect-state lookup in onResume compare against it.
        if (LibsChecker.checkVitamioLibs(getActivity())) {


            commodityId = getActivity().getIntent().getIntExtra("COMMODITYID", 0);

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initIntent must run before playVideo, which reads the videoPath and videoUrl it sets.
        initIntent();
        init();
        initEvent();
        playVideo();
        // Keeps up to three pages on each side of the current one alive, so switching among the
        // three tabs does not rebuild them.
        mPager.setOffscreenPageLimit(3);
    }

    private void init() {
        hideActionBar();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮

        // Both controllers are VolumeController instances. The second is relabelled and given a
        // brightness icon, so it serves as the brightness overlay.
        volumeController = new VolumeController(getActivity());
        lightController = new VolumeController(getActivity());
        lightController.setText("亮度");
        lightController.setImageId(R.mipmap.icon_video_light);
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // Initial pixel size of the screen, used by the gesture code until the orientation
        // changes.
        width = DensityUtils.getWidthInPx(getActivity());
        height = DensityUtils.getHeightInPx(getActivity());

        threshold = DensityUtils.dip2px(getActivity(), 18);

        // Ask mode hides the tab strip and the title block. Course mode fills the title and
        // description from intent extras.
        if (isAsk()) {
            mTabs.setVisibility(View.GONE);
            mLlTitle.setVisibility(View.GONE);
        } else {
            mTabs.setVisibility(View.VISIBLE);
            mLlTitle.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(getActivity().getIntent().getStringExtra("COMMODITYNAME"));
            String validity = getActivity().getIntent().getStringExtra("VALIDITY");
            String coursenums = getActivity().getIntent().getStringExtra("COURSENUMS");
            // Without a lesson count the whole description line is hidden, even if a validity
            // value was passed.
            if (!TextUtils.isEmpty(coursenums)) {
                mTvCourseDes.setText(String.format("课时数:  %1$s课    课程有效期:  %2$s天", coursenums, validity));
            } else {
                mTvCourseDes.setVisibility(View.GONE);
            }

            mCbCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already toggled the box, so its current state is the user's
                    // choice. Logged-out users are sent to login with request code 1001 and the
                    // tick is undone. Checked sends a collect request; unchecked sends a cancel.
                    if (!SysaVanApplication.isLogin()) {
                        LoginActivity.launch(getActivity(), 1001);
                        mCbCollect.setChecked(false);
                    } else if (mCbCollect.isChecked()) {
                        collection();
                    } else {
                        cancalCollection();
                    }
                }
            });
        }
    }

    /**
     * Removes this course from the user's collection by a DELETE carrying the login token and the
     * course id, read fresh from the intent. On success the callback only shows a toast.
     */
    private void cancalCollection() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        requestParams.addBodyParameter("productId", getActivity().getIntent().getIntExtra("COMMODITYID", 0) + "");

        httpDelete(UrlConfig.API_MOBILE_COLLECTION, requestParams, new MyRequestCallBack<DataStatus>(DataStatus.class) {
            @Override
            public void success(DataStatus dataStatus) {
                ToastUtils.showShort("取消收藏成功");
            }
        });
    }

    int commodityId;

    /**
     * Adds this course to the collection by a POST carrying the login token and the commodityId
     * field set in onCreate. On success a toast is shown.
     */
    private void collection() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        requestParams.addBodyParameter("productId", commodityId + "");

        httpPost(UrlConfig.API_MOBILE_COLLECTION, requestParams, new MyRequestCallBack<DataStatus>(DataStatus.class) {
            @Override
            public void success(DataStatus dataStatus) {
                ToastUtils.showShort("收藏成功");
            }
        });
    }

    private void initEvent() {
        mPlay.setOnClickListener(this);
        mLandscape.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        // The back button is looked up in the activity's layout, not this fragment's, and closes
        // the whole activity.
        ImageView imageView = (ImageView) getActivity().findViewById(R.id.imageView1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private String videoPath = "";

    private Timer timer;

    /**
     * Reads the launch extras. A non-zero POSITION opens that tab. A non-empty URL replaces
     * videoUrl; otherwise a non-empty PATH sets videoPath for local playback, so videoPath stays
     * empty for any stream.
     */
    private void initIntent() {
        String experienUrl = getActivity().getIntent().getStringExtra(URL);
        String path = getActivity().getIntent().getStringExtra(PATH);
        int position = getActivity().getIntent().getIntExtra("POSITION", 0);
        if (position != 0) {
            mPager.setCurrentItem(position);
        }
        if (!TextUtils.isEmpty(experienUrl)) {
            videoUrl = experienUrl;
        } else if (!TextUtils.isEmpty(path)) {
            videoPath = path;
        }
    }

    /**
     * Fetches a text response from url and starts sequential segment downloads from it; on failure
     * nothing happens.
     */
    private void parseStringFromUrl(String url) {
        httpGet(url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d(responseInfo.result);
                String[] parts = responseInfo.result.split(",");

                // Requests indexes 0 through parts.length - 2, one fewer than the number of
                // comma-separated parts. For a response with 5 parts that is segments 0 to 3.
                preLoading(0, parts.length - 2);
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Downloads segment files one at a time by chaining requests. Each success requests index + 1
     * and each failure retries the same index. The chain ends once index passes lengh or
     * httpHandler reports cancelled. The check is repeated inside each callback so a cancelled
     * chain issues no further request.
     */
    private void preLoading(final int index, final int lengh) {
        if (httpHandler.isCancelled())
            return;
        if (index > lengh) {
            return;
        }
        LogUtils.d(index + "," + lengh);
        // Keeps everything before "dest". For the default address the next request is that folder
        // plus "dest0.ts", then "dest1.ts", and so on.
        String tsUrl = videoUrl.substring(0, videoUrl.indexOf("dest"));
        LogUtils.v(tsUrl);
        httpGet(tsUrl + "dest" + index + ".ts", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (httpHandler.isCancelled())
                    return;
                preLoading(index + 1, lengh);
                LogUtils.d(responseInfo.statusCode + "");
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (httpHandler.isCancelled())
                    return;
                preLoading(index, lengh);
                LogUtils.d(s + e.getMessage());
            }
        });
    }

    /**
     * Resizes the video surface after a rotation, using the orientation now in the resources
     * rather than newConfig. width and height are reassigned from the two DensityUtils readings,
     * in swapped order between landscape and portrait, and the gesture scaling then uses the new
     * values.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = DensityUtils.getWidthInPx(getActivity());
            width = DensityUtils.getHeightInPx(getActivity());
            mVideo.setVideoLayout(1, 0);
            mVideo.getHolder().setFixedSize((int) width, (int) height);

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = DensityUtils.getWidthInPx(getActivity());
            height = DensityUtils.getHeightInPx(getActivity());
            mVideo.setVideoLayout(0, 0);
            mVideo.getHolder().setFixedSize((int) height, (int) width);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideo.pause();
        // The paused position is saved so onResume can seek back to it after the player is
        // resumed.
        playTime = mVideo.getCurrentPosition();
        mPlay.setImageResource(R.mipmap.video_play);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the resume call in onResume.
        mVideo.suspend();
    }

    @Override
    public void onDestroyView() {
        // 退出时重新加密本地视频
        File file = new File(videoPath);
        // Only local playback has an existing file at videoPath; for streams videoPath is empty
        // and this step is skipped.
        if (file.exists()) {
            VideoUtils.jiami(file);
        }
        mHandler.removeMessages(0);
        // Removes all pending refresh and hide work so nothing runs against views that are about
        // to be reset. The Timer from onPrepared is cancelled so it stops sending message 1.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        // Sets every injected view to null, which is why the handler checks mVideo for null. This
        // must come after the timer and handler work above are stopped.
        ButterKnife.reset(this);
    }

    /*****************************************************************
     * 手势监听
     *****************************************************************/
    private Runnable hideRunnable = new Runnable() {

        // Body of hideRunnable, the auto-hide posted with a HIDE_TIME delay. It calls showOrHide,
        // which toggles, so it hides the controls only if they are still visible when it runs.
        @Override
        public void run() {
            showOrHide();
        }
    };

    /**
     * Set to false on release when the finger moved more than threshold from where it went down,
     * so that drag is not also treated as a tap. Reset to true after every release.
     */
    private boolean isClick = true;
    /**
     * Turns touches on the video into gestures. Vertical drags on the left half change brightness,
     * vertical drags on the right half change volume, horizontal drags seek, and a tap toggles the
     * controls. Every event is consumed.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The last-motion pair tracks the previous applied step, while startX and
                    // startY keep the touch-down point for the tap test.
                    mLastMotionX = x;
                    mLastMotionY = y;
                    startX = (int) x;
                    startY = (int) y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mLastMotionX; // 产生位移的大小
                    float deltaY = y - mLastMotionY; // 产生位移的大小
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    boolean isAdjustAudio = false;

                    // Picks an axis. When both deltas exceed threshold the larger one wins;
                    // otherwise the single axis beyond threshold is used.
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
                        // Neither axis has passed threshold and the last-motion point is not
                        // updated, so small moves accumulate until one axis crosses it.
                        return true;
                    }
                    if (isAdjustAudio) {
                        // 屏幕左侧上下滑动是改变亮度
                        if (x < width / 2) {
                            if (deltaY > 0) {
                                lightDown(absDeltaY);
                            } else if (deltaY < 0) {
                                lightUp(absDeltaY);
                            }
                        } else {
                            // 屏幕右侧上下滑动是改变音量
                            if (deltaY > 0) {
                                volumeDown(absDeltaY);
                            } else if (deltaY < 0) {
                                volumeUp(absDeltaY);
                            }
                        }
                    } else {
                        // Right drags move forward and left drags move back, by an amount
                        // proportional to the drag distance.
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
                    // Compares against the touch-down point, not the last move, so a drag that
                    // returns near its start still counts as a tap.
                    if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold) {
                        isClick = false;
                    }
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

    /**
     * Seeks back by the swipe's share of the screen width times the duration, clamped at 0. Any
     * exception is caught and ends the update silently, including dividing by a zero duration when
     * updating the bar.
     */
    private void backward(float delataX) {
        try {

            long current = mVideo.getCurrentPosition();

            // 按滑动距离占屏幕宽度的比例换算后退时长
            int step = (int) (delataX / width * mVideo.getDuration());
            // Example: a 54 px swipe on a 1080 px width over a 600000 ms video gives step 30000.
            // Position 100000 then moves to 70000, and the bar to 70000 * 100 / 600000 = 11.
            long currentTime = current - step;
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

    /**
     * Mirror of backward, but clamped at the duration. The whole step is skipped while the
     * duration is 0 or less.
     */
    private void forward(float delataX) {
        if (mVideo.getDuration() > 0) {

            long current = mVideo.getCurrentPosition();

            // 按滑动距离占屏幕宽度的比例换算快进时长
            int forwardTime = (int) (delataX / width * mVideo.getDuration());
            long currentTime = current + forwardTime;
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

    /**
     * 向下滑动调小声音
     *
     * @param delatY
     */
    private void volumeDown(float delatY) {
        // Lowers the music stream by three times the swipe's share of the screen height times the
        // maximum volume, clamped at 0. The result is then shown as a percentage.
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // delataY是在屏幕上位移的像素，屏幕总像素为h也就是屏幕实际高度，那么平滑过移动像素的一个值则为1/h，即为像素比例系数，
        // 利用这个像素比例系数换算成音量表示
        int down = (int) (delatY / height * max * 3);
        // Example: with max 15 and height 1920, a 64 px swipe gives 64 / 1920 * 15 * 3 = 1.5,
        // truncated to 1 step. At volume 8 that sets 7 and shows 7 * 100 / 15 = 46.
        int volume = Math.max(current - down, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

        int transformatVolume = volume * 100 / max;
        volumeController.show(transformatVolume);
    }

    /**
     * 向上滑动调大声音
     *
     * @param delatY
     */
    private void volumeUp(float delatY) {
        // Same scaling as volumeDown, but clamped at the stream maximum.
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // delataY是在屏幕上位移的像素，屏幕总像素为h也就是屏幕实际高度，那么平滑过移动像素的一个值则为1/h，即为像素比例系数，
        // 利用这个像素比例系数换算成音量表示
        int up = (int) (delatY / height * max * 3);
        int volume = Math.min(current + up, max);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        int transformatVolume = volume * 100 / max;
        volumeController.show(transformatVolume);
    }

    /**
     * 向下滑动调小亮度
     */
    private void lightDown(float delatY) {
        // Brightness runs on a 0 to 255 scale. A stored value outside that range is first set back
        // inside it before the swipe step is applied.
        if (LightnessController.getLightness(getActivity()) > 255) {
            LightnessController.setLightness(getActivity(), 125);
        }
        if (LightnessController.getLightness(getActivity()) < 0) {
            LightnessController.setLightness(getActivity(), 0);
        }
        // delataY是在屏幕上位移的像素，屏幕总像素为h也就是屏幕实际高度，那么平滑过移动像素的一个值则为1/h，即为像素比例系数，
        // 利用这个像素比例系数换算成屏幕亮度表示
        int down = (int) (delatY / height * 255 * 3);
        // The step is three times the swipe's share of the height on the 255 scale. A 64 px swipe
        // on a 1920 px height gives 25, so 200 becomes 175, shown as 175 * 100 / 255 = 68 percent.
        int transformatLight = LightnessController.getLightness(getActivity()) - down;
        LightnessController.setLightness(getActivity(), transformatLight);
        lightController.show(transformatLight * 100 / 255);
    }

    /**
     * 向上滑动调大亮度
     *
     * @param delatY
     */
    private void lightUp(float delatY) {
        if (LightnessController.getLightness(getActivity()) > 255) {
            LightnessController.setLightness(getActivity(), 255);
        }
        if (LightnessController.getLightness(getActivity()) < 0) {
            LightnessController.setLightness(getActivity(), 0);
        }
        // delataY是在屏幕上位移的像素，屏幕总像素为h也就是屏幕实际高度，那么平滑过移动像素的一个值则为1/h，即为像素比例系数，
        // 利用这个像素比例系数换算成屏幕亮度表示
        int up = (int) (delatY / height * 255 * 3);
        // 转换屏幕亮度
        int transformatLight = LightnessController.getLightness(getActivity()) + up;
        // Same scaling as lightDown, added to the current brightness instead.
        LightnessController.setLightness(getActivity(), transformatLight);
        lightController.show(transformatLight * 100 / 255);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 播放接口
    public interface VideoPlayCallBack {
        /**
         * Playback hooks; geFragment assigns an instance to mCallBack.
         */
        public void play();

        public void stop();
    }

    /**
     * Starts the loading animation only when it is not already showing, so repeated errors do not
     * restart it. Needs titanic, which playVideo creates.
     */
    public void showLoading() {
        if (mPbVideo.getVisibility() != View.VISIBLE) {
            mPbVideo.setVisibility(View.VISIBLE);
            titanic.start(mPbVideo);
        }
    }

    public void hideLoading() {
        mPbVideo.setVisibility(View.INVISIBLE);
        titanic.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores playback after onPause and onStop: resumes the suspended player and seeks to
        // the saved playTime.
        mPlay.setImageResource(R.mipmap.video_pause);
        if (mVideo != null) {
            mVideo.resume();
            mVideo.seekTo(playTime);
        }
        // 联网取收藏列表
        if (SysaVanApplication.isLogin() && TextUtils.isEmpty(videoPath)) {
            // Runs only for logged-in users playing a stream. Ticks the collect box when any
            // collected item's id equals commodityId, and never unticks it.
            httpGet(String.format(UrlConfig.API_MOBILE_COLLECTIONS, SysaVanApplication.getUser_2().getData().getToken()), new MyRequestCallBack<Collection>(Collection.class) {
                @Override
                public void success(Collection collection) {
                    for (int i = 0; i < collection.getData().size(); i++) {
                        if (collection.getData().get(i).getId() == commodityId) {
                            mCbCollect.setChecked(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置视频地址
     */
    private void playVideo() {
        // The loading text and its animation stay up until onPrepared calls hideLoading.
        mPbVideo.setVisibility(View.VISIBLE);

        titanic = new Titanic();
        titanic.start(mPbVideo);
        File file = new File(videoPath);
        // An existing file at videoPath means offline playback; an empty or missing path falls
        // through to the stream.
        if (file.exists()) {
            // 播放本地存在的视频
            mLandscape.setVisibility(View.INVISIBLE);
            mLandscape.setEnabled(false);
            // Local playback is forced to landscape at full size, and the rotate button is hidden
            // and disabled so the user cannot leave it. Player errors are consumed with no
            // message.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mRlVideo.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    return true;
                }
            });
            // VideoUtils.jiemi runs on the path before the player opens it; onDestroyView calls
            // VideoUtils.jiami on the same file.
            VideoUtils.jiemi(videoPath);
            mVideo.setVideoPath(videoPath);
            LogUtils.d("jiamihou:" + videoPath);
        } else {
            SettingInfo info = PreferenceUtils.getSettingClazz(getActivity());
            // When the setting disallows mobile-data playback and the device is on a mobile
            // network, the stream starts only after the user confirms. Cancel closes the activity.
            if (!info.isPlayNoWifi() && Utilitys.isMobileNetwork(getActivity())) {
                DialogUtils.dialog(getActivity(), "当前非wifi网络,继续播放将会消耗手机流量。", "继续播放", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVideo.setVideoPath(videoUrl);
                        DialogUtils.closeDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeDialog();
                        getActivity().finish();
                    }
                });
            } else {
                mVideo.setVideoPath(videoUrl);
            }
            // Stream errors show a toast and bring the loading animation back.
            mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    ToastUtils.showShort("播放视频出错");
                    showLoading();
                    return true;
                }
            });
        }
        mVideo.requestFocus();
        // Runs each time the player finishes preparing a path, including after changeVideoUrl and
        // the reload in onCompletion.
        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // A new Timer is created on every prepare, including after onCompletion reloads
                // the video, and the previous one is cancelled first.
                mVideo.setBufferSize(128);
                // Playback starts on its own as soon as the path is prepared. The loading view is
                // then hidden and the auto-hide is armed from this moment.
                mVideo.start();
                hideLoading();
                mHandler.removeCallbacks(hideRunnable);
                mHandler.postDelayed(hideRunnable, HIDE_TIME);
                mDurationTime.setText(formatTime(mVideo.getDuration()));
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread, so it only sends message 1 and leaves the view
                        // updates to mHandler. The first tick fires at once, then one every 1000
                        // ms.
                        mHandler.sendEmptyMessage(1);

                    }
                }, 0, 1000);
            }

        });
        // The listener is attached to the video view, so the gesture code only sees touches on the
        // video area.
        mVideo.setOnTouchListener(mTouchListener);
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When playback completes, the stream is reloaded so it can play again; for local
                // files this loads videoPath, not videoUrl.
                mVideo.setVideoPath(new File(videoPath).exists() ? videoPath : videoUrl);
            }
        });
    }

    /**
     * Switches the player to another stream. Shows the loading view while the new path prepares
     * and stores url for the completion reload. Clears playTime so a later onResume seeks to the
     * start. titanic is null if this is called before playVideo, hence the check.
     */
    public void changeVideoUrl(String url) {
        mPbVideo.setVisibility(View.VISIBLE);
        if (titanic != null) {
            titanic.start(mPbVideo);
        }
        mVideo.setVideoPath(url);
        videoUrl = url;
        playTime = 0;
    }

    /**
     * Formats a millisecond count as the minutes and seconds of a Date. Hours are not shown, so
     * 3725000 ms (1 h 2 min 5 s) reads 02:05.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(time));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Play button: pauses or starts the player and swaps the icon to match.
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
            case R.id.iv_video_landscape:
                // Rotate button: switches the requested orientation and resizes the video
                // container, to the full screen in landscape and to width by 200 dp in portrait.
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mRlVideo.setLayoutParams(new LinearLayout.LayoutParams((int) width, DensityUtils.dip2px(context, 200)));
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mRlVideo.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
                }
                break;
        }
    }

    /**
     * 显示或隐藏
     */
    private void showOrHide() {
        // The visibility of mBottomView alone decides the direction for all three overlays, which
        // this method switches together.
        if (mBottomView.getVisibility() == View.VISIBLE) {
            mBottomView.clearAnimation();
            Animation addAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.option_leave_from_bottom);
            addAnim.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // Views become invisible only when their leave animation ends, so they stay
                    // visible while sliding out.
                    mBottomView.setVisibility(View.INVISIBLE);
                }
            });
            mBottomView.startAnimation(addAnim);

            mControlView.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.option_leave_from_bottom);
            anim.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mControlView.setVisibility(View.INVISIBLE);
                }
            });
            mControlView.startAnimation(anim);

            mActionView.clearAnimation();
            Animation anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.option_leave_from_right);
            anim2.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mActionView.setVisibility(View.INVISIBLE);
                }
            });
            mActionView.startAnimation(anim2);
        } else {
            // Views are made visible before the entry animation starts so it can be seen, and the
            // 5-second auto-hide is then re-armed.
            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation addAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.option_entry_from_bottom);
            mBottomView.startAnimation(addAnim);

            mControlView.setVisibility(View.VISIBLE);
            mControlView.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.option_entry_from_bottom);
            mControlView.startAnimation(anim);

            mActionView.setVisibility(View.VISIBLE);
            mActionView.clearAnimation();
            Animation anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.option_entry_from_right);
            mActionView.startAnimation(anim2);
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    /**
     * No-op listener, so the anonymous subclasses above override only onAnimationEnd.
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
}
