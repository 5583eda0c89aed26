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

    public void setPay(PayBean pay) {
        this.pay = pay;
    }

    public static class PayBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private CredentialBean credential;

        public CredentialBean getCredential() {
            return credential;
        }

        public void setCredential(CredentialBean credential) {
            this.credential = credential;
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

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
