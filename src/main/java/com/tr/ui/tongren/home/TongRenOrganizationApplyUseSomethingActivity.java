/*
 * Lets the user fill in an item name, a quantity and a remark, pick approvers, and submit them as
 * one apply request for the organization whose id arrives in the "organizationId" extra. Approvers
 * are held in the adapter behind the grid. Tapping its add cell opens the member selector with the
 * current list, the picked member returns through onActivityResult, and tapping any other cell
 * removes that approver. commitData checks the inputs in order, builds the model and sends it
 * through TongRenReqUtils with this activity as the callback. bindData then closes the page with
 * RESULT_OK only when the reply's string form is "000000".
 */
package com.tr.ui.tongren.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.R;
import com.tr.api.TongRenReqUtils;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.adapter.TongRenOrganizationApplyApproverAdapter;
import com.tr.ui.tongren.model.organization.TongRenOrganizationApplyModel;
import com.tr.ui.tongren.model.organization.TongRenOrganizationMemberModel;
import com.tr.ui.widgets.IMEditMumberGrid;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.io.Serializable;

/**
 * 物品领用申请页面
 */
public class TongRenOrganizationApplyUseSomethingActivity extends JBaseActivity implements View.OnClickListener, IBindData {
	/** 选择成员Code **/
	public static final int REQUEST_CODE_SELECT_MEMBER = 1002;
	/** 物品名称 **/
	private EditText org_apply_use_something_name_et;
	/** 领用数量 **/
	private EditText org_apply_use_something_count_et;
	/** 领用备注 **/
	private EditText org_apply_use_something_content_et;
	/** 审批人列表 **/
	private IMEditMumberGrid org_apply_use_something_approver_gv;
	/** 提交 **/
	private TextView org_apply_use_something_submit_tv;
	/** 审批人列表数据源 **/
	private TongRenOrganizationApplyApproverAdapter adapter;

	/** oid 当前的机构id */
	private String oid;

	/**
	 * Raised just before the request is sent and cleared in bindData, so further taps on submit
	 * while a request is pending show a toast instead of sending again.
	 */
	private boolean isCommiting = false;

	private void initView() {
		org_apply_use_something_name_et = (EditText) this.findViewById(R.id.org_apply_use_something_name_et);
		org_apply_use_something_count_et = (EditText) this.findViewById(R.id.org_apply_use_something_count_et);
		org_apply_use_something_content_et = (EditText) this.findViewById(R.id.org_apply_use_something_content_et);
		org_apply_use_something_approver_gv = (IMEditMumberGrid) this
				.findViewById(R.id.org_apply_use_something_approver_gv);
		org_apply_use_something_submit_tv = (TextView) this.findViewById(R.id.org_apply_use_something_submit_tv);
	}

	private void setOnClicklistener() {
		org_apply_use_something_submit_tv.setOnClickListener(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the layout is set. It is passed to the member selector and into the
		// submitted model, and it stays null if the caller left out the extra.
		oid = getIntent().getStringExtra("organizationId");
		this.setContentView(R.layout.tongren_organization_apply_use_something);
		initView();
		setOnClicklistener();
		/**
		 * 初始化成员列表
		 */
		adapter = new TongRenOrganizationApplyApproverAdapter(this);
		org_apply_use_something_approver_gv.setAdapter(adapter);

		// All approver editing goes through this listener: the add cell adds an approver and any
		// other cell removes one.
		org_apply_use_something_approver_gv.setOnItemClickListener(new itemClickListener());
	}

	/**
	 * 添加批准人
	 */
	private void addApprover() {
		// 最多选择三个
		if (adapter.getCanAdd()) {
			// Started only when getCanAdd allows it. The current approver list travels as
			// "selectedList", and the title tells which level is being picked.
			Intent memberIntent = new Intent(this, TongRenOrganizationMemberSelectorActivity.class);
			memberIntent.putExtra("viewTitle", getViewTitle());
			memberIntent.putExtra("showSearchBar", true);
			memberIntent.putExtra("showItemRole", true);
			memberIntent.putExtra("filterRole", true);
			memberIntent.putExtra("handOver", false);
			memberIntent.putExtra("organizationId", oid);
			memberIntent.putExtra("selectedList", (Serializable) adapter.getList());
			TongRenOrganizationApplyUseSomethingActivity.this.startActivityForResult(memberIntent,
					REQUEST_CODE_SELECT_MEMBER);
		} else {
			ToastUtil.showToast(this, "最多选择三级");
		}
	}

	/**
	 * Maps the current approver count to the selector title: 0 gives the first-level prompt, 1 the
	 * second and 2 the third. Any other count leaves the result as the empty string.
	 */
	private String getViewTitle() {
		String result = "";
		int size = adapter.getList().size();
		switch (size) {
		case 0:
			result = "选择一级审批人";
			break;
		case 1:
			result = "选择二级审批人";
			break;
		case 2:
			result = "选择三级审批人";
			break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.org_apply_use_something_submit_tv:// 提交申请
			commitData();
			break;
		}
	}

	/**
	 * 每个Item点击事件，最后一个为新建事项===》添加审批人， 其他的为删除审批人
	 */
	public class itemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// isAddBtn decides by position whether the add cell was tapped. Any other position
			// removes that approver at once, and notifyDataSetChanged redraws the grid.
			if (adapter.isAddBtn(position)) {
				addApprover();
			} else {

				adapter.removeItem(position);
				adapter.notifyDataSetChanged();
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without an Intent are ignored. The returned "memberItem" is appended, so it
		// becomes the next approval level.
		if (data != null) {
			if (requestCode == REQUEST_CODE_SELECT_MEMBER) {// 选择成员
				TongRenOrganizationMemberModel item = (TongRenOrganizationMemberModel) data
						.getSerializableExtra("memberItem");
				adapter.addItem(item);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		// Runs on every reply. The dialog is dismissed and the pending flag cleared first, so a
		// failed submit can be retried. Only a reply whose toString equals "000000" finishes the
		// page.
		dismissLoadingDialog();
		isCommiting = false;
		if (object != null && object.toString().equals("000000")) {
			setResult(Activity.RESULT_OK);
			this.finish();
		}
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, this.getActionBar(), "新建申请", false, null, true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

	private void commitData() {
		if (isCommiting) {
			ToastUtil.showToast(this, "正在提交申请");
		} else {
			String name = org_apply_use_something_name_et.getText().toString();
			String count = org_apply_use_something_count_et.getText().toString();
			String content = org_apply_use_something_content_et.getText().toString();
			// Checks run in field order and stop at the first failure, so one tap shows at most
			// one toast. TextUtils.isEmpty only rejects zero length, so a field holding only
			// spaces passes.
			if (TextUtils.isEmpty(name)) {
				ToastUtil.showToast(this, "请输入物品名称");
			} else if (TextUtils.isEmpty(count)) {
				ToastUtil.showToast(this, "请输入领用数量");
			} else if (TextUtils.isEmpty(content)) {
				ToastUtil.showToast(this, "请填写领用备注");
			} else if (adapter.getListCount() == 0) {
				ToastUtil.showToast(this, "请选择审批人");
			} else {
				TongRenOrganizationApplyModel model = new TongRenOrganizationApplyModel();
				model.setOrganizationId(oid);
				model.setTemplateType("4");
				model.setApplyRereason(content);
				// setTemplateJson takes eight positional values. Here the fifth is a fixed label,
				// the sixth is the entered quantity and the rest are empty.
				model.setTemplateJson("", "", "", "", "物品领用", count, "", "");
				// Approvers are numbered from 1 in grid order. Index 0 becomes "1" and index 1
				// becomes "2", because i + 1 is added before the string concatenation.
				for (int i = 0; i < adapter.getListCount(); i++) {
					TongRenOrganizationMemberModel item = (TongRenOrganizationMemberModel) adapter.getItem(i);
					model.setObjectList(i + 1 + "", item.getUserId());
				}
				// The flag is raised before sending, so taps are refused until bindData clears it.
				isCommiting = true;
				showLoadingDialog();
				TongRenReqUtils.doRequestWebAPI(this, this, model, null, 9093);
			}
		}

	}

}
