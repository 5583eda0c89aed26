/*
 * Collects a leave request: a type picked from a list page, start and end times from a date-time
 * dialog, a reason text and an ordered list of approvers. It submits them as one apply request.
 * Type selection and approver selection both return through onActivityResult and are told apart by
 * their request codes. Time picks write formatted text straight into the two time labels.
 * commitData parses those labels back, checks the time order and the other fields, builds the
 * model and sends it with this activity as the callback. bindData closes the page with RESULT_OK
 * only when the reply's string form is "000000".
 */
package com.tr.ui.tongren.home;

import android.app.Activity;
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
 * 请假申请页面
 */
public class TongRenOrganizationApplyVacationActivity extends JBaseActivity implements View.OnClickListener, IBindData {
	/** 选择类型Code **/
	public static final int REQUEST_CODE_SELECT_TYPE = 1001;
	/** 选择成员Code **/
	public static final int REQUEST_CODE_SELECT_MEMBER = 1002;
	/**请假类型*/
	private RelativeLayout org_apply_vacation_type_rl;
	/**
	 * Shows the chosen type text. commitData reads the type back from this label, so the label is
	 * where the selection is kept.
	 */
	private TextView org_apply_vacation_type_tv;
	/**开始时间*/
	private RelativeLayout org_apply_vacation_startTime_rl;
	/**
	 * Holds the start time as "yyyy-MM-dd HH:mm", the pattern commitData parses.
	 */
	private TextView org_apply_vacation_startTime_tv;
	/**结束时间*/
	private RelativeLayout org_apply_vacation_endTime_rl;
	/**
	 * Holds the end time in the same "yyyy-MM-dd HH:mm" pattern as the start time.
	 */
	private TextView org_apply_vacation_endTime_tv;
	/**申请内容*/
	private EditText org_apply_vacation_content_et;
	/** 审批人列表 **/
	private IMEditMumberGrid org_apply_vacation_approver_gv;

	/** 提交 **/
	private TextView org_apply_vacation_submit_tv;
	/** 审批人列表数据源 **/
	private TongRenOrganizationApplyApproverAdapter adapter;
	
	/**oid 当前的机构id*/
	private String oid;
	
	/**
	 * Raised before sending and cleared in bindData, so repeated submit taps while a request is
	 * pending only show a toast.
	 */
	private boolean isCommiting = false;
	
	private void initView() {
		org_apply_vacation_type_rl = (RelativeLayout) this.findViewById(R.id.org_apply_vacation_type_rl);
		org_apply_vacation_type_tv = (TextView) this.findViewById(R.id.org_apply_vacation_type_tv);
		org_apply_vacation_startTime_rl = (RelativeLayout) this.findViewById(R.id.org_apply_vacation_startTime_rl);
		org_apply_vacation_startTime_tv = (TextView) this.findViewById(R.id.org_apply_vacation_startTime_tv);
		org_apply_vacation_endTime_rl = (RelativeLayout) this.findViewById(R.id.org_apply_vacation_endTime_rl);
		org_apply_vacation_endTime_tv = (TextView) this.findViewById(R.id.org_apply_vacation_endTime_tv);
		org_apply_vacation_content_et = (EditText) this.findViewById(R.id.org_apply_vacation_content_et);
		org_apply_vacation_approver_gv = (IMEditMumberGrid) this.findViewById(R.id.org_apply_vacation_approver_gv);
		org_apply_vacation_submit_tv = (TextView) this.findViewById(R.id.org_apply_vacation_submit_tv);
		
	}

	/**
	 * The type row, both time rows and the submit button are all dispatched by onClick on view id.
	 */
	private void setOnClicklistener() {
		org_apply_vacation_type_rl.setOnClickListener(this);
		org_apply_vacation_startTime_rl.setOnClickListener(this);
		org_apply_vacation_endTime_rl.setOnClickListener(this);
		org_apply_vacation_submit_tv.setOnClickListener(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passed to the member selector and into the submitted model. It is null if the caller
		// left out the extra.
		oid = getIntent().getStringExtra("organizationId");
		this.setContentView(R.layout.tongren_organization_apply_vacation);
		initView();
		setOnClicklistener();
		/**
		 * 初始化成员列表
		 */
		adapter = new TongRenOrganizationApplyApproverAdapter(this);
		org_apply_vacation_approver_gv.setAdapter(adapter);

		// The add cell opens the member selector and any other cell removes its approver.
		org_apply_vacation_approver_gv.setOnItemClickListener(new itemClickListener());
	}

	/**
	 * 添加批准人
	 */
	private void addApprover() {
		// 最多选择三个
		if (adapter.getCanAdd()) {
			// Started only when getCanAdd allows it. The current list goes along as
			// "selectedList", and the title reflects the level being picked.
			Intent memberIntent = new Intent(this, TongRenOrganizationMemberSelectorActivity.class);
			memberIntent.putExtra("viewTitle", getViewTitle());
			memberIntent.putExtra("showSearchBar", true);
			memberIntent.putExtra("showItemRole", true);
			memberIntent.putExtra("filterRole", true);
			memberIntent.putExtra("handOver", false);
			memberIntent.putExtra("organizationId", oid);
			memberIntent.putExtra("selectedList", (Serializable) adapter.getList());
			this.startActivityForResult(memberIntent,
					REQUEST_CODE_SELECT_MEMBER);
		} else {
			ToastUtil.showToast(this, "最多选择三级");
		}
	}
	
	/**
	 * A count of 0, 1 or 2 gives the first-, second- or third-level prompt. Any other count
	 * returns the empty string.
	 */
	private String getViewTitle () {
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
		// The type page is opened with the vacation data type. Its answer returns under
		// REQUEST_CODE_SELECT_TYPE.
		case R.id.org_apply_vacation_type_rl:	
			Intent typeIntent = new Intent(this,TongRenOrganizationApplySelectTypeActivity.class);
			typeIntent.putExtra("viewTitle", "选择类型");
			typeIntent.putExtra("dataType", TongRenOrganizationApplySelectTypeActivity.DATA_TYPE_VACATION);
			this.startActivityForResult(typeIntent, REQUEST_CODE_SELECT_TYPE);
			break;
		// Both time rows share one dialog method, and the boolean tells its callback which label
		// to fill.
		case R.id.org_apply_vacation_startTime_rl:			
			alertDateTimeDialog(true);		
			break;
		case R.id.org_apply_vacation_endTime_rl:
			alertDateTimeDialog(false);
			break;
		case R.id.org_apply_vacation_submit_tv:// 提交申请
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

			// Tapping the add cell opens the selector. Any other cell is removed and the grid is
			// redrawn.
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
		// Results without an Intent are ignored. For a type result only the "value" text is shown,
		// and commitData later sends that label text.
		if(data != null){
			switch (requestCode) {
			case REQUEST_CODE_SELECT_TYPE:
				int key = data.getIntExtra("key", 0);
				String value = data.getStringExtra("value");
				org_apply_vacation_type_tv.setText(value);
				break;
			case REQUEST_CODE_SELECT_MEMBER:
				// The returned member is appended as the next approval level.
				TongRenOrganizationMemberModel item = (TongRenOrganizationMemberModel)data.getSerializableExtra("memberItem");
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
		// Dismisses the dialog and clears the pending flag on every reply so a retry is possible.
		// Only "000000" closes the page with RESULT_OK.
		dismissLoadingDialog();
		isCommiting = false;
		if(object != null && object.toString().equals("000000")){
			setResult(Activity.RESULT_OK);
			this.finish();
		}
	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, this.getActionBar(), "新建申请", false, null,
				true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}
	
	/**
	 * 展示日期时间对话框
	 */
	private void alertDateTimeDialog ( final boolean isStartTime) {
		// The dialog is seeded with the current time in "yyyyMMdd HH:mm:ss", the same pattern the
		// callback below parses.
		WorkDateTimePickerDialog datePicKDialog = new WorkDateTimePickerDialog(
				this, TimeUtil.getDate(new Date(), "yyyyMMdd HH:mm:ss"));
		datePicKDialog.dateTimePicKDialog(
				0, false);
		datePicKDialog
				.setDayChangeListener(new WorkDateTimePickerDialog.OnDayChangeListener() {

					@Override
					public void onDayChagne(String outDay) {
						// Each pick is parsed with the dialog's pattern and shown as "yyyy-MM-dd
						// HH:mm", which drops the seconds. A string that fails to parse leaves the
						// label unchanged and only prints the stack trace.
						try {
							SimpleDateFormat df = new SimpleDateFormat(
									"yyyyMMdd HH:mm:ss");
							if(isStartTime)org_apply_vacation_startTime_tv.setText(TimeUtil.getDate(
									df.parse(outDay), "yyyy-MM-dd HH:mm"));
							else org_apply_vacation_endTime_tv.setText(TimeUtil
									.getDate(df.parse(outDay),
											"yyyy-MM-dd HH:mm"));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	private void commitData() {
		if (isCommiting) {
			ToastUtil.showToast(this, "正在提交申请");
		} else {
			// Must match the pattern the dialog callback writes into the labels, or the parses
			// below fail.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date startDate = null, endDate = null;
			String type = org_apply_vacation_type_tv.getText().toString();
			String starTime = org_apply_vacation_startTime_tv.getText().toString();
			String endTime = org_apply_vacation_endTime_tv.getText().toString();
			String content = org_apply_vacation_content_et.getText().toString();
			// Type, start and end are checked first, then the time order, then content and
			// approvers. The first failure shows its toast and stops.
			if (TextUtils.isEmpty(type)) {
				ToastUtil.showToast(this, "请输入请假类型");
			} else if (TextUtils.isEmpty(starTime)) {
				ToastUtil.showToast(this, "请选择开始时间");
			} else if (TextUtils.isEmpty(endTime)) {
				ToastUtil.showToast(this, "请选择结束时间");
			} else {
				try {
					startDate = dateFormat.parse(starTime);
					endDate = dateFormat.parse(endTime);
					// The end must be strictly later than the start at minute precision. Two picks
					// within the same minute therefore count as equal and are rejected.
					if (endDate.getTime() <= startDate.getTime()) {
						ToastUtil.showToast(this, "结束时间必须大于开始时间");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showToast(this, "请填写申请内容");
				} else if (adapter.getListCount() == 0) {
					ToastUtil.showToast(this, "请选择审批人");
				} else {
					TongRenOrganizationApplyModel model = new TongRenOrganizationApplyModel();
					model.setOrganizationId(oid);
					model.setTemplateType("1");
					model.setApplyRereason(content);
					// The model receives the raw label text in "yyyy-MM-dd HH:mm", not the parsed
					// Date.
					if(startDate != null)model.setStartTime(starTime);
					if(endDate != null)model.setEndTime(endTime);
					// The leave type text fills the first of the eight positional template values,
					// and the others stay empty.
					model.setTemplateJson(type,"","","","","","","");
					// Approvers are numbered from 1 in grid order: index 0 gives "1" and index 2
					// gives "3".
					for (int i = 0; i < adapter.getListCount(); i++) {
						TongRenOrganizationMemberModel item = (TongRenOrganizationMemberModel) adapter.getItem(i);
						model.setObjectList(i + 1 + "", item.getUserId());
					}
					// The flag is raised before the request, so taps are refused until bindData
					// clears it.
					isCommiting = true;
					showLoadingDialog();
					TongRenReqUtils.doRequestWebAPI(this, this, model, null, 9093);
				}
			}
		}

	}

}
