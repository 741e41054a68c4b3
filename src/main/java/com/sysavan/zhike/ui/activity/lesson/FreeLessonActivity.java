/*
 * Shows free courses as tabs in a swipeable pager. onCreate reads which exam to preselect, styles
 * the toolbar and requests the examination list. The response is filtered to entries that have
 * products. Their names become the tab titles for a FreeLessonAdapter in the auto-scroll pager,
 * which is linked to the tab strip, and the tab whose id matches the requested exam is selected.
 * The toolbar's right button opens the member-course screen.
 */
package com.sysavan.zhike.ui.activity.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.InjectView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.Exam;
import com.sysavan.zhike.model.StudyStatisticModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.adapter.FreeLessonAdapter;
import com.sysavan.zhike.ui.fragment.lesson.LessonFragment;
import com.sysavan.zhike.ui.widget.PagerSlidingTabStrip;
import com.sysavan.zhike.ui.widget.ProgressBarHelper;
import com.sysavan.zhike.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 免费课程Activity
 */
public class FreeLessonActivity extends BaseActivity {

    @InjectView(R.id.loading_progress_bar)
    ProgressBarHelper loadingProgressBar;
    @InjectView(R.id.pager_sliding_tabstrip)
    PagerSlidingTabStrip slidingTabStrip;
    @InjectView(R.id.viewpager)
    AutoScrollViewPager freeLessonPager;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Lets the member-course button launch its screen only once. The click clears the flag and
     * onResume sets it again, so repeated taps before the new screen opens do nothing.
     */
    private boolean isClickVip = true;

    private int freeExamId;

    private StudyStatisticModel statisticModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when the extra is absent; then most likely no entry matches and pos stays
        // -1.
        freeExamId = getIntent().getIntExtra("freeExamId", 0);

        statisticModel = new StudyStatisticModel();

        initToolbar();

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isClickVip = true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_free_lesson_layout;
    }

    private void initToolbar() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_ff9600));
        setTitleInfo("免费课程", getResources().getColor(R.color.color_ffffff), "会员课程", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickVip) {
                    isClickVip = false;
                    CommonActivity.launch(FreeLessonActivity.this, LessonFragment.class, new Intent());
                }
            }
        }, R.mipmap.back_white);
        setRightTvBg(R.drawable.shape_white_circle_bound);
    }

    private void loadData() {
        loadingProgressBar.showLoading();
        // The value 2 fills the URL template's placeholder for this request.
        String url = String.format(UrlConfig.API_V3_MOBILE_EXAMINATIONS,2);
        setIndicator(url);
    }

    private void setIndicator(String url) {
        httpGet(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loadingProgressBar.showNoData();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The parsed response is used only while httpHandler reports the request as not
                // cancelled.
                if (!httpHandler.isCancelled()) {
                    Exam exam = new Gson().fromJson(s, Exam.class);
                    List<Exam.ExamEntity> list = exam.getData();

                    // A null or empty list shows a toast and closes the activity, instead of
                    // showing an empty pager.
                    if (list == null || list.size() == 0) {
                        ToastUtils.showShort("获取更多课程失败");
                        finish();
                    } else {
                        List<String> datas = new ArrayList<String>();
                        List<Exam.ExamEntity> mlist = new ArrayList<Exam.ExamEntity>();
                        // Entries without products are dropped, so tab positions count only the
                        // kept entries.
                        for (Exam.ExamEntity c : list) {
                            if (c.isHaveProducts()) {
                                mlist.add(c);
                            }
                        }
                        // pos stays -1 if no kept entry matches. The loop does not stop at the
                        // first match, so with duplicates the last one wins: ids [3,5,5] and
                        // freeExamId 5 give pos 2.
                        int pos = -1;
                        for (int j = 0; j < mlist.size(); j++) {
                            if (mlist.get(j).getId() == freeExamId) {
                                pos = j;
                            }
                            datas.add(mlist.get(j).getName());
                        }

                        // datas can be empty even when the list was not, namely when no entry has
                        // products.
                        if (datas.size() > 0) {
                            freeLessonPager.setAdapter(new FreeLessonAdapter(getSupportFragmentManager(), datas));
                            slidingTabStrip.setViewPager(freeLessonPager);

                            // pos indexes mlist, which matches the tab order because datas was
                            // filled in the same loop.
                            freeLessonPager.setCurrentItem(pos);
                            loadingProgressBar.goneLoading();
                        } else {
                            loadingProgressBar.showNoData();
                        }
                    }
                }
            }
        });
    }
}
