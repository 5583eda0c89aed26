/*
 * Shows a person's work-experience entries in a list, from a list the adapter owns. Callers fill
 * it with setDataList and change it with addWorkExperience, deleteWorkExperience and
 * editWorkExperience. None of these calls notifyDataSetChanged, so callers must trigger the redraw
 * themselves. getView fills the company, time span, position and HTML description for each row.
 * When showEdit is set, it also wires an edit button that reports the row index to the registered
 * listener.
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
import com.tr.ui.people.model.details.WorkExperience;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.title.menu.popupwindow.ViewHolder;
import com.utils.common.EUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkExperienceAdapter extends BaseAdapter {
	private Context mContext;
	private List<WorkExperience> dataList;
	private boolean showEdit = false;
	private OnExperienceEditListener listener = null;

	public WorkExperienceAdapter(Context context) {
		mContext = context;
		// setDataList copies the elements into this list, so later changes to the caller's list
		// are not seen here.
		dataList = new ArrayList<WorkExperience>();
	}

	/**
	 * 为适配器设置数据，应在getView之前调用
	 */
	public void setDataList(List<WorkExperience> list) {
		// A null list is ignored and the current entries are kept, while an empty list clears
		// them.
		if (null != list) {
			dataList.clear();
			dataList.addAll(list);
		}
	}

	/**
	 * 获取数据列表
	 */
	public List<WorkExperience> getDataList() {
		// This is the adapter's own list, so any change made through it changes what the rows
		// show.
		return dataList;
	}

	/**
	 * 是否显示编辑按钮
	 */
	public void setShowEdit(boolean showEdit) {
		this.showEdit = showEdit;
	}

	public void setOnEditExperience(OnExperienceEditListener listener) {
		this.listener = listener;
	}

	/**
	 * 增加项
	 */
	public void addWorkExperience(WorkExperience item) {
		if (null != item) {
			// New entries go to index 0, which shifts every existing entry's position up by one.
			dataList.add(0, item);
		}
	}

	/**
	 * 删除项
	 */
	public void deleteWorkExperience(int index) {
		// Only the upper bound is checked, so a negative index still throws.
		if (index < dataList.size()) {
			dataList.remove(index);
		}
	}

	/**
	 * 编辑项
	 */
	public void editWorkExperience(int index, WorkExperience item) {
		// Fields are copied into the stored object instead of replacing it, so references already
		// handed out keep seeing the update. An out-of-range index throws.
		WorkExperience workItem = dataList.get(index);
		workItem.setCompany(item.getCompany());
		workItem.setDepartment(item.getDepartment());
		workItem.setPosition(item.getPosition());
		workItem.setsTime(item.getsTime());
		workItem.seteTime(item.geteTime());
		workItem.setDesc(item.getDesc());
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
			convertView = View.inflate(mContext, R.layout.people_working_info_item, null);
		}

		CircleImageView icon_iv = (CircleImageView) ViewHolder.get(convertView, R.id.people_working_item_icon_iv);
		TextView name_tv = (TextView) ViewHolder.get(convertView, R.id.people_working_item_name_tv);
		TextView time_tv = (TextView) ViewHolder.get(convertView, R.id.people_working_item_time_tv);
		TextView position_tv = (TextView) ViewHolder.get(convertView, R.id.people_working_item_position_tv);
		TextView edit_tv = (TextView) ViewHolder.get(convertView, R.id.people_working_item_edit_tv);
		TextView edit_dec = (TextView) ViewHolder.get(convertView, R.id.people_working_dec);
		WorkExperience item = dataList.get(position);

		icon_iv.setImageResource(R.drawable.icon_company);
		if (TextUtils.isEmpty(item.getDesc())) {
			edit_dec.setVisibility(View.GONE);
        } else {
        	edit_dec.setVisibility(View.VISIBLE);
        	edit_dec.setText(Html.fromHtml(item.getDesc()));
		}

		name_tv.setText(item.getCompany());
		// A time span is shown only when sTime is non-empty and not the literal text "null". For
		// example, sTime "A" with an empty eTime gives "A 至 至今", and with eTime "B" it gives "A 至
		// B".
		if (!EUtil.isEmpty(item.getsTime())) {
			if (!(item.getsTime().equals("null"))) {

				StringBuilder time = new StringBuilder();
				if (EUtil.isEmpty(item.geteTime())) {
					time.append(item.getsTime() + " 至 至今");
				} else {
					time.append(item.getsTime() + " 至 " + item.geteTime());
				}

				time_tv.setText(time.toString());
			} else {

				time_tv.setText("");
			}
		} else {

			time_tv.setText("");
		}
		

		position_tv.setText(item.getPosition());
		if (showEdit) {
			edit_tv.setVisibility(View.VISIBLE);
			// The position is copied into a final local so the click handler reports this row. A
			// new handler is set on every bind, so a recycled view reports its current row.
			final int thisPosition = position;
			edit_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// With no listener registered, clicks are ignored.
					if (null != listener) {
						listener.onClickEdit(thisPosition);
					}
				}
			});
		} else {
			edit_tv.setVisibility(View.GONE);
		}

		return convertView;
	}

	public interface OnExperienceEditListener {
		public void onClickEdit(int position);
	}

}
