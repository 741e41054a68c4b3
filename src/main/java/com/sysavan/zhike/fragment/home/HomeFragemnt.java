/*
 * Shows the home tab: a banner pager, eight category slots, and four newest and four hotest course
 * slots, all filled from one request to UrlConfig.API_HOME. onViewCreated calls loadData(false),
 * which shows the loading helper. Its success callback stores the response in home and fills the
 * slots; only when isRefresh is false does it also build the pager from the banner list.
 * Pull-to-refresh calls loadData(true), which updates the slots but keeps the existing pager.
 * onClick reads the same home field to pick the course or category for a tapped slot.
 * onScrollChanged fades in the header's background as the page scrolls down.
 */
package com.sysavan.zhike.fragment.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.CommonActivity;
import com.sysavan.zhike.activity.MainActivity;
import com.sysavan.zhike.domain.Banners;
import com.sysavan.zhike.domain.Categorys;
import com.sysavan.zhike.domain.Home;
import com.sysavan.zhike.domain.Hotest;
import com.sysavan.zhike.domain.Newest;
import com.sysavan.zhike.fragment.TabPageFragment;
import com.sysavan.zhike.fragment.my.MyFragment;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.view.CirclePageIndicator;
import com.sysavan.zhike.view.ObservableScrollView;
import com.yalantis.phoenix.PullToRefreshView;

import java.util.List;

/**
 * The fragment is its own click listener for every slot and the scroll listener of scroll, so one
 * onClick and one onScrollChanged serve the whole page.
 */
public class HomeFragemnt extends TabPageFragment implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
    @InjectView(R.id.iv_mine)
    ImageView ivMine;
    @InjectView(R.id.indicator)
    CirclePageIndicator indicator;
    /**
     * Category slots 01 to 08 each have an image, a name and a clickable container. Slot n shows
     * categorys entry n-1, and its container opens MainActivity with index n-1.
     */
    @InjectView(R.id.iv_topic_01)
    ImageView ivTopic01;
    @InjectView(R.id.tv_topic_01)
    TextView tvTopic01;
    @InjectView(R.id.ll_cate_01)
    LinearLayout llCate01;
    @InjectView(R.id.iv_topic_02)
    ImageView ivTopic02;
    @InjectView(R.id.tv_topic_02)
    TextView tvTopic02;
    @InjectView(R.id.ll_cate_02)
    LinearLayout llCate02;
    @InjectView(R.id.iv_topic_03)
    ImageView ivTopic03;
    @InjectView(R.id.tv_topic_03)
    TextView tvTopic03;
    @InjectView(R.id.ll_cate_03)
    LinearLayout llCate03;
    @InjectView(R.id.iv_topic_04)
    ImageView ivTopic04;
    @InjectView(R.id.tv_topic_04)
    TextView tvTopic04;
    @InjectView(R.id.ll_cate_04)
    LinearLayout llCate04;
    @InjectView(R.id.iv_topic_05)
    ImageView ivTopic05;
    @InjectView(R.id.tv_topic_05)
    TextView tvTopic05;
    @InjectView(R.id.ll_cate_05)
    LinearLayout llCate05;
    @InjectView(R.id.iv_topic_06)
    ImageView ivTopic06;
    @InjectView(R.id.tv_topic_06)
    TextView tvTopic06;
    @InjectView(R.id.ll_cate_06)
    LinearLayout llCate06;
    @InjectView(R.id.iv_topic_07)
    ImageView ivTopic07;
    @InjectView(R.id.tv_topic_07)
    TextView tvTopic07;
    @InjectView(R.id.ll_cate_07)
    LinearLayout llCate07;
    @InjectView(R.id.iv_topic_08)
    ImageView ivTopic08;
    @InjectView(R.id.tv_topic_08)
    TextView tvTopic08;
    @InjectView(R.id.ll_cate_08)
    LinearLayout llCate08;
    /**
     * Both more links open MainActivity at category index 0, the same target as the first category
     * slot.
     */
    @InjectView(R.id.tv_more_01)
    TextView tvMore01;
    /**
     * Newest slots 01 to 04 show newest entries 0 to 3, and each container opens the entry at the
     * same index.
     */
    @InjectView(R.id.iv_new_01)
    ImageView ivNew01;
    @InjectView(R.id.tv_new_01)
    TextView tvNew01;
    @InjectView(R.id.ll_new_01)
    LinearLayout llNew01;
    @InjectView(R.id.iv_new_02)
    ImageView ivNew02;
    @InjectView(R.id.tv_new_02)
    TextView tvNew02;
    @InjectView(R.id.ll_new_02)
    LinearLayout llNew02;
    @InjectView(R.id.iv_new_03)
    ImageView ivNew03;
    @InjectView(R.id.tv_new_03)
    TextView tvNew03;
    @InjectView(R.id.ll_new_03)
    LinearLayout llNew03;
    @InjectView(R.id.iv_new_04)
    ImageView ivNew04;
    @InjectView(R.id.tv_new_04)
    TextView tvNew04;
    @InjectView(R.id.ll_new_04)
    LinearLayout llNew04;
    @InjectView(R.id.tv_more_02)
    TextView tvMore02;
    /**
     * Hotest slots 01 to 04 mirror the newest slots, reading from the hotest list instead.
     */
    @InjectView(R.id.iv_hot_01)
    ImageView ivHot01;
    @InjectView(R.id.tv_hot_01)
    TextView tvHot01;
    @InjectView(R.id.ll_hot_01)
    LinearLayout llHot01;
    @InjectView(R.id.iv_hot_02)
    ImageView ivHot02;
    @InjectView(R.id.tv_hot_02)
    TextView tvHot02;
    @InjectView(R.id.ll_hot_02)
    LinearLayout llHot02;
    @InjectView(R.id.iv_hot_03)
    ImageView ivHot03;
    @InjectView(R.id.tv_hot_03)
    TextView tvHot03;
    @InjectView(R.id.ll_hot_03)
    LinearLayout llHot03;
    @InjectView(R.id.iv_hot_04)
    ImageView ivHot04;
    @InjectView(R.id.tv_hot_04)
    TextView tvHot04;
    @InjectView(R.id.ll_hot_04)
    LinearLayout llHot04;
    @InjectView(R.id.scroll)
    ObservableScrollView scroll;
    /**
     * Holds the last successful response, or null until one arrives. It is replaced on every
     * success, including refreshes, so clicks use the latest lists even while the pager keeps its
     * old banners.
     */
    Home home;
    /**
     * Banners the pager was built from. Refreshes keep the pager, so they keep this list too.
     */
    private List<Banners> pagerBanners;
    /**
     * The header whose background alpha follows the scroll offset in onScrollChanged.
     */
    @InjectView(R.id.rl_head)
    RelativeLayout rlHead;
    /**
     * Shows the headback image only while the page sits exactly at the top.
     */
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Its refresh state is turned off one second after a success, or at once on failure.
     */
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshView mPullToRefresh;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Passes false, so the first load shows the loading helper and builds the banner pager.
        // The listeners that initViews registers read home only when clicked, so they work whether
        // or not the response has arrived yet.
        loadData(false);
        hideActionBar();
        initViews();
    }

    /**
     * Builds the pager page at position from the banners the pager was built from, so it must run
     * only after they are set. The adapter is created only inside the success callback, which
     * guarantees that.
     */
    @Override
    protected Fragment geFragment(int position) {
        Banners banners = pagerBanners.get(position);
        return HomeTitleFragment.newInstance(banners.getImg(), banners.getUrl());
    }

    @Override
    public String[] getTitles() {
        // Returns one empty title until the success callback passes setTitle an array with one
        // entry per banner.
        return new String[]{""};
    }

    /**
     * isRefresh separates the callers. With false (onViewCreated, clickRefresh), the loading
     * helper is shown and the pager is rebuilt. With true (pull-to-refresh), both are skipped, and
     * only the slots are updated and the refresh state ended.
     */
    private void loadData(final boolean isRefresh) {
        // mPbHelper comes from the parent and is null-checked at every use here.
        if (mPbHelper != null && !isRefresh)
            mPbHelper.showLoading();

        httpGet(UrlConfig.API_HOME, new MyRequestCallBack<Home>(Home.class) {
            @Override
            public void success(Home home) {
                if (mPbHelper != null)
                    mPbHelper.goneLoading();
                // Stored before the slots are filled, so onClick sees the new lists even when
                // filling stops early.
                HomeFragemnt.this.home = home;
                // The layout has a fixed number of slots: newest and hotest fill four each and
                // categorys eight. A shorter list stops the filling at its first missing entry;
                // the slots from there on keep their old content, and the banner pager below is
                // still built.
                try {
                    // The order of these calls decides what a short list leaves undone. For
                    // example, with a newest list of 3 entries, images 1 to 3 load, then get(3)
                    // throws at ivNew04. After that, no hot image, no name text and no category
                    // from this response is applied. Only IndexOutOfBoundsException is caught
                    // here; any other exception leaves success before the pager and refresh steps
                    // below.
                    ImageLoader.getInstance().displayImage(home.getData().getNewest().get(0).getmLargeImage(), ivNew01, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(home.getData().getNewest().get(1).getmLargeImage(), ivNew02, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(home.getData().getNewest().get(2).getmLargeImage(), ivNew03, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(home.getData().getNewest().get(3).getmLargeImage(), ivNew04, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(home.getData().getHotest().get(0).getmLargeImage(), ivHot01, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(home.getData().getHotest().get(1).getmLargeImage(), ivHot02, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(home.getData().getHotest().get(2).getmLargeImage(), ivHot03, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(home.getData().getHotest().get(3).getmLargeImage(), ivHot04, Utilitys.defaultOptions);

                    // Names are set only after all eight newest and hotest images have been
                    // requested, so a short hot list leaves every name slot with its previous
                    // text.
                    tvNew01.setText(home.getData().getNewest().get(0).getName());
                    tvNew02.setText(home.getData().getNewest().get(1).getName());
                    tvNew03.setText(home.getData().getNewest().get(2).getName());
                    tvNew04.setText(home.getData().getNewest().get(3).getName());

                    tvHot01.setText(home.getData().getHotest().get(0).getName());
                    tvHot02.setText(home.getData().getHotest().get(1).getName());
                    tvHot03.setText(home.getData().getHotest().get(2).getName());
                    tvHot04.setText(home.getData().getHotest().get(3).getName());

                    tvTopic01.setText(home.getData().getCategorys().get(0).getName());
                    tvTopic02.setText(home.getData().getCategorys().get(1).getName());
                    tvTopic03.setText(home.getData().getCategorys().get(2).getName());
                    tvTopic04.setText(home.getData().getCategorys().get(3).getName());
                    tvTopic05.setText(home.getData().getCategorys().get(4).getName());
                    tvTopic06.setText(home.getData().getCategorys().get(5).getName());
                    tvTopic07.setText(home.getData().getCategorys().get(6).getName());
                    tvTopic08.setText(home.getData().getCategorys().get(7).getName());

                    // Category images use the Utilitys.circle options, while the course images
                    // above use defaultOptions.
                    ImageLoader.getInstance().displayImage(home.getData().getCategorys().get(0).getmImage(), ivTopic01, Utilitys.circle);
                    ImageLoader.getInstance().displayImage(home.getData().getCategorys().get(1).getmImage(), ivTopic02, Utilitys.circle);
                    ImageLoader.getInstance().displayImage(home.getData().getCategorys().get(2).getmImage(), ivTopic03, Utilitys.circle);
                    ImageLoader.getInstance().displayImage(home.getData().getCategorys().get(3).getmImage(), ivTopic04, Utilitys.circle);
                    ImageLoader.getInstance().displayImage(home.getData().getCategorys().get(4).getmImage(), ivTopic05, Utilitys.circle);
                    ImageLoader.getInstance().displayImage(home.getData().getCategorys().get(5).getmImage(), ivTopic06, Utilitys.circle);
                    ImageLoader.getInstance().displayImage(home.getData().getCategorys().get(6).getmImage(), ivTopic07, Utilitys.circle);
                    ImageLoader.getInstance().displayImage(home.getData().getCategorys().get(7).getmImage(), ivTopic08, Utilitys.circle);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                // pagerBanners is assigned before the adapter is created because geFragment reads
                // it for each page it builds.
                if (!isRefresh) {
                    pagerBanners = home.getData().getBanners();
                    // The array has one entry per banner and nothing is written into it; it is
                    // only passed to setTitle below.
                    String[] titles = new String[pagerBanners.size()];
                    adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
                    // The adapter is attached before mTabs and indicator are given the pager, so
                    // both connect to a pager that already has its pages.
                    mPager.setAdapter(adapter);
                    mTabs.setViewPager(mPager);
                    setTitle(titles);
                    indicator.setViewPager(mPager);
                    mPager.startAutoScroll();
                    mPager.setInterval(5000);
                    mPager.setCycle(true);
                    mPager.setSlideBorderMode(1);
                }
                // Ends the refresh state one second after success rather than at once. The null
                // check inside is needed because the delayed run can come after reset has set the
                // view fields to null.
                mPullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mPullToRefresh)
                            mPullToRefresh.setRefreshing(false);
                    }
                }, 1000);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                super.onFailure(e, s);
                if (null != mPbHelper)
                    mPbHelper.showNetError();
                mPullToRefresh.setRefreshing(false);
            }
        });
    }

    private void initViews() {
        // Registers this fragment on the profile icon, all eight category containers, the four
        // newest and four hotest containers, and both more links; onClick tells them apart by view
        // id.
        ivMine.setOnClickListener(this);
        llCate01.setOnClickListener(this);
        llCate02.setOnClickListener(this);
        llCate03.setOnClickListener(this);
        llCate04.setOnClickListener(this);
        llCate05.setOnClickListener(this);
        llCate06.setOnClickListener(this);
        llCate07.setOnClickListener(this);
        llCate08.setOnClickListener(this);

        llNew01.setOnClickListener(this);
        llNew02.setOnClickListener(this);
        llNew03.setOnClickListener(this);
        llNew04.setOnClickListener(this);

        llHot01.setOnClickListener(this);
        llHot02.setOnClickListener(this);
        llHot03.setOnClickListener(this);
        llHot04.setOnClickListener(this);

        tvMore01.setOnClickListener(this);
        tvMore02.setOnClickListener(this);

        scroll.setScrollViewListener(this);

        mPullToRefresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes true, so a refresh reuses the existing pager and does not show the
                // loading helper.
                loadData(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both lists are read first. A click before any successful response, when home is null,
        // throws inside the try and returns, so no slot does anything until data arrives, not even
        // the profile icon.
        List<Newest> newest = null;
        List<Hotest> hotest = null;
        try {
            newest = home.getData().getNewest();
            hotest = home.getData().getHotest();
        } catch (Exception e) {
            return;
        }
        // Category slot n passes 1 and index n-1 to MainActivity.launch; for example, ll_cate_05
        // passes 4. A view whose id matches no case does nothing.
        switch (v.getId()) {
            case R.id.ll_cate_01:
                MainActivity.launch(context, 1, 0);
                break;
            case R.id.ll_cate_02:
                MainActivity.launch(context, 1, 1);
                break;
            case R.id.ll_cate_03:
                MainActivity.launch(context, 1, 2);
                break;
            case R.id.ll_cate_04:
                MainActivity.launch(context, 1, 3);

                break;
            case R.id.ll_cate_05:
                MainActivity.launch(context, 1, 4);

                break;
            case R.id.ll_cate_06:
                MainActivity.launch(context, 1, 5);

                break;
            case R.id.ll_cate_07:
                MainActivity.launch(context, 1, 6);

                break;
            case R.id.ll_cate_08:
                MainActivity.launch(context, 1, 7);

                break;
            case R.id.tv_more_01:
                MainActivity.launch(context, 1, 0);
                break;
            case R.id.ll_new_01:
                // Each course slot passes the entry at its own index with the same fixed label.
                // The price becomes a String by concatenation; for example, 199 becomes "199". An
                // index past a short list throws here, because only the two list reads above are
                // inside the try.
                CommonActivity.launch(getActivity(), 1, newest.get(0).getId(), "TOEFL",
                        newest.get(0).getPrice() + "", newest.get(0).getVideo_url(), newest.get(0).getName(), newest.get(0).getValidity(), newest.get(0).getCourseNum());
                break;
            case R.id.ll_new_02:
                CommonActivity.launch(getActivity(), 1, newest.get(1).getId(), "TOEFL",
                        newest.get(1).getPrice() + "", newest.get(1).getVideo_url(), newest.get(1).getName(), newest.get(1).getValidity(), newest.get(1).getCourseNum());
                break;
            case R.id.ll_new_03:
                CommonActivity.launch(getActivity(), 1, newest.get(2).getId(), "TOEFL",
                        newest.get(2).getPrice() + "", newest.get(2).getVideo_url(), newest.get(2).getName(), newest.get(2).getValidity(), newest.get(2).getCourseNum());
                break;
            case R.id.ll_new_04:
                CommonActivity.launch(getActivity(), 1, newest.get(3).getId(), "TOEFL",
                        newest.get(3).getPrice() + "", newest.get(3).getVideo_url(), newest.get(3).getName(), newest.get(3).getValidity(), newest.get(3).getCourseNum());
                break;
            case R.id.tv_more_02:
                MainActivity.launch(context, 1, 0);
                break;
            case R.id.ll_hot_01:
                CommonActivity.launch(getActivity(), 1, hotest.get(0).getId(), "TOEFL",
                        hotest.get(0).getPrice() + "", hotest.get(0).getVideo_url(), hotest.get(0).getName(), hotest.get(0).getValidity(), hotest.get(0).getCourseNum());
                break;
            case R.id.ll_hot_02:
                CommonActivity.launch(getActivity(), 1, hotest.get(1).getId(), "TOEFL",
                        hotest.get(1).getPrice() + "", hotest.get(1).getVideo_url(), hotest.get(1).getName(), hotest.get(1).getValidity(), hotest.get(1).getCourseNum());
                break;
            case R.id.ll_hot_03:
                CommonActivity.launch(getActivity(), 1, hotest.get(2).getId(), "TOEFL",
                        hotest.get(2).getPrice() + "", hotest.get(2).getVideo_url(), hotest.get(2).getName(), hotest.get(2).getValidity(), hotest.get(2).getCourseNum());
                break;
            case R.id.ll_hot_04:
                CommonActivity.launch(getActivity(), 1, hotest.get(3).getId(), "TOEFL",
                        hotest.get(3).getPrice() + "", hotest.get(3).getVideo_url(), hotest.get(3).getName(), hotest.get(3).getValidity(), hotest.get(3).getCourseNum());
                break;
            case R.id.iv_mine:
                CommonActivity.launch(context, MyFragment.class, new Intent());
                break;
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Alpha is y/300, clamped in getColorWithAlpha. y=0 gives a transparent header, y=150
        // gives 0.5, which becomes alpha 127, and any y of 300 or more gives fully opaque #249fe3.
        rlHead.setBackgroundColor(getColorWithAlpha(y / 300f, Color.parseColor("#249fe3")));
        // Only the exact top shows the headback image; any other offset, even 1, swaps in the
        // transparent shape.
        if (y == 0) {
            ivBack.setImageResource(R.mipmap.headback);
        } else {
            ivBack.setImageResource(R.drawable.shape_transparent);
        }
    }

    // 根据比例获得透明度（0.0-1.0）  rgb颜色
    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Scales alpha to 0..255 and clamps it, so a negative offset gives 0 and anything above 1
        // gives 255. For example, alpha 0.5 gives (int) 127.5 = 127, shifted into the top byte.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        // The mask drops the base colour's own alpha, so the result's alpha comes only from the
        // first argument.
        int rgb = 0x00ffffff & baseColor;
        // The shifted alpha and the masked colour share no bits, so adding them equals a bitwise
        // OR. For example, 0x7F000000 plus 0x249FE3 gives 0x7F249FE3.
        return a + rgb;
    }

    @Override
    public void clickRefresh() {
        // Retries with false, so the loading helper is shown again. On success a new adapter is
        // built from the latest banners, instead of the old pager being kept.
        loadData(false);
    }
}
