/*
 * Reuses the teacher-demand form, changing only the action-bar title and how the intent's type
 * extras map to a category id.
 */
package com.tr.ui.demand;

import android.os.Bundle;
import android.widget.TextView;

import com.tr.R;

/**
 * 企业培训需求发布：找老师的表单，标题为企业培训，类型按 CheckDemandTypeHelper 的企业培训 id（420 需求，613、614 服务）
 */
public class HRTrainDemandActivity extends FindTeacherDemandActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) jabGetActionBar().getCustomView().findViewById(R.id.titleTv)).setText("企业培训");
	}

	@Override
	public int getPidFromType() {
		int firstType = getIntent().getExtras().getInt("demand_or_service_type");
		if (firstType < 0) {
			return -1;
		}
		// A negative first type gives -1. Type 1 gives 420 whatever the teacher type is. Any other
		// type gives 613 when teacher_type is 1, and 614 otherwise; for example, type 2 with
		// teacher_type 0 gives 614.
		return firstType == 1 ? 420 : getIntent().getExtras().getInt("teacher_type") == 1 ? 613 : 614;
	}
}
