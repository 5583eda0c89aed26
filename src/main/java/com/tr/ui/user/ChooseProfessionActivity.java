/*
 * Lets the user tick any number of industries and returns them. onCreate reads the earlier
 * selection from the industrys extra, makes sure it has a list, builds a multiple-choice ListView
 * and asks CommonReqUtil for the industries of the type extra, default 1. bindData fills the list
 * and ticks each row whose id matches an earlier selection. The 完成 action from OneActionActivity
 * builds a new MIndustrys from the rows checked at that moment only.
 */
package com.tr.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.api.CommonReqUtil;
import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.model.home.MIndustry;
import com.tr.model.home.MIndustrys;
import com.tr.model.home.PeopleIndustry;
import com.tr.model.home.PeopleIndustrys;
import com.utils.http.IBindData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择行业: lists the industries of "type" and ticks those in the "industrys" extra; 完成 returns
 * the ticked ones under "industrys" with RESULT_OK.
 */
public class ChooseProfessionActivity extends OneActionActivity implements IBindData {


    private final List<PeopleIndustry> industries = new ArrayList<PeopleIndustry>();
    private ArrayAdapter<PeopleIndustry> adapter;
    private ListView listView;
    private MIndustrys selected;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "选择行业", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null extra and a null inner list are both replaced by empty values, so isSelected can
        // loop without null checks.
        selected = (MIndustrys) getIntent().getSerializableExtra("industrys");
        if (selected == null) {
            selected = new MIndustrys();
        }
        if (selected.getListIndustry() == null) {
            selected.setListIndustry(new ArrayList<MIndustry>());
        }
        LinearLayout root = ScreenViews.column(this);
        listView = ScreenViews.list(this, 0);
        // The ListView, not the items, holds the checked state; onAction reads it back by
        // position.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<PeopleIndustry>(this, android.R.layout.simple_list_item_multiple_choice, industries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setText(getItem(position).name);
                return tv;
            }
        };
        listView.setAdapter(adapter);
        root.addView(listView);
        setContentView(root);
        showLoadingDialog();
        CommonReqUtil.doPeopleInterestIndustry(this, this, getIntent().getIntExtra("type", 1), 0, 1, null);
    }

    @Override
    public void bindData(int tag, Object object) {
        // The loading dialog is closed for any tag, including answers this screen did not ask for.
        dismissLoadingDialog();
        if (tag != 3419) {
            return;
        }
        industries.clear();
        // For any other object or a null direction list the list stays empty and a toast is shown,
        // but the adapter is still refreshed.
        if (object instanceof PeopleIndustrys && ((PeopleIndustrys) object).getIndustryDirections() != null) {
            industries.addAll(((PeopleIndustrys) object).getIndustryDirections());
        } else {
            showToast("获取行业失败");
        }
        adapter.notifyDataSetChanged();
        // Checks are set after the refresh, so position i is the i-th element of the new
        // industries.
        for (int i = 0; i < industries.size(); i++) {
            listView.setItemChecked(i, isSelected(industries.get(i)));
        }
    }

    private boolean isSelected(PeopleIndustry industry) {
        for (MIndustry item : selected.getListIndustry()) {
            // Ids are compared as strings: the PeopleIndustry id goes through String.valueOf, e.g.
            // 12 becomes "12", and must equal the MIndustry id exactly.
            if (String.valueOf(industry.id).equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String actionTitle() {
        return "完成";
    }

    @Override
    protected void onAction() {
        // Rows are visited in list order, so the result follows the loaded order, not the order of
        // ticking.
        List<MIndustry> list = new ArrayList<MIndustry>();
        for (int i = 0; i < industries.size(); i++) {
            if (listView.isItemChecked(i)) {
                MIndustry industry = new MIndustry();
                // The id is stored as its string form, the same form isSelected compares against.
                industry.id = String.valueOf(industries.get(i).id);
                industry.name = industries.get(i).name;
                list.add(industry);
            }
        }
        MIndustrys result = new MIndustrys();
        result.setListIndustry(list);
        Intent data = new Intent();
        data.putExtra("industrys", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
