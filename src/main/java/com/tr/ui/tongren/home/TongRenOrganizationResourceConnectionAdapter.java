/*
 * Backs one list with either the user's own connections (type 1) or an organization's connections
 * (any other type), chosen once by the constructor argument. Both lists exist, but count, item
 * lookup, emptiness and row binding read only the list the type selects, so data put into the
 * other list never appears. The set methods replace rows and the add methods append a page.
 * Callers call notifyDataSetChanged afterwards.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tr.R;
import com.tr.image.ImageLoader;
import com.tr.model.obj.Connections;
import com.tr.ui.tongren.model.organization.TongRenOrganizationConnectionModel;
import com.tr.ui.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 同人 组织 人脉资源
 */
 class TongRenOrganizationResourceConnectionAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * 组织人脉数据
	 */
	private List<TongRenOrganizationConnectionModel> orgDataList;
	
	/**
	 * 我的人脉数据
	 */
	private List<Connections> myDataList;
	
	/**
	 * 1 我的人脉 2 组织人脉
	 */
	private int type = 1;
	
	
	TongRenOrganizationResourceConnectionAdapter(Context context, int type) {

		this.context = context;
		
		this.type = type;
		
		orgDataList = new ArrayList<>();
		
		myDataList = new ArrayList<>();
	}
	
	/**
	 *
	 * 判断数据是否为空
	 */
	@Override
	public boolean isEmpty() {
		// Overridden so the caller can pick its empty background from the active list alone,
		// whatever the inactive list holds.
		return type == 1 ? (myDataList.size() == 0) : (orgDataList.size() == 0);
	}
	
	/**
	 *
	 * 设置组织人脉数据
	 * @param list
	 */
	public void setOrgDataList(List<TongRenOrganizationConnectionModel> list) {
		// Null is ignored, but an empty list does clear the rows, unlike the messages adapter.
		if (list == null) return;
		orgDataList.clear();
		orgDataList.addAll(list);
		
		
	}
	
	/**
	 *
	 * 添加分页
	 * @param list
	 */
	public void addOrgDataList(List<TongRenOrganizationConnectionModel> list) {
		if (list == null) return;
		orgDataList.addAll(list);
	}
	
	/**
	 *
	 * 设置我的人脉数据
	 * @param list
	 */
	public void setMyDataList(List<Connections> list) {
		if (list == null) return;
		myDataList.clear();
		myDataList.addAll(list);
	}
	
	/**
	 *
	 * 添加分页
	 * @param list
	 */
	public void addMyDataList(List<Connections> list) {
		if (list == null) return;
		myDataList.addAll(list);
		
		
	}
	
	@Override
	public int getCount() {
		// Type 1 reads myDataList; any other value, such as 2, reads orgDataList.
		return type == 1 ? myDataList.size() : orgDataList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return type == 1 ? myDataList.get(position) : orgDataList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.tongren_organization_resource_connection_item, null);
		}
		
		
		CircleImageView icon_iv = (CircleImageView) convertView.findViewById(R.id.org_res_connection_icon_civ);
		TextView name_tv = (TextView) convertView.findViewById(R.id.org_res_connection_name_tv);
		TextView dep_tv = (TextView) convertView.findViewById(R.id.org_res_connection_department_tv);
		TextView pos_tv = (TextView) convertView.findViewById(R.id.org_res_connection_position_tv);
		
		
		if (1 == type) {
			Connections model = (Connections) getItem(position);
			// The default avatar resource is passed along with the image address, so a row has an
			// avatar even without a picture.
			ImageLoader.load(icon_iv, model.getImage(), R.drawable.ic_default_avatar);
			name_tv.setText(model.getName());
			dep_tv.setText(model.getCompany());
			pos_tv.setText(model.getCareer());
			
			
		} else {
			TongRenOrganizationConnectionModel model = (TongRenOrganizationConnectionModel) getItem(position);
			ImageLoader.load(icon_iv, model.getPicPath(), R.drawable.ic_default_avatar);
			name_tv.setText(model.getPersonName());
			dep_tv.setText(model.getCompany());
			// Organization entries bind no career, so the position text is cleared rather than
			// left over from a recycled row.
			pos_tv.setText("");
		}
		return convertView;
	}
}
