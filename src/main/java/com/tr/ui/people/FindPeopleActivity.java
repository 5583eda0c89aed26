/*
 * Builds its screen in code: a search row over a container that holds one FrgSearch. A tap on the
 * button trims the keyword, rejects empty input with a toast, stores the keyword in FrgSearch's
 * static field and then asks the fragment to search.
 */
package com.tr.ui.people;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.search.FrgSearch;

/**
 * 找人脉: searches people and contacts by keyword; the results list (FrgSearch) opens each
 * person's home page.
 */
public class FindPeopleActivity extends JBaseFragmentActivity {

    private FrgSearch frgSearch;
    private EditText keywordEt;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "找人脉", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = ScreenViews.column(this);
        LinearLayout searchRow = ScreenViews.row(this);
        keywordEt = ScreenViews.edit(this, 0, "输入姓名、公司或职位");
        // Width 0 with weight 1 lets the input take all the room the button leaves.
        searchRow.addView(keywordEt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        searchRow.addView(ScreenViews.button(this, 0, "搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        }));
        root.addView(searchRow);
        FrameLayout container = new FrameLayout(this);
        // A fixed id, so a fragment restored after rotation finds its container again.
        container.setId(R.id.root);
        // Height 0 with weight 1 gives the results container all the height below the search row.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // After recreation the system has already restored the fragment into this container, so it
        // is reused instead of a second one being added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.root) instanceof FrgSearch) {
            frgSearch = (FrgSearch) getSupportFragmentManager().findFragmentById(R.id.root);
        } else {
            frgSearch = new FrgSearch();
            getSupportFragmentManager().beginTransaction().add(container.getId(), frgSearch).commit();
        }
    }

    private void search() {
        String keyword = keywordEt.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        // A static field, so the keyword is shared by every FrgSearch and stays until written
        // again.
        FrgSearch.mCurKeyword = keyword;
        frgSearch.search(1);
    }
}
