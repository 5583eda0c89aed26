/*
 * Supplies a fixed list of three community types in this order: private (id 2), closed (id 3) and
 * public (id 1). Each is drawn as a row whose radio image is checked when its id equals
 * selectedId. The checked model is captured inside getView, so getSelectedItem reflects the last
 * drawn row that matched.
 */
package com.tr.ui.communities.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.communities.model.CommunityTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 选择社群类型
 * @fileName: CommunitySelectTypeAdapter.java
 */
class CommunitySelectTypeAdapter extends BaseAdapter {
	private Context context;
	private List<CommunityTypeModel> dataList;
	/**
	 * Model id of the checked type; it is 0 only before setSelectId, which never stores a value
	 * below 1.
	 */
	private int selectedId = 0;
	/**
	 * Set as a side effect of getView, not of setSelectId, and null until a matching row has been
	 * drawn.
	 */
	private CommunityTypeModel selectedItem;

	CommunitySelectTypeAdapter(Context context) {
		this.context = context;
		selectedId = 0;
		dataList = new ArrayList<CommunityTypeModel>();
		initData();
	}

	private void initData() {
		// 私密 社群
		CommunityTypeModel item_0 = new CommunityTypeModel();
		item_0.setId(2);
		item_0.setTitle("私密");
		item_0.setDesc("只有社群成员能找到社群及查看社群资源。");
		dataList.add(item_0);

		// 封闭 社群
		CommunityTypeModel item_1 = new CommunityTypeModel();
		item_1.setId(3);
		item_1.setTitle("封闭");
		item_1.setDesc("任何人都能搜索到该社群，但只有成员能查看社群资源。");
		dataList.add(item_1);

		// 公开 社群
		CommunityTypeModel item_2 = new CommunityTypeModel();
		item_2.setId(1);
		item_2.setTitle("公开");
		item_2.setDesc("任何人都能找到社群、社群成员及发布的内容。");
		dataList.add(item_2);
	}

	public void setSelectId(int id) {
		// Zero or negative ids fall back to 1, so setSelectId(0) checks the third row, the public
		// type.
		selectedId = (id > 0 ? id : 1);
	}

	public CommunityTypeModel getSelectedItem() {
		return selectedItem;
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
		// Returns the position, not the model id; callers read the id from the model returned by
		// getItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Rows are inflated once and then reused, and the ViewHolder kept in the tag avoids
		// repeating findViewById for every row.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.community_select_type_item, null);
			viewHolder.radio_iv = (ImageView) convertView.findViewById(R.id.com_select_type_radio_iv);
			viewHolder.title_tv = (TextView) convertView.findViewById(R.id.com_select_type_title_tv);
			viewHolder.desc_tv = (TextView) convertView.findViewById(R.id.com_select_type_desc_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CommunityTypeModel item = (CommunityTypeModel) getItem(position);

		// The image is set in both branches, so a reused row view never keeps a check left over
		// from another item.
		if (selectedId > 0 && item.getId() == selectedId) {
			selectedItem = item;
			viewHolder.radio_iv.setImageResource(R.drawable.tagcb_checked);
		} else {
			viewHolder.radio_iv.setImageResource(R.drawable.tagcb_normal);
		}
		viewHolder.title_tv.setText(item.getTitle());
		viewHolder.desc_tv.setText(item.getDesc());
		return convertView;
	}

	class ViewHolder {
		public ImageView radio_iv;
		public TextView title_tv;
		public TextView desc_tv;
	}
}
