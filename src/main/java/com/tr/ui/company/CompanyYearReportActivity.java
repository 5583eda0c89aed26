/*
 * Shows a company's annual reports in a list whose pull-to-refresh and load-more are both switched
 * off. The reports arrive as a serializable list under the "report" extra. The adapter calls back
 * into gotoDetailActivity with a row index, which builds the year title and the report's HTML and
 * opens them in GTWebViewActivity.
 */
package com.tr.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tr.R;
import com.tr.model.user.GTCompanyInfo;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.home.utils.HomeCommonUtils;

import java.util.ArrayList;

public class CompanyYearReportActivity extends JBaseActivity {
    private MyXListView listView;
    private CompanyReportAdapter adapter;
    private ArrayList<GTCompanyInfo.GTReportInfo> reportArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_outward);

        listView = (MyXListView) findViewById(R.id.nvest_outward);
        adapter = new CompanyReportAdapter(this);
        // The same list object is kept here and handed to the adapter, so an index coming back
        // from the adapter points at the same element of reportArray.
        reportArray = (ArrayList<GTCompanyInfo.GTReportInfo>) getIntent().getSerializableExtra("report");
        listView.setAdapter(adapter);
        adapter.setData(reportArray);
        // 是否开启下拉刷新功能
        listView.setPullRefreshEnable(false);

        // 是否开启上拉加载功能
        listView.setPullLoadEnable(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

    }

    public void gotoDetailActivity(int index) {
        int curIndex = index;
        // Uses the same first-four-characters rule as the adapter's label, so the detail title
        // matches the tapped row.
        String title = reportArray.get(curIndex).rtime.substring(0, 4);
        String name = title + "年度";
        String cotent = reportArray.get(curIndex).report;
        Intent intent = new Intent(this, GTWebViewActivity.class);
        intent.putExtra("title", name);
        // Only opening tags written as "<table " with a trailing space get the nowrap style, which
        // keeps table cell text on one line in the web view; the tag's original attributes follow
        // unchanged.
        String tabcontent = cotent.replace("<table ", "<table  style=\"white-space: nowrap\" ");
        intent.putExtra("content", tabcontent);
        startActivity(intent);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "年报", false, null, false, true);

    }

}
