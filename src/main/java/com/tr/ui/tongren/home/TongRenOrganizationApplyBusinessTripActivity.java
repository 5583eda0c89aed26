/*
 * Collects a business trip request (reason, start and end time, destination and remark) and an
 * ordered list of approvers, then submits it as an organization application. Times come from a
 * date-time picker dialog, the destination from the shared option selector, and approvers from the
 * member selector. Both selectors report back through onActivityResult, keyed by their request
 * codes. commitData validates in a fixed order, requires the end to be after the start, builds the
 * model and sends it, and isCommiting blocks repeat submits until bindData gets the response.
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
import com.tr.ui.tongren.model.TongRenMetaDataModel;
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

public class TongRenOrganizationApplyBusinessTripActivity extends
		JBaseActivity implements View.OnClickListener, IBindData {
	/**
	 * Read from the organizationId extra in onCreate, and null when the caller omits it. It is put
	 * on the model and passed to the member selector.
	 */
	private String oid;// 组织ID,必须有

	private EditText org_apply_businessTrip_reason_et;// 出差理由
	private RelativeLayout org_apply_businessTrip_startTime_rl;// 开始时间
	/**
	 * Holds the chosen start time as yyyy-MM-dd HH:mm text. commitData parses this text; no Date
	 * is stored anywhere.
	 */
	private TextView org_apply_businessTrip_startTime_tv;
	private RelativeLayout org_apply_businessTrip_endTime_rl;// 结束时间
	private TextView org_apply_businessTrip_endTime_tv;
	private RelativeLayout org_apply_businessTrip_destination_rl;// 目的地
	/**
	 * Shows the name returned by the option selector. Only the name is kept, and it is what gets
	 * submitted as the destination.
	 */
	private TextView org_apply_businessTrip_destination_tv;
	private EditText org_apply_businessTrip_content_et;// 备注
	private IMEditMumberGrid org_apply_businessTrip_approver_gv;// 审批人
	private TextView org_apply_businessTrip_submit_tv;// 提交

	/** 是否正在提交，false表示未提交 */
	private boolean isCommiting = false;
	private TongRenOrganizationApplyApproverAdapter adapter;

	/** 添加审批人数据请求码 */
	public static final int REQUEST_CODE_SELECT_MEMBER = 1002;
	/** 目的地选择请求码 */
	public static final int REQUEST_CODE_AREA_TEXT = 1003;

	private void initView() {
		this.org_apply_businessTrip_reason_et = (EditText) this
				.findViewById(R.id.org_apply_businessTrip_reason_et);
		this.org_apply_businessTrip_startTime_rl = (RelativeLayout) this
				.findViewById(R.id.org_apply_businessTrip_startTime_rl);
		this.org_apply_businessTrip_startTime_tv = (TextView) this
				.findViewById(R.id.org_apply_businessTrip_startTime_tv);
		this.org_apply_businessTrip_endTime_rl = (RelativeLayout) this
				.findViewById(R.id.org_apply_businessTrip_endTime_rl);
		this.org_apply_businessTrip_endTime_tv = (TextView) this
				.findViewById(R.id.org_apply_businessTrip_endTime_tv);
		this.org_apply_businessTrip_destination_rl = (RelativeLayout) this
				.findViewById(R.id.org_apply_businessTrip_destination_rl);
		this.org_apply_businessTrip_destination_tv = (TextView) this
				.findViewById(R.id.org_apply_businessTrip_destination_tv);
		this.org_apply_businessTrip_content_et = (EditText) this
				.findViewById(R.id.org_apply_businessTrip_content_et);
		this.org_apply_businessTrip_approver_gv = (IMEditMumberGrid) this
				.findViewById(R.id.org_apply_businessTrip_approver_gv);
		this.org_apply_businessTrip_submit_tv = (TextView) this
				.findViewById(R.id.org_apply_businessTrip_submit_tv);
	}

	private void setOnClicklistener() {
		// The start, end and destination rows and the submit button share this activity as their
		// listener; onClick dispatches on view id.
		this.org_apply_businessTrip_startTime_rl.setOnClickListener(this);
		this.org_apply_businessTrip_endTime_rl.setOnClickListener(this);
		this.org_apply_businessTrip_destination_rl.setOnClickListener(this);
		this.org_apply_businessTrip_submit_tv.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.oid = this.getIntent().getStringExtra("organizationId");
		this.setContentView(R.layout.tongren_organization_apply_business_trip);
		this.initView();
		this.setOnClicklistener();

		this.adapter = new TongRenOrganizationApplyApproverAdapter(this);
		this.org_apply_businessTrip_approver_gv.setAdapter(adapter);
		this.org_apply_businessTrip_approver_gv
				.setOnItemClickListener(new itemClickListener());
	}

	/**
	 * 添加审批人员
	 */
	private void addApprover() {
		// When the adapter refuses more approvers, the toast says at most three levels may be
		// chosen.
		if (adapter.getCanAdd()) {
			Intent intent = new Intent(TongRenOrganizationApplyBusinessTripActivity.this,  TongRenOrganizationMemberSelectorActivity.class);
			intent.putExtra("viewTitle", getViewTitle());
			intent.putExtra("showSearchBar", true);
			intent.putExtra("showItemRole", true);
			intent.putExtra("filterRole", true);
			intent.putExtra("handOver", false);
			intent.putExtra("organizationId", oid);
			intent.putExtra("selectedList", (Serializable) adapter.getList());
			startActivityForResult(intent, REQUEST_CODE_SELECT_MEMBER);
		} else {
			ToastUtil.showToast(TongRenOrganizationApplyBusinessTripActivity.this, "最多选择三级");
		}
	}

	/**
	 * 0 chosen approvers gives the first-level title, 1 the second, 2 the third, and any other
	 * count yields an empty string.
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
		case R.id.org_apply_businessTrip_startTime_rl:// 开始时间
			this.alertDateTimeDialog(true);
			break;
		case R.id.org_apply_businessTrip_endTime_rl:// 结束时间
			this.alertDateTimeDialog(false);
			break;
		case R.id.org_apply_businessTrip_destination_rl:// 目的地
			Intent destinationIntent = new Intent(TongRenOrganizationApplyBusinessTripActivity.this, TongRenCommonSelectOptionActivity.class);
			// Asks the shared option screen for its area list. The choice comes back under
			// REQUEST_CODE_AREA_TEXT as a selectData extra.
			destinationIntent.putExtra("selectType", TongRenCommonSelectOptionActivity.TYPE_AREA);
			this.startActivityForResult(destinationIntent, REQUEST_CODE_AREA_TEXT);
			break;
		case R.id.org_apply_businessTrip_submit_tv:
			this.commitData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handled whenever data is non-null, regardless of resultCode.
		if (data != null) {
			// The two request codes differ, so an approver result and a destination result each
			// reach their own branch.
			switch (requestCode) {
			// 审批人
			case REQUEST_CODE_SELECT_MEMBER:
				TongRenOrganizationMemberModel item = (TongRenOrganizationMemberModel) data
						.getSerializableExtra("memberItem");
				adapter.addItem(item);
				adapter.notifyDataSetChanged();
				break;
			case REQUEST_CODE_AREA_TEXT:
				TongRenMetaDataModel meta_data = (TongRenMetaDataModel) data
						.getSerializableExtra("selectData");
				Integer.valueOf(meta_data.getId()).intValue();
				this.org_apply_businessTrip_destination_tv.setText(meta_data
						.getName());
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void bindData(int tag, Object object) {
		// The dialog and the lock are released for every response so the form can be retried. Only
		// the success code finishes with RESULT_OK.
		this.dismissLoadingDialog();
		this.isCommiting = false;
		if (object != null) {
			// [提交申请]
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
	 * 提示时间选择对话框<br>
	 * boolean isStartTime true表示开始时间 false表示结束时间
	 */
	private void alertDateTimeDialog(final boolean isStartTime) {
		// The current time is handed to the picker as yyyyMMdd HH:mm:ss text. isStartTime is final
		// so the anonymous listener can capture it and choose which text view to fill.
		WorkDateTimePickerDialog datePicKDialog = new WorkDateTimePickerDialog(
				this, TimeUtil.getDate(new Date(), "yyyyMMdd HH:mm:ss"));
		datePicKDialog.dateTimePicKDialog(0L, false);
		datePicKDialog
				.setDayChangeListener(new WorkDateTimePickerDialog.OnDayChangeListener() {
					@Override
					public void onDayChagne(String outDay) {
						// 回填出差开始/结束日期
						try {
							// Converts the picker's yyyyMMdd HH:mm:ss string to the yyyy-MM-dd
							// HH:mm form that commitData parses, dropping the seconds. A string in
							// any other pattern throws ParseException, which is logged, and the
							// text view keeps its old value.
							SimpleDateFormat df = new SimpleDateFormat(
									"yyyyMMdd HH:mm:ss");
							if (isStartTime) {
								org_apply_businessTrip_startTime_tv
										.setText(TimeUtil.getDate(
												df.parse(outDay),
												"yyyy-MM-dd HH:mm"));
							} else {
								org_apply_businessTrip_endTime_tv
										.setText(TimeUtil.getDate(
												df.parse(outDay),
												"yyyy-MM-dd HH:mm"));
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 组装请求连接参数,提交数据
	 */
	private void commitData() {
		if (this.isCommiting) {
			ToastUtil.showToast(this, "正在提交申请");
		} else {
			// startDate and endDate stay null if their text fails to parse. Each null time is then left
			// off the model.
			Date startDate = null, endDate = null;
			String reason = this.org_apply_businessTrip_reason_et.getText()
					.toString();
			String starTime = org_apply_businessTrip_startTime_tv.getText()
					.toString();
			String endTime = org_apply_businessTrip_endTime_tv.getText()
					.toString();
			String destination = org_apply_businessTrip_destination_tv
					.getText().toString();
			String content = this.org_apply_businessTrip_content_et.getText()
					.toString();

			// Must match the pattern the date listener writes. Otherwise parsing fails below and
			// the ordering check is skipped.
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			// Reason, start and end are checked first. Time order is checked next, before
			// destination, remark and approvers, so an ordering error is reported ahead of those.
			if (TextUtils.isEmpty(reason)) {
				ToastUtil.showToast(this, "请输入出差事由");
			} else if (TextUtils.isEmpty(starTime)) {
				ToastUtil.showToast(this, "请选择开始时间");
			} else if (TextUtils.isEmpty(endTime)) {
				ToastUtil.showToast(this, "请选择结束时间");
			} else {
				try {
					startDate = dateFormat.parse(starTime);
					endDate = dateFormat.parse(endTime);
					// The end must be strictly later: a start and end both at 09:00 on the same
					// day are rejected, while 09:00 and 09:01 pass. The early return skips every
					// later check.
					if (endDate.getTime() <= startDate.getTime()) {
						ToastUtil.showToast(this, "结束时间必须大于开始时间");
						return;
					}
				} catch (ParseException e) {
					// A parse failure is only logged, and validation continues without the
					// ordering check.
					e.printStackTrace();
				}

				if (TextUtils.isEmpty(destination)) {
					ToastUtil.showToast(this, "请选择目的地");
				} else if (TextUtils.isEmpty(content)) {
					ToastUtil.showToast(this, "请填写备注");
				} else if (this.adapter.getListCount() == 0) {
					ToastUtil.showToast(this, "请选择审批人");
				} else {
					TongRenOrganizationApplyModel model = new TongRenOrganizationApplyModel();
					model.setOrganizationId(oid);
					// Sent with template type "5". The remark becomes the apply reason, while
					// reason and destination fill the seventh and eighth setTemplateJson slots.
					model.setTemplateType("5");
					model.setApplyRereason(content);
					if(null != startDate){
						// The model receives the displayed strings, not the parsed Dates.
						model.setStartTime(starTime);
					}
					if(null != endDate){
						model.setEndTime(endTime);
					}
					model.setTemplateJson("", "", "", "", "", "", reason,
							destination);

					// Approver levels count from 1 in adapter order: three approvers are sent as
					// "1", "2" and "3".
					for (int i = 0; i < adapter.getListCount(); i++) {
						TongRenOrganizationMemberModel item = (TongRenOrganizationMemberModel) adapter
								.getItem(i);
						model.setObjectList(Integer.toString(i + 1),
								item.getUserId());
					}

					// The lock is taken only after every check passes, so a failed validation
					// never blocks later taps; bindData clears it when the response arrives.
					this.isCommiting = true;
					this.showLoadingDialog();
					// 发起请求
					TongRenReqUtils.doRequestWebAPI(this,this,model,null,9093);
				}
			}
		}
	}

	public class itemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tapping the add cell opens the selector, and tapping an approver removes it. On
			// submit, the remaining approvers are numbered from the adapter's order at that
			// moment.
			if (adapter.isAddBtn(position)) {
				addApprover();
			} else {
				adapter.removeItem(position);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
