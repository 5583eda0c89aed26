/*
 * Draws one row per member with avatar, name, department and position, plus an optional role
 * badge. The list is shared with the caller by reference and can be swapped through setList, after
 * which the caller calls notifyDataSetChanged, as the activity does.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.image.ImageLoader;
import com.tr.ui.tongren.model.organization.TongRenOrganizationMemberModel;
import com.tr.ui.widgets.CircleImageView;

import java.util.List;

/**
 * 同仁选择成员页适配器
 * 
 */
class TongRenOrganizationMemberSelectorAdapter extends BaseAdapter
{

	private Context context;
	private List<TongRenOrganizationMemberModel> list;
	private boolean showRole;

	TongRenOrganizationMemberSelectorAdapter(Context _context, boolean showRole,List<TongRenOrganizationMemberModel> list)
	{
		this.context = _context;
		this.showRole = showRole;
		this.list = list;
	}
	
	public void setList(List<TongRenOrganizationMemberModel> list)
	{
		this.list = list;
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows, so the list view asks getItem for no positions.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tongren_organization_member_selector_item, null);
		}

		CircleImageView icon_iv = (CircleImageView) convertView
				.findViewById(R.id.org_member_selector_icon_civ);
		TextView name_tv = (TextView) convertView.findViewById(R.id.org_member_selector_name_tv);
		TextView role_tv = (TextView) convertView.findViewById(R.id.org_member_selector_role_tv);
		TextView department_tv = (TextView) convertView
				.findViewById(R.id.org_member_selector_department_tv);
		TextView position_tv = (TextView) convertView
				.findViewById(R.id.org_member_selector_position_tv);

		TongRenOrganizationMemberModel userModel = (TongRenOrganizationMemberModel) getItem(position);

		ImageLoader.load(icon_iv, userModel.getLogo(), R.drawable.ic_default_avatar);

		name_tv.setText(userModel.getUserName());
		// getExtend must not be null, since both role strings are read even when the badge is
		// hidden.
		String adminRole = userModel.getExtend().getAdminRole();
		String createrRole = userModel.getExtend().getCreaterRole();
		// The admin role wins over the creator role. With adminRole empty and createrRole set, the
		// badge shows createrRole on projecttextorangebg. With adminRole set, it shows adminRole
		// on project_blue. With both empty, the badge is hidden.
		if(showRole)
		{
			if(TextUtils.isEmpty(adminRole))
			{
				if(TextUtils.isEmpty(createrRole))
				{
					role_tv.setVisibility(View.GONE);
				}
				else
				{
					role_tv.setVisibility(View.VISIBLE);
					role_tv.setText(createrRole);
					int color = App.getApp().getResources().getColor(R.color.projecttextorangebg);
					role_tv.setBackgroundColor(color);
				}
			}
			else
			{
				role_tv.setVisibility(View.VISIBLE);
				role_tv.setText(adminRole);
				int color = App.getApp().getResources().getColor(R.color.project_blue);
				role_tv.setBackgroundColor(color);
			}
		}
		else
		{
			role_tv.setVisibility(View.GONE);
		}

		// Every field is set on each bind, so a recycled row keeps no text from its earlier
		// member.
		department_tv.setText(userModel.getDepName());
		position_tv.setText(userModel.getRoleName());
		return convertView;
	}
}
