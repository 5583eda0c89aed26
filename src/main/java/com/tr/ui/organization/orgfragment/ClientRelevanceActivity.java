/*
 * Hosts the relevance screen: it reads the ASSORPOK passed in the intent under "assorpok", hands
 * it to a ClientRelevanceMainFragment placed in the fragment_jointresource container, and shows a
 * NoDataDialog when there is nothing to list.
 */
package com.tr.ui.organization.orgfragment;

import android.os.Bundle;

import com.tr.R;
import com.tr.model.demand.ASSORPOK;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.NoDataDialog;

public class ClientRelevanceActivity extends JBaseFragmentActivity{

	ClientRelevanceMainFragment resultFragment;
	public ASSORPOK assorpok;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "关联", false, null, false, true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joint_resource_main);
		initVars();
	}

	private void initVars() {
		assorpok=(ASSORPOK) getIntent().getSerializableExtra("assorpok");
		resultFragment=new ClientRelevanceMainFragment();
		resultFragment.setAssorpok(assorpok);
		// The fragment is added even when the data is empty, so the dialog appears on top of an
		// empty list, not instead of it.
		getSupportFragmentManager()
		.beginTransaction()
		.add(R.id.fragment_jointresource,resultFragment)
		.commit();
		//数据为空时提示
		if(assorpok==null||assorpok.k.size()==0&&assorpok.o.size()==0
				&&assorpok.r.size()==0&&assorpok.p.size()==0){
			// Reached when the extra is missing or all four lists are empty; && binds tighter than
			// ||, and the null test short-circuits before any size() call.
			NoDataDialog noDataDialog=new NoDataDialog(this);
			noDataDialog.show();
		}
			
	}

}
