package com.tr.ui.communities.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.ui.communities.model.CommunityMember;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选社群成员的头像条（横向）。显示 setMembers 给的列表本身，调用方改了列表后 notifyDataSetChanged
 */
public class SelectedMemberAdapter extends RecyclerView.Adapter<SelectedMemberAdapter.ViewHolder> {

    private List<CommunityMember> members = new ArrayList<CommunityMember>();

    public void setMembers(List<CommunityMember> members) {
        this.members = members == null ? new ArrayList<CommunityMember>() : members;
    }

    public List<CommunityMember> getMembers() {
        return members;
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
        CommunityMember member = members.get(position);
        ImageLoader.getInstance().displayImage(member.getImage(), holder.ivAvatar, LoadImage.mDefaultHead);
        holder.ivAvatar.setContentDescription(member.getName());
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;

        ViewHolder(ImageView itemView) {
            super(itemView);
            ivAvatar = itemView;
        }
    }
}
