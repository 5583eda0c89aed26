/*
 * Binds a list of supply and demand items to list rows, reusing each row's child views through a
 * holder kept in the row's tag. For each position, getView reads the title, note, amount range,
 * currency unit, creation time and supply/demand flag, then sets text and visibility on the row.
 * checkMoney turns the amount range into text and checkUnitName turns the currency code into a
 * symbol. setData swaps in a new list and asks the list view to redraw.
 */
package com.tr.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.demand.NewDemandListItem;
import com.utils.time.TimeUtil;

import java.util.List;

/**
 * 全部需求
 * 
 */
public class MyDemandAllAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list itself rather than a copy, and must not be null because getCount
	 * calls size on it.
	 */
	List<NewDemandListItem> mList;
	private Context mContext;

	public MyDemandAllAdapter(Context mContext, List<NewDemandListItem> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	/**
	 * The list is replaced by reference, and notifyDataSetChanged makes the attached list view
	 * rebind its visible rows.
	 */
	public void setData(List<NewDemandListItem> mList) {
		this.mList = mList;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DemandAllListHolder holder = null;

		// A row is inflated and its child views looked up only once; recycled rows take their
		// holder from the tag instead.
		if (convertView == null) {
			holder = new DemandAllListHolder();
			convertView = View.inflate(mContext,
					R.layout.listview_item_demand_list_layout, null);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_demand_all_list_item_title);
			holder.tv_note = (TextView) convertView
					.findViewById(R.id.tv_demand_all_list_item_note);
			holder.tv_createtime = (TextView) convertView
					.findViewById(R.id.tv_demand_all_list_item_createtime);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_demand_all_list_item_money);
			holder.tv_unitName = (TextView) convertView
					.findViewById(R.id.tv_demand_all_list_item_unitName);
			holder.demand_type_iv = (ImageView) convertView.findViewById(R.id.demand_type_iv);
			convertView.setTag(holder);

		} else {
			holder = (DemandAllListHolder) convertView.getTag();
		}
		// 我的需求item-所属标题
		String title = mList.get(position).getTitle();
		// 我的需求item-所属情况
		String note = mList.get(position).getNoteIgnoreHtml();
		// 供应还是需求 1：需求 0：供应
		String sup_Dem = mList.get(position).sup_Dem;
		
		// These start empty, so an item without an amount still takes the visible branch below,
		// where checkMoney returns "" for empty input.
		String startMoney = "";
		String endMoney = "";
		String unitName = "";
		NewDemandListItem.DemandAccount demandAmount = mList.get(position).getDemandAmount();
		if(demandAmount!=null){
			startMoney = demandAmount.getBeginAmount();
			endMoney = demandAmount.getEndAmount();
			unitName = demandAmount.getUnit();
		}
		// 我的需求item-所属时间
		String createTime = mList.get(position).getCreateTime();

		if (title != null) {
			holder.tv_title.setVisibility(View.VISIBLE);
			holder.tv_title.setText(title);
		} else {
			holder.tv_title.setVisibility(View.INVISIBLE);
		}

		if (note != null) {
			holder.tv_note.setVisibility(View.VISIBLE);
			holder.tv_note.setText(note);
		} else {
			holder.tv_note.setVisibility(View.INVISIBLE);
		}

		if (startMoney != null && endMoney != null) {
			holder.tv_money.setVisibility(View.VISIBLE);
			holder.tv_money.setText(checkMoney(startMoney, endMoney));

		} else {
			holder.tv_money.setVisibility(View.GONE);
			holder.tv_money.setText("");
		}

		checkUnitName(unitName, holder.tv_unitName);

		if (createTime != null) {
			holder.tv_createtime.setVisibility(View.VISIBLE);
			// Long.parseLong throws NumberFormatException if the trimmed text is not an integer,
			// including when it is empty.
			holder.tv_createtime.setText(TimeUtil.newTimeFormat(Long.parseLong(createTime.trim())));
		} else {

			holder.tv_createtime.setVisibility(View.INVISIBLE);
		}

		// The icon is cleared first so that a recycled row whose flag is neither "0" nor "1" does
		// not keep the previous item's icon.
		holder.demand_type_iv.setImageDrawable(null);
		if(!TextUtils.isEmpty(sup_Dem)){
			if("0".equals(sup_Dem)){
				holder.demand_type_iv.setImageResource(R.drawable.provider_icon);
			}
			else if("1".equals(sup_Dem)){
				holder.demand_type_iv.setImageResource(R.drawable.demand_flag);
			}
		}
		
		return convertView;
	}

	/**
	 * Maps the currency code to a symbol: CNY becomes ¥, USD becomes $, any other code is shown as
	 * it is, and null gives empty text.
	 */
	private void checkUnitName(String unitName, TextView tv_unitName) {
		// 我的需求item-所属币种
		if (unitName == null) {
			tv_unitName.setText("");
		} else if (unitName.equals("CNY")) {
			tv_unitName.setText("¥");

		} else if (unitName.equals("USD")) {
			tv_unitName.setText("$");
		} else {

			tv_unitName.setText(unitName);
		}
	}

	/**
	 * 金额区间文字（单位：万），小于等于0表示不限
	 */
	private String checkMoney(String beginMoney, String endMoney) {
		String m = "";
		if (TextUtils.isEmpty(beginMoney) || TextUtils.isEmpty(endMoney)) {
			return m;
		}
		// Integer.parseInt throws on text that is not a whole number, such as a decimal amount.
		int b = Integer.parseInt(beginMoney);
		int e = Integer.parseInt(endMoney);

		// Worked cases: 0 and 50 give "50万以下"; 0 and 0 give "不限"; 10 and 0 give "10万以上"; 10 and 50
		// give "10-50万". A negative begin value is treated like 0.
		if (b <= 0 && e > 0) {
			m = endMoney + "万以下";
		} else if (b <= 0 && e <= 0) {
			m = "不限";
		} else if (b >= 0 && e <= 0) {

			m = beginMoney + "万以上";

		} else {

			m = beginMoney + "-" + endMoney + "万";
		}
		return m;

	}

	/**
	 * Caches the row's child views so getView does not call findViewById again on recycled rows.
	 */
	class DemandAllListHolder {
		TextView tv_title;
		TextView tv_note;
		TextView tv_createtime;
		TextView tv_money;
		TextView tv_unitName;
		ImageView demand_type_iv;//供应需求类型
	}

}
