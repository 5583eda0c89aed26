/*
 * List adapter for batch member removal: it shows header rows and member rows grouped by type,
 * with a check box on each member the caller outranks. It keeps the full list in cacheList, the
 * filtered and sorted display in dataList, and the chosen members in selectList, which getView
 * reads to set each check box. selectOne and selectAll change the selection in response to the
 * activity's taps. setDataList clears the selection, while filtering leaves it unchanged.
 */
package com.tr.ui.communities.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.selectTime.Utils;
import com.utils.image.LoadImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class CommunityMembersBatchManagerAdapter extends BaseAdapter {

	/**
	 * Lower numbers rank higher. A row is selectable only when its type is greater than this
	 * value.
	 */
	private int selfMemberType = 0;
	
	private List<CommunityMember> cacheList;
	private List<CommunityMember> dataList;
	/**
	 * Members chosen for removal. It may hold members that a filter has since hidden.
	 */
	private List<CommunityMember> selectList;
	private Context context;
	
	private boolean selectBatch;
	
	public CommunityMembersBatchManagerAdapter(Context context, int selfMemberType){
		this.selfMemberType = selfMemberType;
		this.context = context;
		
		cacheList = new ArrayList<CommunityMember>();
		dataList = new ArrayList<CommunityMember>();
		selectList = new ArrayList<CommunityMember>();
		
		selectBatch = false;
	}
	
	/**
	 * Null or empty input returns early and keeps the old lists and selection. Otherwise the
	 * selection is dropped before the lists are replaced, then headers are added and everything is
	 * sorted.
	 */
	public void setDataList(List<CommunityMember> list) {
		
		if(list == null || list.size() == 0)
			return;
		
		selectList.clear();
		selectBatch = false;
		cacheList.clear();
		dataList.clear();
		
		cacheList.addAll(list);
		dataList.addAll(list);
		
		addGroupTitle();
		
		Collections.sort(dataList, memberCmparator);
	}
	
	/**
	 * Case-sensitive substring match on the name; an empty keyword restores every member. dataList
	 * is cleared first, so headers are rebuilt rather than duplicated.
	 */
	public void filterListByKeyword(String keyword){
		
		if(TextUtils.isEmpty(keyword)){
			// no keyword
			dataList.clear();
			dataList.addAll(cacheList);
		} else {
			// filter by keyword
			dataList.clear();
			CommunityMember item;
			int size = cacheList.size();
			for(int i = 0; i < size; i++){
				item = cacheList.get(i);
				if(item.getName().contains(keyword))
					dataList.add(item);
			}
		}
		
		addGroupTitle();
		
		Collections.sort(dataList, memberCmparator);
	}
	
	/**
	 * Adds one header, marked by memberId 0, for each of types 1, 2 and 4 that is present; type 3
	 * gets none. Headers are appended at the end and moved into place by the sort that follows.
	 */
	private void addGroupTitle(){
		// add Group Title to display
		boolean haveOwner = false, haveAdmin = false, haveMember = false;
		
		int size = dataList.size();
		for(int i = 0; i<size; i++){
			if(dataList.get(i).getMemberType() == 1)
				haveOwner = true;
			if(dataList.get(i).getMemberType() == 2)
				haveAdmin = true;
			if(dataList.get(i).getMemberType() == 4)
				haveMember = true;
		}
		if(haveOwner){
			CommunityMember ownerGroup = new CommunityMember();
			ownerGroup.setMemberId(0L);
			ownerGroup.setMemberType(1);
			ownerGroup.setName("群主");
			dataList.add(ownerGroup);
		}
		if(haveAdmin){
			CommunityMember adminGroup = new CommunityMember();
			adminGroup.setMemberId(0L);
			adminGroup.setMemberType(2);
			adminGroup.setName("管理员");
			dataList.add(adminGroup);
		}
		if(haveMember){
			CommunityMember memberGroup = new CommunityMember();
			memberGroup.setMemberId(0L);
			memberGroup.setMemberType(4);
			memberGroup.setName("成员");
			dataList.add(memberGroup);
		}
	}
	
	/**
	 * selected is the row's state before the tap: true removes the member and false adds it.
	 */
	public void selectOne(boolean selected, CommunityMember item){
		if(selected){
			selectList.remove(item);
		} else {
			selectList.add(item);
		}
	}
	
	/**
	 * Clears the selection, and when selecting adds only rows in the current dataList that the
	 * caller outranks and whose userId is not 0. Members hidden by a filter are not added.
	 * Example: a caller of type 2 selects the visible type 4 members only.
	 */
	public void selectAll(boolean selectBatch){
		this.selectBatch = selectBatch;
		
		selectList.clear();
		
		if(selectBatch){
			int size = dataList.size();
			for(int i = 0; i<size; i++){
				CommunityMember item = dataList.get(i);
				if(item.getMemberType() > selfMemberType && item.getUserId() != 0L)
					selectList.add(item);
			}
		}
	}
	
	public List<CommunityMember> getSelectList(){
		return selectList;
	}
	
	public void clearSelectList(){
		selectList.clear();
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

	/**
	 * 0:title item 1:content item
	 */
	@Override
	public int getItemViewType(int position) {
		// A header is recognised only by memberId 0, as set by addGroupTitle. The two values must
		// match getViewTypeCount.
		CommunityMember item = (CommunityMember) getItem(position);
		if(item.getMemberId() == 0)
			return 0;
		else
			return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		CommunityMember item = (CommunityMember) getItem(position);
		
		if(getItemViewType(position) == 0){
			
			GroupHolder holder;
			if(convertView == null){
				holder = new GroupHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.community_members_group_item, null);
				holder.name_tv = (TextView) convertView.findViewById(R.id.com_member_group_name_tv);
				convertView.setTag(holder);
			} else {
				holder = (GroupHolder) convertView.getTag();
			}
			
			holder.name_tv.setText(item.getName());
			
		} else {
			
			MemberHolder holder;
			if(convertView == null){
				holder = new MemberHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.community_members_item, null);
				holder.check_box = (CheckBox) convertView.findViewById(R.id.com_member_list_item_cb);
				holder.icon_iv = (CircleImageView) convertView.findViewById(R.id.com_member_list_item_icon_iv);
				holder.name_tv = (TextView) convertView.findViewById(R.id.com_member_list_item_name_tv);
				holder.company_tv = (TextView) convertView.findViewById(R.id.com_member_list_item_company_tv);
				holder.manager_tv = (TextView) convertView.findViewById(R.id.com_member_list_item_btn_tv);
				convertView.setTag(holder);
			} else {
				holder = (MemberHolder) convertView.getTag();
			}
			
			ImageLoader.getInstance().displayImage(item.getImage(), holder.icon_iv, LoadImage.mDefaultHead);
			
			holder.name_tv.setText(item.getName());
			holder.company_tv.setText(item.getCompanyName());
			
			// The manager button is not used in batch mode and is hidden on every bind.
			holder.manager_tv.setVisibility(View.GONE);
			
			boolean result = selfMemberType < item.getMemberType();
			
			// Both branches set the check box and icon margin on every bind, because a recycled
			// row keeps whatever the previous row set. The 50dp margin leaves room for the check
			// box; rows without a check box use 15dp.
			if(result){
				
				holder.check_box.setVisibility(View.VISIBLE);
				
				int px = Utils.dipToPx(context, 50);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon_iv.getLayoutParams();
				lp.setMargins(px, 0, 0, 0);
				lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				holder.icon_iv.setLayoutParams(lp);
				
				// The checkbox follows selectList.
				if(selectList.contains(item)){
					holder.check_box.setChecked(true);
				} else {
					holder.check_box.setChecked(false);
				}
				
			} else {
				
				holder.check_box.setVisibility(View.GONE);
				
				int px = Utils.dipToPx(context, 15);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon_iv.getLayoutParams();
				lp.setMargins(px, 0, 0, 0);
				lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				holder.icon_iv.setLayoutParams(lp);
			}
		}
		
		return convertView;
	}
	
	
	class MemberHolder {
		CheckBox check_box;
		CircleImageView icon_iv;
		TextView name_tv;
		TextView company_tv;
		TextView manager_tv;
	}
	
	class GroupHolder {
		TextView name_tv;
	}
	
	/**
	 * Type ascending. Within a type the header sorts first, and two members compare as equal, so
	 * the stable Collections.sort keeps their incoming order. Example: a type 4 header compared
	 * with a type 4 member gives 0 - 1 = -1.
	 */
	private Comparator<CommunityMember> memberCmparator = new Comparator<CommunityMember>() {
		
		@Override
		public int compare(CommunityMember arg0, CommunityMember arg1) {
			// sort member type : 1->2->3->4...
			int result;
			if(arg0.getMemberType() != arg1.getMemberType()){
				result = arg0.getMemberType() > arg1.getMemberType() ? 1 : -1;
			} else {
				// group title item goes first
				result = (arg0.getMemberId() == 0 ? 0 : 1) - (arg1.getMemberId() == 0 ? 0 : 1);
			}
			
			return result;
		}
	};
}
