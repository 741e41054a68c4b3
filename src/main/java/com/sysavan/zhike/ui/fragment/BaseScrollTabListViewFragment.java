/*
 * Reads a page position and a header height from the fragment arguments, then uses them to give a
 * ListView a blank header of that height so its rows start below a header shared across tab pages.
 * Scroll events go out to the registered ScrollTabHolder tagged with mPosition: through the
 * OnScroll listener, and also through a touch listener when BaseScorllTabActivity.NEEDS_PROXY is
 * set. The holder can push a position back through adjustScroll to keep the pages in line.
 * onCreate must run before initScroll, and setScrollTabHolder must be called before scrolling or
 * the events are dropped.
 */
package com.sysavan.zhike.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.BaseScorllTabActivity;
import com.sysavan.zhike.ui.interfaces.ScrollTabHolder;

/**
 * 滚动控件的布局
 * 
 */
public abstract class BaseScrollTabListViewFragment extends BaseFragment implements ScrollTabHolder {
    /**
     * Argument key for the page index; if it is missing, mPosition stays -1 and initScroll adds
     * neither the header nor the touch proxy.
     */
    public static String ASK_POSITION = "positionm";
    /**
     * 位置标记
     */
    protected int mPosition = -1;

    /**
     * 滚动接口
     */
    protected ScrollTabHolder mScrollTabHolder;

    /**
     * 头部占位高度
     */
    protected int height;

    /**
     * 滚动控件
     */
    public ListView mlistView;

    private View header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() can be null when the fragment was built without a Bundle; the catch then
        // falls back to position -1 and height 0.
        try {
            mPosition = getArguments().getInt(ASK_POSITION, -1);
            height = getArguments().getInt("height", 0);
        } catch (Exception e) {
            mPosition = -1;
            height = 0;
        }
    }

    /**
     * Stores listView only when a position was passed, so adjustScroll does nothing for fragments
     * created without ASK_POSITION.
     */
    public void initScroll(final ListView listView) {
        if (mPosition != -1) {// 传递了ASK_POSITION才会添加顶部间距
            this.mlistView = listView;
            header = View.inflate(context, R.layout.view_header_placeholder, null);
            // The top padding makes the placeholder exactly height pixels tall; for example,
            // height 200 puts a 200px blank row at list index 0.
            header.setPadding(0, height, 0, 0);
            listView.addHeaderView(header);


            // Reports zero counts on every touch so the holder learns which page is being dragged;
            // returning false lets the list still handle the touch.
            if (BaseScorllTabActivity.NEEDS_PROXY) {
                listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (mScrollTabHolder != null) {
                            mScrollTabHolder.onScroll(listView, 0, 0, 0, mPosition);
                        }
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        this.mScrollTabHolder = scrollTabHolder;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        if (mlistView != null) {
            // A zero request while row 1 or later is already at the top means the header is fully
            // scrolled away, so the list is left alone; otherwise row 1, the first row after the
            // placeholder, is placed scrollHeight pixels below the list top.
            if (scrollHeight == 0 && mlistView.getFirstVisiblePosition() >= 1) {

            } else {
                mlistView.setSelectionFromTop(1, scrollHeight);
            }
        }
    }

    /**
     * 滚动控制
     */
    public class OnScroll implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Works only after a subclass sets an instance as the list's scroll listener;
            // mPosition is added so the holder knows which page moved.
            if (mScrollTabHolder != null) {
                mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
            }
        }
    }
}
