/*
 * Shows the relations attached to one source item (a person, customer, knowledge or requirement
 * item, chosen by the intent's type and sourceId) in four collapsible sections: people,
 * organizations, knowledge and requirements. The user ticks which relations stay visible in a
 * share. One of three loaders fills the four grouped lists. Each section's adapter renders them
 * with a group checkbox that sets every child and child checkboxes that update their group. A
 * keyword search swaps filtered copies into the adapters, and showData, getRelationIds and
 * checkRelationIsNull copy the child checkbox flags back into the full lists. On submit, the ids
 * of all visible relations go to the server as one comma-joined string, and the returned shareId
 * is passed back with sourceId as the activity result. Throughout, a bean whose isCheck() is true
 * is hidden and its box shows unticked; false means visible and ticked.
 */
package com.tr.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.relationship.RelationsBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.R;
import com.tr.model.demand.ASSORPOK;
import com.tr.model.model.Asso;
import com.tr.model.upgrade.bean.request.PersonAssoRequestBean;
import com.tr.model.upgrade.bean.response.PersonAssonResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization.model.relevance.ClientRelevance;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.CustomExpandableListView;
import com.utils.http.EAPIConsts;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * 分享关联：设置可见性
 */
public class RelationSharePrivilegeActivity extends JBaseActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    /**
     * Header rows and arrows for the four sections; tapping a header goes through onClick, which
     * shows or hides the matching expandable list.
     */
    @BindView(R.id.people_ll)
    LinearLayout mPeopleLl;
    @BindView(R.id.arrow_people_Iv)
    ImageView mPeopleIv;
    @BindView(R.id.org_ll)
    LinearLayout mOrgLl;
    @BindView(R.id.arrow_org_Iv)
    ImageView mOrgIv;
    @BindView(R.id.know_ll)
    LinearLayout mKnowLl;
    @BindView(R.id.arrow_know_Iv)
    ImageView mKnowIv;
    @BindView(R.id.re_ll)
    LinearLayout mReLl;
    @BindView(R.id.arrow_re_Iv)
    ImageView mReIv;
    @BindView(R.id.expandable_people_listView)
    CustomExpandableListView mPeopleLv;
    @BindView(R.id.expandable_org_listView)
    CustomExpandableListView mOrgLv;
    @BindView(R.id.expandable_know_listView)
    CustomExpandableListView mKnowLv;
    @BindView(R.id.expandable_re_listView)
    CustomExpandableListView mReLv;
    /**
     * Keyword box: a search runs on the keyboard's search action, and clearing the box restores
     * the full lists.
     */
    @BindView(R.id.keywordEt)
    EditText mKeywordEt;
    /**
     * Binding handle created in onCreate and released in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * One adapter per category; each keeps whichever list it was last given by setData, either a
     * full list or a search-filtered copy.
     */
    private ExpandListViewAdapter mSimpleExpandableListViewPeopleAdapter, mSimpleExpandableListViewOrgAdapter, mSimpleExpandableListViewKnowAdapter, mSimpleExpandableListViewReqAdapter;
    /**
     * Id of the item whose relations are edited; read from the intent in initData (0 when absent)
     * and returned unchanged in the result intent.
     */
    private long mSourceId;
    /**
     * Only passed on to the relation-list request for types 3 and 4.
     */
    private int mSourceTypeId;
    /**
     * Selects the loader in initData: 1 person, 2 customer, 3 or 4 knowledge/requirement; any
     * other value loads nothing.
     */
    private int mType;
    //knowledge
    private Asso mAsso;
    /**
     * Flat beans from the knowledge/requirement response, bucketed by assocTypeId in
     * setKnowledgeData before they are grouped by description.
     */
    private List<RelationsBean> mPeopleList, mOrgList, mKnowList, mReqList;
    //person
    private ASSORPOK personAsso;
    //customer
    private ASSORPOK customerAsso;
    /**
     * Full grouped data per category; submitted ids are always read from these. They are created
     * empty in onCreate and only ever replaced by non-null lists, which checkRelationIsNull relies
     * on when it calls size().
     */
    private List<Asso> mPeopleAssoList, mOrgAssoList, mKnowAssoList, mReqAssoList;
    //搜索
    private List<Asso> mPeopleAssoListSearch, mOrgAssoListSearch, mKnowAssoListSearch, mReqAssoListSearch;
    /**
     * Each section flag is true while that section's list is collapsed (GONE). All start false, so
     * the first tap on a header hides its list.
     */
    private boolean isKnowVisibility;
    private boolean isOrgVisibility;
    private boolean isPersonVisibility;
    private boolean isReVisibility;
    /**
     * True from an IME search with a non-empty keyword until the keyword box becomes empty; while
     * true, the adapters show the search lists instead of the full lists.
     */
    private boolean isSearchMode;

    @Override
    public void initJabActionBar() {
        // Sets up the custom action bar with the page title; the submit button itself comes from
        // onCreateOptionsMenu.
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "更改可见性", false, null, false, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the flow_create item of menu_createflow, retitled as the "完成" submit action
        // handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_createflow, menu);
        menu.findItem(R.id.flow_create).setTitle("完成");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        //选择提交
        if (item.getItemId() == R.id.flow_create) {
            //调用接口上传可见的关联,拿到id返回上一个Activity
            String relationIds = getRelationIds();
            // Runs after getRelationIds, so search-time flags are already merged into the full
            // lists; merging again here only copies the same flags.
            boolean checkRelationIsNull = checkRelationIsNull();
            Log.e("ZDM", "checkRelationIsNull是否是空:" + checkRelationIsNull + "relationIds拼接的id字符串:" + relationIds);
            // With no relation groups at all there is nothing to share, so the page returns
            // shareId 0 without calling the server.
            if (checkRelationIsNull) {
                Intent intent = getIntent();
                intent.putExtra("shareId", 0);
                intent.putExtra("sourceId", mSourceId);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Groups exist, so a request is always made. An empty id string means every
                // relation was unticked, and it is still sent, as "". createRelation shows the
                // loading dialog itself.
                if (!TextUtils.isEmpty(relationIds)) {
                    showLoadingDialog();
                    createRelation(relationIds);
                } else {
                    createRelation("");
                }
            }
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_share_privikege2);
        // Views must be bound before the adapters below receive mPeopleLv and the other list
        // views.
        mUnbinder = ButterKnife.bind(this);
        // The four lists start empty and go straight into the adapters, so getGroupCount and
        // notifyDataSetChanged have non-null lists before any data arrives. setPersionData later
        // appends into these same objects.
        mPeopleAssoList = new ArrayList<>();
        mOrgAssoList = new ArrayList<>();
        mKnowAssoList = new ArrayList<>();
        mReqAssoList = new ArrayList<>();
        //人脉关联
        mSimpleExpandableListViewPeopleAdapter = new ExpandListViewAdapter(this, mPeopleAssoList, 1, mPeopleLv);
        // Type 1 makes this adapter draw person avatars and contact tags on child rows; 2 means
        // organizations, while 3 and 4 hide those images.
        mPeopleLv.setAdapter(mSimpleExpandableListViewPeopleAdapter);
        // Group rows draw their own arrow and checkbox, so the built-in group indicator is
        // removed.
        mPeopleLv.setGroupIndicator(null);
        //去除竖向滚动条
        mPeopleLv.setVerticalScrollBarEnabled(false);
        // Header taps are dispatched to onClick, which toggles this section.
        mPeopleLl.setOnClickListener(this);
        //机构关联
        mSimpleExpandableListViewOrgAdapter = new ExpandListViewAdapter(this, mOrgAssoList, 2, mOrgLv);
        mOrgLv.setAdapter(mSimpleExpandableListViewOrgAdapter);
        mOrgLv.setGroupIndicator(null);
        //去除竖向滚动条
        mOrgLv.setVerticalScrollBarEnabled(false);
        mOrgLl.setOnClickListener(this);
        //知识关联
        mSimpleExpandableListViewKnowAdapter = new ExpandListViewAdapter(this, mKnowAssoList, 3, mKnowLv);
        mKnowLv.setAdapter(mSimpleExpandableListViewKnowAdapter);
        mKnowLv.setGroupIndicator(null);
        //去除竖向滚动条
        mKnowLv.setVerticalScrollBarEnabled(false);
        mKnowLl.setOnClickListener(this);
        //需求关联
        mSimpleExpandableListViewReqAdapter = new ExpandListViewAdapter(this, mReqAssoList, 4, mReLv);
        mReLv.setAdapter(mSimpleExpandableListViewReqAdapter);
        mReLv.setGroupIndicator(null);
        //去除竖向滚动条
        mReLv.setVerticalScrollBarEnabled(false);
        mReLl.setOnClickListener(this);
        // Loading starts only after all four adapters exist, because the response callbacks call
        // setData on them.
        initData();
        // The watcher only reacts to the box becoming empty; searches themselves start from the
        // IME search action in onEditorAction.
        mKeywordEt.addTextChangedListener(this);
        mKeywordEt.setOnEditorActionListener(this);
    }

    /**
     * 获取关联类型
     */
    private void initData() {
        Intent intent = getIntent();
        mSourceId = intent.getLongExtra("sourceId", 0);
        //关联类型Id
        mSourceTypeId = intent.getIntExtra("sourceTypeId", 0);
        //数据类型：person--1; customer--2; knowledge/requirement--3、4
        mType = intent.getIntExtra("type", 0);
        // Cases 3 and 4 make the identical call; only the mSourceTypeId read from the intent
        // differs between the requests.
        switch (mType) {
            case 1:
                //人脉
                getPersonAsso(mSourceId);
                break;
            case 2:
                //客户
                getCustomerAsso(mSourceId);
                break;
            case 3:
                // 知识，需求
                getKnowledgeOrReqData(mSourceId, mSourceTypeId);
                break;
            case 4:
                // 需求
                getKnowledgeOrReqData(mSourceId, mSourceTypeId);
                break;
            // Unknown type: nothing is loaded, the four lists stay empty, and submitting returns
            // shareId 0.
            default:
                break;
        }
    }

    /**
     * 知识、需求Id获取关联列表信息
     *
     * @param sourceId
     * @param sourceTypeId
     */
    private void getKnowledgeOrReqData(long sourceId, int sourceTypeId) {
        // The dialog is dismissed on every terminal path of the subscriber (onNext, onCompleted
        // and onError), so it closes whether or not a value arrives.
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getRelationApis().getRelationList(sourceId, sourceTypeId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<Asso>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog; the lists keep what they held, which is
                        // empty on first load.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(Asso asso) {
                        dismissLoadingDialog();
                        if (asso != null) {
                            if (asso.getAsso() != null && asso.getAsso().size() > 0) {
                                // The flat list is bucketed by assocTypeId, then each bucket is
                                // grouped by assocDesc. The four field lists are replaced by the
                                // new objects and pushed into the adapters, so the adapters stop
                                // showing the empty lists from onCreate.
                                mAsso = asso;
                                //请求成功拿到数据
                                setKnowledgeData(mAsso);
                                //将拿到的数据分组显示
                                //人脉类型：person（1）、customer（2）
                                mPeopleAssoList = setShowKnowledgeData(mPeopleList, false);
                                //机构类型：organization(3)
                                mOrgAssoList = setShowKnowledgeData(mOrgList, false);
                                //知识类型：knowledge(8)
                                mKnowAssoList = setShowKnowledgeData(mKnowList, false);
                                //需求类型：requirement(7)
                                mReqAssoList = setShowKnowledgeData(mReqList, false);
                                //设置ListView适配器
                                mSimpleExpandableListViewPeopleAdapter.setData(mPeopleAssoList);
                                mSimpleExpandableListViewOrgAdapter.setData(mOrgAssoList);
                                mSimpleExpandableListViewKnowAdapter.setData(mKnowAssoList);
                                mSimpleExpandableListViewReqAdapter.setData(mReqAssoList);
                            } else {
                                // Empty response: only a toast is shown and the lists keep their
                                // current contents.
                                ToastUtil.showToast(RelationSharePrivilegeActivity.this, "关联关系数据为空");
                            }
                        } else {
                            ToastUtil.showToast(RelationSharePrivilegeActivity.this, "关联关系数据为空");
                        }
                    }
                });
        // The subscription is handed to JBaseActivity's addSubscribe.
        addSubscribe(subscription);
    }

    /**
     * 获取人脉id的关联资源
     *
     * @param sourceId
     */
    private void getPersonAsso(long sourceId) {
        showLoadingDialog();
        PersonAssoRequestBean requestBean = new PersonAssoRequestBean();
        requestBean.personId = sourceId;
        Subscription subscription = RetrofitHelper.getPersonApi().getPersonASSO(requestBean)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<PersonAssonResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(PersonAssonResponse personAssoResponse) {
                        dismissLoadingDialog();
                        // The response's own success flag is checked on top of the RxUtil result
                        // handling; a false flag only shows the empty-data toast.
                        if (personAssoResponse.success) {
                            personAsso = personAssoResponse.asso;
                            if (personAsso != null) {
                                // All four of p, o, k and r are read with size() here, so the
                                // response must supply them as non-null lists. The toast appears
                                // only when all four are empty.
                                if (personAsso.p.size() == 0 && personAsso.o.size() == 0 && personAsso.k.size() == 0 && personAsso.r.size() == 0) {
                                    ToastUtil.showToast(RelationSharePrivilegeActivity.this, "关联关系数据为空");
                                } else {
                                    // setPersionData appends into the list objects the adapters
                                    // already hold. The setData calls below therefore pass the
                                    // same references and mainly refresh and re-expand the groups.
                                    setPersionData(personAsso);
                                    mSimpleExpandableListViewPeopleAdapter.setData(mPeopleAssoList);
                                    mSimpleExpandableListViewOrgAdapter.setData(mOrgAssoList);
                                    mSimpleExpandableListViewKnowAdapter.setData(mKnowAssoList);
                                    mSimpleExpandableListViewReqAdapter.setData(mReqAssoList);
                                }
                            } else {
                                ToastUtil.showToast(RelationSharePrivilegeActivity.this, "关联关系数据为空");
                            }
                        } else {
                            ToastUtil.showToast(RelationSharePrivilegeActivity.this, "关联关系数据为空");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 获取客户id的关联资源
     *
     * @param sourceId
     */
    private void getCustomerAsso(long sourceId) {
        showLoadingDialog();
        // The customer endpoint takes a parameter map with the id under "customerId".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("customerId", sourceId);
        Subscription subscription = RetrofitHelper.getOrganizationApi().getRelation(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<ClientRelevance>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(ClientRelevance clientRelevance) {
                        dismissLoadingDialog();
                        // Same flow as getPersonAsso. The customer's ASSORPOK is converted by
                        // setPersionData, so customer relations fill the same four sections.
                        if (clientRelevance.isSuccess()) {
                            customerAsso = clientRelevance.getCustomerRelevance();
                            if (customerAsso != null) {
                                if (customerAsso.p.size() == 0 && customerAsso.o.size() == 0 && customerAsso.k.size() == 0 && customerAsso.r.size() == 0) {
                                    ToastUtil.showToast(RelationSharePrivilegeActivity.this, "关联关系数据为空");
                                } else {
                                    setPersionData(customerAsso);
                                    mSimpleExpandableListViewPeopleAdapter.setData(mPeopleAssoList);
                                    mSimpleExpandableListViewOrgAdapter.setData(mOrgAssoList);
                                    mSimpleExpandableListViewKnowAdapter.setData(mKnowAssoList);
                                    mSimpleExpandableListViewReqAdapter.setData(mReqAssoList);
                                }
                            } else {
                                ToastUtil.showToast(RelationSharePrivilegeActivity.this, "关联关系数据为空");
                            }
                        } else {
                            ToastUtil.showToast(RelationSharePrivilegeActivity.this, "关联关系数据为空");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 页面申请新建完成，上传可见的关联Id，后台建立成功的ShareId
     *
     * @param relationId
     */
    private void createRelation(String relationId) {
        // Every terminal callback dismisses the dialog. An error or a zero id leaves the page open
        // with a failure toast.
        showLoadingDialog();
        Log.e("ZDM", "调用接口上传可见的关联::" + relationId);
        // relationId is the comma-joined string from getRelationIds and may be empty; the server
        // answers with a Long share id.
        RetrofitHelper.getRelationApis().createRelatonShare(relationId).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToast(RelationSharePrivilegeActivity.this, "可见关联设置失败");
            }

            @Override
            public void onNext(Long id) {
                dismissLoadingDialog();
                // A returned id of 0 counts as failure, so the activity does not finish and the
                // user can submit again.
                if (id == 0) {
                    ToastUtil.showToast(RelationSharePrivilegeActivity.this, "可见关联设置失败");
                } else {
                    // On success the launching intent is reused as the result, carrying the new
                    // shareId and the original sourceId.
                    Intent intent = getIntent();
                    intent.putExtra("shareId", id);
                    intent.putExtra("sourceId", mSourceId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 获取选择的要关联的id,用","分隔
     *
     * @return
     */
    private String getRelationIds() {
        //如果是开启了搜索，先将显示的数据和原始数据对比，找出checkbox状态数据，修改原始数据，然后再组合数据
        if (isSearchMode) {
            // Copies child flags from the filtered lists into the full lists, matching by group
            // name and assocId, because ids are read only from the full lists below.
            mPeopleAssoList = setSearchDataToOriginal(mPeopleAssoListSearch, mPeopleAssoList);
            mOrgAssoList = setSearchDataToOriginal(mOrgAssoListSearch, mOrgAssoList);
            mKnowAssoList = setSearchDataToOriginal(mKnowAssoListSearch, mKnowAssoList);
            mReqAssoList = setSearchDataToOriginal(mReqAssoListSearch, mReqAssoList);
        }
        StringBuffer relationId = new StringBuffer();
        // Categories are appended in the fixed order people, organizations, knowledge,
        // requirements, and within each by group order then child order. An id present in several
        // groups or categories is appended once per occurrence.
        if (mPeopleAssoList != null && mPeopleAssoList.size() > 0) {
            for (int i = 0; i < mPeopleAssoList.size(); i++) {
                if (mPeopleAssoList.get(i).getAsso() != null && mPeopleAssoList.get(i).getAsso().size() > 0) {
                    for (int j = 0; j < mPeopleAssoList.get(i).getAsso().size(); j++) {
                        //排除不可见的数据
                        if (!mPeopleAssoList.get(i).getAsso().get(j).isCheck()) {
                            // Only beans with isCheck() false, which the UI shows as ticked, are
                            // included.
                            relationId.append(mPeopleAssoList.get(i).getAsso().get(j).getAssocId() + ",");
                        }
                    }
                }
            }
        }
        if (mOrgAssoList != null && mOrgAssoList.size() > 0) {
            for (int i = 0; i < mOrgAssoList.size(); i++) {
                if (mOrgAssoList.get(i).getAsso() != null && mOrgAssoList.get(i).getAsso().size() > 0) {
                    for (int j = 0; j < mOrgAssoList.get(i).getAsso().size(); j++) {
                        if (!mOrgAssoList.get(i).getAsso().get(j).isCheck()) {
                            relationId.append(mOrgAssoList.get(i).getAsso().get(j).getAssocId() + ",");
                        }
                    }
                }
            }
        }
        if (mKnowAssoList != null && mKnowAssoList.size() > 0) {
            for (int i = 0; i < mKnowAssoList.size(); i++) {
                if (mKnowAssoList.get(i).getAsso() != null && mKnowAssoList.get(i).getAsso().size() > 0) {
                    for (int j = 0; j < mKnowAssoList.get(i).getAsso().size(); j++) {
                        if (!mKnowAssoList.get(i).getAsso().get(j).isCheck()) {
                            relationId.append(mKnowAssoList.get(i).getAsso().get(j).getAssocId() + ",");
                        }
                    }
                }
            }
        }
        if (mReqAssoList != null && mReqAssoList.size() > 0) {
            for (int i = 0; i < mReqAssoList.size(); i++) {
                if (mReqAssoList.get(i).getAsso() != null && mReqAssoList.get(i).getAsso().size() > 0) {
                    for (int j = 0; j < mReqAssoList.get(i).getAsso().size(); j++) {
                        if (!mReqAssoList.get(i).getAsso().get(j).isCheck()) {
                            relationId.append(mReqAssoList.get(i).getAsso().get(j).getAssocId() + ",");
                        }
                    }
                }
            }
        }
        String shareIds;
        // Nothing visible gives "", which onOptionsItemSelected still sends to createRelation.
        if (TextUtils.isEmpty(relationId)) {
            shareIds = "";
        } else {
            shareIds = relationId.toString();
            // Drops the trailing comma. For example, with ids 11 and 13 visible and 12 hidden, the
            // buffer holds "11,13," and "11,13" is returned.
            shareIds = shareIds.substring(0, shareIds.length() - 1);
        }
        return shareIds;
    }

    /**
     * 检查关联数据是否全部为空
     *
     * @return
     */
    private boolean checkRelationIsNull() {
        //如果是开启了搜索，先将显示的数据和原始数据对比，找出checkbox状态数据，修改原始数据，然后再组合数据
        if (isSearchMode) {
            mPeopleAssoList = setSearchDataToOriginal(mPeopleAssoListSearch, mPeopleAssoList);
            mOrgAssoList = setSearchDataToOriginal(mOrgAssoListSearch, mOrgAssoList);
            mKnowAssoList = setSearchDataToOriginal(mKnowAssoListSearch, mKnowAssoList);
            mReqAssoList = setSearchDataToOriginal(mReqAssoListSearch, mReqAssoList);
        }
        // Counts groups, not visible items. A page where every relation was unticked still returns
        // false here and goes on to createRelation("").
        return mPeopleAssoList.size() == 0 && mOrgAssoList.size() == 0 && mKnowAssoList.size() == 0 && mReqAssoList.size() == 0;
    }

    /**
     * 封装成客户或人脉格式的数据
     */
    private void setPersionData(final ASSORPOK PersonAvatar) {
        // Each entry of p, o, k and r becomes one group. Its tag is the group name, or "未分组" with
        // emptyName set when the tag is empty, and its children come from toRelationShareBean().
        if (PersonAvatar != null) {
            // Groups are appended to the existing field lists rather than replacing them.
            if (PersonAvatar.p != null && PersonAvatar.p.size() > 0) {
                for (int i = 0; i < PersonAvatar.p.size(); i++) {
                    Asso asso = new Asso();
                    // The emptyName flag lets setSearchDataToOriginal tell this placeholder group
                    // apart from a real tag spelled the same way.
                    if (!TextUtils.isEmpty(PersonAvatar.p.get(i).tag)) {
                        asso.setName(PersonAvatar.p.get(i).tag);
                    } else {
                        asso.setName("未分组");
                        asso.setEmptyName(true);
                    }
                    asso.setAsso(PersonAvatar.p.get(i).toRelationShareBean());
                    mPeopleAssoList.add(asso);
                }
            }
            if (PersonAvatar.o != null && PersonAvatar.o.size() > 0) {
                for (int i = 0; i < PersonAvatar.o.size(); i++) {
                    Asso asso = new Asso();
                    if (!TextUtils.isEmpty((PersonAvatar.o.get(i).tag))) {
                        asso.setName(PersonAvatar.o.get(i).tag);
                    } else {
                        asso.setName("未分组");
                        asso.setEmptyName(true);
                    }
                    asso.setAsso(PersonAvatar.o.get(i).toRelationShareBean());
                    mOrgAssoList.add(asso);
                }
            }
            if (PersonAvatar.k != null && PersonAvatar.k.size() > 0) {
                for (int i = 0; i < PersonAvatar.k.size(); i++) {
                    Asso asso = new Asso();
                    if (!TextUtils.isEmpty((PersonAvatar.k.get(i).tag))) {
                        asso.setName(PersonAvatar.k.get(i).tag);
                    } else {
                        asso.setName("未分组");
                        asso.setEmptyName(true);
                    }
                    asso.setAsso(PersonAvatar.k.get(i).toRelationShareBean());
                    mKnowAssoList.add(asso);
                }
            }
            if (PersonAvatar.r != null && PersonAvatar.r.size() > 0) {
                for (int i = 0; i < PersonAvatar.r.size(); i++) {
                    Asso asso = new Asso();
                    if (!TextUtils.isEmpty((PersonAvatar.r.get(i).tag))) {
                        asso.setName(PersonAvatar.r.get(i).tag);
                    } else {
                        asso.setName("未分组");
                        asso.setEmptyName(true);
                    }
                    asso.setAsso(PersonAvatar.r.get(i).toRelationShareBean());
                    mReqAssoList.add(asso);
                }
            }
        }
    }

    /**
     * 封装数据，显示平台知识需求数据
     */
    private void setKnowledgeData(Asso asso) {
        // A null or empty response leaves the previous buckets as they were.
        if (asso != null && asso.getAsso() != null && asso.getAsso().size() > 0) {
            // Fresh buckets on every call, so results from an earlier call never mix in.
            mPeopleList = new ArrayList<RelationsBean>();
            mOrgList = new ArrayList<RelationsBean>();
            mKnowList = new ArrayList<RelationsBean>();
            mReqList = new ArrayList<RelationsBean>();
            for (int i = 0; i < asso.getAsso().size(); i++) {
                // Type ids 1 and 2 go to people, 3 to organizations, 8 to knowledge and 7 to
                // requirements. Any other id is dropped, so it is never shown or shared.
                if (1 == asso.getAsso().get(i).getAssocTypeId() || 2 == asso.getAsso().get(i).getAssocTypeId()) {
                    //人脉类型：person（1）、customer（2）
                    mPeopleList.add(asso.getAsso().get(i));
                } else if (3 == asso.getAsso().get(i).getAssocTypeId()) {
                    //机构类型：organization(3)
                    mOrgList.add(asso.getAsso().get(i));
                } else if (8 == asso.getAsso().get(i).getAssocTypeId()) {
                    //知识类型：knowledge(8)
                    mKnowList.add(asso.getAsso().get(i));
                } else if (7 == asso.getAsso().get(i).getAssocTypeId()) {
                    //需求类型：requirement(7)
                    mReqList.add(asso.getAsso().get(i));
                }
            }
        }
    }

    //根据Desc数据分类
    private List<Asso> assoList = new ArrayList<Asso>();

    /**
     * 按AssocDesc分组，不同的数据递归继续分组
     *
     * @param arraylist
     * @param isHaveDiffent 是否为递归调用（不清空已分组数据）
     */
    public List<Asso> setShowKnowledgeData(List<RelationsBean> arraylist, boolean isHaveDiffent) {
        //Desc分组
        if (!isHaveDiffent) {
            // assoList is a shared field. A top-level call (false) starts a fresh list, and
            // recursive calls (true) append to it. Each of the four calls in getKnowledgeOrReqData
            // therefore gets its own list only because each one passes false.
            assoList = new ArrayList<Asso>();
        }
        // A null or empty input returns the fresh empty list, never null.
        if (arraylist != null && arraylist.size() > 0) {
            List<RelationsBean> samplelist = new ArrayList<RelationsBean>();
            List<RelationsBean> difflist = new ArrayList<RelationsBean>();
            // Element 0 sets the description for this pass, and every later element is compared
            // with it.
            samplelist.add(arraylist.get(0));
            // Two null or empty descriptions count as equal; otherwise TextUtils.equals decides.
            // Example: descriptions A, B, A, null, B give sample [A, A] and diff [B, null, B]. The
            // recursion then yields group B and finally one "未分组" group, so groups appear in
            // first-appearance order.
            for (int i = 1; i < arraylist.size(); i++) {
                //判断Desc是否相同，都为null或者isEmpty的也归为一组
                if (TextUtils.isEmpty(arraylist.get(i).getAssocDesc()) && TextUtils.isEmpty(arraylist.get(0).getAssocDesc())) {
                    samplelist.add(arraylist.get(i));
                } else if (TextUtils.equals(arraylist.get(i).getAssocDesc(), arraylist.get(0).getAssocDesc())) {
                    samplelist.add(arraylist.get(i));
                } else {
                    //不同的数据
                    difflist.add(arraylist.get(i));
                }
            }
            // samplelist always holds element 0 at this point, so each pass adds exactly one
            // group.
            if (samplelist != null && samplelist.size() > 0) {
                Asso asso = new Asso();
                if (TextUtils.isEmpty(samplelist.get(0).getAssocDesc())) {
                    asso.setName("未分组");
                    asso.setEmptyName(true);
                } else {
                    asso.setName(samplelist.get(0).getAssocDesc());
                }
                asso.setAsso(samplelist);
                assoList.add(asso);
            }
            if (difflist.size() > 0) {
                // Recursion depth equals the number of distinct descriptions, and each pass scans
                // the remaining list once.
                setShowKnowledgeData(difflist, true);
            }
        }
        // Recursive callers ignore this return value, since their groups are already in assoList.
        return assoList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder is only set once onCreate has bound the views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.people_ll:
                // The first tap (flag false) collapses the section, with an up arrow and the list
                // GONE; the next tap restores it. The other three sections follow the same
                // pattern.
                if (!isPersonVisibility) {
                    mPeopleIv.setImageDrawable(getResources().getDrawable(R.drawable.related_res_arrow_up));
                    mPeopleLv.setVisibility(View.GONE);
                    isPersonVisibility = true;
                } else {
                    mPeopleIv.setImageDrawable(getResources().getDrawable(R.drawable.related_res_arrow_down));
                    mPeopleLv.setVisibility(View.VISIBLE);
                    isPersonVisibility = false;
                }
                break;
            case R.id.org_ll:
                if (!isOrgVisibility) {
                    mOrgIv.setImageDrawable(getResources().getDrawable(R.drawable.related_res_arrow_up));
                    mOrgLv.setVisibility(View.GONE);
                    isOrgVisibility = true;
                } else {
                    mOrgIv.setImageDrawable(getResources().getDrawable(R.drawable.related_res_arrow_down));
                    mOrgLv.setVisibility(View.VISIBLE);
                    isOrgVisibility = false;
                }
                break;
            case R.id.know_ll:
                if (!isKnowVisibility) {
                    mKnowIv.setImageDrawable(getResources().getDrawable(R.drawable.related_res_arrow_up));
                    mKnowLv.setVisibility(View.GONE);
                    isKnowVisibility = true;
                } else {
                    mKnowIv.setImageDrawable(getResources().getDrawable(R.drawable.related_res_arrow_down));
                    mKnowLv.setVisibility(View.VISIBLE);
                    isKnowVisibility = false;
                }
                break;
            case R.id.re_ll:
                if (!isReVisibility) {
                    mReIv.setImageDrawable(getResources().getDrawable(R.drawable.related_res_arrow_up));
                    mReLv.setVisibility(View.GONE);
                    isReVisibility = true;
                } else {
                    mReIv.setImageDrawable(getResources().getDrawable(R.drawable.related_res_arrow_down));
                    mReLv.setVisibility(View.VISIBLE);
                    isReVisibility = false;
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit, but only the change to empty matters: it ends search mode and
        // restores the full lists through showData.
        if (TextUtils.isEmpty(s)) {
            isSearchMode = false;
            Log.e("ZDM", "onTextChanged");
            // Works even if no search has run, because setSearchDataToOriginal returns the full
            // list unchanged when the search list is null.
            showData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        // Only the keyboard search action with non-empty text starts a search. Returning true
        // consumes the action; false leaves other actions to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyWords = mKeywordEt.getText().toString();
            if (!TextUtils.isEmpty(keyWords)) {
                isSearchMode = true;
                Log.e("ZDM", "onEditorAction");
                // Each search filters the full lists, not the previous results, so a new keyword
                // never narrows an earlier filter.
                searchData(keyWords);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 搜索调用的方法
     */
    private void searchData(String keword) {
        // Rebuilt on every search. The filtered groups are new Asso objects, but their children
        // are the same RelationsBean objects as in the full lists, so ticking a child while
        // searching changes the full list's bean as well.
        mPeopleAssoListSearch = new ArrayList<Asso>();
        mOrgAssoListSearch = new ArrayList<Asso>();
        mKnowAssoListSearch = new ArrayList<Asso>();
        mReqAssoListSearch = new ArrayList<Asso>();
        mPeopleAssoListSearch = setSearchData(keword, mPeopleAssoList);
        mOrgAssoListSearch = setSearchData(keword, mOrgAssoList);
        mKnowAssoListSearch = setSearchData(keword, mKnowAssoList);
        mReqAssoListSearch = setSearchData(keword, mReqAssoList);
        Log.e("ZDM", "搜索的数据:" + mPeopleAssoListSearch.size() + mOrgAssoListSearch.size() + mKnowAssoListSearch.size() + mReqAssoListSearch.size());
        // The adapters now render the filtered lists, and group checkbox clicks update these
        // copied group objects.
        mSimpleExpandableListViewPeopleAdapter.setData(mPeopleAssoListSearch);
        mSimpleExpandableListViewOrgAdapter.setData(mOrgAssoListSearch);
        mSimpleExpandableListViewKnowAdapter.setData(mKnowAssoListSearch);
        mSimpleExpandableListViewReqAdapter.setData(mReqAssoListSearch);
    }

    /**
     * 输入框全删除了，显示原始数据
     */
    private void showData() {
        //先将搜索显示的数据和原始数据对比，找出checkbox状态数据，修改原始数据，然后再组合数据
        mPeopleAssoList = setSearchDataToOriginal(mPeopleAssoListSearch, mPeopleAssoList);
        // Each full list gets the child flags from the last search results copied back before it
        // is shown again.
        mOrgAssoList = setSearchDataToOriginal(mOrgAssoListSearch, mOrgAssoList);
        mKnowAssoList = setSearchDataToOriginal(mKnowAssoListSearch, mKnowAssoList);
        mReqAssoList = setSearchDataToOriginal(mReqAssoListSearch, mReqAssoList);
        Log.e("ZDM", "再次整合数据:" + mPeopleAssoList.size() + mOrgAssoList.size() + mKnowAssoList.size() + mReqAssoList.size());
        // Handing the full lists back to the adapters also re-expands every group.
        mSimpleExpandableListViewPeopleAdapter.setData(mPeopleAssoList);
        mSimpleExpandableListViewOrgAdapter.setData(mOrgAssoList);
        mSimpleExpandableListViewKnowAdapter.setData(mKnowAssoList);
        mSimpleExpandableListViewReqAdapter.setData(mReqAssoList);
    }

    /**
     * 封装搜索的数据
     *
     * @param keword
     * @param assos
     * @return
     */
    private List<Asso> setSearchData(String keword, List<Asso> assos) {
        // Returns a new list that leaves out any group with no matching child.
        List<Asso> assoListSearch = new ArrayList<Asso>();
        for (Asso pAsso : assos) {
            Asso asso = new Asso();
            //标题与关键字互相包含的数据放到搜索结果中
            List<RelationsBean> relationsBeanList = new ArrayList<RelationsBean>();
            for (RelationsBean pRelationBean : pAsso.getAsso()) {
                // Empty titles are skipped because indexOf("") is 0, so an empty title would match
                // every keyword.
                if (!TextUtils.isEmpty(pRelationBean.getAssocTitle())) {
                    // Matching works in either direction and is case-sensitive. Keyword "abc"
                    // matches title "ab" (the keyword contains the title) and title "xabcx" (the
                    // title contains the keyword), but not "abd".
                    if ((keword.indexOf(pRelationBean.getAssocTitle()) != -1) || (pRelationBean.getAssocTitle().indexOf(keword) != -1)) {
                        relationsBeanList.add(pRelationBean);
                    }
                }
            }
            // The name, emptyName and group flag are copied so the filtered group displays and
            // merges like its original.
            if (relationsBeanList.size() > 0) {
                asso.setAsso(relationsBeanList);
                asso.setName(pAsso.getName());
                asso.setEmptyName(pAsso.isEmptyName());
                asso.setCheck(pAsso.isCheck());
                assoListSearch.add(asso);
            }
        }
        return assoListSearch;
    }

    /**
     * 搜索完成后再搜索修改checkbox状态
     *
     * @param assos
     * @param Original
     * @return
     */
    private List<Asso> setSearchDataToOriginal(List<Asso> assos, List<Asso> Original) {
        //还没有搜索过，没有需要同步的状态
        if (assos == null) {
            // With no search yet, there is nothing to copy back. Every group built in this class
            // has a non-null name, so the name comparison below cannot throw.
            return Original;
        }
        //原始数据中一级目录对象循环获取
        for (Asso pAssoOriginal : Original) {
            //搜索完集合
            for (Asso pAsso : assos) {
                //遍历到的元素名相同且空值判断相同
                if (pAssoOriginal.getName().equals(pAsso.getName()) && (pAssoOriginal.isEmptyName() == pAsso.isEmptyName())) {
                    //原始数据中对象集合循环获取
                    for (RelationsBean relationsBeanOriginal : pAssoOriginal.getAsso()) {
                        //搜索完集合对象循环
                        for (RelationsBean relationsBean : pAsso.getAsso()) {
                            //在原始数据中找到搜索完集合对象的包含的关系
                            if (relationsBeanOriginal.getAssocId() == relationsBean.getAssocId()) {
                                //将搜索后的checkbox的状态赋值给原始对象
                                if (relationsBeanOriginal.isCheck() != relationsBean.isCheck()) {
                                    // Groups match on name plus emptyName, and children on
                                    // assocId; a matching original child takes the search child's
                                    // flag. Only child flags are copied here; getGroupView raises
                                    // a group's flag when any child is hidden.
                                    relationsBeanOriginal.setCheck(relationsBean.isCheck());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns the same list object it received, with the flags updated in place.
        return Original;
    }

    /**
     * 关联适配器
     */
    class ExpandListViewAdapter extends BaseExpandableListAdapter {
        private Context context;
        /**
         * The list currently displayed. setData replaces it, and every bind and checkbox handler
         * reads it, so it must be non-null.
         */
        private List<Asso> relationChildBeans;
        /**
         * Fixed for each adapter, so recycled row views never move between the person,
         * organization and knowledge/requirement layouts.
         */
        private int type;
        /**
         * Used only to expand every group after a data change.
         */
        private CustomExpandableListView ListView;

        public ExpandListViewAdapter(Context context, List<Asso> listSecondModel, int type, CustomExpandableListView customExpandableListView) {
            this.context = context;
            this.type = type;
            this.relationChildBeans = listSecondModel;
            this.ListView = customExpandableListView;
        }

        /**
         * Swaps the displayed list, then refreshes and expands it through the override below.
         */
        public void setData(List<Asso> listSecondModel) {
            this.relationChildBeans = listSecondModel;
            notifyDataSetChanged();
        }

        /**
         * 刷新数据并展开所有分组
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // Every group is expanded after each refresh, including refreshes caused by checkbox
            // clicks. A group the user collapsed opens again on the next refresh; whole sections
            // are hidden through the header rows instead.
            for (int i = 0; i < relationChildBeans.size(); i++) {
                ListView.expandGroup(i);
            }
        }

        @Override
        public int getGroupCount() {
            return relationChildBeans.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group's getAsso() must be non-null here and in the views below.
            return relationChildBeans.get(groupPosition).getAsso().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return relationChildBeans.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return relationChildBeans.get(groupPosition).getAsso().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are simply positions and hasStableIds is false, so the list view does not track
            // rows by id across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final Asso relationChildBean = relationChildBeans.get(groupPosition);
            GroupViewTwoHolder secondHolder;
            // Rows are recycled: the holder is stored in the row's tag when the view is inflated
            // and read back when the view is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.relation_share_two_item, parent, false);
                secondHolder = new GroupViewTwoHolder();
                secondHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
                secondHolder.titleTv = (TextView) convertView.findViewById(R.id.title_Tv);
                secondHolder.arrowIv = (ImageView) convertView.findViewById(R.id.arrow_Iv);
                convertView.setTag(secondHolder);
            } else {
                secondHolder = (GroupViewTwoHolder) convertView.getTag();
            }
            if (relationChildBean != null) {
                if (!TextUtils.isEmpty(relationChildBean.getName())) {
                    // The title shows the name plus the child count, e.g. "未分组（3）" for three
                    // children. Nothing is set when the name is empty.
                    secondHolder.titleTv.setText(relationChildBean.getName() + "（" + relationChildBean.getAsso().size() + "）");
                }
            }
            final GroupViewTwoHolder finalSecondHolder = secondHolder;
            // A new listener is set on every bind so it captures the current groupPosition.
            secondHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //当前选中状态
                    boolean isChecked = finalSecondHolder.checkBox.isChecked();
                    // The box has already toggled when onClick runs, so isChecked is its new
                    // state. Ticking stores false (visible) on the group and on every child;
                    // unticking hides them all.
                    relationChildBeans.get(groupPosition).setCheck(!isChecked);
                    for (int i = 0; i < relationChildBeans.get(groupPosition).getAsso().size(); i++) {
                        RelationsBean thirdModel = relationChildBeans.get(groupPosition).getAsso().get(i);
                        thirdModel.setCheck(!isChecked);
                    }
                    // Redraws the rows so the child boxes follow the group.
                    notifyDataSetChanged();
                }
            });
            //遍历选中的状态
            for (RelationsBean relationsBean : relationChildBeans.get(groupPosition).getAsso()) {
                // Any hidden child marks the group hidden, so the group box is ticked only when
                // all children are visible. This loop only raises the flag; it returns to false
                // through the group or child click handlers.
                if (relationsBean.isCheck()) {
                    relationChildBeans.get(groupPosition).setCheck(true);
                }
            }
            // The displayed state is the inverse of isCheck().
            secondHolder.checkBox.setChecked(!relationChildBeans.get(groupPosition).isCheck());
            // Expanded groups get the down arrow and collapsed groups the up arrow.
            if (isExpanded) {
                secondHolder.arrowIv.setImageDrawable(getResources().getDrawable(R.drawable.related_res_arrow_down));
            } else {
                secondHolder.arrowIv.setImageDrawable(getResources().getDrawable(R.drawable.related_res_arrow_up));
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final RelationsBean relationChildThreeBean = relationChildBeans.get(groupPosition).getAsso().get(childPosition);
            Log.e("ZDM", "relationChildThreeBean->" + relationChildThreeBean.getAssocMetadata());
            GroupViewThreeHolder thirdHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.relation_share_three_item, parent, false);
                thirdHolder = new GroupViewThreeHolder();
                thirdHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
                thirdHolder.titleTv = (TextView) convertView.findViewById(R.id.title_Tv);
                thirdHolder.tagIv = (ImageView) convertView.findViewById(R.id.tag_Iv);
                thirdHolder.avatarIv = (CircleImageView) convertView.findViewById(R.id.avatarIv);
                convertView.setTag(thirdHolder);
            } else {
                thirdHolder = (GroupViewThreeHolder) convertView.getTag();
            }
            if (relationChildThreeBean != null) {
                // An empty title clears the text so a recycled row does not keep the previous
                // title.
                if (!TextUtils.isEmpty(relationChildThreeBean.getAssocTitle())) {
                    thirdHolder.titleTv.setText(relationChildThreeBean.getAssocTitle());
                } else {
                    thirdHolder.titleTv.setText("");
                }
            }
            // Branches on the adapter's fixed type: 1 people, 2 organizations, 3 and 4 knowledge
            // and requirements.
            switch (type) {
                case 1:
                    //person
                    if (true) {
                        String urlPeople;
                        // When assocMetadata is present, the avatar path and type are read from
                        // that JSON through getJsonToAssoMetaData; otherwise the bean's own fields
                        // are used.
                        if (!TextUtils.isEmpty(relationChildThreeBean.getAssocMetadata())) {
                            urlPeople = relationChildThreeBean.getJsonToAssoMetaData(relationChildThreeBean.getAssocMetadata()).getUserPicPath();
                        } else {
                            urlPeople = relationChildThreeBean.getUserPicPath();
                        }
                        if (!TextUtils.isEmpty(urlPeople)) {
                            // Absolute http URLs load as they are. A relative path such as
                            // "/pic/a.jpg" is prefixed with EAPIConsts.getWebUrl(), and
                            // LoadImage.mOrganizationDefaultHead supplies the loader's display
                            // options.
                            if (urlPeople.startsWith("http")) {
                                ImageLoader.getInstance().displayImage(urlPeople, thirdHolder.avatarIv, LoadImage.mOrganizationDefaultHead);
                            } else {
                                ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + urlPeople, thirdHolder.avatarIv, LoadImage.mOrganizationDefaultHead);
                            }
                        } else {
                            // With no path, the default avatar resource is shown.
                            thirdHolder.avatarIv.setImageResource(R.drawable.ic_default_avatar);
                        }
                        String typePerson;
                        if (!TextUtils.isEmpty(relationChildThreeBean.getAssocMetadata())) {
                            typePerson = relationChildThreeBean.getJsonToAssoMetaData(relationChildThreeBean.getAssocMetadata()).getType();
                        } else {
                            typePerson = String.valueOf(relationChildThreeBean.getType());
                        }
                        // Type "3" shows the friend tag, "2" the people tag, and any other value
                        // the user tag.
                        if ("3".equals(typePerson)) {
                            thirdHolder.tagIv.setImageResource(R.drawable.contactfriendtag);
                        } else if ("2".equals(typePerson)) {
                            thirdHolder.tagIv.setImageResource(R.drawable.contactpeopletag);
                        } else {
                            thirdHolder.tagIv.setImageResource(R.drawable.contactusertag);
                        }
                    }
                    break;
                case 2:
                    //organization
                    if (true) {
                        String url;
                        if (!TextUtils.isEmpty(relationChildThreeBean.getAssocMetadata())) {
                            url = relationChildThreeBean.getJsonToAssoMetaData(relationChildThreeBean.getAssocMetadata()).getUserPicPath();
                        } else {
                            url = relationChildThreeBean.getUserPicPath();
                        }
                        if (!TextUtils.isEmpty(url)) {
                            if (url.startsWith("http")) {
                                ImageLoader.getInstance().displayImage(url, thirdHolder.avatarIv, LoadImage.mOrganizationDefaultHead);
                            } else {
                                ImageLoader.getInstance().displayImage(EAPIConsts.getWebUrl() + url, thirdHolder.avatarIv, LoadImage.mOrganizationDefaultHead);
                            }
                        } else {
                            thirdHolder.avatarIv.setImageResource(R.drawable.ic_default_avatar);
                        }
                        String typeOrg;
                        if (!TextUtils.isEmpty(relationChildThreeBean.getAssocMetadata())) {
                            typeOrg = relationChildThreeBean.getJsonToAssoMetaData(relationChildThreeBean.getAssocMetadata()).getType();
                        } else {
                            typeOrg = String.valueOf(relationChildThreeBean.getType());
                        }
                        // "5" gives the client tag and "6" the organization tag; any other value
                        // leaves tagIv unchanged.
                        if ("5".equals(typeOrg)) {
                            thirdHolder.tagIv.setImageResource(R.drawable.contactclienttag);
                        } else if ("6".equals(typeOrg)) {
                            thirdHolder.tagIv.setImageResource(R.drawable.contactorganizationtag);
                        }
                    }
                    break;
                case 3:
                case 4:
                    //knowledge and requirement
                    if (true) {
                        // Knowledge and requirement rows show no images. Because the type is fixed
                        // per adapter, views hidden here are never reused by a person or
                        // organization row.
                        thirdHolder.tagIv.setVisibility(View.GONE);
                        thirdHolder.avatarIv.setVisibility(View.GONE);
                    }
                    break;
            }
            final GroupViewThreeHolder finalThirdHolder = thirdHolder;
            thirdHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in the group handler, isChecked is the box's new state, and the child's
                    // flag becomes its inverse.
                    boolean isChecked = finalThirdHolder.checkBox.isChecked();
                    relationChildBeans.get(groupPosition).getAsso().get(childPosition).setCheck(!isChecked);
                    // The group flag is recomputed from all children: true if any child is hidden.
                    boolean isCheck = false;
                    for (RelationsBean relationsBean : relationChildBeans.get(groupPosition).getAsso()) {
                        if (relationsBean.isCheck()) {
                            isCheck = true;
                        }
                    }
                    relationChildBeans.get(groupPosition).setCheck(isCheck);
                    // Redraws so the group box reflects the new child state.
                    notifyDataSetChanged();
                }
            });
            // Ticked means visible, i.e. isCheck() is false.
            thirdHolder.checkBox.setChecked(!relationChildBeans.get(groupPosition).getAsso().get(childPosition).isCheck());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Holds the views of a group row (relation_share_two_item) so they are looked up only when the
     * row is inflated.
     */
    class GroupViewTwoHolder {
        CheckBox checkBox;
        TextView titleTv;
        ImageView arrowIv;
    }

    /**
     * Holds the views of a child row (relation_share_three_item); tagIv and avatarIv are filled
     * only for person and organization rows.
     */
    class GroupViewThreeHolder {
        CheckBox checkBox;
        TextView titleTv;
        ImageView tagIv;
        CircleImageView avatarIv;
    }
}
