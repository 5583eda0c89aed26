package com.tr.ui.communities.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.App;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.adapter.RelevanceSearchAdapter;
import com.tr.ui.communities.model.CommunityRelevance;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.demand.ASSOData;
import com.tr.model.demand.ASSORPOK;
import com.tr.model.demand.DemandASSOData;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.obj.AffairsMini;
import com.tr.model.obj.Connections;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;

/**
 * 社群关联的人脉、组织、知识、需求。extras：communityId；asso（可无，无则从服务器取）、addType、deleteType、
 * selfMemberType。身份位与 addType 或 deleteType 相与不为 0 时可编辑关联。输入关键字时按名称过滤显示
 */
public class RelevanceActivity extends JBaseActivity {

    private static final int REQUEST_EDIT = 101;

    @BindView(R.id.scroll_view)
    View relevanceView;
    @BindView(R.id.LinearLayoutPerson)
    LinearLayout linearLayoutPerson;
    @BindView(R.id.LinearLayoutPersonAdd)
    LinearLayout linearLayoutPersonAdd;
    @BindView(R.id.LinearLayoutOrgine)
    LinearLayout linearLayoutOrg;
    @BindView(R.id.LinearLayoutOrgineAdd)
    LinearLayout linearLayoutOrgAdd;
    @BindView(R.id.LinearLayoutKnow)
    LinearLayout linearLayoutKnow;
    @BindView(R.id.LinearLayoutKnowAdd)
    LinearLayout linearLayoutKnowAdd;
    @BindView(R.id.LinearLayoutEvent)
    LinearLayout linearLayoutEvent;
    @BindView(R.id.LinearLayoutEventAdd)
    LinearLayout linearLayoutEventAdd;
    @BindView(R.id.ll_title_container)
    LinearLayout titleContainer;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.rl_add)
    LinearLayout rlAdd;

    private Unbinder unbinder;
    private long communityId;
    private ASSORPOK asso;
    private boolean canEdit;
    private RelevanceSearchAdapter searchAdapter;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "社群关联", false, null, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevance);
        unbinder = ButterKnife.bind(this);
        communityId = getIntent().getLongExtra("communityId", 0);
        asso = (ASSORPOK) getIntent().getSerializableExtra("asso");
        int selfMemberType = getIntent().getIntExtra("selfMemberType", 0);
        int addType = getIntent().getIntExtra("addType", 0);
        int deleteType = getIntent().getIntExtra("deleteType", 0);
        canEdit = (addType & selfMemberType) > 0 || (deleteType & selfMemberType) > 0;
        rlAdd.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toEdit();
            }
        });

        searchAdapter = new RelevanceSearchAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openItem(searchAdapter.getItem(position));
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });

        if (asso == null) {
            getRelevance();
        } else {
            showRelevance();
        }
    }

    private void getRelevance() {
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getCommunityApi().getRelevance(communityId)
                .compose(RxUtil.<BaseResponse<CommunityRelevance>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<CommunityRelevance>>(this) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<CommunityRelevance> response) {
                        asso = response.getResponseData();
                        showRelevance();
                    }
                });
        addSubscribe(subscription);
    }

    private void showRelevance() {
        if (asso == null) {
            asso = new ASSORPOK();
        }
        fillSection(linearLayoutPerson, linearLayoutPersonAdd, asso.p);
        fillSection(linearLayoutOrg, linearLayoutOrgAdd, asso.o);
        fillSection(linearLayoutKnow, linearLayoutKnowAdd, asso.k);
        fillSection(linearLayoutEvent, linearLayoutEventAdd, asso.r);
        search(editSearch.getText().toString().trim());
    }

    private void fillSection(LinearLayout section, LinearLayout container, List<ASSOData> list) {
        container.removeAllViews();
        int count = 0;
        if (list != null) {
            for (ASSOData data : list) {
                if (data == null || data.conn == null) {
                    continue;
                }
                for (final DemandASSOData item : data.conn) {
                    TextView tv = new TextView(this);
                    String name = TextUtils.isEmpty(item.title) ? item.name : item.title;
                    tv.setText(TextUtils.isEmpty(data.tag) ? name : name + "（" + data.tag + "）");
                    tv.setTextColor(0xff333333);
                    int padding = (int) (8 * getResources().getDisplayMetrics().density);
                    tv.setPadding(0, padding, 0, padding);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openItem(item);
                        }
                    });
                    container.addView(tv);
                    count++;
                }
            }
        }
        section.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private List<DemandASSOData> allItems() {
        List<DemandASSOData> result = new ArrayList<DemandASSOData>();
        if (asso == null) {
            return result;
        }
        List<List<ASSOData>> groups = new ArrayList<List<ASSOData>>();
        groups.add(asso.p);
        groups.add(asso.o);
        groups.add(asso.k);
        groups.add(asso.r);
        for (List<ASSOData> group : groups) {
            if (group == null) continue;
            for (ASSOData data : group) {
                if (data != null && data.conn != null) {
                    result.addAll(data.conn);
                }
            }
        }
        return result;
    }

    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            recyclerView.setVisibility(View.GONE);
            relevanceView.setVisibility(View.VISIBLE);
            return;
        }
        List<DemandASSOData> matched = new ArrayList<DemandASSOData>();
        for (DemandASSOData item : allItems()) {
            String name = TextUtils.isEmpty(item.title) ? item.name : item.title;
            if (name != null && name.contains(key)) {
                matched.add(item);
            }
        }
        searchAdapter.setKey(key);
        searchAdapter.clear();
        searchAdapter.addAll(matched);
        recyclerView.setVisibility(View.VISIBLE);
        relevanceView.setVisibility(View.GONE);
    }

    private long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 打开关联项：2、3 人脉，4 组织，5 客户，6 知识，0、1 需求 */
    private void openItem(DemandASSOData item) {
        switch (item.type) {
            case 2:
            case 3:
                ENavigate.startRelationHomeActivity(this, item.id, item.type == 3, 1);
                break;
            case 4:
                ENavigate.startOrgMyHomePageActivityByOrgId(this, parseId(item.id));
                break;
            case 5:
                ENavigate.startClientDetailsActivity(this, parseId(item.id));
                break;
            case 6:
                int knowType = 1;
                try {
                    knowType = Integer.parseInt(item.columntype);
                } catch (Exception e) {
                    knowType = 1;
                }
                ENavigate.startKnowledgeOfDetailActivity(this, parseId(item.id), knowType);
                break;
            case 0:
            case 1:
                ENavigate.startNewDemandDetailActivity(this, item.requirementtype, item.id);
                break;
            default:
                break;
        }
    }

    private void toEdit() {
        ArrayList<ConnectionNode> people = new ArrayList<ConnectionNode>();
        ArrayList<ConnectionNode> orgs = new ArrayList<ConnectionNode>();
        ArrayList<KnowledgeNode> knowledge = new ArrayList<KnowledgeNode>();
        ArrayList<AffairNode> affairs = new ArrayList<AffairNode>();
        if (asso != null) {
            for (ASSOData data : asso.p) {
                people.add(data.toNewConnectionNode());
            }
            for (ASSOData data : asso.o) {
                orgs.add(data.toNewConnectionNode());
            }
            for (ASSOData data : asso.k) {
                knowledge.add(data.toNewKnowledgeNode());
            }
            for (ASSOData data : asso.r) {
                affairs.add(data.toAffairNode());
            }
        }
        Intent intent = new Intent(this, CommunityRelevanceEditActivity.class);
        intent.putExtra("relationEditeTitle", "社群关联");
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("relevanceContact", people);
        data.put("relevanceOrganization", orgs);
        data.put("relevanceKnowledge", knowledge);
        data.put("relevanceDemand", affairs);
        intent.putExtra("data", data);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_EDIT || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<ConnectionNode> people = (ArrayList<ConnectionNode>) data.getSerializableExtra("related_people_node");
        ArrayList<ConnectionNode> orgs = (ArrayList<ConnectionNode>) data.getSerializableExtra("related_organization_node");
        ArrayList<KnowledgeNode> knowledge = (ArrayList<KnowledgeNode>) data.getSerializableExtra("related_knowledge_node");
        ArrayList<AffairNode> affairs = (ArrayList<AffairNode>) data.getSerializableExtra("related_affair_node");
        int oldCount = allItems().size();
        final CommunityRelevance relevance = toRelevance(people, orgs, knowledge, affairs);
        ASSORPOK previous = asso;
        asso = relevance;
        int newCount = allItems().size();
        asso = previous;
        if (oldCount > newCount) {
            relevance.setDelSourceCount(oldCount - newCount);
        } else if (newCount > oldCount) {
            relevance.setAddSourceCount(newCount - oldCount);
        }
        relevance.setCommunityId(communityId);
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getCommunityApi().updateRelevance(relevance)
                .compose(RxUtil.<BaseResponse<Boolean>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<Boolean>>(this) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<Boolean> response) {
                        if (Boolean.TRUE.equals(response.getResponseData())) {
                            showToast("修改关联成功");
                            asso = relevance;
                            showRelevance();
                            setResult(RESULT_OK);
                        } else {
                            showToast("修改关联失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /** 把编辑页返回的节点转成关联数据，规则与社群设置页相同 */
    private CommunityRelevance toRelevance(List<ConnectionNode> people, List<ConnectionNode> orgs,
                                           List<KnowledgeNode> knowledge, List<AffairNode> affairs) {
        CommunityRelevance relevance = new CommunityRelevance();
        List<ASSOData> peopleAsso = new ArrayList<ASSOData>();
        if (people != null) {
            for (ConnectionNode node : people) {
                List<DemandASSOData> conn = new ArrayList<DemandASSOData>();
                for (Connections obj : node.getListConnections()) {
                    DemandASSOData assoData = new DemandASSOData();
                    assoData.type = obj.isOnline() ? 3 : 2;
                    assoData.personType = obj.isOnline() ? "1" : "2";
                    assoData.id = obj.getId();
                    assoData.name = obj.getName();
                    assoData.title = obj.getName();
                    assoData.company = obj.getCompany();
                    assoData.picPath = obj.getImage();
                    conn.add(assoData);
                }
                peopleAsso.add(new ASSOData(node.getMemo(), conn));
            }
        }
        List<ASSOData> orgAsso = new ArrayList<ASSOData>();
        if (orgs != null) {
            for (ConnectionNode node : orgs) {
                List<DemandASSOData> conn = new ArrayList<DemandASSOData>();
                for (Connections obj : node.getListConnections()) {
                    DemandASSOData assoData = new DemandASSOData();
                    assoData.type = obj.isOnline() ? 4 : 5;
                    assoData.id = obj.getId();
                    assoData.title = obj.getName();
                    assoData.name = obj.getName();
                    assoData.picPath = obj.getImage();
                    assoData.ownerid = obj.getOwnerId();
                    conn.add(assoData);
                }
                orgAsso.add(new ASSOData(node.getMemo(), conn));
            }
        }
        List<ASSOData> knowledgeAsso = new ArrayList<ASSOData>();
        if (knowledge != null) {
            for (KnowledgeNode node : knowledge) {
                List<DemandASSOData> conn = new ArrayList<DemandASSOData>();
                for (KnowledgeMini2 obj : node.getListKnowledgeMini2()) {
                    DemandASSOData assoData = new DemandASSOData();
                    assoData.type = 6;
                    assoData.id = obj.id + "";
                    assoData.title = obj.title;
                    assoData.name = obj.title;
                    assoData.ownername = App.getNick();
                    assoData.knowtype = obj.type + "";
                    assoData.columntype = obj.type + "";
                    conn.add(assoData);
                }
                knowledgeAsso.add(new ASSOData(node.getMemo(), conn));
            }
        }
        List<ASSOData> demandAsso = new ArrayList<ASSOData>();
        if (affairs != null) {
            for (AffairNode node : affairs) {
                List<DemandASSOData> conn = new ArrayList<DemandASSOData>();
                for (AffairsMini obj : node.getListAffairMini()) {
                    DemandASSOData assoData = new DemandASSOData();
                    if ("1".equals(obj.requirementType)) {
                        assoData.type = 0;
                    } else if ("2".equals(obj.requirementType)) {
                        assoData.type = 1;
                    }
                    assoData.id = obj.id + "";
                    assoData.title = obj.title;
                    assoData.name = obj.name;
                    assoData.ownername = App.getNick();
                    assoData.requirementtype = obj.reserve;
                    conn.add(assoData);
                }
                demandAsso.add(new ASSOData(node.getMemo(), conn));
            }
        }
        relevance.p = peopleAsso;
        relevance.o = orgAsso;
        relevance.k = knowledgeAsso;
        relevance.r = demandAsso;
        return relevance;
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
