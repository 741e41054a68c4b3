/*
 * Base class for activities. onCreate inflates the subclass's layout and binds views with
 * ButterKnife. When that layout has a toolbar view, onCreate installs it as the support action bar
 * with an up arrow. The network helpers send requests through the shared NetWorkTask and keep the
 * last RequestHandle. The setTitle and initCustomActionBar overloads swap in a custom title-bar
 * layout and wire up its back image, title and right-hand text. Some of them fill tvRightTitle or
 * mTvTitle and others read those fields, so the order of calls matters.
 */
package com.sysavan.zhike.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.http.NetWorkTask;

/**
 * 一些共用属性
 *
 */
public abstract class BaseActivity extends ObjectActivity implements View.OnClickListener {

    /**
     * Stays null when the layout has no toolbar view, and mActionBar then stays null too.
     */
    protected Toolbar mToolbar;
    /**
     * Assigned only in onCreate. The two- and three-argument initCustomActionBar do nothing while
     * it is null, whereas the five-argument forms fetch the action bar again.
     */
    protected ActionBar mActionBar;
    /**
     * Assigned only by the five-argument image setTitle; upDateTitle depends on it.
     */
    private TextView mTvTitle;

    /**
     * Holds only the most recent request started through the helpers below; each new request
     * replaces it.
     */
    public RequestHandle httpHandler;

    /**
     * Inflated in onCreate before view injection, so the layout must contain every view the
     * subclass injects.
     */
    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());

        // Injection comes after setContentView so that the views being bound already exist.
        ButterKnife.inject(this);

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
                mActionBar.setHomeAsUpIndicator(R.drawable.back_black_btn_bg);
            }
        }
    }

    /**
     * Empty so that subclasses handle only the clicks they register.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * 网络请求
     *
     * @param url
     */
    protected void httpGet(String url, ResponseHandlerInterface responseHandler) {
        httpHandler = NetWorkTask.getInstance().httpGet(url, responseHandler);
    }

    protected void httpGet(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        httpHandler = NetWorkTask.getInstance().httpGet(url, params, responseHandler);
    }

    protected void httpPost(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        httpHandler = NetWorkTask.getInstance().httpPost(url, params, responseHandler);
    }

    protected void httpPut(String url, RequestParams params, ResponseHandlerInterface responseHandler){
        httpHandler = NetWorkTask.getInstance().httpPut(url, params, responseHandler);
    }

    /**
     * Builds a bar with right-hand text. Tapping that text opens clz through CommonActivity.launch
     * with the given intent. The listener is attached to tvRightTitle, which the five-argument
     * initCustomActionBar has just assigned.
     */
    public void setTitle(String titleStr, String rightTitleStr, final Class clz, final Intent intent) {
        initCustomActionBar(titleStr, false, rightTitleStr, false, 0);
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonActivity.launch(BaseActivity.this, clz, intent);

            }
        });
    }

    /**
     * Colors both the custom action bar view, when one is set, and the toolbar, so the whole bar
     * area matches.
     */
    public void setTitleBg(int color) {
        View viewByAHome = getSupportActionBar().getCustomView();
        if (viewByAHome != null) {
            viewByAHome.setBackgroundColor(color);
        }
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(color);
        }
    }


    /**
     * Installs a layout with images on both sides. It stores the title view in mTvTitle so that
     * upDateTitle can change the text later. The local mActionBar shadows the field.
     */
    public void setTitle(String titleName, View.OnClickListener leftClick, View.OnClickListener rightClick, int leftImgResourceId, int rightImgResourceId) {
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(R.layout.toorbar_back_right_imgeview);
            mTvTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_tbb_title);
            ImageView leftImgIv = (ImageView) mActionBar.getCustomView().findViewById(R.id.iv_back);
            ImageView rightImgIv = (ImageView) mActionBar.getCustomView().findViewById(R.id.iv_right);
            leftImgIv.setOnClickListener(leftClick);
            rightImgIv.setOnClickListener(rightClick);
            leftImgIv.setImageResource(leftImgResourceId);
            rightImgIv.setImageResource(rightImgResourceId);
            mTvTitle.setText(titleName);
        }
    }


    /**
     * Looks up tv_tbb_title in whatever custom view is currently set, so call it only after a
     * title method has installed a layout with that id.
     */
    public void setTitleTextColor(int color) {

        TextView tv = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_title);
        tv.setTextColor(color);
    }

    /**
     * Same bar as the Class-based setTitle, but the caller supplies the right-hand listener and a
     * color value for the right-hand text.
     */
    public void setTitle(String titleStr, String rightTitleStr, View.OnClickListener clickListener,int rightTitleColor) {
        initCustomActionBar(titleStr, false, rightTitleStr, false, 0);
        tvRightTitle.setOnClickListener(clickListener);
        tvRightTitle.setTextColor(rightTitleColor);
    }

    /**
     * Shared by the setTitle overloads: the five-argument initCustomActionBar assigns it, and the
     * caller then attaches a listener and color. setTitleInfo uses a local variable of the same
     * name and leaves this field unchanged.
     */
    TextView tvRightTitle;

    /**
     * The caller's left listener replaces the default back behaviour of finishing the activity.
     */
    public void setTitle(String titleStr, String rightTitleStr, View.OnClickListener leftClickListener, View.OnClickListener rightclickListener,int rightTitleColor) {
        initCustomActionBar(titleStr, false, rightTitleStr, false, leftClickListener);
        tvRightTitle.setOnClickListener(rightclickListener);
        tvRightTitle.setTextColor(rightTitleColor);
    }


    /**
     * Back image is shown and finishes the activity when tapped; nothing changes if no action bar
     * was set up in onCreate.
     */
    public void setTitle(String titleStr) {
        initCustomActionBar(titleStr, false);
    }

    /**
     * Uses its own layout, iv_tv_tv_toolbar. Both colour arguments go straight to setTextColor, so
     * rightColorResourceId must be a colour value, and the same colour is applied to the title and
     * the right-hand text.
     */
    public void setTitleInfo(String titleStrResourceId, int rightColorResourceId, String rightOpts, View.OnClickListener leftClick, View.OnClickListener rightOptsClick, int leftImgResourceId) {

        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(R.layout.iv_tv_tv_toolbar);

            TextView tvTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_tbb_title);
            ImageView ivLeftImgResourceId = (ImageView) mActionBar.getCustomView().findViewById(R.id.iv_tbb_back);
            TextView tvRightTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_tbb_right_title);

            ivLeftImgResourceId.setOnClickListener(leftClick);
            tvRightTitle.setOnClickListener(rightOptsClick);

            ivLeftImgResourceId.setImageResource(leftImgResourceId);
            tvRightTitle.setText(rightOpts);
            tvRightTitle.setTextColor(rightColorResourceId);
            // The right-hand text is made visible on every call, whatever its earlier state.
            tvRightTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleStrResourceId);
            tvTitle.setTextColor(rightColorResourceId);

        }
    }

    /**
     * res is a drawable resource id; the current custom view must contain tv_tbb_right_title.
     */
    public void setRightTvBg(int res){
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_right_title).setBackground(getResources().getDrawable(res));
    }

    /**
     * Gives the same bar as setTitle(titleStr), except that the back image can be hidden.
     */
    public void setTitle(String titleStr, boolean isHideback) {
        initCustomActionBar(titleStr, isHideback, false);
    }

    /**
     * 隐藏actionbar
     */
    public void hideActionBar() {
        // Does nothing when there is no action bar.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes the activity and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            // For any other item, the platform's own action bar title is looked up by name and, if
            // present, turned black before default handling.
            int actionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
            TextView title = (TextView) findViewById(actionBarTitleId);
            if (title != null) {
                title.setTextColor(Color.BLACK);
            }
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 自定义 ActionBar 只有返回按钮、中间文字
     *
     * @param titleStr
     * @param isHideBack hideback
     */
    public boolean initCustomActionBar(String titleStr, boolean isHideBack) {

        // Returns true only when mActionBar exists and the bar was installed. INVISIBLE rather
        // than GONE keeps the back image's space in the layout.
        boolean flag = false;
        if (mActionBar != null) {
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(R.layout.top_back_center_bar);
            TextView title = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_tbb_title);
            title.setText(titleStr);

            ImageView ivTbbBackImg = (ImageView) mActionBar.getCustomView().findViewById(R.id.iv_tbb_back);
            if (isHideBack) {
                ivTbbBackImg.setVisibility(View.INVISIBLE);
            } else {
                ivTbbBackImg.setVisibility(View.VISIBLE);
            }

            ivTbbBackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();

                }
            });
            flag = true;
        }
        return flag;
    }


    /**
     * 自定义 ActionBar 只有返回按钮、中间文字
     */
    public boolean initCustomActionBar(String titleStr, boolean isHideBack, boolean isflag) {
        // Builds the same bar as the two-argument form.
        boolean flag = false;
        if (mActionBar != null) {
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(R.layout.top_back_center_bar);
            TextView title = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_tbb_title);
            title.setText(titleStr);

            ImageView ivTbbBackImg = (ImageView) mActionBar.getCustomView().findViewById(R.id.iv_tbb_back);
            if (isHideBack) {
                ivTbbBackImg.setVisibility(View.INVISIBLE);
            } else {
                ivTbbBackImg.setVisibility(View.VISIBLE);
            }

            ivTbbBackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();

                }
            });
            flag = true;
        }
        return flag;
    }

    /**
     * 自定义 ActionBar 左右都有返回按钮文字
     */
    public boolean initCustomActionBar(String titleStr, boolean hideLeftImg, String rightTitleStr, boolean hideRightImg,
                                       int rightImageColorResourceId) {
        // Returns false when there is no action bar, and tvRightTitle is then left as it was.
        ActionBar mActionbar = getSupportActionBar();
        if (mActionbar == null) {
            return false;
        }

        mActionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionbar.setDisplayShowCustomEnabled(true);
        mActionbar.setCustomView(R.layout.top_back_center_bar);
        TextView title = (TextView) mActionbar.getCustomView().findViewById(R.id.tv_tbb_title);
        title.setText(titleStr);

        ImageView tbbLeftImg = (ImageView) mActionbar.getCustomView().findViewById(R.id.iv_tbb_back);
        if (hideLeftImg) {
            tbbLeftImg.setVisibility(View.INVISIBLE);
        } else {
            tbbLeftImg.setVisibility(View.VISIBLE);
        }
        tbbLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.finish();
            }
        });

        // Stored in the field so that the calling setTitle can attach its listener and color after
        // this method returns.
        tvRightTitle = (TextView) mActionbar.getCustomView().findViewById(R.id.tv_tbb_right_title);
        tvRightTitle.setText(rightTitleStr);
        // hideRightImg hides the right-hand text view, not an image.
        if (hideRightImg) {
            tvRightTitle.setVisibility(View.INVISIBLE);

        } else {
            tvRightTitle.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * 仅改变中间title
     *
     * @param titleStr
     */
    public void upDateTitle(String titleStr){
        mTvTitle.setText(titleStr);
    }

    /**
     * 自定义 ActionBar 左右都有返回按钮文字
     */
    public boolean initCustomActionBar(String titleStr, boolean hideLeftImg, String rightTitleStr, boolean hideRightImg,
                                       View.OnClickListener clickLeftListener) {
        // Same as the previous overload, except that the back image gets the caller's listener
        // instead of finishing the activity.
        ActionBar mActionbar = getSupportActionBar();
        if (mActionbar == null) {
            return false;
        }

        mActionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionbar.setDisplayShowCustomEnabled(true);
        mActionbar.setCustomView(R.layout.top_back_center_bar);
        TextView title = (TextView) mActionbar.getCustomView().findViewById(R.id.tv_tbb_title);
        title.setText(titleStr);

        ImageView tbbLeftImg = (ImageView) mActionbar.getCustomView().findViewById(R.id.iv_tbb_back);
        if (hideLeftImg) {
            tbbLeftImg.setVisibility(View.INVISIBLE);
        } else {
            tbbLeftImg.setVisibility(View.VISIBLE);
        }
        tbbLeftImg.setOnClickListener(clickLeftListener);

        tvRightTitle = (TextView) mActionbar.getCustomView().findViewById(R.id.tv_tbb_right_title);
        tvRightTitle.setText(rightTitleStr);
        if (hideRightImg) {
            tvRightTitle.setVisibility(View.INVISIBLE);

        } else {
            tvRightTitle.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
