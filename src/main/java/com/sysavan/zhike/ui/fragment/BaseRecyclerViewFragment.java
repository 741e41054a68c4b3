/*
 * Paged list fragment over a FamiliarRecyclerView inside a SwipeRefreshLayout, both injected.
 * Pull-to-refresh and the helper's refresh click request page 0, and scrolling to the bottom
 * requests the next page only while isCanLoadMore is set and no load is in flight. loadData parses
 * the response straight into getResponseDataClass and passes the result to processData, which
 * fills items. Items then replace the adapter contents for page 0 or are appended otherwise, and a
 * short page turns load-more off.
 */
package com.sysavan.zhike.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.adapter.SimpleRecyclerviewAdapter;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerViewOnScrollListener;
import com.sysavan.zhike.utils.Utilitys;

import java.util.Collections;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public abstract class BaseRecyclerViewFragment<T> extends BaseFragment implements FamiliarRecyclerView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The response callbacks test isCancelled on whatever handle this field holds when they run.
     */
    RequestHandle mRequestHandle;
    @InjectView(R.id.mRecyclerView)
    protected FamiliarRecyclerView mRecyclerView;
    @InjectView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Starts at 1, but loadFirstPage sets it to 0, which is the first page these requests use.
     */
    public int mPage = 1;
    protected List items = Collections.emptyList();
    private SimpleRecyclerviewAdapter mAdapter;
    /**
     * Defaults to false, and in this class only setCanRefreshAndLoadMore sets it true, so scroll
     * loading stays off until a subclass enables it.
     */
    protected boolean isCanLoadMore;
    /**
     * Set when loadData starts and cleared on failure or on a successful parse, so scroll events
     * during a load do not start another one.
     */
    protected boolean isLoadMoreNow;
    /**
     * True while the latest load is page 0, so a success replaces the adapter contents instead of
     * appending.
     */
    private boolean isRefreshFromTop;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setOnItemClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = newAdapter();
        // newAdapter may return null; the recycler view then has no adapter, and getAdapter
        // returns null.
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        // The listener is built with the layout manager the recycler view has at this point.
        mRecyclerView.setOnScrollListener(new FamiliarRecyclerViewOnScrollListener(mRecyclerView.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onScrolledToBottom() {
                if (isCanLoadMore && !isLoadMoreNow) {
                    loadNextPage();
                }
            }
        });
        registerForContextMenu(mRecyclerView);
    }

    protected void loadNextPage() {
        // Incremented before the request; a failed request rolls the counter back so the next
        // scroll asks for the same page again.
        loadData(++mPage);
    }

    protected abstract String getUrl(int page);

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    protected void loadFirstPage() {
        mPage = 0;
        loadData(mPage);
    }

    public void loadData(final int page) {
        isRefreshFromTop = page == 0;
        isLoadMoreNow = true;
        LogUtils.d("httpGet------->" + getUrl(page));
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5000);
        client.addHeader("Cookie", Utilitys.getCookie());
        mRequestHandle = new NetWorkTask.Handle(client.get(getUrl(page), new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        if (!mRequestHandle.isCancelled()) {

                            if (mPbHelper != null) {
                                mPbHelper.showNetError();
                            }
                            // If page 4 fails while mPage is 4, mPage drops to 3 and the next
                            // scroll asks for 4 again; page 0 is never rolled back.
                            if (page > 0 && page == mPage) {
                                mPage = page - 1;
                            }
                            isLoadMoreNow = false;
                            setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        if (!mRequestHandle.isCancelled()) {
                            setRefreshing(false);
                            LogUtils.d(responseString);
                            Gson gson = new Gson();
                            try {
                                if (mPbHelper != null) {
                                    mPbHelper.goneLoading();
                                }
                                // Gson builds an instance of getResponseDataClass(), so that class
                                // must match T for this cast and processData to work.
                                T dataStatus = (T) gson.fromJson(responseString, getResponseDataClass());
                                processData(dataStatus);
                                if (isRefreshFromTop) {
                                    getAdapter().replaceAll(items);
                                } else {
                                    getAdapter().addAll(items);
                                }

                                // Fewer than 10 items ends paging: 7 items turns it off, while
                                // exactly 10 keeps it on.
                                if (items == null || items.isEmpty() || items.size() < 10) {
                                    isCanLoadMore = false;
                                }

                                isLoadMoreNow = false;
                            } catch (Exception e) {
                                if (mPbHelper != null) {
                                    mPbHelper.showNetError();
                                }
                                e.printStackTrace();
                            }
                        }
                    }
                }
        ));
    }

    public abstract Class getResponseDataClass();


    protected abstract void processData(T dataStatus);

    public void setRefreshing(boolean isRefreshing) {
        // Checks for null because ButterKnife's reset clears this field in onDestroy.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    public SimpleRecyclerviewAdapter getAdapter() {
        return mAdapter;
    }

    protected abstract SimpleRecyclerviewAdapter newAdapter();

    protected void setCanRefreshAndLoadMore(boolean isCanRefresh, boolean isCanLoadMore) {
        mSwipeRefreshLayout.setEnabled(isCanRefresh);
        // Takes effect at the next bottom-scroll event, which checks this flag.
        this.isCanLoadMore = isCanLoadMore;
    }


    public int getFirstVisiblePosition() {
        // Returns 0 when the view has been cleared.
        return mRecyclerView != null ? mRecyclerView.getFirstVisiblePosition() : 0;
    }

    @Override
    public void clickRefresh() {
        loadFirstPage();
    }

}
