/*
 * The entry screen, which either sends a logged-in user on to the main screen or shows three
 * SplashFragment pages in a ViewPager. onCreate calls init, initPush and initPager in that order.
 * init checks the login, sets up screen metrics, sends a CPS "open app" record when a user is
 * known, and updates the day. initPush starts the push SDK and turns push on or off from the saved
 * setting. initPager installs an adapter whose pages geFragment builds from their position.
 */
package com.sysavan.zhike.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.InjectView;

import com.igexin.sdk.PushManager;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.SettingInfo;
import com.sysavan.zhike.domain.UserData;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.fragment.order.SplashFragment;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ScreenUtil;
import com.sysavan.zhike.utils.Utilitys;

public class SplashActivity extends BaseActivity {
    @InjectView(R.id.pager)
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is requested before super.onCreate because window features must come before the
        // content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        init();
        initPush();
        initPager();
    }

    private void initPager() {
        pager.setAdapter(new TabPageIndicatorAdapter(getSupportFragmentManager()));
    }

    private Fragment geFragment(int pos) {
        return SplashFragment.newInstance(pos);
    }

    private void init() {
        if (SysaVanApplication.isLogin()) {
            // finish() only schedules the close and does not return. The rest of init, initPush
            // and initPager still run for a logged-in user.
            SSOpenActivity.getInstance().openMainActivity(this,0);
            finish();
        }
        ScreenUtil.init(this);
        getSwipeBackLayout().setEnableGesture(false);

        UserLogin user = SysaVanApplication.getUser_2();
        // If the user or its data is null, no CPS record is sent.
        if (user != null) {
            UserData user_data = user.getData();
            if (user_data != null) {
                CPSModel.getInstance().cps("打开app", "", "", "" + user_data.getId());
            }
        }
        Utilitys.updateDay();
    }

    /**
     * 初始化推送SDK
     */
    private void initPush() {
        //初始化推送sdk
        PushManager.getInstance().initialize(this.getApplicationContext());
        //判断是否开启推送
        SettingInfo settingInfo = PreferenceUtils.getSettingClazz(this);
        // The stored setting is applied again each time this screen is created, so a change takes
        // effect on the next start.
        if (settingInfo.isReceivePush()) {
            PushManager.getInstance().turnOnPush(this);
        } else {
            PushManager.getInstance().turnOffPush(this);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_splash;
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        context.startActivity(intent);
    }

    protected class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * This is left empty, so a page's fragment is not removed when it scrolls out of range.
         * Once created, all three pages stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            return geFragment(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

    }


}
