package com.tr.ui.organization2.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向一排头像（已选成员条），显示 items
 */
public abstract class AvatarStripAdapter<T> extends RecyclerView.Adapter<AvatarStripAdapter.ViewHolder> {

    protected List<T> items = new ArrayList<T>();

    protected abstract String picture(T item);

    protected abstract String name(T item);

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
        T item = items.get(position);
        ImageLoader.getInstance().displayImage(picture(item), holder.ivAvatar, LoadImage.mDefaultHead);
        holder.ivAvatar.setContentDescription(name(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;

        ViewHolder(ImageView itemView) {
            super(itemView);
            ivAvatar = itemView;
        }
    }
}
