/*
 * Form screen that creates or edits an organization and keeps every input in one
 * OrganizationDetail object. Text fields are copied into it when saving. The three pickers launch
 * the shared selection screen, and onActivityResult writes the chosen id and name back by request
 * code. The save action sends the whole object as a create or an update, and the saving flag
 * blocks repeats until bindData answers.
 */
package com.tr.ui.tongren.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.api.TongRenReqUtils;
import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.model.TongRenMetaDataModel;
import com.tr.ui.tongren.model.project.OrganizationDetail;
import com.utils.http.IBindData;

/**
 * 编辑组织信息（extras：organizationDetails 组织详情、organizationId）；没有组织详情时为创建组织。
 * 名称、简介、类型、地区、行业；保存成功后以 RESULT_OK 返回，"organizationDetails" 为保存后的内容
 */
public class TongRenUpdateOrganizationActivity extends OneActionActivity implements IBindData {

	private static final int TAG_CREATE = 9060;
	private static final int TAG_UPDATE = 9096;
	private static final int REQUEST_TYPE = 1;
	private static final int REQUEST_AREA = 2;
	private static final int REQUEST_INDUSTRY = 3;

	private OrganizationDetail detail;
	private boolean isCreate;
	private EditText etName;
	private EditText etIntroduction;
	private TextView tvType;
	private TextView tvArea;
	private TextView tvIndustry;
	private boolean saving;

	@Override
	public void initJabActionBar() {
		// The title is decided from the extra itself, so it does not depend on fields that
		// onCreate sets.
		boolean create = getIntent().getSerializableExtra("organizationDetails") == null;
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), create ? "创建组织" : "编辑组织", false, null, true, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detail = (OrganizationDetail) getIntent().getSerializableExtra("organizationDetails");
		// Create mode is fixed here from the missing extra. An empty detail is then used so the
		// rest of the screen never checks for null.
		isCreate = detail == null;
		if (detail == null) {
			detail = new OrganizationDetail();
		}
		String oid = getIntent().getStringExtra("organizationId");
		// The id from the extra fills the detail only when it has none yet. A non-numeric id is
		// ignored and the id stays 0.
		if (!TextUtils.isEmpty(oid) && detail.getId() == 0) {
			try {
				detail.setId(Long.parseLong(oid));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		root.setPadding(padding, padding, padding, padding);
		etName = new EditText(this);
		etName.setHint("组织名称");
		etName.setSingleLine(true);
		etName.setText(detail.getName());
		root.addView(etName);
		etIntroduction = new EditText(this);
		etIntroduction.setHint("组织简介");
		etIntroduction.setMinLines(3);
		etIntroduction.setText(detail.getIntroduction());
		root.addView(etIntroduction);
		tvType = addPicker(root, "类型", detail.getClassifyName(), TongRenCommonSelectOptionActivity.TYPE_TYPE, REQUEST_TYPE);
		tvArea = addPicker(root, "地区", detail.getAreaName(), TongRenCommonSelectOptionActivity.TYPE_AREA, REQUEST_AREA);
		tvIndustry = addPicker(root, "行业", detail.getIndustryName(), TongRenCommonSelectOptionActivity.TYPE_INDUSTRY, REQUEST_INDUSTRY);
		setContentView(root);
	}

	private TextView addPicker(LinearLayout root, final String label, String value, final int selectType, final int requestCode) {
		TextView tv = new TextView(this);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		tv.setPadding(0, padding, 0, padding);
		tv.setTextColor(0xff333333);
		// An empty value shows as "类型：请选择"; a chosen one replaces it through onActivityResult.
		tv.setText(label + "：" + (TextUtils.isEmpty(value) ? "请选择" : value));
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TongRenUpdateOrganizationActivity.this, TongRenCommonSelectOptionActivity.class);
				intent.putExtra("selectType", selectType);
				// The selection screen only receives the metadata type. The request code decides
				// which field the result fills.
				startActivityForResult(intent, requestCode);
			}
		});
		root.addView(tv);
		return tv;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// The result extra "selectData" must hold a TongRenMetaDataModel; if it is missing,
		// nothing changes.
		TongRenMetaDataModel item = (TongRenMetaDataModel) data.getSerializableExtra("selectData");
		if (item == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_TYPE:
			detail.setClassifyId(item.getId());
			detail.setClassifyName(item.getName());
			tvType.setText("类型：" + item.getName());
			break;
		case REQUEST_AREA:
			detail.setAreaId(item.getId());
			detail.setAreaName(item.getName());
			tvArea.setText("地区：" + item.getName());
			break;
		case REQUEST_INDUSTRY:
			detail.setIndustryId(item.getId());
			detail.setIndustryName(item.getName());
			tvIndustry.setText("行业：" + item.getName());
			break;
		default:
			break;
		}
	}

	@Override
	protected String actionTitle() {
		return "保存";
	}

	@Override
	protected void onAction() {
		save();
	}

	private void save() {
		// Repeated taps while a request is pending are dropped; bindData clears the flag.
		if (saving) {
			return;
		}
		String name = etName.getText().toString().trim();
		// The name is required after trimming, so an input of spaces only is refused. The
		// introduction may be empty.
		if (TextUtils.isEmpty(name)) {
			showToast("请输入组织名称");
			return;
		}
		detail.setName(name);
		detail.setIntroduction(etIntroduction.getText().toString().trim());
		saving = true;
		showLoadingDialog();
		// The whole detail object is sent, including the metadata ids chosen in pickers. The tag
		// says whether the call was a create or an update.
		TongRenReqUtils.doRequestWebAPI(this, this, detail, null, isCreate ? TAG_CREATE : TAG_UPDATE);
	}

	@Override
	public void bindData(int tag, Object object) {
		// Results for other tags leave the dialog and the saving flag as they are.
		if (tag != TAG_CREATE && tag != TAG_UPDATE) {
			return;
		}
		dismissLoadingDialog();
		saving = false;
		if ("000000".equals(String.valueOf(object))) {
			showToast(tag == TAG_CREATE ? "创建成功" : "保存成功");
			Intent data = new Intent();
			// The caller gets back the detail as it was sent; on a create it still carries no
			// server-assigned id.
			data.putExtra("organizationDetails", detail);
			setResult(RESULT_OK, data);
			finish();
		} else {
			showToast(tag == TAG_CREATE ? "创建失败" : "保存失败");
		}
	}
}
