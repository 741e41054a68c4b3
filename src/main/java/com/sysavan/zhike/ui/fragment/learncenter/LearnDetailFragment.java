/*
 * Shows one learning product, with its name, two animated progress rings, a percentage, an end
 * date and a list of its courses. mlearn and mPosition come from the arguments written by
 * newInstance and read in onCreate. Tapping a course needs a login check and then branches on the
 * product. On leave it only shows a message; a started product opens the course study list when
 * the course is online and playable; a product not yet started sends an activation PUT. After
 * activation the product list is fetched again, the entry at mPosition replaces mlearn, the header
 * is redrawn and the course opens.
 */
package com.sysavan.zhike.ui.fragment.learncenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.Courses;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.Learn;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.ui.activity.study.MyStudyListActivity;
import com.sysavan.zhike.ui.adapter.LearnDetailAdapter;
import com.sysavan.zhike.ui.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.ui.fragment.BasePageListFragment;
import com.sysavan.zhike.ui.widget.CircleProgressView;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.TimeUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Refresh and load-more are turned off and the list is filled from mlearn's courses, so the paging
 * hooks below return empty values.
 */
public class LearnDetailFragment extends BasePageListFragment {
    /**
     * 学习进度数值
     */
    @InjectView(R.id.tv_progress)
    TextView mTvProgress;
    @InjectView(R.id.tv_learn_title)
    TextView mTvLearnTitle;
    @InjectView(R.id.cv_recommand)
    CircleProgressView mCvRecommand;
    @InjectView(R.id.cv_my)
    CircleProgressView mCvMy;
    @InjectView(R.id.tv_learn_detail_time)
    TextView mTvLearnDetailTime;
    @InjectView(R.id.tv_weijihuo)
    TextView mTvWeijihuo;
    @InjectView(R.id.rl_weijihuo)
    RelativeLayout mRlWeijihuo;
    @InjectView(R.id.rl_vs)
    RelativeLayout mRlVs;
    public static final String LEARN = "learn";
    public static final String POSITION = "position";
    Learn mlearn;
    /**
     * Index of this product in the server's product list; used to pick the refreshed entry after
     * activation and passed on when a course opens.
     */
    int mPosition;

    public static LearnDetailFragment newInstance(Learn learn, int position) {
        LearnDetailFragment fragment = new LearnDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LEARN, learn);
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mlearn = (Learn) getArguments().getSerializable(LEARN);
        mPosition = getArguments().getInt(POSITION);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        setCanRefreshAndLoadMore(false, false);
        initView();
        startAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Started products show the comparison panel and others the inactive one; being on leave
     * overrides both and sets the leave text. Progress is a fraction truncated to a percent, so
     * 0.456 shows "45%".
     */
    private void initView() {
        if (mlearn.isStarted()) {
            mRlVs.setVisibility(View.VISIBLE);
            mRlWeijihuo.setVisibility(View.GONE);
        } else {
            mRlVs.setVisibility(View.GONE);
            mRlWeijihuo.setVisibility(View.VISIBLE);
        }
        if (mlearn.isAbsence()) {
            mRlVs.setVisibility(View.GONE);
            mRlWeijihuo.setVisibility(View.VISIBLE);
            mTvWeijihuo.setText("请假中...");
        }
        mTvLearnTitle.setText(mlearn.getName());
        mTvProgress.setText(String.valueOf((int) (mlearn.getProgress() * 100.0)) + "%");
        mTvLearnDetailTime.setText(TimeUtils.long2string(mlearn.getEndTime(), "yyyy-MM-dd"));
    }

    /**
     * Both rings and the progress text use the value raised to at least 1 by getPG, so a product
     * at 0.0 ends up showing "1%" instead of the "0%" that initView wrote.
     */
    public void startAnimation() {
        int progress = (int) (mlearn.getProgress() * 100.0);
        int myProgress = (int) (mlearn.getMyprogress() * 100.0);
        mCvRecommand.setValueAnimated(getPG(progress));
        mTvProgress.setText(getPG(progress) + "%");
        mCvMy.setValueAnimated(getPG(myProgress));
    }

    /**
     * Raises a percentage to at least 1: 0 or -5 gives 1, and 37 stays 37.
     */
    public int getPG(int value) {
        if (value <= 1) {
            return 1;
        } else {
            return value;
        }
    }

    @Override
    protected SimpleBaseAdapter newAdapter() {
        return new LearnDetailAdapter(context, mlearn.getCourses());
    }

    @Override
    protected void processData(String response) {

    }

    @Override
    protected String getUrl(int pageNum) {
        return null;
    }

    @Override
    protected Class getResponseDataClass() {
        return null;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_learn_detail;
    }

    @Override
    public void onListItemClick(AbsListView listView, View view, int clickPosition, long id) {
        Courses courses;
        // Any exception from the lookup, such as a position beyond the course list, falls back to
        // the first course.
        try {
            courses = mlearn.getCourses().get(clickPosition);
        } catch (Exception e) {
            courses = mlearn.getCourses().get(0);
        }

        // Nothing happens unless isLoginForResult returns true.
        if (LoginModel.isLoginForResult(getActivity())) {
            // Leave is checked before started, so a learner on leave only gets a message even on a
            // started product.
            if (mlearn.isAbsence()) {
                ToastUtils.showShort("正在请假中,好好休息,来日再战...");
            } else if (mlearn.isStarted()) {
                if (courses.isOffline()) {
                    ToastUtils.showShort("课程未上线 , 请稍后再试");
                } else {
                    if (courses.isCanPlay()) {
                        MyStudyListActivity.launch(getActivity(), courses, mlearn.getId(), mPosition);
                    } else {
                        ToastUtils.showShort(getString(R.string.zhike_course_no_support));
                    }
                }
            } else {
                activation(courses);
            }
        }
    }

    /**
     * 激活产品
     *
     * @param courses
     */
    private void activation(final Courses courses) {
        // Joins the course ids with commas and no trailing one: ids 3, 7, 9 give "3,7,9", and an
        // empty list gives an empty string.
        List<Courses> coursesList = mlearn.getCourses();
        String selects = "";
        for (int i = 0; i < coursesList.size(); i++) {
            if (i == coursesList.size() - 1)
                selects += coursesList.get(i).getCourseId();
            else
                selects = selects + coursesList.get(i).getCourseId() + ",";
        }
        RequestParams requestParams = new RequestParams();

        requestParams.add("token", SysaVanApplication.getToken());
        requestParams.add("srvPackId", mlearn.getServicePackId());
        requestParams.add("selects", selects);
        requestParams.add("productId", mlearn.getId());

        httpPut(UrlConfig.API_MOBILE_ACTIIVE, requestParams, new NetRequestCallBack<DataStatus>(DataStatus.class) {
            @Override
            public void success(DataStatus data) {
                // Shows the server message, then refreshes the product before opening the course.
                ToastUtils.showShort(data.getStatus().getMsg());
                upDateTime(courses);
            }

            // Parses the raw response itself. Code 10 logs the user out and the checks go on;
            // 10607 opens the main screen at index 2; other success codes reach success(); any
            // other code shows the server message. A parse failure shows the exception message.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.d(responseString);
                try {
                    DataStatus dataStatus = new Gson().fromJson(responseString, DataStatus.class);
                    if (dataStatus.getStatus().getCode() == 10) {
                        SysaVanApplication.logOut();
                    }
                    if (dataStatus.getStatus().getCode() == 10607) {
                        SSOpenActivity.getInstance().openMainActivity(context, 2);
                    } else {
                        if (Utilitys.isSuccessCode(dataStatus.getStatus().getCode())) {
                            Gson gson = new Gson();
                            DataStatus status = gson.fromJson(responseString, DataStatus.class);
                            success(status);
                        } else {
                            ToastUtils.showShort(dataStatus.getStatus().getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("服务器出错:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches all user products again with the token and takes the one at mPosition, so the server
     * must return them in the same order as when the pager was built. It then redraws the header
     * and opens the course if it is playable.
     */
    private void upDateTime(final Courses courses) {
        String url = UrlConfig.API_MOBILE_USER_PRODUCTS + "?token=" + SysaVanApplication.getToken();
        NetWorkTask.getInstance().httpGet(url, new NetRequestCallBack<Learn>(Learn.class) {
            @Override
            public void success(Learn data) {
                mlearn = data.getData().get(mPosition);
                initView();

                if (courses.isCanPlay()) {
                    MyStudyListActivity.launch(getActivity(), courses, mlearn.getId(), mPosition);
                } else {
                    ToastUtils.showShort(getString(R.string.zhike_course_no_support));
                }
            }
        });

    }
}
