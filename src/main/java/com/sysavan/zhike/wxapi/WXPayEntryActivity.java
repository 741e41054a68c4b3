/*
 * Receives WeChat's reply to a payment started through IWXAPI and turns it into a toast or the
 * pay-success page. Whether the payment was a top-up is read from the static isCharge, which
 * callers set before paying. The activity has no layout of its own and finishes after every
 * response.
 */
package com.sysavan.zhike.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.fragment.pay.PaySuccessFragment;
import com.sysavan.zhike.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @description 微信支付的回调界面: an order that is paid opens the pay-success page, a top-up only
 * tells the user.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set before the payment starts: true for a balance top-up (AccountFragment), false for an
     * order (OrderPayFragment).
     */
    public static boolean isCharge = false;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent reads WeChat's reply from the launching intent and calls back onResp or
        // onReq on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest reply when the activity is brought
        // back instead of being created again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are acted on; any other response falls through to finish.
        if (resp instanceof PayResp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // isCharge is read when the reply arrives, so a value left over from an
                    // earlier payment decides the outcome if callers do not set it again.
                    if (isCharge) {
                        ToastUtils.showShort("充值成功");
                    } else {
                        CommonActivity.launch(this, PaySuccessFragment.class, new Intent());
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showShort("支付已取消");
                    break;
                default:
                    // Every error other than a user cancel, including failed sends and denied
                    // authorisation, gets the same failure toast.
                    ToastUtils.showShort(isCharge ? "充值失败" : "订单支付失败,请重试");
                    break;
            }
        }
        // The activity closes on every response, so the user goes back to the paying screen or on
        // to the launched success page.
        finish();
    }
}
