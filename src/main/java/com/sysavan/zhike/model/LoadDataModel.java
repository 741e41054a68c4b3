/*
 * Loads list data page by page over HTTP and passes each raw response string to a
 * LoadDataListener. loadFirstPage cancels any pending request, resets the page to 0 and blocks
 * loadNextPage until a first page succeeds. Each successful response advances mPage. Responses
 * from a cancelled request are ignored, so a stale reply cannot change the paging state.
 */
package com.sysavan.zhike.model;

import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.listener.LoadDataListener;
import com.sysavan.zhike.utils.Utilitys;

import cz.msebera.android.httpclient.Header;

/**
 * Listview 通用加载List<T>数据,支持翻页和不带翻页
 * 
 */
public class LoadDataModel {

    /**
     * 数据加载结果回调
     */
    private LoadDataListener loadDataListener;

    // 是否实时加载中
    private boolean isLoadMoreNow = false;
    // 当前页数
    private int mPage = 0;
    /**
     * Set by loadFirstPage and cleared only by a successful response. A failed first page keeps
     * loadNextPage blocked until loadFirstPage is called again.
     */
    private boolean isRefreshFromTop;
    private RequestHandle mRequestHandle;
    protected boolean isCanLoadMore;

    public LoadDataModel(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    /**
     * 加载第一页列表数据
     * 
     * @param url
     */
    public void loadFirstPage(String url) {
        if (mRequestHandle != null) {
            mRequestHandle.cancel(true);
        }
        this.mPage = 0;
        this.isRefreshFromTop = true;
        String nextPageUrl = getLoadUrl(url, mPage);
        loadData(nextPageUrl);
    }

    /**
     * 加载下一页
     * 
     * @param url
     */
    public void loadNextPage(String url) {

        // 正在加载或第一页刷新时，不加载下一页
        if (isLoadMoreNow || isRefreshFromTop) {
            return;
        }
        // 根据是否加载分页获取URL
        String nextPageUrl = getLoadUrl(url, mPage);
        loadData(nextPageUrl);
    }

    /**
     * 网络加载列表数据
     * 
     * @param nextPageUrl
     */
    private void loadData(String nextPageUrl) {
        isLoadMoreNow = true;
        LogUtils.d("httpGet------->" + nextPageUrl);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5 * 1000);
        client.addHeader("Cookie", Utilitys.getCookie());
        // Each request uses a new client with a 5-second timeout and the stored cookie header.
        mRequestHandle = new NetWorkTask.Handle(client.get(nextPageUrl, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                // Only isLoadMoreNow is reset on failure. mPage is unchanged, so the next
                // loadNextPage retries the same page.
                if (!mRequestHandle.isCancelled()) {
                    isLoadMoreNow = false;
                }
            }
            
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!mRequestHandle.isCancelled()) {
                    // The page advances only after a response arrives. After the first page (0),
                    // the next call requests page 1.
                    mPage++;
                    isRefreshFromTop = false;
                    isLoadMoreNow = false;
                    loadDataListener.loadSuccess(responseString);
                    LogUtils.d(responseString);
                }
            }

            
        }));
    }

    /**
     * 根据是否加载分页获取URL
     * 
     * @return
     */
    private String getLoadUrl(String url, int page) {
        if (isCanLoadMore) {
            // 分页参数
            String dataPaging = String.format("&page=%1$s&page_size=10", page);
            return url + dataPaging;
        }
        return url;
    }

    /**
     * 是否可以加载分页
     * 
     * @param canLoadMore
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.isCanLoadMore = canLoadMore;
    }

}
