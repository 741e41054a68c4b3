/*
 * Shows one course's outline as an expandable list. launch starts the activity for a result,
 * passing the course and a commodity id as extras. onCreate reads them, wires the click handlers
 * and requests the outline by course id. A successful response reaches the handler as message
 * 2000, which parses it, hides the progress wheel, fills the adapter and keeps at most one group
 * open. The adapter calls play with an item id, and play sends a PUT that records that item
 * against the course's service id.
 */
package com.sysavan.zhike.activity.study;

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
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.CommonActivity;
import com.sysavan.zhike.adapter.UserLearnCenterAdapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseActivity;
import com.sysavan.zhike.domain.Courses;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.UserCourseOutline;
import com.sysavan.zhike.fragment.download.DownLoadSelectFragment;
import com.sysavan.zhike.fragment.pay.OrderPayFragment;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.view.MProgressWheel;
import com.sysavan.zhike.view.NoScrollExpandableListView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyStudyListActivity extends BaseActivity implements UserLearnCenterAdapter.AdapterCallBack {
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.elv)
    NoScrollExpandableListView mElv;
    @InjectView(R.id.btn_buy)
    Button mBtnBuy;
    /**
     * Stays null until the outline response is parsed, which is why the download click checks it
     * first.
     */
    UserCourseOutline userCourseOutline;
    /**
     * Outline groups, also read by the expand listener to know how many groups to collapse.
     */
    private ArrayList<UserCourseOutline> data;
    @InjectView(R.id.iv_download)
    TextView mIvDownload;
    private Courses courses;
    @InjectView(R.id.progress_wheel)
    MProgressWheel mProgressWheel;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;


    /**
     * Created while the activity is constructed on the main thread, so handleMessage and every
     * view update in it run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2000:
                    String json = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<UserCourseOutline>() {
                    }.getType();
                    userCourseOutline = gson.fromJson(json, type);
                    mProgressWheel.setVisibility(View.GONE);
                    data = (ArrayList) userCourseOutline.getData();
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // The group indicator sits in the rightmost 100 pixels; on a 1080-pixel-wide
                    // screen it spans 980 to 1080. The relative variant is used from API 18 on,
                    // and older versions use the absolute bounds.
                    int width = dm.widthPixels;
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        mElv.setIndicatorBoundsRelative(width-100,width);
                    }else {
                        mElv.setIndicatorBounds(width-100, width);
                    }
                    mBtnBuy.setVisibility(View.GONE);
                    // mCommodityId must be a decimal integer string, or Integer.valueOf throws
                    // here and the list is never shown.
                    mElv.setAdapter(new UserLearnCenterAdapter(MyStudyListActivity.this, data, MyStudyListActivity.this, Integer.valueOf(mCommodityId)));
                    // The first group is opened before the listener below is attached, so this
                    // expansion collapses nothing.
                    mElv.expandGroup(0);
                    mElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                        @Override
                        public void onGroupExpand(int groupPosition) {
                            // Expanding one group collapses every other one; expanding group 2 of
                            // 4 collapses groups 0, 1 and 3.
                            for (int i = 0; i < data.size(); i++) {
                                if (groupPosition != i) {
                                    mElv.collapseGroup(i);
                                }
                            }

                        }
                    });
                    break;
            }
        }
    };
    /**
     * Commodity id taken from the "COMMODITYID" extra and passed to the adapter as an integer.
     */
    String mCommodityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "courses" extra must be present: its name and course id are used straight away.
        courses = (Courses) getIntent().getSerializableExtra("courses");
        mCommodityId = getIntent().getStringExtra("COMMODITYID");
        // The result is set in advance, so the caller receives RESULT_OK with the original intent
        // whenever this activity finishes.
        setResult(RESULT_OK, getIntent());
        mTvName.setText(courses.getName());
        mTvName.setOnClickListener(this);
        mBtnBuy.setVisibility(View.GONE);
        mBtnBuy.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvDownload.setOnClickListener(this);
        // The course id is substituted into the outline URL template.
        String url = String.format(UrlConfig.API_MOBILE_COURSEOUTLINE, courses.getCourseId());
        httpGet(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The raw JSON is passed on as message 2000 so that parsing and view setup happen
                // in the handler.
                Message message = Message.obtain();
                message.what = 2000;
                message.obj = responseInfo.result;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only a short network-error toast appears; the progress wheel stays
                // visible and the list stays empty.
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
            case R.id.iv_back:
                this.finish();
                break;
            // Until the outline has loaded this click does nothing; afterwards both the outline
            // and the course go to the download selection screen.
            case R.id.iv_download://缓存
                if (userCourseOutline!=null) {
                    Intent intent = new Intent();
                    intent.putExtra("course", userCourseOutline);
                    intent.putExtra("courses", courses);
                    CommonActivity.launch(this, DownLoadSelectFragment.class, intent);
                }


                break;
            // Tapping the title closes the screen just like the back icon.
            case R.id.tv_name:
                finish();
                break;
            // The buy button is hidden in onCreate and again after loading, so this case only runs
            // if something else shows it.
            case R.id.btn_buy://购买
                Intent intent = new Intent();
                CommonActivity.launch(this, OrderPayFragment.class, intent);
                break;
        }
    }

    @Override
    public void finish() {
        // Every way out, including the back icon and the title, comes through here, so the exit
        // animation is always applied after super.finish.
        super.finish();
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }

    /**
     * Starts the screen with request code 1006 and the slide-in animation that finish later
     * mirrors.
     */
    public static void launch(Activity from, Courses course, String commodityId, int position) {
        Intent intent = new Intent();
        intent.putExtra("courses", course);
        intent.putExtra("COMMODITYID", commodityId);
        intent.putExtra("lposition", position);
        intent.setClass(from, MyStudyListActivity.class);
        from.startActivityForResult(intent, 1006);
        from.overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_in_top);
    }

    @Override
    public void play(final String id) {
        // Marks the item: the user's token, status "1", itemType "1", the item id and the course's
        // service id go in the body. The success callback is empty, so the response is ignored.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        params.addBodyParameter("status", "1");
        params.addBodyParameter("itemType", "1");
        params.addBodyParameter("item", id);
        params.addBodyParameter("userServiceId", courses.getServiceId());
        httpPut(UrlConfig.API_MOBILE_FULFILMENT, params, new MyRequestCallBack<DataStatus>(DataStatus.class) {
            @Override
            public void success(DataStatus data) {
            }
        });
    }
}
