/*
 * Shows a paged list of recommended lessons that can only be requested after the user's study
 * statistics have loaded. onViewCreated adds a text header and a spacer footer, then
 * loadStatisticData fetches the statistics. A usable result is kept in mStaticInfo and starts the
 * base class's first page load, whose URL getUrl builds from those statistics. Each response is
 * parsed as MobileLesson and processData puts its data into items, which the adapter renders.
 * Tapping a lesson opens its lesson list once until onResume clears the click guard, and
 * clickRefresh starts over from the statistics request.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.StudyStatisticInfo;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.MobileLesson;
import com.sysavan.zhike.listener.LoadStatisticListener;
import com.sysavan.zhike.model.StudyStatisticModel;
import com.sysavan.zhike.ui.adapter.HotestNewestLessonAdapter;
import com.sysavan.zhike.ui.adapter.SimpleRecyclerviewAdapter;
import com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.SSOpenActivity;

import java.util.List;

/**
 * 推荐的fragment
 */
public class RecommendFragment extends BaseRecyclerViewFragment<MobileLesson> {

    private StudyStatisticModel statisticModel;

    /**
     * Set from each statistics response. getUrl reads it without a null check, so the list must
     * not be requested before a usable value arrives.
     */
    private StudyStatisticInfo.StaticInfo mStaticInfo;
    /**
     * One-shot guard so fast repeated taps open only one lesson screen; it is cleared again in
     * onResume.
     */
    private boolean isOnItemClickAble = true;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statisticModel = new StudyStatisticModel();
        setCanRefreshAndLoadMore(false,true);
        mRecyclerView.addHeaderView(getRecommendHeadView());
        // Blank footer 10 dp high, converted to pixels for the screen density, which leaves space
        // below the last item.
        View footer = new View(context);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 10f)));
        mRecyclerView.addFooterView(footer);
        loadStatisticData();
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnItemClickAble = true;
    }
    private void loadStatisticData(){
        if (mPbHelper != null)
        mPbHelper.showLoading();

        // clickRefresh comes back through here, so a retry repeats the statistics request before
        // any list request is made.
        statisticModel.loadStudyStatistic(new LoadStatisticListener() {
            @Override
            public void loadFaild() {
                mPbHelper.showNetError();
            }

            @Override
            public void loadSuccess(StudyStatisticInfo.StaticInfo staticInfo) {
                mStaticInfo = staticInfo;
                // A null result or a user id of zero or less leaves the list unloaded and shows
                // the error state, from which a retry is possible.
                if (mStaticInfo != null&& mStaticInfo.getUserId()>0){
                    loadFirstPage();
                } else {
                    mPbHelper.showNetError();
                }
            }
        },context);
    }
    private View getRecommendHeadView() {
        TextView headText = new TextView(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headText.setLayoutParams(params);
        // setPadding takes raw pixels, so this 8-pixel top gap is not scaled by density the way
        // the footer height is.
        headText.setPadding(0, 8, 0, 0);
        headText.setGravity(Gravity.CENTER_HORIZONTAL);
        headText.setText("为您推荐的课程");
        return headText;
    }

    @Override
    protected SimpleRecyclerviewAdapter newAdapter() {
        return new HotestNewestLessonAdapter(context, items);
    }

    @Override
    protected void processData(MobileLesson commodityData) {
        // Replaces items with this response's data instead of appending to it.
        items = (List) commodityData.getData();
    }

    @Override
    protected String getUrl(int page) {
        // Exam ids, plan, grade and extension come from mStaticInfo on every call; only the page
        // argument changes between pages.
        return String.format(UrlConfig.API_V3_0_MOBIL_RECOMMENT_PRODUCT,1,mStaticInfo.getExaminationIds(),
                mStaticInfo.getPlan(),mStaticInfo.getGrade(),mStaticInfo.getExtension(),page);
    }



    @Override
    public Class getResponseDataClass() {
        return MobileLesson.class;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
        if (isOnItemClickAble) {
            isOnItemClickAble = false;
            MobileLesson lesson = (MobileLesson) getAdapter().getItem(position);
            CommodityInfo commodityInfo = new CommodityInfo(lesson.getId(), lesson.getName(),lesson.getPrice());
            SSOpenActivity.openLessonListFragment(getActivity(), commodityInfo);
        }
    }

    @Override
    public void clickRefresh() {
        loadStatisticData();
    }
}
