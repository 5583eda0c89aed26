/*
 * Shows the resources tagged with one label and opens or returns the one tapped. onCreate builds
 * an empty-text view above a plain list. loadData then sends one of two requests, chosen by module
 * type, with this activity as the listener. onReceive fills three parallel lists of ids, titles
 * and types, and showList rebuilds the adapter from the titles. A click uses the same position in
 * all three lists, either to return the id and title or to open a detail screen.
 */
package com.tr.ui.demand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.network.MyReceiveDataListener;
import com.tr.network.NetWorkUtils;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.demand.LabelData;
import com.tr.model.demand.NeedItemData;
import com.tr.model.knowledge.KnowledgeMini2;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签下的资源：按 "demand_lable_data"（一个 LabelData）和 "modules_type" 列出打了该标签的需求、知识、人脉或组织；
 * 点需求/知识打开详情。"isSelect" 为 true 时点一项以 RESULT_OK 返回 "id" 与 "title"
 */
public class DemandLableActivity extends JBaseActivity implements MyReceiveDataListener {

    /**
     * The "modules_type" extra must hold this enum type, not the one declared in
     * CreateLabelActivity, or the cast in onCreate throws.
     */
    public static enum ModulesType {KnowledgeModules, OrgAndCustomModules, PeopleModules, DemandModules, AffairModules}

    /**
     * Event codes passed to the two network calls and matched in onReceive to tell the replies
     * apart.
     */
    private static final int ACTION_TAG_RESOURCES = 1131;
    private static final int ACTION_KNOWLEDGE_BY_TAG = 1132;
    /** 资源类型：人脉 2、组织/客户 3、需求 7（与标签类型一致） */
    private static final int SOURCE_PEOPLE = 2;
    private static final int SOURCE_ORG = 3;
    private static final int SOURCE_DEMAND = 7;

    private LabelData mLabel;
    private ModulesType mModulesType;
    private boolean mIsSelect;
    private ListView mListView;
    private TextView mEmptyTv;
    /**
     * Parallel lists: index i in each holds the id, title and type of list row i.
     */
    private final ArrayList<String> mIds = new ArrayList<String>();
    private final ArrayList<String> mTitles = new ArrayList<String>();
    private final ArrayList<Integer> mTypes = new ArrayList<Integer>();

    @Override
    public void initJabActionBar() {
        LabelData label = (LabelData) getIntent().getSerializableExtra("demand_lable_data");
        // A missing label gives a fixed title; otherwise the title falls back from tag to tagName.
        String title = label == null ? "标签" : (TextUtils.isEmpty(label.tag) ? label.tagName : label.tag);
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), title, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLabel = (LabelData) getIntent().getSerializableExtra("demand_lable_data");
        mModulesType = (ModulesType) getIntent().getSerializableExtra("modules_type");
        mIsSelect = getIntent().getBooleanExtra("isSelect", false);
        android.widget.LinearLayout root = new android.widget.LinearLayout(this);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        mEmptyTv = new TextView(this);
        mEmptyTv.setText("该标签下暂无资源");
        mEmptyTv.setPadding(30, 30, 30, 30);
        mEmptyTv.setVisibility(View.GONE);
        root.addView(mEmptyTv);
        mListView = new ListView(this);
        root.addView(mListView);
        setContentView(root);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onResourceClick(position);
            }
        });
        loadData();
    }

    private void loadData() {
        // Without a label no request is sent, and the empty text shows at once.
        if (mLabel == null) {
            showList();
            return;
        }
        // The tag id falls back from id to tagId, then to 0, e.g. id 0 with tagId 42 sends 42.
        long tagId = mLabel.id != 0 ? mLabel.id : (mLabel.tagId == null ? 0 : mLabel.tagId);
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        showLoadingDialog();
        if (mModulesType == ModulesType.KnowledgeModules) {
            // Both requests pass 0 and 100 as paging arguments, and no later page is ever
            // requested.
            netWorkUtils.getKnowledgeSourcesByTag(0, 100, tagId, this, ACTION_KNOWLEDGE_BY_TAG);
        } else {
            // People and organization modules map to their own source codes. Any other type,
            // including null, asks for demands, e.g. DemandModules or AffairModules give 7.
            int type = mModulesType == ModulesType.PeopleModules ? SOURCE_PEOPLE
                    : mModulesType == ModulesType.OrgAndCustomModules ? SOURCE_ORG : SOURCE_DEMAND;
            netWorkUtils.getTagResources(0, 100, tagId + "", "", type, this, ACTION_TAG_RESOURCES);
        }
    }

    private void onResourceClick(int position) {
        // Selection mode returns the row's id and title and skips navigation.
        if (mIsSelect) {
            Intent data = new Intent();
            data.putExtra("id", mIds.get(position));
            data.putExtra("title", mTitles.get(position));
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        if (mModulesType == ModulesType.KnowledgeModules) {
            try {
                // Knowledge ids are stored as strings, so a non-numeric id shows a not-found toast
                // instead of throwing.
                ENavigate.startKnowledgeOfDetailActivity(this, Long.parseLong(mIds.get(position)), mTypes.get(position));
            } catch (NumberFormatException e) {
                showToast("知识不存在");
            }
        } else if (mModulesType == ModulesType.DemandModules || mModulesType == null) {
            ENavigate.startNewDemandDetailActivity(this, mTypes.get(position) + "", mIds.get(position));
        }
    }

    private void showList() {
        // Each call builds a new adapter over mTitles, so the list shows the latest reply.
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mTitles));
        mEmptyTv.setVisibility(mTitles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(int event, String url, String param, Object object) {
        dismissLoadingDialog();
        // The lists are cleared on every reply, so an unexpected event or payload leaves an empty
        // list.
        mIds.clear();
        mTitles.clear();
        mTypes.clear();
        if (event == ACTION_TAG_RESOURCES && object instanceof List) {
            for (NeedItemData item : (List<NeedItemData>) object) {
                mIds.add(item.demandId);
                // A missing title object gives an empty row text instead of null.
                mTitles.add(item.title == null ? "" : item.title.value);
                mTypes.add(item.demandType);
            }
        } else if (event == ACTION_KNOWLEDGE_BY_TAG && object instanceof List) {
            for (KnowledgeMini2 mini : (List<KnowledgeMini2>) object) {
                mIds.add(mini.id + "");
                mTitles.add(mini.title);
                mTypes.add(mini.type);
            }
        }
        showList();
    }

    @Override
    public void onFile(int event, Object object) {
        // On failure the lists are not cleared, so showList shows whatever they held, which is
        // nothing on the first load.
        dismissLoadingDialog();
        showToast("获取资源失败");
        showList();
    }
}
