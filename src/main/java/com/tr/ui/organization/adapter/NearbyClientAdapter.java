/*
 * Binds nearby-company items into feed-style rows with an avatar, names, an address, an info line
 * and a bar of counters and actions. getVirtual() picks one of two layouts: 0 shows the creator's
 * avatar, name and last login time; any other value shows a fixed name and image plus the
 * company's operating state and distance. After that, the counters and the like icon are set from
 * the item's counts and upvote flag. Each tappable view passes the bound item to one of the
 * Listener's six callbacks.
 */
package com.tr.ui.organization.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.organization.model.NearByClient;
import com.tr.ui.widgets.CircleImageView;
import com.utils.display.DisplayUtil;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;

public class NearbyClientAdapter extends RecyclerArrayAdapter<NearByClient.PageBean.ListResultsBean> {

    /**
     * Called from the click handlers without a null check, so the constructor must receive a
     * non-null Listener.
     */
    private Listener listener;

    public NearbyClientAdapter(Context context, Listener l) {
        super(context);
        listener = l;
    }

    public interface Listener{
        void approve(NearByClient.PageBean.ListResultsBean data);
        void share(NearByClient.PageBean.ListResultsBean data);
        void docking(NearByClient.PageBean.ListResultsBean data);
        void browser(NearByClient.PageBean.ListResultsBean data);
        void comment(NearByClient.PageBean.ListResultsBean data);
        void moreOperation(NearByClient.PageBean.ListResultsBean data);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<NearByClient.PageBean.ListResultsBean> {

        CircleImageView ivAvatar;
        TextView tvName, tvLoginTime, tvCompanyName, tvStatus, tvInfo, tvDistance, tvAddress,
                tvApprove, tvShare, tvDocking, tvBrowser, tvComment;
        ImageView ivMore;

        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_nearby_client);
            ivAvatar = $(R.id.iv_avatar);
            tvName = $(R.id.tv_name);
            tvLoginTime = $(R.id.tv_login_time);
            tvCompanyName = $(R.id.tv_company_name);
            tvStatus = $(R.id.tv_status);
            tvInfo = $(R.id.tv_info);
            tvDistance = $(R.id.tv_distance);
            tvAddress = $(R.id.tv_address);
            tvApprove = $(R.id.tv_approve);
            tvShare = $(R.id.tv_share);
            tvDocking = $(R.id.tv_docking);
            tvBrowser = $(R.id.tv_browser);
            tvComment = $(R.id.tv_comment);
            ivMore = $(R.id.iv_more);
        }

        @Override
        public void setData(NearByClient.PageBean.ListResultsBean data) {
            // 公司的头像
            if (data.getVirtual() == 0) {
                // getPicPath() must be non-null here. Full "http" URLs load as given, and other
                // values get the web base URL put in front of them.
                if (data.getPicPath().startsWith("http"))
                    ImageLoader.getInstance().displayImage(data.getPicPath(), ivAvatar, LoadImage.mDefaultHead);
                else
                    ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + data.getPicPath(), ivAvatar, LoadImage.mDefaultHead);
                // tvAddress colour and the visibility of tvStatus, tvDistance and tvLoginTime are
                // set in both branches. Rows are recycled, so a row last bound to the other kind
                // of item would otherwise keep that item's state.
                tvAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
                tvStatus.setVisibility(View.GONE);
                tvDistance.setVisibility(View.GONE);
                // getIslisting() must be non-null. "1" appends the listed-company label and any
                // other string appends the unlisted label. Both labels start with two spaces to
                // separate them from the industry text.
                String isListing = data.getIslisting().equals("1") ? "  上市企业" : "  非上市企业";
                tvInfo.setText(data.getIndustry() + isListing);
                tvName.setText(data.getCreateName());
                tvLoginTime.setText(data.getLastLonginTime());
                tvLoginTime.setVisibility(View.VISIBLE);
            } else {
                // 虚拟客户
                tvName.setText("星河智能客户");
                tvLoginTime.setVisibility(View.GONE);
                ivAvatar.setImageResource(R.drawable.gintong_smart_brain);

                // 公司的状态
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(data.getOperating_state());
                tvAddress.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_gray_color));
                tvDistance.setVisibility(View.VISIBLE);
                tvDistance.setText(data.getDistance());
                tvInfo.setText(data.getLegal_representative() + "   " + data.getIndustry());
                // Switching on a String requires getOperating_state() to be non-null. Active
                // states (subsisting, operating, in business) are shown in blue. Moved-out,
                // deregistered and revoked states share the action-bar colour with any unknown
                // state.
                switch (data.getOperating_state()) {
                    case "存续":
                    case "在营":
                    case "在业":
                        tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.common_blue));
                        break;
                    case "迁出":
                    case "注销":
                    case "吊销":
                        tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.actionbar_color));
                        break;
                    default:
                        tvStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.actionbar_color));
                        break;
                }
            }
            tvCompanyName.setText(data.getName());
            tvAddress.setText(data.getAddress());
            // 浏览次数
            if (data.getBrowseCount() > 0) {
                // The counter appears only when the count is positive, so 12 shows "12". Zero or
                // less hides the view, which also removes the browse tap target; the comment
                // counter below follows the same rule.
                tvBrowser.setVisibility(View.VISIBLE);
                tvBrowser.setText(data.getBrowseCount() + "");
            } else
                tvBrowser.setVisibility(View.GONE);
            // 评论次数
            if (data.getCommentCount() > 0) {
                tvComment.setVisibility(View.VISIBLE);
                tvComment.setText(data.getCommentCount() + "");
            } else
                tvComment.setVisibility(View.GONE);
            // With no upvotes the label falls back to the word for like, so 3 shows "3" and 0
            // shows the text label.
            tvApprove.setText(data.getUpvoteCount() > 0 ? data.getUpvoteCount() + "" : "点赞");
            // 是否点过赞,改变图片
            Drawable drawableApprove;
            if (data.isWetherUpvote())
                drawableApprove = ContextCompat.getDrawable(getContext(), R.drawable.feed_liked);
            else
                drawableApprove = ContextCompat.getDrawable(getContext(), R.drawable.feed_like);
            // setCompoundDrawables draws nothing unless the drawable already has bounds. The
            // bounds are therefore set to its minimum size before the drawable is attached on the
            // left.
            drawableApprove.setBounds(0, 0, drawableApprove.getMinimumWidth(), drawableApprove.getMinimumHeight());
            // 在放在左边的时候设置边距10dp
            tvApprove.setCompoundDrawables(drawableApprove, null, null, null);
            tvApprove.setCompoundDrawablePadding(DisplayUtil.dip2px(getContext(), 10.0F));

            // 点击事件
            tvApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every handler is replaced on each bind, so a recycled row always passes the
                    // item it currently displays.
                    listener.approve(data);
                }
            });
            tvBrowser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.browser(data);
                }
            });
            tvDocking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.docking(data);
                }
            });
            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.share(data);
                }
            });
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.comment(data);
                }
            });
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.moreOperation(data);
                }
            });
        }

    }
}
