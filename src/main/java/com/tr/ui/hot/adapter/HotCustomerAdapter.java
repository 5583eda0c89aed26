/*
 * Supplies one list row per HotCustomer element. getView reuses a recycled row when one is passed
 * in; otherwise it inflates hot_customer_item and attaches a CustomerViewHolder as the row's tag.
 * It then fills the holder's views from the item at that position. An item not yet collected shows
 * an add-collection area, and a click there is forwarded with the item's source id to the
 * CustomListener registered through operateCustomListener. setDataList swaps the backing list and
 * asks the list to redraw.
 */
package com.tr.ui.hot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.R;
import com.tr.ui.hot.bean.HotCustomer;

import java.util.ArrayList;

public class HotCustomerAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list shared by reference with the caller; count, items and rows are all read from
     * it, so it must be set before the list asks for rows.
     */
    private ArrayList<HotCustomer> mList ;
    /**
     * Optional: it stays null until operateCustomListener is called, and until then add-collection
     * clicks do nothing.
     */
    private CustomListener listener ;

    public HotCustomerAdapter(Context context, ArrayList<HotCustomer> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * Replaces the list reference instead of copying it; notifyDataSetChanged then makes the
     * attached list view request its rows again.
     */
    public void setDataList(ArrayList<HotCustomer> mList){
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
        // The position doubles as the id, so an id follows the position, not the item, when the
        // list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        CustomerViewHolder userViewHolder;
        // A recycled row carries the holder set as its tag in the branch below, so the cast holds
        // as long as these rows come only from this adapter.
        if (convertView != null) {
            userViewHolder = (CustomerViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_customer_item, parent, false);
            userViewHolder = new CustomerViewHolder(convertView);
            convertView.setTag(userViewHolder);
        }
        final HotCustomer hotCustomer = mList.get(position);
        if (hotCustomer != null) {
            // An ifCollect value of 0 shows the add area with a click handler; any other value
            // shows the already-collected area instead.
            if (hotCustomer.getIfCollect()==0) {
                userViewHolder.rl_add_collection.setVisibility(View.VISIBLE);
                userViewHolder.rl_already_collection.setVisibility(View.GONE);
                // A fresh listener is set on each bind, so a recycled row forwards the id of the
                // item now at this position, not the item it showed before.
                userViewHolder.rl_add_collection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            // Concatenating with an empty string turns the source id into a
                            // String, e.g. 42 becomes "42".
                            listener.operateCustom(""+hotCustomer.getSourceId(),v);
                        }
                    }
                });
            } else {
                userViewHolder.rl_add_collection.setVisibility(View.GONE);
                userViewHolder.rl_already_collection.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(hotCustomer.getSourceTitle())) {
                userViewHolder.customer_name.setText(hotCustomer.getSourceTitle());
            }else{
                // Text is cleared explicitly so a recycled row does not keep the previous item's
                // title.
                userViewHolder.customer_name.setText("");
            }

            if(!TextUtils.isEmpty(hotCustomer.getIndustry())){
                userViewHolder.customer_type.setVisibility(View.VISIBLE);
                userViewHolder.customer_type.setText(hotCustomer.getIndustry());
            }else{
                userViewHolder.customer_type.setVisibility(View.GONE);
            }

        userViewHolder.customer_read.setText(hotCustomer.getReadCount()+"浏览");
        // Counts are shown only when virtual equals 2, e.g. readCount 15 and approveCount 3 give
        // "15浏览" and "3点赞". Otherwise praise is removed from the layout, while read becomes
        // INVISIBLE and keeps its space.
        if(hotCustomer.getVirtual() == 2){
            userViewHolder.customer_praise.setVisibility(View.VISIBLE);
            userViewHolder.customer_read.setVisibility(View.VISIBLE);
            userViewHolder.customer_read.setText(hotCustomer.getReadCount()+"浏览");
            userViewHolder.customer_praise.setText(hotCustomer.getApproveCount()+"点赞");
        }else{
            userViewHolder.customer_praise.setVisibility(View.GONE);
            userViewHolder.customer_read.setVisibility(View.INVISIBLE);
        }

            if(!TextUtils.isEmpty(hotCustomer.getAddress())){
                userViewHolder.customer_location.setText(hotCustomer.getAddress());
            }else{
                userViewHolder.customer_location.setText("");
            }
        }
        return convertView;
    }

    /**
     * Registers the single receiver of add-collection clicks; a later call replaces the earlier
     * one.
     */
    public void operateCustomListener(CustomListener listener) {
        this.listener = listener;
    }

    public interface CustomListener{
        public void operateCustom(String sourceId, View view);
    }

    /**
     * Inner holder whose annotated fields ButterKnife fills when it is built with a row view.
     */
    class CustomerViewHolder {
        @BindView(R.id.rl_add_collection)   RelativeLayout rl_add_collection ;
        @BindView(R.id.rl_already_collection)   RelativeLayout rl_already_collection ;
        @BindView(R.id.customer_name)   TextView customer_name ;
        @BindView(R.id.customer_type)   TextView customer_type ;
        @BindView(R.id.customer_read)   TextView customer_read;
        @BindView(R.id.customer_praise)   TextView customer_praise;
        @BindView(R.id.customer_location)   TextView customer_location ;

        CustomerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
