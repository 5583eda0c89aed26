/*
 * Hosts a QaFragment, titled 组织问答, for the organization id read from the "id" extra, which
 * defaults to 0.
 */
package com.tr.ui.organization2.activity;

import android.os.Bundle;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization2.fragment.QaFragment;

public class OrganizationQaFragmentActivity extends JBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_qa_fragment);
        // On a restore the fragment manager re-adds the saved fragment itself, so adding one here
        // would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        // QaFragment takes the organization's id ("id"). It is placed in R.id.root of the layout set just above.
        QaFragment qaFragment = new QaFragment();
        Bundle arguments = new Bundle();
        arguments.putLong("id", getIntent().getLongExtra("id", 0));
        qaFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.root, qaFragment).commit();
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "组织问答");
    }
}
