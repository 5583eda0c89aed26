/*
 * Supplies list rows for HotDemand items. It inflates hot_demand_item only when no recycled row is
 * given, and keeps a DemandViewHolder in the row's tag. Each row shows the item's title, or empty
 * text when there is none, and its creation time formatted as "yyyy-MM-dd HH:mm". setDataList
 * swaps the backing list and triggers a redraw.
 */
package com.tr.ui.hot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.R;
import com.tr.ui.hot.bean.HotDemand;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HotDemandAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<HotDemand> mList ;
    /**
     * One formatter is created per adapter and reused for every row; it formats in the device's
     * default time zone and locale.
     */
    private SimpleDateFormat simpleDateFormat ;

    public HotDemandAdapter(Context context, ArrayList<HotDemand> mList) {
        this.mContext = context;
        this.mList = mList;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }
    public void setDataList(ArrayList<HotDemand> mList){
        this.mList = mList ;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions, not items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        DemandViewHolder userViewHolder;
        if (convertView != null) {
            userViewHolder = (DemandViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_demand_item, parent, false);
            userViewHolder = new DemandViewHolder(convertView);
            convertView.setTag(userViewHolder);
        }
        // The item is used without a null check, so the list must not hold null entries.
        HotDemand hotDemand = mList.get(position);
        if (!TextUtils.isEmpty(hotDemand.getSourceTitle())) {
            userViewHolder.demand_name.setText(hotDemand.getSourceTitle());
        } else {
            // Text is cleared so a recycled row does not keep the previous title.
            userViewHolder.demand_name.setText("");
        }
        // getSourceCreateTime is passed to Date as milliseconds since the epoch, so a value given
        // in seconds would print a date in January 1970.
        userViewHolder.demand_time.setText(simpleDateFormat.format(new Date(hotDemand.getSourceCreateTime())));
        return convertView;
    }

    class DemandViewHolder {
        @BindView(R.id.demand_name)   TextView demand_name;
        @BindView(R.id.demand_time)   TextView demand_time ;
        @BindView(R.id.demand_read)   TextView demand_read;
        @BindView(R.id.demand_type)   TextView demand_type ;

        DemandViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
