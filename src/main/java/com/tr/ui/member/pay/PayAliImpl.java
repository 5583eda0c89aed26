package com.tr.ui.member.pay;

import android.content.Context;
import android.view.View;

/**
 * 支付宝支付 (stand-in: see PayImpl). Status codes as the Alipay SDK gives them: 9000 paid,
 * 4000 failed.
 */
public class PayAliImpl extends PayImpl {

    /**
     * credential is the order's payment credential from the server; parent is the view the pay
     * sheet would show over.
     */
    public void pay(Context context, View parent, Object credential) {
        answer("4000");
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }
}
