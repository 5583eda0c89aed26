package com.tr.ui.organization2.activity;

import android.os.Bundle;

import com.tr.ui.home.AddressBookActivity;

/**
 * 邀请好友加入组织：即组织模式的通讯录（AddressBookActivity），extra orgId 转为它读的 organId
 */
public class AddressListActivity extends AddressBookActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("organId")) {
            getIntent().putExtra("organId", getIntent().getLongExtra("orgId", 0));
        }
        super.onCreate(savedInstanceState);
    }
}
