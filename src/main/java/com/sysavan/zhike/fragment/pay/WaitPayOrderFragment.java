/*
 * Lists the user's orders that still await payment, filling in the hooks of BasePageListFragment.
 * onResume shows the progress wheel and calls loadFirstPage; getUrl supplies the order address
 * with the user's token, and processData parses the response text with Gson into WaitPays,
 * replaces items with its data and shows the empty-state layout when nothing came back. newAdapter
 * wraps items in MyWaitPayAdapter, which shows name, price and creation time per row. Tapping a
 * row copies that order's figures into an OrderPay and a Course and opens OrderPayFragment with
 * them in the activity's intent; the "watch more" text opens MainActivity.
 */
package com.sysavan.zhike.fragment.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.CommonActivity;
import com.sysavan.zhike.activity.MainActivity;
import com.sysavan.zhike.adapter.SimpleBaseAdapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.Course;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.domain.WaitPays;
import com.sysavan.zhike.fragment.BasePageListFragment;
import com.sysavan.zhike.global.UrlConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//待支付订单
public class WaitPayOrderFragment extends BasePageListFragment {

    @InjectView(R.id.rl_wait_pay_order_null)
    RelativeLayout mRlWaitPayOrderNull;
    @InjectView(R.id.fl)
    FrameLayout mFl;

    @InjectView(R.id.tv_wait_pay_watch_more)
    TextView mTvWaitPayWatchMore;

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        setCanRefreshAndLoadMore(true, false);
        setTitle(getString(R.string.zhike_wait_pay_order));
        // Stays hidden until processData knows whether the list is empty.
        mRlWaitPayOrderNull.setVisibility(View.GONE);
        mTvWaitPayWatchMore.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again each time the screen comes back, for
        // example after the payment screen closes; processData hides the wheel again.
        mMProgressWheel.setVisibility(View.VISIBLE);
        loadFirstPage();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_wait_pay_order;
    }

    @Override
    protected SimpleBaseAdapter newAdapter() {
        return new MyWaitPayAdapter(getActivity(), items);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void processData(String result) {
        mMProgressWheel.setVisibility(View.GONE);
        // rename every nested "status" key so only the top-level one keeps its name
        String s = result.replace("status", "statu").replaceFirst("statu",
                "status");
        // Example: {"status":{..},"data":[{"status":1}]} becomes
        // {"status":{..},"data":[{"statu":1}]}, so only the first key maps to WaitPays' status
        // field.
        Gson gson = new Gson();
        WaitPays coupons = gson.fromJson(s, WaitPays.class);
        // items is replaced as a whole on each load, and a size of zero shows the empty-state
        // layout.
        items = (List) coupons.getData();
        if (items.size() < 1) {
            mRlWaitPayOrderNull.setVisibility(View.VISIBLE);
        } else {
            mRlWaitPayOrderNull.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getUrl(int page) {
        // The page argument is ignored, so every request fetches the same full list; it needs a
        // logged-in user, because the token is read from getUser_2().
        return String.format(UrlConfig.API_MOBILE_ORDERS, SysaVanApplication
                .getUser_2().getData().getToken());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Class getResponseDataClass() {
        return WaitPays.class;
    }

    @Override
    public void onListItemClick(AbsListView l, View v, int position, long id) {
        // The rows are WaitPays objects too, the same type as the response wrapper, because
        // getData's list is put into items through a raw cast.
        WaitPays waitPays = (WaitPays) items.get(position);
        OrderPay orderPay = new OrderPay();
        orderPay.setOrderId(waitPays.getId());
        orderPay.setCharges(waitPays.getCharges());
        orderPay.setCoupons(waitPays.getCoupons());
        orderPay.setBalance(waitPays.getBalance());
        // The OrderPay is set as its own data, so getData() returns the same object; this matches
        // the OrderPay that BriefIntroFragment gets from the server, where the order id is read
        // through getData().
        orderPay.setData(orderPay);
        Course course = new Course();
        course.setId("" + waitPays.getProductId());
        course.setName(waitPays.getName());
        // This puts extras on the host activity's own intent rather than a new one; teacher is
        // left blank because a list row carries no teacher name.
        Intent intent = getActivity().getIntent();
        intent.putExtra("orderpay", orderPay);
        intent.putExtra("PRICE", waitPays.getCommodityPrice());
        intent.putExtra("teacher", "");
        intent.putExtra("commodity", course);
        CommonActivity.launch(context, OrderPayFragment.class, intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_wait_pay_watch_more:
                MainActivity.launch(context, 1);
                break;
        }
    }

    /**
     * An inner, non-static adapter that keeps the row view fields on itself instead of in the
     * holder.
     */
    public class MyWaitPayAdapter extends SimpleBaseAdapter<WaitPays> {

        @InjectView(R.id.tv_name)
        TextView mTvName;
        @InjectView(R.id.tv_money)
        TextView mTvMoney;
        @InjectView(R.id.tv_order_time)
        TextView mTvOrderTime;

        public MyWaitPayAdapter(Context context, List<WaitPays> data) {
            super(context, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.adapter_wait_pay;
        }

        @Override
        public View getItemView(int position, View convertView,
                                ViewHolder holder) {
            // Rebinds the adapter's fields to this row's views, so they are valid only while this
            // row is drawn; holder is not used.
            ButterKnife.inject(this, convertView);
            if (data.get(position) != null) {
                mTvName.setText(data.get(position).getName());
                // For example, a commodity price of 99 is shown as "￥99".
                mTvMoney.setText("￥" + data.get(position).getCommodityPrice());
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // createtime is parsed as epoch milliseconds and formatted in the device's time zone
            // with the pattern above.
            long lcc_time = Long.valueOf(data.get(position).getCreatetime());
            String re_StrTime = sdf.format(new Date(lcc_time));
            mTvOrderTime.setText(re_StrTime);
            return convertView;
        }
    }

}
