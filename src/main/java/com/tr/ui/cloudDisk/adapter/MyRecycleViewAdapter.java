/*
 * Binds a mixed list of folders (UserCategory) and files (UserDocument) to rows inflated from
 * list_item_filemanagement. Only folder rows get a click listener, which hands the tapped
 * UserCategory to the registered OnItenClickLitener. File rows show name and size instead of date.
 * Every row's selection checkbox is hidden.
 */
package com.tr.ui.cloudDisk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.cloudDisk.model.UserCategory;
import com.tr.ui.cloudDisk.model.UserDocument;

import java.util.ArrayList;

/**
 * 云盘目录列表：UserCategory 为文件夹（可点击进入），UserDocument 为文件（只显示）
 */
public class MyRecycleViewAdapter extends RecyclerView.Adapter<MyRecycleViewAdapter.ItemHolder> {

    public interface OnItenClickLitener {
        /**
         * Called only for folder rows, and only if a listener is set at the time of the click.
         */
        void onItemClick(View v, UserCategory userCategory);
    }

    /**
     * Held by reference, not copied, so the caller's later changes show up after a notify call;
     * items may be of either model type.
     */
    private final ArrayList<Object> data;
    private OnItenClickLitener itemClickListener;

    public MyRecycleViewAdapter(ArrayList<Object> data) {
        this.data = data;
    }

    public void setItemClickListener(OnItenClickLitener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filemanagement, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Object item = data.get(position);
        // findViewById gives null when the layout has no such id, so the checkbox is guarded
        // before it is hidden.
        if (holder.selectCb != null) {
            holder.selectCb.setVisibility(View.GONE);
        }
        if (item instanceof UserCategory) {
            final UserCategory category = (UserCategory) item;
            holder.nameTv.setText(category.categoryname);
            holder.dateTv.setText(category.createtime == null ? "" : category.createtime);
            // Size visibility and the click listener are set on both branches, since holders are
            // reused across folders and files and would otherwise keep the other type's state.
            holder.sizeTv.setVisibility(View.GONE);
            holder.iconIv.setImageResource(R.drawable.file_other);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, category);
                    }
                }
            });
        } else if (item instanceof UserDocument) {
            UserDocument document = (UserDocument) item;
            holder.nameTv.setText(document.fileName);
            holder.dateTv.setText("");
            holder.sizeTv.setVisibility(View.VISIBLE);
            holder.sizeTv.setText(document.fileSize == null ? "" : document.fileSize);
            holder.iconIv.setImageResource(R.drawable.file_other);
            // Clearing the listener stops a recycled holder that once showed a folder from still
            // opening that folder from a file row.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView dateTv;
        TextView sizeTv;
        ImageView iconIv;
        CheckBox selectCb;

        ItemHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.filemanagement_name_Tv);
            dateTv = (TextView) itemView.findViewById(R.id.filemanagement_date_Tv);
            sizeTv = (TextView) itemView.findViewById(R.id.filemanagement_size_Tv);
            iconIv = (ImageView) itemView.findViewById(R.id.filemanagement_Iv);
            selectCb = (CheckBox) itemView.findViewById(R.id.filemanagement_select_cb);
        }
    }
}
