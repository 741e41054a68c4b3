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

import com.sysavan.zhike.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for screens with a toolbar action bar. Subclasses supply the layout, which may or may not
 * contain R.id.toolbar; with no toolbar, mActionBar stays null and the title helpers that check it
 * do nothing.
 */
public abstract class BaseBarActivity extends ObjectActivity {

    protected ActionBar mActionBar;
    protected Toolbar mToolbar;
    TextView tvRightTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject and findViewById, or injected fields
        // and the toolbar lookup find nothing.
        setContentView(getLayoutResource());
        ButterKnife.inject(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            // setSupportActionBar must come first so getSupportActionBar returns the
            // toolbar-backed bar configured below.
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

    protected abstract int getLayoutResource();



    /**
     * The right-hand text launches clz with intent when tapped. It relies on the three-argument
     * initCustomActionBar having set tvRightTitle, so it fails if there is no support action bar.
     */
    public void setTitle(String title, String str, final Class clz, final Intent intent) {
        initCustomActionBar(title, false, str, false, 0);
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonActivity.launch(BaseBarActivity.this, clz, intent);
            }
        });
    }

    public void setTitle(String title, String str, View.OnClickListener l, int color) {
        initCustomActionBar(title, false, str, false, 0);
        tvRightTitle.setOnClickListener(l);
        tvRightTitle.setTextColor(color);
    }

    /**
     * Shows the centered custom title with the back arrow visible.
     */
    protected void setTitle(String title) {
        initCustomActionBar(title, false);
    }

    /**
     * The first initCustomActionBar argument is always false here. isHideBack is passed as the
     * unnamed third flag, which that overload never reads, so the back arrow stays visible.
     */
    protected void setTitle(String title, boolean isHideBack) {
        initCustomActionBar(title, false, isHideBack);
    }

    protected void hideActionBar(){
        getSupportActionBar().hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            // Looks up the platform action bar title view by name at runtime, because its id is
            // not public.
            int systemActionBarTitleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");

            TextView systemTextView  = (TextView) findViewById(systemActionBarTitleId);
            if (systemTextView != null) {
                systemTextView.setTextColor(Color.BLACK);
            }

            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 统计时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Replaces the action bar content with the top_back_center_bar view. It returns false and
     * changes nothing when no toolbar was found in onCreate. A hidden back arrow stays INVISIBLE,
     * so it keeps its space and the title stays centered.
     */
    public boolean initCustomActionBar(String title, boolean isHideBack) {
        boolean isSuccessful = false;
        if (mActionBar != null) {
            mActionBar.setDisplayOptions(mActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(R.layout.top_back_center_bar);
            TextView tvTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_tbb_title);
            tvTitle.setText(title);
            ImageView ivTbbBack = (ImageView) mActionBar.getCustomView().findViewById(R.id.iv_tbb_back);
            if (isHideBack) {
                ivTbbBack.setVisibility(View.INVISIBLE);
            } else {
                ivTbbBack.setVisibility(View.VISIBLE);
            }
            ivTbbBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            isSuccessful = true;
        }
        return isSuccessful;
    }

    public boolean initCustomActionBar(String title, boolean isHideBack, boolean isflag) {
        boolean isSuccessful = false;
        if (mActionBar != null) {
            mActionBar.setDisplayOptions(mActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setCustomView(R.layout.top_back_center_bar);
            TextView tvTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.tv_tbb_title);
            tvTitle.setText(title);
            ImageView ivTbbBack = (ImageView) mActionBar.getCustomView().findViewById(R.id.iv_tbb_back);
            if (isHideBack) {
                ivTbbBack.setVisibility(View.INVISIBLE);
            } else {
                ivTbbBack.setVisibility(View.VISIBLE);
            }
            ivTbbBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            isSuccessful = true;
        }
        return isSuccessful;
    }

    public boolean initCustomActionBar(String title, boolean isHideBack, String str, boolean isHideRight, int srcId) {
        // Unlike the other overloads, this reads the current support action bar instead of
        // mActionBar, and it is the only one that sets tvRightTitle.
        ActionBar mActionbar = getSupportActionBar();
        if (mActionbar == null) {
            return false;
        } else {
            mActionbar.setDisplayOptions(mActionbar.DISPLAY_SHOW_CUSTOM);
            mActionbar.setDisplayShowCustomEnabled(true);
            mActionbar.setCustomView(R.layout.top_back_center_bar);
            TextView tvTitle = (TextView) mActionbar.getCustomView().findViewById(R.id.tv_tbb_title);
            tvTitle.setText(title);

            ImageView ivTbbBack = (ImageView) mActionbar.getCustomView().findViewById(R.id.iv_tbb_back);
            if (isHideBack) {
                ivTbbBack.setVisibility(View.INVISIBLE);
            } else {
                ivTbbBack.setVisibility(View.VISIBLE);
            }
            ivTbbBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            tvRightTitle = (TextView) mActionbar.getCustomView().findViewById(R.id.tv_tbb_right_title);
            tvRightTitle.setText(str);
            if (isHideRight) {
                tvRightTitle.setVisibility(View.INVISIBLE);
            } else {
                tvRightTitle.setVisibility(View.VISIBLE);
            }
            return true;
        }
    }
}
