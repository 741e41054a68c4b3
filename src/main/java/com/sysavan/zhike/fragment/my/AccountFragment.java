/*
 * Shows the user's account balance and lets them top it up through WeChat Pay or Alipay. Each
 * resume fetches the balance again. The pay button is enabled only while the amount field has
 * text. A tap first POSTs an order with the amount, then PUTs a submission for the returned order
 * id with the chosen channel, and finally passes the server's reply to the matching payment
 * helper. The two checkboxes are kept opposite by their listeners, and mTvPay stays disabled while
 * the requests run; it is re-enabled on completion unless the request handle reports cancellation.
 */
package com.sysavan.zhike.fragment.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.user.LoginActivity;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseActivity;
import com.sysavan.zhike.base.BaseFragment;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.domain.SubmitOrder;
import com.sysavan.zhike.domain.UserBalance;
import com.sysavan.zhike.global.UrlConfig;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.MyRequestCallBack;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.WeixinPayUtils;
import com.sysavan.zhike.utils.ZhifubaoPayUtils;
import com.sysavan.zhike.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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
    @InjectView(R.id.ll_account_weixin)
    LinearLayout mLlAccountWeixin;
    @InjectView(R.id.ll_account_zhifubao)
    LinearLayout mLlAccountZhifubao;
    /**
     * WeChat API handle, created in onViewCreated, so it already exists when a successful
     * submission passes it to WeixinPayUtils.goWeixin.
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
        super.onResume();
        // Reloading on every resume refreshes the balance when the user comes back from the login
        // screen or a payment app.
        loadData();
    }

    private void initWeixin() {
        msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initEvent() {
        // Each box sets the other to its opposite. Checking WeChat unchecks Alipay; Alipay's
        // listener then sets WeChat to true, which it already is, so no further change event fires
        // and the chain stops after one round.
        mCbMyAccountsWeixin.setOnCheckedChangeListener(new CompoundButton.
                OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCbMyAccountsZhifubao.setChecked(!isChecked);
            }
        });
        mCbMyAccountsZhifubao.setOnCheckedChangeListener(new CompoundButton.
                OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCbMyAccountsWeixin.setChecked(!isChecked);
            }
        });
        mTvPay.setOnClickListener(this);
        // Tapping the surrounding row toggles its checkbox, and the listeners above then flip the
        // other box.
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
        setEditTextChange();
    }

    private void setEditTextChange() {
        mEtMyAccountsChargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field greys the unit label (0xff999999) and disables pay. Any text,
                // even spaces only, darkens it (0xff333333) and enables pay, which is why onClick
                // still trims and checks for blank input.
                if (s.toString().length() == 0) {
                    mTvMyAccountsMoneyUnit.setTextColor(0xff999999);
                    mTvPay.setEnabled(false);
                } else {
                    mTvMyAccountsMoneyUnit.setTextColor(0xff333333);
                    mTvPay.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadData() {
        // When the user is not logged in, the login screen opens and a toast says the login has
        // expired; no balance request is sent.
        if (!SysaVanApplication.isLogin()) {
            LoginActivity.launch(getActivity(), 0);
            ToastUtils.showShort("登陆过期,请重新登陆");
        } else {
            // The token is formatted into the user URL. On success the reply is parsed as
            // UserBalance and shown after the yuan sign; on failure the previous text stays.
            httpGet(String.format(UrlConfig.API_MOBILE_USER, SysaVanApplication.getUser_2().getData().getToken()), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    UserBalance userBalance = new Gson().fromJson(responseInfo.result, UserBalance.class);
                    mTvMyAccountsYe.setText("￥" + userBalance.getData().getBalance());
                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pay:
                // Pay is disabled before validation so repeated taps cannot start a second order.
                // On blank input the method returns with pay still disabled, and it stays so until
                // the text watcher enables it again.
                mTvPay.setEnabled(false);
                if (TextUtils.isEmpty(mEtMyAccountsChargeMoney.getText().toString().trim())) {
                    return;
                }
                pay();
                break;
        }
    }

    private void pay() {
        if (!SysaVanApplication.isLogin()) {
            LoginActivity.launch(getActivity(), 0);
            ToastUtils.showShort("登陆过期,请重新登陆");
            return;
        }
        // Creates the order from getParams. On success it records the order event with the trimmed
        // amount and calls sumitOrder with the returned order, which carries the order id.
        httpPost(UrlConfig.API_MOBILE_ORDER, getParams(), new MyRequestCallBack<OrderPay>(OrderPay.class) {
            @Override
            public void success(final OrderPay data) {
                //统计下单事件
                ToastUtils.showShort(getString(R.string.zhike_charge_now));
                EventUtil.getInstance().createOrder(data.getData().getOrderId(), "充值", mEtMyAccountsChargeMoney.getText().toString().trim());
                //向服务器提交订单,用于支付宝,微信支付
                sumitOrder(data);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // A failure re-enables pay only when httpHandler, which sumitOrder's PUT also
                // uses, does not report cancellation.
                if (!httpHandler.isCancelled()) {
                    mTvPay.setEnabled(true);
                }
            }
        });
    }

    private void sumitOrder(final OrderPay tradeNum) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        // bankType is added once for each checked box. Because the boxes are kept opposite, one
        // value is sent; for example, when WeChat is checked the body gets weixin plus
        // productName.
        if (mCbMyAccountsWeixin.isChecked()) {
            params.addBodyParameter("bankType", "weixin");
            params.addBodyParameter("productName", "充值");
        }
        if (mCbMyAccountsZhifubao.isChecked()) {
            params.addBodyParameter("bankType", "alipay");
        }
        // The PUT handle is stored in httpHandler so that each callback below can check for
        // cancellation before it touches any view.
        httpHandler = http.send(HttpRequest.HttpMethod.PUT, String.format(UrlConfig.API_MOBILE_ORDER_SUBMISSION, tradeNum.getData().getOrderId()),
                params, new MyRequestCallBack<SubmitOrder>(SubmitOrder.class) {

                    @Override
                    public void success(SubmitOrder submitOrder) {
                        // On success the isrefrashlearn preference is set and the helper for the
                        // checked box starts with the submitted trade data; for WeChat,
                        // WXPayEntryActivity.isCharge is set first. Clearing the field afterwards
                        // fires the text watcher, which disables pay again right after it was
                        // enabled.
                        if (httpHandler.isCancelled()) return;
                        PreferenceUtils.setPrefBoolean(context, "isrefrashlearn", true);
                        if (mCbMyAccountsZhifubao.isChecked()) {
                            ZhifubaoPayUtils.payAlipay(submitOrder.getData().getTradeNo(),
                                    "充值",
                                    submitOrder.getData().getGrandTotal(),
                                    (BaseActivity) getActivity(),
                                    submitOrder.getData().getAlipayNotify());
                        }
                        if (mCbMyAccountsWeixin.isChecked()) {
                            WXPayEntryActivity.isCharge = true;
                            WeixinPayUtils.goWeixin(submitOrder, msgApi);
                        }
                        ToastUtils.showShort(submitOrder.getStatus().getMsg());
                        mTvPay.setEnabled(true);
                        mEtMyAccountsChargeMoney.setText("");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // Pay is re-enabled and the raw reply is passed to MyRequestCallBack only
                        // when the request was not cancelled.
                        if (!httpHandler.isCancelled()) {
                            mTvPay.setEnabled(true);
                            super.onSuccess(info);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (!httpHandler.isCancelled()) {
                            mTvPay.setEnabled(true);
                            super.onFailure(error, msg);
                        }
                    }


                });
    }

    /**
     * Order body: token, type 2, and grandTotal as the trimmed amount text; typing " 50 " sends
     * grandTotal=50.
     */
    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        params.addBodyParameter("type", String.valueOf(2));
        params.addBodyParameter("grandTotal", mEtMyAccountsChargeMoney.getText().toString().trim());
        return params;
    }

    /**
     * Builds a body keyed by the chosen channel name, with total, token, orderType recharge, the
     * order id and the commodity name.
     */
    public RequestParams getSumitParams(OrderPay data) {
        RequestParams params = new RequestParams();
        params.addBodyParameter(mCbMyAccountsWeixin.isChecked() ? "weixin" : "alipay", mEtMyAccountsChargeMoney.getText().toString().trim());
        params.addBodyParameter("total", mEtMyAccountsChargeMoney.getText().toString().trim());
        params.addBodyParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        params.addBodyParameter("orderType", "recharge");
        params.addBodyParameter("orderId", data.getData().getOrderId());
        params.addBodyParameter("commodityName", "充值");
        return params;
    }


}
