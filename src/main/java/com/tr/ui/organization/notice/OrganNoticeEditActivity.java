/*
 * Form for creating or editing an organization notice. onCreate binds the title, content and save
 * button and reads the organization id and operate type, with a missing type treated as Create. In
 * Edit mode it prefills both texts and relabels the button. save validates and sends an update by
 * noticeId or an add by organId. bindData accepts only the create and update tags, clears saving,
 * and on a Boolean TRUE reply finishes with RESULT_OK.
 */
package com.tr.ui.organization.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tr.R;
import com.tr.api.OrganizationReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;

/**
 * 新建或修改组织公告。extras：Notice_OrganId 组织ID，operate_type 操作类型；
 * 修改时还有 noticeId、noticeTitle、noticeContent。保存成功后以 RESULT_OK 返回
 */
public class OrganNoticeEditActivity extends JBaseActivity implements IBindData, View.OnClickListener {

    /**
     * bindData also uses these tags to choose between publish and save wording in its toasts.
     */
    public static final int TAG_NOTICE_CREATE = 6096;
    public static final int TAG_NOTICE_UPDATE = 6097;

    public enum OperateType {
        Create, Edit
    }

    private EditText etTitle;
    private EditText etContent;
    private long organId;
    private long noticeId;
    private OperateType operateType;
    /**
     * True from sending until the reply arrives; save returns early meanwhile, so a second tap
     * sends nothing.
     */
    private boolean saving;

    @Override
    public void initJabActionBar() {
        // Reads the extra itself; when it is absent the title is the new-notice one, matching
        // onCreate's Create default.
        OperateType type = (OperateType) getIntent().getSerializableExtra("operate_type");
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(),
                type == OperateType.Edit ? "编辑公告" : "新建公告", false, null, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_notice_edit);
        etTitle = (EditText) findViewById(R.id.et_notice_title);
        etContent = (EditText) findViewById(R.id.et_notice_content);
        Button btnSave = (Button) findViewById(R.id.btn_notice_save);
        btnSave.setOnClickListener(this);

        organId = getIntent().getLongExtra("Notice_OrganId", 0);
        operateType = (OperateType) getIntent().getSerializableExtra("operate_type");
        if (operateType == null) {
            operateType = OperateType.Create;
        }
        if (operateType == OperateType.Edit) {
            // noticeId is read only in Edit mode; in Create it stays 0 and is never sent.
            noticeId = getIntent().getLongExtra("noticeId", 0);
            etTitle.setText(getIntent().getStringExtra("noticeTitle"));
            etContent.setText(getIntent().getStringExtra("noticeContent"));
            btnSave.setText("保存");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_notice_save) {
            save();
        }
    }

    private void save() {
        if (saving) {
            return;
        }
        // Both texts are trimmed, so whitespace-only input counts as empty. The title is checked
        // first, so only one toast shows.
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入公告标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入公告内容");
            return;
        }
        saving = true;
        showLoadingDialog();
        if (operateType == OperateType.Edit) {
            OrganizationReqUtil.updateAnnouncement(this, this, null, noticeId, title, content);
        } else {
            OrganizationReqUtil.addAnnouncement(this, this, null, organId, title, content);
        }
    }

    @Override
    public void bindData(int tag, Object object) {
        if (tag != TAG_NOTICE_CREATE && tag != TAG_NOTICE_UPDATE) {
            return;
        }
        dismissLoadingDialog();
        saving = false;
        // Only an exact Boolean TRUE counts as success. null, false or any other object shows the
        // failure toast and keeps the form open for a retry.
        if (Boolean.TRUE.equals(object)) {
            showToast(tag == TAG_NOTICE_CREATE ? "发布成功" : "保存成功");
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(tag == TAG_NOTICE_CREATE ? "发布失败" : "保存失败");
        }
    }
}
