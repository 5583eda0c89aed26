/*
 * Collects an expense claim (type, amount, details and an ordered list of approvers) and sends it
 * as one apply request for the organization named in the launching intent. The type comes from
 * TongRenOrganizationApplySelectTypeActivity and each approver from
 * TongRenOrganizationMemberSelectorActivity; both are started for a result, and onActivityResult
 * feeds them into the type label and the approver adapter. commitData validates the form, builds a
 * TongRenOrganizationApplyModel and sends it. bindData receives the reply, clears the isCommiting
 * guard and closes the screen with RESULT_OK on success. The adapter's item order sets each
 * approver's level.
 */
package com.tr.ui.tongren.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
 * 机构-申请-事务申请-报销汇总-具体报销录入界面
 */
public class TongRenOrganizationApplyExpenseActivity extends JBaseActivity implements View.OnClickListener, IBindData
{

	private EditText org_apply_expense_money_et;
	private TextView org_apply_expense_type_tv;
	private EditText org_apply_expense_content_et;
	private IMEditMumberGrid org_apply_expense_approver_gv;
	private TextView org_apply_expense_submit_tv;
	private RelativeLayout org_apply_expense_money_rl;
	private RelativeLayout org_apply_expense_type_rl;

	private String oid;
	/**
	 * Blocks a second submit while a request is pending. commitData sets it just before sending,
	 * and bindData clears it whatever the reply is, so a failed reply lets the user submit again.
	 */
	private boolean isCommiting = false;
	private TongRenOrganizationApplyApproverAdapter adapter;

	/**
	 * The two request codes tell onActivityResult whether a reply carries a chosen type or a
	 * chosen member.
	 */
	public static final int REQUEST_CODE_SELECT_TYPE = 1001;
	public static final int REQUEST_CODE_SELECT_MEMBER = 1002;

	private void initView()
	{
		org_apply_expense_type_rl = (RelativeLayout) findViewById(R.id.org_apply_expense_type_rl);
		org_apply_expense_type_tv = (TextView) findViewById(R.id.org_apply_expense_type_tv);
		org_apply_expense_money_et = (EditText) findViewById(R.id.org_apply_expense_money_et);
		org_apply_expense_content_et = (EditText) findViewById(R.id.org_apply_expense_content_et);
		org_apply_expense_approver_gv = (IMEditMumberGrid) findViewById(R.id.org_apply_expense_approver_gv);
		org_apply_expense_submit_tv = (TextView) findViewById(R.id.org_apply_expense_submit_tv);
	}

	private void setOnClicklistener()
	{
		org_apply_expense_type_rl.setOnClickListener(this);
		org_apply_expense_submit_tv.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The organization id is passed both to the member selector and into the submitted model;
		// it is null if the caller sent no such extra.
		oid = getIntent().getStringExtra("organizationId");
		setContentView(R.layout.tongren_organization_apply_expense);
		initView();
		setOnClicklistener();

		adapter = new TongRenOrganizationApplyApproverAdapter(this);
		org_apply_expense_approver_gv.setAdapter(adapter);
		org_apply_expense_approver_gv.setOnItemClickListener(new itemClickListener());
	}

	private void addApprover()
	{
		// adapter.getCanAdd() decides whether one more approver may be added; when it refuses, the
		// toast tells the user that at most three levels can be chosen.
		if (adapter.getCanAdd())
		{
			Intent intent = new Intent(this, TongRenOrganizationMemberSelectorActivity.class);
			intent.putExtra("viewTitle", getViewTitle());
			intent.putExtra("showSearchBar", true);
			intent.putExtra("showItemRole", true);
			intent.putExtra("filterRole", true);
			intent.putExtra("handOver", false);
			intent.putExtra("organizationId", oid);
			// The current approver list is sent as selectedList, so the selector receives the
			// members already chosen.
			intent.putExtra("selectedList", (Serializable) adapter.getList());
			startActivityForResult(intent, REQUEST_CODE_SELECT_MEMBER);
		} else
		{
			ToastUtil.showToast(this, "最多选择三级");
		}

	}

	private String getViewTitle()
	{
		String viewTitle = "";
		// The title names the level of the next approver from the current count: 0 gives first
		// level, 1 second and 2 third, and any other count leaves the title empty.
		int count = adapter.getList().size();
		switch (count)
		{
		case 0:
			viewTitle = "选择一级审批人";
			break;
		case 1:
			viewTitle = "选择二级审批人";
			break;
		case 2:
			viewTitle = "选择三级审批人";
			break;
		}
		return viewTitle;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.org_apply_expense_type_rl:
			Intent typeIntent = new Intent(this, TongRenOrganizationApplySelectTypeActivity.class);
			typeIntent.putExtra("viewTitle", "选择类型");
			typeIntent.putExtra("dataType", TongRenOrganizationApplySelectTypeActivity.DATA_TYPE_EXPENSE);
			startActivityForResult(typeIntent, REQUEST_CODE_SELECT_TYPE);
			break;
		case R.id.org_apply_expense_submit_tv:
			commitData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A result is applied whenever an intent comes back; resultCode is not consulted, so a
		// selector that returns no intent changes nothing.
		if (data != null)
		{
			switch (requestCode)
			{
			case REQUEST_CODE_SELECT_TYPE:
				int key = data.getIntExtra("key", 0);
				String value = data.getStringExtra("value");
				// Only the label text is kept. commitData reads it back from this TextView as the
				// expense type, so an empty label counts as no type chosen.
				org_apply_expense_type_tv.setText(value);
				break;
			case REQUEST_CODE_SELECT_MEMBER://添加成员
				TongRenOrganizationMemberModel addItem = (TongRenOrganizationMemberModel) data.getSerializableExtra("memberItem");
				// The new member is appended to the end of the list and so becomes the next
				// approval level.
				adapter.addItem(addItem);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void bindData(int tag, Object object)
	{
		dismissLoadingDialog();
		isCommiting = false;
		// Success is recognised only when the reply's string form is exactly "000000". A null or
		// any other reply leaves the screen open with the form intact for a retry.
		if (object != null && "000000".equals(object.toString()))
		{
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void initJabActionBar()
	{
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "新建申请", false, null, true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

	private void commitData()
	{
		if (isCommiting)
		{
			ToastUtil.showToast(this, "正在提交申请");
			return;
		}
		// The checks run in the order type, amount, details, approvers. The first one that fails
		// shows its toast and stops, so nothing is sent and isCommiting stays false.
		String type = org_apply_expense_type_tv.getText().toString();
		String money = org_apply_expense_money_et.getText().toString();
		String content = org_apply_expense_content_et.getText().toString();
		if (TextUtils.isEmpty(type))
		{
			ToastUtil.showToast(this, "请选择报销类型");
			return;
		}

		if (TextUtils.isEmpty(money))
		{
			ToastUtil.showToast(this, "请输入报销金额");
			return;
		}

		if (TextUtils.isEmpty(content))
		{
			ToastUtil.showToast(this, "请填写报销名细");
			return;
		}

		if (adapter.getListCount() == 0)
		{
			ToastUtil.showToast(this, "请选择审批人");
			return;
		}

		TongRenOrganizationApplyModel entity = new TongRenOrganizationApplyModel();
		entity.setOrganizationId(oid);
		entity.setTemplateType("3");
		entity.setApplyRereason(content);
		// The type goes into the first template slot and the amount, exactly as typed, into the
		// fourth; the other six slots are empty strings.
		entity.setTemplateJson(type, "", "", money, "", "", "", "");
		// Approvers are numbered from 1 by their adapter position, so approvers A, B and C are
		// sent as "1" for A, "2" for B and "3" for C.
		for (int i = 0; i < adapter.getListCount(); i++)
		{
			TongRenOrganizationMemberModel item = (TongRenOrganizationMemberModel) adapter.getItem(i);
			entity.setObjectList(Integer.toString(i + 1), item.getUserId());
		}

		// The flag and the loading dialog are set before the request goes out, because bindData
		// (this activity is passed as the callback) is what undoes both.
		isCommiting = true;
		showLoadingDialog();
		TongRenReqUtils.doRequestWebAPI(this, this, entity, null, 9093);

	}

	public class itemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Tapping the add cell opens the selector. Tapping any other cell removes that
			// approver, and each later approver moves up one level.
			if (adapter.isAddBtn(position))
			{
				addApprover();
			} else
			{
				adapter.removeItem(position);
				adapter.notifyDataSetChanged();
			}
		}
	}

}
