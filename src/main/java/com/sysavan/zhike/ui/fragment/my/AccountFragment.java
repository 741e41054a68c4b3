/*
 * Lets a logged-in user see their account balance and top it up through WeChat or Alipay. The
 * balance is fetched on each resume. Tapping pay validates the amount, posts an order, then sends
 * a PUT submission for that order with the chosen method and hands the returned trade data to the
 * matching payment helper. The two checkboxes are kept opposite to each other, and the pay button
 * stays disabled during the chain. It is re-enabled when validation fails, when the user is not
 * logged in, or when a request finishes without being cancelled.
 */
package com.sysavan.zhike.ui.fragment.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.domain.SubmitOrder;
import com.sysavan.zhike.domain.UserBalance;
import com.sysavan.zhike.listener.NetRequestCallBack;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.WeixinPayUtils;
import com.sysavan.zhike.utils.ZhifubaoPayUtils;
import com.sysavan.zhike.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

public class AccountFragment extends BaseFragment {

    @InjectView(R.id.tv_my_accounts_ye)
    TextView mTvMyAccountsYe;
    @InjectView(R.id.cb_my_accounts_weixin)
    CheckBox mCbMyAccountsWeixin;
    @InjectView(R.id.cb_my_accounts_zhifubao)
    CheckBox mCbMyAccountsZhifubao;
    @InjectView(R.id.et_my_accounts_charge_money)
    EditText mEtMyAccountsChargeMoney;
    @InjectView(R.id.tv_my_accounts_money_unit)
    TextView mTvMyAccountsMoneyUnit;
    @InjectView(R.id.tv_pay)
    TextView mTvPay;
    /**
     * 微信
     */
    @InjectView(R.id.ll_account_weixin)
    LinearLayout mLlAccountWeixin;
    /**
     * 支付宝
     */
    @InjectView(R.id.ll_account_zhifubao)
    LinearLayout mLlAccountZhifubao;
    /**
     * Created in initWeixin during onViewCreated and later passed to WeixinPayUtils.goWeixin, so
     * it has to exist before any order submission completes.
     */
    IWXAPI msgApi;
    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_my_accounts;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.zhike_my_account));
        initEvent();
        initWeixin();
    }

    @Override
    public void onResume() {
        // Runs each time the fragment returns to the foreground, so the balance shown is refetched
        // rather than kept from the first load.
        super.onResume();
        //更新余额数据
        loadData();
    }

    private void initWeixin() {
        msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        msgApi.registerApp("YOUR_WEIXIN_APP_ID");


    }

    private void initEvent() {
        // Each box sets the other to the opposite state. CompoundButton fires its listener only
        // when the state actually changes, so the callbacks stop after one round. Example:
        // checking WeChat unchecks Alipay, whose listener then calls setChecked(true) on WeChat;
        // WeChat is already checked, so nothing fires. After any toggle, exactly one box is
        // checked.
        mCbMyAccountsWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCbMyAccountsZhifubao.setChecked(!isChecked);
            }
        });
        mCbMyAccountsZhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCbMyAccountsWeixin.setChecked(!isChecked);
            }
        });
        mTvPay.setOnClickListener(this);
        // Tapping the whole row toggles its checkbox, which then flips the other box through the
        // listeners above.
        mLlAccountWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbMyAccountsWeixin.setChecked(!mCbMyAccountsWeixin.isChecked());
            }
        });
        mLlAccountZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbMyAccountsZhifubao.setChecked(!mCbMyAccountsZhifubao.isChecked());
            }
        });

    }


    /**
     * 更新余额
     */
    private void loadData() {
        // When this check fails, no request is sent and the balance text stays as it was.
        if (LoginModel.isLoginForResult(context)) {
            //获取账户余额
            httpGet(String.format(UrlConfig.API_MOBILE_USER,
                            SysaVanApplication.getToken()),
                    new TextHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String responseString) {


                            // Gson parses the response into UserBalance, and the balance is shown
                            // with a yuan sign prefix, so a balance of 50 displays as "￥50".
                            UserBalance userBalance = new Gson().fromJson(
                                    responseString, UserBalance.class);
                            mTvMyAccountsYe.setText("￥" + userBalance.getData().getBalance());
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pay://立即充值
                // Disabling first stops a second tap from starting a duplicate order while
                // requests are in flight. Every branch below must either re-enable the button or
                // hand off to pay().
                mTvPay.setEnabled(false);
                // A blank amount short-circuits before parsing. Anything below 1 is rejected, so 1
                // itself passes. Text that is not a number, such as "1.2.3", counts as 0 and is
                // rejected.
                if (TextUtils.isEmpty(mEtMyAccountsChargeMoney.getText().toString().trim()) || parseAmount(mEtMyAccountsChargeMoney.getText().toString().trim()) < 1) {
                    ToastUtils.showShort("请输入大于1的金额");
                    mTvPay.setEnabled(true);
                    break;
                } else {
                    //充值
                    pay();
                }

                break;
        }
    }

    /**
     * Double.valueOf accepts exponent forms as well as plain decimals, so "1e2" parses as 100 and
     * passes the check, and "2.5" stays 2.5.
     */
    private static double parseAmount(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * If the user is not logged in, no request is made and the button is re-enabled.
     */
    private void pay() {
        // The order is created from getParams. On success, its order id is passed to sumitOrder,
        // which performs the payment submission.
        if (LoginModel.isLoginForResult(context)) {
            //检查订单
            httpPost(UrlConfig.API_MOBILE_ORDER,
                    getParams(), new NetRequestCallBack<OrderPay>(OrderPay.class) {
                        @Override
                        public void success(OrderPay data) {
                            ToastUtils.showShort(getString(R.string.zhike_charge_now));
                            // The amount passed here is the field text read again when the
                            // response arrives, not the value checked in onClick.
                            EventUtil.getInstance().createOrder(data.getData().getOrderId(), "充值", mEtMyAccountsChargeMoney.getText().toString().trim());
                            sumitOrder(data);

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            // Re-enables the button only when httpHandler is not cancelled, and
                            // only after the base callback has done its own failure handling.
                            if (! httpHandler.isCancelled()) {
                                mTvPay.setEnabled(true);

                            }
                        }
                    });
        } else {
            mTvPay.setEnabled(true);
        }

    }

    /**
     * The token always goes in. WeChat adds bankType weixin plus productName, and Alipay adds
     * bankType alipay. The order id is placed in the URL by String.format. The handle returned by
     * httpPut is stored in httpHandler so that the callbacks below can check isCancelled on it.
     */
    private void sumitOrder(OrderPay tradeNum) {
        RequestParams requestParams = new RequestParams();
        requestParams.add("token", SysaVanApplication.getToken());

        if (mCbMyAccountsWeixin.isChecked()) {
            requestParams.add("bankType", "weixin");
            requestParams.add("productName", "充值");

        }
        if (mCbMyAccountsZhifubao.isChecked()) {
            requestParams.add("bankType", "alipay");
        }

        //提交订单
        httpHandler = NetWorkTask.getInstance().httpPut(
                String.format(UrlConfig.API_MOBILE_ORDER_SUBMISSION, tradeNum.getData().getOrderId()),
                requestParams, new NetRequestCallBack<SubmitOrder>(SubmitOrder.class) {
                    @Override
                    public void success(SubmitOrder submitOrder) {
                        // The checkbox states are read again here, when the response arrives, and
                        // not at submit time. The success path sets isrefrashlearn to true,
                        // launches the helper for the checked box, shows the server message,
                        // re-enables the button and clears the amount field.
                        if (!httpHandler.isCancelled()) {
                            //充值成功，标识是否需要去查看数据
                            PreferenceUtils.setPrefBoolean(context,
                                    "isrefrashlearn", true);

                            if (mCbMyAccountsZhifubao.isChecked()) {

                                // --------------支付宝支付-----------
                                ZhifubaoPayUtils.payAlipay(
                                        submitOrder.getData().getTradeNo(),
                                        "充值",
                                        submitOrder.getData().getGrandTotal(), (BaseActivity) getActivity(), submitOrder.getData().getAlipayNotify());
                            }
                            if (mCbMyAccountsWeixin.isChecked()) {
                                //---------------微信支付--------------
                                //用于区分充值还是购买课程后的微信的成功提示。
                                WXPayEntryActivity.isCharge = true;
                                WeixinPayUtils.goWeixin(submitOrder, msgApi);

                            }
                            ToastUtils.showShort(submitOrder.getStatus().getMsg());
                            mTvPay.setEnabled(true);
                        mEtMyAccountsChargeMoney.setText("");
                    }

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        if (!httpHandler.isCancelled()) {
                            mTvPay.setEnabled(true);
                            super.onSuccess(statusCode, headers, responseString);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        if (!httpHandler.isCancelled()) {
                            mTvPay.setEnabled(true);
                            super.onFailure(statusCode, headers, responseString, throwable);
                        }
                    }
                });
    }

    /**
     * These are the parameters for the order-creation POST. grandTotal is the trimmed field text,
     * the same string that passed the check in onClick, so " 50 " is sent as "50".
     */
    public RequestParams getParams() {

        RequestParams params = new RequestParams();

        params.add("token", SysaVanApplication.getToken());
        params.add("type", String.valueOf(2));//充值type=2
        params.add("grandTotal", mEtMyAccountsChargeMoney.getText().toString().trim());
        return params;
    }

    /**
     * Builds a parameter set keyed by payment method. The amount goes under "weixin" when that box
     * is checked and under "alipay" otherwise, alongside total, token, orderType recharge, the
     * order id and the commodity name. Example: WeChat checked with amount 30 gives weixin=30 and
     * total=30.
     */
    public RequestParams getSumitParams(OrderPay data) {

        RequestParams params = new RequestParams();
        params.add(mCbMyAccountsWeixin.isChecked() ? "weixin" : "alipay",
                mEtMyAccountsChargeMoney.getText().toString().trim());
        params.add("total", mEtMyAccountsChargeMoney.getText().toString().trim());
        params.add("token", SysaVanApplication.getToken());
        params.add("orderType", "recharge");
        params.add("orderId", data.getData().getOrderId());
        params.add("commodityName", "充值");
        return params;
    }
}
