/*
 * Shows a notice list built from three local stores. The first page puts the latest push messages
 * ahead of page 0 of the comment and star messages, and scrolling to the bottom appends the next
 * page of both. Pull-to-refresh asks AskAnswerMsgModel to poll, and its listener inserts new
 * messages at the top. All pages share one adapter and are redrawn with notifyDataSetChanged. The
 * listener is registered in onViewCreated and removed in onDestroy.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.dao.entity.CommitMsg;
import com.sysavan.zhike.dao.manager.CommitMsgDBManager;
import com.sysavan.zhike.dao.manager.GeTuiDBManager;
import com.sysavan.zhike.dao.manager.StarMsgDBManager;
import com.sysavan.zhike.listener.CommitMsgListener;
import com.sysavan.zhike.model.AskAnswerMsgModel;
import com.sysavan.zhike.ui.adapter.CommitMsgAdapter;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerViewOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class NotifyCommentFragment extends BaseFragment implements FamiliarRecyclerView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.mRecyclerView)
    protected FamiliarRecyclerView mRecyclerView;
    /**
     * Index of the last page loaded; loadFirstPage resets it to 0, and each bottom scroll
     * increments it before loading.
     */
    private int mPage = 0;
    private List<CommitMsg> mCommitMsgs;
    private CommitMsgAdapter msgAdapter;
    @InjectView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initData because page 0 wraps this list in the adapter.
        mCommitMsgs = new ArrayList<>();
        initActionBar();
        initData();
        setListener();
    }

    private void initActionBar() {
        setTitle("通知",
                new View.OnClickListener() { // titleleft click
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                }, null, R.mipmap.go_back, 0);
    }


    private void initData() {
        loadFirstPage();
    }

    private void setListener() {
        // The model keeps this listener until onDestroy unregisters it; new messages arrive
        // through addData.
        AskAnswerMsgModel.registMsgListener(new OnReciveMsgListener());
        mRecyclerView.setOnItemClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);//添加一个下拉刷新的回调监听
        //FamiliarRecyclerView滑动的监听绑定
        mRecyclerView.setOnScrollListener(new FamiliarRecyclerViewOnScrollListener(mRecyclerView.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onScrolledToBottom() {
                loadNextPage();
            }
        });
        registerForContextMenu(mRecyclerView);
    }


    //加载第一页的数据
    private void loadFirstPage() {
        mPage = 0;
        loadData(0);
    }

    //加载下一页数据
    private void loadNextPage() {
        // Pre-increment, so the first bottom scroll loads page 1 after the initial page 0.
        loadData(++mPage);
    }

    private void loadData(int page) {
        // Only page 0 creates and attaches the adapter, so later pages append to that same
        // adapter; push messages are added only on this page, ahead of the page-0 comment and star
        // messages.
        if (page == 0) {
            msgAdapter = new CommitMsgAdapter(getActivity(), mCommitMsgs);
            mRecyclerView.setAdapter(msgAdapter);
            // 个推的推送信息第一页显示
            List<CommitMsg> geTuiMsgs = GeTuiDBManager.getInstance().getLastestMsg();
            if (geTuiMsgs != null && geTuiMsgs.size() > 0) {
                msgAdapter.addAll(geTuiMsgs);
            }
        }

        // Both stores are queried with the same page number, so one page adds the comment messages
        // followed by the star messages; a null or empty result adds nothing.
        List<CommitMsg> commitMsgs = CommitMsgDBManager.getInstance().queryMsgByPage(page);
        if (commitMsgs != null && commitMsgs.size() > 0) {
            msgAdapter.addAll(commitMsgs);
        }

        List<CommitMsg> starMsgs = StarMsgDBManager.getInstance().queryMsgByPage(page);
        if (starMsgs != null && starMsgs.size() > 0) {
            msgAdapter.addAll(starMsgs);
        }
        msgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View itemView, int position) {
    }

    @Override
    public void onDestroy() {
        AskAnswerMsgModel.unRegistMsgListener();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The refresh spinner stays on until the listener reports addData or loadFail.
        AskAnswerMsgModel.loopData();
    }

    private class OnReciveMsgListener implements CommitMsgListener {

        @Override
        public void addData(List<CommitMsg> commitMsgs) {
            if (msgAdapter != null) {
                // New messages go to index 0 so they appear above the loaded pages; the spinner is
                // stopped only when the adapter exists.
                msgAdapter.addAll(0,commitMsgs);
                msgAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void loadFail() {
            // A failed poll only stops the refresh spinner.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
