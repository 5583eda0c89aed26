/*
 * Models the wallet detail reply as its own envelope. It has a notification typed as
 * `NotificationBean`, which keeps `isSuccess` from `Notification`, and a body with wallet totals
 * and a list of order rows. Amounts are long counts of hundredths, so 12345 shows as 123.45. Like
 * `RequestPayInfoReponse`, it does not extend `BaseResponse`, so `RxUtil.handleResult` passes it
 * on whole and the caller must check the notification.
 */
package com.tr.model.upgrade.bean.response;

import com.tr.model.upgrade.bean.base.Notification;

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

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }

    /**
     * An empty subclass: `notifCode`, `notifInfo` and `isSuccess` behave exactly as in
     * `Notification`.
     */
    public static class NotificationBean extends Notification {
        private static final long serialVersionUID = 1L;
    }

    public static class ResponseDataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Wallet-wide totals with only getters. Nothing here derives them from `userOrders`, so
         * they need not match the rows on screen.
         */
        private long totalCash;
        private long expense;
        private List<UserOrdersBean> userOrders;

        public long getTotalCash() {
            return totalCash;
        }

        public long getExpense() {
            return expense;
        }

        public List<UserOrdersBean> getUserOrders() {
            return userOrders;
        }

        public static class UserOrdersBean implements Serializable {
            private static final long serialVersionUID = 1L;

            /**
             * Defaults to false for parsed rows. A row marked true through `setHeadData` is still
             * a plain `UserOrdersBean`, so its other fields stay zero or null unless they are set
             * too.
             */
            private boolean headData;
            /**
             * `totalPay` has a setter while `payAmount` does not; nothing here relates the two
             * amounts.
             */
            private long totalPay;
            private int orderType;
            private String detail;
            private long userId;
            private String userName;
            private long toUserId;
            private String toUserName;
            private String sourceName;
            /**
             * `status` is a long while `orderType` and `payTypeCode` are ints; none of these codes
             * are decoded in this class.
             */
            private long status;
            /**
             * An int with a setter, separate from the size of any list.
             */
            private int count;
            private long payAmount;
            private String payOrderNo;
            private int payTypeCode;
            /**
             * A long with no unit stated in this class, so formatting code must know the server's
             * convention; `setStartTime` lets the client fill it, such as on a header row.
             */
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

            public String getDetail() {
                return detail;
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

            public String getToUserName() {
                return toUserName;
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

            public String getPayOrderNo() {
                return payOrderNo;
            }

            public int getPayTypeCode() {
                return payTypeCode;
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
