/*
 * Runs the order checkout screen: it shows the item, teacher and price from the launching intent,
 * and lets the user lower the amount due with a coupon or a discount code, recharge cards and the
 * account balance. It then submits the order and hands off to Alipay or WeChat Pay. The adapter
 * reports selections through the OrderCallback methods; onCouponClick and onZhekouClick clear each
 * other's state, and both end in onChargeClick. onChargeClick recomputes the shared price field
 * from the original amount jisuan, minus usedYe from the balance toggle, and updates the total
 * shown. initIntent must run before initView, because the view setup reads orderPay, commodity and
 * price.
 */
package com.sysavan.zhike.ui.fragment.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.ChargeCard;
import com.sysavan.zhike.domain.Coupons;
import com.sysavan.zhike.domain.Course;
import com.sysavan.zhike.domain.DataStatus;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.domain.SubmitOrder;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.adapter.OrderPayAdapter;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.ui.widget.togglebutton.ToggleButton;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.utils.WeixinPayUtils;
import com.sysavan.zhike.utils.ZhifubaoPayUtils;
import com.sysavan.zhike.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 描述 ：订单支付
 */
public class OrderPayFragment extends BaseFragment implements OrderPayAdapter.OrderCallback {

    /**
     * Intent extra keys read in initIntent; the same intent also carries the price and the unlock
     * flag under the literal keys "PRICE" and "isUnlock".
     */
    public static final String ORDERPAY = "orderpay";
    public static final String COMMODITY = "commodity";
    public static final String TEACHER = "teacher";
    public static final String TIANYI_ORDERID = "tianyi_orderid";

    @InjectView(R.id.el_order_pay)
    ExpandableListView mElOrderPay;

    @InjectView(R.id.tv_pay_num)
    TextView mTvPayNum;

    @InjectView(R.id.tv_pay_sumit_order)
    TextView mTvPaySumitOrder;


    /**
     * These views live in the list's header and footer layouts, so initView finds them by hand
     * after inflating those layouts; they are not injected.
     */
    TextView mTvCall;

    TextView mTvCommodityName;
    TextView mTvDes;
    TextView mTvMoney;
    //余额
    TextView mTvYe;
    ToggleButton mTbYe;
    OrderPayAdapter adapter;
    CheckBox mCbWeixin;
    CheckBox mCbZhifubao;
    LinearLayout mLlWeixin;
    LinearLayout mLlZhifubao;


    private LinearLayout mLlYe;

    /**
     * Copied from the launching intent. When true, the balance row is hidden and the coupon and
     * card groups can't be expanded.
     */
    private boolean isUnlock;


    /**
     * Order data from the intent; the balance, coupon list, charge card list and order id are all
     * read through getData().
     */
    OrderPay orderPay;

    Course commodity;
    String teacher;
    /**
     * Amount still to pay. Every coupon, discount, card and balance change rewrites it, and it is
     * what mTvPayNum shows and getPrice returns.
     */
    double price;


    /**
     * Original price from the intent, left unchanged afterwards, so every recompute can start
     * again from the full amount.
     */
    double jisuan;

    /**
     * Account balance parsed in initView, taken as 0 when the order data's balance string is
     * empty.
     */
    double ye;


    IWXAPI msgApi;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_order_pay;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle(getString(R.string.zhike_order_pay));

        ((BaseActivity) getActivity()).setTitleBg(0xfff2f2f4);
        initIntent();

        initView();
        initEvent();
        initWeiXin();


    }

    private void initWeiXin() {
        msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        // Creates the WeChat API handle that goweixin later passes to WeixinPayUtils, and
        // registers the app id with it.
        msgApi.registerApp("YOUR_WX_APP_ID");

    }

    private void initIntent() {
        // Double.valueOf throws when the PRICE extra is missing or not a number, so the launcher
        // has to supply it.
        price = Double.valueOf(getActivity().getIntent().getStringExtra("PRICE"));
        jisuan = price;
        teacher = getActivity().getIntent().getStringExtra(TEACHER);
        orderPay = (OrderPay) getActivity().getIntent().getSerializableExtra(ORDERPAY);
        commodity = (Course) getActivity().getIntent().getSerializableExtra(COMMODITY);
        isUnlock = getActivity().getIntent().getBooleanExtra("isUnlock", false);
        // Written to a static field so PaySuccessFragment, opened later from sumitOrder, can read
        // it.
        PaySuccessFragment.isUnLock = isUnlock;
    }

    private void initView() {
        // Starts with an empty list; passing this as the callback routes coupon, discount and card
        // choices back into the price methods below.
        adapter = new OrderPayAdapter(context, new ArrayList<>(), this);
        adapter.setOrderPay(orderPay);
        mElOrderPay.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Group 0 holds coupons and group 1 holds charge cards, matching the child click
                // handler. Expanding coupons with no discount set collapses the cards, and
                // expanding cards with no coupon selected collapses the coupons.
                switch (groupPosition) {
                    case 0:
                        if (zhekou == 0) {
                            mElOrderPay.collapseGroup(1);
                        }
                        break;
                    case 1:
                        if (adapter.couponSelectedPosition == -1) {
                            mElOrderPay.collapseGroup(0);
                        }
                        break;

                }
            }
        });

        View header = View.inflate(context, R.layout.head_order_pay, null);
        View footer = View.inflate(context, R.layout.foot_order_pay, null);
        mTbYe = (ToggleButton) header.findViewById(R.id.tb_ye);

        mLlYe = (LinearLayout) header.findViewById(R.id.ll_ye);


        mCbWeixin = (CheckBox) header.findViewById(R.id.cb_weixin);
        mLlWeixin = (LinearLayout) header.findViewById(R.id.ll_order_weixin);
        mLlWeixin = (LinearLayout) header.findViewById(R.id.ll_order_weixin);
        // WeChat is the default payment choice. It is checked before initCheckBox attaches the
        // listeners, so this call does not run the handler that unchecks Alipay.
        mCbWeixin.setChecked(true);

        mLlZhifubao = (LinearLayout) header.findViewById(R.id.ll_order_zhifubao);
        mCbZhifubao = (CheckBox) header.findViewById(R.id.cb_zhifubao);


        mTvYe = (TextView) header.findViewById(R.id.tv_ye);
        mTvCommodityName = (TextView) header.findViewById(R.id.tv_pay_commodity_name);
        mTvDes = (TextView) header.findViewById(R.id.tv_des);
        mTvMoney = (TextView) header.findViewById(R.id.tv_money);
        mTvCall = (TextView) footer.findViewById(R.id.tv_order_pay_call);
        mTvCall.setOnClickListener(this);
        mTvCommodityName.setText(commodity.getName());
        mTvDes.setText(teacher);
        mTvMoney.setText("￥" + price);
        mTvPayNum.setText("￥" + price);
        ye = Double.valueOf(TextUtils.isEmpty(orderPay.getData().getBalance()) ? "0" : orderPay.getData().getBalance());
        // Shown with two decimals, so a balance of 12.5 reads ￥12.50.
        mTvYe.setText("￥" + String.format("%.2f", ye)
        );

        initCheckBox();
        // The header and footer are added before setAdapter, which older Android versions require
        // for list views.
        mElOrderPay.addHeaderView(header);
        mElOrderPay.addFooterView(footer);
        mElOrderPay.setAdapter(adapter);
        mElOrderPay.setFocusable(false);

        mTbYe.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // usedYe is cleared before this recompute so that price holds the amount due
                    // before any balance; the next line compares the balance against that amount.
                    usedYe = 0;
                    onChargeClick(adapter.chargePosition);
                    if (Double.valueOf(orderPay.getData().getBalance()) > price) {
                        // When the balance covers the whole amount due, only that amount is
                        // consumed and the rest stays. For example, a balance of 100 against an
                        // amount due of 30 shows 70 and pays 0.
                        mTvYe.setText("￥" + (ye - price));
                        mTvPayNum.setText("￥0.00");
                        usedYe = price;
                        adapter.setCanExpand(false);
                        adapter.notifyDataSetChanged();

                    } else {
                        // When the balance does not exceed the amount due, all of it is used. For
                        // example, 20 against 50 shows 0.00 and pays 30.
                        mTvYe.setText("￥0.00");
                        mTvPayNum.setText("￥" + (price - ye));
                        price = price - ye;
                        usedYe = ye;
                    }
                } else {
                    // Turning the balance off re-enables group expansion and restores the original
                    // amount before the final recompute reapplies any coupon, discount and cards.
                    adapter.setCanExpand(true);
                    adapter.notifyDataSetChanged();
                    mTvYe.setText("￥" + ye);
                    mTvPayNum.setText("￥" + jisuan);
                    price = jisuan;
                    usedYe = 0;
                }
                // Runs in both branches, so price and the shown total always end up recomputed
                // from jisuan using the current usedYe.
                onChargeClick(adapter.chargePosition);
            }
        });
        // With no balance there is nothing to toggle, so the switch is hidden.
        if (ye == 0) mTbYe.setVisibility(View.GONE);

        // Posted so the selection is applied after the list has been laid out with its header.
        mElOrderPay.post(new Runnable() {
            @Override
            public void run() {
                mElOrderPay.setSelection(mElOrderPay.getTop());
            }
        });

        mElOrderPay.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                switch (groupPosition) {
                    case 0:
                        //优惠券点击
                        Coupons coupons = orderPay.getData().getCoupons().get(childPosition);
                        // Tapping the selected coupon again clears it (money 0, id -1), and
                        // tapping another coupon switches to it.
                        if (adapter.couponSelectedPosition == childPosition) {
                            adapter.couponSelectedPosition = -1;
                            onCouponClick(0, -1);
                        } else {
                            adapter.couponSelectedPosition = childPosition;
                            onCouponClick(coupons.getMoney(), coupons.getId());
                        }
                        break;
                    case 1:
                        //充值卡点击
                        ChargeCard chargeCard = orderPay.getData().getCharges().get(childPosition);
                        // Flips the card's selection. onChargeClick may flip it straight back if
                        // nothing is left to pay.
                        adapter.chargePosition[childPosition] = !adapter.chargePosition[childPosition];
                        onChargeClick(adapter.chargePosition);
                        break;

                }
                adapter.notifyDataSetChanged();
                // Returning false leaves the click unconsumed, so the list's default child click
                // handling still runs.
                return false;
            }
        });

        // For an unlock purchase, the balance row is hidden and the coupon and card groups stay
        // closed.
        if(isUnlock){
            adapter.setCanExpand(false);
            adapter.notifyDataSetChanged();
            mLlYe.setVisibility(View.GONE);
        }

    }


    /**
     * Tapping a row toggles its checkbox, and checking one box unchecks the other. Tapping a
     * checked row unchecks it, which can leave neither method chosen.
     */
    private void initCheckBox() {
        mLlWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbWeixin.setChecked(!mCbWeixin.isChecked());
            }
        });
        mLlZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbZhifubao.setChecked(!mCbZhifubao.isChecked());
            }
        });
        mCbWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbZhifubao.setChecked(false);
                }
            }
        });
        mCbZhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbWeixin.setChecked(false);
                }
            }
        });
    }


    private void initEvent() {
        mTvPaySumitOrder.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both the footer call text and the submit button use this fragment as their listener and
        // are told apart by view id.
        switch (v.getId()) {
            case R.id.tv_order_pay_call:
                Utilitys.call(context, "4000000000");
                break;
            case R.id.tv_pay_sumit_order:
                sumitOrder();
                break;
        }
    }

    private void sumitOrder() {
        // Disabled to stop repeated submissions while the request is in flight; onSuccess and
        // onFailure enable it again.
        mTvPaySumitOrder.setEnabled(false);
        RequestParams requestParams = new RequestParams();
        requestParams.add("token", SysaVanApplication.getToken());
        // Sends the balance share that the toggle set. It is 0 when the balance is off.
        requestParams.add("balance", String.valueOf(usedYe));//余额支付的钱
        // The bankType follows whichever box is checked; only the WeChat branch also sends the
        // product name.
        if (mCbWeixin.isChecked()) {
            requestParams.add("bankType", "weixin");
            requestParams.add("productName", commodity.getName());
        }
        if (mCbZhifubao.isChecked()) {
            requestParams.add("bankType", "alipay");
        }
        if (couponId != -1) {
            requestParams.add("coupon", String.valueOf(couponId));
        }
        if (chargeCards.size() > 0) {
            // The ids are sent in Arrays.toString form, so cards 3 and 7 go out as "[3, 7]".
            int[] cardsId = new int[chargeCards.size()];
            for (int i = 0, j = chargeCards.size(); i < j; i++) {
                cardsId[i] = chargeCards.get(i).getId();
            }
            requestParams.add("cards", Arrays.toString(cardsId));
        }
        // The order id is formatted into the submission URL, and the request is sent as a PUT.
        httpPut(String.format(UrlConfig.API_MOBILE_ORDER_SUBMISSION, orderPay.getData().getOrderId()), requestParams, new NetRequestCallBack<SubmitOrder>(SubmitOrder.class) {
            @Override
            public void success(SubmitOrder submitOrder) {
                if (!httpHandler.isCancelled()) {
                    // Sets the isrefrashlearn preference to true for each response that reaches
                    // this point, whether the total is zero or not.
                    PreferenceUtils.setPrefBoolean(context, "isrefrashlearn", true);
                    //先判断是否支付成功
                    if (Integer.valueOf(submitOrder.getData().getGrandTotal()) == 0) {
                        // A grand total of 0 from the server goes straight to the success screen,
                        // with no third-party payment. Integer.valueOf throws on a non-integer
                        // total, and when this runs from onSuccess that lands in its catch.
                        CommonActivity.launch(context, PaySuccessFragment.class, new Intent());
                        EventUtil.getInstance().paySucess("other", commodity.getName(), "");
                        getActivity().finish();
                    } else {
                        // Alipay leaves this activity open, while the WeChat branch finishes it
                        // right after handing off.
                        if (mCbZhifubao.isChecked()) {
                            ZhifubaoPayUtils.payAlipay(submitOrder.getData().getTradeNo(), commodity.getName(), submitOrder.getData().getGrandTotal(), (BaseActivity) getActivity(), submitOrder.getData().getAlipayNotify());
                        }
                        if (mCbWeixin.isChecked()) {
                            WXPayEntryActivity.isCharge = false;
                            goweixin(submitOrder);
                            getActivity().finish();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!httpHandler.isCancelled()) {
                    mTvPaySumitOrder.setEnabled(true);
                    LogUtils.d(s);
                    try {
                        DataStatus data = new Gson().fromJson(s, DataStatus.class);
                        // Status code 10 logs the user out, and the response still goes through
                        // the success-code check below.
                        if (data.getStatus().getCode() == 10) {
                            SysaVanApplication.logOut();
                        }
                        if (!Utilitys.isSuccessCode(data.getStatus().getCode())) {
                            ToastUtils.showShort("订单支付失败,请重试");
                            getActivity().finish();
                        } else {
                            Gson gson = new Gson();
                            SubmitOrder t = gson.fromJson(s, SubmitOrder.class);
                            success(t);
                        }
                    } catch (Exception e) {
                        // Any parse error or exception thrown from success() ends here, closing
                        // the screen with the failure toast.
                        getActivity().finish();
                        e.printStackTrace();
                        ToastUtils.showShort("订单支付失败,请重试");
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A failed request closes the screen with the failure toast.
                mTvPaySumitOrder.setEnabled(true);
                getActivity().finish();
                ToastUtils.showShort("订单支付失败,请重试");
            }
        });
    }

    private void goweixin(SubmitOrder data) {
        WeixinPayUtils.goWeixin(data, msgApi);
    }


    String weixinPay = "";
    String zhifubaoPay = "";

    public RequestParams getParam() {
        // When price is 0, the two payment strings keep their earlier values, which start out
        // empty.
        if (price > 0) {
            weixinPay = mCbWeixin.isChecked() ? "" + price : "";
            zhifubaoPay = mCbZhifubao.isChecked() ? "" + price : "";
        }

        RequestParams param = new RequestParams();
        param.add("orderId", orderPay.getData().getOrderId());
        param.add("commodityId", commodity.getId());
        param.add("chargeList", new Gson().toJson(chargeCards));//充值卡集合

        // The total sent is jisuan, the price before any reductions, while the reductions go out
        // as separate fields.
        param.add("total", jisuan + "");
        param.add("orderType", "commodity");
        param.add("balance", usedYe + "");

        param.add("weixin", weixinPay);
        param.add("alipay", zhifubaoPay);
        param.add("token", SysaVanApplication.getUser_2().getData().getToken());
        param.add("commodityName", commodity.getName());
        if (zhekou != 0) {
            param.add("discountCode", zhekouCode);
            param.add("discount", zhekou + "");
        }
        if (couponId != -1) {
            param.add("couponId", couponId + "");
        }
        if (couponMoney != 0) {
            param.add("coupon", couponMoney + "");
        }
        return param;
    }

    /**
     * -1 means no coupon is selected; onZhekouClick resets it to -1.
     */
    int couponId = -1;

    int couponMoney;

    @Override
    public void onCouponClick(int money, int id) {
        // Example: with jisuan 100, a coupon of 120 gives -20, which is clamped to 0.
        couponMoney = money;
        couponId = id;
        price = jisuan - money;
        if (price < 0) {
            price = 0;
        }
        // The discount is cleared, so a coupon and a discount code never apply together.
        zhekou = 0;
        zhekouCode = "";
        onChargeClick(adapter.chargePosition);
    }

    /**
     * Fraction taken off the price: 0.2 means 80 percent is paid.
     */
    double zhekou = 0;//折扣率

    String zhekouCode;

    @Override
    public void onZhekouClick(double zhekou, String zhekouCode) {
        this.zhekou = zhekou;
        this.zhekouCode = zhekouCode;
        // Example: jisuan 100 with a discount of 0.2 gives 80. The coupon is cleared after this.
        price = jisuan * (1 - zhekou);
        couponId = -1;
        couponMoney = 0;
        onChargeClick(adapter.chargePosition);
    }

    /**
     * Balance amount applied to the order. It is set by the toggle, sent with the order, and
     * subtracted in onChargeClick.
     */
    double usedYe = 0;

    //充值卡集合
    List<ChargeCard> chargeCards = new ArrayList<>();

    @Override
    public void onChargeClick(boolean[] chargePosition) {
        double sum = 0;
        // A fresh list is built on every call, so chargeCards holds only the cards that survive
        // this pass.
        chargeCards = new ArrayList<>();
        for (int i = 0; i < orderPay.getData().getCharges().size(); i++) {
            if (chargePosition[i]) {
                //如果用了优惠券,则金额减去优惠券
                if (couponMoney != -1) {
                    // Inside the loop, price reflects only the coupon and the earlier cards.
                    // Example: jisuan 100 with cards of 30, 80 and 10 selected: the first gives
                    // 100, the second 70, and the third 100-110, which is clamped to 0, so the
                    // third card is deselected.
                    price = jisuan - couponMoney - sum;
                } else {
                    price = jisuan - sum;
                }
                if (price < 0) {
                    price = 0;
                }
                // A card selected once nothing is left to pay is deselected and not added to
                // chargeCards.
                if (price == 0) {  //金额已抵扣完
                    chargePosition[i] = false;
                    adapter.setChargePosition(chargePosition);
                    adapter.notifyDataSetChanged();
                    continue;
                }
                sum = sum + Double.valueOf(orderPay.getData().getCharges().get(i).getMoney());
                chargeCards.add(orderPay.getData().getCharges().get(i));

            }
        }
        //如果优惠券不为空,则金额还要减去优惠券
        if (couponMoney != -1) {
            // Continuing the example with a discount of 0.2 and no balance: 100*0.8-0-110-0 = -30,
            // which is clamped to 0 below and shown as ￥0.00.
            price = jisuan * (1 - zhekou) - couponMoney - sum - usedYe;
        } else {
            price = jisuan * (1 - zhekou) - sum - usedYe;
        }

        if (price < 0) {
            price = 0;

        }
        adapter.notifyDataSetChanged();
        mTvPayNum.setText("￥" + String.format("%.2f", price));


    }

    @Override
    public double getPrice() {
        return price;
    }
}
