// Stand-in for the WeChat SDK (not served by any registry): sign-in answers cancelled and pay unpaid (failed), via the app's wxapi activity, unless a test set nextResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    /** The answer to the next request (set by a test); null answers ERR_USER_CANCEL (sign-in) or ERR_COMM (pay: unpaid). */
    public static BaseResp nextResp;
    /** The last request sent and the answer waiting for handleIntent. */
    public static BaseReq lastReq;
    private static BaseResp pending;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            // True even without WeChat installed, unlike the SDK.
            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            // Reaches no WeChat: starts the app's own wxapi activity, where handleIntent hands
            // over nextResp or a failure.
            @Override
            public boolean sendReq(BaseReq req) {
                boolean pay = req instanceof PayReq;
                BaseResp resp = nextResp;
                nextResp = null;
                if (resp == null) {
                    resp = pay ? new PayResp() : new SendAuth.Resp();
                    resp.errCode = pay ? BaseResp.ErrCode.ERR_COMM : BaseResp.ErrCode.ERR_USER_CANCEL;
                }
                resp.transaction = req.transaction;
                lastReq = req;
                pending = resp;
                context.startActivity(new Intent().setClassName(context, context.getPackageName()
                        + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            // Ignores the intent, unlike the SDK, which reads the answer from it.
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = pending;
                pending = null;
                if (resp == null) {
                    return false;
                }
                handler.onResp(resp);
                return true;
            }
        };
    }
}
