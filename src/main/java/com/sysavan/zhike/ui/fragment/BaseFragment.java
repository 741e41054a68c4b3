/*
 * Base fragment that inflates the layout id a subclass supplies, injects its views, and hides and
 * wires the optional progress helper before returning the view. The activity saved in onAttach is
 * the context that several title helpers cast to BaseActivity, while other helpers go through
 * getActivity(). Each http* wrapper sends through the shared NetWorkTask singleton and keeps the
 * returned handle, so onDestroy can cancel the latest request after resetting injected views.
 * onResume and onPause report a page start and end to the analytics agent.
 */
package com.sysavan.zhike.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.widget.ProgressBarHelper;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        ProgressBarHelper.ProgressBarClickListener {
    /**
     * Holds only the most recent request, because each http* wrapper overwrites it; onDestroy
     * therefore cancels at most that one.
     */
    public RequestHandle httpHandler;
    /**
     * Null until onAttach runs; the context-based setTitle overloads, setTitleBg and httpDelete
     * all read it.
     */
    protected Context context;
    /**
     * Optional, so layouts without pb_helper leave this null; every use in these fragments checks
     * for null first.
     */
    @InjectView(R.id.pb_helper)
    @Optional
    protected ProgressBarHelper mPbHelper;

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
    }

    protected abstract int getContentViewResId();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }


    /**
     * Casts the host from getActivity(), so the host must be a BaseActivity; unlike upDateTitle,
     * nothing here catches a failed cast.
     */
    public void setTitle(String centerBtnName, View.OnClickListener centerListener,
                         View.OnClickListener rightListener, int replaceLeftBackBtn,
                         int replaceRightBackBtn) {
        ((BaseActivity) getActivity()).setTitle(centerBtnName, centerListener, rightListener,
                replaceLeftBackBtn, replaceRightBackBtn);
    }

    ;

    public void upDateTitle(String title) {
        // Any exception, such as a failed cast or a null activity when detached, is printed and
        // the title update is skipped.
        try {
            ((BaseActivity) getActivity()).upDateTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ;

    protected void httpGet(String url, ResponseHandlerInterface asyncHttpResponseHandler) {
        // Sends through the shared NetWorkTask instance and remembers the handle for cancellation
        // in onDestroy.
        httpHandler = NetWorkTask.getInstance().httpGet(url, asyncHttpResponseHandler);
    }

    protected void httpGet(String url, RequestParams params,
                           ResponseHandlerInterface asyncHttpResponseHandler) {
        httpHandler = NetWorkTask.getInstance().httpGet(url, params, asyncHttpResponseHandler);
    }

    protected void httpPost(String url, RequestParams params,
                            ResponseHandlerInterface asyncHttpResponseHandler) {
        httpHandler = NetWorkTask.getInstance().httpPost(url, params, asyncHttpResponseHandler);
    }

    protected void httpPut(String url, RequestParams params,
                           ResponseHandlerInterface asyncHttpResponseHandler) {
        httpHandler = NetWorkTask.getInstance().httpPut(url, params, asyncHttpResponseHandler);
    }

    protected void httpDelete(String url, RequestParams params,
                              ResponseHandlerInterface asyncHttpResponseHandler) {
        // The only wrapper that passes the saved context along to NetWorkTask.
        httpHandler =
                NetWorkTask.getInstance().httpDelete(context, url, params, asyncHttpResponseHandler);
    }

    protected void hideActionBar() {
        ((BaseActivity) getActivity()).hideActionBar();
    }

    /**
     * This overload and the ones below cast the context saved in onAttach rather than
     * getActivity(), so they need the fragment to be attached first.
     */
    public void setTitle(String titleName, String btnTitle, Class clz,
                         Intent intent) {
        ((BaseActivity) context).setTitle(titleName, btnTitle, clz, intent);
    }

    public void setTitle(String titleName, String btnTitle, View.OnClickListener rightClick,
                         int imgresource) {
        ((BaseActivity) context).setTitle(titleName, btnTitle, rightClick, imgresource);
    }

    public void setTitleBg(int color) {
        ((BaseActivity) context).setTitleBg(color);
    }

    /**
     * @Title: setTitle
     * @Description:(设置Title)
     */
    public void setTitle(String titleString) {
        ((BaseActivity) context).setTitle(titleString);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports the same page name; the matching onPageEnd call is in onPause.
        MobclickAgent.onPageStart("MainScreen"); //统计页面，"MainScreen"为页面名称
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root the view is not attached here and its root layout params are not taken
        // from the container; the fragment manager adds the returned view itself.
        View view = inflater.inflate(getContentViewResId(), null);
        // Must run before the null check below, since injection is what fills mPbHelper.
        ButterKnife.inject(this, view);
        if (mPbHelper != null) {
            // The helper starts hidden and calls back into this fragment, whose clickRefresh and
            // refreshLoginStatus are empty unless a subclass overrides them.
            mPbHelper.goneLoading();
            mPbHelper.setProgressBarClickListener(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected views; cancel(false) asks the request to stop without interrupting a
        // thread already running it.
        ButterKnife.reset(this);
        if (httpHandler != null) {
            httpHandler.cancel(false);
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 打印信息
     */
    public void LogI(String msg) {
        // Both log helpers use the same fixed tag, so their output can be filtered together.
        Log.i("SysaVan", msg);
    }

    /**
     * 打印信息
     */
    public void LogE(String msg) {
        Log.e("SysaVan", msg);
    }

    @Override
    public void clickRefresh() {
    }

    @Override
    public void refreshLoginStatus() {
    }
}
