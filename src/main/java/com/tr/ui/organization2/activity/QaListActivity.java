/*
 * Shows a MyInterlocutionFragments list, built with this activity and 3, for the organization id
 * from the "id" extra, with the title 问答列表.
 */
package com.tr.ui.organization2.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.frg.MyInterlocutionFragments;
import com.tr.ui.home.utils.HomeCommonUtils;

public class QaListActivity extends JBaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_list);
        long organizationId = getIntent().getLongExtra("id",0);
        MyInterlocutionFragments useableFramment = new MyInterlocutionFragments(this,3);
        Bundle b = new Bundle();
        b.putLong("id",organizationId);
        useableFramment.setArguments(b);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace is used rather than add, so on recreation the restored fragment in root is
        // swapped for this new one instead of being stacked with it.
        fragmentManager.beginTransaction().replace(R.id.root, useableFramment).commit();
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this,getActionBar(),"问答列表");
    }
}
