/*
 * Serializable result of placing a membership order: a success flag plus a PayBean whose
 * CredentialBean carries the payment fields. Callers go through getPay().getCredential() and then
 * read the fields for the chosen payment channel. Nothing here fills defaults, so either nested
 * level is null when the response lacks it.
 */
package com.tr.ui.member.bean;

import java.io.Serializable;

/**
 * 下单购买会员的结果: success 为 true 时 pay.credential 是交给支付宝或微信支付的凭据
 */
public class PurchaseMember implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private PayBean pay;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public PayBean getPay() {
        return pay;
    }

    /**
     * Wraps only the credential and has no setter, so credential is filled only from outside this
     * class's own code.
     */
    public static class PayBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private CredentialBean credential;

        public CredentialBean getCredential() {
            return credential;
        }
    }

    /**
     * 微信支付用 partnerid、prepayid、noncestr、timestamp 和 sign; 支付宝用 orderInfo
     */
    public static class CredentialBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String orderInfo;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
