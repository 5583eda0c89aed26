/*
 * Lists supply and demand entries, each with a type icon, a title and an edit icon. The
 * constructor used fixes the mode. One supplies a shared click handler for the edit icon, and the
 * other can hide the icon. Data is copied in through setDataList before the list is shown.
 */
package com.tr.ui.adapter.demand;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.demand.DemandBean;

import java.util.ArrayList;
import java.util.List;

public class DemandAdapter extends BaseAdapter{

	private Context context;
	private List<DemandBean> dataList;
	private View.OnClickListener onclick;
	/**
	 * isHide stays false with the first constructor, and onclick stays null with the second.
	 */
	private boolean isHide;
	
	public DemandAdapter(Context context,View.OnClickListener onclick){
		this.context = context;
		dataList  = new ArrayList<DemandBean>();
		this.onclick = onclick;
	}
	
	public DemandAdapter(Context context,boolean isHide){
		this.context = context;
		dataList  = new ArrayList<DemandBean>();
		this.isHide = isHide;
	}
	/**
	 * 设置数据源,在getView之前调用
	 * @param list
	 */
	public void setDataList(List<DemandBean> list){
		// A null list is ignored and the current entries are kept.
		if(list != null){
			dataList.clear();
			dataList.addAll(list);
		}
	}
	
	/**
	 * 得到当前的展示的数据
	 * @return
	 */
	public List<DemandBean> getDataList(){
		return dataList;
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
		DemandBean item = (DemandBean) getItem(position);
		ViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.add_demand_item, null);
			holder = new ViewHolder();
			holder.icon_iv = (ImageView) convertView.findViewById(R.id.demand_type_iv);
			holder.name_tv = (TextView) convertView.findViewById(R.id.demand_name_two_tv);
			holder.ed_iv = (ImageView) convertView.findViewById(R.id.demand_ed_iv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// When the icon is shown, the row's item is stored in its tag so that the single shared
		// click handler can tell which entry was tapped.
		if(isHide){
			holder.ed_iv.setVisibility(View.GONE);
		}else{
			holder.ed_iv.setTag(item);
			holder.ed_iv.setOnClickListener(onclick);
		}
		// An empty title clears any text left over from a recycled row.
		if(item != null){//0供应 1需求
			// Flag "0" shows the provider icon and "1" shows the demand flag.
			if(!TextUtils.isEmpty(item.getSup_Dem())){
				if("0".equals(item.getSup_Dem())){
					holder.icon_iv.setImageResource(R.drawable.provider_icon);
				}else if("1".equals(item.getSup_Dem())){
					holder.icon_iv.setImageResource(R.drawable.demand_flag);
				}
			}
			if(!TextUtils.isEmpty(item.getDemandTitle())){
				holder.name_tv.setText(item.getDemandTitle());
			}else{
				holder.name_tv.setText("");
			}
		}
		
		return convertView;
	}
	
	class ViewHolder{
		/**   * 供应需求类型   */
		ImageView icon_iv;  /**   * 所属标题   */
		TextView name_tv;   /**   * 编辑按钮   */
		ImageView ed_iv;
	}

}
