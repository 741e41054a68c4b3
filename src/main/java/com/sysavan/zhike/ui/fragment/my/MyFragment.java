/*
 * Shows the account page. On resume it picks the avatar, decides which rows are visible from the
 * application's login, phone and third-party state, and then either fills in the user and fetches
 * coupon and pending-order counts or resets the page to the signed-out look. Clicks go through
 * onClick, which opens settings or the environment screen directly and sends every other row
 * either to the login screen, after storing the view id in the static id, or to the static go
 * method. go and changePSW share the static isGone flag, which blocks a second navigation until
 * onResume clears it or a branch that opens nothing clears it.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.Coupons;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.UserData;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.domain.WaitPays;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.user.BackPasswordActivity;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.ui.fragment.pay.WaitPayOrderFragment;
import com.sysavan.zhike.ui.widget.pulltozoom.PullToZoomScrollViewEx;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.util.ArrayList;
import java.util.Iterator;

import cz.msebera.android.httpclient.Header;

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
    @InjectView(R.id.v_line)
    RelativeLayout mVMyLine;
    @InjectView(R.id.tv_my_collection)
    TextView mTvMyCollection;
    @InjectView(R.id.tv_change_environment)
    TextView mChangeEnvironment;
    @InjectView(R.id.tv_message_notify)
    TextView mMessageNotify;
    @InjectView(R.id.ps_my)
    PullToZoomScrollViewEx mPs;

    /**
     * Static so the static go and changePSW can read it; go sets it to true, and it returns to
     * false in onResume or in branches that launch nothing, so repeated taps before the page comes
     * back open only one screen.
     */
    private static boolean isGone = false;

    /**
     * Holds the id of the view tapped while signed out, written just before the login screen
     * opens; public and static so it can be read without this fragment instance.
     */
    public static int id;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initViewEvent();
        hideActionBar();
        mPs.setParallax(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every return to this page so go can navigate again after the screen it
        // launched has closed.
        isGone = false;
        String url = SysaVanApplication.getAvatar();
        // 显示用户头像
        if (!TextUtils.isEmpty(url)) {
            int start = url.lastIndexOf("http://");
            if (start > 0)
                url = url.substring(start);
        }

        // login() may replace this image from the cached user data when signed in, and logout()
        // swaps in a fixed drawable when signed out.
        ImageLoader.getInstance().displayImage(url, mIvMyPic, Utilitys.default_avatar);
        boolean isLogin = SysaVanApplication.isLogin();
        String phone = SysaVanApplication.getPhone();

        boolean isThird = SysaVanApplication.isThird();

        // The divider row, password row and message notify row are shown only for a signed-in user
        // who has a phone number and is not a third-party login; the three other branches all hide
        // them.
        if (isLogin && TextUtils.isEmpty(phone)) {
            mVMyLine.setVisibility(View.GONE);
            mTvMyPsw.setVisibility(View.GONE);
            mMessageNotify.setVisibility(View.GONE);
        } else if (isLogin && isThird) {
            mVMyLine.setVisibility(View.GONE);
            mTvMyPsw.setVisibility(View.GONE);
            mMessageNotify.setVisibility(View.GONE);
        } else if (isLogin) {
            mVMyLine.setVisibility(View.VISIBLE);
            mTvMyPsw.setVisibility(View.VISIBLE);
            mMessageNotify.setVisibility(View.VISIBLE);
        } else {
            mVMyLine.setVisibility(View.GONE);
            mTvMyPsw.setVisibility(View.GONE);
            mMessageNotify.setVisibility(View.GONE);
        }
        if (isLogin) {
            login();
        } else {
            logout();
        }
    }

    /**
     * 已登录处理
     */
    private void login() {
        // A null nickname is shown as empty text; when no user or user data is cached the name
        // view keeps its current text, but loadData still runs.
        String name = "";
        UserLogin user2 = SysaVanApplication.getUser_2();
        if (user2 != null) {
            UserData d = SysaVanApplication.getUser_2().getData();
            if (d != null) {
                // The avatar from the cached user data overrides the one onResume just set.
                ImageLoader.getInstance().displayImage(d.getAvatar(), mIvMyPic, Utilitys.default_avatar);
                name = d.getNickname();
                if (name == null) {
                    name = "";
                }
                mTvMyName.setText(name);
            }
        }
        loadData();
    }

    /**
     * 未登录处理
     */
    private void logout() {
        mTvMyWaitOrderNum.setText("0");
        mTvMyCouponNum.setText("0");
        mIvMyPic.setImageResource(R.drawable.circle_trans_white);
        mTvMyName.setText(getString(R.string.zhike_sign_up_sign_in));
    }

    private void loadData() {
        // Both requests run only when LoginModel.isLoginForResult(context) returns true; otherwise
        // loadData does nothing and the counts keep their last values.
        if (LoginModel.isLoginForResult(context)) {
            // The token is formatted into the URL template; the coupon count shown is the size of
            // the returned data list.
            httpGet(String.format(UrlConfig.API_MOBILE_CARDS, SysaVanApplication.getToken()),
                    new NetRequestCallBack<Coupons>(Coupons.class) {

                        @Override
                        public void success(Coupons t) {
                            // The count is written only while httpHandler.isCancelled() is false.
                            if (!httpHandler.isCancelled())
                                mTvMyCouponNum.setText(t.getData().size() + "");
                        }

                        @Override
                        public void onSuccess(int responseCode, Header[] headers, String response) {
                            try {
                                // Every "status" becomes "rstatus" and the first one is then
                                // turned back, so only the first occurrence keeps the key name,
                                // e.g. {"status":..,"data":[{"status":1}]} keeps the outer key and
                                // renames the inner one; both the DataStatus check and the base
                                // parsing see this rewritten body.
                                response = response.replace("status", "rstatus").replaceFirst("rstatus", "status");
                                Gson gson = new Gson();
                                DataStatus status = gson.fromJson(response, DataStatus.class);
                                // Status code 10 signs the user out: a toast is shown, the
                                // application state is cleared, the page switches to the
                                // signed-out look, and the base parsing is skipped.
                                if (status.getStatus().getCode() == 10) {
                                    ToastUtils.showShort(getString(R.string.zhike_sign_in_fail));
                                    SysaVanApplication.logOut();
                                    logout();
                                    return;
                                }
                            } catch (Exception e) {
                                // On a parse failure only a toast is shown; execution continues
                                // and the base handler still receives the rewritten response.
                                ToastUtils.showShort("服务器出错");
                            }
                            super.onSuccess(responseCode, headers, response);
                        }

                    });

            httpGet(String.format(UrlConfig.API_MOBILE_ORDERS, SysaVanApplication.getToken()),
                    new NetRequestCallBack<WaitPays>(WaitPays.class) {

                        @Override
                        public void success(WaitPays t) {
                            if (!httpHandler.isCancelled()) {
                                // The list is filtered in place through its iterator so entries
                                // can be removed while walking it; an order with an empty name or
                                // empty commodity price is not counted, e.g. three orders with one
                                // lacking a price show 2.
                                ArrayList<WaitPays> list = (ArrayList<WaitPays>) t.getData();
                                Iterator<WaitPays> it = list.iterator();
                                while (it.hasNext()) {
                                    WaitPays waitPays = it.next();
                                    if (TextUtils.isEmpty(waitPays.getName()) || TextUtils.isEmpty(waitPays.getCommodityPrice())) {
                                        it.remove();
                                    }
                                }
                                mTvMyWaitOrderNum.setText(list.size() + "");
                            }
                        }

                        @Override
                        public void onSuccess(int responseCode, Header[] headers, String response) {

                            try {
                                Gson gson = new Gson();
                                DataStatus status = gson.fromJson(response, DataStatus.class);
                                // Here the check parses the unchanged body and code 2203 triggers
                                // the same sign-out; for other codes every later "status" is
                                // renamed to "statu" before the body goes to the base handler.
                                if (status.getStatus().getCode() == 2203) {
                                    ToastUtils.showShort(getString(R.string.zhike_sign_in_fail));
                                    SysaVanApplication.logOut();
                                    logout();
                                    return;
                                } else {
                                    response = response.replace("status", "statu").replaceFirst("statu", "status");
                                    super.onSuccess(responseCode, headers, response);
                                }
                            } catch (Exception e) {
                                // A parse failure is only logged, so neither the sign-out nor the
                                // base handler runs and the order count keeps its previous value.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Each id registered here is handled either in onClick (settings, environment) or in go (all
     * the others).
     */
    private void initViewEvent() {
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
        mChangeEnvironment.setOnClickListener(this);
        mMessageNotify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Settings and environment switching open regardless of login state and never touch
        // isGone.
        if (v.getId() == R.id.iv_my_set) {
            CommonActivity.launch(context, SettingFragment.class, new Intent());
        } else if (v.getId() == R.id.tv_change_environment) {
            CommonActivity.launch(context, ChangeEnvironmentFragment.class, new Intent());
        } else {
            // Every other row needs a signed-in user; when signed out, the tapped id is kept in id
            // and the login screen opens instead of the row's target.
            if (!SysaVanApplication.isLogin()) {
                // 登录
                id = v.getId();
                SSOpenActivity.openLoginForPlan(getActivity());
            } else {
                go(v.getId(), getActivity());
            }
        }

    }

    /**
     * Static and taking the id and an Activity, so it can run without this fragment instance; it
     * returns at once while isGone is true, otherwise sets it before choosing the screen.
     */
    public static void go(int id, Activity context) {
        if (isGone) {
            return;
        }

        isGone = true;
        switch (id) {

            case R.id.ib_my_pic:
                // Third-party users get no account screen from the avatar, so the flag is released
                // immediately.
                if (SysaVanApplication.isThird()) {
                    isGone = false;
                } else {
                    CommonActivity.launch(context, MyAccountFragment.class, new Intent());
                }
                break;

            // The level and name rows open nothing and release the flag.
            case R.id.tv_my_leave:
            case R.id.tv_my_name:
                isGone = false;
                break;

            case R.id.tv_my_wait_order:
                CommonActivity.launch(context, WaitPayOrderFragment.class, new Intent());
                break;

            case R.id.tv_my_Coupon:
                CommonActivity.launch(context, CouponFragment.class, new Intent());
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
            case R.id.tv_message_notify:
                CommonActivity.launch(context, NotifyCommentFragment.class, new Intent());
                break;
        }
    }

    /**
     * 修改密码
     */
    private static void changePSW(Context context) {
        // Without a stored phone number the password cannot be changed: a toast says so and isGone
        // is released because no screen opens; otherwise BackPasswordActivity is started directly
        // rather than through CommonActivity.
        if (TextUtils.isEmpty(SysaVanApplication.getPhone())) {
            ToastUtils.showShort(context.getString(R.string.zhike_you_cant_change_psw));
            isGone = false;
        } else {
            Intent intent = new Intent();
            intent.setClass(context, BackPasswordActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Passes a prompt title and the card-course URL as extras, and request code 1004 to
     * CommonActivity.launch.
     */
    private static void goActivation(Activity context) {
        Intent intent = new Intent();
        intent.putExtra("title", "请输入课程激活卡卡号");
        intent.putExtra("url", UrlConfig.API_MOBILE_CARD_COURSE);
        CommonActivity.launch(context, ActivateCouponFragment.class, intent, 1004);
    }
}
