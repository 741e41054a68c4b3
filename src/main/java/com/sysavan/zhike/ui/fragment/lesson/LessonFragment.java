/*
 * Shows the VIP member course exams as swipeable tabs. Once the view exists, it styles the title
 * bar with a back button, reads a starting tab index and an exam id from the launching intent, and
 * requests the exam list of type 3. On success it drops exams without products, builds the tab
 * titles, and picks the tab whose exam id matches. It then caches the parsed response and the
 * titles in preferences and pages to that tab. clickRefresh repeats the whole request.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.Exam;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.fragment.TabPageFragment;
import com.sysavan.zhike.utils.PreferenceUtils;

import java.util.List;

import cz.msebera.android.httpclient.Header;

public class LessonFragment extends
        TabPageFragment {
    /**
     * TITLES and EXAM name the preference entries written after each successful load. INDEX names
     * the intent extra that holds the starting tab.
     */
    public static String TITLES = "titles";
    public static String EXAM = "exam";
    public static String INDEX = "index";

    private int index;
    private int examId;

    @Override
    public void onViewCreated(View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseActivity activity = (BaseActivity)getActivity();
        activity.setTitle("VIP会员课程", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        },
                null,
                R.mipmap.back_white,
                0);
        activity.setTitleBg(0xFFFF9600);
        activity.setTitleTextColor(0xFFFFFFFF);
        // Both extras default to 0 when absent. index can be replaced in onSuccess when an exam id
        // matches examId.
        index =getActivity().getIntent().getIntExtra(INDEX, 0);
        examId =getActivity().getIntent().getIntExtra("examId", 0);
        loadData();
    }

    private void loadData() {
        // The loading view stays up until either the network-error view or goneLoading replaces
        // it.
        mPbHelper.showLoading();
        //VIP会员 类型为3
        int type = 3;
        String url = String.format(UrlConfig.API_V3_MOBILE_EXAMINATIONS, type);
        httpGet(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
                mPbHelper.showNetError();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    String responseString) {
                Gson gson = new Gson();
                Exam e = gson.fromJson(responseString, Exam.class);
                // The response has already been parsed by this point. A cancelled request still
                // returns here before touching the loading view, preferences or pager.
                if (httpHandler.isCancelled()) {
                    return;
                } else {
                    mPbHelper.goneLoading();
                }
                List<Exam.ExamEntity> datas = e.getData();
                // Removing while walking forward shifts later items down, so i steps back to
                // recheck the same slot. Example: for [A has, B none, C none], at i=1 B is removed
                // and i returns to 1. C now sits at index 1 and is removed too, leaving [A].
                for (int i = 0; i < datas.size(); ++i) {
                    if (!datas.get(i).isHaveProducts()) {
                        datas.remove(i);
                        i--;
                    }
                }
                String[] titles = new String[datas.size()];
                // If no remaining exam has the id examId, index keeps the value read from the
                // INDEX extra. That can point past the last tab when exams were filtered out.
                for (int i = 0; i < datas.size(); ++i) {
                    if(datas.get(i).getId() == examId){
                        index = i;
                    }
                    titles[i] = datas.get(i).getName();
                }
                // Stores the parsed exam object and the title array as JSON, under EXAM and
                // TITLES.
                PreferenceUtils.setPrefString(context, EXAM, gson.toJson(e));
                PreferenceUtils.setPrefString(context, TITLES, gson.toJson(titles));
                setTitle(titles);
                mPager.setCurrentItem(index);
            }
        });
    }

    @Override
    protected Fragment geFragment(int position) {
        // Each tab page is a LessonDetailRecyclerViewFragment built from its position and the
        // fixed value 4.
        return LessonDetailRecyclerViewFragment.newInstance(position,4);
    }

    @Override
    public String[] getTitles() {
        // Supplies one empty title here. The loaded names are passed later through setTitle in
        // onSuccess.
        return new String[] { "" };
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void clickRefresh() {
        // A retry repeats the full request, which shows the loading view again and re-selects the
        // tab.
        loadData();
    }
}
