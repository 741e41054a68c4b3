/*
 * Lists the lesson products of one exam subject, picked by the tab position in its arguments. When
 * its view is created with no items, it first fetches the full subject list, keeps the id of the
 * subject at that position, and only then loads the first page, because getUrl needs that id. Each
 * page response is parsed with Gson into a Lesson whose data becomes the adapter's item list.
 * Tapping a row opens the lesson in CommonActivity, or opens its URL in a web view when the id is
 * -1.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.Exam;
import com.sysavan.zhike.domain.Lesson;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.customwebview.CustomWebViewActivity;
import com.sysavan.zhike.ui.adapter.LessonDetailAdapter;
import com.sysavan.zhike.ui.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.ui.fragment.BasePageListFragment;
import com.sysavan.zhike.utils.DensityUtils;

import java.util.List;

/**
 * @Title: 课程
 */
public class LessonDetailFragment extends BasePageListFragment<Lesson> {


    /**
     * Argument key for the tab position, also used as an index into the subject list.
     */
    public static String POSTION = "position";
    Lesson lesson;
    Exam exam;

    public static LessonDetailFragment newInstance(int position) {
        LessonDetailFragment fragment = new LessonDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSTION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Id of the chosen subject; it stays 0 until the subject list has loaded, so no page is
     * requested before then.
     */
    private int mExam;
    private int mPosition;

    private void loadData() {


        // 获取考试科目数据后再加载第一页
        httpGet(UrlConfig.API_MOBILE_EXAMINATIONS, new NetRequestCallBack<Exam>(Exam.class) {
            @Override
            public void success(final Exam exam) {
                if (!httpHandler.isCancelled()) {

                    // 类型转换 数据设置
                    mExam = exam.getData().get(mPosition).getId();
                    LessonDetailFragment.this.exam = exam;
                    loadFirstPage();
                }
            }
        });
    }


    /*
        创建适配器
     */
    @Override
    protected SimpleBaseAdapter newAdapter() {
        return new LessonDetailAdapter(context, items);
    }

    /*
        View创建的回调函数
        如果数据为空，联网获取数据 来设置数据
     */
    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        setCanRefreshAndLoadMore(true, true);
        mPosition = getArguments().getInt(POSTION, 0);
        if (items.size() == 0) {
            loadData();
        }

        mListView.setPadding(0, 0, 0, DensityUtils.dip2px(context, 10));
    }


    // 解析数据
    @Override
    protected void processData(String response) {
        Gson gson = new Gson();
        lesson = gson.fromJson(response, Lesson.class);
        // Replaces the item list with this response's lessons.
        items = (List) lesson.getData();
    }


    /*
        获取到Url
     */
    @Override
    protected String getUrl(int page) {
        // The subject id fills the first placeholder and the page number the second.
        return String.format(UrlConfig.API_MOBILE_EXAMPRODUCTS, mExam, page);
    }


    // 获取Class
    @Override
    protected Class getResponseDataClass() {
        return Lesson.class;
    }


    // 条目点击事件
    @Override
    public void onListItemClick(AbsListView l, View v, int position, long id) {

        Lesson lesson = (Lesson) getAdapter().getItem(position);
        // An id of -1 marks an entry that is shown as a web page rather than played as a lesson.
        if (lesson.getId() != -1) {

            // 打开课程
            CommonActivity.launch(getActivity(), 1, lesson.getId(), exam.getData().get(mPosition).getName(), lesson.getPrice(), lesson.getUrl() + "/dest.m3u8", lesson.getName(), lesson.getValidity(), lesson.getCourseNum());
        } else {
            // Opens the entry's URL as given, with no playlist suffix added.
            CustomWebViewActivity.launch(context, lesson.getUrl());
        }
    }

    // 设置数据可见性的回调函数
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
