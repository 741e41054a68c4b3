/*
 * Plays a free lesson's video above two tabs, a section list and a question area, and lets the
 * user unlock the lesson by paying or sharing. The section list reports study progress and the
 * video path through mlistener, which fills the day counters and starts playback. Sharing goes
 * through ShareUtil with snsPostListener. A successful share started from the unlock popup calls
 * unLock, which signs the commodity and user ids and sends a PUT to the unlock endpoint. Setup
 * runs only when Vitamio is initialized, and rotation switches the player between full screen and
 * a 200dp strip.
 */
package com.sysavan.zhike.ui.activity.lesson;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.listener.PayOrShareClickListener;
import com.sysavan.zhike.listener.StudyPlanListener;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.ui.activity.BaseScorllTabActivity;
import com.sysavan.zhike.ui.fragment.BaseScrollTabListViewFragment;
import com.sysavan.zhike.ui.fragment.lesson.SectionListFragment;
import com.sysavan.zhike.ui.fragment.video.VideoEventListener;
import com.sysavan.zhike.ui.fragment.video.VideoPlayer;
import com.sysavan.zhike.ui.fragment.videofragment.AskFragment;
import com.sysavan.zhike.ui.widget.PayOrSharePopupWindow;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.DigestUtil;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import io.vov.vitamio.Vitamio;

import cz.msebera.android.httpclient.Header;

public class FreeLessonDetailActivity extends BaseScorllTabActivity {
    @InjectView(R.id.video_player)
    VideoPlayer videoPlayer;
    @InjectView(R.id.already_study_days)
    TextView alreadyStudyDaysTv;
    @InjectView(R.id.all_need_study_days)
    TextView allNeedStudyDaysTv;
    @InjectView(R.id.unclock_lesson_iv)
    ImageView unclockLessonIv;


    /**
     * Both are read from the launching Intent; mCommodityInfo supplies the id, price and name used
     * for paying and unlocking.
     */
    private CourseInfo mCourseInfo;
    private String mVideoUrl;

    /**
     * The answer given to the player's isCanLandPlayClick. A section item click sets it to false,
     * and every onResume sets it back to true.
     */
    private boolean isClick = true;
    private CommodityInfo mCommodityInfo;
    /**
     * Handed to the section list tab in getFragment; this is the only place that sets mVideoUrl
     * and starts playback.
     */
    private StudyPlanListener mlistener = new StudyPlanListener() {
        @Override
        public void dataLoaded(int leadingDays, int duration, String videoUrl) {
            alreadyStudyDaysTv.setText(String.valueOf(leadingDays));
            // With leadingDays 3 and duration 30, the counters read 3 and /30天.
            allNeedStudyDaysTv.setText("/" + duration + "天");
            // A null or empty videoUrl leaves the current video alone. Otherwise the stream path
            // is built from it, so a path p becomes p/dest.m3u8.
            if (!TextUtils.isEmpty(videoUrl)) {
                mVideoUrl = videoUrl + "/dest.m3u8";
                videoPlayer.playVideo(FreeLessonDetailActivity.this, mVideoUrl);
            }
        }

        @Override
        public void onItemClick() {
            // Pauses the player when a section is clicked. Setting isClick to false stops the
            // player from acting on landscape play clicks until the activity resumes.
            videoPlayer.pauseTime();
            isClick = false;
        }
    };

    /**
     * Static and replaced on every share, so it holds only the latest share's callback;
     * shareAndLock gives the same object to ShareUtil.
     */
    public static SocializeListeners.SnsPostListener snsPostListener;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If Vitamio is not initialized, none of the setup runs, and the title, player listener
        // and click handlers stay unset.
        if (Vitamio.isInitialized(getApplicationContext())) {
            initDataFromIntent();
            init();
            initEvent();
        }


    }

    private void init() {

        // The player's own top bar takes the place of the action bar: its left button closes the
        // activity and its right button starts a plain share.
        hideActionBar();
        // Configures ShareUtil with no result listener; shareAndLock configures it again with
        // snsPostListener before each tracked share.
        ShareUtil.getInstance().initShare(this);

        // Keeps the screen awake while this activity is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoPlayer.setEventListener(new VideoEventListener() {
            @Override
            public void topLeftClick() {

                FreeLessonDetailActivity.this.finish();

            }

            @Override
            public void topRightClick() {
                videoPlayer.pauseTime();
                shareAndLock(false);
            }

            @Override
            public boolean isCanLandPlayClick() {
                return isClick;
            }

        });
    }


    private void initEvent() {
        unclockLessonIv.setOnClickListener(this);
        // Hides the soft keyboard on every tab switch, so a keyboard opened in one tab does not
        // stay up over the other.
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                InputMethodManager m = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                // getCurrentFocus is null when no view has focus, and calling getWindowToken on it
                // would throw.
                if(getCurrentFocus()!=null) {
                    m.hideSoftInputFromWindow(FreeLessonDetailActivity.this.getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void initDataFromIntent() {
        Intent intent = getIntent();
        // Both extras are cast without a check, and mCourseInfo is used right away, so the Intent
        // must carry a courseInfo.
        mCourseInfo = (CourseInfo) intent.getSerializableExtra("courseInfo");
        mCommodityInfo = (CommodityInfo) intent.getSerializableExtra("commodityInfo");
        videoPlayer.setTitle(mCourseInfo.getCourseName());

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the current orientation from the resources, not from newConfig. Landscape gives
        // the player the whole parent; portrait sets it back to full width and 200dp converted to
        // pixels.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            videoPlayer.landscapePlay();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 200)));
            videoPlayer.portraitPlay();
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen turns landscape play clicks back on after a section click
        // turned them off.
        isClick = true;
        if (Vitamio.isInitialized(this)) {
            videoPlayer.resume();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();


        // Stops playback whenever the activity is hidden, including while a login or share screen
        // is on top.
        videoPlayer.pause();
    }


    @Override
    public void onClick(View v) {
        // imageView1 closes the activity and iv_share shares from the player; initEvent wires only
        // unclock_lesson_iv to this handler.
        switch (v.getId()) {
            case R.id.unclock_lesson_iv:
                showPayOrShareDialog();
                break;
            case R.id.imageView1:
                FreeLessonDetailActivity.this.finish();

                break;

            case R.id.iv_share:
                ShareUtil.getInstance().onShareButtonClick(videoPlayer);
                break;

            default:
                break;
        }


    }

    private void showPayOrShareDialog() {
        // A logged-out user gets only a toast; the pay-or-share popup appears only once the user
        // is logged in.
        if (!SysaVanApplication.isLogin()) {
            ToastUtils.showShort("该课程只给乖乖登录的同学开发");
        } else {
            PayOrSharePopupWindow popupWindow = new PayOrSharePopupWindow(
                    FreeLessonDetailActivity.this, new PayOrShareClickListener() {
                @Override
                public void payClick() {
                    Utilitys.createOrder(FreeLessonDetailActivity.this,
                            mCommodityInfo.getId(), mCommodityInfo.getPrice(),
                            mCommodityInfo.getName(), true);

                }

                @Override
                public void payShare() {
                    // Share-to-unlock: a share that reports success will call unLock.
                    shareAndLock(true);

                }
            });
            popupWindow.showAtLocation(videoPlayer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * isUnlock decides what a successful share does: true unlocks the lesson, false shows a toast.
     * The listener is stored before ShareUtil gets it and the share is opened.
     */
    private void shareAndLock(final boolean isUnlock) {
        snsPostListener = new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int eCode,
                                   SocializeEntity socializeEntity) {
                // Only code 200 counts as success; any other code ends with no message.
                if (eCode == 200) {
                    if (isUnlock) {
                        unLock();
                    }else {
                        ToastUtils.showShort("分享成功");

                    }


                }


            }
        };
        ShareUtil.getInstance().initShare(this, snsPostListener);
        ShareUtil.getInstance().onShareButtonClick(videoPlayer);
    }

    private void unLock() {
        // When isLoginForResult returns false, no request is sent.
        if (LoginModel.isLoginForResult(this)) {

            // The signature is SHA-1 of the commodity id followed by the user id, as text: id 12
            // and user 345 hash the string 12345.
            String signStr = String.valueOf(mCommodityInfo.getId())
                    + String.valueOf(SysaVanApplication.getUserID());
            String sha1Str = DigestUtil.getSHA1(signStr);
            RequestParams params = new RequestParams();
            params.put("token", SysaVanApplication.getToken());
            params.put("sign", sha1Str);
            String unlockCommodityUrl = String
                    .format(UrlConfig.API_V3_0_MOBILE_UNLOCK_COMMODITY,
                            mCommodityInfo.getId());
            httpPut(unlockCommodityUrl, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable throwable) {
                    ToastUtils.showShort("解锁失败,请重试");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String responseString) {
                    LogUtils.d(responseString);
                    // Checks the body by substring instead of parsing it. A body containing
                    // "code":10 does not match this test, because the digit after the colon is 1,
                    // so it falls through to the next branch.
                    if (responseString.contains("\"code\":" + 0)) {
                        ToastUtils.showShort("解锁成功");

                    } else if (responseString.contains("\"code\":" + 10)) {
                        SysaVanApplication.logOut();
                        ToastUtils.showShort("登录失效,请重新登录");
                        SSOpenActivity.openLoginActForResult(FreeLessonDetailActivity.this);

                    } else {
                        ToastUtils.showShort("解锁失败,请重试");
                    }
                }
            });

        }
    }

    @Override
    public String[] getTitles() {
        // The order of these titles matches the tab positions in getFragment.
        return new String[]{"课程", "嘚吧嘚"};
    }

    @Override
    protected BaseScrollTabListViewFragment getFragment(int position, int height) {
        // Position 0 is the section list, which gets mlistener and so drives progress and
        // playback. Position 1 is the question tab. Any other position returns null.
        BaseScrollTabListViewFragment fragment = null;
        switch (position) {
            case 0:
                fragment = SectionListFragment.getInstance(position, mlistener, height);
                break;
            case 1:
                fragment = AskFragment.newInstance(position, height);
                break;
            default:
                break;
        }
        return fragment;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_lessons_detail_layout;
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back rotates to portrait instead of leaving; Back in portrait then closes
        // the activity.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }


}
