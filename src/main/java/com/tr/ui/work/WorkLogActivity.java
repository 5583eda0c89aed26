/*
 * Shows a text summary of one affair's log. onCreate builds a padded TextView inside a ScrollView,
 * reads the id, shows a loading dialog and requests the affair detail with this activity as the
 * IBindData callback. bindData then dismisses the dialog and writes either the log count plus the
 * finish log, or a placeholder.
 */
package com.tr.ui.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tr.App;
import com.tr.api.WorkReqUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.work.BUAffar;
import com.utils.http.IBindData;

/**
 * 事务日志：按 "AffarId"（long）加载事务，显示日志条数和完成记录
 */
public class WorkLogActivity extends JBaseActivity implements IBindData {

	private TextView mLogTv;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "日志", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scrollView = new ScrollView(this);
		mLogTv = new TextView(this);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		mLogTv.setPadding(padding, padding, padding, padding);
		scrollView.addView(mLogTv);
		setContentView(scrollView);
		long affarId = getIntent().getLongExtra("AffarId", 0);
		showLoadingDialog();
		WorkReqUtil.getAffarDetail(this, this, App.getUserID(), affarId + "", null);
	}

	@Override
	public void bindData(int tag, Object object) {
		dismissLoadingDialog();
		// Tag 5804 is the detail reply; any other tag, or a payload that is not a BUAffar, falls
		// through to the 暂无日志 text.
		if (tag == 5804 && object instanceof BUAffar) {
			BUAffar affar = (BUAffar) object;
			StringBuilder sb = new StringBuilder();
			sb.append("共 ").append(affar.logTotal).append(" 条日志");
			// The finish log is appended after a blank line only when it is non-empty; for
			// example, 3 logs and no finish log gives just 共 3 条日志.
			if (!TextUtils.isEmpty(affar.finishLog)) {
				sb.append("\n\n").append(affar.finishLog);
			}
			mLogTv.setText(sb.toString());
		} else {
			mLogTv.setText("暂无日志");
		}
	}
}
