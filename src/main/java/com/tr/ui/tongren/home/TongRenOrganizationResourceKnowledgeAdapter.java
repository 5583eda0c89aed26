/*
 * Backs a knowledge list with either the user's own knowledge (type 1, KnowledgeMini2) or an
 * organization's knowledge (any other type), selected once by the constructor argument. Count,
 * lookup, emptiness and binding read only the list of the active type. Each bound row gets a click
 * listener that opens the knowledge detail page, which casts the context to Activity. Two helpers
 * turn entry times into month.day hour:minute text: one from a date-time string, the other from
 * epoch milliseconds.
 */
package com.tr.ui.tongren.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.obj.Connections;
import com.tr.navigate.ENavigate;
import com.tr.ui.tongren.model.organization.TongRenOrganizationKnowledgeModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 同人 组织 知识资源
 */
 class TongRenOrganizationResourceKnowledgeAdapter extends BaseAdapter {
	
	
	private Context context;
	
	/**
	 * 1 selects myDataList; any other value selects orgDataList.
	 */
	private int type;
	
	/**
	 * 组织知识集合
	 */
	private List<TongRenOrganizationKnowledgeModel> orgDataList;
	
	/**
	 * 我的知识集合
	 */
	private List<KnowledgeMini2> myDataList;
	

	
	TongRenOrganizationResourceKnowledgeAdapter(Context context, int type) {
		
		this.context = context;
		
		this.type = type;
		
		myDataList = new ArrayList<>();
		
		orgDataList = new ArrayList<>();
	}
	
	/**
	 *
	 * 判断数据是否为空
	 */
	@Override
	public boolean isEmpty() {
		return type == 1 ? (myDataList.size() == 0) : (orgDataList.size() == 0);
	}
	
	/**
	 *
	 * 设置组织知识数据
	 * @param list
	 */
	public void setOrgDataList(List<TongRenOrganizationKnowledgeModel> list) {
		// Null is ignored, while an empty list clears the rows.
		if (list == null) return;
		orgDataList.clear();
		orgDataList.addAll(list);
	}
	
	/**
	 *
	 * 添加分页
	 * @param list
	 */
	public void addOrgDataList(List<TongRenOrganizationKnowledgeModel> list) {
		if (list == null) return;
		orgDataList.addAll(list);
	}
	
	
	/**
	 *
	 * 设置我的知识数据
	 * @param list
	 */
	public void setMyDataList(List<KnowledgeMini2> list) {
		if (list == null) return;
		myDataList.clear();
		myDataList.addAll(list);
	}
	
	/**
	 *
	 * 添加分页
	 * @param list
	 */
	public void addMyDataList(List<KnowledgeMini2> list) {
		if (list == null) return;
		myDataList.addAll(list);
	}
	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.tongren_organization_resource_knowledge_item, null);
		}
		
		TextView content_tv = (TextView) convertView.findViewById(R.id.org_res_knowledge_item_content_tv);
		TextView name_tv = (TextView) convertView.findViewById(R.id.org_res_knowledge_item_name_tv);
		TextView time_tv = (TextView) convertView.findViewById(R.id.org_res_knowledge_item_time_tv);
		
		
		if (type == 1) {
			final KnowledgeMini2 item = (KnowledgeMini2) getItem(position);
			
			content_tv.setText(item.getTitle());
			
			Connections cc = item.connections;
			// Without connections the name view is cleared, so a recycled row does not keep its
			// earlier text.
			if (cc != null) {
				name_tv.setText(cc.getName());
			} else {
				name_tv.setText("");
			}
			
			// modifytime is text parsed by getTimeFormat, and text that cannot be parsed shows as
			// empty.
			time_tv.setText(getTimeFormat(item.modifytime));
			
			
			// Only type 1 rows reset the time view's margins to zero. The cast requires the view's
			// layout params to be RelativeLayout params.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) time_tv.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			time_tv.setLayoutParams(lp);
			
			// The listener is replaced on every bind, so a recycled row always opens the item it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The context passed to the constructor must be an Activity, or this cast
					// throws on click.
					ENavigate.startKnowledgeOfDetailActivity((Activity) context, item.id, item.type, false);
				}
			});
			
		} else {
			
			final TongRenOrganizationKnowledgeModel item = (TongRenOrganizationKnowledgeModel) getItem(position);
			
			content_tv.setText(item.getTitle());
			
			name_tv.setText(item.getReleaseName());
			
			time_tv.setText(getFormatTime(item.getCreateTime()));
			
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Organization items always open with knowledge type 1, while type 1 rows pass
					// their own item.type.
					ENavigate.startKnowledgeOfDetailActivity((Activity) context, item.getKnowledgeId(), 1, false);
				}
			});
		}
		
		return convertView;
	}
	
	
	
	/**
	 *
	 * 	时间格式化
	 * @param time
	 * @return
	 */
	public String getFormatTime(long time) {//格式化时间
		
		// A new formatter is built per call with the default locale and time zone, and year and
		// seconds are dropped.
		DateFormat formatter = new SimpleDateFormat("MM.dd HH:mm");
		
		Calendar calendar = Calendar.getInstance();
		
		calendar.setTimeInMillis(time);
		
		return formatter.format(calendar.getTime());
	}

	/**
	 *
	 * 时间字符串格式化
	 *
	 */
	public String getTimeFormat(String time) {
		// Stays "" and is returned as-is when parsing fails.
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat("MM.dd HH:mm");
		try {
			// Expects text starting in "yyyy-MM-dd HH:mm:ss" form. Trailing text after a match is
			// ignored by parse, while any other layout throws ParseException.
			Date date = sdf.parse(time);
			result = sdf2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
}
