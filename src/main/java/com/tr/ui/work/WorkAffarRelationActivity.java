/*
 * Shows a loading dialog, requests an affair's details for the current user, and lists its related
 * resources as one line of text each.
 */
package com.tr.ui.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tr.App;
import com.tr.api.WorkReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.work.BUAffar;
import com.tr.model.work.BUAffarRelation;
import com.utils.http.IBindData;

import java.util.ArrayList;

/**
 * 事务的关联资源：按 "AffarId"（long）加载事务，列出关联的人脉、组织、知识、需求
 */
public class WorkAffarRelationActivity extends JBaseActivity implements IBindData {

	private ListView mListView;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "关联", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListView = new ListView(this);
		setContentView(mListView);
		// When the extra is missing, the id defaults to 0, and that value is still sent in the
		// request.
		long affarId = getIntent().getLongExtra("AffarId", 0);
		showLoadingDialog();
		// The response arrives in bindData, which closes the loading dialog.
		WorkReqUtil.getAffarDetail(this, this, App.getUserID(), affarId + "", null);
	}

	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		ArrayList<String> rows = new ArrayList<String>();
		// Rows are built only for tag 5804 with a BUAffar whose relations list is present. Any
		// other response falls through to the placeholder row.
		if (tag == 5804 && object instanceof BUAffar && ((BUAffar) object).relations != null) {
			for (BUAffarRelation relation : ((BUAffar) object).relations) {
				// A non-empty label is bracketed before the title, so label L and title T give
				// "[L] T"; without a label, only the title is shown.
				String label = TextUtils.isEmpty(relation.getLabel()) ? "" : "[" + relation.getLabel() + "] ";
				rows.add(label + relation.getTitle());
			}
		}
		// An empty result still shows one placeholder row instead of a blank list.
		if (rows.isEmpty()) {
			rows.add("暂无关联");
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
