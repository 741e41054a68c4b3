/*
 * Hosts the learning center as a pager with one page per purchased product. loadData checks login
 * and fetches the user's products. When any exist, it stores them in mLearn before creating the
 * pager adapter, so geFragment can build a LearnDetailFragment for each index. An empty list shows
 * the empty layout, whose button opens the main screen. A network failure shows the error state,
 * and clickRefresh reruns loadData.
 */
package com.sysavan.zhike.fragment.learncenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.MainActivity;
import com.sysavan.zhike.activity.user.LoginActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.Learn;
import com.sysavan.zhike.fragment.TabPageFragment;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.view.CirclePageIndicator;

public class LearnFragment extends TabPageFragment {

    public static final String IS_REFRASH_LEARN = "isrefrashlearn";

    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;

    @InjectView(R.id.btn_study)
    Button mBtnStudy;

    @InjectView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    Learn mLearn;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_learn;
    }


    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {


        // The click listener is attached before the first load, so the empty-state button works as
        // soon as the empty layout appears.
        initEvent();
        hideActionBar();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initEvent() {
        mBtnStudy.setOnClickListener(this);
    }

    private void loadData() {

        mRlEmpty.setVisibility(View.GONE);
        // The loading view is shown before the login check. When the user is not logged in, the
        // login screen opens with request code 1004 and no request is sent.
        mPbHelper.showLoading();
        if (!SysaVanApplication.isLogin()) {
            LoginActivity.launch(getActivity(), 1004);
            return;
        }

        String url = UrlConfig.API_MOBILE_USER_PRODUCTS + "?token=" + SysaVanApplication.getUser_2().getData().getToken();
        httpGet(url, new MyRequestCallBack<Learn>(Learn.class) {
            @Override
            public void success(Learn learn) {
                int dataisze = learn.getData().size();
                if (dataisze != 0) {

                    //根据返回数据定义title
                    String[] ss = new String[dataisze];
                    // mLearn must be set before the adapter is attached, because geFragment reads
                    // mLearn.getData() when pages are created. The ss array has one slot per
                    // product, all null.
                    mLearn = learn;
                    adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
                    mPager.setAdapter(adapter);
                    mTabs.setViewPager(mPager);
                    setTitle(ss);

                    mIndicator.setViewPager(mPager);
                    // Opens the page given by the launching intent's "lposition" extra, or the
                    // first product when the extra is absent.
                    mPager.setCurrentItem(getActivity().getIntent().getIntExtra("lposition", 0));
                    mRlEmpty.setVisibility(View.GONE);
                } else {
                    mRlEmpty.setVisibility(View.VISIBLE);
                }
                mPbHelper.goneLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mPbHelper.goneLoading();
                // Status code 10 logs the user out and opens login with code 1005. The response is
                // still passed to the base handler afterwards.
                DataStatus dataStatus = new Gson().fromJson(responseInfo.result, DataStatus.class);
                if (dataStatus.getStatus().getCode() == 10) {
                    SysaVanApplication.logOut();
                    LoginActivity.launch(getActivity(), 1005);
                }

                super.onSuccess(responseInfo);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                // Shows the network-error state after the base failure handling.
                mPbHelper.showNetError();
            }
        });

    }

    @Override
    protected Fragment geFragment(int position) {

        // Passes the index as well, so the detail page can pick the same product again after
        // refetching the list.
        return LearnDetailFragment.newInstance(mLearn.getData().get(position), position);
    }

    @Override
    public String[] getTitles() {

        return new String[]{
                ""
        };
    }


    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_study:
                // The empty-state study button launches MainActivity with argument 1.
                MainActivity.launch(context, 1);
                break;
        }
    }

    @Override
    public void clickRefresh() {
        loadData();
    }
}
