/*
 * Backs a single-choice category list: itemSelected clears the first checked entry, checks the
 * entry at the given position and redraws, while getSelectedItem scans for the checked entry.
 * getView reuses rows through a holder stored in the view tag and shows the check icon only for
 * checked entries. The list is stored by reference, so the caller's list and this adapter share
 * the same checked flags.
 */
package com.tr.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.home.CategoryItem;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {
	private List<CategoryItem> mList;
	private Context context;
	
	private CategoryItem selectedItem;

	public CategoryListAdapter(Context ctx, List<CategoryItem> list) {
		this.context = ctx;
		this.mList = list;
	}

	/**
	 * Only the first checked entry found is cleared, so if at most one entry was checked before,
	 * exactly one is checked afterwards.
	 */
	public void itemSelected(int position) {
		for (CategoryItem item : mList) {
			if (item.isChecked()) {
				item.setChecked(false);
				break;
			}
		}

		mList.get(position).setChecked(true);
		notifyDataSetChanged();
	}

	/**
	 * Returns the first checked entry; when none is checked it returns the entry cached by an
	 * earlier call, or null if no entry was ever found.
	 */
	public CategoryItem getSelectedItem() {
		for (CategoryItem item : mList) {
			if (item.isChecked()) {
				this.selectedItem = item;
				break;
			}
		}
		return this.selectedItem;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryListHolder holder;
		if (convertView == null) {
			holder = new CategoryListHolder();
			convertView = View.inflate(context,
					R.layout.listview_item_category_list_layout, null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_listview_item_name);
			holder.iconSelected = (ImageView) convertView
					.findViewById(R.id.icon_selected);
			holder.tv_name2 = (TextView) convertView
					.findViewById(R.id.tv_listview_item_name2);
			convertView.setTag(holder);
		} else {
			holder = (CategoryListHolder) convertView.getTag();
		}
		// The second label is shown only for the entry whose name exactly matches this fixed
		// string.
		if(mList.get(position).getName().equals("组织用户")){
			holder.tv_name2.setVisibility(View.VISIBLE);
		}
		else{
			holder.tv_name2.setVisibility(View.GONE);
		}
		holder.tv_name.setText(mList.get(position).getName());
		// INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when the
		// selection changes.
		holder.iconSelected
				.setVisibility(mList.get(position).isChecked() ? View.VISIBLE
						: View.INVISIBLE);

		return convertView;
	}

	class CategoryListHolder {
		TextView tv_name,tv_name2;
		ImageView iconSelected;
	}

}
