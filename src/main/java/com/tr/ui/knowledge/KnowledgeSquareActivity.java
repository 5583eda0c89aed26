package com.tr.ui.knowledge;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.knowledge.KnowledgeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识广场：按栏目（资讯、观点、案例……）列出公开的知识，点一条打开知识详情
 */
public class KnowledgeSquareActivity extends JBaseActivity implements MyReceiveDataListener {

    private static final int ACTION_LIST = 2111;
    private static final int PAGE_SIZE = 20;
    private static final String[] COLUMN_NAMES = {"全部", "资讯", "观点", "案例", "文章"};

    private final ArrayList<KnowledgeListBean> mItems = new ArrayList<KnowledgeListBean>();
    private ListView mListView;
    private TextView mEmptyTv;
    private int mColumn = 0;
    private TextView[] mColumnTabs;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "知识广场", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        mColumnTabs = new TextView[COLUMN_NAMES.length];
        for (int i = 0; i < COLUMN_NAMES.length; i++) {
            final int column = i;
            TextView tab = new TextView(this);
            tab.setText(COLUMN_NAMES[i]);
            tab.setPadding(20, 24, 20, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mColumn = column;
                    loadData();
                }
            });
            mColumnTabs[i] = tab;
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabs);
        mEmptyTv = new TextView(this);
        mEmptyTv.setText("暂无知识");
        mEmptyTv.setPadding(30, 30, 30, 30);
        mEmptyTv.setVisibility(View.GONE);
        root.addView(mEmptyTv);
        mListView = new ListView(this);
        root.addView(mListView);
        setContentView(root);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KnowledgeListBean bean = mItems.get(position);
                int type = bean.type;
                if (type == 0) {
                    try {
                        type = Integer.parseInt(bean.columnId);
                    } catch (Exception e) {
                        type = mColumn;
                    }
                }
                ENavigate.startKnowledgeOfDetailActivity(KnowledgeSquareActivity.this, bean.knowledgeId, type);
            }
        });
        loadData();
    }

    private void loadData() {
        for (int i = 0; i < mColumnTabs.length; i++) {
            mColumnTabs[i].setTextColor(i == mColumn ? 0xffff6600 : 0xff666666);
        }
        showLoadingDialog();
        new NetWorkUtils(this).getKnowledgeListByColumnId(mColumn, 0, PAGE_SIZE, this, ACTION_LIST);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(int event, String code, String msg, Object object) {
        dismissLoadingDialog();
        if (event != ACTION_LIST) {
            return;
        }
        mItems.clear();
        if (object instanceof List) {
            mItems.addAll((List<KnowledgeListBean>) object);
        }
        ArrayList<String> titles = new ArrayList<String>();
        for (KnowledgeListBean bean : mItems) {
            titles.add(bean.title);
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        mEmptyTv.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFile(int event, Object object) {
        dismissLoadingDialog();
        showToast("获取知识失败");
    }
}
