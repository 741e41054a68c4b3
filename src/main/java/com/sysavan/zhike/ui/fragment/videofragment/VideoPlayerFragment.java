/*
 * Plays a course video, either streamed from a URL or read from a local file, with tab pages below
 * it and a full-screen variant. onViewCreated runs initIntent to choose the source, init to size
 * the screen and set up the mode, and playVideo to attach the player listeners, in that order.
 * When the player is prepared, a Timer posts message 1 to mHandler every second, and the handler
 * refreshes the clock and the seek bar. Touch drags on the video change brightness, volume or
 * position, and the controls hide after 15 seconds through hideRunnable. playTime carries the
 * position across pause, resume and node jumps. Playback events go out through cps, and reaching
 * the end can unlock the next course and open a rating popup.
 */
package com.sysavan.zhike.ui.fragment.videofragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.ConstantValue;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.Collection;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.SettingInfo;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.word.DataCodeStatu;
import com.sysavan.zhike.domain.word.WordPoint;
import com.sysavan.zhike.listener.CommentCallBack;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.activity.uploadimage.PublishedActivity;
import com.sysavan.zhike.ui.fragment.TabPageFragment;
import com.sysavan.zhike.ui.fragment.lesson.SyllabusFragment;
import com.sysavan.zhike.ui.widget.CommentPopupWindow;
import com.sysavan.zhike.ui.widget.LightnessController;
import com.sysavan.zhike.ui.widget.MProgressWheel;
import com.sysavan.zhike.ui.widget.Titanic;
import com.sysavan.zhike.ui.widget.VolumeController;
import com.sysavan.zhike.ui.widget.videoplayer.VideoNodeProgressBar;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.DialogUtils;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.utils.VideoNodesUtil;
import com.sysavan.zhike.utils.VideoUtils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import cz.msebera.android.httpclient.Header;

/**
 * 视频播放页Fragment
 */

public class VideoPlayerFragment extends TabPageFragment implements View.OnClickListener {

    /**
     * Static, so it is shared by all instances; in this class it is only ever reset to false, in
     * onDestroyView.
     */
    public static boolean isPlay = false;
    /**
     * Intent extra whose int value picks the screen mode read by isAsk, isPlayOffline, isWord and
     * isLandscape. The values are 0 for ask (also the result when the extra is missing), 2 for
     * word, 3 for landscape and -1 for offline. A value of 1 matches none of these checks, so it
     * gets the normal three tabs.
     */
    public static final String FRAGMENT = "fragment";
    public static final int ASKFRAGMENT = 0;
    public static final int EXPERIENFRAGMENT = 1;
    public static final int WORD = 2;
    public static final int LANDSCAPE = 3;
    /**
     * Extra keys for a stream URL and a local file path; initIntent applies only one of them and
     * prefers the URL.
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
    @InjectView(R.id.imageView5)
    ImageView mPlay;
    @InjectView(R.id.iv_video_landscape)
    ImageView mLandscape;
    @InjectView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @InjectView(R.id.view)
    View mView;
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
    @InjectView(R.id.iv_go_back)
    ImageView mIvGoBack;
    @InjectView(R.id.iv_go_forword)
    ImageView mIvGoForword;
    @InjectView(R.id.imageView1)
    ImageView mImageView1;
    @InjectView(R.id.iv_share)
    ImageView mIvShare;
    @InjectView(R.id.top_layout)
    RelativeLayout mTopLayout;
    @InjectView(R.id.iv_word_pratise)
    ImageView mIvWordPratise;
    @InjectView(R.id.tv_speed)
    TextView mTvSpeed;
    VideoPlayCallBack mCallBack;
    /**
     * Position in milliseconds. It is saved by onPause, by every handler tick and by node jumps.
     * onResume and onPrepared seek back to it, and completion and changeVideoUrl set it to 0 so
     * the next start begins at the top.
     */
    private long playTime = 0;
    /**
     * Screen size in pixels that scales the gestures: horizontal drags are measured against width,
     * vertical ones against height. onConfigurationChanged reassigns both.
     */
    private float width;
    private float height;
    private float mLastMotionY;
    private float mLastMotionX;
    /**
     * 18 dp converted to pixels in init; it is the least movement that counts as a gesture, and
     * travel beyond it turns a tap into a drag.
     */
    private int threshold;
    private static final int HIDE_TIME = 15000;
    public Titanic titanic;
    /**
     * Default stream address, replaced by the URL extra in initIntent or by changeVideoUrl.
     */
    private String videoUrl = ConstantValue.API + "/M3u8Stream/dest.m3u8";
    /**
     * Stays empty unless the PATH extra is given. When it names an existing file, playVideo plays
     * offline, onResume skips the collection lookup only while it is empty, and onDestroyView
     * passes the file to VideoUtils.jiami.
     */
    private String videoPath = "";
    private AudioManager mAudioManager;
    @InjectView(R.id.progress_wheel) MProgressWheel progressWheel;
    private VolumeController volumeController;
    private VolumeController lightController;
    private String commodityname;

    int commodityId, productId;
    private long startTime;
    private String productName;
    private String wordCourseVideoUrl;
    //获取到的单词知识点
    private Double[] points;
    /**
     * Drives the one-second UI ticks; it is replaced on every prepare and cancelled in
     * onDestroyView.
     */
    private Timer timer;
    /**
     * Set only by the play button, so that the buffering listener does not restart a video the
     * user paused.
     */
    private boolean isUserPaused = false;
    /**
     * The seek bar runs from 0 to 100 as a percentage of the duration, not in milliseconds.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Example: progress 25 on a 600000 ms video seeks to 150000 ms. Only user drags
                // seek, so the handler's own setProgress calls do not loop back into seeks.
                long time = progress * mVideo.getDuration() / 100;
                int mmm = (int) time;
                mVideo.seekTo(mmm);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //拖动时取消控制栏的自动隐藏
            mHandler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //释放后重新开始自动隐藏计时
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    };


    /**
     * Node times are in whole seconds, compared against position/1000. They are filled in
     * onPrepared from the videoNodeStr extra and stay null without it, which keeps the node
     * buttons hidden and inactive.
     */
    private List<Long> videoNodeTimes;  //存储视频标签点时间数组
    @InjectView(R.id.node_progress_bar) VideoNodeProgressBar videoNodeProgressBar;  //自定义视频进度条 实现在进度条上显示标签点标志小圆点

    /**
     * Runs on the main thread. Message 1 comes from the timer every second, 2 toggles the
     * controls, and 1000 loads the path carried in msg.obj. The mVideo null check skips messages
     * that arrive after ButterKnife.reset has cleared the views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && mVideo != null) {
                switch (msg.what) {
                    case 1:
                        // A position of 0 or less, before the first frame, shows 00:00 and an
                        // empty bar.
                        if (mVideo.getCurrentPosition() > 0) {
                            mPlayTime.setText(formatTime(mVideo.getCurrentPosition()));
                            playTime = mVideo.getCurrentPosition();
                            // The cover view and spinner are hidden only once playback is running,
                            // so they stay up while a seek or a resume is buffering.
                            if (mVideo.isPlaying()) {
                                mView.setVisibility(View.GONE);
                                progressWheel.setVisibility(View.GONE);
                            }
                            //Seekbar更新
                            if (mVideo.getDuration() == 0) {
                                mSeekBar.setProgress(0);
                            } else {
                                // Example: 90000 ms into a 600000 ms video gives 15. The
                                // zero-duration branch above avoids dividing by zero.
                                long pos = 100 * mVideo.getCurrentPosition() / mVideo.getDuration();
                                mSeekBar.setProgress((int) pos);
                            }
                            // Within the last 100 ms the time and bar show the start again.
                            if (mVideo.getCurrentPosition() > mVideo.getDuration() - 100) {
                                mPlayTime.setText("00:00");
                                mSeekBar.setProgress(0);
                            }
                            // The buffered share uses the same 0 to 100 scale as the bar.
                            mSeekBar.setSecondaryProgress(mVideo.getBufferPercentage());
                        } else {
                            mPlayTime.setText("00:00");
                            mSeekBar.setProgress(0);
                        }
                        break;
                    case 2:
                        showOrHide();
                        break;
                    case 1000:
                        String videoPath = (String) msg.obj;
                        mVideo.setVideoPath(videoPath);

                }
            }
        }
    };
    /**
     * Toggles the controls through showOrHide. Callers remove it before posting it again, so only
     * one delayed hide is ever pending.
     */
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {

            showOrHide();

        }
    };
    /**
     * Cleared on ACTION_UP when the finger travelled beyond threshold, and set back to true after
     * every release.
     */
    private boolean isClick = true;
    /**
     * Interprets touches on the video. A move is classified by its dominant axis once it passes
     * threshold. Vertical drags change brightness on the left half of the screen and volume on the
     * right half, horizontal drags seek, and a release with little travel toggles the controls.
     * Every event is reported as consumed.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean eventConsumed = true;

            float currentX = event.getX();
            float currentY = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = currentX;
                    mLastMotionY = currentY;
                    startX = (int) currentX;
                    startY = (int) currentY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are measured from the last point that triggered an action, because
                    // the early break below leaves mLastMotionX and mLastMotionY unchanged. Small
                    // moves therefore add up until one axis passes threshold.
                    float deltaX = currentX - mLastMotionX;
                    float deltaY = currentY - mLastMotionY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    boolean isVolume = true;
                    // With a threshold of 36 px: dx 50 and dy 10 seeks, dx 50 and dy 80 is
                    // vertical, and dx 20 and dy 20 waits. An axis exactly at threshold matches no
                    // branch, so that move is also deferred.
                    if (absDeltaX > threshold && absDeltaY > threshold) {
                        if (absDeltaX < absDeltaY) {
                            isVolume = true;
                        } else {
                            isVolume = false;
                        }
                    } else if (absDeltaX < threshold && absDeltaY > threshold) {
                        isVolume = true;
                    } else if (absDeltaX > threshold && absDeltaY < threshold) {
                        isVolume = false;
                    } else {
                        break;
                    }
                    if (isVolume) {
                        //音量或者亮度 当前坐标在右边（或居中）-音量，左边-亮度
                        if (currentX < width / 2) {
                            // Screen y grows downward, so a downward drag (positive deltaY) lowers
                            // brightness or volume and an upward drag raises it.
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
                        //移动进度 向右滑动前进，向左滑动后退
                        if (deltaX > 0) {
                            forward(absDeltaX);
                        } else if (deltaX < 0) {
                            backward(absDeltaX);
                        }
                        // Any seek drag sets the play button to the video_pause image.
                        mPlay.setImageResource(R.mipmap.video_pause);
                    }
                    mLastMotionX = currentX;
                    mLastMotionY = currentY;
                    break;
                case MotionEvent.ACTION_UP:
                    // Total travel from the down point, not the last step, decides whether the
                    // release counts as a tap.
                    if (Math.abs(currentX - startX) > threshold || Math.abs(currentY - startY) > threshold) {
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
            return eventConsumed;
        }
    };
    private int startX;
    private int startY;


    /**
     * Builds the page for each tab position. Ask mode gets an AskFragment whatever the position.
     * Offline, word and landscape modes get empty placeholder fragments. Otherwise positions 0 to
     * 2 are the intro, the syllabus (which is handed this fragment) and the community page, and
     * any other position gives null.
     */
    @Override
    protected Fragment geFragment(int position) {
        Fragment fragment;
        if (isAsk()) {
            fragment = AskFragment.newInstance();
        } else {
            if (isPlayOffline() || isWord() || isLandscape()) {
                fragment = new Fragment();
            } else {
                switch (position) {
                    case 0:
                        fragment = BriefIntroFragment.newInstance();
                        break;
                    case 1:
                        fragment = SyllabusFragment.newInstance(this);
                        break;
                    case 2:
                        fragment = AskFragment.newInstance();
                        break;
                    default:
                        fragment = null;
                        break;
                }
            }
        }
        return fragment;
    }

    /**
     * Each mode check reads the activity intent afresh; the default of 0 means a missing extra
     * counts as ask mode.
     */
    private boolean isAsk() {
        return getActivity().getIntent().getIntExtra(FRAGMENT, 0) == ASKFRAGMENT;
    }

    private boolean isPlayOffline() {
        return getActivity().getIntent().getIntExtra(FRAGMENT, 0) == -1;
    }

    private boolean isWord() {
        return getActivity().getIntent().getIntExtra(FRAGMENT, 0) == WORD;
    }

    private boolean isLandscape() {
        return getActivity().getIntent().getIntExtra(FRAGMENT, 0) == LANDSCAPE;
    }

    /**
     * Ask mode has one blank title and the others have three, matching the positions geFragment
     * fills.
     */
    @Override
    public String[] getTitles() {
        return isAsk() ? new String[]{""} : new String[]{"简介", "大纲", "社区"};
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_video_player;
    }

    /**
     * The extras are read only when Vitamio reports that it is initialised. Otherwise commodityId
     * and productId stay 0, the names stay null and startTime stays 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Vitamio.isInitialized(getActivity())) {
            commodityId = getActivity().getIntent().getIntExtra("COMMODITYID", 0);
            productId = getActivity().getIntent().getIntExtra("word_product_id", 0);
            productName = getActivity().getIntent().getStringExtra("word_product_name");
            wordCourseVideoUrl = getActivity().getIntent().getStringExtra("course_video_url");
            getActivity().setTheme(R.style.Activity_WindowIsTranslucent);
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * The order matters. initIntent sets videoUrl and videoPath before playVideo reads them, and
     * init computes width, height and threshold before playVideo attaches the touch listener that
     * uses them. An offscreen limit of 3 keeps all three tab pages alive.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntent();
        init();
        initEvent();
        setForwardBackIvListener();
        playVideo();
        mPager.setOffscreenPageLimit(3);
    }

    /**
     * Prepares the gesture overlays and the screen metrics, then lays out the mode. The word block
     * runs after the mode branch, so it adds to whichever branch ran.
     */
    private void init() {
        hideActionBar();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        volumeController = new VolumeController(getActivity());
        lightController = new VolumeController(getActivity());
        lightController.setText("亮度");
        lightController.setImageId(R.mipmap.icon_video_light);
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        width = DensityUtils.getWidthInPx(getActivity());
        height = DensityUtils.getHeightInPx(getActivity());
        threshold = DensityUtils.dip2px(getActivity(), 18);

        // Ask mode hides the tabs and the title. Landscape mode lets the video fill the screen.
        // Any other mode shows the title, the course description and the collect box.
        if (isAsk()) {
            mTabs.setVisibility(View.GONE);
            mLlTitle.setVisibility(View.GONE);
        } else if (isLandscape()) {
            mRlVideo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mLandscape.setVisibility(View.GONE);
        } else {
            mTabs.setVisibility(View.VISIBLE);
            mLlTitle.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(getActivity().getIntent().getStringExtra("COMMODITYNAME"));
            final String validity = getActivity().getIntent().getStringExtra("VALIDITY");
            String coursenums = getActivity().getIntent().getStringExtra("COURSENUMS");
            // The description line appears only when a course count came with the intent; a
            // validity value on its own is not shown.
            if (!TextUtils.isEmpty(coursenums)) {
                mTvCourseDes.setText(String.format("课时数:  %1$s课    课程有效期:  %2$s天", coursenums, validity));
            } else {
                mTvCourseDes.setVisibility(View.GONE);
            }
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the new state. Checked sends a POST and unchecked sends a DELETE, and a user who is
            // not logged in sees the box unchecked again.
            mCbCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginModel.isLoginForResult(context)) {
                        mCbCollect.setChecked(false);
                    } else {
                        if (mCbCollect.isChecked()) {
                            collection();
                        } else {
                            cancalCollection();
                        }
                    }
                }
            });
        }
        // The word buttons become visible here, but their click listeners are attached only in
        // initWord, after the knowledge points have loaded.
        if (isWord()) {
            mIvWordPratise.setVisibility(View.VISIBLE);
            mIvGoBack.setVisibility(View.VISIBLE);
            mIvGoForword.setVisibility(View.VISIBLE);
            mRlVideo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mLandscape.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a 0 to 100 progress into an x offset in the seek bar's parent. The integer division
     * runs first: a 450 px bar at 50 gives 4 * 50 = 200, plus the bar's left edge.
     */
    public int getMarginLeftFromProgress(int progress, SeekBar seekBar) {
        int s = seekBar.getWidth() / 100 * progress;
        return s + seekBar.getLeft();
    }

    /**
     * Sends a DELETE to the collection endpoint with the token and the product id, read directly
     * from the COMMODITYID extra; the toast appears only through the success callback.
     */
    private void cancalCollection() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("token", SysaVanApplication.getToken());
        requestParams.add("productId", "" + getActivity().getIntent().getIntExtra("COMMODITYID", 0));
        httpDelete(UrlConfig.API_MOBILE_COLLECTION, requestParams, new NetRequestCallBack<DataStatus>(DataStatus.class) {
            @Override
            public void success(DataStatus dataStatus) {
                ToastUtils.showShort("取消收藏成功");
            }
        });
    }

    /**
     * Sends a POST to the same endpoint as cancalCollection, using the commodityId field read in
     * onCreate.
     */
    private void collection() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("token", SysaVanApplication.getToken());
        requestParams.add("productId", "" + commodityId);
        httpPost(UrlConfig.API_MOBILE_COLLECTION, requestParams, new NetRequestCallBack<DataStatus>(DataStatus.class) {
            @Override
            public void success(DataStatus dataStatus) {
                ToastUtils.showShort("收藏成功");
            }
        });
    }

    /**
     * 设置跳转到上一个/下一个视频标签点的点击事件
     */
    private void setForwardBackIvListener() {
        // 上一个标签点
        videoPreNodeIv.setOnClickListener(new View.OnClickListener() {
            // Acts only while the video is playing and nodes exist. It scans backward for the last
            // node at or before the current second: nodes [10, 60, 120] at 75.4 s give 75, then
            // 60, so it seeks to 60000 ms. Because the test is <=, standing on a node's second
            // seeks to that same node, and nothing happens when every node lies later.
            @Override
            public void onClick(View v) {
                if (mVideo.isPlaying() && videoNodeTimes != null && videoNodeTimes.size() != 0) {
                    playTime = mVideo.getCurrentPosition();
                    long xPlayTime = playTime / 1000;

                    for (int i = videoNodeTimes.size() - 1;
                         i >= 0; i--) {
                        if (videoNodeTimes.get(i) <= xPlayTime) {
                            playTime = videoNodeTimes.get(i) * 1000;
                            mVideo.seekTo(playTime);
                            //cps 回退
                            Intent intent = getActivity().getIntent();
                            CourseInfo courseInfo = (CourseInfo) intent.getSerializableExtra("courseInfo");
                            CommodityInfo commodityInfo = (CommodityInfo) intent.getSerializableExtra("commodityInfo");
                            String slicName = intent.getStringExtra("slicName");
                            // The event is only reported when the courseInfo and commodityInfo
                            // extras are present. It is reported after the seek, with the new
                            // position in seconds.
                            if (courseInfo != null && commodityInfo != null) {
                                CPSModel.getInstance().cps("rewind", commodityId + "", commodityInfo.getName() + "-" + courseInfo.getCourseName() + "-" + slicName, mVideo.getCurrentPosition() / 1000 + ""
                                        , new AdditionalInfo(commodityId + "", mVideo.getCurrentPosition() / 1000 + "", playTime + ""));
                            }
                            return;
                        }
                    }
                }
            }
        });

        // 下一个标签点
        videoNextNodeIv.setOnClickListener(new View.OnClickListener() {
            // Example: nodes [10, 60, 120] at 75 s select 120 and seek to 120000 ms. The
            // comparison is strict, so at or after the last node the click does nothing.
            @Override
            public void onClick(View v) {
                if (mVideo.isPlaying() && videoNodeTimes != null && videoNodeTimes.size() != 0) {
                    playTime = mVideo.getCurrentPosition();
                    long xPlayTime = playTime / 1000;
                    for (int i = 0;
                         i < videoNodeTimes.size(); i++) {
                        // This scans from the start for the first node after the current
                        // second.
                        if (videoNodeTimes.get(i) > xPlayTime) {
                            playTime = videoNodeTimes.get(i) * 1000;
                            mVideo.seekTo(playTime);
                            //添加cps 快进
                            Intent intent = getActivity().getIntent();
                            CourseInfo courseInfo = (CourseInfo) intent.getSerializableExtra("courseInfo");
                            CommodityInfo commodityInfo = (CommodityInfo) intent.getSerializableExtra("commodityInfo");
                            String slicName = intent.getStringExtra("slicName");
                            if (courseInfo != null && commodityInfo != null) {
                                CPSModel.getInstance().cps("forward", commodityId + "", commodityInfo.getName() + "-" + courseInfo.getCourseName() + "-" + slicName, mVideo.getCurrentPosition() / 1000 + ""
                                        , new AdditionalInfo(commodityId + "", mVideo.getCurrentPosition() / 1000 + "", playTime + ""));
                            }

                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * The play, landscape, speed, share and close clicks go to this fragment's onClick.
     */
    private void initEvent() {
        mPlay.setOnClickListener(this);
        mLandscape.setOnClickListener(this);
        mTvSpeed.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mImageView1.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        // imageView1 is looked up again in the activity and given a listener that finishes it. If
        // it is the same view as mImageView1, this replaces the listener set above, and either
        // listener finishes the activity.
        ImageView imageView = (ImageView) getActivity().findViewById(R.id.imageView1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Switching tabs hides the soft keyboard; the hide needs the focused view's window token,
        // hence the null check.
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (getActivity().getCurrentFocus() != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * A URL extra wins over a path extra, and only one of them is applied. A non-zero POSITION
     * selects that tab before the pages are shown.
     */
    private void initIntent() {
        String experienUrl = getActivity().getIntent().getStringExtra(URL);
        String path = getActivity().getIntent().getStringExtra(PATH);
        commodityname = getActivity().getIntent().getStringExtra("COMMODITYNAME");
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
     * Recomputes the width and height that the gestures use and switches the video layout: scaled
     * in landscape, original in portrait. It tests the current resource configuration rather than
     * newConfig.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = DensityUtils.getWidthInPx(getActivity());
            width = DensityUtils.getHeightInPx(getActivity());
            mVideo.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);
            mVideo.getHolder().setFixedSize((int) width, (int) height);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = DensityUtils.getWidthInPx(getActivity());
            height = DensityUtils.getHeightInPx(getActivity());
            mVideo.setVideoLayout(VideoView.VIDEO_LAYOUT_ORIGIN, 0);
            mVideo.getHolder().setFixedSize((int) height, (int) width);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The position is saved before pausing so that onResume can seek back to it. The cover view
     * replaces the video and a pause event is reported.
     */
    @Override
    public void onPause() {
        super.onPause();
        playTime = mVideo.getCurrentPosition();
        mVideo.pause();
        mView.setVisibility(View.VISIBLE);
        mVideo.setVisibility(View.INVISIBLE);
        mPlay.setImageResource(R.mipmap.video_start);
        cps("pause");
    }

    /**
     * Suspends the player; onResume calls mVideo.resume to pair with this.
     */
    @Override
    public void onStop() {
        super.onStop();
        mVideo.suspend();
    }

    /**
     * The handler is cleared and the timer cancelled before super and ButterKnife.reset run, so no
     * tick reaches views that are null. cps reads mVideo, so it must run before the reset.
     */
    @Override
    public void onDestroyView() {

        File file = new File(videoPath);
        if (file.exists()) {
            VideoUtils.jiami(file);
        }
        isPlay = false;
        mHandler.removeMessages(0);
        mHandler.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Seconds spent since onCreate, for example 95000 ms gives 95.
        Utilitys.updateLearnTime((System.currentTimeMillis() - startTime) / 1000);
        cps("exit_player");
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    //向后快退
    private void backward(float delataX) {
        // The try block absorbs any exception, including the ArithmeticException from the progress
        // division when the duration is 0.
        try {
            long current = mVideo.getCurrentPosition();
            // The offset scales with the drag: width 1080, a 54 px drag and a 600000 ms duration
            // go back 30000 ms. The result is clamped at 0.
            long currentTime = current - (int) (delataX / width * mVideo.getDuration());
            if (currentTime < 0) {
                currentTime = 0;
            }
            mVideo.seekTo(currentTime);
            mSeekBar.setProgress((int) (100 * currentTime / mVideo.getDuration()));
            mPlayTime.setText(formatTime(currentTime));
            mPlayTimeCenter.setVisibility(View.VISIBLE);
            mPlayTimeCenter.setText(getString(R.string.zhike_backward) + formatTime(currentTime));
            progressWheel.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }

    }

    //向前快进
    private void forward(float delataX) {
        // Seeks only once a duration is known. The same scaling as backward is used, clamped to
        // the duration.
        if (mVideo.getDuration() > 0) {
            long current = (long) mVideo.getCurrentPosition();
            long currentTime = current + (int) (delataX / width * mVideo.getDuration());

            if (currentTime > mVideo.getDuration()) {
                currentTime = mVideo.getDuration();
            }
            mVideo.seekTo(currentTime);
            mSeekBar.setProgress((int) (100 * currentTime / mVideo.getDuration()));
            progressWheel.setVisibility(View.VISIBLE);
            mPlayTime.setText(formatTime(currentTime));
            mPlayTimeCenter.setVisibility(View.VISIBLE);
            mPlayTimeCenter.setText(getString(R.string.zhike_forward) + formatTime(currentTime));
            cps("forward");
        }
        // This runs even without a known duration. A bar reading 100 after the drag is treated as
        // the end: it reports end_play, stops playback, and once per resume records progress and
        // opens the rating popup, as onCompletion does.
        if (mSeekBar.getProgress() == 100) {
            cps("end_play");
            mVideo.pause();
            mVideo.stopPlayback();
            if (isShowCommentDialog) {
                isShowCommentDialog = false;
                Intent intent = getActivity().getIntent();
                if (intent != null) {
                    String mSliceId = intent.getStringExtra("slicId");
                    CourseInfo courseInfo = (CourseInfo) intent.getSerializableExtra("courseInfo");
                    CommodityInfo commodityInfo = (CommodityInfo) intent.getSerializableExtra("commodityInfo");
                    if (courseInfo != null && commodityInfo != null && !TextUtils.isEmpty(mSliceId)) {
                        Utilitys.progress(mSliceId, getActivity().getIntent().getIntExtra("userServiceId", 0));
                        showCommentDialg();
                    }
                }
            }
        }
    }

    /**
     * A 64 px drag on a 1920 px screen with a maximum of 15 gives 64/1920*15*3 = 1.5, truncated to
     * 1 step. The volume is clamped at 0 and the overlay shows a percentage, so 9 of 15 shows 60.
     */
    private void volumeDown(float delatY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int down = (int) (delatY / height * max * 3);
        int volume = Math.max(current - down, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        int transformatVolume = volume * 100 / max;
        volumeController.show(transformatVolume);
    }

    /**
     * Mirror of volumeDown: it uses the same step size and is clamped to the stream maximum.
     */
    private void volumeUp(float delatY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int up = (int) (delatY / height * max * 3);
        int volume = Math.min(current + up, max);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        int transformatVolume = volume * 100 / max;
        volumeController.show(transformatVolume);
    }

    /**
     * Brightness uses a 0 to 255 scale, and out-of-range readings are reset before the step is
     * applied. A 64 px drag on a 1920 px screen lowers it by 64/1920*255*3 = 8.5, truncated to 8.
     * The overlay shows level*100/255, so 128 shows 50.
     */
    private void lightDown(float delatY) {
        if (LightnessController.getLightness(getActivity()) > 255) {
            LightnessController.setLightness(getActivity(), 125);
        }
        //亮度小于0时,赋值为0
        if (LightnessController.getLightness(getActivity()) < 0) {
            LightnessController.setLightness(getActivity(), 0);
        }
        int down = (int) (delatY / height * 255 * 3);
        int transformatLight = LightnessController.getLightness(getActivity()) - down;
        LightnessController.setLightness(getActivity(), transformatLight);
        lightController.show(transformatLight * 100 / 255);
    }

    /**
     * Same step as lightDown, added instead of subtracted; readings above 255 are reset to 255
     * first.
     */
    private void lightUp(float delatY) {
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

    /**
     * Lets the rating popup open at most once per resume. onResume sets it, and onCompletion or
     * the end-of-drag path in forward clear it before the popup opens.
     */
    private boolean isShowCommentDialog = true;

    /**
     * Shows the video and the spinner again, resumes the player and seeks to the saved playTime.
     * The handler tick hides the spinner once playback runs. The collection lookup runs only for
     * streams when logged in, and it only ever checks the box, never unchecks it.
     */
    @Override
    public void onResume() {
        super.onResume();
        isShowCommentDialog = true;
        mPlay.setImageResource(R.mipmap.video_pause);
        if (mVideo != null) {
            mView.setVisibility(View.VISIBLE);
            mVideo.setVisibility(View.VISIBLE);
            mVideo.resume();
            mVideo.seekTo(playTime);
            progressWheel.setVisibility(View.VISIBLE);
            cps("resume");
        }
        if (SysaVanApplication.isLogin()) {
            if (TextUtils.isEmpty(videoPath)) {
                httpGet(String.format(UrlConfig.API_MOBILE_COLLECTIONS, SysaVanApplication.getToken()), new NetRequestCallBack<Collection>(Collection.class) {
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
    }

    /**
     * Chooses the source. An existing local file forces landscape, disables the orientation button
     * and plays offline. Otherwise the stream URL is used, after a prompt when on a mobile
     * network. Both paths then share the prepare, touch, completion and buffering listeners set
     * below.
     */
    private void playVideo() {
        File file = new File(videoPath);
        if (file.exists()) {
            mLandscape.setVisibility(View.INVISIBLE);
            mLandscape.setEnabled(false);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mRlVideo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Returning true reports the error as handled, so offline errors pass without any
            // message.
            mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    return true;
                }
            });
            // VideoUtils.jiemi is called on the path before the player receives it; onDestroyView
            // passes the same file to VideoUtils.jiami.
            VideoUtils.jiemi(videoPath);
            mVideo.setVideoPath(videoPath);
            LogUtils.d("jiamihou:" + videoPath);
        } else {
            SettingInfo info = PreferenceUtils.getSettingClazz(getActivity());
            // When the settings do not allow playback without Wi-Fi and the network is mobile, the
            // path is set only if the user picks continue; cancel finishes the activity.
            if (!info.isPlayNoWifi() && Utilitys.isMobileNetwork(getActivity())) {
                DialogUtils.dialog(getActivity(), "继续下载将会消耗手机流量,请谨慎选择", "当前非wifi网络,是否继续下载",
                        "继续播放", "取消", new View.OnClickListener() {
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
            // Stream errors show a toast and are reported as handled.
            mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    ToastUtils.showShort("小的还没有准备好，请移驾智课网");
                    return true;
                }
            });
        }
        mVideo.requestFocus();
        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mVideo != null) {

                    // 获取视频标签点
                    String videoNodeStr = getActivity().getIntent().getStringExtra("videoNodeStr");
                    // Integer division happens before the float conversion: 125500 ms becomes 125
                    // s.
                    float videoDuration = mVideo.getDuration() / 1000;
                    if (null != videoNodeStr && videoDuration > 0) {
                        videoNodeTimes = VideoNodesUtil.getNodePer(videoNodeStr);
                        videoNodeProgressBar.setVideoNodeInfo(videoNodeTimes, videoDuration);
                    }

                    // initWord runs here because its markers need the duration, which is only
                    // known after prepare.
                    initWord();
                    cps("play");
                    isUserPaused = false;
                    // Playback starts first and then seeks to any saved position, such as one from
                    // a pause or a node jump.
                    mVideo.start();
                    if (playTime != 0) {
                        mVideo.seekTo(playTime);
                    }
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.postDelayed(hideRunnable, 15000);
                    mDurationTime.setText(formatTime(mVideo.getDuration()));
                    //每隔一秒给handler发送一个消息 来更新UI
                    if (timer != null) {
                        // A new prepare, for example after changeVideoUrl, cancels the previous
                        // timer so that ticks do not stack.
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            // The tick runs on the timer's thread, so it only sends a message, and
                            // mHandler updates the views on the main thread.
                            mHandler.sendEmptyMessage(1);
                        }
                    }, 0, 1000);
                }
            }
        });
        mVideo.setOnTouchListener(mTouchListener);
        // Resets playTime so that a later resume starts at the beginning. Progress is recorded and
        // the popup opened only when course, commodity and slice id extras are all present.
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                cps("end_play");
                playTime = 0;

                Intent intent = getActivity().getIntent();
                if (intent != null) {
                    String mSliceId = intent.getStringExtra("slicId");
                    CourseInfo courseInfo = (CourseInfo) intent.getSerializableExtra("courseInfo");
                    CommodityInfo commodityInfo = (CommodityInfo) intent.getSerializableExtra("commodityInfo");
                    if (courseInfo != null && commodityInfo != null && !TextUtils.isEmpty(mSliceId)) {
                        if (isShowCommentDialog) {
                            isShowCommentDialog = false;
                            Utilitys.progress(mSliceId, getActivity().getIntent().getIntExtra("userServiceId", 0));
                            showCommentDialg();
                        }
                    }
                }
            }
        });
        mVideo.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // Playback is started again whenever more than 20% is buffered, except after a
                // manual pause.
                if (percent > 20 && !isUserPaused) {
                    mVideo.start();
                }
            }
        });

    }

    /**
     * A user who is not logged in just leaves the screen. Otherwise playback stops, the next
     * course may be unlocked, and the rating window opens without waiting for the unlock reply.
     * Both callers check that courseInfo is present before calling.
     */
    private void showCommentDialg() {
        if (!SysaVanApplication.isLogin()) {
            getActivity().finish();
        } else {
            mVideo.pause();
            mVideo.stopPlayback();
            //解锁下一个课程参数传递
            Intent intent = getActivity().getIntent();
            String mSliceId = intent.getStringExtra("slicId");
            CourseInfo courseInfo = (CourseInfo) intent.getSerializableExtra("courseInfo");
            CommodityInfo commodityInfo = (CommodityInfo) intent.getSerializableExtra("commodityInfo");
            int nextSectionState = intent.getIntExtra("nextSectionState", 0);


            // An unlock is requested only when the intent carries a non-zero nextSectionState; the
            // request uses the commodity's id and the next course id.
            if (nextSectionState != 0) {
                if (courseInfo != null) {
                    RequestParams params = new RequestParams();
                    params.put("token", SysaVanApplication.getToken());
                    params.put("product_id", commodityInfo.getId());

                    String unlockCourseUrl = String.format(UrlConfig.API_V3_0_MOBILE_UNLOCK_COURSE, courseInfo.getNextCourseId());
                    httpPut(unlockCourseUrl, params, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            ToastUtils.showShort("网络错误，解锁下一个课程失败");
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            Log.d("unclock_course", s);
                            Gson gson = new Gson();
                            DataCodeStatu dataCodeStatu = gson.fromJson(s, DataCodeStatu.class);
                            // The server reports success with code 0; any other code shows the
                            // failure toast.
                            if (dataCodeStatu.getCode() == 0) {
                                ToastUtils.showShort("恭喜你解锁下一个课程成功！");
                            } else {
                                ToastUtils.showShort("解锁下一个课程失败");
                            }

                        }
                    });
                }
            }

            //生成评论输入框
            showCommentWindow(courseInfo.getId(), mSliceId);
        }
    }

    /**
     * Anchors the rating popup at the bottom centre over the video. All three ratings must be
     * positive. The ratings, the ids and a label then go to PublishedActivity, and this activity
     * finishes.
     */
    private void showCommentWindow(final String courseId, final String sliceId) {
        CommentPopupWindow commentPopupWindow = new CommentPopupWindow(getActivity(), new CommentCallBack() {
            @Override
            public void commentClick(float full, float content, float degree) {
                if (full <= 0 || content <= 0 || degree <= 0) {
                    ToastUtils.showShort("没选完不许走！");
                } else {
                    Intent activityIntent = getActivity().getIntent();
                    CourseInfo courseInfo = (CourseInfo) activityIntent.getSerializableExtra("courseInfo");
                    CommodityInfo commodityInfo = (CommodityInfo) activityIntent.getSerializableExtra("commodityInfo");
                    String slicName = activityIntent.getStringExtra("slicName");
                    //添加发布评论的CPS
                    String cpsLabel = commodityInfo.getName() + "-" + courseInfo.getCourseName() + "-" + slicName;

                    Intent intent = new Intent(getActivity(), PublishedActivity.class);
                    intent.putExtra("publishComment", true);
                    intent.putExtra("publishCourseId", courseId);
                    intent.putExtra("publishSliceId", sliceId);
                    intent.putExtra("fullComment", full);
                    intent.putExtra("contentComment", content);
                    intent.putExtra("degreeComment", degree);
                    intent.putExtra("publishCommodityId", commodityInfo.getId());
                    // The label uses the same commodity-course-slice format that cps reports.
                    intent.putExtra("fuckInfo", cpsLabel);
                    startActivity(intent);
                    getActivity().finish();
                }

            }
        });
        commentPopupWindow.showAtLocation(mVideo, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Runs in word mode only. It forces landscape and fetches the knowledge points for
     * commodityId. A failed request does nothing, so the word buttons keep no listeners.
     */
    private void initWord() {
        if (isWord()) {


            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


            httpGet(String.format(UrlConfig.API_COURSE_POINTS, commodityId), new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    //视频知识点
                    Gson gson = new Gson();
                    WordPoint wordPoint = gson.fromJson(s, WordPoint.class);
                    // The response's data field is parsed a second time, into an array of point
                    // times in seconds.
                    Type t = new TypeToken<Double[]>() {
                    }.getType();
                    points = gson.fromJson(wordPoint.getData(), t);
                    LogUtils.d("----------" + Arrays.toString(points));
                    //总时常
                    final long total = mVideo.getDuration() / 1000;
                    // The markers are added after 1000 ms, reading the seek bar's width and left
                    // edge at that moment.
                    mBottomView.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            for (int i = 0; i < points.length; i++) {
                                try {
                                    // Example: a point at 90.0 s in a 600 s video gives 15, which
                                    // getMarginLeftFromProgress turns into an x offset. Each point
                                    // is wrapped on its own, so one failure skips only that
                                    // marker.
                                    int percent = (int) (points[i] / total * 100);
                                    LogUtils.d("--------" + percent + "-----" + points[i] / total + "-----" + total);
                                    View v = new View(getActivity());
                                    // Each point becomes a small grey block, 3 dp wide and 2 dp
                                    // high, added to the bottom bar.
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(getActivity(), 3), DensityUtils.dip2px(getActivity(), 2));
                                    v.setBackgroundColor(0xffadadad);
                                    lp.leftMargin = getMarginLeftFromProgress(percent, mSeekBar);
                                    v.setLayoutParams(lp);
                                    mBottomView.addView(v);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // These listeners are attached only after points has been filled in,
                            // because onClick's word jump cases index into it.
                            mIvWordPratise.setOnClickListener(VideoPlayerFragment.this);
                            mIvGoForword.setOnClickListener(VideoPlayerFragment.this);
                            mIvGoBack.setOnClickListener(VideoPlayerFragment.this);
                        }
                    }, 1000);


                }
            });
        }
    }


    /**
     * Switches the stream. playTime is reset so that onPrepared does not seek into the new video
     * at the old position, and the new prepare restarts the timer.
     */
    public void changeVideoUrl(final String url) {
        playTime = 0;
        mVideo.setVideoPath(url);
        videoUrl = url;
    }

    // 将毫秒格式化为 分:秒
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        // Formats minutes and seconds only: 75000 ms gives 01:15. The minutes field wraps every
        // hour, so 3675000 ms also gives 01:15.
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(time));
    }

    public interface VideoPlayCallBack {
        void play();

        void stop();
    }

    /**
     * Handles the clicks registered in initEvent and initWord.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:
                // Point times are in seconds, and the scan looks for the last point strictly
                // before the current second. With points [30.0, 90.0], 95 s jumps to 90 s, while
                // exactly 90 s jumps to 30 s. With no earlier point a toast appears instead.
                long cp = mVideo.getCurrentPosition() / 1000;
                for (int i = points.length - 1; i >= 0; i--) {
                    if (cp > points[i]) {

                        CPSModel.getInstance().cps("rewind", commodityId + "", commodityname, mVideo.getCurrentPosition() / 1000 + ""
                                , new AdditionalInfo(commodityId + "", mVideo.getCurrentPosition() / 1000 + "", points[i].longValue()));
                        mVideo.seekTo(points[i].longValue() * 1000);
                        return;
                    }
                }
                ToastUtils.showShort("没有上一段了");
                break;
            case R.id.iv_go_forword:
                // Finds the first point strictly after the current second: with [30.0, 90.0], 40 s
                // jumps to 90 s and 90 s finds nothing.
                long currentPosition = mVideo.getCurrentPosition() / 1000;

                for (int i = 0; i < points.length; i++) {
                    if (currentPosition < points[i]) {
                        CPSModel.getInstance().cps("forward", commodityId + "", commodityname, mVideo.getCurrentPosition() / 1000 + ""
                                , new AdditionalInfo(commodityId + "", mVideo.getCurrentPosition() / 1000 + "", points[i].longValue()));
                        mVideo.seekTo(points[i].longValue() * 1000);
                        return;
                    }
                }
                ToastUtils.showShort("没有下一段了");
                break;
            case R.id.imageView1:
                getActivity().finish();
                break;
            case R.id.iv_share:
                ShareUtil.getInstance().initShare(getActivity());
                ShareUtil.getInstance().onShareButtonClick(mVideo);
                break;
            case R.id.imageView5:
                if (mVideo != null) {
                    // Toggles playback. isUserPaused keeps the buffering listener from restarting
                    // a video the user paused.
                    if (mVideo.isPlaying()) {
                        mPlay.setImageResource(R.mipmap.video_start);
                        cps("pause");
                        isUserPaused = true;
                        mVideo.pause();
                    } else {
                        mPlay.setImageResource(R.mipmap.video_pause);
                        cps("play");
                        isUserPaused = false;
                        mVideo.start();
                    }
                }
                break;
            case R.id.iv_video_landscape:
                // Switches the requested orientation. Portrait shows the video box at the width
                // field by 200 dp, and landscape lets it fill the parent.
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mRlVideo.setLayoutParams(new LinearLayout.LayoutParams((int) width, DensityUtils.dip2px(context, 200)));
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mRlVideo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                break;
            // Shows the cover view, reports the jump, opens the word practice screen and finishes
            // this one.
            case R.id.iv_word_pratise:
                mView.setVisibility(View.VISIBLE);

                CPSModel.getInstance().cps("跳转到练习", productId + "", productName, "", new AdditionalInfo(productId + "", commodityId + "", ""));

                SSOpenActivity.getInstance().openWordPractise(getActivity(), commodityId, wordCourseVideoUrl);
                getActivity().finish();
                break;
            case R.id.tv_speed:
                Intent intent = getActivity().getIntent();
                CourseInfo courseInfo = (CourseInfo) intent.getSerializableExtra("courseInfo");
                CommodityInfo commodityInfo = (CommodityInfo) intent.getSerializableExtra("commodityInfo");
                String slicName = intent.getStringExtra("slicName");
                // Toggles the label between X1.0 and X1.5; any text not containing 1.0 switches
                // back to X1.0. The chosen rate is reported only when the course extras are
                // present.
                if (mTvSpeed.getText().toString().contains("1.0")) {
                    mTvSpeed.setText("X1.5");
                    if (courseInfo != null && commodityInfo != null) {
                        CPSModel.getInstance().cps("speed", productId + "", commodityInfo.getName() + "-" + courseInfo.getCourseName() + "-" + slicName, mVideo.getCurrentPosition() / 1000 + "", new AdditionalInfo(commodityId + "", mVideo.getCurrentPosition() / 1000 + "", 1.5f));
                    }

                } else {
                    mTvSpeed.setText("X1.0");
                    if (courseInfo != null && commodityInfo != null) {
                        CPSModel.getInstance().cps("speed", commodityId + "", commodityInfo.getName() + "-" + courseInfo.getCourseName() + "-" + slicName, mVideo.getCurrentPosition() / 1000 + "", new AdditionalInfo(commodityId + "", mVideo.getCurrentPosition() / 1000 + "", 1.0f));
                    }
                }
                break;
        }
    }

    /**
     * Empty listener, so that the anonymous subclasses in showOrHide only override onAnimationEnd.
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

    /**
     * The visibility of the bottom bar decides the direction. Hiding animates the bars out and
     * makes them INVISIBLE only when each animation ends. Showing makes them VISIBLE, animates
     * them in and schedules the next automatic hide.
     */
    private void showOrHide() {
        if (mBottomView.getVisibility() == View.VISIBLE) {
            mTopLayout.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.option_leave_from_top);
            animation.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mTopLayout.setVisibility(View.INVISIBLE);
                }
            });

            mTopLayout.startAnimation(animation);
            if (isWord()) {
                mIvGoBack.clearAnimation();
                Animation goBackAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.option_leave_from_top);
                goBackAnimation.setAnimationListener(new AnimationImp() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        mIvGoBack.setVisibility(View.INVISIBLE);
                    }
                });

                mIvGoBack.startAnimation(goBackAnimation);
                mIvGoForword.clearAnimation();
                Animation goForWordAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.option_leave_from_top);
                goForWordAnimation.setAnimationListener(new AnimationImp() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        mIvGoForword.setVisibility(View.INVISIBLE);
                    }
                });

                mIvGoForword.startAnimation(goForWordAnimation);

            }
            mBottomView.clearAnimation();
            Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.option_leave_from_bottom);
            animation1.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.INVISIBLE);
                }
            });

            mBottomView.startAnimation(animation1);

            // 隐藏上一/下一个标签视图
            goneForwardBackIv();
        } else {

            // 显示上一/下一个标签视图
            showForwardBackIv();

            // The views are made VISIBLE before their entry animations start, so that the
            // animations are drawn.
            mTopLayout.setVisibility(View.VISIBLE);
            mTopLayout.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.option_entry_from_top);
            mTopLayout.startAnimation(animation);
            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.option_entry_from_bottom);
            mBottomView.startAnimation(animation1);
            // In word mode the jump buttons reuse the top bar's entry animation object.
            if (isWord()) {
                mIvGoBack.setVisibility(View.VISIBLE);
                mIvGoBack.clearAnimation();
                mIvGoBack.startAnimation(animation);
                mIvGoForword.setVisibility(View.VISIBLE);
                mIvGoForword.clearAnimation();
                mIvGoForword.startAnimation(animation);
            }

            // Only the show branch schedules a hide, 15 seconds after the controls appear.
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, 15000);
        }
    }

    // 视频跳转标签视图
    @InjectView(R.id.video_pre_node_iv)
    ImageView videoPreNodeIv;
    @InjectView(R.id.video_next_node_iv)
    ImageView videoNextNodeIv;

    /**
     * The node buttons appear only when node times were loaded in onPrepared.
     */
    private void showForwardBackIv() {
        if (null != videoNodeTimes && videoNodeTimes.size() > 0) {
            videoPreNodeIv.setVisibility(View.VISIBLE);
            videoNextNodeIv.setVisibility(View.VISIBLE);
        } else {
            videoPreNodeIv.setVisibility(View.GONE);
            videoNextNodeIv.setVisibility(View.GONE);
        }
    }

    private void goneForwardBackIv() {
        videoPreNodeIv.setVisibility(View.GONE);
        videoNextNodeIv.setVisibility(View.GONE);
    }

    /**
     * The parent inflates the view, and injection binds all fields before onViewCreated uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * This reports a playback event with the commodity, the lesson names and the position in
     * seconds.
     */
    private void cps(String type) {
        Intent intent = getActivity().getIntent();
        CourseInfo courseInfo = (CourseInfo) intent.getSerializableExtra("courseInfo");
        CommodityInfo commodityInfo = (CommodityInfo) intent.getSerializableExtra("commodityInfo");
        String slicName = intent.getStringExtra("slicName");
        // The launchers of this screen pass COMMODITYID, not these two extras; without them no
        // event is reported.
        if (courseInfo == null || commodityInfo == null) return;
        // Here the id comes from commodityInfo, whereas the node jump reports use the commodityId
        // field.
        CPSModel.getInstance().cps(type, commodityInfo.getId() + "", commodityInfo.getName() + "-" + courseInfo.getCourseName() + "-" + slicName, mVideo.getCurrentPosition() / 1000 + "", new AdditionalInfo(commodityInfo.getId() + "", mVideo.getCurrentPosition() / 1000 + ""));
    }


}
