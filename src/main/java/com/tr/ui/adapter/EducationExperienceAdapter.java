/*
 * Shows education entries in a list backed by the adapter's own list, which callers fill with
 * setDataList and change with add, delete and edit methods. None of these mutators call
 * notifyDataSetChanged, so the caller must refresh the view after a change. getView hides the
 * major and description rows when they are empty, builds a time range, and when showEdit is set it
 * wires the edit button to report the row position to the registered listener.
 */
package com.tr.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.people.model.details.EducationExperience;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.title.menu.popupwindow.ViewHolder;
import com.utils.common.EUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育经历列表的适配器
 */
public class EducationExperienceAdapter extends BaseAdapter {

    private List<EducationExperience> dataList;

    private Context mContext;

    private boolean showEdit = false;

    private OnExperienceEditListener listener = null;

    public EducationExperienceAdapter(Context context) {
        this.mContext = context;
        this.dataList = new ArrayList<>();
    }

    /**
     * 设置数据
     */
    public void setDataList(List<EducationExperience> list) {
        // A null argument is ignored and the current entries stay. The elements are copied into
        // the internal list, so later changes to the caller's list do not reach the adapter.
        if (null != list) {
            dataList.clear();
            dataList.addAll(list);
        }
    }

    public List<EducationExperience> getDataList() {
        return dataList;
    }

    /**
     * 设置是否显示编辑按钮
     */
    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    /**
     * 设置编辑经验的监听器
     */
    public void setOnEditExperience(OnExperienceEditListener l) {
        this.listener = l;
    }

    /**
     * 增加一组经历
     */
    public void addEducationExperience(EducationExperience item) {
        if (null != item) {
            // New entries go to index 0, so the newest one shows first and every existing position
            // moves down by one.
            dataList.add(0, item);
        }
    }

    /**
     * 删除一组经历
     */
    public void deleteEducationExperience(int position) {
        // A position at or past the end is ignored.
        if (position < dataList.size()) {
            dataList.remove(position);
        }
    }

    /**
     * Copies the six fields onto the existing entry rather than replacing it, so the same object
     * stays in the list. The position must be in range.
     */
    public void editEducationExperience(int position, EducationExperience item) {
        EducationExperience educationItem = dataList.get(position);
        educationItem.setSchool(item.getSchool());
        educationItem.setSpecialty(item.getSpecialty());
        educationItem.setEducationalBackgroundType(item.getEducationalBackgroundType());
        educationItem.setStime(item.getStime());
        educationItem.setEtime(item.getEtime());
        educationItem.setDesc(item.getDesc());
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
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.people_education_info_item, null);
        }
        CircleImageView icon_iv = ViewHolder.get(convertView, R.id.people_education_item_icon_iv);
        TextView name_tv = ViewHolder.get(convertView, R.id.people_education_item_name_tv);
        TextView time_tv = ViewHolder.get(convertView, R.id.people_education_item_time_tv);
        TextView position_tv = ViewHolder.get(convertView, R.id.people_education_item_position_tv);
        TextView edit_tv = ViewHolder.get(convertView, R.id.people_education_item_edit_tv);
        TextView edit_zy = ViewHolder.get(convertView, R.id.people_education_zy);
        TextView edit_dec = ViewHolder.get(convertView, R.id.people_education_dec);

        EducationExperience item = dataList.get(position);

        // Every row gets the same fixed icon.
        icon_iv.setImageResource(R.drawable.icon_company);
        name_tv.setText(item.getSchool());
        if (TextUtils.isEmpty(item.getSpecialty())) {
            edit_zy.setVisibility(View.GONE);
        } else {
            edit_zy.setVisibility(View.VISIBLE);
            edit_zy.setText(item.getSpecialty());
        }
        if (TextUtils.isEmpty(item.getDesc())) {
            edit_dec.setVisibility(View.GONE);
        } else {
            edit_dec.setVisibility(View.VISIBLE);
            // The description is parsed as HTML, so markup in it is rendered instead of shown as
            // raw text.
            edit_dec.setText(Html.fromHtml(item.getDesc()));
        }
        // the start time may arrive as the literal string "null"
        if (!EUtil.isEmpty(item.getStime())) {
            if (!item.getStime().equals("null")) {
                StringBuilder sb = new StringBuilder();
                // An empty end time marks an open range: a start of "2010" with no end gives "2010
                // 至 至今", while an end of "2014" gives "2010 至 2014".
                if (EUtil.isEmpty(item.getEtime())) {
                    sb.append(item.getStime())
                            .append(" 至 ")
                            .append("至今");
                } else {
                    sb.append(item.getStime())
                            .append(" 至 ")
                            .append(item.getEtime());
                }
                time_tv.setText(sb.toString());
            } else {
                // The text is cleared explicitly so that a recycled row does not keep the previous
                // row's time.
                time_tv.setText("");
            }
        } else {
            time_tv.setText("");
        }
        position_tv.setText(item.getEducationalBackgroundType());

        // The click handler is set again on each bind, so a recycled button reports the current
        // position. The listener field is read at click time, so a later setOnEditExperience call
        // still takes effect.
        if (showEdit) {
            edit_tv.setVisibility(View.VISIBLE);
            edit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onClickEdit(position);
                    }
                }
            });
        } else {
            // Hiding the button on every bind also covers recycled rows that were drawn while
            // showEdit was true.
            edit_tv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 经验编辑按钮的点击事件
     */
    public interface OnExperienceEditListener {
        /**
         * Receives the adapter position of the tapped row, which is the same index that
         * editEducationExperience and deleteEducationExperience take.
         */
        public void onClickEdit(int position);
    }
}
