/*
 * Shows one course of a commodity in a video player above a two-page tab pager, whose pages come
 * from getFragment. The static launch helper packs the course and commodity details into intent
 * extras. onCreate reads them back to fill the header labels and the video title, but only when
 * Vitamio reports itself initialized. The player follows the lifecycle and screen rotation, and
 * onDestroy reports the seconds spent on the screen as learning time.
 */
package com.sysavan.zhike.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.CommodityIntroduce;
import com.sysavan.zhike.ui.activity.BaseScorllTabActivity;
import com.sysavan.zhike.ui.fragment.BaseScrollTabListViewFragment;
import com.sysavan.zhike.ui.fragment.lesson.SyllabusFragment;
import com.sysavan.zhike.ui.fragment.video.VideoEventListener;
import com.sysavan.zhike.ui.fragment.video.VideoPlayer;
import com.sysavan.zhike.ui.fragment.videofragment.AskFragment;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.Utilitys;

import io.vov.vitamio.Vitamio;

public class CommodityDetailActivity extends BaseScorllTabActivity {

    private boolean isPayed;
    /**
     * Set when the instance is created, so the time sent in onDestroy covers the whole life of the
     * screen.
     */
    private long startTime = System.currentTimeMillis();
    private int commodityId;
    @InjectView(R.id.video_player)
    VideoPlayer videoPlayer;
    @InjectView(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @InjectView(R.id.tv_course_num)
    TextView mTvCourseNum;
    @InjectView(R.id.tv_day)
    TextView mTvDay;
    public String commodityname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup, including the player's listener, is skipped when Vitamio is not initialized.
        // onResume checks the same condition before resuming the player.
        if (Vitamio.isInitialized(this)) {
            initIntent();
            init();
            initEvent();
            videoPlayer.setEventListener(new VideoEventListener() {
                @Override
                public void topLeftClick() {
                        finish();
                }

                @Override
                public void topRightClick() {
                    // Share button: pauses through pauseTime before opening the share panel for
                    // the player.
                    pauseTime();
                    ShareUtil.getInstance().onShareButtonClick(videoPlayer);
                }
            });
        }
    }

    private void init() {
        hideActionBar();
        ShareUtil.getInstance().initShare(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initEvent() {
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages hides the soft keyboard only when some view holds focus, because
                // the window token comes from that view.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIntent() {
        // Requires the "course" extra that launch puts in. isPayed and COMMODITYID fall back to
        // false and 0 when absent.
        CommodityIntroduce.DataEntity.CoursesEntity course = (CommodityIntroduce.DataEntity.CoursesEntity) getIntent().getSerializableExtra("course");

        mTvCourseNum.setText("课时数:" + course.getCourseLength() + "课时");
        mTvDay.setText("有效期:" + getIntent().getStringExtra("day") + "天");
        mTvTeacherName.setText("主讲人:" + course.getTeacherName());

        videoPlayer.setTitle(course.getName());
        isPayed = getIntent().getBooleanExtra("isPayed", false);
        commodityId = getIntent().getIntExtra("COMMODITYID", 0);
        commodityname = getIntent().getStringExtra("COMMODITYNAME");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape stretches the player over the parent. Portrait gives it full width and a
        // height of 200 dp, turned into pixels by DensityUtils.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoPlayer.landscapePlay();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 200)));
            videoPlayer.portraitPlay();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses when the screen is no longer visible; onResume resumes it.
        videoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Elapsed milliseconds divided by 1000 give whole seconds, e.g. 95,400 ms becomes 95.
            // Any exception from the update is ignored.
            Utilitys.updateLearnTime((System.currentTimeMillis() - startTime) / 1000);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Vitamio.isInitialized(this)) {
            videoPlayer.resume();
        }
    }

    /**
     * Lets any caller that holds this activity switch the player to another video address.
     */
    public void changeVideoUrl(String url) {
        videoPlayer.playVideo(this, url);
    }

    public void pauseTime() {
        videoPlayer.pauseTime();
    }

    @Override
    public String[] getTitles() {
        // The two titles pair by index with the positions handled in getFragment.
        return new String[]{"课程", "嘚吧嘚"};
    }

    @Override
    protected BaseScrollTabListViewFragment getFragment(int position, int pagerPosition) {
        // Positions other than 0 and 1 return null, so the title array and this switch must grow
        // together.
        BaseScrollTabListViewFragment fragment = null;
        switch (position) {
            case 0:
                fragment = SyllabusFragment.newInstance(position, pagerPosition, this);
                break;
            case 1:
                fragment = AskFragment.newInstance(position, pagerPosition);
                break;
        }
        return fragment;
    }

    /**
     * Puts in every extra that initIntent reads. course must be non-null, since its name, teacher
     * and service id are read here. The price goes in twice: as an int under "price" and as a
     * string under "PRICE".
     */
    public static void launch(Context context, int commodityId, int courseId, CommodityIntroduce.DataEntity.CoursesEntity course, String day, int price, String commodityName, boolean isPayed) {
        Intent intent = new Intent();
        intent.putExtra("COMMODITYID", commodityId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("course", course);
        intent.putExtra("day", day);
        intent.putExtra("price", price);
        intent.putExtra("PRICE", String.valueOf(price));
        intent.putExtra("COMMODITYNAME", commodityName);
        intent.putExtra("COURSENAME", course.getName());
        intent.putExtra("COURSTEACHERENAME", course.getTeacherName());
        intent.putExtra("userServiceId", course.getServiceId());
        intent.putExtra("isPayed", isPayed);
        intent.setClass(context, CommodityDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_scrolltab_commodity_detail;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait and keeps the screen. In portrait it calls
        // exitPlay on the player before the normal back handling closes the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            videoPlayer.exitPlay();
            super.onBackPressed();
        }
    }
}
