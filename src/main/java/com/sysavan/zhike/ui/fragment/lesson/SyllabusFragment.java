/*
 * Shows a course syllabus as an expandable list. onViewCreated reads the host activity's intent
 * extras and chooses one of two requests: the product request for unpaid users or the
 * course-outline request for paid ones. Gson parses each response, and the result goes straight to
 * the handler, which builds the adapter, starts the first section and wires child clicks. The
 * player is either a CommodityDetailActivity or a VideoPlayerFragment, supplied by one of the two
 * factories, and changeVideoUrl sends each URL to whichever is present. Clicking a playable
 * section also queues it for download and reports progress, while the buy button posts an order
 * and opens the payment screen.
 */
package com.sysavan.zhike.ui.fragment.lesson;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.Commodity;
import com.sysavan.zhike.domain.Course;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.domain.Syllabus;
import com.sysavan.zhike.domain.download.DLItemInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.model.cps.DlCPSModel;
import com.sysavan.zhike.model.cps.VideoCPSModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.other.CommodityDetailActivity;
import com.sysavan.zhike.ui.activity.other.PayInfoActivity;
import com.sysavan.zhike.ui.adapter.LearnCenterAdapter;
import com.sysavan.zhike.ui.fragment.BaseScrollTabListViewFragment;
import com.sysavan.zhike.ui.fragment.pay.OrderPayFragment;
import com.sysavan.zhike.ui.fragment.videofragment.VideoPlayerFragment;
import com.sysavan.zhike.utils.DLUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.util.Arrays;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Instances come from the newInstance factories, which keep the player reference in a field rather
 * than in the arguments.
 */
@SuppressLint("ValidFragment")
public class SyllabusFragment extends BaseScrollTabListViewFragment {

    @InjectView(R.id.el_syllabus)
    ExpandableListView mElSyllabus;

    /**
     * The load methods call handleMessage directly, so each case runs at once on the caller's
     * thread instead of through the message queue; 1000 carries a Commodity from the product
     * request, 2000 a Syllabus from the course-outline request.
     */
    @SuppressLint("handlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    Commodity commodity = (Commodity) msg.obj;
                    // The adapter's groups are the outlines picked by getOutLines, and each
                    // group's children are the clickable sections.
                    final LearnCenterAdapter adapter = new LearnCenterAdapter(context, getOutLines(commodity));
                    mElSyllabus.setAdapter(adapter);
                    // The first section of the first group autoplays in whichever player hosts
                    // this fragment, unless it has no mobile URL (not bought).
                    if (adapter.getGroupCount() > 0 && adapter.getChildrenCount(0) > 0
                            && !TextUtils.isEmpty(adapter.getData().get(0).getChildren().get(0).getMobile())) {
                        Syllabus syllabus = adapter.getData().get(0).getChildren().get(0);
                        // The playlist path is appended to the section's mobile base, e.g. a base
                        // of host/v1 plays host/v1/dest.m3u8.
                        changeVideoUrl(syllabus.getMobile()
                                + "/dest.m3u8");
                    }
                    mElSyllabus.expandGroup(0);
                    // Progress for the first section is reported against the userServiceId extra,
                    // 0 when absent, even when that section had no URL to play.
                    if (adapter.getGroupCount() > 0 && adapter.getChildrenCount(0) > 0) {
                        Utilitys.progress(adapter.getData().get(0).getChildren().get(
                                0).getId(), getActivity().getIntent().getIntExtra("userServiceId",0));
                    }
                    mElSyllabus.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v,
                                                    int groupPosition, int childPosition, long id) {
                            // Time counting in the detail activity, if known, is paused before any
                            // branch runs.
                            if (mVideoActivity != null) mVideoActivity.pauseTime();
                            if (!SysaVanApplication.isLogin()) {
                                ToastUtils.showShort("课程只对乖乖登录的同学开放");
                                SSOpenActivity.openLoginActForResult(getActivity());
                                // Returning true consumes the click when the user must log in
                                // first.
                                return true;
                            } else {
                                Syllabus syllabus = adapter.getData()
                                        .get(groupPosition).getChildren()
                                        .get(childPosition);
                                String mobile = syllabus
                                        .getMobile();
                                // && binds tighter than ||, so this is empty mobile OR (no
                                // activity AND no player fragment); either case opens the payment
                                // screen with the commodity's id, price and name.
                                if (TextUtils.isEmpty(mobile) || mVideoActivity == null && mVideo == null)
                                {
                                    PayInfoActivity.launch(context, commodityId, getPrice(), commodityName);
                                }
                                else
                                {
                                    // A playable click also queues the section for offline
                                    // download; addDownload does nothing when logged out.
                                    addDownload(syllabus);
                                    ToastUtils.showShort("已加入缓存");
                                    changeVideoUrl(mobile
                                            + "/dest.m3u8");
                                    Utilitys.progress(syllabus.getId(), getActivity().getIntent().getIntExtra("userServiceId",0));

                                    SectionInfo sectionInfo = new SectionInfo(syllabus.getId(), syllabus.getName(), syllabus.getMobile());
                                    // Both CPS models get the same SectionInfo before the download
                                    // event is reported.
                                    VideoCPSModel.setSectionInfo(sectionInfo);
                                    DlCPSModel.setSectionInfo(sectionInfo);
                                    DlCPSModel.cps("开始离线下载");
                                }
                                // Returning false leaves the click unconsumed, so the list still
                                // handles it.
                                return false;
                            }
                        }
                    });
                    break;
                // Unlike case 1000, this path has no login check, and the first section plays
                // without its mobile URL being tested for emptiness.
                case 2000:
                    Syllabus commodity_syllabus = (Syllabus) msg.obj;
                    final LearnCenterAdapter new_adapter = new LearnCenterAdapter(context, commodity_syllabus.getData());
                    mElSyllabus.setAdapter(new_adapter);
                    if (new_adapter.getGroupCount() > 0 && new_adapter.getChildrenCount(0) > 0) {
                        Syllabus syllabus = new_adapter.getData().get(0).getChildren().get(0);
                        changeVideoUrl(syllabus.getMobile()
                                + "/dest.m3u8");
                    }
                    mElSyllabus.expandGroup(0);
                    if (new_adapter.getGroupCount() > 0 && new_adapter.getChildrenCount(0) > 0) {
                        Utilitys.progress(new_adapter.getData().get(0).getChildren().get(
                                0).getId(), getActivity().getIntent().getIntExtra("userServiceId",0));
                    }
                    mElSyllabus.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v,
                                                    int groupPosition, int childPosition, long id) {
                            if (mVideoActivity != null) mVideoActivity.pauseTime();
                            Syllabus syllabus = new_adapter.getData()
                                    .get(groupPosition).getChildren()
                                    .get(childPosition);
                            String mobile = syllabus
                                    .getMobile();
                            // Same precedence as case 1000, but an unplayable section here only
                            // shows a toast.
                            if (TextUtils.isEmpty(mobile) || mVideoActivity == null && mVideo == null) {
                                ToastUtils.showShort("小的还没有准备好，请移驾智课网");
                            } else {
                                addDownload(syllabus);
                                // Unlike case 1000, progress is reported before the URL changes,
                                // and no SectionInfo or CPS event is recorded.
                                Utilitys.progress(syllabus.getId(), getActivity().getIntent().getIntExtra("userServiceId", 0));
                                changeVideoUrl(mobile
                                        + "/dest.m3u8");
                            }
                            return false;
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Plays the url in the detail activity's player, or else in the VideoPlayerFragment's.
     */
    private void changeVideoUrl(String url) {
        // When no factory supplied the activity, it is taken from the host, so an instance hosted
        // by a CommodityDetailActivity still finds its player.
        if (mVideoActivity == null && getActivity() instanceof CommodityDetailActivity)
            mVideoActivity = (CommodityDetailActivity) getActivity();
        // The activity wins when both are set; with neither, the URL is dropped.
        if (mVideoActivity != null) mVideoActivity.changeVideoUrl(url);
        else if (mVideo != null) mVideo.changeVideoUrl(url);
    }

    /**
     * Builds a download record for one section from fields set in onViewCreated and hands it to
     * DLUtils, only when a user is logged in.
     */
    private void addDownload(Syllabus syllabus) {
        if (SysaVanApplication.isLogin()) {
            DLItemInfo dlItemInfo = new DLItemInfo();
            dlItemInfo.setPid(commodityId);
            dlItemInfo.setPname(commodityName);
            // The record starts with zero price, counts, total and playing time, and with both
            // download flags false.
            dlItemInfo.setPrice("0");
            dlItemInfo.setIsMobile(false);
            dlItemInfo.setCid(courseId);
            dlItemInfo.setCname(mCourseName);
            dlItemInfo.setTeachername(mCourseTeacherName);
            dlItemInfo.setSectionCount(0);
            dlItemInfo.setStudySectionNum(0);
            dlItemInfo.setProductId(commodityId);
            // Long.parseLong throws NumberFormatException for a section id that is not a decimal
            // long, and nothing here catches it.
            dlItemInfo.setQid(Long.parseLong(syllabus.getId()));
            dlItemInfo.setQname(syllabus.getName());
            dlItemInfo.setVideoUrl(syllabus.getMobile());
            dlItemInfo.setIsDLCompleted(false);
            dlItemInfo.setIsDloading(false);
            dlItemInfo.setTotal(0l);
            dlItemInfo.setCourseId(courseId);
            dlItemInfo.setPlayingTime(0);
            dlItemInfo.setVideoNodes("");
            DLUtils.downLoad(dlItemInfo);
        }
    }

    /**
     * Reads the int extra price, 0 when absent; the label in onViewCreated uses the separate
     * string extra PRICE.
     */
    private int getPrice() {
        return getActivity().getIntent().getIntExtra("price",0);
    }

    public static String ID = "id";
    public static String URL = "url";
    /**
     * The endpoint chosen in onViewCreated, kept so clickRefresh can repeat the same request.
     */
    String url;

    /**
     * Builds a tab instance for the detail activity: position and height go into the arguments,
     * while the activity goes straight into the field used as the player.
     */
    public static SyllabusFragment newInstance(int position, int height,
                                               CommodityDetailActivity context) {
        SyllabusFragment f = new SyllabusFragment();
        Bundle b = new Bundle();
        b.putInt(ASK_POSITION, position);
        b.putInt("height", height);
        f.setArguments(b);
        f.mVideoActivity = context;
        return f;
    }

    @InjectView(R.id.tv_experien_price)
    TextView mTvExperienPrice;
    @InjectView(R.id.tv_experien_try)
    TextView mTvExperienBuy;

    /**
     * Filled from intent extras in onViewCreated, 0 when absent; a courseId of 0 makes getOutLines
     * merge every course.
     */
    int commodityId, courseId;
    String commodityName;
    String mCourseName, mCourseTeacherName;
    VideoPlayerFragment mVideo;
    CommodityDetailActivity mVideoActivity;
    /**
     * From the isPayed extra; it selects both the endpoint and the handler case.
     */
    private boolean isPayed;

    /**
     * Builds an instance that plays in a VideoPlayerFragment; position -1 makes onViewCreated skip
     * the scroll tracking that tab instances set up.
     */
    public static SyllabusFragment newInstance(VideoPlayerFragment context) {
        SyllabusFragment fragment = new SyllabusFragment();
        Bundle args = new Bundle();
        args.putInt(ASK_POSITION, -1);
        fragment.setArguments(args);
        fragment.mVideo = context;
        return fragment;

    }

    /* 统计时间 */
    long playStart, playDuration;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commodityId = getActivity().getIntent().getIntExtra(
                "COMMODITYID", 0);
        courseId = getActivity().getIntent().getIntExtra("courseId", 0);
        commodityName = getActivity().getIntent().getStringExtra(
                "COMMODITYNAME");
        mCourseName = getActivity().getIntent().getStringExtra(
                "COURSENAME");
        mCourseTeacherName = getActivity().getIntent().getStringExtra(
                "COURSTEACHERENAME");

        isPayed = getActivity().getIntent().getBooleanExtra("isPayed", false);
        mTvExperienPrice.setText("￥" + getActivity().getIntent().getStringExtra("PRICE"));
        playStart = System.currentTimeMillis();

        mTvExperienBuy.setOnClickListener(this);
        // Only tab instances, whose position is not -1, hook the list into the base class's scroll
        // tracking.
        if (mPosition != -1) {
            mElSyllabus.setOnScrollListener(new OnScroll());
            initScroll(mElSyllabus);
        }
        // Paid users load the course outline by courseId; others load the product by commodityId.
        if(isPayed)
        {
            url = String.format(UrlConfig.API_MOBILE_COURSEOUTLINE, courseId);
            loadPayedData(url);
        }
        else
        {
            url = String.format(UrlConfig.API_MOBILE_PRODUCT, commodityId);
            loadData(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the buy button that onClick disabled, so it can be tapped again after
        // returning from login or payment.
        mTvExperienBuy.setEnabled(true);
    }

    /**
     * Shows loading, GETs the product JSON and hands the parsed Commodity to handler case 1000; on
     * network failure the helper switches to its error view.
     */
    private void loadData(String url) {
        if (mPbHelper != null) {
            mPbHelper.showLoading();
        }
        httpGet(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                if (mPbHelper != null) {
                    mPbHelper.goneLoading();
                }
                LogUtils.d(responseString);
                // The try also covers handler case 1000, so a parse error and an exception while
                // building the list both end in the server-error toast.
                try {
                    Gson gson = new Gson();
                    Commodity commodity = gson.fromJson(
                            responseString, Commodity.class);
                    Message msg = Message.obtain();
                    msg.obj = commodity;
                    msg.what = 1000;
                    handler.handleMessage(msg);
                } catch (Exception e) {
                    ToastUtils.showShort("服务器出错");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (mPbHelper != null) {
                    mPbHelper.showNetError();
                }
            }
        });
    }

    private void loadPayedData(String url) {
        if (mPbHelper != null) {
            mPbHelper.showLoading();
        }
        httpGet(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                if (mPbHelper != null) {
                    mPbHelper.goneLoading();
                }
                LogUtils.d(responseString);
                // There is no try here, so unlike loadData a parse error or an exception in
                // handler case 2000 leaves onSuccess.
                Gson gson = new Gson();
                Syllabus commodity = gson.fromJson(
                        responseString, Syllabus.class);
                Message msg = Message.obtain();
                msg.obj = commodity;
                msg.what = 2000;
                handler.handleMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                if (mPbHelper != null) {
                    mPbHelper.showNetError();
                }
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_syllabus;
    }


    @Override
    public void clickRefresh() {
        // Repeats whichever request onViewCreated chose, using the stored url.
        if (isPayed) loadPayedData(url);
        else loadData(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Posts an order for this commodity; on success the host activity's intent gets the order and
     * a Course and is reused to open OrderPayFragment in CommonActivity.
     */
    private void createOrder() {
        httpPost(UrlConfig.API_MOBILE_ORDER, getParams(), new NetRequestCallBack<OrderPay>(OrderPay.class)
        {
            @Override
            public void success(OrderPay data)
            {
                // This is the host activity's own intent, so the extras put here remain on it.
                Intent intent = getActivity().getIntent();
                intent.putExtra("orderpay", data);
                intent.putExtra("teacher", "");
                Course course = new Course();
                course.setId(String.valueOf(commodityId));
                course.setName(getActivity().getIntent().getStringExtra("COMMODITYNAME"));
                intent.putExtra("commodity", course);
                CommonActivity.launch(context,
                        OrderPayFragment.class, intent);
            }
            // Replaces the callback's parsing: status code 10 logs the user out and opens login,
            // any other non-success code only shows the message, and only success reaches the
            // OrderPay parse.
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                LogUtils.d(responseString);
                DataStatus data = new Gson().fromJson(responseString,
                        DataStatus.class);

                if (data.getStatus().getCode() == 10) {
                    ToastUtils.showShort(data.getStatus().getMsg());
                    SysaVanApplication.logOut();
                    SSOpenActivity.openLoginActForResult(getActivity());
                    return;
                } else if (!Utilitys.isSuccessCode(data.getStatus()
                        .getCode())) {
                    ToastUtils.showShort(data.getStatus().getMsg());
                    return;
                }
                // Every later occurrence of the text status becomes statu while the first stays,
                // e.g. {"status":{..},"data":{"status":1}} becomes
                // {"status":{..},"data":{"statu":1}}; text inside values is rewritten too.
                responseString = responseString.replaceAll("status",
                        "statu").replaceFirst("statu", "status");
                Gson gson = new Gson();
                OrderPay t = gson.fromJson(responseString, OrderPay.class);
                success(t);
            }
        });
    }
    /**
     * Order parameters are the login token, type 1 and the single commodity id formatted by
     * Arrays.toString, e.g. commodityId 42 gives ids=[42].
     */
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.add("token", SysaVanApplication.getToken());
        params.add("type", String.valueOf(1));

        int[] ids = new int[1];
        ids[0] = commodityId;
        params.add("ids", Arrays.toString(ids));
        LogUtils.d(Arrays.toString(ids));
        return params;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_experien_try:
                // The button is disabled before the request to block repeat orders, and onResume
                // enables it again.
                mTvExperienBuy.setEnabled(false);
                if (SysaVanApplication.isLogin()) {
                    createOrder();
                } else {
                    SSOpenActivity.openLoginActForResult(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the outlines of the first data entry whose id equals courseId, or null when none
     * matches; with no courseId (the collection's player) those of every course. It throws if
     * getData() is null.
     */
    private List<Syllabus> getOutLines(Commodity commodity) {
        List<Syllabus> outlines = null;
        for (int i = 0; i < commodity.getData().size(); i++) {
            if (courseId == 0) {
                // The list is created only when a course is added, so with courseId 0 and an empty
                // data list the result is still null.
                if (outlines == null) outlines = new java.util.ArrayList<>();
                outlines.addAll(commodity.getData().get(i).getOutlines());
            } else if (commodity.getData().get(i).getId() == courseId) {
                outlines = commodity.getData().get(i).getOutlines();
                break;
            }
        }
        return outlines;
    }
}
