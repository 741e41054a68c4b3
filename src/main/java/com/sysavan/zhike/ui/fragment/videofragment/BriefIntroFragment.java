/*
 * Shows a course's brief introduction as a one-item list, with a buy bar whose commodity id, exam
 * and price come from the host activity's intent. onViewCreated reads those extras before
 * loadFirstPage because getUrl formats the request with commodityId. processData parses the reply
 * into brief, which feeds the adapter and later supplies the teacher name at checkout. A tap on
 * buy by a logged-in user posts an order and opens OrderPayFragment. When built with a position,
 * list scrolls and touches are forwarded to the ScrollTabHolder given through setScrollTabHolder.
 */
package com.sysavan.zhike.ui.fragment.videofragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.Brief;
import com.sysavan.zhike.domain.Course;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.domain.Teachers;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.adapter.BriefIntroAdapter;
import com.sysavan.zhike.ui.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.ui.fragment.BasePageListFragment;
import com.sysavan.zhike.ui.fragment.pay.OrderPayFragment;
import com.sysavan.zhike.ui.interfaces.ScrollTabHolder;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class BriefIntroFragment extends BasePageListFragment implements
        ScrollTabHolder {

    private static final String ARG_POSITION = "position";

    /**
     * Read from the arguments in initScroll; -1 turns off all scroll wiring.
     */
    private int mPosition;
    protected ScrollTabHolder mScrollTabHolder;
    @InjectView(R.id.tv_experien_try)
    TextView mTvExperienBuy;
    @InjectView(R.id.tv_experien_price)
    TextView mTvExperienPrice;
    String exam;
    String price;
    int commodityId;
    /**
     * Last parsed reply; the order success path reads the first teacher's name from it.
     */
    Brief brief;
    @InjectView(R.id.ll_buy)
    LinearLayout buyLL;

    @SuppressLint("ValidFragment")
    public BriefIntroFragment() {
    }

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }

    public static Fragment newInstance(int position) {
        BriefIntroFragment f = new BriefIntroFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    /**
     * Position -1 makes initScroll skip the placeholder header and both listeners.
     */
    public static Fragment newInstance() {
        BriefIntroFragment f = new BriefIntroFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, -1);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        initIntent();

        // The fragment itself listens, and onClick routes the buy button by id.
        mTvExperienBuy.setOnClickListener(this);
        loadFirstPage();
        initScroll();
    }

    private void initScroll() {
        mPosition = getArguments().getInt(ARG_POSITION);
        // Only positioned instances add the white placeholder as header row 0, so real items start
        // at position 1, which adjustScroll relies on.
        if (mPosition != -1) {
            mListView.setOnScrollListener(new OnScroll());
            View placeHolderView = View.inflate(context,
                    R.layout.view_header_placeholder, null);
            placeHolderView
                    .setBackgroundColor(Color.WHITE);
            mListView.addHeaderView(placeHolderView);
            // Each touch reports a zero scroll tagged with this page's position, and returning
            // false still lets the list handle the touch.
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mScrollTabHolder != null)
                        mScrollTabHolder.onScroll(mListView, 0, 0, 0,
                                mPosition);
                    return false;
                }
            });
        }
    }

    private void initIntent() {
        commodityId = getActivity().getIntent().getIntExtra("COMMODITYID", 0);
        exam = getActivity().getIntent().getStringExtra(ExperienFragment.EXAM);
        price = getActivity().getIntent().getStringExtra(ExperienFragment.PRICE);
        // A missing PRICE extra is concatenated as the text null.
        mTvExperienPrice.setText("￥" + price);


    }

    @Override
    protected SimpleBaseAdapter newAdapter() {

        return new BriefIntroAdapter(context, items);
    }

    @Override
    protected void processData(String response) {
        Gson gson = new Gson();

        // The whole reply becomes one Brief, so after a parse items always holds exactly one
        // element.
        brief = gson.fromJson(response, Brief.class);
        LogUtils.d(brief.toString());
        List<Brief> list = new ArrayList<>();
        list.add(brief);
        items = list;

    }

    @Override
    protected String getUrl(int page) {
        // page is ignored, so every page requests the same URL, built from the commodityId set in
        // initIntent.
        return String.format(UrlConfig.API_TEACHER_STUDENT_SPECIA, commodityId);
    }

    @Override
    protected Class getResponseDataClass() {
        return null;
    }

    @Override
    public void onListItemClick(AbsListView l, View v, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onClick disables buy before the login check, so a tap while logged out leaves it
        // disabled until the fragment resumes.
        mTvExperienBuy.setEnabled(true);
    }

    private void createOrder() {
        mMProgressWheel.setVisibility(View.VISIBLE);
        // The wheel stays visible until a reply arrives; success, the error branches and onFailure
        // all hide it.
        httpPost(UrlConfig.API_MOBILE_ORDER, getParams(), new NetRequestCallBack<OrderPay>(OrderPay.class) {

            @Override
            public void success(OrderPay data) {
                // Extras go onto the host activity's own intent, and that same intent, still
                // carrying its launch extras, is handed to CommonActivity.launch.
                Intent intent = getActivity().getIntent();
                intent.putExtra("orderpay", data);
                try {
                    // If any part of the teacher chain is null or the teacher list is empty, the
                    // order still goes ahead without a "teacher" extra.
                    intent.putExtra("teacher", brief.getData().getTeachers().get(0).getName());
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // The course carries only the id, as a string, and the name from the COMMODITYNAME
                // extra.
                Course course = new Course();
                course.setId(String.valueOf(commodityId));
                course.setName(getActivity().getIntent().getStringExtra("COMMODITYNAME"));
                intent.putExtra("commodity", course);
                CommonActivity.launch(context, OrderPayFragment.class, intent);
                mMProgressWheel.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    mMProgressWheel.setVisibility(View.GONE);
                    LogUtils.d(s);
                    DataStatus data = new Gson().fromJson(s, DataStatus.class);

                    if (data.getStatus().getCode() == 10) {
                        ToastUtils.showShort(data.getStatus().getMsg());
                        SysaVanApplication.logOut();
                        SSOpenActivity.openLoginActForResult(getActivity());
                    } else if (!Utilitys.isSuccessCode(data.getStatus().getCode())) {
                        ToastUtils.showShort(data.getStatus().getMsg());
                        mTvExperienBuy.setEnabled(true);
                    } else {
                        // Every status key is renamed statu, then only the first is restored. So
                        // {"status":{..},"data":{"status":1}} becomes
                        // {"status":{..},"data":{"statu":1}} before it is parsed as OrderPay.
                        String ss = s.replaceAll("status", "statu")
                                .replaceFirst("statu", "status");
                        Gson gson = new Gson();
                        OrderPay t = gson.fromJson(ss, OrderPay.class);
                        success(t);
                    }

                } catch (Exception e) {
                    ToastUtils.showShort("服务器出错");
                    mTvExperienBuy.setEnabled(true);
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // The base failure handling runs before this screen's wheel and button are reset.
                super.onFailure(i, headers, s, throwable);
                mMProgressWheel.setVisibility(View.GONE);
                mTvExperienBuy.setEnabled(true);
            }
        });

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_experien;
    }

    public RequestParams getParams() {

        RequestParams params = new RequestParams();

        params.add("token", SysaVanApplication
                .getToken());
        params.add("type", String.valueOf(1));
        // ids is the text of a one-element array, so commodityId 42 is sent as [42]; type is
        // always 1.
        int[] i = {commodityId};
        params.add("ids", Arrays.toString(i));
        LogUtils.d(Arrays.toString(i));
        return params;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_experien_try:
                // Disabling first blocks repeat taps while the order request is pending.
                mTvExperienBuy.setEnabled(false);
                if (LoginModel.isLoginForResult(context)) {
                    createOrder();
                }
                break;
        }
    }

    /**
     * This callback is empty: the fragment only forwards its own scrolls.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount, int pagePosition) {
    }

    /**
     * Attached only to positioned instances; every scroll is forwarded tagged with mPosition.
     */
    public class OnScroll implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (mScrollTabHolder != null)
                mScrollTabHolder.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount, mPosition);
        }
    }

    @Override
    @TargetApi(21)
    public void adjustScroll(int scrollHeight) {
        // Nothing to do when the header is already scrolled out and no offset is requested
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }
        // Places row 1, the first item below the placeholder header, scrollHeight pixels from the
        // list top; for example, 120 puts its top edge 120 px down.
        mListView.setSelectionFromTop(1, scrollHeight);
    }
}
