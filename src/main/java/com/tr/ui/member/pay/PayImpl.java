package com.tr.ui.member.pay;

import android.os.Handler;
import android.os.Looper;

/**
 * 支付入口. This build has no payment SDK: it is a billing stand-in that answers every order
 * unpaid, whatever is sent; only a test's own subclass, put into {@link #payImpl}, may answer paid.
 * The answer is posted to the main thread, so a listener set right after pay() still gets it.
 */
public class PayImpl {

    /** 1 支付宝 */
    public static final int TYPE_ALI = 1;
    /** 2 微信 */
    public static final int TYPE_WX = 2;

    /** The implementation handed out by getInstance; callers clear it before each new order. */
    public static PayImpl payImpl;

    protected PayListener listener;

    /**
     * 1 gives a PayAliImpl, 2 a PayWXinImpl. The instance is kept in payImpl and handed out
     * again until payImpl is cleared.
     */
    public PayImpl getInstance(int type) {
        if (payImpl == null) {
            payImpl = type == TYPE_ALI ? new PayAliImpl() : new PayWXinImpl();
        }
        return payImpl;
    }

    protected void answer(final String unpaidStatus) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PayListener l = listener;
                if (l == null) {
                    return;
                }
                l.start();
                l.failed(unpaidStatus, "未支付");
                l.end();
            }
        });
    }
}
