/*
 * Shows at most six member avatars, with an optional placeholder cell that draws as an "add more"
 * icon. updateList refills the adapter's own list. If setShowAddition(true) was called before it,
 * it also inserts a placeholder member whose id is -1. getView draws negative ids as the add icon
 * and all other members through ImageLoader.
 */
package com.tr.ui.communities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.widgets.CircleImageView;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetailMemberAdapter extends BaseAdapter {
    private List<CommunityMember> dataList;
    private Context context;
    private boolean showAddition = false;
    /**
     * Upper bound on visible cells; getCount never returns more than this.
     */
    private int itemCount = 6;

    public CommunityDetailMemberAdapter(Context context) {
        this.context = context;
        this.dataList = new ArrayList<>();
    }


    /**
     * Hands out the adapter's own list, so changes the caller makes show up here.
     */
    public List<CommunityMember> getDataList() {
        return dataList;
    }

    public void setShowAddition(boolean showAddition) {
        this.showAddition = showAddition;
    }

    public void updateList(List<CommunityMember> list) {
        dataList.clear();
        if (list != null)
            dataList.addAll(list);
        if (showAddition) {
            // placeholder entry shown as the "add more" button
            CommunityMember item = new CommunityMember();
            item.setMemberId(-1L);
            // With 3 members the placeholder is appended at index 3 and the count is 4. With 10
            // members it goes in at index 5, so the sixth and last visible cell is the add button
            // and members 5 to 9 fall past the cap.
            if (dataList.size() < itemCount) {
                dataList.add(item);
            } else {
                dataList.add(5, item);
            }

        }
    }

    @Override
    public int getCount() {
        int dataSize = dataList.size();
        if (dataSize >= itemCount)
            dataSize =itemCount;
        return dataSize;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.community_detail_member_item, null);
        }
        CircleImageView icon_iv = (CircleImageView) convertView.findViewById(R.id.com_detail_member_item_iv);
        CommunityMember item = (CommunityMember) getItem(position);
        // A negative memberId marks the placeholder from updateList.
        if (item.getMemberId() < 0) {
            icon_iv.setImageResource(R.drawable.add_more_101);
        } else {
            ImageLoader.getInstance().displayImage(item.getImage(), icon_iv, LoadImage.mDefaultHead);

        }
        return convertView;
    }
}
