/*
 * Hosts a three-tab screen (interlocution, answer, collect) over a single MyInterlocutionFragments
 * instance. The tabs do not swap fragments; they restyle themselves and ask that fragment to
 * reload. Views are injected by ButterKnife, and each tab layout's click reaches onClick. onClick
 * resets all three labels to black with hidden underlines, highlights the chosen tab, and calls
 * startGetData with tab index 0, 1 or 2. The action bar gets a title and one text menu item that
 * opens CreateInterlocutionActivity.
 */
package com.tr.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.frg.MyInterlocutionFragments;
import com.tr.ui.home.utils.HomeCommonUtils;

public class MyInterlocutionActivity extends JBaseFragmentActivity {
	/**
	 * Package-private so the binding class can assign these fields during ButterKnife.bind; they
	 * are null until then.
	 */
	@BindView(R.id.tv_myinterlocution)
	TextView tvMyinterlocution;
	@BindView(R.id.mainBottomLine_interlocution)
	View mainBottomLineInterlocution;
	@BindView(R.id.layout_myinterlocution)
	RelativeLayout layoutMyinterlocution;
	@BindView(R.id.tv_myAnswer)
	TextView tvMyAnswer;
	@BindView(R.id.mainBottomLine_answer)
	View mainBottomLineAnswer;
	@BindView(R.id.layout_myanswer)
	RelativeLayout layoutMyanswer;
	@BindView(R.id.tv_mycollect)
	TextView tvMycollect;
	@BindView(R.id.mainBottomLine_collect)
	View mainBottomLineCollect;
	@BindView(R.id.layout_mycollect)
	RelativeLayout layoutMycollect;
	@BindView(R.id.frgments)
	FrameLayout frgments;

	/**
	 * Shared by all three tabs; tab switches only change what it loads.
	 */
	private MyInterlocutionFragments fragments;
	private MenuItem typeItme;

	@Override
	public void initJabActionBar() {
		HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "我的问答", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_interlocution);
		// Must follow setContentView so the views exist, and precede any use of the bound fields
		// below.
		ButterKnife.bind(this);
		// The 0 here matches the first tab, which is highlighted just below, so the initial data
		// and the initial tab styling agree.
		fragments = new MyInterlocutionFragments(MyInterlocutionActivity.this, 0);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.frgments, fragments)
				.commit();
		tvMyinterlocution.setTextColor(getResources().getColor(R.color.action_barcolor));
		mainBottomLineInterlocution.setVisibility(View.VISIBLE);
	}

	@OnClick({R.id.layout_myinterlocution, R.id.layout_myanswer, R.id.layout_mycollect})
	public void onClick(View v) {
		// Every tab is cleared first so that exactly one stays highlighted after the switch below;
		// adding a tab means adding its reset here too.
		tvMyinterlocution.setTextColor(getResources().getColor(R.color.black));
		mainBottomLineInterlocution.setVisibility(View.GONE);
		tvMyAnswer.setTextColor(getResources().getColor(R.color.black));
		mainBottomLineAnswer.setVisibility(View.GONE);
		tvMycollect.setTextColor(getResources().getColor(R.color.black));
		mainBottomLineCollect.setVisibility(View.GONE);
		switch (v.getId()) {
			case R.id.layout_myinterlocution:
				tvMyinterlocution.setTextColor(getResources().getColor(R.color.action_barcolor));
				mainBottomLineInterlocution.setVisibility(View.VISIBLE);
				// The first argument is the tab index 0, 1 or 2; the second is 0 for every tab.
				fragments.startGetData(0, 0);
				break;
			case R.id.layout_myanswer:
				tvMyAnswer.setTextColor(getResources().getColor(R.color.action_barcolor));
				mainBottomLineAnswer.setVisibility(View.VISIBLE);
				fragments.startGetData(1, 0);
				break;
			case R.id.layout_mycollect:
				tvMycollect.setTextColor(getResources().getColor(R.color.action_barcolor));
				mainBottomLineCollect.setVisibility(View.VISIBLE);
				fragments.startGetData(2, 0);
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_knowledge_activity_actions, menu);
		// Reuses the knowledge-activity menu: the type item becomes a text-only "提问" entry and the
		// search item is hidden.
		typeItme = menu.findItem(R.id.action_type);
		typeItme.setIcon(null);
		typeItme.setTitle("提问");
		typeItme.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS + MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.findItem(R.id.search).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_type: {
				// Opens the create screen. The method still falls through to super, so its return
				// value is whatever the base class returns.
				Intent i = new Intent(this, CreateInterlocutionActivity.class);
				startActivity(i);
			}
			break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
