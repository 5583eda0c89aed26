/*
 * Backs a member list that shows header rows between member rows, grouped by member type.
 * setDataList keeps the full list in cacheList and a display copy in dataList. filterListByKeyword
 * rebuilds dataList from cacheList. Both then append one header per type present and sort, so
 * headers and members land in type order. A row whose memberId is 0 is drawn as a header. Any
 * other row is drawn as a member row whose manager button reports its position to the registered
 * listener.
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

class CommunityMembersAdapter extends BaseAdapter {

	/**
	 * The caller's own member type. A member row gets a manager button only when this is lower
	 * than the row's type.
	 */
	private int selfMemberType = 0;
	
	/**
	 * Full member list as last passed to setDataList, with no header rows. Every filter starts
	 * from this list.
	 */
	private List<CommunityMember> cacheList;
	/**
	 * What the list shows: a filtered subset of cacheList plus added header rows, in sorted order.
	 * Positions passed to getItem and getView index into this list.
	 */
	private List<CommunityMember> dataList;
	private Context context;
	
	CommunityMembersAdapter(Context context, int selfMemberType){
		this.selfMemberType = selfMemberType;
		this.context = context;
		
		cacheList = new ArrayList<CommunityMember>();
		dataList = new ArrayList<CommunityMember>();
	}
	
	/**
	 * Returns cacheList rather than the display list, so callers get every member and no header
	 * rows, whatever filter is active.
	 */
	public List<CommunityMember> getDataList() {
		return cacheList;
	}

	private OnManagerBtnClickListener onManagerBtnClickListener;
	
	void setOnManagerBtnClickListener(OnManagerBtnClickListener onManagerBtnClickListener) {
		this.onManagerBtnClickListener = onManagerBtnClickListener;
	}

	/**
	 * Null or empty input returns at once and leaves the previous contents in place. Headers are
	 * added before sorting so the comparator can place each one ahead of its group.
	 */
	public void setDataList(List<CommunityMember> list, SortType defaultSortType) {
		
		if(list == null || list.size() == 0)
			return;
		
		cacheList.clear();
		cacheList.addAll(list);
		
		dataList.clear();
		dataList.addAll(list);
		addGroupTitle();
		
		sortBy(defaultSortType);
	}
	
	/**
	 * The match is a case-sensitive substring test on the name. An empty or null keyword restores
	 * the whole cacheList. dataList is cleared first, so headers are rebuilt on each call rather
	 * than piling up.
	 */
	void filterListByKeyword(String keyword, SortType defaultSortType){
		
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
		
		sortBy(defaultSortType);
	}
	
	/**
	 * Appends one header row, marked by memberId 0, for each of types 1, 2 and 4 found in
	 * dataList; type 3 gets none. Headers go at the end and depend on the later sort to move them
	 * into place. For example, members of types 1 and 4 yield two headers.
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
	 * Sorts dataList in place. Both comparators order by type first, then put the header first
	 * within a type, then order members by time, newest first.
	 */
	void sortBy(SortType sortType) {
		switch(sortType){
		case Join_Time:
			Collections.sort(dataList, join_Time_Cmparator);
			break;
		case Login_Time:
			Collections.sort(dataList, login_Time_Cmparator);
			break;
		}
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
		// A header is recognised only by memberId 0, which is how addGroupTitle marks it. The two
		// return values must match the count given by getViewTypeCount.
		CommunityMember item = (CommunityMember) getItem(position);
		if(item.getMemberId() == 0)
			return 0;
		else
			return 1;
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts, header and member, so ListView recycles each kind separately and a
		// convertView passed in always matches the row's type.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final CommunityMember item = (CommunityMember) getItem(position);
		
		if(getItemViewType(position) == 0){
			
			final GroupHolder holder;
			// A recycled view keeps its holder in the tag, so only new views are inflated and
			// looked up.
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
			
			final MemberHolder holder;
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
			
			// The row layout includes a check box that this list never uses, so it is hidden on
			// every bind.
			holder.check_box.setVisibility(View.GONE);
			
			
			ImageLoader.getInstance().displayImage(item.getImage(), holder.icon_iv, LoadImage.mDefaultHead);
			
			holder.name_tv.setText(item.getName());
			holder.company_tv.setText(item.getCompanyName());
			
			// Fixed 15dp left margin, centred vertically, because no room for a check box is
			// needed in this list.
			int px = Utils.dipToPx(context, 15);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.icon_iv.getLayoutParams();
			lp.setMargins(px, 0, 0, 0);
			lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			holder.icon_iv.setLayoutParams(lp);
			
			// Lower type numbers rank higher. For example, a caller of type 2 sees the button on a
			// type 4 row but not on a type 1 or type 2 row.
			boolean result = selfMemberType < item.getMemberType();
			
			if(result)
				holder.manager_tv.setVisibility(View.VISIBLE);
			else
				holder.manager_tv.setVisibility(View.GONE);
			
			// The listener is replaced on every bind, so a recycled row reports its current
			// position. That position counts header rows too.
			final int _position = position;
			holder.manager_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(onManagerBtnClickListener != null){
						onManagerBtnClickListener.onClick(_position);
					}
				}
			});
		}
		
		return convertView;
	}
	
	
	private class MemberHolder {
		CheckBox check_box;
		CircleImageView icon_iv;
		TextView name_tv;
		TextView company_tv;
		TextView manager_tv;
	}
	
	private class GroupHolder {
		TextView name_tv;
	}
	
	/**
	 * Login-time order: type ascending, then within a type the header first, then the most recent
	 * login first. Example: a type 4 header compared with a type 4 member returns -1, so the
	 * header comes first.
	 */
	private Comparator<CommunityMember> login_Time_Cmparator = new Comparator<CommunityMember>() {
		
		@Override
		public int compare(CommunityMember arg0, CommunityMember arg1) {
			// sort member type : 1->2->3->4...
			int result;
			if(arg0.getMemberType() > arg1.getMemberType()){
				result = 1;
			} else if(arg0.getMemberType() < arg1.getMemberType()){
				result = -1;
			} else if(arg0.getMemberId() == 0 || arg1.getMemberId() == 0){
				// group title item
				result = arg1.getMemberId() == 0 ? 1 : -1;
			} else {
				// sort login time desc
				result = -arg0.getLoginTime().compareTo(arg1.getLoginTime());
			}
			
			return result;
		}
	};
	
	/**
	 * Same ordering as the login comparator, but members within a type are ordered by join time,
	 * largest first. Equal join times compare as 0.
	 */
	private Comparator<CommunityMember> join_Time_Cmparator = new Comparator<CommunityMember>() {

		@Override
		public int compare(CommunityMember arg0, CommunityMember arg1) {
			// sort member type : 1->2->3->4...
			int result;
			if(arg0.getMemberType() > arg1.getMemberType()){
				result = 1;
			} else if(arg0.getMemberType() < arg1.getMemberType()){
				result = -1;
			} else if(arg0.getMemberId() == 0 || arg1.getMemberId() == 0){
				// group title item
				result = arg1.getMemberId() == 0 ? 1 : -1;
			} else {
				// sort join time desc
				result = arg0.getJoinTime() > arg1.getJoinTime() ? -1 : 
					(arg0.getJoinTime() < arg1.getJoinTime() ? 1 : 0);
			}
			
			return result;
		}
	};
	
	/**
	 * Selects which comparator sortBy applies.
	 */
	enum SortType {
		Login_Time, Join_Time
	}
	
	/**
	 * Receives the dataList position of the row whose manager button was tapped.
	 */
	interface OnManagerBtnClickListener{
		void onClick(int position);
	}
}
