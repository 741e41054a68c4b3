/*
 * Shows the user's profile header, a coupon count and a count of unpaid orders, and routes taps on
 * its rows to the matching screens. Each onResume re-reads login state from SysaVanApplication and
 * sets the password row's visibility. It then either fills the header and fires two HTTP requests
 * through login() and loadData(), or resets the screen through logout(). Status codes 10 and 2203
 * in those replies make the callbacks log the user out and reset the screen. When logged out,
 * onClick stores the tapped id in the static field id and opens the login screen; when logged in,
 * go() does the routing.
 */
package com.sysavan.zhike.fragment.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.CommonActivity;
import com.sysavan.zhike.activity.user.ChangePasswordActivity;
import com.sysavan.zhike.activity.user.LoginActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseFragment;
import com.sysavan.zhike.domain.Coupons;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.WaitPays;
import com.sysavan.zhike.fragment.pay.WaitPayOrderFragment;
import com.sysavan.zhike.global.ConstantValue;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.view.motion.ParallaxImageView;
import com.sysavan.zhike.view.pulltozoom.PullToZoomScrollViewEx;

import java.util.ArrayList;
import java.util.Iterator;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.ib_my_pic)
    ImageView mIvMyPic;
    @InjectView(R.id.tv_my_name)
    TextView mTvMyName;
    @InjectView(R.id.tv_my_leave)
    TextView mTvMyLeave;
    @InjectView(R.id.iv_my_set)
    ImageView mIvMySet;
    @InjectView(R.id.tv_my_Coupon)
    LinearLayout mTvMyCoupon;
    @InjectView(R.id.tv_my_wait_order)
    LinearLayout mTvMyWaitOrder;
    @InjectView(R.id.tv_my_wait_order_num)
    TextView mTvMyWaitOrderNum;
    @InjectView(R.id.tv_my_activation)
    TextView mTvMyActivation;
    @InjectView(R.id.tv_my_account)
    TextView mTvMyAccount;
    @InjectView(R.id.tv_my_psw)
    TextView mTvMyPsw;
    @InjectView(R.id.tv_my_num)
    TextView mTvMyCouponNum;
    @InjectView(R.id.ps_my)
    PullToZoomScrollViewEx mPs;
    public static boolean isModify = true;
    @InjectView(R.id.iv_my_title_bg)
    ParallaxImageView mPIBg;
    @InjectView(R.id.v_line)
    View mVMyLine;
    @InjectView(R.id.tv_my_collection)
    TextView mTvMyCollection;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The injected views are used right after this call, so they must already be bound by the
        // time it returns.
        super.onViewCreated(view, savedInstanceState);
        initViewEvent();
        initView();
        hideActionBar();
        mPs.setParallax(true);
    }

    /**
     * 初始化视图.
     */
    private void initView() {
        mTvMyActivation.setBackgroundResource(R.drawable.selector_download_enable);
        mTvMyAccount.setBackgroundResource(R.drawable.selector_download_enable);
        mTvMyPsw.setBackgroundResource(R.drawable.selector_download_enable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The divider and password row are shown only for a logged-in user who has a phone number
        // and is not a third-party account. Every other case hides both.
        if (SysaVanApplication.isLogin() && TextUtils.isEmpty(SysaVanApplication.getUser_2().getData().getUserInfo().getPhone())) {
            mVMyLine.setVisibility(View.GONE);
            mTvMyPsw.setVisibility(View.GONE);
        } else if (SysaVanApplication.isLogin() && SysaVanApplication.getUser_2().getData().getUserInfo().isThird()) {
            mVMyLine.setVisibility(View.GONE);
            mTvMyPsw.setVisibility(View.GONE);
        } else if (SysaVanApplication.isLogin()) {
            mVMyLine.setVisibility(View.VISIBLE);
            mTvMyPsw.setVisibility(View.VISIBLE);
        } else {
            mVMyLine.setVisibility(View.GONE);
            mTvMyPsw.setVisibility(View.GONE);
        }
        if (SysaVanApplication.isLogin()) {
            login();
        } else if (!SysaVanApplication.isLogin()) {
            logout();
        }
    }

    private void login() {
        String imageUrl = SysaVanApplication.getUser_2().getData().getUserInfo().getAvatar();
        String userName = SysaVanApplication.getUser_2().getData().getUserInfo().getAccount();
        if (!SysaVanApplication.getUser_2().getData().getUserInfo().isThird()) {
            // Avatars of non-third-party users are a path and get ConstantValue.URL put in front.
            // Third-party avatars are used as given.
            imageUrl = ConstantValue.URL + imageUrl;
        } else
            userName = userName.split("-")[0];
        ImageLoader.getInstance()
                .displayImage(imageUrl, mIvMyPic, Utilitys.circle);
        // Both counters are fetched again on every login() call, and onResume makes that call each
        // time a logged-in user returns to this screen.
        loadData();
        mTvMyName.setText(userName);
    }

    /**
     * Resets only what this screen shows. Clearing the session itself is
     * SysaVanApplication.logOut(), which the callbacks call before this method.
     */
    private void logout() {
        mTvMyWaitOrderNum.setText("0");
        mTvMyCouponNum.setText("0");
        mIvMyPic.setImageResource(R.mipmap.icon_my_pic);
        mTvMyName.setText(getString(R.string.zhike_sign_up_sign_in));
    }

    private void loadData() {

        // The user's token is formatted into the coupon URL, and the size of the returned list
        // becomes the coupon counter.
        httpGet(String.format(UrlConfig.API_MOBILE_CARDS, SysaVanApplication.getUser_2().getData().getToken()),
                new MyRequestCallBack<Coupons>(Coupons.class) {
                    @Override
                    public void success(Coupons coupons) {
                        // Skips the counter update once httpHandler reports the request as
                        // cancelled.
                        if (!httpHandler.isCancelled()) {
                            mTvMyCouponNum.setText("" + coupons.getData().size());
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // Every occurrence of the text status becomes rstatus, then
                            // replaceFirst turns the first one back. For example,
                            // {"status":..,"data":[{"status":1}]} becomes
                            // {"status":..,"data":[{"rstatus":1}]}.
                            responseInfo.result = responseInfo.result.replace("status", "rstatus").replaceFirst
                                    ("rstatus", "status");
                            DataStatus data = new Gson().fromJson(responseInfo.result, DataStatus.class);
                            // Code 10 logs the user out and returns before super.onSuccess, so
                            // this reply is not handed on to the base callback.
                            if (data.getStatus().getCode() == 10) {
                                ToastUtils.showShort(getString(R.string.zhike_sign_in_fail));
                                SysaVanApplication.logOut();
                                logout();
                                return;
                            }
                        } catch (Exception e) {
                            // A parse failure only shows a toast; the reply is still handed to
                            // super.onSuccess below.
                            ToastUtils.showShort("服务器出错");
                        }
                        super.onSuccess(responseInfo);
                    }
                });
        httpGet(String.format(UrlConfig.API_MOBILE_ORDERS, SysaVanApplication.getUser_2().getData().getToken()),
                new MyRequestCallBack<WaitPays>(WaitPays.class) {
                    @Override
                    public void success(WaitPays coupons) {
                        if (!httpHandler.isCancelled()) {
                            // The cast requires getData() to return an ArrayList, and entries are
                            // removed from that same list in place.
                            ArrayList<WaitPays> items = (ArrayList<WaitPays>) coupons.getData();
                            for (Iterator<WaitPays> iterator = items.iterator(); iterator.hasNext(); ) {
                                WaitPays waitPays =  iterator.next();
                                // Orders with an empty name or commodity price are dropped before
                                // counting. Three orders, one with an empty name, show 2.
                                if (TextUtils.isEmpty(waitPays.getName()) || TextUtils.isEmpty(waitPays.getCommodityPrice())){
                                    iterator.remove();
                                }
                            }
                            mTvMyWaitOrderNum.setText("" + items.size());
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Here the status is read from the raw reply, before any renaming.
                        DataStatus data = new Gson().fromJson(responseInfo.result, DataStatus.class);
                        // Code 2203 logs the user out, and the reply is not handed to the base
                        // callback.
                        if (data.getStatus().getCode() == 2203) {
                            ToastUtils.showShort(getString(R.string.zhike_sign_in_fail));
                            SysaVanApplication.logOut();
                            logout();
                        } else {
                            // Same renaming as for coupons, but to "statu": only the first
                            // occurrence keeps the text status.
                            String s = responseInfo.result.replace("status", "statu").replaceFirst
                                    ("statu", "status");
                            responseInfo.result = s;
                            super.onSuccess(responseInfo);
                        }
                    }
                });

    }

    /**
     * 初始化视图事件.
     */
    private void initViewEvent() {
        // Every listener is this fragment. mTvMyLeave and mTvMyName have no case in go(), so for a
        // logged-in user their taps do nothing.
        mTvMyLeave.setOnClickListener(this);
        mTvMyAccount.setOnClickListener(this);
        mTvMyActivation.setOnClickListener(this);
        mTvMyActivation.setOnClickListener(this);
        mTvMyWaitOrder.setOnClickListener(this);
        mTvMyPsw.setOnClickListener(this);
        mIvMySet.setOnClickListener(this);
        mTvMyCoupon.setOnClickListener(this);
        mTvMyName.setOnClickListener(this);
        mIvMyPic.setOnClickListener(this);
        mTvMyCollection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The settings icon opens the settings screen in any login state; every other tap needs a
        // logged-in user.
        if (v.getId() == R.id.iv_my_set) {
            CommonActivity.launch(context, SettingFragment.class, new Intent());
        } else if (!SysaVanApplication.isLogin()) {
            // The tapped id is kept in the static field before the login screen starts with
            // request code 1002.
            id = v.getId();
            LoginActivity.launch(getActivity(), 1002);
        } else
            go(v.getId(), getActivity());
    }

    /**
     * Static, so one value is shared by all instances and outlives this fragment.
     */
    public static int id;

    /**
     * Static and given an Activity, so it runs without a fragment instance. Ids with no case here
     * are ignored.
     */
    public static void go(int id, Activity context) {
        switch (id) {
            case R.id.ib_my_pic:
                // Third-party users get no account screen from the avatar.
                if (!SysaVanApplication.getUser_2().getData().getUserInfo().isThird())
                    CommonActivity.launch(context, MyAccountFragment.class, new Intent());
                break;
            case R.id.tv_my_activation:
                goActivation(context);
                break;
            case R.id.tv_my_account:
                CommonActivity.launch(context, AccountFragment.class, new Intent());
                break;
            case R.id.tv_my_psw:
                changePSW(context);
                break;
            case R.id.tv_my_collection:
                CommonActivity.launch(context, MyCollectionFragment.class, new Intent());
                break;
            case R.id.tv_my_Coupon:
                CommonActivity.launch(context, CouponFragment.class, new Intent());
                break;
            case R.id.tv_my_wait_order:
                CommonActivity.launch(context, WaitPayOrderFragment.class, new Intent());
                break;
        }
    }

    private static void changePSW(Context context) {
        // An account without a phone number gets a toast instead of the password screen.
        if (TextUtils.isEmpty(SysaVanApplication.getUser_2().getData().getUserInfo().getPhone())) {
            ToastUtils.showShort(context.getString(R.string.zhike_you_cant_change_psw));
        } else {
            Intent intent = new Intent();
            intent.setClass(context, ChangePasswordActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private static void goActivation(Activity context) {
        Intent intent = new Intent();
        // The activation screen gets its title and URL as extras and is started for a result with
        // request code 1004.
        intent.putExtra("title", context.getString(R.string.zhike_active_lesson_card));
        intent.putExtra("url", UrlConfig.API_MOBILE_CARD_COURSE);
        CommonActivity.launch(context, ActivateCouponFragment.class, intent, 1004);
    }

}
