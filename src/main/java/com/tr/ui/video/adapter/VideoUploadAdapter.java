/*
 * Shows a grid or list of video entries in a RecyclerView. Each cell has the entry's thumbnail
 * bitmap as its background and a label made of the creation time and the getTime value. Taps and
 * long presses are forwarded to a single OnRecyclerViewItemListener along with the cell's position
 * at the moment of the touch.
 */
package com.tr.ui.video.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.video.bean.VideoInfo;

import java.util.List;

public class VideoUploadAdapter extends RecyclerView.Adapter<VideoUploadAdapter.ViewHolder> {
    List<VideoInfo> lists;
    Context mContext;
    private LayoutInflater inf;
    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;

    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener listener) {
        mOnRecyclerViewItemListener = listener;
    }

    public VideoUploadAdapter(Context context, List<VideoInfo> list) {
        this.mContext = context;
        this.inf = LayoutInflater.from(context);
        this.lists = list;
    }

    //创建viewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = inf.inflate(R.layout.video_upload_item_activity, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // Click handlers are attached only if a listener is already registered when the cell is
        // bound. A listener set later reaches only cells bound after that, so it should be set
        // before the adapter is shown.
        if (viewHolder != null) {
            if (null != mOnRecyclerViewItemListener) {
                itemOnClick(viewHolder);
                itemOnLongClick(viewHolder);
            }
            viewHolder.textView.setText(lists.get(i).getCreateTime() + " " + lists.get(i).getTime());
            // An alpha of 125 out of 255 makes the label background roughly half transparent over
            // the thumbnail.
            viewHolder.textView.getBackground().setAlpha(125);
            viewHolder.imageView.setBackground(new BitmapDrawable(lists.get(i).getThumbnail()));
        }
    }

    //返回数据的大小
    @Override
    public int getItemCount() {
        return lists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;//数据显示
        ImageView imageView;//图片显示

        //构造函数
        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.draft_duration);
            imageView = (ImageView) itemView.findViewById(R.id.recycler_item_iamgeview);
        }
    }

    private void itemOnClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured during binding,
                // so it stays correct after the cell moves without being rebound.
                int position = holder.getLayoutPosition();
                mOnRecyclerViewItemListener.onItemClickListener(holder.itemView, position);
            }
        });
    }

    //长按点击事件
    private void itemOnLongClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                mOnRecyclerViewItemListener.onItemLongClickListener(holder.itemView, position);
                // Returning true consumes the long press, so an ordinary click does not also fire
                // for the same touch.
                return true;
            }
        });
    }

    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }
}
