/*
 * List adapter that shows one row per OrganizationPublist: icon, name, introduction, member count
 * with area and industry, performed count, and creation date. The adapter owns its backing list.
 * setDataList replaces its contents and addDataList appends to them, and the caller must then call
 * notifyDataSetChanged to redraw the list.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.R;
import com.tr.image.ImageLoader;
import com.tr.ui.tongren.model.project.OrganizationPublist;
import com.tr.ui.widgets.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class TongRenRecommendOrganizationAdapter extends BaseAdapter {

    private Context context;
    private List<OrganizationPublist> dataList;

    TongRenRecommendOrganizationAdapter(Context _context) {
        this.context = _context;
        dataList = new ArrayList<OrganizationPublist>();
    }

    /**
     * A null or empty list is ignored instead of clearing the rows, so an empty first page keeps
     * whatever was shown before.
     */
    public void setDataList(List<OrganizationPublist> list) {
        if (null != list && list.size() != 0) {
            dataList.clear();
            dataList.addAll(list);
        }
    }

    public void addDataList(List<OrganizationPublist> list) {
        if (null != list && list.size() != 0) {
            dataList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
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
        // A recycled row is reused as it is; its child views are looked up again on every call and
        // every field is overwritten, so no data from the previous item remains.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tongren_recommend_organization_item, null);
        }
        CircleImageView icon_iv = (CircleImageView) convertView
                .findViewById(R.id.tongren_recommend_org_item_icon_iv);
        TextView name_tv = (TextView) convertView.findViewById(R.id.tongren_recommend_org_item_name_tv);
        TextView desc_tv = (TextView) convertView.findViewById(R.id.tongren_recommend_org_item_desc_tv);
        TextView info_tv = (TextView) convertView.findViewById(R.id.tongren_recommend_org_item_info_tv);
        TextView finishCount_tv = (TextView) convertView.findViewById(R.id.tongren_recommend_org_item_finishCount_tv);
        TextView createTime_tv = (TextView) convertView.findViewById(R.id.tongren_recommend_org_item_createTime_tv);
        OrganizationPublist item = (OrganizationPublist) getItem(position);
        ImageLoader.load(icon_iv, item.getPath(), R.drawable.org_default_avator);
        name_tv.setText("组织名称：" + item.getName());
        desc_tv.setText("简介：" + item.getIntroduction());
        info_tv.setText(item.getMemberSize() + "成员 - " + item.getAreaName() + " - " + item.getIndustryName());
        // Concatenating with an empty string turns the number into a CharSequence for setText.
        finishCount_tv.setText("" + item.getPerformSize());
        createTime_tv.setText(getPointTime(item.getCreateTime()));
        return convertView;
    }

    /**
     * Formats epoch milliseconds as year.month.day in the device's default time zone, building a
     * new formatter on each call.
     */
    private String getPointTime(long time) {
        DateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());
    }
}
