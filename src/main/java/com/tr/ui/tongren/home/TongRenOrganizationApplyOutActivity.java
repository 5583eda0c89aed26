/*
 * Collects an outing request (reason, start and end time, remarks and an ordered list of
 * approvers) and submits it as one apply request for the organization passed in the launching
 * intent. Times are picked in a WorkDateTimePickerDialog and kept only as text in the two time
 * labels; commitData parses them back to check their order. Approvers come from
 * TongRenOrganizationMemberSelectorActivity through onActivityResult into the approver adapter,
 * whose order sets each approver's level. The isCommiting flag is set before the request and
 * cleared in bindData, so it blocks a second submit while one is pending. A "000000" reply closes
 * the screen with RESULT_OK.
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
import com.tr.ui.work.WorkDateTimePickerDialog;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.time.TimeUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 外出
 */
public class TongRenOrganizationApplyOutActivity extends JBaseActivity implements View.OnClickListener, IBindData
{

	private EditText org_apply_out_reason_et;//事由
	private RelativeLayout org_apply_out_startTime_rl;
	private TextView org_apply_out_startTime_tv;//开始时间
	private RelativeLayout org_apply_out_endTime_rl;
	private TextView org_apply_out_endTime_tv;//结束时间
	private EditText org_apply_out_content_et;//备注
	private IMEditMumberGrid org_apply_out_approver_gv;//审批gv
	private TextView org_apply_out_submit_tv;
	private TongRenOrganizationApplyApproverAdapter adapter;

	private String oid;
	/**
	 * Set just before the request in commitData and cleared in bindData whatever the reply, so a
	 * failed reply allows another submit.
	 */
	private boolean isCommiting = false;

	/**
	 * Only one request code is needed because the two time pickers are dialogs, not activities.
	 */
	public static final int REQUEST_CODE_SELECT_MEMBER = 1100;

	private void initView()
	{
		org_apply_out_reason_et = (EditText) findViewById(R.id.org_apply_out_reason_et);
		org_apply_out_startTime_rl = (RelativeLayout) findViewById(R.id.org_apply_out_startTime_rl);
		org_apply_out_startTime_tv = (TextView) findViewById(R.id.org_apply_out_startTime_tv);
		org_apply_out_endTime_rl = (RelativeLayout) findViewById(R.id.org_apply_out_endTime_rl);
		org_apply_out_endTime_tv = (TextView) findViewById(R.id.org_apply_out_endTime_tv);
		org_apply_out_content_et = (EditText) findViewById(R.id.org_apply_out_content_et);
		org_apply_out_approver_gv = (IMEditMumberGrid) findViewById(R.id.org_apply_out_approver_gv);
		org_apply_out_submit_tv = (TextView) findViewById(R.id.org_apply_out_submit_tv);
	}

	private void setOnClicklistener()
	{
		org_apply_out_startTime_rl.setOnClickListener(this);
		org_apply_out_endTime_rl.setOnClickListener(this);
		org_apply_out_submit_tv.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		oid = getIntent().getStringExtra("organizationId");
		setContentView(R.layout.tongren_organization_apply_out);
		initView();
		setOnClicklistener();
		adapter = new TongRenOrganizationApplyApproverAdapter(this);
		org_apply_out_approver_gv.setAdapter(adapter);
		org_apply_out_approver_gv.setOnItemClickListener(new itemClickListener());
	}

	private void addApprover()
	{
		// When adapter.getCanAdd() refuses, the toast tells the user that at most three approval
		// levels can be chosen.
		if (adapter.getCanAdd())
		{
			Intent intent = new Intent(this, TongRenOrganizationMemberSelectorActivity.class);
			intent.putExtra("viewTitle", getViewTitle());
			intent.putExtra("showSearchBar", true);
			intent.putExtra("showItemRole", true);
			intent.putExtra("filterRole", true);
			intent.putExtra("handOver", false);
			intent.putExtra("organizationId", oid);
			// The approvers chosen so far travel as selectedList to the selector.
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
		// The current count picks the title for the next level: 0 gives first, 1 second and 2
		// third; any other count yields an empty title.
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
		case R.id.org_apply_out_startTime_rl: //开始时间
			alertDateTimeDialog(true);
			break;
		case R.id.org_apply_out_endTime_rl: //结束时间
			alertDateTimeDialog(false);
			break;
		case R.id.org_apply_out_submit_tv: //提交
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
		// Any returned intent is applied without checking resultCode; no intent means no change.
		if (data != null)
		{
			switch (requestCode)
			{
			case REQUEST_CODE_SELECT_MEMBER://添加成员
				TongRenOrganizationMemberModel addItem = (TongRenOrganizationMemberModel) data.getSerializableExtra("memberItem");
				// The chosen member is appended at the end, becoming the next approval level.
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
		// Only a reply whose string form equals "000000" finishes the screen; otherwise the form
		// stays for another try.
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

	private void alertDateTimeDialog(final boolean isStartTime)
	{
		// The dialog is seeded with the current time in yyyyMMdd HH:mm:ss, the same pattern the
		// listener below parses.
		WorkDateTimePickerDialog datePicKDialog = new WorkDateTimePickerDialog(this, TimeUtil.getDate(new Date(), "yyyyMMdd HH:mm:ss"));
		datePicKDialog.dateTimePicKDialog(0L, false);
		// A new dialog and listener are built on each tap, and the captured isStartTime decides
		// which label receives the picked time.
		datePicKDialog.setDayChangeListener(new WorkDateTimePickerDialog.OnDayChangeListener()
		{
			@Override
			public void onDayChagne(String outDay)
			{
				try
				{
					// The picker's yyyyMMdd HH:mm:ss text is rewritten as yyyy-MM-dd HH:mm,
					// dropping the seconds, which is the pattern commitData parses. On a
					// ParseException the label keeps its previous text.
					SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
					if (isStartTime)
					{
						org_apply_out_startTime_tv.setText(TimeUtil.getDate(dateTimeFormat.parse(outDay), "yyyy-MM-dd HH:mm"));
					} else
					{
						org_apply_out_endTime_tv.setText(TimeUtil.getDate(dateTimeFormat.parse(outDay), "yyyy-MM-dd HH:mm"));
					}
				} catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	private void commitData()
	{
		if (isCommiting)
		{
			ToastUtil.showToast(this, "正在提交申请");
			return;
		}
		// This pattern must match what alertDateTimeDialog writes into the labels, or the parse
		// below throws.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date startDate = null, endDate = null;
		String reason = org_apply_out_reason_et.getText().toString();
		String startTime = org_apply_out_startTime_tv.getText().toString();
		String endTime = org_apply_out_endTime_tv.getText().toString();
		String content = org_apply_out_content_et.getText().toString();
		// The checks run in the order reason, start, end, time order, remarks, approvers. The
		// first one that fails shows a toast and returns before anything is sent.
		if (TextUtils.isEmpty(reason))
		{
			ToastUtil.showToast(this, "请输入外出事由");
			return;
		}

		if (TextUtils.isEmpty(startTime))
		{
			ToastUtil.showToast(this, "请选择开始时间");
			return;
		}

		if (TextUtils.isEmpty(endTime))
		{
			ToastUtil.showToast(this, "请选择结束时间");
			return;
		}
		// Equal times are rejected as well: a start and an end both at 10:00 on the same day
		// differ by zero, which meets the <= test. If a label fails to parse, the exception is
		// only printed, the order check is skipped and validation goes on.
		try
		{
			startDate = sdf.parse(startTime);
			endDate = sdf.parse(endTime);
			if (endDate.getTime() <= startDate.getTime())
			{
				ToastUtil.showToast(this, "结束时间必须大于开始时间");
				return;
			}
		} catch (ParseException e1)
		{
			e1.printStackTrace();
		}

		if (TextUtils.isEmpty(content))
		{
			ToastUtil.showToast(this, "请填写备注");
			return;
		}

		if (adapter.getListCount() == 0)
		{
			ToastUtil.showToast(this, "请选择审批人");
			return;
		}

		TongRenOrganizationApplyModel entity = new TongRenOrganizationApplyModel();
		entity.setOrganizationId(oid);
		entity.setTemplateType("6");
		entity.setApplyRereason(content);

		// The times are sent as the displayed yyyy-MM-dd HH:mm strings, and only when their parse
		// succeeded; a time that did not parse stays unset in the model.
		if (startDate != null)
			entity.setStartTime(startTime);

		if (endDate != null)
			entity.setEndTime(endTime);

		// The reason goes into the seventh template slot, while the remarks were set as the apply
		// reason above.
		entity.setTemplateJson("", "", "", "", "", "", reason, "");
		// Approvers are numbered from 1 in adapter order; with two approvers, the first is sent
		// under "1" and the second under "2".
		for (int i = 0; i < adapter.getListCount(); i++)
		{
			TongRenOrganizationMemberModel item = (TongRenOrganizationMemberModel) adapter.getItem(i);
			entity.setObjectList(Integer.toString(i + 1), item.getUserId());
		}

		// The guard and the loading dialog are raised before sending, because bindData, the
		// callback given here as this, clears both.
		isCommiting = true;
		showLoadingDialog();
		TongRenReqUtils.doRequestWebAPI(this, this, entity, null, 9093);

	}

	public class itemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The add cell opens the selector; any other cell removes that approver and moves the
			// later ones up a level.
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
