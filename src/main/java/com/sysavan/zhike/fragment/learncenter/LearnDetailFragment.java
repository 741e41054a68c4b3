/*
 * Shows one purchased learning product and its course list, and decides what a course click does.
 * newInstance puts the product and its tab index in the arguments, and onCreate reads them back
 * into mlearn and mPosition. onViewCreated fills the header from mlearn and animates both progress
 * circles, while newAdapter fills the list from the product's courses. For a product not yet
 * activated, a row click sends an activation request, then refetches the product list, replaces
 * mlearn with the entry at mPosition and opens the course.
 */
package com.sysavan.zhike.fragment.learncenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.MainActivity;
import com.sysavan.zhike.activity.study.MyStudyListActivity;
import com.sysavan.zhike.activity.user.LoginActivity;
import com.sysavan.zhike.adapter.LearnDetailAdapter;
import com.sysavan.zhike.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.Courses;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.Learn;
import com.sysavan.zhike.fragment.BasePageListFragment;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.TimeUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.view.CircleProgressView;

import java.util.List;

public class LearnDetailFragment extends BasePageListFragment {
    Learn mlearn;
    /**
     * Index of this product in the server's product list. It picks the refreshed entry after
     * activation and is passed on to the study list screen.
     */
    int mPosition;

    @InjectView(R.id.tv_learn_title)
    TextView mTvLearnTitle;

    @InjectView(R.id.cv_recommand)
    CircleProgressView mCvRecommand;

    @InjectView(R.id.cv_my)
    CircleProgressView mCvMy;

    @InjectView(R.id.tv_progress)
    TextView mTvProgress;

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

    /**
     * putSerializable means Learn must be Serializable. onCreate reads both values back under the
     * same keys.
     */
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

        // Called with both flags false before initView and startAnimation. The rows come from
        // mlearn through newAdapter, and the paging hooks below supply no URL or response class.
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
     * A started product shows the comparison panel and any other product shows the not-activated
     * panel. The leave check runs afterwards so it overrides both, showing the not-activated panel
     * with a leave message.
     */
    private void initView() {
        //如果已激活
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
        // Truncates the fraction to a whole percent, so 0.456 shows 45%. startAnimation later
        // overwrites this text with the clamped value.
        mTvProgress.setText(String.valueOf((int) (mlearn.getProgress() * 100)) + "%");
        mTvLearnDetailTime.setText(TimeUtils.long2string(mlearn.getEndTime(), "yyyy-MM-dd"));

    }

    public void startAnimation() {
        int i = (int) (mlearn.getProgress() * 100);
        int k = (int) (mlearn.getMyprogress() * 100);

        // Set different value for one or more circle views.
        mCvRecommand.setValueAnimated(getPG(i));
        mTvProgress.setText(getPG(i) + "%");
        mCvMy.setValueAnimated(getPG(k));

    }

    /**
     * Clamps to a minimum of 1: 0 and negative values become 1, while 57 stays 57. A progress of
     * 0.004 therefore shows 1%.
     */
    public int getPG(int progress) {
        return progress <= 1 ? 1 : progress;
    }

    @Override
    protected SimpleBaseAdapter newAdapter() {

        return new LearnDetailAdapter(context, mlearn.getCourses());
    }

    @Override
    protected void processData(String response) {

    }

    @Override
    protected String getUrl(int page) {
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
    public void onListItemClick(AbsListView l, View v, int position, long id) {

        Courses courses;
        // Row positions map directly to course indexes; if the lookup throws, the first course is
        // used instead.
        try {
            courses = mlearn.getCourses().get(position);
        } catch (Exception e) {
            courses = mlearn.getCourses().get(0);
        }


        // Checks run in this order. A user who is not logged in is sent to login with request code
        // 1005. A product on leave only shows a message. A started product opens the course unless
        // it is offline or unplayable. Any other product is activated first.
        if (!SysaVanApplication.isLogin()) {
            LoginActivity.launch(getActivity(), 1005);
            ToastUtils.showShort("登陆失效,请重新登陆");
        } else if (mlearn.isAbsence()) {
            ToastUtils.showShort("正在请假中,好好休息,来日再战...");
        } else if (mlearn.isStarted()) {
            //如果课程处于下线则toast
            if (courses.isOffline()) {
                ToastUtils.showShort("课程未上线 , 请稍后再试");
                return;
            }

            if (courses.isCanPlay())
                MyStudyListActivity.launch(getActivity(), courses, mlearn.getId(), mPosition);
            else {
                ToastUtils.showShort(getString(R.string.zhike_course_no_support));
            }


        } else {

            // Reached only for a logged-in user whose product is neither on leave nor started; the
            // course opens after activation completes.
            activation(courses);


        }

    }


    private void activation(final Courses courses) {
        List<Courses> coursesList = mlearn.getCourses();


        // Joins every course id of the product with commas, so ids 3, 7 and 9 give "3,7,9". An
        // empty course list sends an empty string.
        String s = "";
        for (int i = 0; i < coursesList.size(); i++) {
            if (i == coursesList.size() - 1) {
                s += coursesList.get(i).getCourseId();
            } else {
                s += coursesList.get(i).getCourseId() + ",";
            }
        }

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        requestParams.addBodyParameter("srvPackId", mlearn.getServicePackId());
        requestParams.addBodyParameter("selects", s);
        requestParams.addBodyParameter("productId", mlearn.getId());

        // onSuccess is overridden to check the status code first. Code 10 logs the user out and
        // processing continues. Code 10607 launches MainActivity with 2. Other success codes
        // reparse the body and call success, and any other code shows the server message. Parse
        // errors are caught and shown as a toast carrying the exception message.
        httpPut(UrlConfig.API_MOBILE_ACTIIVE, requestParams, new MyRequestCallBack<DataStatus>(DataStatus.class) {
            @Override
            public void success(DataStatus data) {
                // The product list is refetched before the course opens, so mlearn and the header
                // reflect the activated state.
                ToastUtils.showShort(data.getStatus().getMsg());
                upDateTime(courses);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                LogUtils.d(responseInfo.result);
                try {
                    DataStatus dataStatus = new Gson().fromJson(responseInfo.result, DataStatus.class);
                    if (dataStatus.getStatus().getCode() == 10) {
                        SysaVanApplication.logOut();
                    }
                    if (dataStatus.getStatus().getCode() == 10607) {
                        MainActivity.launch(context, 2);
                    } else {
                        if (Utilitys.isSuccessCode(dataStatus.getStatus().getCode())) {
                            Gson gson = new Gson();
                            DataStatus data = gson.fromJson(responseInfo.result, DataStatus.class);
                            success(data);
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

    private void upDateTime(final Courses courses) {
        String url = UrlConfig.API_MOBILE_USER_PRODUCTS + "?token=" + SysaVanApplication.getUser_2().getData().getToken();
        // Zeroing the cache expiry and size before the GET keeps a cached product list from
        // answering, since the activation has just changed the server state.
        http.configCurrentHttpCacheExpiry(0);
        http.configHttpCacheSize(0);
        httpGet(url, new MyRequestCallBack<Learn>(Learn.class) {
            @Override
            public void success(Learn learn) {

                // Relies on the refreshed list keeping the same order, so the entry at mPosition
                // is this product. initView then redraws the header panels.
                mlearn = learn.getData().get(mPosition);
                initView();
                if (courses.isCanPlay())
                    MyStudyListActivity.launch(getActivity(), courses, mlearn.getId(), mPosition);
                else
                    ToastUtils.showShort(getString(R.string.zhike_course_no_support));
            }
        });

    }
}
