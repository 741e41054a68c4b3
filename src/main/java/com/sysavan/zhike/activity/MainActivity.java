/*
 * Hosts the four-tab main screen: a custom fragment tab host holds the home, lesson, learn and
 * download fragments, and a radio group picks which tab is shown. The radio group listener gates
 * the third and fourth tabs on login, opening LoginActivity and re-checking the current tab's
 * button instead. The static launch methods restart this activity with CLEAR_TOP and a starting
 * tab index, which onCreate reads before building the tabs. Back presses go through a two-press
 * exit whose flag is static and reset by a timer. onActivityResult routes login and learn results
 * back to a tab.
 */
package com.sysavan.zhike.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.user.LoginActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseActivity;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.fragment.MyFragmentTabHost;
import com.sysavan.zhike.fragment.download.DownLoadFragment;
import com.sysavan.zhike.fragment.home.HomeFragemnt;
import com.sysavan.zhike.fragment.learncenter.LearnFragment;
import com.sysavan.zhike.fragment.lesson.LessonFragment;
import com.sysavan.zhike.fragment.my.MyFragment;
import com.sysavan.zhike.global.ConstantValue;
import com.sysavan.zhike.listener.OnFragmentInteractionListener;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.view.TabIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements MyFragmentTabHost.OnTabClickListener, TabHost.OnTabChangeListener, OnFragmentInteractionListener {

    /**
     * Intent extra key for the starting tab index, written by all three launch methods and read in
     * onCreate.
     */
    public static String POSITION = "position";
    /**
     * Static, so every instance shares the exit window: set true on the first back press and reset
     * to false by a timer 2000 ms later.
     */
    private static Boolean isExit = false;
    @InjectView(android.R.id.tabhost)
    MyFragmentTabHost mTabHost;
    @InjectView(R.id.tab_rg_menu)
    RadioGroup mTabRg;
    /**
     * Starting tab index from the intent, 0 when the extra is absent.
     */
    private int position;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSwipeBackLayout().setEnableGesture(false);
        position = getIntent().getIntExtra(POSITION, 0);
        initTab();
    }


    /**
     * Neither super nor anything else is called, so no view or fragment state goes into the bundle
     * and onCreate always rebuilds the tabs from the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存Activity的状态
    }

    private void initTab() {
        // setup must run before any addTab; tab fragments are placed into the main_content
        // container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_content);

        mTabHost.getTabWidget().setStripEnabled(false);
        mTabHost.setOnTabChangedListener(this);
        mTabHost.setOnTabClickListener(this);
        mTabHost.getTabWidget().setDividerDrawable(null);

        /**
         * Tab1首页
         */
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(R.string.zhike_lesson));
        TabIndicator mTabFirst = new TabIndicator(this);
        mTabFirst.setView(R.string.zhike_lesson, R.drawable.tab_selector_course, true);
        tabSpec.setIndicator(mTabFirst);

        /**
         * Tab2 课程
         */
        TabHost.TabSpec tabSend = mTabHost.newTabSpec(getString(R.string.zhike_learn));
        TabIndicator mTabSecond = new TabIndicator(this);
        mTabSecond.setView(R.string.zhike_learn, R.drawable.tab_selector_mine, false);
        tabSend.setIndicator(mTabSecond);

        /**
         * Tab3 我的课程
         */
        TabHost.TabSpec tabMyLesson = mTabHost.newTabSpec(getString(R.string.zhike_mine));
        TabIndicator mTabThree = new TabIndicator(this);
        mTabThree.setView(R.string.zhike_mine, R.drawable.tab_selector_offline, false);
        tabMyLesson.setIndicator(mTabThree);

        /**
         * Tab4 离线下载
         */
        TabHost.TabSpec tabDownload = mTabHost.newTabSpec(getString(R.string.zhike_off_line));
        TabIndicator mTabFour = new TabIndicator(this);
        mTabFour.setView(R.string.zhike_off_line, R.drawable.tab_selector_settings, false);
        tabDownload.setIndicator(mTabFour);
        // One bundle, holding "key" = "1", is shared by all four tabs as their fragment arguments.
        Bundle b = new Bundle();
        b.putString("key", "1");

        mTabHost.addTab(tabSpec, HomeFragemnt.class, b);
        mTabHost.addTab(tabSend, LessonFragment.class, b);
        mTabHost.addTab(tabMyLesson, LearnFragment.class, b);
        mTabHost.addTab(tabDownload, DownLoadFragment.class, b, true);

        // Returning false leaves every touch unconsumed, so the radio buttons still receive them.
        mTabRg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Maps radio button ids to tab indices 0 to 3; only indices 2 and 3 need login.
        mTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_rb_1: //首页
                        mTabHost.setCurrentTab(0);
                        break;
                    case R.id.tab_rb_t://课程
                        mTabHost.setCurrentTab(1);
                        break;
                    case R.id.tab_rb_3://我的课程
                        // A pending "reload" flag is cleared once, and the activity is relaunched
                        // on tab 2 rather than switching in place.
                        if (PreferenceUtils.getPrefBoolean(MainActivity.this, "reload", false)) {
                            PreferenceUtils.setPrefBoolean(MainActivity.this, "reload", false);
                            launch(MainActivity.this, 2);
                        } else {
                            // When logged out, login opens with request code 1005 and the button
                            // of the current tab is re-checked, so tab 3 does not stay selected;
                            // if the current tab is 2 or 3, nothing is re-checked.
                            if (!SysaVanApplication.isLogin()) {
                                LoginActivity.launch(MainActivity.this, 1005);
                                if (mTabHost.getCurrentTab() == 1) {
                                    mTabRg.check(R.id.tab_rb_t);
                                } else if (mTabHost.getCurrentTab() == 0) {
                                    mTabRg.check(R.id.tab_rb_1);
                                }
                            } else {
                                mTabHost.setCurrentTab(2);
                            }
                        }
                        break;
                    case R.id.tab_rb_4://离线下载
                        if (!SysaVanApplication.isLogin()) {
                            // Unlike tab 3, this passes an Intent rather than a request code to
                            // LoginActivity.
                            LoginActivity.launch(MainActivity.this, new Intent());
                            if (mTabHost.getCurrentTab() == 1) {
                                mTabRg.check(R.id.tab_rb_t);
                            } else if (mTabHost.getCurrentTab() == 0) {
                                mTabRg.check(R.id.tab_rb_1);
                            }
                        } else {
                            mTabHost.setCurrentTab(3);
                        }
                        break;
                }
            }
        });
        // The tab is set first, then the matching button; check fires the listener above, so a
        // start at position 2 while logged out sends the user to login. Position 0 leaves the
        // radio group as the layout set it.
        mTabHost.setCurrentTab(position);
        switch (position) {
            case 1:
                mTabRg.check(R.id.tab_rb_t);
                break;
            case 2:
                mTabRg.check(R.id.tab_rb_3);
                break;
            case 3:
                mTabRg.check(R.id.tab_rb_4);
                break;
        }
    }

    /**
     * Always lets the tab host switch; login gating is done in the radio group listener instead.
     */
    @Override
    public boolean checkLogin(String tabId) {
        return true;
    }

    @Override
    public void onTabChanged(String tabId) {

    }

    /**
     * Lets fragments switch tabs; the radio group is not updated here, so its checked button can
     * differ from the tab shown.
     */
    @Override
    public void setCurrentTabByTag(String tabid) {
        mTabHost.setCurrentTabByTag(tabid);

    }

    @Override
    public void setCurrentTabByIndex(int position) {
        mTabHost.setCurrentTab(position);
    }

    @Override
    public void setTabViewBageTips(int tab, int number) {

    }

    /**
     * super.onKeyDown is never called, so back never runs the default finish; only exitBy2Click
     * decides.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    @Override
    public void onFragmentInteraction(Object object) {

    }

    /**
     * 双击返回键退出程序
     */
    private void exitBy2Click() {
        // Example: a press at 0 ms sets the flag and shows the toast, a press at 1500 ms finishes,
        // and a press at 2500 ms counts as a first press again.
        Timer tExit;
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
            // Ends the whole process after finishing, not just this activity.
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    /**
     * Posts the queued events, and clears them only after the server answers with a success code;
     * nothing is sent while getEvents() returns null.
     */
    private void sendEvent() {
        if (EventUtil.getInstance().getEvents() != null)
            httpPost(ConstantValue.API_CREATE_EVENTLOGS, getParam(), new MyRequestCallBack<DataStatus>(DataStatus.class) {
                @Override
                public void success(DataStatus data) {
                    EventUtil.getInstance().clearEvent();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Overrides the callback's own handling: the body is parsed to check its
                    // status code, then parsed again for success().
                    LogUtils.d(responseInfo.result);
                    DataStatus data = new Gson().fromJson(responseInfo.result, DataStatus.class);
                    if (Utilitys.isSuccessCode(data.getStatus().getCode())) {
                        Gson gson = new Gson();
                        DataStatus t = gson.fromJson(responseInfo.result, DataStatus.class);
                        success(t);
                    }
                }
            });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Only the first vararg is used as the tab index; with none, onCreate falls back to tab 0.
     * CLEAR_TOP closes activities above an existing MainActivity in the task.
     */
    public static void launch(Context context, int... pos) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, MainActivity.class);
        if (pos != null && pos.length > 0) {
            int position = pos[0];
            intent.putExtra(POSITION, position);
        }
        context.startActivity(intent);
    }

    /**
     * Also passes an index under LessonFragment.INDEX for the lesson fragment to read.
     */
    public static void launch(Context context, int mainActivityPosition, int index) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, MainActivity.class);
        intent.putExtra(POSITION, mainActivityPosition);
        intent.putExtra(LessonFragment.INDEX, index);
        context.startActivity(intent);
    }

    /**
     * Passes the learn position under "lposition" alongside the tab index.
     */
    public static void launchLearn(Context context, int mainActivityPosition, int lPosition) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, MainActivity.class);
        intent.putExtra(POSITION, mainActivityPosition);
        intent.putExtra("lposition", lPosition);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Relaunches on tab 2, carrying the returned lposition, which defaults to 0.
                case 1006:
                    int position = data.getIntExtra("lposition", 0);
                    launchLearn(MainActivity.this, 2, position);
                    break;
                case 1004:
                    // Checking tab_rb_3 fires the radio listener, so its reload and login checks
                    // run again.
                    mTabHost.setCurrentTab(2);
                    mTabRg.check(R.id.tab_rb_3);
                    break;
                case 1002://登录后
                    // Resumes the action stored in MyFragment.id after login, unless that id is
                    // ib_my_pic.
                    if (MyFragment.id != R.id.ib_my_pic)
                        MyFragment.go(MyFragment.id, this);
                    break;
            }
        }
    }

    /**
     * The events are sent as JSON in "events"; a token is added only when the user is logged in.
     */
    public RequestParams getParam() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("events", new Gson().toJson(EventUtil.getInstance().getEvents()));
        LogUtils.d(new Gson().toJson(EventUtil.getInstance().getEvents()));
        if (SysaVanApplication.isLogin())
            params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        return params;
    }
}
