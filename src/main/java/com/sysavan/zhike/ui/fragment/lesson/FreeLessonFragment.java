/*
 * Shows a tabbed page of exam subjects for either the VIP or the free course list, chosen by the
 * "requestCode" string extra of the host activity's intent. On view creation it styles the host
 * title bar, reads the starting tab and subject id from the intent, and fetches the subject list.
 * The response is filtered to subjects that have products, saved to preferences as JSON and turned
 * into tab titles, and the pager moves to the tab whose subject id matches. Each tab is a
 * LessonDetailRecyclerViewFragment made with type 4 for VIP or 5 for free, and a refresh runs the
 * same fetch again.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.content.Intent;
import android.graphics.Color;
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
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.fragment.TabPageFragment;
import com.sysavan.zhike.utils.PreferenceUtils;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 免费课程 / VIP会员课程的fragment
 */
public class FreeLessonFragment extends TabPageFragment {
    // 课程数据缓存在本地时使用的key，方便下次拿出来用
    public static String TITLES = "titles";
    /**
     * Preference key for the JSON of the parsed subject response; TITLES holds the JSON array of
     * tab names built from the same filtered list.
     */
    public static String EXAM = "exam";

    /**
     * Intent extra giving the tab to select first; it is kept only when no subject id matches
     * mExamId.
     */
    public static String INDEX = "index";

    // VIP课程的requestCode
    public static int VIP_REQUEST_CODE = 1001;

    // VIP课程和免费课程要加载的数据类型
    public static int VIP_LOADDATA_CODE = 3;
    /**
     * Fills the placeholder of the examinations URL, so 3 asks for the VIP subject list and 2 for
     * the free one; LessonDetailRecyclerViewFragment uses the same two numbers.
     */
    public static int FREE_LOADDATA_CODE = 2;

    /**
     * Kept as the raw intent string and parsed with Integer.valueOf in three places, so it must
     * hold a number or those calls throw.
     */
    private String mRequestCode;


    /**
     * Starts as the intent value and is replaced in loadData by the position of the subject whose
     * id equals mExamId.
     */
    private int mIndex;

    // 防止重复点击进入会员课程
    private boolean isClickVip = true;

    /**
     * Read from "examId" on the VIP path and from "freeExamId" on the free path, with 0 when the
     * extra is absent.
     */
    private int mExamId;

    /* View创建完成后的回调函数
     * 创建View中的内容，免费课程还是VIP课程
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 强转Activity中的方法
        BaseActivity baseActivity = (BaseActivity) getActivity();

        // 获取Intent中的数据
        mRequestCode = getActivity().getIntent().getStringExtra("requestCode");

        // 判断是vip还是普通视频，然后去到不同的界面
        if (Integer.valueOf(mRequestCode) == VIP_REQUEST_CODE) {
            baseActivity.setTitle("VIP会员课程", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            }, null, R.mipmap.back_white, 0);
            baseActivity.setTitleBg(0xFFFF9600);
            baseActivity.setTitleTextColor(Color.WHITE);

            mIndex = getActivity().getIntent().getIntExtra(INDEX, 0);
            mExamId = getActivity().getIntent().getIntExtra("examId", 0);
            // 加载考试科目数据
            loadData(VIP_LOADDATA_CODE);

        } else {

            // 免费课程
            baseActivity.setTitleInfo("免费课程", getResources().getColor(R.color.color_ffffff),
                    "会员课程", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 退出当前课程页面
                            getActivity().finish();
                        }
                    }, new View.OnClickListener() {

                        // 在这里去到会员课程
                        @Override
                        public void onClick(View v) {

                            // The flag is cleared on the first tap, so further taps do nothing
                            // until onResume sets it back, which stops a second VIP screen from
                            // opening.
                            if (isClickVip) {
                                isClickVip = false;

                                // Opens another instance of this fragment class inside
                                // CommonActivity to show the member courses.
                                CommonActivity.launch(getActivity(), FreeLessonFragment.class, new Intent());
                            }

                        }
                    },
                    R.mipmap.back_white);
            baseActivity.setRightTvBg(R.drawable.shape_white_circle_bound);
            baseActivity.setTitleBg(0xFFFF9600);
            baseActivity.setTitleTextColor(Color.WHITE);

            mIndex = getActivity().getIntent().getIntExtra(INDEX, 0);
            mExamId = getActivity().getIntent().getIntExtra("freeExamId", 0);
            // 加载考试科目数据
            loadData(FREE_LOADDATA_CODE);

        }


    }

    // 加载考试科目数据
    private void loadData(int code) {

        // 开启loading动画
        mPbHelper.showLoading();
        // For example, a code of 3 puts 3 into the format placeholder and fetches the VIP
        // subjects.
        String url = String.format(UrlConfig.API_V3_MOBILE_EXAMINATIONS, code);
        httpGet(url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // 网络出错的一个提示
                mPbHelper.showNetError();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                // 数据获取成功后，对数据解析，生成Exam对象进行数据的缓存
                Gson gson = new Gson();
                Exam exam = gson.fromJson(s, Exam.class);

                // 请求未被取消时才处理数据
                if (!httpHandler.isCancelled()) {
                    mPbHelper.goneLoading();

                    // 过滤掉没有课程的科目
                    List<Exam.ExamEntity> data = exam.getData();
                    // Removing in place and stepping j back keeps the following subject from being
                    // skipped: with [A no, B no, C yes], j=0 removes A, j goes to -1 then 0, so B
                    // is checked next and only C remains.
                    for (int j = 0; j < data.size(); j++) {

                        if (!data.get(j).isHaveProducts()) {
                            data.remove(j);
                            j--;
                        }
                    }

                    // 缓存这些数据
                    String[] titles = new String[data.size()];

                    // Titles come from the filtered list, so position j here is also the tab
                    // position given to geFragment; if several subjects share mExamId the last one
                    // wins.
                    for (int j = 0; j < data.size(); j++) {

                        // 筛选具体的考试科目，然后再进入页面
                        if (data.get(j).getId() == mExamId) {
                            mIndex = j;
                        }
                        titles[j] = data.get(j).getName();
                    }
                    // The saved JSON is taken from exam after the filter loop has run.
                    PreferenceUtils.setPrefString(context, EXAM, gson.toJson(exam));
                    PreferenceUtils.setPrefString(context, TITLES, gson.toJson(titles));

                    // 设置ViewPager中的标题、Index
                    setTitle(titles);
                    // Runs after setTitle, so mIndex selects among the newly set tabs.
                    mPager.setCurrentItem(mIndex);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns the VIP button back on when the user returns to this screen.
        isClickVip = true;
    }

    // 获取到Fragment
    @Override
    protected Fragment geFragment(int position) {

        Fragment fragment = null;
        if (Integer.valueOf(mRequestCode) == VIP_REQUEST_CODE) {
            // Type 4 makes the child load VIP subjects and open VIP detail; 5 makes it load free
            // subjects and open the video lesson list. The type is also the first value in the
            // child's product URL.
            fragment = LessonDetailRecyclerViewFragment.newInstance(position, 4);
        } else {
            fragment = LessonDetailRecyclerViewFragment.newInstance(position, 5);
        }

        return fragment;

    }

    // 初始化数据、其中数据的变换在刷新数据时触发
    @Override
    public String[] getTitles() {
        // One empty title until loadData sets the real subject names.
        return new String[]{""};
    }

    @Override
    public void onClick(View v) {

    }

    // 刷新时构建数据 判断是否VIP界面
    @Override
    public void clickRefresh() {

        // Refresh reloads the subject list of the same kind, which resets tabs and the selected
        // index.
        if (Integer.valueOf(mRequestCode) == VIP_REQUEST_CODE) {
            loadData(VIP_LOADDATA_CODE);
        } else {
            loadData(FREE_LOADDATA_CODE);
        }
    }
}
