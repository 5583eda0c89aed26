/*
 * Binds organization items into rows with an avatar, a name, an optional unread-message badge, a
 * more icon and a status tag. The flag passed to the constructor decides which bean fields are
 * read. Flag 1 uses getOrgName and getPicPath with no badge, 0 uses getName and getPicLogo with a
 * badge, and 2 uses getOrgName and getPicPath with a badge. In each of these modes the more icon
 * sends the tapped view and the bean to MoreClickListener. The status tag is styled from the
 * bean's status field whatever the flag.
 */
package com.tr.ui.organization.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.organization.model.OrganizationBean;
import com.tr.ui.widgets.CircleImageView;
import com.utils.common.EUtil;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;

public class OrganizationAdapter extends RecyclerArrayAdapter<OrganizationBean> {

    /**
     * May be null; each click handler checks for null first, so taps are then ignored.
     */
    private MoreClickListener listener;

    /**
     * Fixed for the adapter's lifetime. A value other than 0, 1 or 2 binds no name, avatar, badge
     * or handler and only styles the status tag.
     */
    private int flag;

    /**
     * @param context
     * @param listener 用来处理更多图标的点击
     * @param flag     加入组织  为0
     *                 创建组织  为1
     *                 通讯录 为2
     */
    public OrganizationAdapter(Context context, MoreClickListener listener, int flag) {
        super(context);
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder; viewType is not consulted.
        return new FollowHolder(parent);
    }

    public interface MoreClickListener {
        void moreClick(View view, OrganizationBean bean);
    }

    /**
     * 控制在创建组织,加入组织两个fragment中的选项
     * 我参与的为0
     * 我创建的为1
     * 通讯录	为2
     */
    class FollowHolder extends BaseViewHolder<OrganizationBean> {
        CircleImageView orgAvatarIv;
        TextView orgNameTv;
        TextView tvMessageCount;
        TextView org_item_status;
        ImageView settingIv;

        /**
         * The $ results are cast to concrete view types, so each id must exist in
         * my_organizaton_item with a matching type.
         */
        FollowHolder(ViewGroup itemView) {
            super(itemView, R.layout.my_organizaton_item);
            orgAvatarIv = (CircleImageView) $(R.id.org_avatar_iv);
            orgNameTv = (TextView) $(R.id.org_name_iv);
            tvMessageCount = (TextView) $(R.id.tv_message_count);
            settingIv = (ImageView) $(R.id.iv_end);
            org_item_status = (TextView) $(R.id.org_item_status);
        }

        @Override
        public void setData(final OrganizationBean data) {
            // A null item leaves the recycled row showing whatever it last displayed.
            if (data != null) {
                // Created organizations never show the message badge.
                if (flag == 1) {
                    // 我创建的
                    tvMessageCount.setVisibility(View.GONE);
                    orgNameTv.setMaxEms(15);
                    orgNameTv.setText(data.getOrgName());
                    String url = data.getPicPath();
                    // A null or empty path skips startsWith, so it is never dereferenced here.
                    // Such a path falls to the else branch, where it is appended to the web base
                    // URL.
                    if (!TextUtils.isEmpty(url) && url.startsWith("http"))
                        ImageLoader.getInstance().displayImage(url, orgAvatarIv, LoadImage.mOrganizationDefaultHead);
                    else
                        ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, orgAvatarIv, LoadImage.mOrganizationDefaultHead);
                    settingIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.moreClick(v, data);
                        }
                    });
                } else if (flag == 0) {
                    // 我参与的
                    if (data.getMessageCount() > 0) {
                        tvMessageCount.setVisibility(View.VISIBLE);
                        // The badge count is capped at 99: 150 unread shows 99 with the messages
                        // suffix, 42 shows 42, and 0 or less hides the badge. Mode 2 repeats this
                        // rule.
                        if (data.getMessageCount() > 99)
                            tvMessageCount.setText(99 + "条消息");
                        else
                            tvMessageCount.setText(data.getMessageCount() + "条消息");
                    } else
                        tvMessageCount.setVisibility(View.GONE);
                    orgNameTv.setMaxEms(15);
                    orgNameTv.setText(data.getName());
                    String url = data.getPicLogo();
                    if (!TextUtils.isEmpty(url) && url.startsWith("http"))
                        ImageLoader.getInstance().displayImage(url, orgAvatarIv, LoadImage.mOrganizationDefaultHead);
                    else
                        ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, orgAvatarIv, LoadImage.mOrganizationDefaultHead);
                    settingIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.moreClick(v, data);
                        }
                    });
                } else if (flag == 2) {
                    // 通讯录
                    if (data.getMessageCount() > 0) {
                        tvMessageCount.setVisibility(View.VISIBLE);
                        if (data.getMessageCount() > 99)
                            tvMessageCount.setText(99 + "条消息");
                        else
                            tvMessageCount.setText(data.getMessageCount() + "条消息");
                    } else
                        tvMessageCount.setVisibility(View.GONE);

                    orgNameTv.setMaxEms(15);
                    orgNameTv.setText(data.getOrgName());
                    String url = data.getPicPath();
                    if (!TextUtils.isEmpty(url) && url.startsWith("http"))
                        ImageLoader.getInstance().displayImage(url, orgAvatarIv, LoadImage.mOrganizationDefaultHead);
                    else
                        ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, orgAvatarIv, LoadImage.mOrganizationDefaultHead);
                    settingIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.moreClick(v, data);
                        }
                    });
                }
                // Padding of 6dp horizontally and 3dp vertically, converted by EUtil.dip2px, is
                // applied on every bind before the tag is styled.
                org_item_status.setPadding(EUtil.dip2px(getContext(), 6.0F), EUtil.dip2px(getContext(), 3.0F), EUtil.dip2px(getContext(), 6.0F), EUtil.dip2px(getContext(), 3.0F));
                // Status 0 and 3 both show unverified, 1 shows pending review, 2 shows verified
                // and 4 shows banned. Each case sets the text, text colour and background
                // together. Any other code leaves the tag as the recycled row last showed it.
                switch (data.status) {
                    // 未认证
                    case 3:
                    case 0:
                        org_item_status.setText("未认证");
                        org_item_status.setTextColor(getContext().getResources().getColor(R.color.comment_color));
                        org_item_status.setBackgroundResource(R.drawable.rect_for_wait_confirm);
                        break;
                    // 待审核
                    case 1:
                        org_item_status.setText("待审核");
                        org_item_status.setTextColor(getContext().getResources().getColor(R.color.comment_color));
                        org_item_status.setBackgroundResource(R.drawable.rect_for_wait_confirm);
                        break;
                    // 已认证
                    case 2:
                        org_item_status.setText("已认证");
                        org_item_status.setTextColor(getContext().getResources().getColor(R.color.common_comment));
                        org_item_status.setBackgroundResource(R.drawable.rect_for_add_friend);
                        break;
                    // 禁止
                    case 4:
                        org_item_status.setText("禁止");
                        org_item_status.setTextColor(getContext().getResources().getColor(R.color.action_barcolor));
                        org_item_status.setBackgroundResource(R.drawable.rect_for_send_message);
                        break;
                }
            }
        }
    }
}
