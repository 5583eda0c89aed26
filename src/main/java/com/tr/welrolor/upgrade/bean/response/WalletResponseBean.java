package com.tr.welrolor.upgrade.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包明细（收入/支出）：金额以分为单位；headData 为列表头部行（本地）
 */
public class WalletResponseBean implements Serializable {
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

        private long totalCash;
        private long expense;
        private List<UserOrdersBean> userOrders;

        public long getTotalCash() {
            return totalCash;
        }

        public void setTotalCash(long totalCash) {
            this.totalCash = totalCash;
        }

        public long getExpense() {
            return expense;
        }

        public void setExpense(long expense) {
            this.expense = expense;
        }

        public List<UserOrdersBean> getUserOrders() {
            return userOrders;
        }

        public void setUserOrders(List<UserOrdersBean> userOrders) {
            this.userOrders = userOrders;
        }

        public static class UserOrdersBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private boolean headData;
            private long totalPay;
            private int orderType;
            private String detail;
            private long userId;
            private String userName;
            private long toUserId;
            private String toUserName;
            private String sourceName;
            private long status;
            private int count;
            private long payAmount;
            private String payOrderNo;
            private int payTypeCode;
            private long startTime;

            public boolean isHeadData() {
                return headData;
            }

            public void setHeadData(boolean headData) {
                this.headData = headData;
            }

            public long getTotalPay() {
                return totalPay;
            }

            public void setTotalPay(long totalPay) {
                this.totalPay = totalPay;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public long getUserId() {
                return userId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public long getToUserId() {
                return toUserId;
            }

            public void setToUserId(long toUserId) {
                this.toUserId = toUserId;
            }

            public String getToUserName() {
                return toUserName;
            }

            public void setToUserName(String toUserName) {
                this.toUserName = toUserName;
            }

            public String getSourceName() {
                return sourceName;
            }

            public void setSourceName(String sourceName) {
                this.sourceName = sourceName;
            }

            public long getStatus() {
                return status;
            }

            public void setStatus(long status) {
                this.status = status;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public long getPayAmount() {
                return payAmount;
            }

            public void setPayAmount(long payAmount) {
                this.payAmount = payAmount;
            }

            public String getPayOrderNo() {
                return payOrderNo;
            }

            public void setPayOrderNo(String payOrderNo) {
                this.payOrderNo = payOrderNo;
            }

            public int getPayTypeCode() {
                return payTypeCode;
            }

            public void setPayTypeCode(int payTypeCode) {
                this.payTypeCode = payTypeCode;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

        }
    }
}
