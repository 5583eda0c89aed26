/*
 * Renders organisation notification messages in a plain list, choosing per message which blocks of
 * a shared row layout are visible. getView looks up the sub-views of a possibly recycled row,
 * hides the optional blocks and fills sender name, time and avatar. It then opens blocks by
 * message type and, for types 402 and 403, by result type. Refuse and agree taps are forwarded
 * with the message and its position to a callback set through setOnclickViewDone; the data itself
 * is not changed on a tap.
 */
package com.tr.ui.organization2.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.user.bean.NewMessage;
import com.tr.ui.widgets.FlowLayout;
import com.tr.ui.widgets.title.menu.popupwindow.ViewHolder;
import com.utils.common.EUtil;
import com.utils.image.LoadImage;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class OrgNotifycationAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This list is never null: the constructor replaces a null argument with an empty list.
     * Otherwise it keeps the caller's own list object, and setData then mutates that object.
     */
    private List<NewMessage> dataList;

    public OrgNotifycationAdapter(Context context, List<NewMessage> list) {
        mContext = context;
        dataList = list == null ? new ArrayList<NewMessage>() : list;
    }

    /**
     * Appends the given messages, first emptying the list when isClear is true. A null list
     * changes nothing, even when isClear is set. The list view is not notified, so the caller must
     * call notifyDataSetChanged for the rows to refresh.
     */
    public void setData(List<NewMessage> list, boolean isClear) {
        if (list != null) {
            if (isClear) {
                dataList.clear();
            }
            dataList.addAll(list);
        }
    }

    public List<NewMessage> getData() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public NewMessage getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Ids are just positions, so they are not stable across inserts or removals.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NewMessage orgNotifycationBean = getItem(position);
        // Rows are reused, and a new row is inflated only when there is none to recycle. So every
        // visibility and text below must be set explicitly for each message.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.community_system_message_item, null);
        }
        RelativeLayout layout_content = (RelativeLayout) ViewHolder.get(convertView,R.id.layout_content );
        ImageView notice_item_image = ViewHolder.get(convertView,R.id.notice_item_image );
        TextView notice_item_name = ViewHolder.get(convertView,R.id.notice_item_name );
        TextView notice_item_time = ViewHolder.get(convertView,R.id.notice_item_time );
        LinearLayout layout_apply_invite = ViewHolder.get(convertView,R.id.layout_apply_invite );
        TextView notice_attendType = ViewHolder.get(convertView,R.id.notice_attendType );
        TextView notice_item_notice = ViewHolder.get(convertView,R.id.notice_item_notice );
        LinearLayout layout_transfer = ViewHolder.get(convertView,R.id.layout_transfer );
        TextView notice_item_transfer = ViewHolder.get(convertView,R.id.notice_item_transfer );
        FlowLayout layout_transfer_refuse = ViewHolder.get(convertView,R.id.layout_transfer_refuse );
        TextView notice_item_transfer_refuse = ViewHolder.get(convertView,R.id.notice_item_transfer_refuse );
        TextView notice_item_notice_refuse = ViewHolder.get(convertView,R.id.notice_item_notice_refuse );
        LinearLayout layout_transfer_self_refuse = ViewHolder.get(convertView,R.id.layout_transfer_self_refuse );
        TextView notice_item_transfer_self_refuse_text = ViewHolder.get(convertView,R.id.notice_item_transfer_self_text );
        TextView notice_item_transfer_self_refuse = ViewHolder.get(convertView,R.id.notice_item_transfer_self_refuse );
        TextView notice_item_transfer_self_refuse_person = ViewHolder.get(convertView,R.id.notice_item_transfer_self_refuse_person );
        TextView notice_item_notice_self_refuse = ViewHolder.get(convertView,R.id.notice_item_notice_self_refuse );
        TextView notice_applyReason = ViewHolder.get(convertView,R.id.notice_applyReason );
        LinearLayout layout_choice = ViewHolder.get(convertView,R.id.layout_choice );
        LinearLayout ownerll = ViewHolder.get(convertView,R.id.ownerll );
        TextView notice_item_refuse = ViewHolder.get(convertView,R.id.notice_item_refuse );
        TextView notice_item_agree = ViewHolder.get(convertView,R.id.notice_item_agree );
        TextView notice_item_into = ViewHolder.get(convertView,R.id.notice_item_into );
        View bottom_line = ViewHolder.get(convertView,R.id.bottom_line );
        /**初始隐藏*/
        layout_transfer_self_refuse.setVisibility(View.GONE);
        // Resetting each optional block first means a recycled row that showed buttons for an
        // earlier message starts from a blank state. The transfer blocks are hidden here and are
        // not reopened anywhere below.
        bottom_line.setVisibility(View.GONE);
        layout_apply_invite.setVisibility(View.GONE);
        layout_choice.setVisibility(View.GONE);
        ownerll.setVisibility(View.GONE);
        notice_item_into.setVisibility(View.GONE);
        notice_applyReason.setVisibility(View.VISIBLE);
        layout_transfer.setVisibility(View.GONE);
        layout_transfer_refuse.setVisibility(View.GONE);
        /**基本赋值*/
        notice_item_name.setText("");
        // Name, time and avatar are filled for every message type. The avatar path is turned into
        // a web URL and loaded by the image loader using the display options in
        // LoadImage.orgnizationOther.
        notice_item_name.setText(orgNotifycationBean.getFromName());
        notice_item_time.setText(TimeUtil.TimeFormatForChatList(orgNotifycationBean.getTime()));
        ImageLoader.getInstance().displayImage(EUtil.getWebPicUrl(orgNotifycationBean.getPicPath()), notice_item_image,LoadImage.orgnizationOther);
        /**具体不同拼装*/
        switch (orgNotifycationBean.getType()) {
            // Types 4 and 401 show the title as plain text with no buttons. Any type other than
            // these and 402 or 403 keeps only the basic fields, since nothing reopens the hidden
            // blocks for it.
            case 4:
            case 401:
                layout_apply_invite.setVisibility(View.VISIBLE);
                notice_attendType.setVisibility(View.GONE);
                notice_item_notice.setText(orgNotifycationBean.getTitle());
                notice_item_notice.setTextColor(ContextCompat.getColor(mContext, R.color.text_flow_more));
                layout_choice.setVisibility(View.GONE);
                break;
            // For 402 and 403 the result type decides the row. 0 shows the refuse and accept
            // texts, 1 and 2 show a grey status label instead, and any other value leaves the
            // title block hidden.
            case 402:
            case 403:
                notice_item_name.setText(orgNotifycationBean.getFromName());
                notice_attendType.setVisibility(View.GONE);
                switch (orgNotifycationBean.getResType()) {
                    case 0:// 邀请信息
                        layout_apply_invite.setVisibility(View.VISIBLE);
                        notice_item_notice.setText(orgNotifycationBean.getTitle());
                        notice_item_notice.setTextColor(ContextCompat.getColor(mContext, R.color.text_flow_more));
                        layout_choice.setVisibility(View.VISIBLE);
                        ownerll.setVisibility(View.VISIBLE);
                        notice_item_refuse.setText("拒绝");
                        notice_item_agree.setText("接受");
                        break;
                    // For result 1, ownerll stays hidden and notice_item_into shows the outcome in
                    // the hint colour instead.
                    case 1:
                        layout_apply_invite.setVisibility(View.VISIBLE);
                        notice_item_name.setVisibility(View.VISIBLE);
                        notice_item_notice.setText(orgNotifycationBean.getTitle());
                        notice_item_notice.setTextColor(ContextCompat.getColor(mContext, R.color.text_flow_more));
                        layout_choice.setVisibility(View.VISIBLE);
                        notice_item_into.setVisibility(View.VISIBLE);
                        ownerll.setVisibility(View.GONE);
                        notice_item_into.setText("已同意");
                        notice_item_into.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint));
                        break;
                    case 2://2拒绝同意申请加入
                        layout_apply_invite.setVisibility(View.VISIBLE);
                        notice_item_name.setVisibility(View.VISIBLE);
                        notice_item_notice.setText(orgNotifycationBean.getTitle());
                        notice_item_notice.setTextColor(ContextCompat.getColor(mContext, R.color.text_flow_more));
                        ownerll.setVisibility(View.GONE);
                        layout_choice.setVisibility(View.VISIBLE);
                        notice_item_into.setVisibility(View.VISIBLE);
                        notice_item_into.setText("已拒绝");
                        notice_item_into.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint));
                        break;
                }
                break;
        }
        // The divider is hidden under the last row only. For example, with five messages, position
        // 4 gets no line while positions 0 to 3 do.
        if (position== dataList.size()-1){
            bottom_line.setVisibility(View.GONE);
        }else {
            bottom_line.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every call so they capture this row's current message and
        // position, not those of whatever message the recycled row showed before.
        notice_item_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickViewDone!=null){
                    onclickViewDone.refuseOnclick(orgNotifycationBean,position);
                }
            }
        });
        notice_item_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickViewDone!=null){
                    onclickViewDone.agreeOnclick(orgNotifycationBean,position);
                }
            }
        });
        return convertView;
    }
    /**
     * This callback is package-private and optional; while it is null, taps on refuse and agree do
     * nothing.
     */
    OnclickViewDone onclickViewDone;
    /**点击事件回调*/
    public interface OnclickViewDone{
        /**
         * Both methods receive the message object taken from the backing list, not a copy, plus
         * the position it had when the row was bound.
         */
        void refuseOnclick(NewMessage bean, int position);
        void agreeOnclick(NewMessage bean, int position);
    }
    public void setOnclickViewDone(OnclickViewDone onclickViewDone){
        this.onclickViewDone =onclickViewDone;
    }
}
