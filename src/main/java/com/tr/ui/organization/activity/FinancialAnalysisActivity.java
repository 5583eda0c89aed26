/*
 * Shows the static org_financial_analysis layout and has no logic or state of its own.
 */
package com.tr.ui.organization.activity;

import android.os.Bundle;

import com.tr.R;
import com.tr.ui.people.cread.BaseActivity;

public class FinancialAnalysisActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.org_financial_analysis);
	}
}
