/*
 * Hosts the FrgContacts fragment under a centred custom title bar, and the organId intent extra
 * selects the mode. With organId 0 the search and add icons open other screens. With any other
 * organId those icons are hidden and a batch-manage toggle appears. That toggle shows a bottom bar
 * holding a horizontal strip of selected members and a confirm button. The activity and the
 * fragment share the memberIds list through setIsAddPersonGroup, and confirm hands the work to the
 * fragment's addPersonGroup.
 */
package com.tr.ui.home;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.frg.FrgContacts;
import com.tr.ui.organization2.adapter.SelectedMemberAdapter;
import com.tr.ui.organization2.bean.ContactsResponse;
import com.tr.ui.search.ActivitySearchForConnectionsAndContacts;

import java.util.ArrayList;

public class AddressBookActivity extends JBaseFragmentActivity implements View.OnClickListener{
	private ImageView search;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.rl_bottom)
	RelativeLayout rlBottom;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;
	@BindView(R.id.addPerson_group)
	LinearLayout addPersonGroup;
	@BindView(R.id.tv_hint)
	TextView tvHint;
	private ImageView addView ;
	private FrgContacts frgContacts;
	private long organId = 0;//用这个字段作为是否能显示头部栏,ID为0时,为整个ACTIVITY的调用状态
	private SelectedMemberAdapter adapter;
	/**
	 * Created only when organId is non-zero, together with adapter, and passed to the fragment so
	 * both sides see the same selection.
	 */
	ArrayList<ContactsResponse.Member> memberIds;//已选ID
	boolean isShowAddGroupMenu = false;//是否显示添加群组的底部布局
	private TextView tvMoreComments;

	@Override
	public void initJabActionBar() {
		ActionBar mActionBar = jabGetActionBar();
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(true);
		View mCustomView = getLayoutInflater().inflate(
				R.layout.contacts_list_actionbar, null);
		mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT));
		ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
		// Clears only the horizontal gravity bits and adds centre, keeping any vertical gravity;
		// the view is set again so the changed params take effect.
		mP.gravity = mP.gravity & ~Gravity.HORIZONTAL_GRAVITY_MASK
				| Gravity.CENTER_HORIZONTAL;
		mActionBar.setCustomView(mCustomView, mP);

		mActionBar.setTitle(" ");
		((TextView) mCustomView.findViewById(R.id.tv_title)).setText("通讯录");

		search = (ImageView) mCustomView.findViewById(R.id.iv_search_contacts);
		addView = (ImageView) mCustomView.findViewById(R.id.add_new);
		tvMoreComments = (TextView) mCustomView.findViewById(R.id.tv_more_comments);
		search.setOnClickListener(this);
		addView.setOnClickListener(this);
		tvMoreComments.setOnClickListener(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joint_resource_main);
		ButterKnife.bind(this);
		organId = getIntent().getLongExtra("organId",0);
		// search, addView and tvMoreComments are assigned in initJabActionBar, so that method must
		// have run before this point.
		if(organId != 0){
			search.setVisibility(View.GONE);//隐藏搜索图标
		    addView.setVisibility(View.GONE);//隐藏添加图标
			tvMoreComments.setVisibility(View.VISIBLE);//显示批量管理
			memberIds = new ArrayList<>();
			adapter = new SelectedMemberAdapter();
			adapter.setItemClickListener(new SelectedMemberAdapter.ItemClickListener() {
				@Override
				public void itemClick(ContactsResponse.Member memberIds) {
					adapter.removeItem(memberIds);
					updateView();
					AddressBookActivity.this.memberIds.remove(memberIds);
					frgContacts.setIsAddPersonGroup(true,AddressBookActivity.this.memberIds);
				}
			});
			recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
			recyclerView.setAdapter(adapter);
			tvConfirm.setOnClickListener(this);
		}
		initVars();
	}
	private void updateView()
	{
		if(adapter.getItemCount() == 0){
			tvHint.setVisibility(View.VISIBLE);
		}else{
			tvHint.setVisibility(View.GONE);
		}
	}
	/**
	 * Keeps the strip in step with a selection change, adding on true and removing on false; it
	 * needs adapter, which exists only when organId is non-zero.
	 */
	public void select(boolean isAdd,ContactsResponse.Member friend) {
		if (isAdd){
			adapter.addItem(friend);
		}else {
			adapter.removeItem(friend);
		}
		updateView();
	}
	public void initVars() {
		// Reuses a fragment already in the container, for example one restored by the fragment
		// manager after recreation, so a second copy is not added.
		frgContacts = (FrgContacts) getSupportFragmentManager().findFragmentById(R.id.fragment_jointresource);
		if (frgContacts != null) {
			return;
		}
		frgContacts = new FrgContacts();
		Bundle bundle = new Bundle();
		// Passed on under "OrganId", spelled differently from the intent key "organId".
		bundle.putLong("OrganId", organId);
		frgContacts.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_jointresource, frgContacts).commit();
	}
	//不拦截点击事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Finishes on the home button but still returns the superclass result instead of
			// consuming the event.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_search_contacts:// 搜索
				Intent intent = new Intent(this,ActivitySearchForConnectionsAndContacts.class);
				intent.putExtra("type",3);
				startActivity(intent);
				break;
			case R.id.add_new:// 添加
				ENavigate.startMeetingInviteFriendsActivity(this);
				break;
			case R.id.tv_more_comments:// 显示批量管理
				// Each tap flips the mode: when on it shows the bottom bar and the "取消" label, and
				// when off it restores "批量管理". In both cases the fragment receives the same
				// memberIds list.
				isShowAddGroupMenu = !isShowAddGroupMenu;
				if(isShowAddGroupMenu){
					tvMoreComments.setText("取消");
					addPersonGroup.setVisibility(View.VISIBLE);//显示
					frgContacts.setIsAddPersonGroup(true,memberIds);
				}else{
					tvMoreComments.setText("批量管理");
					addPersonGroup.setVisibility(View.GONE);
					frgContacts.setIsAddPersonGroup(false,memberIds);
				}
				break;
			case R.id.tv_confirm:
				// Hands the confirmed selection to the fragment.
				frgContacts.addPersonGroup();
		}
	}

}
