/*
 * Binds version-history entries to rows that show the version code as the title and a formatted
 * update time.
 */
package com.tr.ui.user.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.R;
import com.tr.ui.user.bean.Colophon;
import com.utils.time.TimeUtil;

//版本迭代
public class ColophonAdapter extends RecyclerArrayAdapter<Colophon.VersionListBean> {
    public ColophonAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<Colophon.VersionListBean> {
        TextView title, time;
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_colophon);
            title = $(R.id.tv_title);
            time = $(R.id.tv_time);
        }

        @Override
        public void setData(Colophon.VersionListBean data) {
            try {
                // The update time is a numeric string parsed as a long. A null or non-numeric
                // value throws, the exception is caught and printed, and the title below is still
                // set.
                time.setText(TimeUtil.TimeFormatForColophon(Long.parseLong(data.getUpdateTime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            title.setText(data.getVerCode());
        }
    }
}
