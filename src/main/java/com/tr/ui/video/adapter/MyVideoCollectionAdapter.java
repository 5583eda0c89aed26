/*
 * ListView adapter over the caller's list of collected videos. getView reuses rows through a
 * ViewHolder kept in the view tag. For each row it reads the video's attachment to get the title
 * and cover, formats the collection time as a date, and wires the "more" view to call the
 * registered OnAdapterViewClick with the row position. The list is kept by reference, not copied,
 * so changes made to it show once the list view is notified.
 */
package com.tr.ui.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.video.bean.MyCollectionVideoBean;
import com.tr.ui.video.bean.VideoListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 我收藏的视频：标题、封面、收藏时间；点“更多”交给 OnAdapterViewClick 处理（取消收藏）
 */
public class MyVideoCollectionAdapter extends BaseAdapter {

    /**
     * Receives the row position and the view that was clicked.
     */
    public interface OnAdapterViewClick {
        void isCollectionClick(int position, View view);
    }

    private final Context context;
    private final ArrayList<MyCollectionVideoBean> dataList;
    /**
     * Optional; while it is null, clicks on "more" do nothing.
     */
    private OnAdapterViewClick onAdapterViewClick;

    public MyVideoCollectionAdapter(Context context, ArrayList<MyCollectionVideoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnAdapterViewClick(OnAdapterViewClick onAdapterViewClick) {
        this.onAdapterViewClick = onAdapterViewClick;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public MyCollectionVideoBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and their children looked up once; recycled rows take the holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_item_lauout, parent, false);
            holder = new ViewHolder();
            holder.video_pic = (ImageView) convertView.findViewById(R.id.video_pic);
            holder.video_title_tv = (TextView) convertView.findViewById(R.id.video_title_tv);
            holder.publish_date_tv = (TextView) convertView.findViewById(R.id.publish_date_tv);
            holder.more_tv = (TextView) convertView.findViewById(R.id.more_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCollectionVideoBean bean = dataList.get(position);
        // Null when the bean has no video or the video has no attachment; that null drives the
        // deleted-video title and the empty cover below.
        VideoListResponse.ResultsBean.AttachmentBean.AliyunVideoBean aliyunVideo = bean.video == null || bean.video.getAttachment() == null
                ? null : bean.video.getAttachment().getAliyunVideo();
        if (holder.video_title_tv != null) {
            String title = bean.video == null ? "" : bean.video.getTitle();
            // Without attachment data the row reads as deleted even if a title exists. Otherwise
            // an empty title falls back to the attachment's title: title "" with attachment title
            // "Demo" shows "Demo".
            if (aliyunVideo == null) {
                title = "该视频已被删除";
            } else if (title == null || title.length() == 0) {
                title = aliyunVideo.getTitle();
            }
            holder.video_title_tv.setText(title);
        }
        if (holder.video_pic != null) {
            // A null address is still passed rather than skipping the call, so a recycled row does
            // not keep the previous row's cover.
            ImageLoader.getInstance().displayImage(aliyunVideo == null ? null : aliyunVideo.getCoverURL(), holder.video_pic);
        }
        if (holder.publish_date_tv != null) {
            // createTime is treated as milliseconds; 0 or a negative value shows an empty text,
            // which also clears any date left from a recycled row.
            holder.publish_date_tv.setText(bean.createTime > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(bean.createTime)) : "");
        }
        if (holder.more_tv != null) {
            // The listener is set on every bind, so the captured position matches the row now
            // shown even after recycling.
            holder.more_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at click time, so one registered after the rows were
                    // drawn still receives clicks.
                    if (onAdapterViewClick != null) {
                        onAdapterViewClick.isCollectionClick(position, v);
                    }
                }
            });
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView video_pic;
        TextView video_title_tv;
        TextView publish_date_tv;
        TextView more_tv;
    }
}
