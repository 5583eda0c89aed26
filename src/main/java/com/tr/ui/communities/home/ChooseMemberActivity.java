/*
 * Lets the user pick members of a community from a list passed in under the member extra, and
 * returns the picked ones under the same key. Two adapters share the selectedMember list:
 * MemberAdapter shows all or search-filtered members and reports toggles, and
 * SelectedMemberAdapter shows the current picks in a horizontal strip. The search box, the
 * select-all box and the confirm menu item all read or update that list, and the confirm title
 * shows the picked count over list.getTotal().
 */
package com.tr.ui.communities.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.adapter.MemberAdapter;
import com.tr.ui.communities.adapter.SelectedMemberAdapter;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.communities.model.CommunityMemberList;
import com.tr.ui.home.utils.HomeCommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseMemberActivity extends JBaseActivity {
	@BindView(R.id.selected_recyclerView)
	RecyclerView selectedRecyclerView;
	@BindView(R.id.edit_search)
	EditText editSearch;
	@BindView(R.id.member_recyclerView)
	EasyRecyclerView memberRecyclerView;
	@BindView(R.id.all_check)
	CheckBox all_check;
	private MemberAdapter memberAdapter;
	private SelectedMemberAdapter selectedMemberAdapter;
	private CommunityMemberList list;
	private List<CommunityMember> allMembers;
	private List<CommunityMember> selectedMember;
	private List<CommunityMember> searchMember;
	private MenuItem confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_member);
		unbinder = ButterKnife.bind(this);
		// readParams must run before initView, which builds the member adapter from list.
		readParams();
		initView();
	}

	/**
	 * 获取传递的参数
	 */
	private void readParams() {
		Intent intent = getIntent();
		list = (CommunityMemberList) intent.getSerializableExtra("member");
		// The full member list is kept so that clearing the search box can restore it.
		allMembers = list.getMemberList();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// Checking replaces the picked list with memberAdapter.getAllData() and hands that to the
		// strip; unchecking empties it. The listener uses memberAdapter and selectedMember, which
		// are assigned further down in this method.
		all_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				memberAdapter.setSelectedAll(isChecked);
				if (isChecked) {
					selectedMember.clear();
					selectedMember = memberAdapter.getAllData();
					selectedMemberAdapter.setMembers(selectedMember);
				} else {
					selectedMember.clear();
					selectedMemberAdapter.setMembers(selectedMember);
				}
				selectedMemberAdapter.notifyDataSetChanged();
				confirm.setTitle("确定(" + selectedMember.size() + "/" + list.getTotal() + ")");
			}
		});
		// 成员列表
		memberAdapter = new MemberAdapter(this, list.getMemberList());
		memberAdapter.setSelectedListener(new MemberAdapter.ClickListener() {

			@Override
			public void click(CommunityMember data) {
				// The member's selected flag decides whether it is added to or removed from the
				// picked list; the strip and the confirm title are then refreshed.
				if (data.getSelected()) {
					selectedMember.add(data);
				} else {
					selectedMember.remove(data);
				}
				selectedMemberAdapter.notifyDataSetChanged();
				confirm.setTitle("确定(" + selectedMember.size() + "/" + list.getTotal() + ")");
			}
		});
		// The picked list starts empty, and this same object is given to selectedMemberAdapter
		// below, so adds and removes from the click callback appear in the strip after
		// notifyDataSetChanged.
		selectedMember = new ArrayList<>();
		searchMember = new ArrayList<>();
		memberRecyclerView.setAdapter(memberAdapter);
		memberRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		// 选中成员列表
		selectedMemberAdapter = new SelectedMemberAdapter();
		selectedMemberAdapter.setMembers(selectedMember);
		selectedRecyclerView.setAdapter(selectedMemberAdapter);
		selectedRecyclerView.setLayoutManager(
				new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

		editSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty query restores every member; otherwise members whose name contains the
				// typed text, case-sensitively, are collected into searchMember and shown. Picks
				// survive a search because selectedMember is not touched here.
				if (s.length() == 0) {
					memberAdapter.clear();
					memberAdapter.setData(allMembers);
				} else {
					searchMember.clear();
					for (CommunityMember member : allMembers) {
						if (member.getName().contains(s)) {
							searchMember.add(member);
						}
					}
					memberAdapter.clear();
					memberAdapter.setData(searchMember);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "社群成员", true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_community_member, menu);
		// Kept so the selection callbacks can rewrite its title with the current count.
		confirm = menu.findItem(R.id.confirm);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.confirm:
				done();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 操作完成
	 */
	private void done(){
		Intent intent = new Intent();
		// The picked list is returned as a Serializable extra under member, the same key used to
		// receive the full list.
		intent.putExtra("member",(Serializable) selectedMember);
		setResult(RESULT_OK,intent);
		finish();
	}

}
