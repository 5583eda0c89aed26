/*
 * Shows the user's fee payment records in a pull-to-refresh list and lets an unpaid order be paid
 * again. Pages are fetched through the wallet API, and index tracks the page. The first page
 * replaces the adapter data and gets a total header prepended, while later pages are appended.
 * Tapping an unfinished order stores its position and pay type and opens a bottom popup.
 * Confirming there requests payment credentials and hands them to the Alipay or WeChat pay
 * implementation. Success arrives through the PayListener callbacks or an EventBus message, and
 * both mark the stored row as status 2.
 */
package com.tr.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tr.R;
import com.tr.model.upgrade.bean.response.RequestPayInfoReponse;
import com.tr.model.upgrade.bean.response.WalletResponseBean;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.member.pay.PayAliImpl;
import com.tr.ui.member.pay.PayImpl;
import com.tr.ui.member.pay.PayListener;
import com.tr.ui.member.pay.PayWXinImpl;
import com.tr.ui.widgets.BottomPayPopupWindow;
import com.utils.common.EvenBusMessage;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * 我的缴费记录
 */
public class MyPayFrag extends JBaseFragment implements PayListener {
    private MyXListView myXListView;
    private WalletAdapter walletAdapter;
    private LinearLayout emptyLayout;

    /**
     * Backing list handed to the adapter at creation; the success paths index into it with
     * positions.
     */
    private List<WalletResponseBean.ResponseDataBean.UserOrdersBean> userOrdersBeanList = new ArrayList<>();

    /**
     * Zero-based page number. Refresh resets it to 0, load more increments it, and a failed
     * load-more request rolls it back by one.
     */
    private int index = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so OnEvenBusMessage receives payment
        // results for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_pay_layout, container, false);
        myXListView = (MyXListView) view.findViewById(R.id.list_view);
        setXlistViewConfig();
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        walletAdapter = new WalletAdapter(getContext(), userOrdersBeanList);
        walletAdapter.setUnfinishPayListener(new UnfinishPayListener() {
            @Override
            public void UnFinishPayClick(int position, WalletResponseBean.ResponseDataBean.UserOrdersBean userOrdersBean) {
                // Remembered so the success paths know which row to mark as paid. Orders without a
                // pay order number are ignored.
                positions = position;
                String payOrderNo = userOrdersBean.getPayOrderNo();
                if (!TextUtils.isEmpty(payOrderNo)) {
                    // Preselects the order's own pay type in the popup; a selection in the popup
                    // can overwrite it before confirming.
                    pay_way = userOrdersBean.getPayTypeCode();
                    // The pay amount is divided by 100 for display, e.g. 1999 becomes 19.99.
                    showButtomPopupWindow(userOrdersBean.getCount(), userOrdersBean.getPayAmount() / 100.00, userOrdersBean.getPayOrderNo());
                }
            }
        });
        myXListView.setAdapter(walletAdapter);
        // Loads the first page as soon as the view exists.
        toGetData(index);
        return view;
    }

    private void setXlistViewConfig() {
        // The footer starts hidden; load more stays enabled unless the first page comes back
        // empty.
        myXListView.showFooterView(false);

        myXListView.setPullRefreshEnable(true);
        myXListView.setPullLoadEnable(true);
        myXListView.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                index = 0;
                toGetData(index);
            }

            @Override
            public void onLoadMore() {
                index++;
                toGetData(index);
            }
        });
    }

    /**
     * Sent as payType by payUnfinish. There, 2 takes the Alipay path and 1 the WeChat path; any
     * other value requests credentials but starts no payment.
     */
    private int pay_way;

    /**
     * Builds a new popup on each call, anchored at the bottom of the list. Confirming pays the
     * given order with whatever pay_way holds at that moment.
     */
    public void showButtomPopupWindow(int payTime, double payMoney, final String payOrderNo) {
        BottomPayPopupWindow popupWindow = new BottomPayPopupWindow(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setPay_way(pay_way);
        popupWindow.setItemOnClickListener(new BottomPayPopupWindow.OnPopuItemOnClickListener() {

            @Override
            public void onItemClick() {
                payUnfinish(payOrderNo);
            }

            @Override
            public void onItemClick(int item) {
                // Selecting an item only records the pay type; nothing is sent until the confirm
                // callback above.
                pay_way = item;
            }
        });
        popupWindow.setMoney(payMoney);
        popupWindow.showAtLocation(myXListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Fetches one page and routes it by the requested index: page 0 replaces the list and other
     * pages append. The parameter shadows the field, so the callbacks compare the two to tell
     * whether a later call has moved the field on.
     */
    private void toGetData(int index) {
        showLoadingDialog();
        // Requests the given page with a fixed 10 and two fixed string arguments; schedulers come
        // from RxUtil and the subscription is kept for cancellation.
        rxSubscription = RetrofitHelper.getWalletApi()
                .getWalletDetail("1", "0", index, 10)
                .compose(RxUtil.<WalletResponseBean>rxSchedulerHelper())
                .subscribe(new Subscriber<WalletResponseBean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // Header and footer are reset on both outcomes so the pull indicators stop
                        // whether the request fails or succeeds.
                        myXListView.stopLoadMore();
                        myXListView.stopRefresh();
                        myXListView.resetHeaderHeight();
                        // Undo the onLoadMore increment only if no later call changed the field.
                        // For example, loading page 3 fails while index is still 3, so index
                        // becomes 2 and the next pull asks for 3 again.
                        if (index > 0 && MyPayFrag.this.index == index) {
                            MyPayFrag.this.index = index - 1;
                        }
                        ToastUtil.showToast(getContext(), "加载失败");
                    }

                    @Override
                    public void onNext(WalletResponseBean response) {
                        WalletResponseBean.NotificationBean notificationBean = response.getNotification();
                        myXListView.stopLoadMore();
                        myXListView.stopRefresh();
                        myXListView.resetHeaderHeight();
                        // A notification code of "0" means success; any other code is shown to the
                        // user as is.
                        if ("0".equals(notificationBean.getNotifCode())) {
                            WalletResponseBean.ResponseDataBean responseData = response.getResponseData();
                            // This local list shadows the field of the same name.
                            List<WalletResponseBean.ResponseDataBean.UserOrdersBean> userOrdersBeanList = responseData.getUserOrders();
                            if (index == 0) {
                                // An empty first page shows the empty layout and turns off load
                                // more, so no further pages are requested.
                                if (userOrdersBeanList == null || userOrdersBeanList.size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    myXListView.setVisibility(View.GONE);
                                    myXListView.setPullLoadEnable(false);
                                } else {
                                    // A synthetic header item carrying the total expense is
                                    // inserted at position 0, so real orders on the first page
                                    // start at position 1.
                                    WalletResponseBean.ResponseDataBean.UserOrdersBean bean = new WalletResponseBean.ResponseDataBean.UserOrdersBean();
                                    bean.setHeadData(true);
                                    emptyLayout.setVisibility(View.GONE);
                                    myXListView.setVisibility(View.VISIBLE);
                                    myXListView.setPullLoadEnable(true);
                                    bean.setTotalPay(responseData.getExpense());
                                    userOrdersBeanList.add(0, bean);
                                }
                                // Page 0 replaces the adapter's data, so a refresh discards
                                // earlier pages.
                                walletAdapter.setData(userOrdersBeanList);

                            } else {

                                if (userOrdersBeanList != null && userOrdersBeanList.size() > 0) {
                                    emptyLayout.setVisibility(View.GONE);
                                    myXListView.setVisibility(View.VISIBLE);
                                    // Later pages are appended to the adapter's current list,
                                    // after the header item.
                                    walletAdapter.getUserOrdersBeanList().addAll(userOrdersBeanList);
                                    walletAdapter.notifyDataSetChanged();
                                    myXListView.setPullLoadEnable(true);

                                } else {
                                    // An empty later page leaves index at its advanced value and
                                    // only shows a toast.
                                    ToastUtil.showToast(getContext(), "没有更多了!");
                                }
                            }

                        } else {
                            ToastUtil.showToast(getContext(), notificationBean.getNotifCode());
                        }
                    }
                });
        // Registered with the base fragment so unSubscribe in onDestroy cancels it.
        addSubscribe(rxSubscription);
    }

    /**
     * Row position set by the unfinished-pay click and read by both success paths.
     */
    int positions;

    /**
     * Asks the server for payment credentials for an existing order, then launches the payment
     * chosen by pay_way.
     */
    public void payUnfinish(String payOrderNo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("payOrderNo", payOrderNo);
        map.put("payType", pay_way);
        // tradeType is always 1 here; payType is read from pay_way at call time.
        map.put("tradeType", 1);
        Subscription subscription = RetrofitHelper.getWalletApi()
                .requestOrderInfo(map)
                .compose(RxUtil.<RequestPayInfoReponse>rxSchedulerHelper())
                .subscribe(new Subscriber<RequestPayInfoReponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RequestPayInfoReponse purchaseMemberBaseResponse) {
                        if (purchaseMemberBaseResponse.getResponseData() != null) {
                            // Credential status 6 skips payment; instead it shows the server's
                            // status description and opens the member center.
                            if (purchaseMemberBaseResponse.getResponseData().getCredential().getStatus() != 6) {
                                // Clears the shared static instance so getInstance builds a new
                                // one for this payment.
                                PayImpl.payImpl = null;
                                PayImpl pay = new PayImpl();
                                // pay_way 2 uses getInstance(1) and pay_way 1 uses getInstance(2);
                                // the casts depend on that pairing.
                                if (pay_way == 2) {
                                    //ali
                                    PayAliImpl alipay = (PayAliImpl) pay.getInstance(1);
                                    alipay.pay(getContext(), myXListView, purchaseMemberBaseResponse.getResponseData().getCredential());
                                    // The fragment is attached as listener after pay is called.
                                    alipay.setListener(MyPayFrag.this);
                                } else if (pay_way == 1) {
                                    //wx
                                    PayWXinImpl wXinpay = (PayWXinImpl) pay.getInstance(2);
                                    RequestPayInfoReponse.ResponseDataBean.CredentialBean credentialBean = purchaseMemberBaseResponse.getResponseData().getCredential();
                                    // WeChat receives the credential fields one by one rather than
                                    // the credential object.
                                    wXinpay.pay(getContext(), credentialBean.getPartnerid(), credentialBean.getPrepayid(),
                                            credentialBean.getNoncestr(), credentialBean.getTimestamp(), credentialBean.getSign());
                                    wXinpay.setPayWxListener(MyPayFrag.this);

                                }
                            } else {
                                ToastUtil.showToast(getContext(), purchaseMemberBaseResponse.getResponseData().getCredential().getStatusDes());
                                ENavigate.startMemberCenterActivity(getContext());
                            }
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the list and payment requests before unregistering from EventBus.
        unSubscribe();
        EventBus.getDefault().unregister(this);
    }

    Subscription rxSubscription;

    @Override
    public void start() {

    }

    @Override
    public void toBeConfirmed(String status, String msg) {

    }

    @Override
    public void success(String status, String msg) {
        showToast("支付成功");
        // Status 2 is set locally and the list is redrawn; nothing is reloaded from the server.
        userOrdersBeanList.get(positions).setStatus(2L);
        walletAdapter.notifyDataSetChanged();

    }

    @Override
    public void failed(String status, String msg) {
        showToast("支付失败");
    }

    @Override
    public void end() {

    }

    /**
     * Delivered on the main thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {

        // Only UPDATE_MEMBER_CENTER messages are handled. The payload must be an Integer because
        // the cast unboxes it and throws on null or another type. Codes other than 0, -1 and -2
        // are ignored.
        if (msg.msgType == EvenBusMessage.UPDATE_MEMBER_CENTER) {
            int status = (int) msg.object;
            switch (status) {
                case 0:
                    //支付成功
                    showToast("支付成功");
                    userOrdersBeanList.get(positions).setStatus(2L);
                    walletAdapter.notifyDataSetChanged();
                    break;
                case -2:
                    //取消支付
                    showToast("取消支付");
                    break;
                case -1:
                    //支付失败
                    showToast("支付失败");
                    break;
            }
        }
    }
}
