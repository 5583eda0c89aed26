package com.tr.welrolor.upgrade.bean.response;

import java.io.Serializable;

/**
 * 继续支付未完成订单时的支付凭证；status 6 表示不能支付，statusDes 为说明
 */
public class RequestPayInfoReponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private NotificationBean notification;
    private ResponseDataBean responseData;

    public NotificationBean getNotification() {
        return notification;
    }

    public void setNotification(NotificationBean notification) {
        this.notification = notification;
    }

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }

    public static class NotificationBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String notifCode;
        private String notifInfo;

        public String getNotifCode() {
            return notifCode;
        }

        public void setNotifCode(String notifCode) {
            this.notifCode = notifCode;
        }

        public String getNotifInfo() {
            return notifInfo;
        }

        public void setNotifInfo(String notifInfo) {
            this.notifInfo = notifInfo;
        }

    }

    public static class ResponseDataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private CredentialBean credential;

        public CredentialBean getCredential() {
            return credential;
        }

        public void setCredential(CredentialBean credential) {
            this.credential = credential;
        }

        public static class CredentialBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private int status;
            private String statusDes;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String sign;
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

            public void setStatusDes(String statusDes) {
                this.statusDes = statusDes;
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

            public String getOrderInfo() {
                return orderInfo;
            }

            public void setOrderInfo(String orderInfo) {
                this.orderInfo = orderInfo;
            }

        }
    }
}
