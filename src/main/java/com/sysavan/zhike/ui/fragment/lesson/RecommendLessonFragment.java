/*
 * Builds the home lesson screen, which shows either a single recommendation pager or a two-tab
 * plan pager, depending on the user's joined plans. onViewCreated hides the action bar, requests
 * the joined-plan details with the app token, sets up both pagers and wires the listeners, and
 * onResume repeats the request. LoadDataCallBack parses the reply and picks the layout. The tab
 * buttons and the plan pager keep each other and MainActivity.planRecommendIndex in step. Icon
 * taps open other screens, and two of them are guarded so each fires once per resume.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.google.gson.Gson;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.mobilelesson.JoinedLesson;
import com.sysavan.zhike.listener.LoadDataListener;
import com.sysavan.zhike.model.LoadDataModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.adapter.PlanRecommendAdapter;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.SSOpenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class RecommendLessonFragment extends BaseFragment {

    @InjectView(R.id.iv_right)
    ImageView moreLessonIv;
    @InjectView(R.id.iv_back)
    ImageView setStudyIntentIv;
    @InjectView(R.id.change_lesson_iv)
    ImageView changeLessonIv;
    @InjectView(R.id.newest_lesson_rb)
    RadioButton newestRb;
    @InjectView(R.id.hotest_lesson_rb)
    RadioButton hotestRb;
    @InjectView(R.id.only_recommend_pager)
    AutoScrollViewPager onlyRecommendPager;
    @InjectView(R.id.plan_recommend_pager)
    AutoScrollViewPager planRecommendPager;
    @InjectView(R.id.recommend_plan_tab_rg)
    RadioGroup recommendPlanTabRg;
    @InjectView(R.id.recommend_lesson_tv)
    TextView recommendLessonTv;

    /**
     * Created in onViewCreated, which runs before onResume, so the reload in onResume always has a
     * model.
     */
    private LoadDataModel loadDataModel;
    /**
     * One-shot guards for the more-lessons and study-intent icons, reset in onResume, so a double
     * tap opens only one screen.
     */
    private boolean isClickMore = true;
    private boolean isClickStudy = true;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_main_lesson_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadDataModel = new LoadDataModel(new LoadDataCallBack());
        String url = String.format(UrlConfig.API_V3_0_MOBILE_JOIN_PLAN_DETAIL, SysaVanApplication.getToken());
        loadDataModel.loadFirstPage(url);
        initViews();
        setListener();
    }

    private void initViews() {
        // The title lists hold one and two entries. The plan pager's positions 0 and 1 match
        // newestRb and hotestRb and the page listener below.
        List<String> onlyRecommendTitles = new ArrayList<>();
        onlyRecommendTitles.add("");
        onlyRecommendPager.setAdapter(new PlanRecommendAdapter(getChildFragmentManager(),onlyRecommendTitles));
        List<String> planRecommendTitles = new ArrayList<>();
        planRecommendTitles.add("");
        planRecommendTitles.add("");
        planRecommendPager.setAdapter(new PlanRecommendAdapter(getChildFragmentManager(),planRecommendTitles));

    }

    /**
     * Hides the plan tabs and pager. Used when no plan has a nonzero scope, when the data list is
     * null, or when the request fails.
     */
    private void onlyShowRecommend(){
        recommendLessonTv.setVisibility(View.VISIBLE);
        onlyRecommendPager.setVisibility(View.VISIBLE);
        recommendPlanTabRg.setVisibility(View.GONE);
        planRecommendPager.setVisibility(View.GONE);
    }
    /**
     * Restores the last chosen plan tab from the host activity; the cast requires this fragment to
     * sit in a MainActivity.
     */
    private void showRecommendAndPlan(){
        recommendLessonTv.setVisibility(View.GONE);
        onlyRecommendPager.setVisibility(View.GONE);
        recommendPlanTabRg.setVisibility(View.VISIBLE);
        planRecommendPager.setVisibility(View.VISIBLE);
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity.planRecommendIndex == 0){
            newestRb.setChecked(true);
        }else{
            hotestRb.setChecked(true);
        }
        planRecommendPager.setCurrentItem(mainActivity.planRecommendIndex);
    }

    private class LoadDataCallBack implements LoadDataListener{

        @Override
        public void loadSuccess(String result) {
            // Gson maps the reply onto JoinedLesson, and an entry counts only if its scope is
            // nonzero. Example: scopes [0, 2] leave one entry, so the plan layout shows, while
            // scopes [0] or a null data list leave only the recommendation.
            JoinedLesson joinedLesson = new Gson().fromJson(result, JoinedLesson.class);
            List<JoinedLesson.JoinedInfo> joinedInfos = joinedLesson.getData();
            if (joinedInfos == null){
                onlyShowRecommend();
            }else{
                List<JoinedLesson.JoinedInfo> usedJoinedInfoList = new ArrayList<>();
                for (JoinedLesson.JoinedInfo joinedInfo:joinedInfos){
                    if (joinedInfo.getScope() != 0){
                        usedJoinedInfoList.add(joinedInfo);
                    }
                }
                if (usedJoinedInfoList.size() > 0){
                    showRecommendAndPlan();
                }else{
                    onlyShowRecommend();
                }
            }

        }

        @Override
        public void loadFailed() {
            onlyShowRecommend();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isClickMore = true;
        isClickStudy = true;
        // Reloading on each resume makes the choice between the two layouts follow the plan data
        // as of every return to this screen.
        String url = String.format(UrlConfig.API_V3_0_MOBILE_JOIN_PLAN_DETAIL, SysaVanApplication.getToken());
        loadDataModel.loadFirstPage(url);
    }

    private void initView() {
        hideActionBar();
    }
    private void setListener() {
        changeLessonIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonActivity.launch(getActivity(), FreeLessonFragment.class,new Intent());
            }
        });
        setStudyIntentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickStudy){
                    isClickStudy = false;
                    SSOpenActivity.openLearnIntentFragment(getActivity());
                }
            }
        });
        moreLessonIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClickMore){
                    isClickMore = false;
                    SSOpenActivity.openFreeLessonActivity(getActivity(), 0);
                }
            }
        });
        // The index is stored on MainActivity, not here, so the selected tab outlasts this
        // fragment's views and showRecommendAndPlan can restore it.
        newestRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                planRecommendPager.setCurrentItem(0);
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.planRecommendIndex = 0;
            }
        });
        hotestRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                planRecommendPager.setCurrentItem(1);
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.planRecommendIndex = 1;
            }
        });
        // Keeps the radio buttons in step with swipes. setChecked does not fire the click
        // listeners above, so the two never call each other in a loop. Positions other than 0 and
        // 1 change nothing.
        planRecommendPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                MainActivity mainActivity = (MainActivity) getActivity();
                switch (position){
                    case 0:
                        newestRb.setChecked(true);
                        mainActivity.planRecommendIndex = 0;
                        break;
                    case 1:
                        hotestRb.setChecked(true);
                        mainActivity.planRecommendIndex = 1;
                        break;
                }
            }
        });
    }
}
