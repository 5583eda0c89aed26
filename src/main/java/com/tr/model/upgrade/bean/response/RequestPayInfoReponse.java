/*
 * Models the reply to resuming an unpaid order. It has the same notification and `responseData`
 * shape as `BaseResponse`, but as a separate class whose body is typed as `ResponseDataBean`. The
 * body holds one `CredentialBean` with a status and the signed payment fields: partner id, prepay
 * id, nonce, timestamp, signature and `orderInfo`.
 */
package com.tr.model.upgrade.bean.response;

import com.tr.model.upgrade.bean.base.Notification;

import java.io.Serializable;

/**
 * 继续支付未完成订单时的支付凭证；status 6 表示不能支付，statusDes 为说明
 */
public class RequestPayInfoReponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This class does not extend `BaseResponse`, so `RxUtil.handleResult` emits it whole without
     * checking the notification. The caller must call `getNotification().isSuccess()` itself.
     */
    private Notification notification;
    private ResponseDataBean responseData;

    public Notification getNotification() {
        return notification;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }

    public static class ResponseDataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private CredentialBean credential;

        public CredentialBean getCredential() {
            return credential;
        }

        public static class CredentialBean implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * Check status before using the signed fields; `statusDes` holds the text explaining
             * why payment can't go ahead.
             */
            private int status;
            private String statusDes;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * Kept as the received String, not converted to a number.
             */
            private String timestamp;
            private String sign;
            /**
             * `orderInfo` has no getter, unlike the other signed fields.
             */
            private String orderInfo;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusDes() {
                return statusDes;
            }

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
}
