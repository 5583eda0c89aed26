/*
 * Collects a title and content for an application to the organisation named in the organizationId
 * extra, and submits them when the action-bar button is pressed. submit validates both fields,
 * builds the JSON body and sends it. bindData either closes the screen with RESULT_OK or shows a
 * failure toast. The committing flag covers the time between sending and the reply.
 */
package com.tr.ui.tongren.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tr.api.TongRenReqUtils;
import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的组织申请（汇报）：标题和内容（extra：organizationId）。提交成功后以 RESULT_OK 返回
 */
public class OrganizationNewApplyActivity extends OneActionActivity implements IBindData {

	private static final int TAG_CREATE_APPLICATION = 9130;

	private String oid;
	private EditText etTitle;
	private EditText etContent;
	/**
	 * This flag is true from sending until the reply arrives. While it is set, further presses are
	 * ignored, so one application is not sent twice.
	 */
	private boolean committing;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "新建申请", false, null, true, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		oid = getIntent().getStringExtra("organizationId");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		// 15 dp converted to pixels, so a screen with density 2.0 gets 30.
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		root.setPadding(padding, padding, padding, padding);
		etTitle = new EditText(this);
		etTitle.setHint("申请标题");
		etTitle.setSingleLine(true);
		root.addView(etTitle);
		etContent = new EditText(this);
		etContent.setHint("申请内容");
		etContent.setMinLines(5);
		root.addView(etContent);
		setContentView(root);
	}

	@Override
	protected String actionTitle() {
		return "提交";
	}

	@Override
	protected void onAction() {
		submit();
	}

	private void submit() {
		if (committing) {
			return;
		}
		// The trimmed text is both checked and sent, so input made only of spaces counts as empty.
		String title = etTitle.getText().toString().trim();
		String content = etContent.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			showToast("请输入申请标题");
			return;
		}
		if (TextUtils.isEmpty(content)) {
			showToast("请输入申请内容");
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("organizationId", oid);
			jsonObj.put("title", title);
			jsonObj.put("content", content);
			// The flag is set only after every put has succeeded. A JSONException therefore leaves
			// it false, and the user can try again.
			committing = true;
			showLoadingDialog();
			TongRenReqUtils.doRequestOrg(this, this, jsonObj, null, TAG_CREATE_APPLICATION);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		// Replies with other tags leave both the dialog and the flag untouched.
		if (tag != TAG_CREATE_APPLICATION) {
			return;
		}
		dismissLoadingDialog();
		committing = false;
		// Only a reply whose string form is exactly "000000" counts as success. On failure the
		// screen stays open with the typed text, ready for another try.
		if ("000000".equals(String.valueOf(object))) {
			showToast("提交成功");
			setResult(RESULT_OK);
			finish();
		} else {
			showToast("提交失败");
		}
	}
}
