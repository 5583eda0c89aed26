/*
 * Backs the type list with one of two fixed label arrays, picked by the data_type given at
 * construction: eight vacation kinds for DATA_TYPE_VACATION or three expense kinds for
 * DATA_TYPE_EXPENSE. getCount and getItem branch on the same value, so they always agree on the
 * list in use. Any other data_type gives an empty list.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.R;

/**
 * 申请类型列表（请假、报销）
 */
class TongRenOrganizationApplySelectTypeAdapter extends BaseAdapter
{

	private Context context;

	private int data_type;

	private String[] list_vacation = new String[] { "事假", "病假", "年假", "调休", "婚假", "产假", "陪产假", "其他" };
	private String[] list_expense = new String[] { "通讯费", "交通费", "用餐费" };

	TongRenOrganizationApplySelectTypeAdapter(Context context, int data_type)
	{
		this.context = context;
		this.data_type = data_type;
	}

	@Override
	public int getCount()
	{
		// DATA_TYPE_EXPENSE, for example, yields a count of 3, so rows 0 to 2 are shown.
		if (data_type == TongRenOrganizationApplySelectTypeActivity.DATA_TYPE_VACATION)
		{
			return list_vacation.length;
		} else if (data_type == TongRenOrganizationApplySelectTypeActivity.DATA_TYPE_EXPENSE)
		{
			return list_expense.length;
		}
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		if (data_type == TongRenOrganizationApplySelectTypeActivity.DATA_TYPE_VACATION)
		{
			return list_vacation[position];
		} else if (data_type == TongRenOrganizationApplySelectTypeActivity.DATA_TYPE_EXPENSE)
		{
			return list_expense[position];
		}
		// This empty label is returned only for an unknown data_type, for which getCount reports 0
		// rows.
		return "";
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id because the labels never change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused and only its text is reset; a fresh row is inflated without a
		// parent view.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.tongren_organization_apply_select_type_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.org_apply_select_type_text_tv);
		tv.setText((String) getItem(position));
		return convertView;
	}

}
