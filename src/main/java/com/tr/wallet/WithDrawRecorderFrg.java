/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more, fetched
 * from the wallet API ten rows at a time. A refresh, or an EventBus message of type
 * WITH_DRAWER_UPDATE, resets the page number to 0. Load-more raises it by one, and a failed
 * load-more lowers it again. When the server reports page 0, the list is replaced by a placeholder
 * header row plus the results, or the empty layout is shown if there are none; later pages are
 * appended. The adapter shares the fragment's list instance and reads withDrawingMoney for the
 * header, and every amount arrives in cents and is shown with two decimals.
 */
package com.tr.wallet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.base.Notification;
import com.tr.model.upgrade.bean.response.WithDrawResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.utils.common.EvenBusMessage;
import com.utils.log.ToastUtil;
import com.utils.time.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public class WithDrawRecorderFrg extends JBaseFragment {

    private MyXListView myXListView;
    private LinearLayout emptyLayout;
    private WithDrawAdapter withDrawAdapter;
    /**
     * Zero-based page number of the newest request. Refresh and the update event set it to 0,
     * load-more increments it, and onError rolls a failed load-more back.
     */
    private int index = 0;
    /**
     * The same list object is handed to the adapter, so changes here show up once the adapter is
     * notified. When rows exist, position 0 holds the synthetic header bean.
     */
    private ArrayList<WithDrawResponse.PageResultBean.ResultBean> resultBeanArrayList;
    /**
     * Total pending withdrawal in currency units, set from the cents value in each successful
     * response. The adapter's header row displays it.
     */
    private double withDrawingMoney;
    private TextView pay_total_tv;

    {
        // Created in an instance initializer so the list exists before onCreateView passes it to
        // the adapter.
        resultBeanArrayList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so update events reach this fragment between
        // those two lifecycle calls.
        EventBus.getDefault().register(this);
    }

    public double getWithDrawingMoney() {
        return withDrawingMoney;
    }

    public void setWithDrawingMoney(double withDrawingMoney) {
        this.withDrawingMoney = withDrawingMoney;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.withdraw_record_layout, container, false);
        myXListView = (MyXListView) view.findViewById(R.id.list_view);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        pay_total_tv = (TextView) emptyLayout.findViewById(R.id.pay_total_tv);
        withDrawAdapter = new WithDrawAdapter(resultBeanArrayList, getContext());
        myXListView.setAdapter(withDrawAdapter);
        // Loads page 0 as soon as the view is built, before the pull listeners are attached.
        toGetData(0);
        setXlistViewConfig();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {
        // Only this message type triggers a reload; the annotation delivers it on the main thread.
        if (msg.msgType == EvenBusMessage.WITH_DRAWER_UPDATE) {
            index = 0;
            toGetData(index);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        EventBus.getDefault().unregister(this);
    }

    private void setXlistViewConfig() {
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
                // The field is incremented before the request, so onError can compare it with the
                // page that failed.
                index++;
                toGetData(index);
            }
        });
    }

    /**
     * Holds only the most recent request's subscription; each new one is also passed to
     * addSubscribe.
     */
    Subscription rxSubscription;

    /**
     * The parameter shadows the field index. The subscriber below compares both to tell whether
     * the field still points at the page that was requested.
     */
    private void toGetData(final int index) {
        showLoadingDialog();
        // Asks for page index with a page size of 10 and applies the shared scheduler transformer
        // from RxUtil.
        rxSubscription = RetrofitHelper.getWalletApi()
                .getWithDrawerRecorder(index, 10)
                .compose(RxUtil.<BaseResponse<WithDrawResponse>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<WithDrawResponse>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        myXListView.stopLoadMore();
                        myXListView.stopRefresh();
                        // Example: after two load-mores the field is 2; if page 2 fails, it drops
                        // back to 1, so the next load-more asks for page 2 again. Nothing changes
                        // if page 0 failed or if a refresh has already reset the field to another
                        // value.
                        if (index > 0 && WithDrawRecorderFrg.this.index == index) {
                            WithDrawRecorderFrg.this.index--;
                        }
                        ToastUtil.showToast(getContext(), "加载失败");
                    }

                    @Override
                    public void onNext(BaseResponse<WithDrawResponse> withDrawResponseBaseResponse) {
                        myXListView.stopLoadMore();
                        myXListView.stopRefresh();
                        Notification notification = withDrawResponseBaseResponse.getNotification();
                        WithDrawResponse withDrawResponse = withDrawResponseBaseResponse.getResponseData();
                        // Only notification code "0" updates the list; any other code shows its
                        // notifInfo as a toast and leaves the rows untouched.
                        if (notification.getNotifCode().equals("0")) {
                            WithDrawResponse.PageResultBean.PageBean pageBean = withDrawResponse.getPageResult().getPage();
                            ArrayList<WithDrawResponse.PageResultBean.ResultBean> pageList = (ArrayList<WithDrawResponse.PageResultBean.ResultBean>) withDrawResponse.getPageResult().getResult();

                            // The server sends cents: totalCash 12345 becomes 123.45, and the
                            // "#0.00" pattern formats it as "123.45" (50 cents gives "0.50").
                            withDrawingMoney = (double) withDrawResponse.getTotalCash() / 100;

                            DecimalFormat df   = new DecimalFormat("#0.00");
                            String moneyStr = df.format(withDrawingMoney);
                            //加载第一页
                            if (pageBean != null) {
                                // The server's reported current page decides whether the list is
                                // replaced or appended, not the page number that was requested.
                                if (pageBean.getCurrentPage() == 0) {
                                    if (pageList != null && pageList.size() != 0) {

                                        emptyLayout.setVisibility(View.GONE);
                                        myXListView.setVisibility(View.VISIBLE);
                                        myXListView.setPullLoadEnable(true);
                                        // Clearing first and then inserting the header at position
                                        // 0 makes the adapter count equal to the result count plus
                                        // one.
                                        resultBeanArrayList.clear();
                                        WithDrawResponse.PageResultBean.ResultBean headData = new WithDrawResponse.PageResultBean.ResultBean();
                                        headData.setHeadData(true);
                                        resultBeanArrayList.add(0, headData);
                                        resultBeanArrayList.addAll(pageList);
                                        withDrawAdapter.setData(resultBeanArrayList);

                                    } else {
                                        // An empty first page hides the list, shows the total in
                                        // the empty layout's own text view and turns off
                                        // load-more.
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        myXListView.setVisibility(View.GONE);
                                        myXListView.setPullLoadEnable(false);
                                        pay_total_tv.setText(moneyStr + "元");
                                    }
                                } else {
                                    if (pageList != null && pageList.size() > 0) {
                                        emptyLayout.setVisibility(View.GONE);
                                        myXListView.setVisibility(View.VISIBLE);
                                        // Later pages go after the existing rows, so the header
                                        // stays at position 0.
                                        resultBeanArrayList.addAll(pageList);
                                        withDrawAdapter.setData(resultBeanArrayList);
                                        myXListView.setPullLoadEnable(true);
                                    } else {
                                        // On an empty later page the field index keeps its
                                        // incremented value, so the next load-more asks for the
                                        // page after it.
                                        ToastUtil.showToast(getContext(), "没有更多了!");
                                    }

                                }
                            }

                        } else {
                            ToastUtil.showToast(getContext(), notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * Binds each bean to a withdraw_item row; the header bean and record beans share one layout
     * and differ only in which sections are visible.
     */
    class WithDrawAdapter extends BaseAdapter {

        private ArrayList<WithDrawResponse.PageResultBean.ResultBean> resultBeanArrayList;
        private Context context;
        private LayoutInflater inflater;


        public WithDrawAdapter(ArrayList<WithDrawResponse.PageResultBean.ResultBean> resultBeanArrayList, Context context) {
            this.resultBeanArrayList = resultBeanArrayList;
            this.context = context;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        //***给adapter设置数据
        public void setData(ArrayList<WithDrawResponse.PageResultBean.ResultBean> resultBeanArrayList) {
            // The fragment always passes back the list the adapter already holds, so the main
            // effect here is notifyDataSetChanged.
            this.resultBeanArrayList = resultBeanArrayList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return resultBeanArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return resultBeanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            WithDrawResponse.PageResultBean.ResultBean resultBean = resultBeanArrayList.get(position);
            Holder holder;
            // A new row caches its child views in a Holder stored as the view's tag; recycled rows
            // reuse it instead of calling findViewById again.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.withdraw_item, null);

                holder.payTypeTv = (TextView) convertView.findViewById(R.id.pay_type);
                holder.TimeTv = (TextView) convertView.findViewById(R.id.time_tv);
                holder.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
                holder.amountTv = (TextView) convertView.findViewById(R.id.amount_tv);
                holder.pay_head_layout = (LinearLayout) convertView.findViewById(R.id.pay_head_layout);
                holder.headKey = (TextView) convertView.findViewById(R.id.head_key);
                holder.head_driver = convertView.findViewById(R.id.head_driver);
                holder.pay_total_tv = (TextView) convertView.findViewById(R.id.pay_total_tv);
                holder.bd_layout = (LinearLayout) convertView.findViewById(R.id.bd_layout);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }


            // The header row shows the head section with the fragment's current total and hides
            // the record body; other rows do the reverse. Both branches set visibility so recycled
            // views don't keep the other kind's layout.
            if (resultBean.isHeadData()) {
                holder.pay_head_layout.setVisibility(View.VISIBLE);
                holder.head_driver.setVisibility(View.VISIBLE);
                holder.bd_layout.setVisibility(View.GONE);
                holder.headKey.setText("待提现金额：");
                DecimalFormat df   = new DecimalFormat("#0.00");
                String moneyStr = df.format(withDrawingMoney);
                holder.pay_total_tv.setText(moneyStr + "元");
            } else {
                holder.pay_head_layout.setVisibility(View.GONE);
                holder.head_driver.setVisibility(View.GONE);
                holder.bd_layout.setVisibility(View.VISIBLE);
            }


            // Runs for the header row too, filling the hidden body views from the placeholder
            // bean's fields.
            setViewData(resultBean, holder);
            return convertView;
        }

        private void setViewData(WithDrawResponse.PageResultBean.ResultBean resultBean, Holder holder) {

            int payType = resultBean.getPayType();
            int status = resultBean.getStatus();

            // A payType other than 1 or 2 leaves the text unchanged, which on a recycled view is
            // an earlier row's text; the same holds for status values outside 0 to 2.
            if (payType == 1) {
                holder.payTypeTv.setText("提现到支付宝");
            } else if (payType == 2) {
                holder.payTypeTv.setText("提现到银行卡");
            }

            holder.TimeTv.setText(TimeUtil.TimeMillsToStringWithMinute(resultBean.getUtime()));

            if (status == 0) {
                holder.statusTv.setText("待处理");
            } else if (status == 1) {
                holder.statusTv.setText("提现成功");
            } else if (status == 2) {
                holder.statusTv.setText("提现失败");
            }

            // amountCash is in cents: 5000 is shown as "50.00元".
            double amountCash = (double) resultBean.getAmountCash() / 100;
            DecimalFormat df   = new DecimalFormat("#0.00");
            String amountCashStr = df.format(amountCash);
            holder.amountTv.setText(amountCashStr + "元");


        }
    }

    /**
     * Caches one row's child views; the head fields are used by header rows and bd_layout by
     * record rows.
     */
    class Holder {
        TextView payTypeTv;
        TextView TimeTv;
        TextView statusTv;
        TextView amountTv;
        View head_driver;
        LinearLayout pay_head_layout;
        TextView headKey;
        TextView pay_total_tv;
        LinearLayout bd_layout;
    }

}
