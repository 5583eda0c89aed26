/*
 * Shows a list of apply types and returns the tapped one to the caller. readParams takes a title
 * and a dataType from the launching intent, and dataType (DATA_TYPE_VACATION or DATA_TYPE_EXPENSE)
 * selects which fixed list TongRenOrganizationApplySelectTypeAdapter displays. A tap finishes with
 * RESULT_OK and an intent carrying the row position as key, the label as value, and the dataType.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;

/**
 * 选择申请类型（请假、报销）
 */
public class TongRenOrganizationApplySelectTypeActivity extends JBaseActivity implements View.OnClickListener, IBindData
{

	private TongRenOrganizationApplySelectTypeAdapter adapter;
	private ListView org_apply_select_type_lv;
	private Context mContext;
	private String viewTitle = "";
	/**
	 * Equals DATA_TYPE_VACATION until readParams overwrites it; an intent without the extra also
	 * falls back to vacation.
	 */
	private int dataType = 101;

	public static final int DATA_TYPE_VACATION = 101;
	public static final int DATA_TYPE_EXPENSE = 102;

	private void initView()
	{
		org_apply_select_type_lv = (ListView) findViewById(R.id.org_apply_select_type_lv);
		// Must run after readParams so the adapter is built with the requested dataType.
		adapter = new TongRenOrganizationApplySelectTypeAdapter(mContext, dataType);
		org_apply_select_type_lv.setAdapter(adapter);
		org_apply_select_type_lv.setOnItemClickListener(new itemClickListener());
	}

	private void readParams()
	{
		// The title is null when the caller sends no viewTitle extra.
		viewTitle = getIntent().getStringExtra("viewTitle");
		dataType = getIntent().getIntExtra("dataType", DATA_TYPE_VACATION);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;

		setContentView(R.layout.tongren_organization_apply_select_type);

		readParams();
		initView();
		// The action bar is set up here, after readParams, because the title comes from the
		// launching intent.
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), viewTitle, false, null, true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void bindData(int tag, Object object)
	{

	}

	@Override
	public void initJabActionBar()
	{

	}

	public class itemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The row position doubles as the key, so tapping the second expense row returns key 1
			// with its label.
			String value = (String) adapter.getItem(position);
			doFinish(position, value);
		}
	}

	/**
	 * dataType is returned alongside key and value, so the result records which list the choice
	 * came from.
	 */
	private void doFinish(int key, String value)
	{
		Intent intent = new Intent();
		intent.putExtra("key", key);
		intent.putExtra("value", value);
		intent.putExtra("dataType", dataType);
		setResult(RESULT_OK, intent);
		finish();
	}

}
