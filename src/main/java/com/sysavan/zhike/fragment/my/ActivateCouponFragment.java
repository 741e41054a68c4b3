/*
 * Lets the user enter an activation code and POST it with their token to a URL taken from the
 * hosting activity's intent. Title and URL are read from the intent extras when the view is
 * created. The title both labels the screen and decides whether a success counts as a lesson-card
 * activation, which sets the isrefrashlearn preference and opens MainActivity. The keyboard opens
 * on entry and closes on pause.
 */
package com.sysavan.zhike.fragment.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.lidroid.xutils.http.RequestParams;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.MainActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseFragment;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

public class ActivateCouponFragment extends BaseFragment {


    @InjectView(R.id.et_activate_coupon)
    EditText mEtActivateCoupon;
    @InjectView(R.id.tv_activation_coupon_now)
    TextView mTvActivationCouponNow;
    @InjectView(R.id.tv_activation_coupon_des)
    TextView mTvActivationCouponDes;
    String url;
    private String title;
    public static final String TITLE = "title";
    public static final String URL = "url";

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_activate_coupon;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title = getActivity().getIntent().getStringExtra(TITLE);
        url = getActivity().getIntent().getStringExtra(URL);
        setTitle(title);
        initEvent();
        Utilitys.openSoft(mEtActivateCoupon);
    }

    private void initEvent() {
        mTvActivationCouponNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activateCouponOrCourse();
            }
        });

    }

    private void activateCouponOrCourse() {
        // With no URL extra or a blank code, nothing is sent and no message appears.
        if (url == null) return;
        if (TextUtils.isEmpty(mEtActivateCoupon.getText().toString().trim())) return;
        RequestParams p = new RequestParams();
        p.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        p.addBodyParameter("activationCode", mEtActivateCoupon.getText().toString().trim());
        httpPost(url, p, new MyRequestCallBack<DataStatus>(DataStatus.class) {
            @Override
            public void success(DataStatus dataStatus) {
                // 激活课时卡成功。
                if (activateCourseSuccess(dataStatus)) {
                    PreferenceUtils.setPrefBoolean(context, "isrefrashlearn", true);
                    MainActivity.launch(context, 2);
                }
                // The server message is shown and the activity finishes whatever the status code,
                // so a failed code also closes the screen.
                ToastUtils.showShort(dataStatus.getStatus().getMsg());
                getActivity().finish();
            }
        });
    }

    private boolean activateCourseSuccess(DataStatus data) {
        // True only when the status code is a success code and the title equals the lesson-card
        // string. A successful activation under any other title takes the plain toast-and-finish
        // path.
        return Utilitys.isSuccessCode(data.getStatus().getCode()) && title.equals(getString(R.string.zhike_active_lesson_card));
    }

    @Override
    public void onPause() {
        // The keyboard opened in onViewCreated is closed before the base pause runs.
        Utilitys.closeSoft(context, mEtActivateCoupon);
        super.onPause();
    }
}
