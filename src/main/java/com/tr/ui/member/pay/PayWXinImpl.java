package com.tr.ui.member.pay;

import android.content.Context;

/**
 * 微信支付 (stand-in: see PayImpl). Status codes as WeChat's errCode: 0 paid, -1 failed.
 */
public class PayWXinImpl extends PayImpl {

    public void pay(Context context, String partnerId, String prepayId, String nonceStr,
                    String timeStamp, String sign) {
        answer("-1");
    }

    public void setPayWxListener(PayListener listener) {
        this.listener = listener;
    }
}
