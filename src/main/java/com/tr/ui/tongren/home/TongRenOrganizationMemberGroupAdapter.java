/*
 * Shows a department tree as a flat list: expanding a row splices its children in right below it,
 * and folding removes the deeper rows that follow it, so dataList holds just the visible rows in
 * display order. Each model's tier sets the row's indent, and its unfolded flag sets the arrow
 * icon. A checkbox on each row picks a single department, and the adapter keeps the chosen id and
 * name for getDepId and getDepName.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.tongren.model.organization.TongRenOrganizationDepTreeModel;
import com.tr.ui.widgets.selectTime.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部成员组列表适配器
 * 
 */
class TongRenOrganizationMemberGroupAdapter extends BaseAdapter
{

	private Context context;
	private List<TongRenOrganizationDepTreeModel> dataList;
	private boolean showSelect;
	/**
	 * The checkbox view now drawn as checked, so that a new pick can reset it; getView drops it
	 * when a recycled row is bound to another department.
	 */
	private ImageView select_view;
	/**
	 * getView tests select_depName rather than this field, so a row whose id is 0 is not shown as
	 * checked before any pick.
	 */
	private long select_depId;
	private String select_depName;
	
	public long getDepId()
	{
		return select_depId;
	}
	
	public String getDepName()
	{
		return select_depName;
	}
	
	TongRenOrganizationMemberGroupAdapter(Context context,boolean showSelect)
	{
		this.context = context;
		this.dataList = new ArrayList<TongRenOrganizationDepTreeModel>();
		this.showSelect = showSelect;
	}
	
	/**
	 * A null list is ignored and the current rows stay. Otherwise the rows are replaced and reset,
	 * so any expanded state is lost.
	 */
	public void updateDataList(List<TongRenOrganizationDepTreeModel> dataList)
	{
		if(dataList != null)
		{
			this.dataList.clear();
			this.dataList.addAll(dataList);
			initDataList();
		}
	}
	
	/**
	 * Treats every given row as a top-level node that is tier 1, folded and unselected, which is
	 * the state the fold and unfold logic in getView starts from.
	 */
	private void initDataList()
	{
		int len = dataList.size();
		for (int i = 0; i < len; i++)
		{
			TongRenOrganizationDepTreeModel depModel = dataList.get(i);
			depModel.setSelected(false);
			depModel.setTier(1);
			depModel.setUnfolded(false);
		}
	}

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.tongren_organization_internal_member_group_item, null);
		}
		
		final ImageView arrow_iv = (ImageView) convertView.findViewById(R.id.org_internal_member_group_arrow_iv);
		TextView name_tv = (TextView) convertView.findViewById(R.id.org_internal_member_group_name_tv);
		ImageView select_iv = (ImageView) convertView.findViewById(R.id.org_internal_member_group_select_iv);
		
		TongRenOrganizationDepTreeModel model = (TongRenOrganizationDepTreeModel) getItem(position);
		
		arrow_iv.setVisibility(View.VISIBLE);
		arrow_iv.setImageResource(model.getUnfolded()?R.drawable.group_arrow_light:R.drawable.group_arrow_drak);
		
		// The indent grows 10 dp per tier: tier 1 gives 15 dp and a tier 2 child gives 25 dp. The
		// value is converted to pixels and then set as the arrow's left margin.
		int indent = model.getTier()*10+5;
		indent = Utils.dipToPx(context, indent);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) arrow_iv.getLayoutParams();
		params.setMargins(indent,0, 0, 0);
		arrow_iv.setLayoutParams(params);
		
		//是否显示可选择状态
		if(showSelect)
		{
			select_iv.setVisibility(View.VISIBLE);
		}
		else
		{
			select_iv.setVisibility(View.GONE);
		}
		
		// The check state is set on every bind because rows are recycled. A view that no longer
		// shows the picked department is unchecked and, if it was select_view, dropped so that a
		// later pick does not reset the wrong row.
		if(select_depName != null && model.getT().getId() == select_depId)
		{
			select_iv.setImageResource(R.drawable.tagcb_checked);
			select_view = select_iv;
		}
		else
		{
			select_iv.setImageResource(R.drawable.tagcb_normal);
			if(select_view == select_iv)
			{
				select_view = null;
			}
		}
		
		name_tv.setText(model.getT().getName());
		
		final int index = position;
		//item点击---展开 or 收缩下一层节点
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TongRenOrganizationDepTreeModel clickedModel = dataList.get(index);
				if(clickedModel.getHasChildren())
				{
					if(clickedModel.getUnfolded())
					{
						// Folding scans from the row just below and removes every following row
						// with a deeper tier, so all shown descendants go and are folded again.
						// i is stepped back after each removal because the later rows shift left.
						int tier = clickedModel.getTier();
						for (int i = index + 1; i < dataList.size(); i++)
						{
							if(dataList.get(i).getTier() > tier)
							{
								dataList.get(i).setUnfolded(false);
								dataList.remove(i);
								i--;
							}
							else
							{
								break;
							}
						}
					}
					else
					{
						// Children get the next tier before they are inserted, so they indent one
						// step deeper. For example, expanding a tier 1 node at index 2 with 3
						// children puts them at indices 3 to 5 with tier 2.
						List<TongRenOrganizationDepTreeModel> children = clickedModel.getChildren();
						int tier = clickedModel.getTier() + 1;
						int len = children.size();
						for (int i = 0; i < len; i++)
						{
							children.get(i).setTier(tier);
						}
						dataList.addAll(index + 1 , children);
					}
				}
				
				// The flag flips even for a node without children, which only changes its arrow.
				// notifyDataSetChanged redraws the list after rows were added or removed.
				clickedModel.setUnfolded(!clickedModel.getUnfolded());
				notifyDataSetChanged();
			}
		});
		
		//部门单选
		select_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Single choice: the previously checked view is reset before this one is checked.
				// Then the id and name of the row at index are stored for the getters.
				if(select_view != null)
				{
					select_view.setImageResource(R.drawable.tagcb_normal);
				}
				select_view = (ImageView) v;
				
				select_view.setImageResource(R.drawable.tagcb_checked);
				TongRenOrganizationDepTreeModel depModel = (TongRenOrganizationDepTreeModel) getItem(index);
				select_depId = depModel.getT().getId();
				select_depName = depModel.getT().getName();
			}
		});
		
		return convertView;
	}
}
