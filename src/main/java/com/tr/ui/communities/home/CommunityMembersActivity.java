/*
 * Shows a community's member list and lets the user search, re-sort, invite contacts, open a
 * member's details, remove or report-and-remove a member, or open batch management. onCreate reads
 * the community id and role masks from the intent, builds the adapter and two bottom menus, then
 * requests the member list. Every server reply comes back through bindData, keyed by an integer
 * tag. A non-null list reply refills the adapter, recomputes canManager and rebuilds the title
 * popup, so menu items follow the latest roles. Returning from the detail or batch screens, or a
 * successful removal or transfer, requests the list again.
 */
package com.tr.ui.communities.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTContactMini;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.communities.model.CommunityMemberList;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.view.CustomBottomMenu;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群成员
 */
public class CommunityMembersActivity extends JBaseActivity implements
		IBindData, View.OnClickListener {
	/**
	 * The three request codes are consecutive (2005, 2006, 2007), so onActivityResult can tell the
	 * invite picker, the detail screen and the batch screen apart.
	 */
	public static final int REQUEST_CODE_INVITE = 2005;
	public static final int REQUEST_CODE_DETAILS = REQUEST_CODE_INVITE + 1;
	public static final int REQUEST_CODE_MANAGER = REQUEST_CODE_INVITE + 2;
	// 列表
	private ListView com_member_list_lv;
	/**
	 * Holds the member data. Loading, search filtering and sorting all go through it, and each
	 * change is followed by notifyDataSetChanged.
	 */
	private CommunityMembersAdapter adapter;
	// 顶部搜索栏
	private EditText com_member_search_et;
	// 顶部导航栏覆盖线
	private TextView view_line;
	// 标题菜单
	private TitlePopup titlePopup;
	// 底部排序菜单
	private CustomBottomMenu sortMenu;
	// 底部成员管理菜单
	private CustomBottomMenu managerMenu;
	// 当前列表排序方式
	private CommunityMembersAdapter.SortType currentSortType;

	/**
	 * Read once from the intent and sent with every request and to each screen started from here.
	 * It is 0 when the extra is absent.
	 */
	private long communityId;
	/**
	 * Role mask of the current user. It is tested with & against inviteUserType, compared with
	 * each member's type in checkMemberCount, and set to 4 after a successful transfer reply.
	 */
	private int selfMemberType;

	// 是否可以邀请
	private boolean canInvite;
	// 是否可以批量管理
	private boolean canManager;
	// 当前操作的成员
	private CommunityMember tempMemberItem;
	// 以下三种为权限标识 与成员类型做位运算
	private int inviteUserType;
	/**
	 * deleteFileType and addFileType are not read here. They are only forwarded to the member
	 * detail screen.
	 */
	private int deleteFileType;
	private int addFileType;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(),
				"\u793e\u7fa4\u6210\u5458", false, null, true, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_members_layout);

		// Order matters: the extras must be read before setCanInvite tests them, and initSomething
		// needs the views from initView before the list request whose reply fills the adapter.
		getBundle();
		setCanInvite();
		initView();
		initSomething();
		getMemberList();
	}

	private void getBundle() {
		communityId = getIntent().getLongExtra("communityId", 0);
		selfMemberType = getIntent().getIntExtra("selfMemberType", 0);
		// Missing extras become 0. With inviteUserType 0 the & in setCanInvite always yields 0, so
		// inviting stays off.
		inviteUserType = getIntent().getIntExtra("inviteUserType", 0);
		deleteFileType = getIntent().getIntExtra("deleteFileType", 0);
		addFileType = getIntent().getIntExtra("addFileType", 0);
	}

	/**
	 * Inviting is allowed when the two masks share any bit. Self 2 with mask 3 gives 2 & 3 = 2, so
	 * true; self 4 with mask 3 gives 0, so false. It is called again after a transfer changes
	 * selfMemberType.
	 */
	private void setCanInvite() {
		// 满足邀请userType的角色都有权限邀请其他人加入社群
		canInvite = (selfMemberType & inviteUserType) > 0;
	}

	/**
	 * 初始化
	 */
	private void initView() {
		view_line = (TextView) findViewById(R.id.text_transparent_line);
		com_member_search_et = (EditText) findViewById(R.id.com_member_search_et);
		com_member_list_lv = (ListView) findViewById(R.id.com_member_list_lv);

		// 隐藏底部
		RelativeLayout com_member_bottom_rl = (RelativeLayout) findViewById(R.id.com_member_bottom_rl);
		com_member_bottom_rl.setVisibility(View.GONE);
	}

	private void initSomething() {
		// Login time is the starting order. The same currentSortType is passed on each data load
		// and search, so refreshed or filtered lists keep the chosen order.
		currentSortType = CommunityMembersAdapter.SortType.Login_Time;
		adapter = new CommunityMembersAdapter(this, selfMemberType);
		adapter.setOnManagerBtnClickListener(onManagerBtnClickListener);
		com_member_list_lv.setAdapter(adapter);
		com_member_list_lv.setOnItemClickListener(onItemClickListener);

		// Both bottom menus anchor to view_line, the same view the title popup is shown under.
		sortMenu = new CustomBottomMenu(this, onSortMenuClickListener,
				R.layout.community_members_sort_menu,
				R.id.com_member_sort_bottom_menu, view_line);
		managerMenu = new CustomBottomMenu(this, onManagerMenuClickListener,
				R.layout.community_members_manager_menu,
				R.id.com_member_manager_bottom_menu, view_line);

		com_member_search_et.addTextChangedListener(onSearchTextWatcher);
	}

	/**
	 * 初始化 标题菜单
	 */
	private void initPopWindow() {
		// The popup is created once and reused. On later calls cleanAction empties it, so
		// rebuilding after every list reload does not add duplicate items.
		if (titlePopup == null) {
			titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titlePopup.setItemOnClickListener(onTitleItemClick);
		} else {
			titlePopup.cleanAction();
		}

		// Items are dispatched by title, not position, so the titles added here must equal the
		// strings compared in onTitleItemClick.
		if (canInvite) {
			// 添加邀请菜单选项
			titlePopup.addAction(new ActionItem(this, "\u9080\u8bf7"));
		}
		// 排序功能对所有角色开放
		titlePopup.addAction(new ActionItem(this, "\u6392\u5e8f"));

		// 只有成员类型为 1 或 2 的角色才有批量管理的权限
		if (selfMemberType == 1
				|| selfMemberType == 2) {
			// Batch management needs both a role of 1 or 2 and canManager. checkMemberCount sets
			// canManager just before this runs on each list reply.
			if (canManager) {
				titlePopup.addAction(new ActionItem(this, "\u6279\u91cf\u7ba1\u7406"));
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_more, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// titlePopup stays null until the first non-null list reply, so the more button does
		// nothing before the members have loaded.
		if (item.getItemId() == R.id.more && titlePopup != null) {
			titlePopup.show(view_line);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Removal runs only when the dialog reports the same text that was set as its finish string.
	 * The dialog is closed on both confirm and cancel.
	 */
	private void confirmRemove() {
		final MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.setContent("\u786e\u5b9a\u79fb\u9664\u8be5\u6210\u5458\u5417\uff1f");
		messageDialog.setFinishStr("\u786e\u5b9a");
		messageDialog.show();
		messageDialog
				.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
					@Override
					public void onFinish(String content) {
						if (content.equals("\u786e\u5b9a")) {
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

	/**
	 * Same confirmation flow, but confirming starts the report request. Removal follows later in
	 * bindData, and only if the report succeeds.
	 */
	private void confirmRemoveAndReport() {
		final MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.setContent("\u786e\u5b9a\u4e3e\u62a5\u5e76\u79fb\u9664\u8be5\u6210\u5458\u5417\uff1f");
		messageDialog.show();
		messageDialog
				.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
					@Override
					public void onFinish(String content) {
						if (content.equals("\u786e\u5b9a")) {
							doRemoveAndReportMember();
							messageDialog.cancel();
						}
					}
					@Override
					public void onCancel(String content) {
						messageDialog.cancel();
					}
				});
	}

	/**
	 * Sends a one-element id list for the member picked through the manager button. The tag 6347
	 * reply reloads the list on success.
	 */
	private void doRemoveMember() {
		showLoadingDialog();
		List<Long> ids = new ArrayList<Long>();
		ids.add(tempMemberItem.getUserId());	//ID类型为long
		CommunityReqUtil.doRemoveCommunityMember(this, ids, communityId, this,
				null);
	}

	/**
	 * Sends both the member id and user id of tempMemberItem. The tag 6342 reply chains into
	 * doRemoveMember, so a successful report ends in removal and a list reload.
	 */
	private void doRemoveAndReportMember() {
		showLoadingDialog();
		CommunityReqUtil.doReportOne(this, communityId,
				tempMemberItem.getMemberId(), tempMemberItem.getUserId(), 2, this, null);
	}

	private void doTransferToMember() {
		showLoadingDialog();
		CommunityReqUtil.doAssignmentCommunity(this, communityId,
				tempMemberItem.getUserId(), this, null);
	}

	/**
	 * The loading dialog shown here is dismissed by bindData when any reply arrives. The tag 6340
	 * reply refills the adapter.
	 */
	private void getMemberList() {
		showLoadingDialog();
		CommunityReqUtil.doGetCommunityMemberList(this, this, communityId, null);
	}

	/**
	 * Collects the user ids of current members, skipping ids of 0 or below, and wraps each in a
	 * Connections. It then starts the contact picker with REQUEST_CODE_INVITE, so the chosen
	 * contacts come back through onActivityResult.
	 */
	private void selectFriends() {
		ArrayList<Connections> data = new ArrayList<Connections>();
		List<CommunityMember> list = adapter.getDataList();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			CommunityMember member = list.get(i);
			if (member.getUserId() > 0) {
				JTContactMini mini = new JTContactMini();
				mini.setId(member.getUserId() + "");
				Connections cc = new Connections(mini);
				data.add(cc);
			}
		}
		ENavigate.startIMRelationSelectActivity(this, REQUEST_CODE_INVITE, 208,
				data, false, true, false, false);
	}

	@Override
	public void bindData(int tag, Object object) {
		// Dismissed first for every tag, so each request's loading dialog closes whatever the
		// outcome.
		dismissLoadingDialog();
		switch (tag) {
		// 社群成员列表
		case 6340:
			if (object != null) {
				CommunityMemberList list = (CommunityMemberList) object;
				adapter.setDataList(list.getMemberList(), currentSortType);
				adapter.notifyDataSetChanged();

				// Must run before initPopWindow, which reads the canManager flag set here.
				checkMemberCount(list.getMemberList());

				// 重新配置菜单
				initPopWindow();
			}
			break;
		case 6347:
			if (object != null) {
				Boolean result = (Boolean) object;
				if (result) {
					ToastUtil.showToast(this, "\u5220\u9664\u6210\u529f");
					// 刷新列表
					getMemberList();
				} else {
					ToastUtil.showToast(this, "\u5220\u9664\u5931\u8d25");
				}
			}
			break;
		case 6342:
			if (object != null) {
				Boolean result = (Boolean) object;
				if (result) {
					// 举报成功后移除该成员
					doRemoveMember();
				} else {
					ToastUtil.showToast(this, "\u4e3e\u62a5\u5931\u8d25");
				}
			} else {
				ToastUtil.showToast(this, "\u4e3e\u62a5\u5931\u8d25");
			}
			break;
		// Only a successful reply changes local state. selfMemberType becomes 4 and canInvite is
		// recomputed from it, and the reload then rebuilds the title popup for the new role.
		case 6348:
			if (object != null) {
				Boolean result = (Boolean) object;
				if (result) {
					ToastUtil.showToast(this, "\u8f6c\u8ba9\u793e\u7fa4\u6210\u529f");
					// 转让成功后 自己降级 更新role对应的本地变量
					selfMemberType = 4;
					setCanInvite();
					// 刷新列表
					getMemberList();
				} else {
					ToastUtil.showToast(this, "\u8f6c\u8ba9\u5931\u8d25");
				}
			} else {
				ToastUtil.showToast(this, "\u8f6c\u8ba9\u5931\u8d25");
			}
			break;
		// Reply to the invitation batch sent by inviteFriends. It only shows a toast; the list is
		// not reloaded.
		case 6362:
			if (object != null) {
				Boolean result = (Boolean) object;
				if (result) {
					ToastUtil.showToast(this, "\u5df2\u53d1\u9001\u9080\u8bf7\uff0c\u7b49\u5f85\u56de\u5e94");
				} else {
					ToastUtil.showToast(this, "\u53d1\u9001\u9080\u8bf7\u5931\u8d25");
				}
			}
			break;
		}

	}

	// 检查成员类型大于自身的人数 (用于判断批量管理菜单是否添加)
	private void checkMemberCount(List<CommunityMember> list) {
		int count = 0;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (list.get(i).getMemberType() > selfMemberType) {
				count++;
			}
		}
		// Needs at least two members with a greater type value. With self 1, types [1, 2, 4] count
		// 2 and give true, while [1, 4] count 1 and give false. An empty list gives false.
		canManager = count > 1;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 搜索监听
	 */
	private TextWatcher onSearchTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Runs on every edit, deletions included, and passes the current sort type so the
			// matches keep the order the user picked.
			String keyword = s.toString();
			adapter.filterListByKeyword(keyword, currentSortType);
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * 列表项点击
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Forwards the tapped member plus the user's role and file masks. Any return from that
			// screen reloads the list through REQUEST_CODE_DETAILS.
			CommunityMember item = (CommunityMember) adapter.getItem(position);
			Intent intent = new Intent(CommunityMembersActivity.this,
					CommunityMemberDetailsActivity.class);
			intent.putExtra("communityId", communityId);
			intent.putExtra("member", item);
			intent.putExtra("selfMemberType", selfMemberType);
			intent.putExtra("deleteFileType", deleteFileType);
			intent.putExtra("addFileType", addFileType);
			startActivityForResult(intent, REQUEST_CODE_DETAILS);
		}
	};

	/**
	 * 列表管理按钮监听
	 */
	private CommunityMembersAdapter.OnManagerBtnClickListener onManagerBtnClickListener = new CommunityMembersAdapter.OnManagerBtnClickListener() {
		@Override
		public void onClick(int position) {
			// Stores the member before opening the menu, because the confirm dialogs and the
			// remove and report requests all read tempMemberItem later.
			tempMemberItem = (CommunityMember) adapter.getItem(position);
			managerMenu.openWindow();
		}
	};

	/**
	 * 排序菜单的监听
	 */
	private android.view.View.OnClickListener onSortMenuClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both sort choices update currentSortType before re-sorting, so later reloads and
			// searches reuse the new order.
			switch (v.getId()) {
			case R.id.com_member_sort_login_time_tv:
				currentSortType = CommunityMembersAdapter.SortType.Login_Time;
				adapter.sortBy(currentSortType);
				adapter.notifyDataSetChanged();
				sortMenu.closeWindow();
				break;
			case R.id.com_member_sort_join_time_tv:
				currentSortType = CommunityMembersAdapter.SortType.Join_Time;
				adapter.sortBy(currentSortType);
				adapter.notifyDataSetChanged();
				sortMenu.closeWindow();
				break;
			case R.id.com_member_sort_cancel_tv:
				sortMenu.closeWindow();
				break;
			}
		}
	};

	/**
	 * 成员管理的菜单监听
	 */
	private android.view.View.OnClickListener onManagerMenuClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.com_member_manager_remove_tv:
				// The menu closes right after the dialog is shown. The action itself waits for the
				// dialog's finish callback.
				confirmRemove();
				managerMenu.closeWindow();
				break;
			case R.id.com_member_manager_remove_and_report_tv:
				confirmRemoveAndReport();
				managerMenu.closeWindow();
				break;
			case R.id.com_member_manager_cancel_tv:
				managerMenu.closeWindow();
				break;
			}
		}
	};

	/**
	 * 标题菜单的监听
	 */
	private TitlePopup.OnPopuItemOnClickListener onTitleItemClick = new TitlePopup.OnPopuItemOnClickListener() {
		@Override
		public void onItemClick(ActionItem item, int position) {
			if (item.mTitle.equals("\u9080\u8bf7")) {
				selectFriends();
			} else if (item.mTitle.equals("\u6392\u5e8f")) {
				sortMenu.openWindow();
			} else if (item.mTitle.equals("\u6279\u91cf\u7ba1\u7406")) {
				// The batch screen gets only the community id and role. Returning with
				// REQUEST_CODE_MANAGER reloads the list.
				Intent intent0 = new Intent(CommunityMembersActivity.this,
						CommunityMembersBatchManagerActivity.class);
				intent0.putExtra("communityId", communityId);
				intent0.putExtra("selfMemberType", selfMemberType);
				startActivityForResult(intent0, REQUEST_CODE_MANAGER);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked. Returning from the detail or batch screens reloads the list
		// even after a cancel, and the invite case acts whenever data is present.
		switch (requestCode) {
		case REQUEST_CODE_INVITE:
			if (data != null) {
				List<Connections> vList = (ArrayList<Connections>) data
						.getSerializableExtra("redatas");
				inviteFriends(vList);
			}
			break;
		case REQUEST_CODE_DETAILS:
			// 刷新列表
			getMemberList();
			break;
		case REQUEST_CODE_MANAGER:
			// 刷新列表
			getMemberList();
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void inviteFriends(List<Connections> list) {
		// A null or empty selection sends nothing and shows no loading dialog.
		if (list != null && list.size() != 0) {
			List<Long> ids = new ArrayList<Long>();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				// long parse from string id.
				long id = Long.parseLong(list.get(i).getId());
				ids.add(id);
			}
			showLoadingDialog();
			CommunityReqUtil.doCreateBatchNotice(this, this,
					communityId, ids, null);
		}
	}
}
