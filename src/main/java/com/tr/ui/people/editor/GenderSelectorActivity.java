/*
 * Offers three gender choices in a list and closes as soon as one is tapped. The chosen label is
 * returned as "genderName" and a numeric code as "genderId", with RESULT_OK.
 */
package com.tr.ui.people.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tr.R;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.cread.BaseActivity;
import com.tr.ui.people.cread.utils.MakeListView;

/**
 * 性别选择
 *
 */
public class GenderSelectorActivity extends BaseActivity{
	private ListView gender_Lv;
	private RelativeLayout quit_gender_Rl;
	private String[] gender = new String[] { "男", "女", "保密" };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_activity_gender);
		init();
		initData();
		// The action bar is set up after the content view and list are ready.
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "选择性别",true);
	}
	private void initData() {
		MakeListView.makelistviewAdapter(this, gender_Lv, gender);
		gender_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positions,
					long id) {
				String gender_string = gender[positions];
				Intent intent = new Intent();
				// Maps list positions to codes: position 0 becomes 1, position 1 becomes 2, and
				// the third option at position 2 becomes 0.
				if(positions == 2){
					intent.putExtra("genderId", 0);
				}else{
					intent.putExtra("genderId", positions + 1);
				}
				intent.putExtra("genderName", gender_string);
				setResult(RESULT_OK, intent);
				finish();
			}
			
		});
	}
	private void init() {
		// Must run before initData, which attaches the adapter and click listener to this view.
		gender_Lv = (ListView) findViewById(R.id.gender_Lv);
	}
}
