package com.tr.ui.demand;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.constvalue.EnumConst;
import com.google.gson.Gson;
import com.tr.App;
import com.tr.R;
import com.tr.jalvovia.MyReceiveDataListener;
import com.tr.jalvovia.NetWorkUtils;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.label.LabelActivity;
import com.tr.welrolor.demand.NewDemandListData;
import com.tr.welrolor.demand.NewDemandListItem;
import com.tr.welrolor.obj.JTFile;

import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 我的需求：按“我发布的 / 我收藏的”筛选列出需求，可按目录、标签查看；点需求打开详情。
 * "isSelect" 为 true 时点一项即选中：以 RESULT_OK 返回 "requirementId"、"demandType" 和 "jt_file"
 * （mTaskId 为需求 id，reserved2 为需求类型）；"type" 为 1 时选中的需求直接分享到动态
 */
public class MyDemandActivity extends JBaseActivity implements MyReceiveDataListener {

    private static final int ACTION_LIST = 1121;
    /** getMyDemandList 的类型：1 我发布的，2 我收藏的 */
    private static final int TYPE_MINE = 1;
    private static final int TYPE_COLLECT = 2;
    private static final int PAGE_SIZE = 20;

    RelativeLayout rlFilters;
    TextView tv_filter;
    TextView tvRelations;
    TextView tvCategory;
    TextView tvTag;
    View include_title;
    View emptyView;

    private ListView mListView;
    private Unbinder mUnbinder;
    private boolean mIsSelect;
    private int mType;
    private String mUserId;
    private int mListType = TYPE_MINE;
    private final ArrayList<NewDemandListItem> mItems = new ArrayList<NewDemandListItem>();

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "我的需求", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsSelect = getIntent().getBooleanExtra("isSelect", false);
        mType = getIntent().getIntExtra("type", 0);
        mUserId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(mUserId)) {
            mUserId = App.getUserID();
        }
        setContentView(buildContentView());
        mUnbinder = ButterKnife.bind(this);
        include_title.setVisibility(View.GONE);
        tv_filter.setText("我发布的");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onDemandClick(mItems.get(position));
            }
        });
        loadData();
    }

    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View title = new View(this);
        title.setId(R.id.include_title);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout filters = new RelativeLayout(this);
        filters.setId(R.id.rl_filters);
        TextView filterTv = newBarText(R.id.tv_filter, "");
        filters.addView(filterTv);
        bar.addView(filters, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(newBarText(R.id.tv_relations, "找需求"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(newBarText(R.id.tv_category, "目录"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(newBarText(R.id.tv_tag, "标签"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        TextView empty = new TextView(this);
        empty.setId(R.id.empty_layout);
        empty.setText("暂无需求");
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(0, 40, 0, 40);
        empty.setVisibility(View.GONE);
        root.addView(empty);

        mListView = new ListView(this);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private TextView newBarText(int id, String text) {
        TextView tv = new TextView(this);
        tv.setId(id);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setPadding(10, 24, 10, 24);
        return tv;
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_filters:
                final String[] names = {"我发布的", "我收藏的"};
                new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListType = which == 0 ? TYPE_MINE : TYPE_COLLECT;
                        tv_filter.setText(names[which]);
                        loadData();
                    }
                }).show();
                break;
            case R.id.tv_relations:
                ENavigate.startFindNewDemandActivity(this);
                break;
            case R.id.tv_category:
                ENavigate.startKnowledgeCategoryActivityForResultShortCut(this, 10002, null, EnumConst.ModuleType.DEMAND,
                        false, "目录", false, -1L, EnumConst.ModuleType.DEMAND, 0);
                break;
            case R.id.tv_tag:
                ENavigate.startLabelActivity(this, LabelActivity.ModulesType.DemandModules, true);
                break;
            default:
                break;
        }
    }

    private void loadData() {
        showLoadingDialog();
        new NetWorkUtils(this).getMyDemandList(mListType, 0, PAGE_SIZE, "", this, ACTION_LIST);
    }

    private void onDemandClick(NewDemandListItem item) {
        String demandType = !TextUtils.isEmpty(item.demandTypeId) ? item.demandTypeId : item.demandType;
        if (!mIsSelect) {
            long shareId = 0;
            try {
                shareId = Long.parseLong(item.shareId);
            } catch (Exception e) {
                shareId = 0;
            }
            ENavigate.startNewDemandDetailActivity(this, demandType, item.demandId, shareId);
            return;
        }
        JTFile jtFile = new JTFile();
        jtFile.mTaskId = item.demandId;
        jtFile.reserved2 = demandType;
        jtFile.mFileName = titleOf(item);
        jtFile.mSuffixName = titleOf(item);
        jtFile.reserved1 = item.noteIgnoreHtml;
        Intent data = new Intent();
        long requirementId = 0;
        try {
            requirementId = Long.parseLong(item.demandId);
        } catch (Exception e) {
            requirementId = 0;
        }
        data.putExtra("requirementId", requirementId);
        data.putExtra("demandType", demandType);
        data.putExtra("jt_file", jtFile);
        setResult(RESULT_OK, data);
        if (mType == 1) {
            ENavigate.startCreateFlowActivity(this, jtFile, mUserId);
        }
        finish();
    }

    private String titleOf(NewDemandListItem item) {
        return !TextUtils.isEmpty(item.demandTitle) ? item.demandTitle : item.title;
    }

    private void showList() {
        ArrayList<String> titles = new ArrayList<String>();
        for (NewDemandListItem item : mItems) {
            titles.add(titleOf(item));
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        emptyView.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceive(int event, String url, String param, Object object) {
        dismissLoadingDialog();
        if (event == ACTION_LIST) {
            mItems.clear();
            if (object instanceof String) {
                try {
                    NewDemandListData data = new Gson().fromJson((String) object, NewDemandListData.class);
                    if (data != null && data.getList() != null) {
                        mItems.addAll(data.getList());
                    }
                } catch (Exception e) {
                    showToast("解析错误");
                }
            }
            showList();
        }
    }

    @Override
    public void onFile(int event, Object object) {
        dismissLoadingDialog();
        showToast("获取需求失败");
        showList();
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
