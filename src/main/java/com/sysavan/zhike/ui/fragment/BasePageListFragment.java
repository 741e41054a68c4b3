/*
 * Paged list fragment over a LoadMoreListView inside a SwipeRefreshLayout. Pull-to-refresh and the
 * helper's refresh click call loadFirstPage for page 0, and reaching the list bottom calls
 * loadNextPage for mPage + 1. loadData sends a cookie-bearing GET, checks the status envelope,
 * lets the subclass's processData fill items, then replaces the adapter contents for page 0 or
 * appends them otherwise. Load-more is turned off once a page returns fewer than 10 items or the
 * URL has no pageNum parameter. A one-shot 3-second timer re-requests page 0 if the loading wheel
 * is still visible.
 */
package com.sysavan.zhike.ui.fragment;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.ui.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.ui.widget.LoadMoreListView;
import com.sysavan.zhike.ui.widget.loadingview.LoadingView;
import com.sysavan.zhike.utils.ListViewUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import cz.msebera.android.httpclient.Header;

public abstract class BasePageListFragment<T> extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, LoadMoreListView.OnLoadMoreListener {
    /**
     * Looked up by id in onViewCreated rather than injected, and nulled in onDestroyView, which is
     * why the response callbacks check it for null.
     */
    protected LoadMoreListView mListView;

    @InjectView(R.id.progress_wheel)
    protected LoadingView mMProgressWheel;
    /**
     * The response callbacks test isCancelled on whatever handle this field holds when they run;
     * onDestroyView cancels it so late results are dropped.
     */
    RequestHandle mRequestHandle;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Last state passed to setListShown; onDestroyView resets it to false.
     */
    private boolean listShown;
    /**
     * True while the latest load is page 0, so a success replaces the adapter contents instead of
     * appending.
     */
    private boolean isRefreshFromTop;
    private SimpleBaseAdapter mAdapter;
    /**
     * Page of the latest request: loadFirstPage sets 0 and loadNextPage increments it before
     * sending.
     */
    protected int mPage = 1;
    /**
     * Written by the subclass in processData; loadData reads it right afterwards to fill the
     * adapter.
     */
    protected List items = Collections.emptyList();

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // The layout must contain swipe_view and loadmore_lv; the default swiperefresh_lv layout
        // supplies both.
        mSwipeLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_view);
        mListView = (LoadMoreListView) contentView.findViewById(R.id.loadmore_lv);
        // Runs before setAdapter, so subclasses can add header or footer views while the list has
        // no adapter yet.
        addHeaderFooter();
        mSwipeLayout.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
        mSwipeLayout.setColorScheme(android.R.color.darker_gray,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick((AbsListView) parent, view, position, id);
            }
        });
        // Created once per view; getAdapter returns this instance for the replace and append
        // calls.
        mAdapter = newAdapter();
        mListView.setAdapter(mAdapter);
        registerForContextMenu(mListView);
    }

    protected void addHeaderFooter() {

    }

    public void setListviewAnimation() {
        AnimationSet set = new AnimationSet(false);
        Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(500);
        set.addAnimation(alphaAnimation);
        // The four-float constructor takes pixel offsets, so each row slides from (1, 10) to (13,
        // 50) while fading in.
        Animation translateAnimation = new TranslateAnimation(1, 13, 10, 50);
        translateAnimation.setDuration(500);
        set.addAnimation(translateAnimation);
        // A delay of 1 staggers rows by one full duration: with 500 ms, the third row starts at
        // 1000 ms.
        LayoutAnimationController controller = new LayoutAnimationController(set, 1);
        mListView.setLayoutAnimation(controller);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void loadData(final int page) {
        // The retry timer in loadFirstPage checks this visibility to decide whether the request is
        // still pending.
        mMProgressWheel.setVisibility(View.VISIBLE);
        // Stored in a field because the callbacks need it after this method returns.
        isRefreshFromTop = page == 0;
        LogUtils.d("httpGet------->" + getUrl(page));
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        client.addHeader("Cookie", Utilitys.getCookie());
        mRequestHandle = new NetWorkTask.Handle(client.get(getUrl(page), new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        if (!mRequestHandle.isCancelled()) {
                            // Rolls back only when the failed page is still the latest and not
                            // page 0: if page 3 fails with mPage at 3, mPage becomes 2, so the
                            // next load-more asks for page 3 again.
                            if (page != 0 && page == mPage) {
                                mPage--;
                            }
                            if (mListView != null) {
                                mListView.onLoadMoreComplete();
                            }
                            if (mPbHelper != null) {
                                mPbHelper.showNetError();
                            }
                            mMProgressWheel.setVisibility(View.GONE);
                            setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        if (!mRequestHandle.isCancelled()) {
                            mMProgressWheel.setVisibility(View.GONE);
                            setRefreshing(false);
                            LogUtils.d(responseString);
                            Gson gson = new Gson();
                            // The envelope is parsed only to read the status; processData gets the
                            // raw string and parses its own payload.
                            DataStatus dataStatus = gson.fromJson(responseString, DataStatus.class);
                            // On a non-success code the server message is toasted and the method
                            // returns without touching items or the adapter.
                            if (!Utilitys.isSuccessCode(dataStatus.getStatus().getCode())) {
                                ToastUtils.showShort(dataStatus.getStatus().getMsg());
                                if (mPbHelper != null) {
                                    mPbHelper.showNetError();
                                }
                                if (mListView != null) {
                                    mListView.onLoadMoreComplete();
                                }
                                return;
                            }
                            if (mPbHelper != null) {
                                mPbHelper.goneLoading();
                            }
                            processData(responseString);
                            if (isRefreshFromTop) {
                                getAdapter().replaceAll(items);
                                showList();
                            } else {
                                getAdapter().addAll(items);
                            }
                            // A short page ends paging: 7 items disables load-more, while exactly
                            // 10 keeps it on. A URL without pageNum is treated as unpaged.
                            if ((items.isEmpty() || items.size() < 10
                                    || getUrl(page).lastIndexOf("pageNum") < 0)
                                    && mListView != null) {
                                mListView.setCanLoadMore(false);
                            }
                            if (mListView != null) {
                                // Clears the list's loading state so a later scroll to the bottom
                                // can trigger another onLoadMore.
                                mListView.onLoadMoreComplete();
                            }
                        }
                    }
                }
        ));
    }

    protected void loadNextPage() {
        // Incremented before the request so the failure callback can compare the failed page with
        // mPage.
        mPage++;
        loadData(mPage);
    }

    protected void loadFirstPage() {
        if (mListView != null) {
            // Re-enables load-more, which a short previous page may have turned off, and restarts
            // at page 0.
            mListView.setCanLoadMore(true);
            mPage = 0;
            loadData(mPage);
            // After 3000 ms, on the timer's thread, a wheel still visible means no response has
            // arrived, so page 0 is requested again on the UI thread.
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    if (mMProgressWheel == null
                            || mMProgressWheel.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (mMProgressWheel != null) {
                                mMProgressWheel.setVisibility(View.GONE);
                                mPage = 0;
                                // This calls loadData directly rather than loadFirstPage, so no
                                // further timer is scheduled and there is at most one retry.
                                loadData(mPage);
                            }
                        }
                    });
                }
            };
            timer.schedule(task, 3000);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void loadFirstPageAndScrollToTop() {
        // Scrolls first, then reloads, so the replaced contents are shown from the top.
        ListViewUtils.smoothScrollListViewToTop(mListView);
        loadFirstPage();
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    protected abstract String getUrl(int page);

    protected abstract SimpleBaseAdapter newAdapter();

    protected SimpleBaseAdapter getAdapter() {
        return mAdapter;
    }

    protected abstract Class getResponseDataClass();

    protected abstract void processData(String data);

    public abstract void onListItemClick(AbsListView l, View v, int position,
                                         long id);

    protected void showOtherView() {

    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    protected boolean isUsable() {
        return getActivity() != null;
    }

    protected void showList() {
        // Passes isResumed() as the animate flag, so a fragment that is not resumed gets false.
        setListShown(true, isResumed());
    }

    public BasePageListFragment<T> setListShown(boolean shown, boolean animate) {
        if (!isUsable()) {
            return this;
        }
        // On a repeated call with shown true, an empty adapter hides the list; otherwise the list
        // is made visible. The first call after view creation takes the change branch instead, so
        // an empty list stays visible then.
        if (shown == listShown) {
            if (shown) {
                if (getAdapter().getCount() == 0) {
                    hide(mListView).showNoData();
                } else if (mListView != null) {
                    show(mListView);
                }
            }
            return this;
        }
        // Records the new state; showOtherView runs only when the list turns visible with at least
        // one row.
        listShown = shown;
        if (shown) {
            if (getAdapter().getCount() != 0) {
                showOtherView();
            }
        }
        return this;
    }

    private BasePageListFragment<T> fadeIn(View view, boolean animate) {
        if (view != null) {
            if (animate) {
                // Plays the platform fade_in animation when asked to; otherwise any running
                // animation is cleared.
                view
                        .startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                android.R.anim.fade_in));
            } else {
                view.clearAnimation();
            }
        }
        return this;
    }

    private BasePageListFragment<T> hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    private BasePageListFragment<T> show(View view) {
        view.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * These return this so they can chain after hide(), as in hide(mListView).showNoData().
     */
    private BasePageListFragment<T> showNoData() {
        return this;
    }

    private BasePageListFragment<T> showNetError() {
        return this;
    }

    private BasePageListFragment<T> showLoading() {
        return this;
    }

    private void setRefreshing(boolean isRefreshing) {
        // Needs onViewCreated to have set mSwipeLayout first.
        mSwipeLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void onDestroyView() {
        // Resetting here makes the first showList after the view is recreated take the change
        // branch again.
        listShown = false;
        mListView = null;
        if (mRequestHandle != null) {
            // Cancelling makes the pending callbacks skip their work, since mListView is already
            // null.
            mRequestHandle.cancel(false);
        }
        super.onDestroyView();
    }

    protected void setCanRefreshAndLoadMore(boolean isCanRefresh, boolean isCanLoadMore) {
        // Needs the views from onViewCreated; load-more can be re-enabled later by loadFirstPage.
        mSwipeLayout.setEnabled(isCanRefresh);
        mListView.setCanLoadMore(isCanLoadMore);
    }

    @Override
    protected int getContentViewResId() {
        // Layout that must contain swipe_view, loadmore_lv and the required progress_wheel.
        return R.layout.swiperefresh_lv;
    }

    @Override
    public void clickRefresh() {
        // The progress helper's refresh click restarts paging from page 0.
        loadFirstPage();
    }

    @Override
    public void refreshLoginStatus() {

    }

}
