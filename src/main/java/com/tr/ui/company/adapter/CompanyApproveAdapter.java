/*
 * Feeds a RecyclerView with the users who gave an approval, one row per bean, and reports taps
 * through an optional ItemClick callback. setData and clear replace the contents of the adapter's
 * own list and refresh the whole view. onBindViewHolder resets every view it may change, because
 * rows are recycled between the placeholder and real entries.
 */
package com.tr.ui.company.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.organization.model.ApproveUser;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞名单。id 为 -1 的一行是“暂无点赞”的占位，不响应点击
 */
public class CompanyApproveAdapter extends RecyclerView.Adapter<CompanyApproveAdapter.ViewHolder> {

    /**
     * Owned by the adapter and never replaced; setData copies items in, so later changes to the
     * caller's list do not show until setData is called again.
     */
    private List<ApproveUser.UserListBean> data = new ArrayList<ApproveUser.UserListBean>();
    private ItemClick itemClick;

    public interface ItemClick {
        void OnItemClick(ApproveUser.UserListBean data);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * A null list just empties the adapter.
     */
    public void setData(List<ApproveUser.UserListBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consider_me_user, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ApproveUser.UserListBean bean = data.get(position);
        // Always hidden in this list, whichever kind of row is bound.
        holder.tvSendMessage.setVisibility(View.GONE);
        if (bean.getId() == -1) {
            holder.ivAvatar.setVisibility(View.GONE);
            holder.tvName.setText("暂无点赞");
            holder.tvInfo.setText("");
            // Removing the listener matters because a recycled holder may still carry one from a
            // real user row.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Restored here because the holder may last have shown the placeholder, with the avatar
        // gone.
        holder.ivAvatar.setVisibility(View.VISIBLE);
        String url = bean.getPic_path();
        // Relative paths get the web base prepended, so "/a.jpg" becomes getWebUrl() + "/a.jpg";
        // addresses starting with http and empty strings are used as they are.
        if (!url.startsWith("http") && url.length() > 0) {
            url = EAPIConsts.getWebUrl() + url;
        }
        ImageLoader.getInstance().displayImage(url, holder.ivAvatar, LoadImage.mDefaultHead);
        holder.tvName.setText(bean.getName());
        holder.tvInfo.setText(bean.getIndustry() == null ? "" : bean.getIndustry());
        // The listener checks itemClick at tap time, so a callback set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.OnItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvInfo;
        TextView tvSendMessage;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            tvSendMessage = (TextView) itemView.findViewById(R.id.tv_send_message);
        }
    }
}
