/*
 * Screen for removing several community members at once. It reads the community id and the
 * caller's member type from the intent, loads the member list into a batch adapter, and lets the
 * user tick rows, select all, or filter by name. Removal asks for confirmation, sends the selected
 * user ids, and on success clears select-all and reloads the list. Both server replies arrive
 * through bindData, told apart by tag, and each dismisses the loading dialog shown before its
 * request.
 */
package com.tr.ui.communities.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.communities.model.CommunityMemberList;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.MessageDialog;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityMembersBatchManagerActivity extends JBaseActivity implements IBindData, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private long communityId;
	private int selfMemberType;
	
	private EditText com_member_search_et;
	private ListView com_member_list_lv;
	private CommunityMembersBatchManagerAdapter adapter;

	private RelativeLayout com_member_bottom_rl;
	private CheckBox com_member_all_cb;
	private TextView com_member_remove_tv;
	
	
	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(), "成员批量管理", false, null, true, true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before initSomething, which passes selfMemberType to the adapter.
		getBundle();
		
		setContentView(R.layout.community_members_layout);
		
		initView();
		initSomething();
		
		getMemberList();
	}
	
	private void getBundle(){
		
		// Both values default to 0 when the intent lacks them.
		communityId = getIntent().getLongExtra("communityId", 0);
		selfMemberType = getIntent().getIntExtra("selfMemberType", 0);
	}
	
	private void initView(){
		
		com_member_search_et = (EditText) findViewById(R.id.com_member_search_et);
		com_member_list_lv = (ListView) findViewById(R.id.com_member_list_lv);
		
		com_member_bottom_rl = (RelativeLayout) findViewById(R.id.com_member_bottom_rl);
		com_member_all_cb = (CheckBox) findViewById(R.id.com_member_all_cb);
		com_member_remove_tv = (TextView) findViewById(R.id.com_member_remove_tv);
		
		// The bottom bar holding select-all and remove is made visible here and wired to this
		// activity.
		com_member_bottom_rl.setVisibility(View.VISIBLE);
		com_member_all_cb.setOnCheckedChangeListener(this);
		com_member_remove_tv.setOnClickListener(this);
	}
	
	private void initSomething(){
		
		adapter = new CommunityMembersBatchManagerAdapter(this, selfMemberType);
		com_member_list_lv.setAdapter(adapter);
		com_member_list_lv.setOnItemClickListener(onItemClickListener);
		
		com_member_search_et.addTextChangedListener(onSearchTextWatcher);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.com_member_remove_tv:
			confirmRemove();
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Selects or clears every eligible visible row, then redraws so each check box reads its
		// state from the selection.
		if(isChecked){
			adapter.selectAll(true);
			adapter.notifyDataSetChanged();
		} else {
			adapter.selectAll(false);
			adapter.notifyDataSetChanged();
		}
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			CommunityMember item = (CommunityMember) adapter.getItem(position);
			
			// Header rows (memberId 0) are skipped, as are members whose rank is at or above the
			// caller's. The box's state before the tap is passed to selectOne as "was selected": a
			// checked member is removed from the selection and unchecked, and an unchecked one is
			// added and checked.
			if(item.getMemberId() > 0){
				if(selfMemberType < item.getMemberType()){
					CheckBox check_box = (CheckBox) view.findViewById(R.id.com_member_list_item_cb);
					if(check_box.isChecked()){
						adapter.selectOne(true, item);
						check_box.setChecked(false);
					}else{
						adapter.selectOne(false, item);
						check_box.setChecked(true);
					}
				}
			}
		}
	};
	
	private void confirmRemove(){
		// One selected member gets the singular prompt; two or more get the plural one.
		int size = adapter.getSelectList().size();
		
		if(size == 0){
			ToastUtil.showToast(CommunityMembersBatchManagerActivity.this, "请选择要移除的成员");
		} else {
			String tip = "";
			if(size == 1)
				tip = "确定移除该成员吗？";
			else
				tip = "确定移除这些成员吗？";
			
			final MessageDialog messageDialog = new MessageDialog(this);
			messageDialog.setContent(tip);
			messageDialog.setFinishStr("确定");
			messageDialog.show();
			messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
				
				@Override
				public void onFinish(String content) {
					// The dialog passes back its finish text, so a match with the string set by
					// setFinishStr confirms the removal.
					if(content.equals("确定")){
						doRemoveMember();
						messageDialog.cancel();
					}
				}
				
				@Override
				public void onCancel(String content) {
					messageDialog.cancel();
				}
			});
		}
	}
	
	private void doRemoveMember(){
		
		showLoadingDialog();
		
		// Sends the userId, not the memberId, of each selected member. The reply arrives in
		// bindData under the removal tag.
		List<Long> ids = new ArrayList<Long>();
		List<CommunityMember> members =  adapter.getSelectList();
		
		int size = members.size();
		for(int i = 0; i < size; i++){
			ids.add(members.get(i).getUserId());
		}
		
		CommunityReqUtil.doRemoveCommunityMember(this, ids, communityId, this, null);
	}
	
	private void getMemberList(){
		
		showLoadingDialog();
		
		CommunityReqUtil.doGetCommunityMemberList(this, this, communityId, null);
	}
	
	@Override
	public void bindData(int tag, Object object) {
		
		// Dismissed first for every tag, because each request showed the dialog.
		dismissLoadingDialog();
		
		switch (tag) {
		// member list loaded
		case 6340:
			
			// A null result leaves the current list as it is.
			if(object != null){
				CommunityMemberList list = (CommunityMemberList) object;
				adapter.setDataList(list.getMemberList());
				adapter.notifyDataSetChanged();
			}
			break;
		// members removed
		case 6347:
			
			if(object != null){
				boolean result = (Boolean) object;
				// setChecked(false) fires onCheckedChanged only if the box was checked, which
				// clears the selection. The reload's setDataList also resets it when the new list
				// is not empty.
				if(result){
					// The removed members were the selection, so select-all goes off with it.
					com_member_all_cb.setChecked(false);
					// remove success, reload the member list
					getMemberList();
					
					ToastUtil.showToast(CommunityMembersBatchManagerActivity.this, "删除成功");
				}else{
					ToastUtil.showToast(CommunityMembersBatchManagerActivity.this, "删除失败");
				}
			} else {
				ToastUtil.showToast(CommunityMembersBatchManagerActivity.this, "删除失败");
			}
			break;
		}
	}
	
	private TextWatcher onSearchTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Filters on every edit. The selection is left untouched, so members picked before
			// filtering stay selected even while hidden.
			String keyword = s.toString();
			
			adapter.filterListByKeyword(keyword);
			adapter.notifyDataSetChanged();
		}
	};
}
