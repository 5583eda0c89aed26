/*
 * Fetches one project by the projectId extra and fills the name, summary, introduction and action
 * buttons provided by TongRenDetailsActivity. The detail reply reaches bindData and is stored in
 * project. showProject then rebuilds the buttons from it together with the intent extras.
 * Applying, postponing and inviting each go through their own request or child screen. A
 * successful application or a confirmed postponement sets RESULT_OK, and both refresh the buttons.
 */
package com.tr.ui.tongren.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tr.App;
import com.tr.api.TongRenReqUtils;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.adapter.ProjectAdapter;
import com.tr.ui.tongren.model.project.ApplyParameter;
import com.tr.ui.tongren.model.project.ProjectId;
import com.tr.ui.tongren.model.project.RecommendPageProjectResult;
import com.tr.ui.tongren.model.project.UndertakeParameter;
import com.tr.model.obj.Connections;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 项目详情。extras：projectId、status、organizationId、organizationName、projectType（ProjectAdapter.ProjectType）、
 * position、createrId、taskId、applyStatus、undertakeType、isRecommend。
 * 推荐的、非自己创建的项目可申报承接；自己未被承接的项目可邀请承接；承接中的项目可申请延期；有改动时以 RESULT_OK 返回
 */
public class ProjectDetailsActivity extends TongRenDetailsActivity {

	private static final int TAG_PROJECT_DETAIL = 9007;
	private static final int TAG_APPLY = 9010;
	private static final int TAG_INVITE = 9042;
	/**
	 * These are request codes for the child screens. Only results that come back with RESULT_OK
	 * under these codes are acted on.
	 */
	private static final int REQUEST_POSTPONE = 1001;
	private static final int REQUEST_INVITE = 1002;

	private String projectId;
	private String organizationId;
	private String createrId;
	private String applyStatus;
	private boolean isRecommend;
	private ProjectAdapter.ProjectType projectType;
	private RecommendPageProjectResult project;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "项目详情", false, null, true, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		projectId = getIntent().getStringExtra("projectId");
		organizationId = getIntent().getStringExtra("organizationId");
		createrId = getIntent().getStringExtra("createrId");
		applyStatus = getIntent().getStringExtra("applyStatus");
		isRecommend = getIntent().getBooleanExtra("isRecommend", false);
		projectType = (ProjectAdapter.ProjectType) getIntent().getSerializableExtra("projectType");

		setDetailsContent(null);
		getData();
	}

	private void getData() {
		// Without an id no request is sent, and the screen stays empty after the toast.
		if (TextUtils.isEmpty(projectId)) {
			showToast("项目不存在");
			return;
		}
		showLoadingDialog();
		TongRenReqUtils.doRequestWebAPI(this, this, new ProjectId(projectId), null, TAG_PROJECT_DETAIL);
	}

	private boolean isCreater() {
		// The creator id from the loaded project wins when it is positive. Before the reply
		// arrives, or when that id is 0 or less, the createrId extra is used instead. A null extra
		// makes the result false.
		String creater = project != null && project.getCreaterId() > 0 ? String.valueOf(project.getCreaterId()) : createrId;
		return App.getUserID().equals(creater);
	}

	private void showProject() {
		tvName.setText(project.getName());
		StringBuilder info = ProjectAdapter.summary(project);
		// The creation time is formatted as a yyyy-MM-dd date on its own line after the summary,
		// and is left out when it is 0 or less.
		if (project.getCreateTime() > 0) {
			if (info.length() > 0) info.append("\n");
			info.append("发布时间：").append(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(project.getCreateTime())));
		}
		tvInfo.setText(info.toString());
		tvIntroduction.setText(TextUtils.isEmpty(project.getIntroduction()) ? "暂无项目介绍" : project.getIntroduction());

		// Buttons are cleared first because showProject runs again after each reload and after
		// applying. Without this, duplicate buttons would pile up.
		actionsLl.removeAllViews();
		// Applying is offered only for recommended projects the user did not create and has not
		// already applied to.
		if (isRecommend && !isCreater() && !"1".equals(applyStatus)) {
			addAction("申报承接", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					apply();
				}
			});
		}
		// Whether inviting is offered depends on the caller's status extra, not on the loaded
		// project.
		if (projectType == ProjectAdapter.ProjectType.CREATE && "1".equals(getIntent().getStringExtra("status"))) {
			addAction("邀请承接", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(ProjectDetailsActivity.this, TongRenProjectInviteRecipientActivity.class),
							REQUEST_INVITE);
				}
			});
		}
		if (projectType == ProjectAdapter.ProjectType.UNDERTAKEN) {
			addAction("申请延期", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ProjectDetailsActivity.this, ProjectApplyPostponeActivity.class);
					intent.putExtra("projectId", projectId);
					intent.putExtra("organizationId", organizationId);
					startActivityForResult(intent, REQUEST_POSTPONE);
				}
			});
		}
	}

	private void apply() {
		ApplyParameter parameter = new ApplyParameter();
		parameter.projectId = projectId;
		// The publisher id uses the same preference as isCreater but falls back to an empty string
		// instead of null. organizationId gets the same empty-string fallback.
		parameter.publisherId = project != null && project.getCreaterId() > 0 ? String.valueOf(project.getCreaterId())
				: (createrId == null ? "" : createrId);
		parameter.organizationId = organizationId == null ? "" : organizationId;
		showLoadingDialog();
		TongRenReqUtils.doRequestWebAPI(this, this, parameter, null, TAG_APPLY);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A confirmed postponement marks the result and reloads the details, which also redraws
		// the buttons.
		if (requestCode == REQUEST_POSTPONE && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			getData();
		}
		if (requestCode == REQUEST_INVITE && resultCode == RESULT_OK) {
			// Each selected contact gets its own invite request, so each reply shows its own
			// toast.
			for (Connections recipient : (List<Connections>) data.getSerializableExtra("selectList")) {
				UndertakeParameter parameter = new UndertakeParameter();
				parameter.projectId = projectId;
				parameter.organizationId = organizationId;
				parameter.recipientId = recipient.getId();
				TongRenReqUtils.doRequestWebAPI(this, this, parameter, null, TAG_INVITE);
			}
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		// Every tag, handled or not, dismisses the loading dialog.
		dismissLoadingDialog();
		switch (tag) {
		case TAG_PROJECT_DETAIL:
			if (object instanceof RecommendPageProjectResult) {
				project = (RecommendPageProjectResult) object;
				showProject();
			} else {
				showToast("获取项目详情失败");
			}
			break;
		case TAG_APPLY:
			if ("000000".equals(String.valueOf(object))) {
				showToast("申报成功");
				// Recording the application locally removes the apply button on the redraw without
				// fetching the project again.
				applyStatus = "1";
				setResult(RESULT_OK);
				showProject();
			} else {
				showToast("申报失败");
			}
			break;
		case TAG_INVITE:
			// The reply body is not passed on for this request; a failed request gives null.
			if (object != null) {
				showToast("已发送邀请");
			} else {
				showToast("邀请失败");
			}
			break;
		default:
			break;
		}
	}
}
