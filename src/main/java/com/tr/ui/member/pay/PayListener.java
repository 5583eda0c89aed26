package com.tr.ui.member.pay;

/**
 * 支付结果回调: start 开始, 然后 success、failed 或 toBeConfirmed 之一, 最后 end
 */
public interface PayListener {

    void start();

    void toBeConfirmed(String status, String msg);

    void success(String status, String msg);

    void failed(String status, String msg);

    void end();
}
