/*
 * Organization detail screen. onCreate reads the extras, builds the page through the base class's
 * setDetailsContent, and asks the server for the organization with tag TAG_GET_ORGANIZATION.
 * bindData receives that answer, stores it in detail, and showDetail fills the texts and rebuilds
 * the action buttons. The button set depends on fromRecommend and on whether the current user's id
 * matches the creator id. The management screen is opened for a result: OK closes this screen with
 * OK, and anything else reloads the data.
 */
package com.tr.ui.tongren.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.api.TongRenReqUtils;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.model.project.OrganizationDetail;
import com.utils.image.LoadImage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桐人组织详情。extras：oid 组织ID（文字或数字）、orgName、messageCount 未读消息数、
 * fromRecommend 是否从推荐进入（此时只能申请加入）。成员可进入资源、新建申请和组织管理；组织管理里编辑、移交、解散
 * 只给创建者，成员操作只给创建者和管理员
 */
public class TongRenOrganizationDetailsActivity extends TongRenDetailsActivity {

	private static final int TAG_GET_ORGANIZATION = 9019;
	private static final int TAG_APPLY_JOIN = 9094;
	private static final int REQUEST_CODE_MANAGER = 1001;

	private String oid;
	private String orgName;
	private boolean fromRecommend;
	private OrganizationDetail detail;

	private ImageView ivLogo;

	@Override
	public void initJabActionBar() {
		String name = getIntent().getStringExtra("orgName");
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), TextUtils.isEmpty(name) ? "组织详情" : name,
				false, null, true, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id is read as a raw Object, so both text and numeric extras work; a Long 123 becomes
		// "123". A missing extra gives "".
		Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("oid");
		oid = id == null ? "" : String.valueOf(id);
		orgName = getIntent().getStringExtra("orgName");
		fromRecommend = getIntent().getBooleanExtra("fromRecommend", false);
		int messageCount = getIntent().getIntExtra("messageCount", 0);

		ivLogo = new ImageView(this);
		LinearLayout root = setDetailsContent(ivLogo);
		tvName.setText(orgName);
		if (messageCount > 0) {
			TextView tvMessage = new TextView(this);
			tvMessage.setText(messageCount + "条未读消息");
			tvMessage.setTextColor(0xffff6600);
			// The unread-message line is inserted at the actions column's index, so it sits just
			// above the buttons.
			root.addView(tvMessage, root.indexOfChild(actionsLl));
		}
		getData();
	}

	private void getData() {
		showLoadingDialog();
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("organizationId", oid);
			TongRenReqUtils.doRequestOrg(this, this, jsonObj, null, TAG_GET_ORGANIZATION);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private boolean isCreater() {
		// The creator id is turned into a string to compare with the logged-in user's id. Before
		// the details load, the answer is false.
		return detail != null && App.getUserID().equals(String.valueOf(detail.getCreaterId()));
	}

	private void showDetail() {
		if (!TextUtils.isEmpty(detail.getName())) {
			tvName.setText(detail.getName());
		}
		ImageLoader.getInstance().displayImage(detail.getLogo(), ivLogo, LoadImage.mOrganizationDefaultHead);
		StringBuilder info = new StringBuilder();
		// With 12 members and only an area name set, the line reads "12成员 - " followed by the
		// area. Empty area or industry names are skipped with their separator.
		info.append(detail.getMemberSize()).append("成员");
		if (!TextUtils.isEmpty(detail.getAreaName())) {
			info.append(" - ").append(detail.getAreaName());
		}
		if (!TextUtils.isEmpty(detail.getIndustryName())) {
			info.append(" - ").append(detail.getIndustryName());
		}
		tvInfo.setText(info.toString());
		tvIntroduction.setText(TextUtils.isEmpty(detail.getIntroduction()) ? "暂无简介" : "简介：" + detail.getIntroduction());

		// The old buttons are cleared first, because every reload after the management screen
		// calls this again.
		actionsLl.removeAllViews();
		// From a recommendation, a non-creator gets only the join button, and the method returns
		// before adding any member actions.
		if (fromRecommend && !isCreater()) {
			addAction("申请加入", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					applyJoin();
				}
			});
			return;
		}
		addAction("组织资源", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TongRenOrganizationDetailsActivity.this, TongRenOrganizationResourcesActivity.class);
				intent.putExtra("organizationId", oid);
				intent.putExtra("resourceType", 1);
				startActivity(intent);
			}
		});
		addAction("新建申请", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TongRenOrganizationDetailsActivity.this, TongRenOrganizationCreateApplyActivity.class);
				intent.putExtra("organizationId", oid);
				startActivity(intent);
			}
		});
		addAction("管理组织", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TongRenOrganizationDetailsActivity.this, TongRenOrganizationManagerActivity.class);
				intent.putExtra("organizationId", oid);
				intent.putExtra("organizationDetails", detail);
				// The manager screen gets the whole detail object and the creator flag computed
				// here, so it does not look up roles itself.
				intent.putExtra("isCreater", isCreater());
				startActivityForResult(intent, REQUEST_CODE_MANAGER);
			}
		});
	}

	private void applyJoin() {
		showLoadingDialog();
		try {
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("organizationId", oid);
			TongRenReqUtils.doRequestOrg(this, this, jsonObj, null, TAG_APPLY_JOIN);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_MANAGER) {
			// 组织被解散或移交后返回 RESULT_OK，此时关闭详情
			if (resultCode == RESULT_OK) {
				// Passing OK upward lets the screen that opened this one react as well.
				setResult(RESULT_OK);
				finish();
			} else {
				getData();
			}
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		// The loading dialog is dismissed before the tag is checked, so it closes even for results
		// that are ignored.
		dismissLoadingDialog();
		switch (tag) {
		case TAG_GET_ORGANIZATION:
			if (object instanceof OrganizationDetail) {
				detail = (OrganizationDetail) object;
				showDetail();
			} else {
				showToast("获取组织信息失败");
			}
			break;
		case TAG_APPLY_JOIN:
			// Only the exact code "000000" counts as success. A null result becomes "null" and is
			// reported as a failure.
			if ("000000".equals(String.valueOf(object))) {
				showToast("申请已发送");
			} else {
				showToast("申请失败");
			}
			break;
		default:
			break;
		}
	}
}
