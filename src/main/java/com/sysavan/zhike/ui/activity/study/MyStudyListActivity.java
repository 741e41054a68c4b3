/*
 * Shows the outline of a course the user is studying as an expandable list, and lets the user play
 * or download its items. onCreate reads the course and commodity id from the launching intent,
 * then requests the outline over HTTP. The success callback hands the raw JSON to handler as
 * message 2000, where it is parsed and the list adapter is built. The adapter calls back into play
 * to report an item through a PUT request, and the download click acts only once the outline has
 * been parsed.
 */
package com.sysavan.zhike.ui.activity.study;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.Courses;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.UserCourseOutline;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.adapter.UserLearnCenterAdapter;
import com.sysavan.zhike.ui.fragment.download.DownLoadSelectFragment;
import com.sysavan.zhike.ui.fragment.pay.OrderPayFragment;
import com.sysavan.zhike.ui.widget.MProgressWheel;
import com.sysavan.zhike.ui.widget.NoScrollExpandableListView;
import com.sysavan.zhike.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

public class MyStudyListActivity extends BaseActivity implements UserLearnCenterAdapter.AdapterCallBack {

    /**
     * Course passed in under the "courses" extra; its id, name and service id drive the request
     * URL, the title and the play report.
     */
    private Courses courses;
    /**
     * Commodity id from the "COMMODITYID" extra, parsed to an int when the adapter is built.
     */
    String mCommodityId;

    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.elv)
    NoScrollExpandableListView mElv;
    @InjectView(R.id.btn_buy)
    Button mBtnBuy;
    @InjectView(R.id.iv_download)
    TextView mIvDownload;
    @InjectView(R.id.progress_wheel)
    MProgressWheel mProgressWheel;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Outline groups shown in the list; its size also bounds the collapse loop in the expand
     * listener.
     */
    private ArrayList<UserCourseOutline> data;
    /**
     * Parsed outline, null until message 2000 is handled, which is what the download click checks.
     */
    UserCourseOutline userCourseOutline;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only what 2000, posted by the outline request's success callback, does any work.
            switch (msg.what) {
                case 2000:
                    String json = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<UserCourseOutline>() {
                    }.getType();
                    userCourseOutline = gson.fromJson(json, type);
                    mProgressWheel.setVisibility(View.GONE);
                    data = (ArrayList<UserCourseOutline>) userCourseOutline.getData();

                    DisplayMetrics dm = new DisplayMetrics();
                    //取得窗口属性
                    getWindowManager().getDefaultDisplay().getMetrics(dm);

                    //窗口的宽度
                    int screenWidth = dm.widthPixels;

                    // Places the group indicator in the rightmost 100 pixels: on a 1080-pixel-wide
                    // screen it spans 980 to 1080. From API 18 the relative variant is used, which
                    // follows layout direction.
                    if (Build.VERSION.SDK_INT >= 18) {
                        mElv.setIndicatorBoundsRelative(screenWidth - 100, screenWidth);
                    } else {
                        mElv.setIndicatorBounds(screenWidth - 100, screenWidth);
                    }

                    mBtnBuy.setVisibility(View.GONE);

                    // Integer.valueOf needs mCommodityId to hold a decimal integer string.
                    mElv.setAdapter(new UserLearnCenterAdapter(MyStudyListActivity.this, data, MyStudyListActivity.this, Integer.valueOf(mCommodityId)));
                    // The first group opens before the listener below is attached, so this initial
                    // expansion does not run the collapse loop.
                    mElv.expandGroup(0);

                    mElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                        @Override
                        public void onGroupExpand(int groupPosition) {
                            // Keeps only one group open: expanding group 2 of 4 collapses groups
                            // 0, 1 and 3.
                            for (int i = 0; i < data.size(); i++) {
                                if (groupPosition != i) {
                                    mElv.collapseGroup(i);
                                }
                            }
                        }
                    });


                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courses = (Courses) getIntent().getSerializableExtra("courses");
        mCommodityId = getIntent().getStringExtra("COMMODITYID");

        //传递从课程中返回显示购买的课程位置
        setResult(RESULT_OK, getIntent());

        //设置课程名称
        mTvName.setText(courses.getName());
        mTvName.setOnClickListener(this);

        mBtnBuy.setVisibility(View.GONE);
        mBtnBuy.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvDownload.setOnClickListener(this);
        // The course id is filled into the API_MOBILE_COURSEOUTLINE format string.
        String url = String.format(UrlConfig.API_MOBILE_COURSEOUTLINE, courses.getCourseId());
        httpGet(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Passes the response on with what 2000, so parsing and view updates happen in
                // handleMessage.
                Message msg = Message.obtain();
                msg.what = 2000;
                msg.obj = responseString;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The progress wheel stays visible here, since only message 2000 hides it.
                ToastUtils.showShort("网络错误");
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_study_list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // With no break, iv_back falls through to tv_name, so both close the screen.
            case R.id.iv_back:

            case R.id.tv_name:
                finish();
                break;
            case R.id.iv_download:
                // Before the outline is parsed, the click does nothing.
                if (userCourseOutline != null) {
                    Intent intent = new Intent();
                    intent.putExtra("course", userCourseOutline);
                    intent.putExtra("courses", courses);
                    CommonActivity.launch(MyStudyListActivity.this, DownLoadSelectFragment.class, intent);
                }
                break;
            case R.id.btn_buy:
                CommonActivity.launch(MyStudyListActivity.this, OrderPayFragment.class, new Intent());
                break;

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close, including back and title clicks, so each exit slides out.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }


    /**
     * onCreate sets this same intent as its RESULT_OK result, so the caller gets lposition back in
     * onActivityResult under request code 1006.
     */
    public static void launch(Activity activity, Courses courses, String commodityId, int lposition) {
        Intent intent = new Intent();
        intent.putExtra("courses", courses);
        intent.putExtra("COMMODITYID", commodityId);
        intent.putExtra("lposition", lposition);
        intent.setClass(activity, MyStudyListActivity.class);

        activity.startActivityForResult(intent, 1006);
        activity.overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_in_top);
    }

    @Override
    public void play(String id) {
        RequestParams params = new RequestParams();
        params.add("token", SysaVanApplication.getToken());
        params.add("status", "1");
        params.add("itemType", "1");
        params.add("item", id);
        params.add("userServiceId", courses.getServiceId());

        httpPut(UrlConfig.API_MOBILE_FULFILMENT, params, new NetRequestCallBack<DataStatus>(DataStatus.class) {
            @Override
            public void success(DataStatus data) {

            }
        });
    }
}
