package com.sysavan.zhike.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sysavan.zhike.R;

import java.util.ArrayList;

/**
 * Hosts a pager of fragments with a row of equal-width tabs below. Subclasses fill the tab list in
 * onPrepareTabSpecs, which runs during onCreate before the pager exists.
 */
public abstract class BaseFragmentActivity extends ObjectFragmentActivity implements ViewPager.OnPageChangeListener {
    public static final String EXTRA_TAB_INDEX = "tab_index";
    private ArrayList<TabSpec> mTabs = new ArrayList<TabSpec>();
    /** ViewPager */
    protected AutoScrollViewPager mViewPager;
    /** TAB容器 */
    public LinearLayout tabContainer;
    /** TAB适配器 */
    private FragmentPagerAdapter mPagerAdapter;
    /** 下一个激活的Tab索引 */
    protected int mNextActiveIndex = 0;
    /**
     * 当前选择的tab
     */
    public int mCurrentTabIndex = 0;
    /** 默认Tab索引 */
    protected int mDefTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_fragment_layout);
        // 生成TAB列表
        initTabs();

        mViewPager = (AutoScrollViewPager) this.findViewById(R.id.fragment_activity_pager);
        // Keeps every tab's page alive. With four tabs, all four stay attached, so switching never
        // recreates them.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        int id = getIntent().getIntExtra(EXTRA_TAB_INDEX, mDefTabIndex); // 获得tab Index
        // Only indexes above the range reset to 0; a negative extra is not caught and mTabs.get
        // would throw.
        if (id > mTabs.size() - 1) { // 超过了规定的界限,重置
            id = 0;
        }
        mCurrentTabIndex = id;
        mViewPager.setCurrentItem(mCurrentTabIndex);
        TabSpec ts = mTabs.get(id);
        ts.setSelected(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The selected state of every tab is cleared first, so only the new tab shows as selected.
        if (intent != null) {
            int id = intent.getIntExtra(EXTRA_TAB_INDEX, mDefTabIndex);
            if (id > mTabs.size() - 1) { // 超过了规定的界限,重置
                id = 0;
            }
            mCurrentTabIndex = id;
            mViewPager.setCurrentItem(mCurrentTabIndex);
            for (TabSpec spec : mTabs) {
                spec.setSelected(false);
            }
            TabSpec ts = mTabs.get(mCurrentTabIndex);
            ts.setSelected(true);
        }
    }

    private void initTabs() {
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        // 准备Tab列表
        onPrepareTabSpecs(mTabs);
        // 放入容器当中

        for (int i = 0; i < mTabs.size(); i++) {
            // Width 0 with weight 1 splits the container evenly among the tabs.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            lp.gravity = Gravity.CENTER_VERTICAL;
            mTabs.get(i).mIndex = i;
            tabContainer.addView(mTabs.get(i).getTabView(), lp);
        }
    }

    public abstract void onPrepareTabSpecs(ArrayList<TabSpec> tabs);

    public int getCurrentTabIndex() {
        return mCurrentTabIndex;
    }

    /**
     * The pager adapter is detached before the references are dropped, so the pager stops holding
     * the fragments.
     */
    @Override
    protected void onDestroy() {
        mTabs.clear();
        mTabs = null;
        mPagerAdapter = null;
        mViewPager.setAdapter(null);
        mViewPager = null;
        super.onDestroy();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        for (TabSpec ts : mTabs) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int tab) {
        // Deselects the previous tab by mCurrentTabIndex before that index is updated, so the
        // order matters here.
        final TabSpec ts = mTabs.get(mCurrentTabIndex);
        ts.setSelected(false);
        final TabSpec nts = mTabs.get(tab);
        nts.setSelected(true);

        if (tab != mCurrentTabIndex) {
            mCurrentTabIndex = tab;
            mNextActiveIndex = tab;
        } else {
            mCurrentTabIndex = tab;
            mNextActiveIndex = tab;
        }
    }

    /**
     * A single tab: a lazily inflated view, plus a click that jumps to its page without animation.
     */
    public final class TabSpec implements View.OnClickListener {
        private int mIndex;
        private int mIconResId = 0;
        private Drawable mIconDrawable = null;
        private int mTextResId = 0;
        View mView;
        private ImageView iconImageView;
        private TextView iconTextView;
        private String text;

        public int getIndex() {
            return mIndex;
        }

        public View getTabView() {
            if (mView == null) {
                mView = View.inflate(getApplicationContext(), R.layout.home_tab_layout, null);

                iconImageView = (ImageView) mView.findViewById(R.id.main_tab_icon);
                iconTextView = (TextView) mView.findViewById(R.id.main_tab_text);

                // An icon resource id takes priority over a drawable. The text resource is applied
                // first, and then a non-empty text string replaces it.
                if (mIconResId != 0) {
                    iconImageView.setImageResource(mIconResId);
                } else if (mIconDrawable != null) {
                    iconImageView.setImageDrawable(mIconDrawable);
                }
                if (mTextResId != 0) {
                    iconTextView.setText(mTextResId);
                }
                if (!TextUtils.isEmpty(text)) {
                    iconTextView.setText(text);
                }
                mView.setOnClickListener(this);
            }
            return mView;
        }

        /**
         * Does nothing until getTabView has inflated the view.
         */
        public void setSelected(boolean selected) {
            if (mView != null) {
                mView.setSelected(selected);
            }
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View v) {
            if (null != mViewPager) {
                mNextActiveIndex = mIndex;
                mViewPager.setCurrentItem(mIndex, false);
            }

        }
    }
}
