/*
 * Shows the user's study plan: a header of study statistics above the list of lessons the user has
 * joined. Each resume first loads the statistics through StudyStatisticModel. The list request
 * through loadFirstPage starts only when at least one product has been purchased; otherwise a "no
 * data" notice is shown. processData keeps only entries whose scope is non-zero and shows their
 * count in the header. isClickLoad lets one click per resume open a lesson list.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.StudyStatisticInfo;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.JoinedLesson;
import com.sysavan.zhike.listener.LoadStatisticListener;
import com.sysavan.zhike.model.StudyStatisticModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.adapter.JoinLessonPlanAdapter;
import com.sysavan.zhike.ui.adapter.SimpleRecyclerviewAdapter;
import com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.SSOpenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要功能:学习计划
 */
public class MyPlanFragment extends BaseRecyclerViewFragment<JoinedLesson> {
    private TextView alreadyStudyTimeTv;
    private TextView alreadyStudyVideoTv;
    private TextView alreadyStudyDaysTv;
    private TextView alreadyJoinPlanTv;
    /**
     * Cleared when a lesson list is opened and set again in onResume, so repeated taps before the
     * screen returns open only one lesson list.
     */
    private boolean isClickLoad = true;
    private StudyStatisticModel statisticModel;

    public static MyPlanFragment newInstance() {
        MyPlanFragment fragment = new MyPlanFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statisticModel = new StudyStatisticModel();
        setCanRefreshAndLoadMore(false, false);
        mRecyclerView.addHeaderView(getJoinStudyHeadView());

        View footer = new View(context);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 10)));
        mRecyclerView.addFooterView(footer);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics are reloaded on every resume, and the plan list follows them, so joined
        // lessons stay current after visiting other screens.
        isClickLoad = true;
        loadStatisticData();
    }

    private void loadStatisticData() {
        if (mPbHelper != null) {
            mPbHelper.showLoading();
        }
        statisticModel.loadStudyStatistic(new LoadStatisticListener() {

            @Override
            public void loadFaild() {
                mPbHelper.showNetError();
            }

            @Override
            public void loadSuccess(StudyStatisticInfo.StaticInfo staticInfo) {
                // The plan list is requested only when the purchased-product count is above zero;
                // otherwise the progress helper shows the empty notice and no list request is
                // made.
                if (staticInfo.getProductPurchased() > 0) {
                    processJoinLessData(staticInfo);
                    loadFirstPage();
                } else {
                    mPbHelper.showNoData();
                    mPbHelper.setNotice("快去制定你的学习计划吧");
                }

            }
        }, context);
    }

    private void processJoinLessData(StudyStatisticInfo.StaticInfo staticInfo) {
        String studyDuration;
        // A duration of zero is shown as "1". Any other value is divided by 60 with integer
        // division, so 150 shows "2" and 59 shows "0".
        if (staticInfo.getStudyDuration() == 0) {
            studyDuration = "1";
        } else {
            studyDuration = String.valueOf(staticInfo.getStudyDuration() / 60);
        }
        // Zero study days is also shown as "1"; any other count is shown as it is.
        String s = (staticInfo.getStudyDays() == 0 ? "1" : String.valueOf(staticInfo.getStudyDays()));
        alreadyStudyTimeTv.setText(studyDuration);
        alreadyStudyVideoTv.setText(String.valueOf(staticInfo.getVideoCompletions()));
        alreadyStudyDaysTv.setText(s);
    }

    @Override
    protected SimpleRecyclerviewAdapter newAdapter() {
        return new JoinLessonPlanAdapter(context, items);
    }

    /*
     * 获取 已加入学习等 顶部信息栏
     */

    private View getJoinStudyHeadView() {

        View headerView = LayoutInflater.from(context).inflate(R.layout.header_already_join_lesson_layout, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        alreadyStudyTimeTv = (TextView) headerView.findViewById(R.id.already_study_time);
        alreadyStudyVideoTv = (TextView) headerView.findViewById(R.id.video_num_tv);
        alreadyStudyDaysTv = (TextView) headerView.findViewById(R.id.study_days_tv);
        alreadyJoinPlanTv = (TextView) headerView.findViewById(R.id.join_plan_num_tv);
        return headerView;

    }

    @Override
    protected void processData(JoinedLesson joinedLesson) {
        List<JoinedLesson.JoinedInfo> joinedInfoList = joinedLesson.getData();
        // An empty or null list shows the no-data state, yet processing continues so items becomes
        // an empty list and the count shows 0.
        if (joinedInfoList == null || joinedInfoList.size() == 0) {
            mPbHelper.showNoData();
        }
        List<JoinedLesson.JoinedInfo> usedJoinedInfoList = new ArrayList<JoinedLesson.JoinedInfo>();
        if (joinedInfoList != null) {
            for (JoinedLesson.JoinedInfo joinedInfo : joinedInfoList) {
                // Entries with scope 0 are dropped. The header count reflects only the kept
                // entries, which are also the items the adapter shows.
                if (joinedInfo.getScope() != 0) {
                    usedJoinedInfoList.add(joinedInfo);
                }
            }
        }
        items = usedJoinedInfoList;
        alreadyJoinPlanTv.setText(String.valueOf(usedJoinedInfoList.size()));
    }

    @Override
    protected String getUrl(int page) {
        return String.format(UrlConfig.API_V3_0_MOBILE_JOIN_PLAN_DETAIL, SysaVanApplication.getToken());
    }

    @Override
    public Class getResponseDataClass() {
        return JoinedLesson.class;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        JoinedLesson.JoinedInfo joinedInfo = (JoinedLesson.JoinedInfo) getAdapter().getItem(position);
        // Scope 3 entries open the commodity introduction on every tap, without the isClickLoad
        // guard; any other scope opens its lesson list once per resume.
        if (joinedInfo.getScope() == 3) {
            // 课程包推荐类型
            CommonActivity.launchCommodityIntroduceFragment(context, joinedInfo.getId(), true);
        } else if (isClickLoad) {
            // 点击其他课程,直接加载课程列表
            isClickLoad = false;
            SSOpenActivity.openLessonListFragment(getActivity(), new CommodityInfo(joinedInfo.getId(), joinedInfo.getName(), joinedInfo.getPrice()));
        }
    }

    @Override
    public void clickRefresh() {
        // Refresh restarts from the statistics, so it also re-checks the purchase count before
        // reloading the list.
        loadStatisticData();
    }

}
