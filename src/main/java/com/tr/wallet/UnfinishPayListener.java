/*
 * Callback through which the wallet list reports a tapped unpaid order.
 */
package com.tr.wallet;

import com.tr.model.upgrade.bean.response.WalletResponseBean;

interface UnfinishPayListener {
    void UnFinishPayClick(int Position, WalletResponseBean.ResponseDataBean.UserOrdersBean userOrdersBean);
}
