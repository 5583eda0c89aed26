/*
 * Shows the five repeat modes as a single-choice list and returns the tapped mode immediately with
 * code 1000, passing repeatDays through.
 */
package com.tr.ui.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.work.BUAffar;

/**
 * 日程重复方式：不重复、每天、每周、每月、每年；以 resultCode 1000 返回 "RepeatType" 与 "repeatDays"
 */
public class WorkNewRepeatActivity extends JBaseActivity {

	private static final String[] TYPES = {"o", "d", "w", "m", "y"};

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "重复", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// repeatDays defaults to 1 and is returned unchanged, except for "o" (no repeat), which
		// resets it to 1.
		final int repeatDays = getIntent().getIntExtra("repeatDays", 1);
		String current = getIntent().getStringExtra("RepeatType");
		String[] names = new String[TYPES.length];
		int checked = 0;
		for (int i = 0; i < TYPES.length; i++) {
			// Labels come from BUAffar.getRepeatTypeName, the same names the detail page shows.
			names[i] = BUAffar.getRepeatTypeName(TYPES[i]);
			// An unknown or missing current type leaves the first row, "o", checked.
			if (TYPES[i].equals(current)) {
				checked = i;
			}
		}
		ListView listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		listView.setItemChecked(checked, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("RepeatType", TYPES[position]);
				data.putExtra("repeatDays", "o".equals(TYPES[position]) ? 1 : repeatDays);
				setResult(1000, data);
				finish();
			}
		});
		setContentView(listView);
	}
}
