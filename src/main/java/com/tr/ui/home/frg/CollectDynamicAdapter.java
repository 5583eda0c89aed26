/*
 * Binds a list of collected dynamic items to list rows, each showing an optional thumbnail, a
 * description, the creator name and a "more" button. getView reuses recycled rows through a Holder
 * kept in the view tag, reads the item at that position from the shared list, and wires the more
 * button to the registered OnMoreClickListener with that item. setData swaps the list and
 * refreshes the view, while setmListDynamicNews swaps it silently.
 */
package com.tr.ui.home.frg;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.model.upgrade.bean.response.CollectDynamicResponse;

import java.util.ArrayList;

class CollectDynamicAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; getCount and getView read it directly, so it must be non-null before the
     * adapter is attached.
     */
    private ArrayList<CollectDynamicResponse.ResultBean.DynamicBean> mListDynamicNews;

    public CollectDynamicAdapter(ArrayList<CollectDynamicResponse.ResultBean.DynamicBean> mListDynamicNews, Context context) {
        this.mListDynamicNews = mListDynamicNews;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replacing the list and calling notifyDataSetChanged makes the attached view re-query
     * getCount and rebind visible rows.
     */
    public void setData(
            ArrayList<CollectDynamicResponse.ResultBean.DynamicBean> mListDynamicNews) {
        this.mListDynamicNews = mListDynamicNews;
        notifyDataSetChanged();
    }

    public ArrayList<CollectDynamicResponse.ResultBean.DynamicBean> getmListDynamicNews() {
        return mListDynamicNews;
    }

    /**
     * Unlike setData this does not notify, so the caller must call notifyDataSetChanged before the
     * list view next lays out.
     */
    public void setmListDynamicNews(
            ArrayList<CollectDynamicResponse.ResultBean.DynamicBean> mListDynamicNews) {
        this.mListDynamicNews = mListDynamicNews;
    }

    public OnMoreClickListener getOnMoreClickListener() {
        return onMoreClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    /**
     * Optional; while null, taps on a row's more button do nothing.
     */
    private OnMoreClickListener onMoreClickListener;

    public interface OnMoreClickListener{
        public void onMoreClick(View v,CollectDynamicResponse.ResultBean.DynamicBean dynamicBean);
    }

    @Override
    public int getCount() {
        return mListDynamicNews.size();
    }

    @Override
    public Object getItem(int position) {
        return mListDynamicNews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout_* attributes on the item's root are not
            // applied.
            convertView = inflater.inflate(R.layout.collect_dynamic_item, null);
            holder = new Holder();
            holder.dynamic_desc_tv = (TextView) convertView.findViewById(R.id.dynamic_desc_tv);
            holder.dynamic_from_tv = (TextView) convertView.findViewById(R.id.dynamic_from_tv);
            holder.dynamic_iv = (ImageView) convertView.findViewById(R.id.dynamic_iv);
            holder.more_iv = (ImageView) convertView.findViewById(R.id.more_iv);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final CollectDynamicResponse.ResultBean.DynamicBean dynamicBean = mListDynamicNews.get(position);
        // Visibility is set in both branches because a recycled row that once showed an image must
        // be hidden for an item without pictures. Only the first picture is shown, preferring the
        // shrink path; for example an empty shrink path falls back to the source path.
        if (dynamicBean.getPicturePaths()!=null&&dynamicBean.getPicturePaths().size()>0){
            holder.dynamic_iv.setVisibility(View.VISIBLE);
            CollectDynamicResponse.ResultBean.DynamicBean.PicturePathsBean picturePathsBean = dynamicBean.getPicturePaths().get(0);
            ImageLoader.getInstance().displayImage(TextUtils.isEmpty(picturePathsBean.getShrinkPath())?picturePathsBean.getSourcePath():picturePathsBean.getShrinkPath(),holder.dynamic_iv);
            // Content is shown unless empty, in which case the title is used instead.
            holder.dynamic_desc_tv.setText(TextUtils.isEmpty(dynamicBean.getContent())?dynamicBean.getTitle():dynamicBean.getContent());
        }else {
            holder.dynamic_iv.setVisibility(View.GONE);
            holder.dynamic_desc_tv.setText(TextUtils.isEmpty(dynamicBean.getContent())?dynamicBean.getTitle():dynamicBean.getContent());
        }
        holder.dynamic_from_tv.setText("来自:"+dynamicBean.getCreaterName());
        // A fresh listener is set on every bind so a recycled row's button reports the current
        // item, not the one it showed before.
        holder.more_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMoreClickListener != null){
                    onMoreClickListener.onMoreClick(v,dynamicBean);
                }
            }
        });
        return convertView;
    }

    class Holder {
        ImageView dynamic_iv;
        ImageView more_iv;
        TextView dynamic_desc_tv;
        TextView dynamic_from_tv;
    }

}
