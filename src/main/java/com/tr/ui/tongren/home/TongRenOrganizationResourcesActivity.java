/*
 * Hosts three resource tabs (files, knowledge and connections) in a view pager driven by a radio
 * group. The organization id and resource type from the launching intent are passed to each
 * fragment and also decide the action bar title. onPageSelected and onCheckedChanged map the same
 * positions 0 to 2 onto the three radio buttons. As a result, a swipe checks the matching button
 * and a tap on a button moves the pager.
 */
package com.tr.ui.tongren.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.tongren.adapter.TongRenFrgPagerAdapter;
import com.tr.ui.widgets.CustomViewPager;

import java.util.ArrayList;

public class TongRenOrganizationResourcesActivity extends
		JBaseFragmentActivity implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {

	private RadioGroup resource_tab;

	private RadioButton file_rb;

	private RadioButton knowledge_rb;

	private RadioButton connection_rb;

	private CustomViewPager resourceVPager;

	private TongRenOrganizationResourceFileFragment file_fragment;

	private TongRenOrganizationResourceKnowledgeFragment knowledge_fragment;

	private TongRenOrganizationResourceConnectionFragment connection_fragment;

	private String oid;

	/**
	 * Read from the resourceType extra with a default of 1; 1 gives one action bar title and any
	 * other value gives the other.
	 */
	private int type;

	private Context mContext;

	/**
	 * A fragment's position in this list is the page position used by both listeners below.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceBundle) {
		super.onCreate(savedInstanceBundle);
		mContext = this;
		this.oid = getIntent().getStringExtra("organizationId");
		this.type = getIntent().getIntExtra("resourceType", 1);
		// The layout must be set before initView looks up its views. initView must run before
		// initFragments because initFragments sets the adapter on the pager that initView found.
		setContentView(R.layout.tongren_organization_my_resources);
		initView();
		initFragments();
		initActionBar();
	}

	private void initView() {
		resourceVPager = (CustomViewPager) findViewById(R.id.org_my_res_content_vp);
		resource_tab = (RadioGroup) findViewById(R.id.org_my_res_rg);
		file_rb = (RadioButton) findViewById(R.id.org_my_res_file_rb);
		knowledge_rb = (RadioButton) findViewById(R.id.org_my_res_knowledge_rb);
		connection_rb = (RadioButton) findViewById(R.id.org_my_res_connection_rb);
		resource_tab.setOnCheckedChangeListener(this);
	}

	private void initFragments() {
		file_fragment = new TongRenOrganizationResourceFileFragment(oid, type);
		knowledge_fragment = new TongRenOrganizationResourceKnowledgeFragment(
				oid, type);
		connection_fragment = new TongRenOrganizationResourceConnectionFragment(
				oid, type);
		fragments.add(file_fragment);
		// The order of adding fixes the positions: file is 0, knowledge is 1 and connection is 2.
		fragments.add(knowledge_fragment);
		fragments.add(connection_fragment);
		TongRenFrgPagerAdapter pagerAdapter = new TongRenFrgPagerAdapter(
				getSupportFragmentManager(), fragments);
		resourceVPager.setAdapter(pagerAdapter);
		// With three pages, a limit of 2 keeps every fragment alive from any position, so
		// switching tabs does not tear down their views.
		resourceVPager.setOffscreenPageLimit(2);
		resourceVPager.setOnPageChangeListener(this);
		resourceVPager.setCurrentItem(0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			// Checking the button fires onCheckedChanged, which then asks the pager for the page
			// it already shows.
			resource_tab.check(R.id.org_my_res_file_rb);
			break;
		case 1:
			resource_tab.check(R.id.org_my_res_knowledge_rb);
			break;
		case 2:
			resource_tab.check(R.id.org_my_res_connection_rb);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.org_my_res_file_rb:
			resourceVPager.setCurrentItem(0);
			break;
		case R.id.org_my_res_knowledge_rb:
			resourceVPager.setCurrentItem(1);
			break;
		case R.id.org_my_res_connection_rb:
			resourceVPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty; the action bar is configured instead by initActionBar, which onCreate calls once
	 * the content view exists.
	 */
	@Override
	public void initJabActionBar() {
	}

	public void initActionBar() {
		if (type == 1) {
			HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(),
					"我的资源", false, null, true, true);
			jabGetActionBar().setDisplayShowHomeEnabled(true);
		} else {
			HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(),
					"组织资源", false, null, true, true);
			jabGetActionBar().setDisplayShowHomeEnabled(true);
		}
	}

}
