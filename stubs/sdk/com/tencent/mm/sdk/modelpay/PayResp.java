// Stand-in for the WeChat SDK (not served by any registry): WeChat's answer to a payment.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
