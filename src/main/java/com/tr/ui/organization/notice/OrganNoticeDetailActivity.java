/*
 * Shows one organization notice. onCreate reads the extras and calls loadData, which shows the
 * dialog and requests the detail. bindData fills title, time and content and calls
 * invalidateOptionsMenu, so actionTitle is asked again now that the notice's creator is known. The
 * edit action opens OrganNoticeEditActivity with the current text, and a RESULT_OK from it reloads
 * the detail. Until the first good reply notice stays null, so before that only the organization
 * creator sees the edit action, and tapping it does nothing.
 */
package com.tr.ui.organization.notice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.api.OrganizationReqUtil;
import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;

/**
 * 公告详情。extras：noticeId 公告ID，noticeEditer 组织ID，isOrganCreater 是否组织创建者。
 * 组织创建者或公告的发布人可以编辑
 */
public class OrganNoticeDetailActivity extends OneActionActivity implements IBindData {

    /**
     * bindData ignores replies with any other tag.
     */
    public static final int TAG_NOTICE_DETAIL = 6094;
    private static final int REQUEST_EDIT = 100;

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;
    private long noticeId;
    private long organId;
    private boolean isOrganCreater;
    private OrganNoticeListInfo.OrganNoticeInfo notice;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "公告详情", false, null, false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_notice_detail);
        tvTitle = (TextView) findViewById(R.id.tv_notice_title);
        tvTime = (TextView) findViewById(R.id.tv_notice_time);
        tvContent = (TextView) findViewById(R.id.tv_notice_content);
        noticeId = getIntent().getLongExtra("noticeId", 0);
        // Passed on unchanged as Notice_OrganId when opening the editor.
        organId = getIntent().getLongExtra("noticeEditer", 0);
        isOrganCreater = getIntent().getBooleanExtra("isOrganCreater", false);
        loadData();
    }

    private void loadData() {
        showLoadingDialog();
        OrganizationReqUtil.getAnnouncementDetail(this, this, null, noticeId);
    }

    private boolean canEdit() {
        // App.getUserID() is the receiver of equals, so it must be non-null. A null createId
        // simply gives false.
        return isOrganCreater || (notice != null && App.getUserID().equals(notice.createId));
    }

    @Override
    protected String actionTitle() {
        return canEdit() ? "编辑" : null;
    }

    @Override
    protected void onAction() {
        if (notice != null) {
            Intent intent = new Intent(this, OrganNoticeEditActivity.class);
            intent.putExtra("Notice_OrganId", organId);
            intent.putExtra("operate_type", OrganNoticeEditActivity.OperateType.Edit);
            intent.putExtra("noticeId", noticeId);
            intent.putExtra("noticeTitle", notice.title);
            intent.putExtra("noticeContent", notice.content);
            startActivityForResult(intent, REQUEST_EDIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved edit triggers a reload; backing out of the editor leaves the shown text as
        // it was.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void bindData(int tag, Object object) {
        // The dialog is dismissed before the tag check, so a reply with any tag closes it.
        dismissLoadingDialog();
        if (tag != TAG_NOTICE_DETAIL) {
            return;
        }
        // Anything else, including null, shows the failure toast and keeps the previous notice and
        // texts.
        if (object instanceof OrganNoticeListInfo.OrganNoticeInfo) {
            notice = (OrganNoticeListInfo.OrganNoticeInfo) object;
            tvTitle.setText(notice.title);
            tvTime.setText(notice.createTime == null ? "" : notice.createTime);
            tvContent.setText(notice.content);
            invalidateOptionsMenu();
        } else {
            showToast("获取公告失败");
        }
    }
}
