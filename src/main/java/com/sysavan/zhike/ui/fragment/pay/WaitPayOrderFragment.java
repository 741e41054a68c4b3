/*
 * Shows the user's unpaid orders as a single-choice list and hands the chosen one to the payment
 * screen. Each resume reloads the list from the orders URL, which is built with the session token.
 * processData parses the response into WaitPays items and switches the empty-state layout on or
 * off. Tapping a row makes it the only selected order, and the pay button copies that order's id
 * and amounts into an OrderPay and a Course before launching OrderPayFragment. The inner adapter
 * draws each row's name, price, creation time and selection icon.
 */
package com.sysavan.zhike.ui.fragment.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.Course;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.domain.WaitPays;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.ui.fragment.BasePageListFragment;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 待支付订单页面
 */
public class WaitPayOrderFragment extends BasePageListFragment {
    @InjectView(R.id.rl_wait_pay_order_null)
    RelativeLayout mRlWaitPayOrderNull;//没有待支付订单时的布局
    @InjectView(R.id.fl)
    FrameLayout mFl;
    @InjectView(R.id.tv_wait_pay_watch_more)
    TextView mTvWaitPayWatchMore;//查看更多课程的点击item
    @InjectView(R.id.tv_pay)
    TextView mTvPay;//支付
    private boolean isClickOrder = false;
    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // The page argument is ignored in getUrl, so every request returns the same full list.
        setCanRefreshAndLoadMore(true, false);
        setTitle(getString(R.string.zhike_wait_pay_order));
        mTvWaitPayWatchMore.setOnClickListener(this);
        mTvPay.setOnClickListener(this);


    }

    @Override
    protected void addHeaderFooter() {
        //选择头
        View header = View.inflate(context, R.layout.header_wait_pay,null);
        // The header takes list position 0, which is why item positions are shifted by one in
        // onListItemClick.
        mListView.addHeaderView(header,null,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, for example after returning from the payment screen,
        // so a paid order drops out of the list.
        mMProgressWheel.setVisibility(View.VISIBLE);
        if (mPbHelper!=null){
            mPbHelper.showLoading();
        }
        loadFirstPage();
        isClickOrder =false;
    }

    @Override
    protected SimpleBaseAdapter newAdapter() {
        return new MyWaitPayAdapter(getActivity(), items);
    }

    @Override
    protected void processData(String result) {
        mMProgressWheel.setVisibility(View.GONE);
        // Keeps the first "status" key and renames every later one to "statu". For example,
        // {"status":1,"data":[{"status":2}]} becomes {"status":1,"data":[{"statu":2}]}.
        result =  result.replace("status","statu").replaceFirst("statu","status");
        Gson gson = new Gson();
        WaitPays coupons = gson.fromJson(result,WaitPays.class);
        // Replaces the adapter's list reference; when the response has no data an empty list is
        // used.
        items = (List)coupons.getData();
        if (items == null) {
            items = new ArrayList();
        }

        // An empty or absent data list shows the empty-state layout; any order hides it.
        if(items.size()< 1){
            mRlWaitPayOrderNull.setVisibility(View.VISIBLE);
        }else{
            mRlWaitPayOrderNull.setVisibility(View.GONE);
        }


    }

    @Override
    protected String getUrl(int page) {
        // Only the token is substituted into the URL template; the page number plays no part.
        return String.format(UrlConfig.API_MOBILE_ORDERS,SysaVanApplication.getToken());
    }

    @Override
    protected Class getResponseDataClass() {
        return WaitPays.class;
    }

    @Override
    public void onListItemClick(AbsListView l, View v, int position, long id) {
        // Subtracts one because of the header view: tapping the first order gives position 1,
        // which maps to index 0.
        WaitPays waitPays = (WaitPays) items.get(position-1);
        // Clears every flag before setting the tapped one, so at most one order is selected at a
        // time.
        for(int p=0;p<items.size();p++){
            WaitPays waitPays1 = (WaitPays) items.get(p);
            waitPays1.setIsSelected(false);
        }
        waitPays.setIsSelected(true);
        // Redraws the rows so the selection icons follow the new flags.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_wait_pay_order;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's fields, including the base class ones, to the view that the
        // superclass just created.
        ButterKnife.inject(this,view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the view is gone, so they are not held past its lifetime.
        ButterKnife.reset(this);

    }

    @Override
    public void onClick(View v) {
         super.onClick(v);
        switch (v.getId()){
            case R.id.tv_wait_pay_watch_more://查看更多课程
                SSOpenActivity.getInstance().openMainActivity(context,1);
                break;
            case R.id.tv_pay://支付
                // Pays for the first selected order found; because of the single-selection rule
                // there is at most one.
                for(int i=0;i<items.size();i++){
                    WaitPays waitPays = (WaitPays)items.get(i);
                    if(waitPays.isSelected()){
                        //支付相关的订单信息OrderPay
                        OrderPay orderPay = new OrderPay();
                        orderPay.setOrderId(waitPays.getId());
                        orderPay.setCharges(waitPays.getCharges());
                        orderPay.setCoupons(waitPays.getCoupons());
                        orderPay.setBalance(waitPays.getBalance());
                        orderPay.setData(orderPay);
                        Course course = new Course();
                        course.setId(""+waitPays.getProductId());
                        course.setName(waitPays.getName());
                        //intent携带的数据
                        Intent intent = getActivity().getIntent();
                        intent.putExtra("orderpay",orderPay);
                        intent.putExtra("PRICE",waitPays.getCommodityPrice());
                        intent.putExtra("teacher","");
                        intent.putExtra("commodity",course);
                        CommonActivity.launch(context, OrderPayFragment.class, intent);
                        // Returns right after launching, so the prompt below appears only when no
                        // order is selected.
                        return;
                    }

                }
                // Shows a short prompt asking the user to choose an order.
                ToastUtils.showShort("请选择一个订单");

                break;

        }
    }

    public class MyWaitPayAdapter extends SimpleBaseAdapter<WaitPays> {

        @InjectView(R.id.tv_name)
        TextView mTvName;
        @InjectView(R.id.tv_money)
        TextView mTvMoney;
        @InjectView(R.id.tv_order_time)
        TextView mTvOrderTime;
        @InjectView(R.id.iv_oder)
        ImageView mIvOrder;

        public MyWaitPayAdapter(Context context, List<WaitPays> data) {
            super(context, data);
        }
        @Override
        public int getItemResource() {
            return R.layout.adapter_wait_pay;
        }
        @Override
        public View getItemView(int position, View convertView, ViewHolder holder) {
            // Rebinds the adapter's fields to this row's views on every call, so the setters below
            // write to the row being returned.
            ButterKnife.inject(this, convertView);
            if(data.get(position) != null){
                mTvName.setText(((WaitPays)data.get(position)).getName());
                mTvMoney.setText("￥"+((WaitPays)data.get(position)).getCommodityPrice());
            }
            //时间
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // createtime is read as milliseconds since the epoch and formatted to minute
            // precision, such as 2016-03-05 14:07.
            long lcc_time = Long.valueOf(((WaitPays)data.get(position)).getCreatetime());
            String  re_StrTime = sdf.format(new Date(lcc_time));
            mTvOrderTime.setText(re_StrTime);

            // The icon mirrors the flag set in onListItemClick.
            if(((WaitPays)data.get(position)).isSelected()){
                mIvOrder.setBackgroundResource(R.mipmap.wait_select);
            }else{
                mIvOrder.setBackgroundResource(R.mipmap.wait_no_select);
            }

            return convertView;
        }

    }
}
