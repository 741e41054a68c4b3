/*
 * A pop-up prompt that offers to activate a course card. Tapping the background or the close
 * button just closes it. Tapping the activate image opens ActivateCouponFragment in CommonActivity
 * with JHCODE, a title and the card URL, then closes the prompt. onStop writes false to the
 * SHOWTISHI preference unless activation was chosen; onClick sets isActive before finish so that
 * onStop can tell.
 */
package com.sysavan.zhike.ui.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.fragment.my.ActivateCouponFragment;
import com.sysavan.zhike.utils.PreferenceUtils;

public class SplashAlertActivity extends BaseActivity {
    @InjectView(R.id.rl_parent)
    RelativeLayout parentRl;
    @InjectView(R.id.btn_jihuo)
    ImageView btn_jihuo;
    @InjectView(R.id.btn_del)
    Button btn_del;

    public static String SHOWTISHI = "showTiShi";
    public static String JHCODE = "BDOZB001";

    /**
     * Only the activate button sets this, which lets onStop tell activation apart from every other
     * way of leaving.
     */
    private boolean isActive = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splashalert_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        hideActionBar();
        parentRl.setOnClickListener(this);
        btn_jihuo.setOnClickListener(this);
        btn_del.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_parent:
                finish();
                break;
            case R.id.btn_jihuo:
                isActive = true;
                Intent intent = new Intent();
                intent.putExtra("jhcode", JHCODE);
                intent.putExtra("title", "请输入课程激活卡卡号");
                intent.putExtra("url", UrlConfig.API_MOBILE_CARD_COURSE);
                CommonActivity.launch(SplashAlertActivity.this, ActivateCouponFragment.class, intent);
                finish();
                break;
            case R.id.btn_del:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        // Leaving by a background tap, the close button or any other stop writes false. Choosing
        // activation leaves the stored value unchanged.
        if (!isActive)
            PreferenceUtils.setPrefBoolean(this,SHOWTISHI,false);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, R.anim.zoom_exit);
    }

    /**
     * context is cast to Activity to set the enter animation, so callers must pass an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SplashAlertActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.zoom_enter, 0);
    }
}
