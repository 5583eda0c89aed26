/*
 * Shows a paged list of wallet order records, fetched ten per page through the wallet API, with
 * pull-to-refresh and load-more. onCreateView builds the list and the adapter, then loads page 0.
 * Pull-to-refresh resets index to 0, and load-more increments it, before each calls toGetData. A
 * page-0 result replaces the adapter data, prepends a header row carrying the total cash, and
 * stores that total divided by 100 for getWithDrawingMoney. Later pages are appended. Each
 * request's subscription is passed to addSubscribe.
 */
package com.tr.wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tr.R;
import com.tr.model.upgrade.bean.response.WalletResponseBean;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class MyObtainFrg extends JBaseFragment {

    private MyXListView myXListView;
    private WalletAdapter walletAdapter;
    private LinearLayout emptyLayout;
    /**
     * Only the adapter's starting list: onNext declares a local list with the same name, and later
     * results go in through setData or the adapter's own list.
     */
    private List<WalletResponseBean.ResponseDataBean.UserOrdersBean> userOrdersBeanList = new ArrayList<>();
    private int pay_way;
    /**
     * Zero-based number of the last requested page. onError rolls it back one step, so a failed
     * load-more can be retried for the same page.
     */
    private int index = 0;
    int positions;
    Subscription rxSubscription;
    /**
     * Total cash from the latest non-empty page-0 response, divided by 100. It stays 0.0 until
     * such a response arrives.
     */
    private double withDrawingMoney;

    public double getWithDrawingMoney() {
        return withDrawingMoney;
    }

    public void setWithDrawingMoney(double withDrawingMoney) {
        this.withDrawingMoney = withDrawingMoney;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.my_obtain_layout, container, false);
        myXListView = (MyXListView) rootView.findViewById(R.id.list_view);

        setXlistViewConfig();
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);

        walletAdapter = new WalletAdapter(getContext(), userOrdersBeanList);
        // Adapter mode is set to 1 here and again on every page-0 result.
        walletAdapter.type = 1;

        myXListView.setAdapter(walletAdapter);

        toGetData(index);

        return rootView;
    }

    private void toGetData(final int index) {

        showLoadingDialog();

        // The last two arguments are the page number and a page size of 10.
        rxSubscription = RetrofitHelper.getWalletApi().getWalletDetail("2", "0", index, 10)
                .compose(RxUtil.<WalletResponseBean>rxSchedulerHelper())
                .subscribe(new Subscriber<WalletResponseBean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        myXListView.stopLoadMore();
                        myXListView.stopRefresh();
                        myXListView.resetHeaderHeight();
                        // The increment is undone only when this request's page is still current
                        // and above 0. For example, load-more moves index from 2 to 3, page 3
                        // fails, and index goes back to 2. A refresh that has since reset index to
                        // 0 is left alone.
                        if (index > 0 && MyObtainFrg.this.index == index) {
                            MyObtainFrg.this.index = index - 1;
                        }
                        ToastUtil.showToast(getContext(), "加载失败");
                    }

                    @Override
                    public void onNext(WalletResponseBean response) {
                        WalletResponseBean.NotificationBean notificationBean = response.getNotification();

                        myXListView.stopLoadMore();
                        myXListView.stopRefresh();
                        myXListView.resetHeaderHeight();

                        // Any notification code other than "0" is shown as a toast, and the list
                        // is left unchanged.
                        if ("0".equals(notificationBean.getNotifCode())) {

                            WalletResponseBean.ResponseDataBean responseData = response.getResponseData();

                            List<WalletResponseBean.ResponseDataBean.UserOrdersBean> userOrdersBeanList = responseData.getUserOrders();

                            if (index == 0) {

                                // The header row is added only when the first page has items. An
                                // empty or null first page shows the empty layout and turns off
                                // load-more instead.
                                if (userOrdersBeanList != null && userOrdersBeanList.size() != 0) {

                                    WalletResponseBean.ResponseDataBean.UserOrdersBean headData = new WalletResponseBean.ResponseDataBean.UserOrdersBean();
                                    headData.setHeadData(true);

                                    emptyLayout.setVisibility(View.GONE);
                                    myXListView.setVisibility(View.VISIBLE);
                                    myXListView.setPullLoadEnable(true);

                                    // The header row carries the raw total, while the withdraw
                                    // amount is scaled: a total of 12345 gives 123.45.
                                    headData.setTotalPay(responseData.getTotalCash());

                                    // total cash is in cents
                                    withDrawingMoney = responseData.getTotalCash() / 100.0;

                                    // Inserted at position 0 so the header row sits above that
                                    // page's orders before the list is handed to the adapter.
                                    userOrdersBeanList.add(0, headData);
                                } else {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    myXListView.setVisibility(View.GONE);
                                    myXListView.setPullLoadEnable(false);
                                }
                                walletAdapter.type = 1;
                                walletAdapter.setData(userOrdersBeanList);

                            } else {

                                if (userOrdersBeanList != null && userOrdersBeanList.size() > 0) {
                                    emptyLayout.setVisibility(View.GONE);
                                    myXListView.setVisibility(View.VISIBLE);
                                    // Later pages are appended to the adapter's own list in place,
                                    // and the adapter is then told to redraw.
                                    walletAdapter.getUserOrdersBeanList().addAll(userOrdersBeanList);
                                    walletAdapter.notifyDataSetChanged();
                                    myXListView.setPullLoadEnable(true);
                                } else {
                                    // An empty later page leaves index at that page number, so the
                                    // next load-more asks for the page after it.
                                    ToastUtil.showToast(getContext(), "没有更多了!");
                                }
                            }
                        } else {
                            ToastUtil.showToast(getContext(), notificationBean.getNotifCode());
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    private void setXlistViewConfig() {

        myXListView.showFooterView(false);
        myXListView.setPullRefreshEnable(true);
        myXListView.setPullLoadEnable(true);
        myXListView.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 0, which replaces the adapter data rather than
                // appending to it.
                index = 0;
                toGetData(index);

            }

            @Override
            public void onLoadMore() {
                // The page number is incremented before the request; onError undoes this if the
                // page fails to load.
                index++;
                toGetData(index);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
