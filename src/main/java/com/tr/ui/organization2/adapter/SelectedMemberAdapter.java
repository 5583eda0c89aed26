package com.tr.ui.organization2.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.ui.organization2.bean.ContactsResponse;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选成员的头像条（横向），点击头像回调 ItemClickListener
 */
public class SelectedMemberAdapter extends RecyclerView.Adapter<SelectedMemberAdapter.ViewHolder> {

    private ArrayList<ContactsResponse.Member> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void itemClick(ContactsResponse.Member member);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** 已有的成员不重复加入 */
    public void addItem(ContactsResponse.Member member) {
        if (member != null && !data.contains(member)) {
            data.add(member);
            notifyDataSetChanged();
        }
    }

    public void addAll(List<ContactsResponse.Member> members) {
        if (members != null) {
            for (ContactsResponse.Member member : members) {
                if (member != null && !data.contains(member)) {
                    data.add(member);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem(ContactsResponse.Member member) {
        data.remove(member);
        notifyDataSetChanged();
    }

    /** 返回的就是内部的 ArrayList */
    public List<ContactsResponse.Member> getAllData() {
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        int margin = (int) (5 * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ContactsResponse.Member member = data.get(position);
        ImageLoader.getInstance().displayImage(member.getPicPath(), holder.ivAvatar, LoadImage.mDefaultHead);
        holder.ivAvatar.setContentDescription(member.getName());
        holder.ivAvatar.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(member);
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

        ViewHolder(ImageView itemView) {
            super(itemView);
            ivAvatar = itemView;
        }
    }
}
