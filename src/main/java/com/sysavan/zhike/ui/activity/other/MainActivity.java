/*
 * Hosts four main tabs in a fragment tab host and mirrors them with a radio group whose checked
 * button picks the tab. The intent's position extra picks the starting tab. For the second tab, a
 * recommend index is also read from the same intent. On creation it records the open time, starts
 * a silent Umeng update check and starts the AskAnswerMsgModel loop service. Back first lets the
 * download tab handle the press, then needs two presses within two seconds to finish.
 */
package com.sysavan.zhike.ui.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.listener.OnFragmentInteractionListener;
import com.sysavan.zhike.model.AskAnswerMsgModel;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.fragment.MyFragmentTabHost;
import com.sysavan.zhike.ui.fragment.download.DLListFragment;
import com.sysavan.zhike.ui.fragment.home.HomeFragemnt;
import com.sysavan.zhike.ui.fragment.lesson.RecommendLessonFragment;
import com.sysavan.zhike.ui.fragment.my.MyFragment;
import com.sysavan.zhike.ui.widget.TabIndicator;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.umeng.update.UmengUpdateAgent;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements MyFragmentTabHost.OnTabClickListener, TabHost.OnTabChangeListener, OnFragmentInteractionListener {
    @InjectView(android.R.id.tabhost)
    MyFragmentTabHost mTabHost;
    @InjectView(R.id.tab_rg_menu)
    RadioGroup mTabRg;


    public static String POSITION = "position";//开启Activity时切换table的position
    private int position;//判断默认的table 然后切换到指定的table

    /**
     * Static, so the time of the latest creation can be read without an instance.
     */
    public static long OPEN_TIME = 0;

    /**
     * Static flag for the double-press exit; it is true during the two seconds after a first back
     * press.
     */
    private static Boolean isExit = false;

    /**
     * False until the first onResume. While it is false, checking the second tab switches to it
     * even without a login.
     */
    boolean flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        UmengUpdateAgent.silentUpdate(this);
        OPEN_TIME = System.currentTimeMillis();
        getSwipeBackLayout().setEnableGesture(false);
        position = getIntent().getIntExtra(POSITION, 0);
        initTab();
        setListener();
        startMsgService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        flag = true;
    }

    public int planRecommendIndex = 0;//切换到学习计划中选择推荐

    private void initTab() {
        mTabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
        mTabHost.getTabWidget().setStripEnabled(false);
        mTabHost.setOnTabChangedListener(this);
        mTabHost.setOnTabClickListener(this);
        mTabHost.getTabWidget().setDividerDrawable(null); // 分割线

        //构建TabSpec
        TabHost.TabSpec home = mTabHost.newTabSpec(getString(R.string.zhike_lesson));
        TabIndicator homeTabView = new TabIndicator(this);
        homeTabView.setView(R.string.zhike_lesson, R.drawable.tab_selector_course, true);
        home.setIndicator(homeTabView);
        TabHost.TabSpec learn = mTabHost.newTabSpec(getString(R.string.zhike_learn));
        TabIndicator learnTabView = new TabIndicator(this);
        learnTabView.setView(R.string.zhike_learn, R.drawable.tab_selector_mine, false);
        learn.setIndicator(learnTabView);
        TabHost.TabSpec downlaod = mTabHost.newTabSpec(getString(R.string.zhike_off_line));
        TabIndicator downloadView = new TabIndicator(this);
        downloadView.setView(R.string.zhike_off_line, R.drawable.tab_selector_settings, false);
        downlaod.setIndicator(downloadView);
        TabHost.TabSpec my = mTabHost.newTabSpec(getString(R.string.zhike_mine));
        TabIndicator mineView = new TabIndicator(this);
        mineView.setView(R.string.zhike_mine, R.drawable.tab_selector_offline, false);
        my.setIndicator(mineView);

        Bundle b = new Bundle();
        b.putString("key", "1");
        // All four tabs get the same argument bundle, with "key" set to "1". The order here fixes
        // the indices 0 to 3 that setCurrentTab uses elsewhere.
        mTabHost.addTab(home, HomeFragemnt.class, b);
        mTabHost.addTab(learn, RecommendLessonFragment.class, b);
        mTabHost.addTab(downlaod, DLListFragment.class, b, true);
        mTabHost.addTab(my, MyFragment.class, b);

        mTabHost.setCurrentTab(position);
        // setListener runs after initTab, so these checks do not reach the change listener;
        // setCurrentTab above already chose the tab. Position 0 keeps the layout's default check,
        // and values outside 0 to 3 check nothing.
        switch (position) {
            case 0:
                break;
            case 1:
                mTabRg.check(R.id.tab_rb_t);
                showRecommendFragment();
                break;
            case 2:
                mTabRg.check(R.id.tab_rb_3);
                break;
            case 3:
                mTabRg.check(R.id.tab_rb_4);
                break;
        }
    }

    //切换到学习计划的推荐Fragment中
    private void showRecommendFragment() {
        // Read only when the app opens on the second tab. The field is public, so other classes
        // can read it.
        planRecommendIndex = getIntent().getIntExtra("recommend", 0);
    }

    private void setListener() {
        mTabRg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_rb_1:       // 课程
                        mTabHost.setCurrentTab(0);
                        break;
                    case R.id.tab_rb_t:
                        // The second tab opens if the user is logged in or before the first
                        // onResume. Otherwise another screen opens and the check is cleared, with
                        // an early return. clearCheck calls this listener again with -1, which
                        // matches no case.
                        if (SysaVanApplication.isLogin() || !flag) {
                            mTabHost.setCurrentTab(1);
                        } else {
                            SSOpenActivity.openFreeLessonActivity(MainActivity.this, 0);
                            mTabRg.clearCheck();
                            return;
                        }
                        break;
                    case R.id.tab_rb_3:      // 下载
                        mTabHost.setCurrentTab(2);
                        break;
                    case R.id.tab_rb_4:      // 我的
                        mTabHost.setCurrentTab(3);
                        break;
                }
            }
        });
    }

    protected int getLayoutResource() {
        return R.layout.activity_main;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        //1 下载页面  2 显示删除界面则隐藏
        if (mTabHost.getCurrentTab() == 2) {
            // The fragment is looked up by the off-line tab's tag string. When showUpLevelUi
            // returns true, back handling stops here.
            DLListFragment dlListFragment = (DLListFragment) mTabHost.getFragmentByTag(getString(R.string.zhike_off_line));
            boolean isShowUpLevelUi = dlListFragment.showUpLevelUi();
            if (isShowUpLevelUi)
                return;
        }

        exitBy2Click();
    }

    @Override
    public void onTabChanged(String tabId) {

    }

    @Override
    public boolean checkLogin(String tabId) {
        return true;
    }

    /**
     * A first press sets isExit, shows a toast and uses a new Timer to clear the flag after 2000
     * ms. A second press inside that window sends a close event through CPSModel and finishes.
     */
    private void exitBy2Click() {
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit;
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            CPSModel.getInstance();
            CPSModel.cps("关闭app", "", "", "");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, then routed by request code.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case 1002: {
                        // For 1002, MyFragment.go is called with the stored MyFragment.id, unless
                        // that id equals R.id.ib_my_pic.
                        if (MyFragment.id != R.id.ib_my_pic)
                            MyFragment.go(MyFragment.id, this);
                    }
                    break;
                    case 1004: {
                        // For 1004, moves to the third tab and checks its button. With the
                        // listener already set, the check repeats the same tab switch.
                        mTabHost.setCurrentTab(2);
                        mTabRg.check(R.id.tab_rb_3);
                    }
                    break;
                    case 1006: {
                        // For 1006, data must be non-null. Its lposition extra, default 0, is
                        // passed on with tab index 2 to reopen the main screen.
                        int position = data.getIntExtra("lposition", 0);
                        SSOpenActivity.getInstance().openMainActivityLearn(this, 2, position);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void setCurrentTabByTag(String tabTag) {
        mTabHost.setCurrentTabByTag(tabTag);
    }

    @Override
    public void setTabViewBageTips(int pos, int newMsgCount) {

    }

    @Override
    public void setCurrentTabByIndex(int pos) {
        mTabHost.setCurrentTab(pos);
    }

    @Override
    public void onFragmentInteraction(Object o) {

    }

    private void startMsgService() {
        AskAnswerMsgModel.startLoopService(this);
    }
}
