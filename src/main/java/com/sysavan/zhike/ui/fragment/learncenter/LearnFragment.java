/*
 * Learning-center screen. After a login check it fetches the user's products with the session
 * token and builds one pager page per product, each a LearnDetailFragment given that product and
 * its index. An empty list shows the empty panel, whose button opens the main screen at index 1. A
 * network failure shows the error state, and clickRefresh repeats the load. mLearn is set only
 * when data arrives, and pages are built from it afterwards.
 */
package com.sysavan.zhike.ui.fragment.learncenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.Learn;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.ui.fragment.TabPageFragment;
import com.sysavan.zhike.ui.widget.CirclePageIndicator;
import com.sysavan.zhike.utils.SSOpenActivity;

import cz.msebera.android.httpclient.Header;

/**
 * 学习中心
 */
public class LearnFragment extends TabPageFragment {
    public static final String IS_REFRASH_LEARN = "isrefrashlearn";

    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @InjectView(R.id.btn_study)
    Button mBtnStudy;
    @InjectView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    Learn mLearn;

    /**
     * Runs setup once the content view exists: the button listener, then the hidden action bar,
     * then the first load.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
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

    /**
     * Hides the empty panel and shows loading before the login check, so each refresh starts from
     * the same state.
     */
    private void loadData() {
        mRlEmpty.setVisibility(View.GONE);
        mPbHelper.showLoading();
        if (LoginModel.isLoginForResult(getActivity())) {
            String url = UrlConfig.API_MOBILE_USER_PRODUCTS + "?token=" + SysaVanApplication.getToken();
            httpGet(url, new NetRequestCallBack<Learn>(Learn.class) {
                @Override
                public void success(Learn data) {
                    int dataSize = data.getData().size();
                    if (dataSize != 0) {
                        // The titles array has dataSize slots, all left null, and is passed to
                        // setTitle as is.
                        String[] titles = new String[dataSize];
                        mLearn = data;
                        // A new adapter is built on every load so that the pager, tabs and
                        // indicator all point at the new pages. The page first selected comes from
                        // the launching intent's lposition extra, default 0.
                        adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
                        mPager.setAdapter(adapter);
                        mTabs.setViewPager(mPager);
                        setTitle(titles);
                        mIndicator.setViewPager(mPager);
                        mPager.setCurrentItem(getActivity().getIntent().getIntExtra("lposition", 0));
                        mRlEmpty.setVisibility(View.GONE);
                    } else {
                        //没有数据
                        mRlEmpty.setVisibility(View.VISIBLE);
                    }
                    mPbHelper.goneLoading();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    mPbHelper.goneLoading();
                    DataStatus status;
                    try {
                        status = new Gson().fromJson(responseString, DataStatus.class);
                    } catch (IllegalStateException e) {
                        responseString = responseString.replace("status", "rstatus").replaceFirst("rstatus", "status");
                        status = new Gson().fromJson(responseString, DataStatus.class);
                    }
                    if (status.getStatus().getCode() == 10) {
                        SysaVanApplication.logOut();
                        SSOpenActivity.openLoginActForResult(context);
                    }
                    super.onSuccess(statusCode, headers, responseString);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                    super.onFailure(statusCode, headers, responseString, error);
                    mPbHelper.showNetError();
                }

            });
        }
    }

    /**
     * Builds the page for a pager position from the product at that index and passes the index on,
     * for use in later refreshes.
     */
    @Override
    protected Fragment geFragment(int clickPosition) {
        return LearnDetailFragment.newInstance(mLearn.getData().get(clickPosition), clickPosition);
    }

    @Override
    public String[] getTitles() {
        return new String[]{""};
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_learn;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_study:
                SSOpenActivity.getInstance().openMainActivity(context, 1);
                break;
        }
    }

    @Override
    public void clickRefresh() {
        loadData();
    }
}
