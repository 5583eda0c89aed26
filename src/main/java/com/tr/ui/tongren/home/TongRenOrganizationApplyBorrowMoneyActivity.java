/*
 * Collects a loan request (amount, purpose and details) and an ordered list of approvers, then
 * submits it as an organization application. Approvers are added through the member selector,
 * opened from the approver grid and returned in onActivityResult. commitData validates the form,
 * builds a TongRenOrganizationApplyModel and sends it, and isCommiting blocks repeat submits until
 * bindData receives the response. A success code closes the screen with RESULT_OK.
 */
package com.tr.ui.tongren.home;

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

public class TongRenOrganizationApplyBorrowMoneyActivity extends
		JBaseActivity implements View.OnClickListener, IBindData {
	/**
	 * Read from the organizationId extra in onCreate, and null if the caller omits it. It is put
	 * on the model and forwarded to the member selector.
	 */
	private String oid;// 组织ID,必须有

	private EditText org_apply_borrow_money_num_et;// 借款金额
	private EditText org_apply_borrow_money_use_et;// 借款用途
	private EditText org_apply_borrow_money_content_et;// 借款明细
	private IMEditMumberGrid org_apply_borrow_money_approver_gv;// 审批人
	private TextView org_apply_borrow_money_submit_tv;// 提交

	/** 是否正在提交，false表示未提交 */
	private boolean isCommiting = false;
	private TongRenOrganizationApplyApproverAdapter adapter;
	/** 添加审批人数据请求码 */
	public static final int REQUEST_CODE_SELECT_MEMBER = 1100;

	private void initView() {
		this.org_apply_borrow_money_num_et = (EditText) this
				.findViewById(R.id.org_apply_borrow_money_num_et);
		this.org_apply_borrow_money_use_et = (EditText) this
				.findViewById(R.id.org_apply_borrow_money_use_et);
		this.org_apply_borrow_money_content_et = (EditText) this
				.findViewById(R.id.org_apply_borrow_money_content_et);
		this.org_apply_borrow_money_approver_gv = (IMEditMumberGrid) this
				.findViewById(R.id.org_apply_borrow_money_approver_gv);
		this.org_apply_borrow_money_submit_tv = (TextView) this
				.findViewById(R.id.org_apply_borrow_money_submit_tv);
	}

	private void setOnClicklistener() {
		this.org_apply_borrow_money_submit_tv.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.oid = this.getIntent().getStringExtra("organizationId");
		this.setContentView(R.layout.tongren_organization_apply_borrow_money);
		this.initView();
		this.setOnClicklistener();

		this.adapter = new TongRenOrganizationApplyApproverAdapter(this);
		this.org_apply_borrow_money_approver_gv.setAdapter(adapter);
		this.org_apply_borrow_money_approver_gv
				.setOnItemClickListener(new itemClickListener());
	}

	/**
	 * 添加审批人员
	 */
	private void addApprover() {
		// When the adapter reports it cannot take more approvers, the toast says at most three
		// levels may be chosen.
		if (adapter.getCanAdd()) {
			Intent intent = new Intent(TongRenOrganizationApplyBorrowMoneyActivity.this, TongRenOrganizationMemberSelectorActivity.class);
			intent.putExtra("viewTitle", getViewTitle());
			intent.putExtra("showSearchBar", true);
			intent.putExtra("showItemRole", true);
			intent.putExtra("filterRole", true);
			intent.putExtra("handOver", false);
			intent.putExtra("organizationId", oid);
			intent.putExtra("selectedList", (Serializable) adapter.getList());
			startActivityForResult(intent, REQUEST_CODE_SELECT_MEMBER);
		} else {
			ToastUtil.showToast(TongRenOrganizationApplyBorrowMoneyActivity.this, "最多选择三级");
		}
	}

	/**
	 * Maps the number of approvers already chosen to the selector's title: 0 gives the first-level
	 * prompt, 1 the second, 2 the third, and any other count an empty title.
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
		default:
			break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.org_apply_borrow_money_submit_tv:
			this.commitData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is handled whenever data is non-null, whatever resultCode is, and the returned
		// memberItem is appended as the next approver.
		if (data != null) {
			switch (requestCode) {
			// 审批人
			case REQUEST_CODE_SELECT_MEMBER:
				TongRenOrganizationMemberModel item = (TongRenOrganizationMemberModel) data
						.getSerializableExtra("memberItem");
				adapter.addItem(item);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void bindData(int tag, Object object) {
		// The dialog and the submit lock are released for every response, so after a failed
		// response the user can edit the form and submit again.
		this.dismissLoadingDialog();
		this.isCommiting = false;
		if (object != null) {
			// Only a response whose text equals this success code closes the screen; any other
			// response leaves the form as it was.
			if ("000000".equals(object.toString())) {
				this.setResult(RESULT_OK);
				this.finish();
			}
		}
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, this.getActionBar(),
				"新建申请", false, null, true, true);
		this.jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

	/**
	 * 组装请求连接参数,提交数据
	 */
	private void commitData() {
		// Set while a request is in flight, so a second tap on submit only shows a toast and sends
		// nothing.
		if (this.isCommiting) {
			ToastUtil.showToast(this, "正在提交申请");
		} else {
			String number = this.org_apply_borrow_money_num_et.getText()
					.toString();
			String useDesc = this.org_apply_borrow_money_use_et.getText()
					.toString();
			String content = this.org_apply_borrow_money_content_et.getText()
					.toString();

			// Checks run in field order and stop at the first empty field, so each tap shows at
			// most one toast. The amount text is sent as typed, with no numeric check here.
			if (TextUtils.isEmpty(number)) {
				ToastUtil.showToast(this, "请输入借款金额");
			} else if (TextUtils.isEmpty(useDesc)) {
				ToastUtil.showToast(this, "请输入借款用途");
			} else if (TextUtils.isEmpty(content)) {
				ToastUtil.showToast(this, "请填写借款明细");
			} else if (this.adapter.getListCount() == 0) {
				ToastUtil.showToast(this, "请选择审批人");
			} else {
				TongRenOrganizationApplyModel model = new TongRenOrganizationApplyModel();
				model.setOrganizationId(oid);
				// Sent with template type "2". The amount and purpose fill the second and third
				// setTemplateJson slots, and the remaining slots are empty strings.
				model.setTemplateType("2");
				model.setApplyRereason(content);
				model.setTemplateJson("", number, useDesc, "", "", "", "", "");

				// Approver levels are numbered from 1 in adapter order: with two approvers, the
				// first is sent as "1" and the second as "2".
				for (int i = 0; i < adapter.getListCount(); i++) {
					TongRenOrganizationMemberModel item = (TongRenOrganizationMemberModel) adapter
							.getItem(i);
					model.setObjectList(Integer.toString(i + 1),
							item.getUserId());
				}

				// The lock is taken only after every check passes, so a failed validation never
				// blocks later taps.
				this.isCommiting = true;
				this.showLoadingDialog();
				// 发起请求
				TongRenReqUtils.doRequestWebAPI(this,this,model,null,9093);
			}
		}
	}

	public class itemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A tap on the add cell opens the selector, and a tap on any other cell removes that
			// approver. On submit, levels are numbered from the adapter's order at that moment.
			if (adapter.isAddBtn(position)) {
				addApprover();
			} else {
				adapter.removeItem(position);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
