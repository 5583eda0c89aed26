/*
 * Shows a grid of apply kinds and opens the matching apply page for the tapped cell. It forwards
 * the organization id from its own "organizationId" extra. The mapping is fixed by position in
 * applyItemClickListener. Positions 0 to 5 each start one apply activity with a plain
 * startActivity, and position 6 starts OrganizationNewApplyActivity for a result. onClick and
 * bindData have empty bodies, so this page neither handles clicks nor processes replies itself.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tr.R;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.utils.http.IBindData;

/**
 * 新建申请
 */
public class TongRenOrganizationCreateApplyActivity extends JBaseActivity
		implements View.OnClickListener, IBindData {

	private GridView org_create_apply_bgv;

	/**
	 * Set to this activity first in onCreate so the inner listener can start activities from it.
	 */
	private Context mContext;
	
	/**oid 当前的机构id*/
	private String oid;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		this.setContentView(R.layout.tongren_organization_create_apply);
		// Read after setContentView. It is null if the caller left out the extra, and it is passed
		// unchanged to every page opened below.
		oid = getIntent().getStringExtra("organizationId");
		org_create_apply_bgv = (GridView) this
				.findViewById(R.id.org_create_apply_bgv);
		org_create_apply_bgv
				.setAdapter(new TongRenOrganizationCreateApplyAdapter(this));
		// Taps on grid cells are turned into navigation by position.
		org_create_apply_bgv.setOnItemClickListener(new applyItemClickListener());
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void bindData(int tag, Object object) {

	}

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, this.getActionBar(), "新建申请", false, null,
				true, true);
		jabGetActionBar().setDisplayShowHomeEnabled(true);
	}

	public class applyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions must stay in step with the order of cells from
			// TongRenOrganizationCreateApplyAdapter. Positions outside 0 to 6 do nothing.
			switch (position) {
			case 0:
				Intent vIntent = new Intent(mContext,TongRenOrganizationApplyVacationActivity.class);
				vIntent.putExtra("organizationId", oid);
				mContext.startActivity(vIntent);
				break;
			case 1:
				Intent bmIntent = new Intent(mContext,TongRenOrganizationApplyBorrowMoneyActivity.class);
				bmIntent.putExtra("organizationId", oid);
				mContext.startActivity(bmIntent);
				break;
			case 2:
				Intent eIntent = new Intent(mContext,TongRenOrganizationApplyExpenseActivity.class);
				eIntent.putExtra("organizationId", oid);
				mContext.startActivity(eIntent);
				break;
			case 3:
				Intent usIntent = new Intent(mContext,TongRenOrganizationApplyUseSomethingActivity.class);
				usIntent.putExtra("organizationId", oid);
				mContext.startActivity(usIntent);
				break;
			case 4:
				Intent btIntent = new Intent(mContext,TongRenOrganizationApplyBusinessTripActivity.class);
				btIntent.putExtra("organizationId", oid);
				mContext.startActivity(btIntent);
				break;
			case 5:
				Intent oIntent = new Intent(mContext,TongRenOrganizationApplyOutActivity.class);
				oIntent.putExtra("organizationId", oid);
				mContext.startActivity(oIntent);
				break;
			case 6:
				Intent intent = new Intent(mContext,OrganizationNewApplyActivity.class);
				intent.putExtra("organizationId", oid);
				// Unlike positions 0 to 5, this page is started for a result under request code
				// 100.
				startActivityForResult(intent,100);
				break;

			default:
				break;
			}
		}

	}

}
