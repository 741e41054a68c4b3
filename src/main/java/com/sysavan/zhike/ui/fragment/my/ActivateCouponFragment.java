/*
 * Lets the user enter a coupon or course activation code and post it to a URL supplied by the host
 * activity. The title, the target URL and an optional prefilled code are read from the activity's
 * intent extras when the view is created. Tapping activate sends a logged-out user to the login
 * screen; for a logged-in user it posts the token and code, shows the server message and finishes
 * the activity. A successful response on the course-activation screen, recognised by its exact
 * title, also sets two preference flags and opens the main activity.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.RequestParams;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.ui.activity.other.SplashAlertActivity;
import com.sysavan.zhike.ui.activity.user.LoginActivity;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

public class ActivateCouponFragment extends BaseFragment {


    public static final String TITLE = "title";
    public static final String URL = "url";
    @InjectView(R.id.et_activate_coupon)
    EditText mEtActivateCoupon;
    @InjectView(R.id.tv_activation_coupon_now)
    TextView mTvActivationCouponNow;
    private String title;
    String url;
    private String jhcode;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_activate_coupon;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = getActivity().getIntent().getStringExtra(TITLE);
        url = getActivity().getIntent().getStringExtra(URL);
        jhcode = getActivity().getIntent().getStringExtra("jhcode");

        // The code field is prefilled only when the jhcode extra is present and non-empty.
        if(!TextUtils.isEmpty(jhcode)){
            mEtActivateCoupon.setText(jhcode);
        }
        setTitle(title);
        initEvent();
        // The keyboard opened here is closed again in onPause.
        Utilitys.openSoft(mEtActivateCoupon);

    }


    private void initEvent() {

        mTvActivationCouponNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((!SysaVanApplication.isLogin())) {
                    // 未登录
                    Intent intent = new Intent();
                    // The login intent carries loginState 250 and isreturn true.
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in the task to the
                    // top instead of stacking a new one.
                    intent.putExtra("loginState", 250);
                    intent.putExtra("isreturn", true);
                    intent.setClass(context,
                            LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }else {
                    //直接激活
                    activateCouponOrCourse();
                }
            }
        });
    }

    /**
     * 激活优惠券或课程
     */
    private void activateCouponOrCourse() {
        // Nothing is sent, and no message is shown, when url is null or the trimmed code is blank.
        if (null != url && !TextUtils.isEmpty(mEtActivateCoupon.getText().toString().trim())) {
            RequestParams p = new RequestParams();
            p.add("token", SysaVanApplication.getToken());
            p.add("activationCode", mEtActivateCoupon.getText().toString().trim());
            httpPost(url, p, new NetRequestCallBack<DataStatus>(DataStatus.class) {
                @Override
                public void success(DataStatus dataStatus) {
                    if(activateCourseSuccess(dataStatus)){
                        //关闭splash
                        PreferenceUtils.setPrefBoolean(context,
                                SplashAlertActivity.SHOWTISHI, false);
                        //激活成功，标识需要刷新我的界面数据
                        PreferenceUtils.setPrefBoolean(context, "isrefrashlearn", true);
                        SSOpenActivity.getInstance().openMainActivity(context, 1);
                    }
                    // The server message is shown for every response handled here, whether
                    // activation succeeded or not, and the host activity then finishes. The null
                    // check covers a fragment that is already detached.
                    ToastUtils.showShort(dataStatus.getStatus().getMsg());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * 激活课程成功
     * 返回true
     * @param data
     * @return
     */
    private boolean activateCourseSuccess(DataStatus data) {
        // Returns true only when both conditions hold: a success code and a title exactly equal to
        // the course-activation prompt. A screen with any other title returns false even when the
        // server reports success.
        if(Utilitys.isSuccessCode(data.getStatus().getCode()) && title.equals("请输入课程激活卡卡号")){
            return true;
        }
       return false;
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before super.onPause, which pairs with the openSoft call in
        // onViewCreated.
        Utilitys.closeSoft(context, mEtActivateCoupon);
        super.onPause();
    }
}
