/*
 * Lists the user's unfinished courses as swipeable pages with a row of indicator dots. Each
 * onResume shows the spinner, hides the pager and dots, and reattaches the page listener. It also
 * reads the "studyhint" flag and sends an uncached GET with the user's token. A JSON response
 * reaches the handler as message 1000. The handler parses the status, drops finished courses,
 * rebuilds the dots and a new adapter, and returns to the last viewed page. The count field
 * carries that page across reloads. An empty result shows an empty view whose button returns to
 * MainActivity.
 */
package com.sysavan.zhike.fragment.studyfragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.MainActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseFragment;
import com.sysavan.zhike.domain.NetStatus;
import com.sysavan.zhike.domain.UserCommodityCourse;
import com.sysavan.zhike.global.ConstantValue;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.view.MProgressWheel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public class AllStudyFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private LinearLayout mLlPointGroup;
    private ViewPager mVpStudy;
    /**
     * Index of the selected page. onPageSelected sets it, and it is clamped after each reload so
     * the pager goes back to the same place.
     */
    private int count = 0;
    private FragmentManager fm;
    /**
     * Shared by every dot: the value from DensityUtils.dip2px for 8 sets width, height and left
     * margin.
     */
    private LinearLayout.LayoutParams params;
    private MProgressWheel mPbLoading;
    private Button mBtnStudy;
    private RelativeLayout mRlEmpty;
    private LinearLayout mLlHint;
    /**
     * True once the user has touched the hint overlay, as read from preferences on each resume.
     */
    private boolean hint;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.activity_study, null);
        mLlHint = (LinearLayout) view.findViewById(R.id.ll_hint);
        mPbLoading = (MProgressWheel) view.findViewById(R.id.progress_wheel);
        mRlEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        mBtnStudy = (Button) view.findViewById(R.id.btn_study);
        mBtnStudy.setOnClickListener(this);
        // The empty view and the hint start hidden; the handler shows them only when the data
        // calls for it.
        mRlEmpty.setVisibility(View.GONE);
        mLlHint.setVisibility(View.GONE);
        mVpStudy = (ViewPager) view.findViewById(R.id.vp_study);
        mLlPointGroup = (LinearLayout) view.findViewById(R.id.ll_point_group);
        int px2dip = DensityUtils.dip2px(getActivity(), 8);
        params = new LinearLayout.LayoutParams(px2dip, px2dip);
        params.leftMargin = px2dip;
        return view;

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_study;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the study button is checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_study:
                Intent intent = new Intent();
                intent.setClass(getActivity(), MainActivity.class);
                // Opens MainActivity with position 0 and finishes the current activity, so it is
                // not left behind the new screen.
                intent.putExtra("position", 0);
                startActivity(intent);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume puts the screen back into its loading state and fetches the courses again.
        mPbLoading.setVisibility(View.VISIBLE);
        mVpStudy.setVisibility(View.GONE);
        mLlPointGroup.setVisibility(View.GONE);

        setUserVisible(true);
        mVpStudy.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Enables only the dot at the selected index. For example, with three dots and
            // position 2, dots 0 and 1 turn off and dot 2 turns on.
            @Override
            public void onPageSelected(int position) {
                count = position;
                mLlPointGroup.getChildAt(count).setEnabled(true);
                for (int i = 0; i < mLlPointGroup.getChildCount(); i++) {
                    if (count == i) {
                        mLlPointGroup.getChildAt(count).setEnabled(true);
                    } else {
                        mLlPointGroup.getChildAt(i).setEnabled(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The "studyhint" key in the "config" preferences defaults to false, meaning the hint has
        // not been dismissed yet.
        final SharedPreferences sp = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        hint = sp.getBoolean("studyhint", false);
        mLlHint.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch hides the overlay and stores true, so later loads keep it hidden.
                // Returning false leaves the touch unconsumed.
                mLlHint.setVisibility(View.GONE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("studyhint", true);
                edit.commit();
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setUserVisible(boolean isVisibleToUser) {
        // Only a true argument starts a request; false does nothing.
        if (isVisibleToUser) {
            HttpUtils http = new HttpUtils();
            // A cache expiry of 0 stops an earlier response being reused, so each resume gets
            // fresh data.
            http.configCurrentHttpCacheExpiry(0);
            RequestParams params = new RequestParams();
            // The token is read from the user held by SysaVanApplication, so a logged-in user must
            // be present.
            params.addQueryStringParameter("token", SysaVanApplication.getUser_2().getData().getToken());
            http.send(HttpRequest.HttpMethod.GET, ConstantValue.USERCOMMODITYCOURSE, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The header must match this exact string. Any other value, such as
                    // "application/json" with no charset, shows the failure toast instead.
                    if (responseInfo.getFirstHeader("Content-Type").getValue().equals("application/json; charset=utf-8")) {
                        Message msg = Message.obtain();
                        msg.what = 1000;
                        msg.obj = responseInfo.result;
                        // The raw body goes to the handler as message 1000, where parsing and all
                        // view updates take place.
                        handler.sendMessage(msg);
                    } else {
                        Toast.makeText(getActivity(), "获取课程失败", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Returns early once the fragment has no activity, so no toast is built
                    // without a context.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "获取课程失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    //隐藏加载进度动画
                    mPbLoading.setVisibility(View.GONE);
                    mVpStudy.setVisibility(View.VISIBLE);
                    mLlPointGroup.setVisibility(View.VISIBLE);
                    String json = (String) msg.obj;
                    Gson g = new Gson();
                    Type type = new TypeToken<UserCommodityCourse>() {
                    }.getType();

                    Type type2 = new TypeToken<NetStatus>() {
                    }.getType();
                    // The body is first parsed only as NetStatus to read its code. Codes above
                    // 2000 stop here, with the spinner already hidden and no pages built.
                    NetStatus netStatus = g.fromJson(json, type2);
                    if (netStatus.getStatus().getCode() <= 2000) {
                        UserCommodityCourse userCommodityCourse = g.fromJson(json, type);

                        // Only code 1121 builds pages; any other code shows the server's message.
                        if (userCommodityCourse.getStatus().getCode() == 1121) {
                            ArrayList<UserCommodityCourse> data = (ArrayList<UserCommodityCourse>) userCommodityCourse.getData();
                            Iterator<UserCommodityCourse> iterator = data.iterator();
                            while (iterator.hasNext()) {
                                UserCommodityCourse next = iterator.next();
                                // Courses with progress of 1 or more are removed. For example, 0.4
                                // stays and 1.0 is dropped.
                                if (next.getProgress() >= 1) {
                                    iterator.remove();
                                }
                            }
                            // This list of page fragments goes to the adapter, but the adapter's
                            // getItem makes its own instances.
                            final ArrayList<Fragment> list = new ArrayList<Fragment>();
                            list.clear();
                            //判断如果实是最后一次提示提示否则不提示
                            if (hint) {
                                mVpStudy.setVisibility(View.VISIBLE);
                                mLlHint.setVisibility(View.GONE);
                            } else {
                                if (data.size() <= 1) {
                                    mLlHint.setVisibility(View.GONE);
                                } else {
                                    mLlHint.setVisibility(View.VISIBLE);
                                }
                            }
                            // With no courses left, the empty view appears and the dots hide, and
                            // no new adapter is set.
                            if (data.size() == 0) {
                                mRlEmpty.setVisibility(View.VISIBLE);
                                mLlPointGroup.setVisibility(View.GONE);
                            } else {
                                mRlEmpty.setVisibility(View.GONE);
                                mLlPointGroup.setVisibility(View.VISIBLE);
                                // Old dots are cleared so they do not pile up across reloads. The
                                // dot count then equals data.size().
                                mLlPointGroup.removeAllViews();
                                for (int i = 0; i < data.size(); i++) {
                                    list.add(new StudyFragment(data.get(i)));
                                    View view = new View(getActivity());
                                    view.setBackgroundResource(R.drawable.point_background);
                                    view.setLayoutParams(params);  //设置点的大小
                                    view.setEnabled(false);  //默认都是灰色的
                                    mLlPointGroup.addView(view);
                                }
                                fm = getChildFragmentManager();
                                // A new adapter is built on every reload, from the filtered data.
                                MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fm, data, list);
                                mVpStudy.setAdapter(adapter);
                                //定位到上次浏览的课程
                                if (count >= data.size()) {
                                    count = data.size() - 1;
                                }
                                mVpStudy.setCurrentItem(count);
                                // All dots were added disabled, so this enables just the restored
                                // page's dot.
                                mLlPointGroup.getChildAt(count).setEnabled(true);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(getActivity(), userCommodityCourse.getStatus().getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        }
    };

    //添加Viewpager适配器
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The child fragment manager, used for the show and hide transactions below.
         */
        private FragmentManager fm;
        private ArrayList<UserCommodityCourse> data;
        /**
         * list holds the instances built in the handler; getItem
         * creates its own new instances.
         */
        private ArrayList<Fragment> list;
        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<UserCommodityCourse> data, ArrayList<Fragment> list) {
            super(fm);
            this.fm = fm;
            this.data = data;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new StudyFragment for the course at this position in the filtered data.
            return new StudyFragment(data.get(position));
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Pages are shown here because destroyItem hides them before removing them;
            // commitAllowingStateLoss lets this run after state is saved, at the cost of the
            // change possibly being lost on restore.
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Hides the fragment passed in, then lets super remove it.
            Fragment fragment = (Fragment) object;
            fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged treat every current page as removed,
            // so all pages are rebuilt from data.
            return PagerAdapter.POSITION_NONE;
        }

    }
}
