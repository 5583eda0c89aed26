/*
 * Turns a list of order beans into list-view rows built from one shared item layout, whose head,
 * pay-for-other and member sub-layouts are shown or hidden per row. getView recycles rows through
 * a ViewHolder stored as the view's tag and resets visibility on each bind. It then picks a
 * sub-layout from the head flag, the order type, the detail value, whether payer and recipient
 * match, and the status. Money values are divided by 100 and printed with two decimals, and start
 * times go through TimeUtil. The public type field is shared state read while binding, and click
 * handlers capture the bound position and bean to open the member center, open a home page, or
 * call the unfinished-pay listener.
 */
package com.tr.wallet;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.upgrade.bean.response.WalletResponseBean;
import com.tr.navigate.ENavigate;
import com.tr.ui.home.HomePageActivity;
import com.utils.time.TimeUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;

/**
 * Adapter for the wallet list (type 0) or the withdrawal list (type 1). A row flagged as head data
 * shows only the total. Every other row is an order: type 1 is a membership purchase, and type 4
 * is an activity payment.
 */
public class WalletAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference, not a copy, so the caller and this adapter see the
     * same beans. Activity binds write fallback names into those beans.
     */
    private List<WalletResponseBean.ResponseDataBean.UserOrdersBean> userOrdersBeanList;
    /**
     * Needed by View.inflate for new rows, and by the click handlers long after binding, to start
     * the member center or the home page.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null until setUnfinishPayListener is called. It is read only when an unpaid row is
     * clicked.
     */
    private UnfinishPayListener unfinishPayListener;
    /**
     * This is read on every bind, so after changing it, call notifyDataSetChanged to redraw rows
     * already on screen.
     */
    public int type;//0是钱包，1是提现记录

    /**
     * The list is stored as given and must be non-null before the list view first calls getCount.
     */
    public WalletAdapter(Context context, List<WalletResponseBean.ResponseDataBean.UserOrdersBean> userOrdersBeenList) {
        this.context = context;
        this.userOrdersBeanList = userOrdersBeenList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list and redraws. The list must not be null, because getCount calls size() on
     * it.
     */
    public void setData(List<WalletResponseBean.ResponseDataBean.UserOrdersBean> userOrdersBeenList) {
        this.userOrdersBeanList = userOrdersBeenList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list yields zero rows, so getView is not called.
        return userOrdersBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so changes made through it show in the list. A position outside
        // 0..size-1 throws from List.get.
        return userOrdersBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids do not survive a setData that reorders or inserts
        // rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The layout is inflated with no
        // parent, each child is looked up once, and the children are kept in a ViewHolder so later
        // binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.wallet_item_layout, null);
            holder = new ViewHolder();
            holder.pay_head_layout = (LinearLayout) convertView.findViewById(R.id.pay_head_layout);
            holder.headKey = (TextView) convertView.findViewById(R.id.head_key);
            holder.head_driver = convertView.findViewById(R.id.head_driver);
            holder.pay_total_tv = (TextView) convertView.findViewById(R.id.pay_total_tv);
            holder.pay_for_other = (LinearLayout) convertView.findViewById(R.id.pay_for_other);
            holder.friend_name_tv = (TextView) convertView.findViewById(R.id.friend_name_tv);
            holder.duration_tv = (TextView) convertView.findViewById(R.id.duration_tv);
            holder.pay_time_tv = (TextView) convertView.findViewById(R.id.pay_time_tv);
            holder.pay_statue_tv = (TextView) convertView.findViewById(R.id.pay_statue_tv);
            holder.other_amount_tv = (TextView) convertView.findViewById(R.id.other_amount_tv);
            holder.open_member_layout = (LinearLayout) convertView.findViewById(R.id.open_member_layout);
            holder.subject_tv = (TextView) convertView.findViewById(R.id.subject_tv);
            holder.open_result_tv = (TextView) convertView.findViewById(R.id.open_result_tv);
            holder.open_duration_tv = (TextView) convertView.findViewById(R.id.open_duration_tv);
            holder.open_pay_time_tv = (TextView) convertView.findViewById(R.id.open_pay_time_tv);
            holder.open_pay_statue = (TextView) convertView.findViewById(R.id.open_pay_statue);
            holder.open_amount_tv = (TextView) convertView.findViewById(R.id.open_amount_tv);
            // The tag is what the recycle branch reads back with getTag, so every row this adapter
            // returns carries a ViewHolder.
            convertView.setTag(holder);
        } else {
            // A recycled row keeps the texts, visibilities and listeners of whatever it showed
            // before, which is why every branch below sets its own.
            holder = (ViewHolder) convertView.getTag();
        }
        // The position indexes the same list that getCount sizes.
        final WalletResponseBean.ResponseDataBean.UserOrdersBean userOrdersBean = userOrdersBeanList.get(position);
        // The head row hides both order layouts and shows only the summary amount.
        if (userOrdersBean.isHeadData()) {
            holder.pay_head_layout.setVisibility(View.VISIBLE);
            holder.head_driver.setVisibility(View.VISIBLE);
            // Only type 1 gets the pending-withdrawal label. Type 0 and any other value get the
            // total-spent label.
            if (type == 1) {
                holder.headKey.setText("待提现金额:");
            } else {
                holder.headKey.setText("共支出金额:");
            }
            // Amounts are in cents. With "#0.00", 12345 shows as "123.45元" and 5 shows as "0.05".
            double money = userOrdersBean.getTotalPay() / 100.0;
            DecimalFormat df = new DecimalFormat("#0.00");
            String moneyStr = df.format(money);
            Log.e("YCW", "moneyStr-->" + moneyStr);
            holder.pay_total_tv.setText(moneyStr + "元");
            holder.pay_for_other.setVisibility(View.GONE);
            holder.open_member_layout.setVisibility(View.GONE);
        } else {
            // These resets hide every order sub-layout, and each order branch below turns on at
            // most one of them.
            holder.pay_head_layout.setVisibility(View.GONE);
            holder.head_driver.setVisibility(View.GONE);
            holder.pay_for_other.setVisibility(View.GONE);
            // a recycled activity row may have hidden the duration view
            holder.open_duration_tv.setVisibility(View.VISIBLE);
            holder.open_member_layout.setVisibility(View.GONE);
            // Order types other than 1 and 4 get only the resets above, which hide the member
            // layout.
            if (userOrdersBean.getOrderType() == 1) {
                // Detail "0" selects the opening flow. Any other value goes to the renewal branch,
                // and so does null, since "0".equals(null) is false.
                if ("0".equals(userOrdersBean.getDetail())) {//数量为零的时候，显示开通会员的布局
                    // When the payer and the recipient are the same user, the row uses the member
                    // layout. Otherwise it uses the pay-for-other layout with the friend's name.
                    if (userOrdersBean.getUserId() == userOrdersBean.getToUserId()) {//自给自己充值
                        holder.open_member_layout.setVisibility(View.VISIBLE);
                        // The subject always reads as opening a membership, and the result text
                        // set below gives the outcome by status.
                        holder.subject_tv.setText("开通会员");
                        // Status 2 shows as paid and 6 as closed. Both open the member center on
                        // click. Any other status shows as unpaid, and the click goes to
                        // unfinishPayListener.
                        if (userOrdersBean.getStatus() == 2) {
                            holder.open_result_tv.setText("开通成功");
                            holder.open_pay_statue.setText("已支付");
                            // Each bind sets a new listener on the duration view, replacing the
                            // one a recycled row left, so in this branch the click matches the
                            // bean shown.
                            holder.open_duration_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ENavigate.startMemberCenterActivity(context);
                                }
                            });
                        } else if (userOrdersBean.getStatus() == 6) {
                            // A closed order repeats the plain subject as its result, not a
                            // success message.
                            holder.open_result_tv.setText("开通会员");
                            holder.open_pay_statue.setText("已关闭");
                            holder.open_duration_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ENavigate.startMemberCenterActivity(context);
                                }
                            });
                        } else {
                            // Any status other than 2 or 6, including one this code does not know,
                            // is treated as unpaid.
                            holder.open_result_tv.setText("开通会员");
                            holder.open_pay_statue.setText("未支付");
                            holder.open_duration_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With no listener set, the click does nothing. The position
                                    // and bean are the ones captured when this row was bound.
                                    if (unfinishPayListener != null) {
                                        unfinishPayListener.UnFinishPayClick(position, userOrdersBean);
                                    }
                                }
                            });
                        }
                        // The count is shown as months, so 3 becomes "3月".
                        holder.open_duration_tv.setText(userOrdersBean.getCount() + "月");
                        // getPayAmount is in cents: 990 becomes 9.9 and prints as "9.90元".
                        double payamount = userOrdersBean.getPayAmount() / 100.0;
                        DecimalFormat df = new DecimalFormat("#0.00");
                        String payamountStr = df.format(payamount);
                        holder.open_amount_tv.setText(payamountStr + "元");
                        // TimeUtil.longToString declares ParseException, so the call must sit in a
                        // try, and the catch only prints the stack trace.
                        try {
                            // If this throws, the time view keeps its previous text, which may
                            // come from a recycled row.
                            holder.open_pay_time_tv.setText(TimeUtil.longToString(userOrdersBean.getStartTime(), "yyyy-MM-dd   HH:mm"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {//替他充值
                        // This branch sets all four visibilities itself, repeating the resets
                        // above, and then leaves only the pay-for-other layout shown.
                        holder.pay_head_layout.setVisibility(View.GONE);
                        holder.head_driver.setVisibility(View.GONE);
                        holder.pay_for_other.setVisibility(View.VISIBLE);
                        holder.open_member_layout.setVisibility(View.GONE);
                        // The name shown is the recipient's, taken from getToUserName.
                        holder.friend_name_tv.setText(userOrdersBean.getToUserName());
                        // Status handling matches the member layout. Statuses 2 and 6 open the
                        // member center, and anything else goes to the unfinished-pay listener,
                        // but here the listener is attached to duration_tv.
                        if (userOrdersBean.getStatus() == 2) {
                            holder.pay_statue_tv.setText("已支付");
                            holder.duration_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ENavigate.startMemberCenterActivity(context);
                                }
                            });
                        } else if (userOrdersBean.getStatus() == 6) {
                            holder.pay_statue_tv.setText("已关闭");
                            holder.duration_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ENavigate.startMemberCenterActivity(context);
                                }
                            });
                        } else {
                            holder.pay_statue_tv.setText("未支付");
                            holder.duration_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (unfinishPayListener != null) {
                                        unfinishPayListener.UnFinishPayClick(position, userOrdersBean);
                                    }
                                }
                            });
                        }
                        holder.duration_tv.setText(userOrdersBean.getCount() + "月");
                        // The same "#0.00" format as the member layout, so 1990 shows as "19.90元"
                        // and 2000 as "20.00元".
                        holder.other_amount_tv.setText(new DecimalFormat("#0.00").format(userOrdersBean.getPayAmount() / 100.0) + "元");
                        try {
                            // Uses the same date and time pattern, with three spaces, as every
                            // other order row.
                            holder.pay_time_tv.setText(TimeUtil.longToString(userOrdersBean.getStartTime(), "yyyy-MM-dd   HH:mm"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // This opens the recipient's home page, passing the user id as a String
                        // extra under "id". Starting an activity this way needs the constructor's
                        // context to be an Activity, or else the intent needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        holder.friend_name_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, HomePageActivity.class);
                                // Concatenating with an empty string sends the id as a String, so
                                // 42 goes as "42", and the receiver must read it with
                                // getStringExtra.
                                intent.putExtra("id", "" + userOrdersBean.getToUserId());
                                context.startActivity(intent);
                            }
                        });
                    }
                } else {//续费会员
                    // Renewal rows run the same checks as opening rows and differ only in text:
                    // the subject is 续费会员, and the result is 续费成功 when paid, 会员续费 when closed and
                    // 续费会员 otherwise.
                    if (userOrdersBean.getUserId() == userOrdersBean.getToUserId()) {//自给自己充值
                        // These visibilities are set again even though the resets above already
                        // hid the head and pay-for-other views, leaving the member layout as the
                        // one shown.
                        holder.pay_head_layout.setVisibility(View.GONE);
                        holder.head_driver.setVisibility(View.GONE);
                        holder.pay_for_other.setVisibility(View.GONE);
                        holder.open_member_layout.setVisibility(View.VISIBLE);
                        holder.subject_tv.setText("续费会员");
                        if (userOrdersBean.getStatus() == 2) {
                            holder.open_result_tv.setText("续费成功");
                            holder.open_pay_statue.setText("已支付");
                            holder.open_duration_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ENavigate.startMemberCenterActivity(context);
                                }
                            });
                        } else if (userOrdersBean.getStatus() == 6) {
                            holder.open_result_tv.setText("会员续费");
                            holder.open_pay_statue.setText("已关闭");
                            holder.open_duration_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ENavigate.startMemberCenterActivity(context);
                                }
                            });
                        } else {
                            holder.open_result_tv.setText("续费会员");
                            holder.open_pay_statue.setText("未支付");
                            holder.open_duration_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (unfinishPayListener != null) {
                                        unfinishPayListener.UnFinishPayClick(position, userOrdersBean);
                                    }
                                }
                            });
                        }
                        // Duration, amount and time are filled as in the opening branch, so count
                        // 12 shows as "12月" and 12000 cents as "120.00元".
                        holder.open_duration_tv.setText(userOrdersBean.getCount() + "月");
                        double payamount = userOrdersBean.getPayAmount() / 100.0;
                        DecimalFormat df = new DecimalFormat("#0.00");
                        String payamountStr = df.format(payamount);
                        holder.open_amount_tv.setText(payamountStr + "元");
                        try {
                            holder.open_pay_time_tv.setText(TimeUtil.longToString(userOrdersBean.getStartTime(), "yyyy-MM-dd   HH:mm"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {//替他充值
                        // Paying for someone else looks the same whether the order opens or renews
                        // a membership, because none of the texts here tell the two apart.
                        holder.pay_head_layout.setVisibility(View.GONE);
                        holder.head_driver.setVisibility(View.GONE);
                        holder.pay_for_other.setVisibility(View.VISIBLE);
                        holder.open_member_layout.setVisibility(View.GONE);
                        holder.friend_name_tv.setText(userOrdersBean.getToUserName());
                        if (userOrdersBean.getStatus() == 2) {
                            holder.pay_statue_tv.setText("已支付");
                            holder.duration_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ENavigate.startMemberCenterActivity(context);
                                }
                            });
                        } else if (userOrdersBean.getStatus() == 6) {
                            holder.pay_statue_tv.setText("已关闭");
                            holder.duration_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ENavigate.startMemberCenterActivity(context);
                                }
                            });
                        } else {
                            holder.pay_statue_tv.setText("未支付");
                            holder.duration_tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (unfinishPayListener != null) {
                                        unfinishPayListener.UnFinishPayClick(position, userOrdersBean);
                                    }
                                }
                            });
                        }
                        // The same cents conversion as elsewhere, so 500 shows as "5.00元".
                        holder.duration_tv.setText(userOrdersBean.getCount() + "月");
                        holder.other_amount_tv.setText(new DecimalFormat("#0.00").format(userOrdersBean.getPayAmount() / 100.0) + "元");
                        try {
                            holder.pay_time_tv.setText(TimeUtil.longToString(userOrdersBean.getStartTime(), "yyyy-MM-dd   HH:mm"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Tapping the name opens the recipient's home page with the id as a String
                        // extra, as in the opening branch.
                        holder.friend_name_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, HomePageActivity.class);
                                intent.putExtra("id", "" + userOrdersBean.getToUserId());
                                context.startActivity(intent);
                            }
                        });
                    }
                }

            } else if (userOrdersBean.getOrderType() == 4) {
                // Activity orders reuse the member layout with the subject "活动".
                holder.open_member_layout.setVisibility(View.VISIBLE);
                holder.subject_tv.setText("活动");
                // Statuses 2 and 6 differ only in the status text. Both fill empty names, pick the
                // wording by type and attach a member-center click.
                if (userOrdersBean.getStatus() == 2) {
                    // The fallbacks are written into the bean itself, so the list keeps them for
                    // later binds and for anyone reading getUserOrdersBeanList.
                    if (TextUtils.isEmpty(userOrdersBean.getSourceName())) {
                        userOrdersBean.setSourceName("活动");
                    }
                    if (TextUtils.isEmpty(userOrdersBean.getUserName())) {
                        userOrdersBean.setUserName("某人");
                    }
                    // The withdrawal list shows who joined which activity. The wallet list shows
                    // what was paid for.
                    if (type == 1) {
                        // With both names empty this prints "某人 参加 活动". With user name A and
                        // source S it prints "A 参加 S".
                        holder.open_result_tv.setText(userOrdersBean.getUserName() + " 参加 " + userOrdersBean.getSourceName());
                    } else {
                        // If this check fails, open_result_tv keeps whatever text an earlier bind
                        // of a recycled row left.
                        if (!TextUtils.isEmpty(userOrdersBean.getSourceName())) {
                            holder.open_result_tv.setText("支付 " + userOrdersBean.getSourceName());
                        }
                    }
                    holder.open_pay_statue.setText("已支付");
                    holder.open_duration_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ENavigate.startMemberCenterActivity(context);
                        }
                    });
                } else if (userOrdersBean.getStatus() == 6) {
                    // Closed activity orders fill the same fallbacks as paid ones before choosing
                    // the wording.
                    if (TextUtils.isEmpty(userOrdersBean.getSourceName())) {
                        userOrdersBean.setSourceName("活动");
                    }
                    if (TextUtils.isEmpty(userOrdersBean.getUserName())) {
                        userOrdersBean.setUserName("某人");
                    }
                    if (type == 1) {
                        holder.open_result_tv.setText(userOrdersBean.getUserName() + " 参加 " + userOrdersBean.getSourceName());
                    } else {
                        if (!TextUtils.isEmpty(userOrdersBean.getSourceName())) {
                            holder.open_result_tv.setText("支付 " + userOrdersBean.getSourceName());
                        }
                    }
                    holder.open_pay_statue.setText("已关闭");
                    holder.open_duration_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ENavigate.startMemberCenterActivity(context);
                        }
                    });
                } else {
                    // Unpaid activity rows set no click listener, but the duration view is hidden
                    // below in every activity case.
                    if (TextUtils.isEmpty(userOrdersBean.getSourceName())) {
                        userOrdersBean.setSourceName("活动");
                    }
                    if (TextUtils.isEmpty(userOrdersBean.getUserName())) {
                        userOrdersBean.setUserName("某人");
                    }
                    if (type == 1) {
                        holder.open_result_tv.setText(userOrdersBean.getUserName() + " 参加 " + userOrdersBean.getSourceName());
                    } else {
                        if (!TextUtils.isEmpty(userOrdersBean.getSourceName())) {
                            holder.open_result_tv.setText("支付 " + userOrdersBean.getSourceName());
                        }
                    }
                    // Unpaid activity rows change only the status text, and the unfinished-pay
                    // listener is never called for them.
                    holder.open_pay_statue.setText("未支付");
                }
                // Activity rows have no duration. The non-head branch makes this view visible
                // again for the other order types.
                holder.open_duration_tv.setVisibility(View.GONE);
                // Activity amounts use the same cents-to-yuan conversion, so 150 shows as "1.50元".
                double payamount = userOrdersBean.getPayAmount() / 100.0;
                DecimalFormat df = new DecimalFormat("#0.00");
                String payamountStr = df.format(payamount);
                holder.open_amount_tv.setText(payamountStr + "元");
                try {
                    holder.open_pay_time_tv.setText(TimeUtil.longToString(userOrdersBean.getStartTime(), "yyyy-MM-dd   HH:mm"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // The returned view carries its holder as a tag, which the recycle path relies on the next
        // time this view comes back as convertView.
        return convertView;
    }

    /**
     * Returns the adapter's own list, not a copy, so it includes the fallback names written while
     * binding activity rows.
     */
    public List<WalletResponseBean.ResponseDataBean.UserOrdersBean> getUserOrdersBeanList() {
        return userOrdersBeanList;
    }

    /**
     * Unlike setData, this does not call notifyDataSetChanged. The caller must do that before the
     * list view reads the new data.
     */
    public void setUserOrdersBeanList(List<WalletResponseBean.ResponseDataBean.UserOrdersBean> userOrdersBeanList) {
        // As with setData, the list must be non-null, since getCount calls size() on it.
        this.userOrdersBeanList = userOrdersBeanList;
    }


    public UnfinishPayListener getUnfinishPayListener() {
        // Returns null if no listener has been set.
        return unfinishPayListener;
    }

    /**
     * This may be null. Unpaid-row clicks check for null at click time, so the listener can be set
     * after the rows are bound.
     */
    public void setUnfinishPayListener(UnfinishPayListener unfinishPayListener) {
        // The listener receives the position and bean captured at bind time. If the list changes
        // without a redraw, that position may no longer index the same bean.
        this.unfinishPayListener = unfinishPayListener;
    }
}
