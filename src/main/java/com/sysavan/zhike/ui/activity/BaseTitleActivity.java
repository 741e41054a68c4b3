/*
 * Builds a screen from one shared title layout, placing a view supplied by the subclass inside its
 * content container and using the toolbar as the support action bar. It also offers helpers for a
 * custom title bar and for a loading, error or no-data overlay. onCreate runs in a fixed order: it
 * finds the overlay, calls initDataFromFront, then addView, which attaches onCreateContentView's
 * result and calls initDataForActivity and setViewListener. Only after those hooks does it set up
 * the toolbar. Every setTitle overload ends in the five-argument form, which installs the custom
 * title view that setTitleTextColor and setTitleBg later read.
 */
package com.sysavan.zhike.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.widget.ProgressBarHelper;

public abstract class BaseTitleActivity extends ObjectActivity {

    /**
     * Assigned only at the end of onCreate, so both are still null while the subclass hooks run,
     * and mToolbar stays null if the layout has no R.id.toolbar.
     */
    protected Toolbar mToolbar;
    protected ActionBar mActionBar;

    /**
     * Looked up only when onCreateContentView returns a view, so it stays null otherwise.
     */
    private RelativeLayout contentLayout;

    protected View contentView;

    /**
     * Found before any subclass hook runs, so the overlay methods and setPlcListener can be called
     * from inside those hooks.
     */
    private ProgressBarHelper progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title_layout);

        progressBar = (ProgressBarHelper) findViewById(R.id.pb_helper);

        // The intent data is read before the content view is built, so onCreateContentView can
        // depend on it.
        initDataFromFront();
        addView();
        // ActionBar初始化设置
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            mActionBar = getSupportActionBar();
            if (mActionBar != null) {
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setDisplayShowHomeEnabled(true);
                mActionBar.setDisplayShowTitleEnabled(true);
                mActionBar.setDisplayUseLogoEnabled(false);
                mActionBar.setHomeButtonEnabled(true);
                mActionBar.setDisplayShowCustomEnabled(true);
                mActionBar.setHomeAsUpIndicator(R.mipmap.back);
            }
        }

    }

    private void addView() {
        // A null result means nothing is attached, but initDataForActivity and setViewListener
        // still run below.
        contentView = onCreateContentView();
        if (contentView != null) {
            contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
            // MATCH_PARENT in both directions makes the subclass view fill the whole content
            // container.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentLayout.addView(contentView, lp);
        }
        // Runs after the content view is attached, so its children can be looked up here;
        // setViewListener follows this step.
        initDataForActivity();
        setViewListener();
    }

    public void setPlcListener(ProgressBarHelper.ProgressBarClickListener listener) {
        progressBar.setProgressBarClickListener(listener);
    }

    public void hideActionBar() {
        getSupportActionBar().hide();
    }
    
    /**
     * Shows only the title: both listeners are null and both images are 0.
     */
    public void setTitle(String title) {
        setTitle(title, null, null, 0, 0);
    }
    
    /**
     * Sets the left icon and its click handler; the right icon is left empty and has no listener.
     */
    public void setTitle(String title, View.OnClickListener leftClick, int leftImg) {
        setTitle(title, leftClick, null, leftImg, 0);
    }
    
    /**
     * colorId goes straight to setBackgroundColor, so it must be a color value rather than a color
     * resource id.
     */
    public void setTitleBg(int colorId){
        View view = this.getSupportActionBar().getCustomView();
        if(view!=null){
            view.setBackgroundColor(colorId);
        }
        if(mToolbar != null){
            mToolbar.setBackgroundColor(colorId);
        }
    }

    /**
     * * 设置toorbar的标题
     * @param title
     * @param leftClick 左边view的点击事件
     * @param rightClick 右边view的点击事件 可写 null
     * @param leftImg 左边图片 若无可写 0
     * @param rightImg 右边图片 若无则不显示 可写 0
     */
    public void setTitle(String title, View.OnClickListener leftClick, View.OnClickListener rightClick, int leftImg, int rightImg) {
        // If there is no support action bar, the call does nothing.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // Replaces every display option set in onCreate with custom-view-only, so the default
            // title and up arrow are hidden.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);// 只显示自定义布局
            actionBar.setDisplayShowCustomEnabled(true);
            // Each call inflates a new custom view, so a text color or background applied to the
            // previous one is lost.
            actionBar.setCustomView(R.layout.toorbar_back_right_imgeview);// 设置自定义布局

            TextView tvTitle = (TextView) actionBar.getCustomView().findViewById(R.id.tv_tbb_title);
            ImageView ivLeft = (ImageView) actionBar.getCustomView().findViewById(R.id.iv_back);
            ImageView ivRight = (ImageView) actionBar.getCustomView().findViewById(R.id.iv_right);
            ivLeft.setOnClickListener(leftClick);
            ivRight.setOnClickListener(rightClick);
            // A resource id of 0 leaves the ImageView with no image, which is how a missing icon
            // is expressed.
            ivLeft.setImageResource(leftImg);
            ivRight.setImageResource(rightImg);
            tvTitle.setText(title);
        }
    }

    public void setTitleTextColor(int color) {
        // Reads the custom view that setTitle installed, so it must be called after setTitle, and
        // any later setTitle call resets the color.
        TextView tvTitle = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_title);
        tvTitle.setTextColor(color);
    }

    /**
     * 显示正在加载
     */
    public void showDataLoading() {
        progressBar.showLoading();
    }

    /**
     * 显示网络错误
     */
    public void showDataLoadError() {
        progressBar.showNetError();
    }

    /**
     * 显示没有数据
     */
    public void showNoData() {
        progressBar.showNoData();
    }

    /**
     * 去掉加载
     */
    public void goneDataLoading() {
        progressBar.goneLoading();
    }

    /**
     * Returning null is allowed and leaves the content container empty.
     */
    protected abstract View onCreateContentView();

    /**
     * 在设置contentView前初始化外部传来的数据
     */
    protected abstract void initDataFromFront();

    /**
     * 在设置contentView后初始化Activity
     */
    protected abstract void initDataForActivity();

    /**
     * 监听器
     */
    protected abstract void setViewListener();

}
