/*
 * Turns the serialized Connections list into names for a simple ArrayAdapter; the screen only
 * displays them and returns no result.
 */
package com.tr.ui.work;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.obj.Connections;

import java.util.ArrayList;

/**
 * 查看事务的负责人（MemberType "o"）或参与人（"m"）列表，人员由 "MemberConnections" 带入
 */
public class WorkNewMemberActivity extends JBaseActivity {

	@Override
	public void initJabActionBar() {
		String type = getIntent().getStringExtra("MemberType");
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "o".equals(type) ? "负责人" : "参与人", true);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must be an ArrayList of Connections; null is allowed and handled below.
		ArrayList<Connections> connections = (ArrayList<Connections>) getIntent().getSerializableExtra("MemberConnections");
		ArrayList<String> names = new ArrayList<String>();
		if (connections != null) {
			for (Connections connection : connections) {
				names.add(connection.getName());
			}
		}
		// A null or empty list shows one placeholder row instead of a blank screen.
		if (names.isEmpty()) {
			names.add("暂无人员");
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		setContentView(listView);
	}
}
