/*
 * Shows a free trial of a course as a one-item list loaded from the course-experience API, with a
 * buy bar priced from the host intent. init reads commodityId, exam and price. onResume then loads
 * whenever exam is non-empty, and processData parses the reply into list, re-enables buy, logs a
 * free-play event and sets up sharing. Through ExperienCallback the adapter asks this fragment to
 * share, close the activity or switch to another course, which reloads with the new values. Buying
 * needs login, posts an order and opens OrderPayFragment with data taken from list.
 */
package com.sysavan.zhike.ui.fragment.videofragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.ConstantValue;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.ExperienInfo;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.domain.SharedLink;
import com.sysavan.zhike.domain.Teacher;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.adapter.ExperienAdapter;
import com.sysavan.zhike.ui.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.ui.fragment.BasePageListFragment;
import com.sysavan.zhike.ui.fragment.lesson.SyllabusFragment;
import com.sysavan.zhike.ui.fragment.pay.OrderPayFragment;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.util.ArrayList;
import java.util.Arrays;

import cz.msebera.android.httpclient.Header;

@SuppressLint("ValidFragment")
public class ExperienFragment extends BasePageListFragment implements
        ExperienAdapter.ExperienCallback {

    /**
     * Intent extra keys, also read by BriefIntroFragment.
     */
    public static final String PRICE = "PRICE";
    public static final String EXAM = "EXAM";

    public static final String COMMODITYID = "COMMODITYID";


    public String exam;
    public String price;


    /**
     * Set in init and replaced by open(); getUrl and getParams read the current value.
     */
    public int commodityId;

    @InjectView(R.id.tv_experien_try)
    TextView mTvExperienBuy;
    @InjectView(R.id.tv_experien_price)
    TextView mTvExperienPrice;

    VideoPlayerFragment mVideo;

    /**
     * Null until the first processData, then it holds exactly one parsed ExperienInfo, replaced on
     * each load.
     */
    ArrayList<ExperienInfo> list;

    public static ExperienFragment newInstance(
            VideoPlayerFragment videoPlayerFragment) {
        // The player fragment goes through the constructor, not the Bundle, so the arguments stay
        // empty.
        ExperienFragment fragment = new ExperienFragment(videoPlayerFragment);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ExperienFragment(VideoPlayerFragment videoPlayerFragment) {
        this.mVideo = videoPlayerFragment;
    }

    public ExperienFragment() {
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        init();

        initEvent();
    }

    private void initEvent() {

        mTvExperienBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy is disabled only after login passes, so a tap while logged out leaves it
                // enabled.
                if (LoginModel.isLoginForResult(context)) {
                    mTvExperienBuy.setEnabled(false);
                    createOrder();
                }
            }
        });
    }

    private void createOrder() {
        mMProgressWheel.setVisibility(View.VISIBLE);
        httpPost(UrlConfig.API_MOBILE_ORDER, getParams(), new NetRequestCallBack<OrderPay>(OrderPay.class) {

            @Override
            public void success(OrderPay data) {
                mTvExperienBuy.setEnabled(true);
                Intent intent = getActivity().getIntent();
                intent.putExtra("orderpay", data);
                // Requires list to be loaded with at least one teacher, because teacher and
                // commodity both come from the first parsed item.
                intent.putExtra("teacher", list.get(0).getData().getTeacher().get(0).getName());
                intent.putExtra("commodity", list.get(0).getData().getCommodity());
                CommonActivity.launch(context, OrderPayFragment.class, intent);
                // Logs the order with its new order id, the commodity id and the displayed price
                // string.
                EventUtil.getInstance().createOrder(data.getData().getOrderId(), list.get(0).getData().getCommodity().getId(), price);
                mMProgressWheel.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Buy is re-enabled as soon as any reply arrives, before the status is checked.
                mTvExperienBuy.setEnabled(true);
                LogUtils.d(s);
                DataStatus data = new Gson().fromJson(s, DataStatus.class);

                // Any non-success code shows the server message; only code 10 (login expired)
                // also logs the user out and opens login.
                if (Utilitys.isSuccessCode(data.getStatus().getCode())) {
                    // Renames every status key except the first to statu before parsing, so a
                    // nested "status":1 becomes "statu":1 while the top-level status stays.
                    String ss = s.replaceAll("status", "statu")
                            .replaceFirst("statu", "status");
                    Gson gson = new Gson();
                    OrderPay t = gson.fromJson(ss, OrderPay.class);
                    success(t);
                } else {
                    ToastUtils.showShort(data.getStatus().getMsg());
                    mMProgressWheel.setVisibility(View.GONE);
                    if (data.getStatus().getCode() == 10) {
                        SysaVanApplication.logOut();
                        SSOpenActivity.openLoginActForResult(getActivity());
                    }
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // No base onFailure call here, only this screen's wheel and button are reset.
                mTvExperienBuy.setEnabled(true);
                mMProgressWheel.setVisibility(View.GONE);
            }
        });

    }

    private void init() {
        setCanRefreshAndLoadMore(true, false);
        commodityId = getActivity().getIntent().getIntExtra("COMMODITYID", 0);
        exam = getActivity().getIntent().getStringExtra(EXAM);
        price = getActivity().getIntent().getStringExtra(PRICE);
        mTvExperienPrice.setText("￥" + price);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning reloads the trial; with no exam
        // nothing loads.
        if (!TextUtils.isEmpty(exam)) {
            mMProgressWheel.setVisibility(View.VISIBLE);
            loadFirstPage();
        }

    }

    @Override
    protected SimpleBaseAdapter newAdapter() {
        return new ExperienAdapter(context, items, this);
    }

    @Override
    protected void processData(String response) {
        // Hides the wheel shown by onResume or open().
        if (mMProgressWheel != null) {
            mMProgressWheel.setVisibility(View.GONE);
        }


        Gson gson = new Gson();
        ExperienInfo info = gson.fromJson(response, ExperienInfo.class);
        list = new ArrayList<>();
        list.add(info);
        items = list;
        mTvExperienBuy.setEnabled(true);


        // Every reply must carry data.course and data.sharedLink, which both the event and the
        // share setup read.
        EventUtil.getInstance().play_free(info.getData().getCourse().getId(), info.getData().getCourse().getName());

        SharedLink sharedLink = info.getData().getSharedLink();
        ShareUtil.getInstance().initShare(getActivity(), sharedLink.getLink(), sharedLink.getArticle());
    }

    @Override
    protected String getUrl(int page) {
        // Format arguments are exam then commodityId; page is ignored.
        return String.format(ConstantValue.API_COURSE_EXPERIENCE, exam,
                commodityId);
    }

    @Override
    protected Class getResponseDataClass() {
        return ExperienInfo.class;
    }

    @Override
    public void onListItemClick(AbsListView l, View v, int position, long id) {
        // The row after the sections opens the full syllabus
        if (position == (list.get(0).getData().getSections().size() + 2)) {
            ExperienInfo info = list.get(0).getData();
            Intent intent = new Intent();
            intent.putExtra(SyllabusFragment.ID, info.getCourse().getId());
            CommonActivity.launch(context, SyllabusFragment.class, intent);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_experien;
    }

    @Override
    public void click(View v) {
        // Passes the buy button to ShareUtil, not the clicked view v.
        ShareUtil.getInstance().onShareButtonClick(mTvExperienBuy);
    }

    @Override
    public void clickSection(String url) {

    }

    @Override
    public void close() {
        getActivity().finish();
    }

    /**
     * Replaces id, exam and price, reloads, and posts setSelection(0) to the list's queue so the
     * jump to the top runs after the current event returns.
     */
    @Override
    public void open(Integer integer, String exam, String discount_price, String s) {
        LogUtils.e("exper---------" + integer + "," + exam);
        commodityId = integer;
        this.exam = exam;
        this.price = discount_price;
        mTvExperienPrice.setText("￥" + discount_price);

        mMProgressWheel.setVisibility(View.VISIBLE);
        loadFirstPage();
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(0);
            }
        });
    }

    public RequestParams getParams() {

        RequestParams params = new RequestParams();

        params.add("token", SysaVanApplication
                .getToken());
        params.add("type", String.valueOf(1));
        int[] i = {commodityId};
        // A one-element array text, for example commodityId 42 is sent as [42].
        params.add("ids", Arrays.toString(i));

        return params;
    }


    @Override
    public void onDestroy() {

        // The close is logged only if a load has happened, using the course from the latest load.
        if (list != null) {
            EventUtil.getInstance().closeVideo_free(list.get(0).getData().getCourse().getId(), list.get(0).getData().getCourse().getName());
        }

        super.onDestroy();
    }
}
