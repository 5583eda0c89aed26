/*
 * Runs the settings screen for one community, taking the community id, chat group id, name and the
 * user's role and permission values from the launching intent. onCreate asks the server for the
 * user's own setting and for the community details, and both answers come back through bindData,
 * which picks the branch by tag. The setting answer chooses which sections are shown and checks
 * the reminder radio button, and only after that do radio changes send a new reminder value. The
 * details answer fills four association lists and a permission set, which are handed to editor
 * screens and read back in onActivityResult. Clearing chat records and leaving or dissolving the
 * community each need a confirming dialog before any request is sent.
 */
package com.tr.ui.communities.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.db.ChatRecordDBManager;
import com.tr.model.demand.ASSOData;
import com.tr.model.demand.ASSORPOK;
import com.tr.model.demand.DemandASSOData;
import com.tr.model.joint.AffairNode;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.joint.KnowledgeNode;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.obj.AffairsMini;
import com.tr.model.obj.Connections;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CommunityDetailRes;
import com.tr.ui.communities.model.CommunityDetails;
import com.tr.ui.communities.model.CommunityRelevance;
import com.tr.ui.communities.model.CommunityUserSetting;
import com.tr.ui.communities.model.CreateSet;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.people.cread.view.MyEditTextView;
import com.tr.ui.widgets.MessageDialog;
import com.utils.common.EvenBusMessage;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * The activity is its own click, checked-change and response listener, so every request started
 * here reports back to bindData.
 */
public class CommunitySettingActivity extends JBaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, IBindData {
    /**
     * Stays false until initData has applied the server's reminder value, so the setChecked call
     * made there does not send that same value back to the server.
     */
    private boolean isInited = false;
    /**
     * Read from the intent; it picks the owner layout in showView and the dissolve-or-exit wording
     * in the confirm dialog.
     */
    private boolean isOwner = false;

    /**
     * Defaults to 0 when the intent lacks the extra; used as the key of every community request
     * and passed to every child screen.
     */
    private long communityId;
    /**
     * Chat group id used to clear records on the server, to delete the local chat records, and to
     * open chat record search.
     */
    private long imGroupId;
    private String communityName;

    private RelativeLayout com_setting_edit_info_rl;
    private LinearLayout com_setting_member_manager_ll;
    private RelativeLayout com_setting_member_manager_rl;
    private RelativeLayout com_setting_member_permission_rl;
    private RadioButton com_setting_message_remind_open;
    private RadioButton com_setting_message_remind_silent;
    private RadioButton com_setting_message_remind_close;
    private LinearLayout com_setting_chat_record_ll;
    private RelativeLayout com_setting_find_chat_record_rl;
    private RelativeLayout com_setting_empty_chat_record_rl;
    private TextView com_setting_dissolve_comunity_tv;

    private MyEditTextView commumitiesRelevanceEtv;
    private MyEditTextView commumitiesPermissionEtv;

    /**
     * Null until the setting answer arrives in bindData.
     */
    private CommunityUserSetting setting;
    private int selfMemberType;

    /**
     * Reminder code "0", "1" or "2" for the open, silent and close buttons; set in
     * onCheckedChanged just before setSettingDetail sends it.
     */
    private String newMessageRemind;

    /**
     * This value and the next two are only read from the intent and forwarded unchanged to the
     * member management screen.
     */
    private int inviteUserType;

    private int deleteFileType;

    private int addFileType;

    /**
     * Starts as a set for the current user id, is replaced by the server's set in updateDetailUI
     * and by the permission screen's result, and is passed to that screen on click.
     */
    private CreateSet createSet = new CreateSet(Long.parseLong(String.valueOf(App.getUserID())));

    /**
     * These four lists hold the community's associations grouped into nodes; they are filled from
     * the details answer, replaced by the relevance editor's result, and read by calculateCount
     * and createNewASSO.
     */
    private ArrayList<ConnectionNode> connectionNodePeopleList = new ArrayList<>();
    private ArrayList<ConnectionNode> connectionNodeOrgList = new ArrayList<>();

    private ArrayList<KnowledgeNode> knowledgeNodeList = new ArrayList<>();
    private ArrayList<AffairNode> affairNodeList = new ArrayList<>();

    /**
     * The count from the server's detail response is kept here, and replaced by the sent count
     * after each successful update. After editing, the new count is compared with it to get the
     * add or delete amount sent in updateRelevance.
     */
    private int oldRelevanceCount;
    /**
     * Set by calculateCount(false) after the relevance editor returns, and compared with
     * oldRelevanceCount in updateRelevance.
     */
    private int newRelevanceCount;

    /**
     * Starts empty so updateDetailUI has an object even before the details answer, and is replaced
     * by that answer.
     */
    private CommunityDetailRes communityDetailRes = new CommunityDetailRes();

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "社群设置", false, null, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_setting_layout);

        // The intent must be read before the requests below, since both use communityId, and views
        // must be found before setListener attaches listeners to them.
        readParams();

        intView();

        setListener();

        // The details request opens no loading dialog of its own, but any answer reaching bindData
        // dismisses the dialog the setting request opened.
        getSettingDetail();

        // 获取社群详情
        CommunityReqUtil.doGetCommunityDetail(this, communityId, this, null);

    }

    private void readParams() {
        // A missing extra gives false, 0 or null, so a launch without extras takes the plain
        // member layout and requests community 0.
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        communityId = getIntent().getLongExtra("communityId", 0);
        imGroupId = getIntent().getLongExtra("imGroupId", 0);
        communityName = getIntent().getStringExtra("communityName");
        selfMemberType = getIntent().getIntExtra("selfMemberType", 0);

        inviteUserType = getIntent().getIntExtra("inviteUserType", 0);

        deleteFileType = getIntent().getIntExtra("deleteFileType", 0);

        addFileType = getIntent().getIntExtra("addFileType", 0);
    }

    private void intView() {
        com_setting_edit_info_rl = (RelativeLayout) findViewById(R.id.com_setting_edit_info_rl);
        com_setting_member_manager_ll = (LinearLayout) findViewById(R.id.com_setting_member_manager_ll);
        com_setting_member_manager_rl = (RelativeLayout) findViewById(R.id.com_setting_member_manager_rl);
        com_setting_member_permission_rl = (RelativeLayout) findViewById(R.id.com_setting_member_permission_rl);
        com_setting_message_remind_open = (RadioButton) findViewById(R.id.com_setting_message_remind_open);
        com_setting_message_remind_silent = (RadioButton) findViewById(R.id.com_setting_message_remind_silent);
        com_setting_message_remind_close = (RadioButton) findViewById(R.id.com_setting_message_remind_close);
        com_setting_chat_record_ll = (LinearLayout) findViewById(R.id.com_setting_chat_record_ll);
        com_setting_empty_chat_record_rl = (RelativeLayout) findViewById(R.id.com_setting_empty_chat_record_rl);
        com_setting_find_chat_record_rl = (RelativeLayout) findViewById(R.id.com_setting_find_chat_record_rl);
        com_setting_dissolve_comunity_tv = (TextView) findViewById(R.id.com_setting_dissolve_comunity_tv);

        commumitiesRelevanceEtv = (MyEditTextView) findViewById(R.id.commumitiesRelevanceEtv);
        commumitiesPermissionEtv = (MyEditTextView) findViewById(R.id.commumitiesPermissionEtv);

        // Both custom rows get a darker 16sp label and a smaller gray 12sp value.
        commumitiesRelevanceEtv.getMyEditTextView_Tv().setTextColor(ContextCompat.getColor(context, R.color.text_flow_content));
        commumitiesRelevanceEtv.getMyEditTextView_Tv().setTextSize(16f);
        commumitiesRelevanceEtv.getEditText().setTextColor(ContextCompat.getColor(context, R.color.text_search_gray));
        commumitiesRelevanceEtv.getEditText().setTextSize(12f);
        // Puts the relevance count at the end of its row.
        commumitiesRelevanceEtv.getEditText().setGravity(Gravity.END);

        commumitiesPermissionEtv.getMyEditTextView_Tv().setTextColor(ContextCompat.getColor(context, R.color.text_flow_content));
        commumitiesPermissionEtv.getMyEditTextView_Tv().setTextSize(16f);
        commumitiesPermissionEtv.getEditText().setTextColor(ContextCompat.getColor(context, R.color.text_search_gray));
        commumitiesPermissionEtv.getEditText().setTextSize(12f);
    }

    private void setListener() {
        com_setting_edit_info_rl.setOnClickListener(this);
        com_setting_member_manager_rl.setOnClickListener(this);
        com_setting_member_permission_rl.setOnClickListener(this);
        com_setting_empty_chat_record_rl.setOnClickListener(this);
        com_setting_find_chat_record_rl.setOnClickListener(this);
        com_setting_dissolve_comunity_tv.setOnClickListener(this);

        com_setting_message_remind_open.setOnCheckedChangeListener(this);
        com_setting_message_remind_silent
                .setOnCheckedChangeListener(this);
        com_setting_message_remind_close
                .setOnCheckedChangeListener(this);

        // The whole custom rows are clickable and open their editors from onClick.
        commumitiesPermissionEtv.setOnClickListener(this);
        commumitiesRelevanceEtv.setOnClickListener(this);
    }

    /**
     * Chooses the layout after the setting answer arrives: the owner gets edit info, member
     * management and the dissolve wording; a non-owner with member type 2 gets edit info and
     * relevance without permission; anyone else gets neither editor row nor management.
     */
    private void showView() {
        // In the owner case the relevance and permission rows keep whatever visibility the layout
        // gives them.
        if (isOwner) {
            com_setting_edit_info_rl.setVisibility(View.VISIBLE);
            com_setting_member_manager_ll.setVisibility(View.VISIBLE);
            com_setting_dissolve_comunity_tv.setText("解散社群");
        } else if (selfMemberType == 2) {
            com_setting_edit_info_rl.setVisibility(View.VISIBLE);
            commumitiesRelevanceEtv.setVisibility(View.VISIBLE);
            com_setting_dissolve_comunity_tv.setText("退出社群");

            commumitiesPermissionEtv.setVisibility(View.GONE);
        } else {
            commumitiesRelevanceEtv.setVisibility(View.GONE);
            commumitiesPermissionEtv.setVisibility(View.GONE);

            com_setting_edit_info_rl.setVisibility(View.GONE);
            com_setting_member_manager_ll.setVisibility(View.GONE);
            com_setting_dissolve_comunity_tv.setText("退出社群");
        }
        // The chat record section and the exit or dissolve button are shown for every role, but
        // only once this method runs.
        com_setting_chat_record_ll.setVisibility(View.VISIBLE);
        com_setting_dissolve_comunity_tv.setVisibility(View.VISIBLE);
    }

    private void getSettingDetail() {
        showLoadingDialog();
        CommunityReqUtil.doGetSettingDetail(this, this,
                communityId, null);
    }

    /**
     * Sends whatever newMessageRemind holds; the answer comes back as a boolean in bindData.
     */
    private void setSettingDetail() {
        showLoadingDialog();
        CommunityReqUtil.doSetSettingDetail(this, this,
                communityId, newMessageRemind, null);
    }

    private void cleanChatRecord() {
        showLoadingDialog();
        // The chat group id is sent, not the community id; success is handled in bindData, where
        // local records are also deleted.
        CommunityReqUtil.doCleanIMRecord(this, this,
                imGroupId, 2, null);
    }

    private void exitOrDissolveCommunity() {
        showLoadingDialog();
        CommunityReqUtil.doExitOrDissolveCommunity(this, this,
                communityId, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks the radio button matching the server's reminder code; any other code leaves all three
     * unchecked, and isInited is set either way.
     */
    private void initData() {
        if (setting != null) {
            switch (setting.getNewMessageRemind()) {
                case "0":
                    com_setting_message_remind_open.setChecked(true);
                    break;
                case "1":
                    com_setting_message_remind_silent.setChecked(true);
                    break;
                case "2":
                    com_setting_message_remind_close.setChecked(true);
                    break;
                default:
                    break;
            }
        }
        isInited = true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Unchecking events are ignored, and so are all events before initData has run, so only a
        // user's new choice sends a request.
        if (isInited && isChecked) {
            switch (buttonView.getId()) {
                case R.id.com_setting_message_remind_open:
                    newMessageRemind = "0";
                    break;
                case R.id.com_setting_message_remind_silent:
                    newMessageRemind = "1";
                    break;
                case R.id.com_setting_message_remind_close:
                    newMessageRemind = "2";
                    break;
                default:
                    break;
            }
            setSettingDetail();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the info editor with only the community id; no result is read back.
            case R.id.com_setting_edit_info_rl:
                Intent intent;
                intent = new Intent(this, UpdateCommunityActivity.class);
                intent.putExtra("communityId", communityId);
                startActivity(intent);
                break;
            // Hands the four current association lists to the editor in one map under fixed keys;
            // the answer comes back under request code 101.
            case R.id.commumitiesRelevanceEtv:
                Intent relevanceIntent;
                relevanceIntent = new Intent(context, CommunityRelevanceEditActivity.class);
                relevanceIntent.putExtra("relationEditeTitle", "社群关联");
                HashMap<String, Object> data = new HashMap<>();
                data.put("relevanceContact", connectionNodePeopleList);
                data.put("relevanceOrganization", connectionNodeOrgList);
                data.put("relevanceKnowledge", knowledgeNodeList);
                data.put("relevanceDemand", affairNodeList);
                relevanceIntent.putExtra("data", data);

                startActivityForResult(relevanceIntent, 101);
                break;
            // Passes the current permission set; the answer comes back under request code 1007 and
            // replaces createSet without sending anything.
            case R.id.commumitiesPermissionEtv:
                Intent permissionIntent;
                permissionIntent = new Intent(this, CommumitiyPermissionActivity.class);
                permissionIntent.putExtra("permission", createSet);
                permissionIntent.putExtra("communityId", communityId);
                startActivityForResult(permissionIntent, 1007);
                break;
            // Forwards the role and the three permission values from this screen's own intent.
            case R.id.com_setting_member_manager_rl:
                intent = new Intent(this, CommunityMembersActivity.class);
                intent.putExtra("communityId", communityId);
                intent.putExtra("selfMemberType", selfMemberType);

                intent.putExtra("inviteUserType", inviteUserType);
                intent.putExtra("deleteFileType", deleteFileType);
                intent.putExtra("addFileType", addFileType);
                startActivity(intent);
                break;
            case R.id.com_setting_member_permission_rl:
                intent = new Intent(this, CommunityMemberPermissionActivity.class);
                intent.putExtra("communityId", communityId);
                startActivity(intent);
                break;
            case R.id.com_setting_empty_chat_record_rl:
                // 清空记录
                doCleanRecord();
                break;
            case R.id.com_setting_find_chat_record_rl:
                // 查找记录
                doFindRecord();
                break;
            case R.id.com_setting_dissolve_comunity_tv:
                // 群主解散社群，其他成员退出社群
                doExitOrDissolveCommunity();
                break;
            default:
                break;
        }
    }

    /**
     * The loading dialog is dismissed first for every answer, including a null one, which is then
     * ignored without a message.
     */
    @Override
    public void bindData(int tag, Object object) {
        dismissLoadingDialog();
        if (object != null) {
            switch (tag) {
                // Boolean answer to clearing records; on success other screens are told through
                // EventBus and the local records for this user and group id string are deleted
                // too.
                case 6301:
                    boolean cleanResult = (boolean) object;
                    if (cleanResult) {
                        ToastUtil.showToast(this, "清空聊天记录成功");
                        EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.CLEAR_COMMUNITY_CHAT_RECORD));
                        ChatRecordDBManager chatRecordDBManager = new ChatRecordDBManager(context);
                        chatRecordDBManager.deleteAll(App.getUserID(), imGroupId + "");
                    }
                    break;

                // The setting answer: showView must come before initData, and initData marks the
                // screen ready only after its own setChecked call.
                case 6344:
                    setting = (CommunityUserSetting) object;
                    showView();
                    initData();
                    break;
                // Boolean answer to a reminder change; false gives no message.
                case 6345:
                    boolean settingResult = (boolean) object;
                    if (settingResult) {
                        ToastUtil.showToast(this, "设置成功");
                    }
                    break;
                // Boolean answer to exit or dissolve; the toast wording uses selfMemberType 1,
                // while the dialog wording used isOwner.
                case 6346:
                    boolean result = (boolean) object;
                    if (result) {
                        if (selfMemberType == 1) {
                            ToastUtil.showToast(this, "已解散社群");
                        } else {
                            ToastUtil.showToast(this, "已退出社群");
                        }
                        Intent intent = new Intent();
                        // Returns result code 1 to the caller before closing.
                        setResult(1, intent);
                        finish();
                    }
                    break;
                // The details answer; its community data replaces communityDetailRes before the
                // relevance lists are rebuilt.
                case 6341:
                    CommunityDetails cd = (CommunityDetails) object;
                    communityDetailRes = cd.getCommunityData();
                    updateDetailUI();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Takes the server's permission set and rebuilds the four node lists from the association
     * data, clearing them first so a repeated answer cannot duplicate entries; the count shown
     * becomes the baseline for later edits.
     */
    private void updateDetailUI() {

        createSet = communityDetailRes.getSet();

        //关联
        ASSORPOK asso = communityDetailRes.getAsso();
        // Without association data the lists, the count text and the baseline are all left as they
        // were.
        if (asso != null) {
            List<ASSOData> demand = asso.r;
            List<ASSOData> knowledge = asso.k;
            List<ASSOData> organization = asso.o;
            List<ASSOData> people = asso.p;

            affairNodeList.clear();
            knowledgeNodeList.clear();
            connectionNodeOrgList.clear();
            connectionNodePeopleList.clear();

            // r becomes demand nodes, k knowledge nodes, o organization nodes and p people nodes,
            // the same letters createNewASSO writes back.
            for (ASSOData assoData : demand) {
                AffairNode affairNode = assoData.toAffairNode();
                affairNodeList.add(affairNode);
            }
            for (ASSOData data : knowledge) {
                KnowledgeNode knowledgeNode = data.toNewKnowledgeNode();
                knowledgeNodeList.add(knowledgeNode);
            }
            for (ASSOData data : organization) {
                ConnectionNode orgNode = data.toNewConnectionNode();
                connectionNodeOrgList.add(orgNode);
            }
            for (ASSOData data : people) {
                ConnectionNode peopleNode = data.toNewConnectionNode();
                connectionNodePeopleList.add(peopleNode);
            }
            calculateCount(true);
        }
    }

    /**
     * Counts items inside nodes, not nodes: two people nodes holding 2 and 3 connections plus one
     * knowledge node holding 1 item give 6.
     */
    private void calculateCount(boolean oldCount) {
        int count = 0;
        for (ConnectionNode node : connectionNodePeopleList) {
            count += node.getListConnections().size();
        }
        for (ConnectionNode node : connectionNodeOrgList) {
            count += node.getListConnections().size();
        }
        for (KnowledgeNode node : knowledgeNodeList) {
            count += node.getListKnowledgeMini2().size();
        }
        for (AffairNode node : affairNodeList) {
            count += node.getListAffairMini().size();
        }

        //oldCount 为 true 时记录原有关联数量，否则记录修改后的数量
        if (oldCount){
            oldRelevanceCount = count;
        }else{
            newRelevanceCount = count;
        }

        // Both cases show the fresh total in the relevance row.
        commumitiesRelevanceEtv.setText(count + "");
    }

    /**
     * Acts only when result data came back, whatever the result code, so leaving an editor without
     * data keeps the current lists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 101:// 编辑关联，回调
                    ArrayList<ConnectionNode> connectionNodes;
                    ArrayList<KnowledgeNode> knowledgeNodes;
                    ArrayList<AffairNode> affairNodes;

                    // All four lists are emptied before reading the extras, so a category whose
                    // extra is absent or null ends up empty.
                    connectionNodePeopleList.clear();
                    connectionNodeOrgList.clear();
                    knowledgeNodeList.clear();
                    affairNodeList.clear();

                    if (data.hasExtra("related_people_node")) {
                        connectionNodes = (ArrayList<ConnectionNode>) data
                                .getSerializableExtra("related_people_node");

                        if (connectionNodes != null) {
                            connectionNodePeopleList.addAll(connectionNodes);
                        }
                    }
                    if (data.hasExtra("related_organization_node")) {
                        connectionNodes = (ArrayList<ConnectionNode>) data
                                .getSerializableExtra("related_organization_node");

                        if (connectionNodes != null) {
                            connectionNodeOrgList.addAll(connectionNodes);
                        }
                    }
                    if (data.hasExtra("related_knowledge_node")) {
                        knowledgeNodes = (ArrayList<KnowledgeNode>) data
                                .getSerializableExtra("related_knowledge_node");
                        if (knowledgeNodes != null) {
                            knowledgeNodeList.addAll(knowledgeNodes);
                        }
                    }
                    if (data.hasExtra("related_affair_node")) {
                        affairNodes = (ArrayList<AffairNode>) data
                                .getSerializableExtra("related_affair_node");
                        if (affairNodes != null) {
                            affairNodeList.addAll(affairNodes);
                        }
                    }
                    // The new total must be stored before updateRelevance reads it to work out the
                    // difference.
                    calculateCount(false);

                    updateRelevance(createNewASSO());

                    break;
                case 1007:
                    // The edited set is only kept here; it is not sent to the server from this
                    // screen.
                    createSet = (CreateSet) data.getSerializableExtra("permission");
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the full edited lists plus one difference: old 5 and new 3 set a delete count of 2,
     * old 5 and new 7 an add count of 2, equal counts set neither.
     */
    private void updateRelevance(CommunityRelevance relevance) {
        if (oldRelevanceCount > newRelevanceCount) {
            relevance.setDelSourceCount(oldRelevanceCount - newRelevanceCount);
        } else if (newRelevanceCount > oldRelevanceCount) {
            relevance.setAddSourceCount(newRelevanceCount - oldRelevanceCount);
        }
        relevance.setCommunityId(communityId);
        // Captured so a success moves the baseline to the count this request sent, even if another
        // edit has changed newRelevanceCount by then.
        final int sentCount = newRelevanceCount;

        Subscription subscription = RetrofitHelper.getCommunityApi().updateRelevance(relevance)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new BaseSubscriber<Boolean>(context) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // The baseline moves only on success, so after a failure the next edit
                            // is measured against the last count that was sent successfully.
                            oldRelevanceCount = sentCount;
                            CommunitySettingActivity.this.showToast("修改关联成功");
                        } else {
                            CommunitySettingActivity.this.showToast("修改关联失败");
                        }
                    }
                });

        // Handing the subscription to the base activity ties it to the screen's lifecycle.
        addSubscribe(subscription);
    }

    /**
     * Nothing is sent unless the user confirms; the question text follows isOwner.
     */
    private void doExitOrDissolveCommunity() {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitle("");
        if (isOwner) {
            messageDialog.setContent("确定解散该群吗？");
        } else {
            messageDialog.setContent("确定退出该群吗？");
        }
        messageDialog.show();
        messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
            @Override
            public void onFinish(String content) {
                // The request starts, showing its loading dialog, before the confirm dialog is
                // closed.
                exitOrDissolveCommunity();
                messageDialog.cancel();
            }

            @Override
            public void onCancel(String content) {
                messageDialog.cancel();
            }
        });
    }

    /**
     * Records are cleared only after the user confirms the warning that they cannot be recovered.
     */
    private void doCleanRecord() {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setContent("你确定清空聊天记录？清空后将不能被找回。");
        messageDialog.show();
        messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
            @Override
            public void onFinish(String content) {
                cleanChatRecord();
                messageDialog.cancel();
            }

            @Override
            public void onCancel(String content) {
                messageDialog.cancel();
            }
        });
    }

    /**
     * Opens chat record search with both ids and the name from the intent.
     */
    private void doFindRecord() {
        ENavigate.startCommunitySearchChatRecordActivity(this, imGroupId, communityId, communityName);
    }

    /**
     * Turns each node into one ASSOData holding the node's memo and one DemandASSOData per item,
     * so the result has the same shape that updateDetailUI reads.
     */
    public CommunityRelevance createNewASSO() {
        CommunityRelevance asso = new CommunityRelevance();
        List<ASSOData> peopleAsso = new ArrayList<>();
        if (connectionNodePeopleList != null) {
            for (ConnectionNode node : connectionNodePeopleList) {
                List<DemandASSOData> conn = new ArrayList<>();
                for (Connections obj : node.getListConnections()) {
                    DemandASSOData assoData = new DemandASSOData();
                    // Online people get type 3 with person type "1", others type 2 with person
                    // type "2".
                    if (obj.isOnline()) {
                        assoData.type = 3;
                        assoData.personType = "1";
                    } else {
                        assoData.type = 2;
                        assoData.personType = "2";
                    }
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
        List<ASSOData> orgAsso = new ArrayList<>();
        if (connectionNodeOrgList != null) {
            for (ConnectionNode node : connectionNodeOrgList) {
                List<DemandASSOData> conn = new ArrayList<>();
                for (Connections obj : node.getListConnections()) {
                    DemandASSOData assoData = new DemandASSOData();
                    // Organizations get type 4 when online and 5 otherwise, and keep their owner
                    // id.
                    if (obj.isOnline()) {
                        assoData.type = 4;
                    } else {
                        assoData.type = 5;
                    }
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
        List<ASSOData> keywordAsso = new ArrayList<>();
        if (knowledgeNodeList != null) {
            for (KnowledgeNode node : knowledgeNodeList) {
                List<DemandASSOData> conn = new ArrayList<>();
                for (KnowledgeMini2 obj : node.getListKnowledgeMini2()) {
                    DemandASSOData assoData = new DemandASSOData();
                    // Knowledge items all get type 6, the current user's nick as owner name, and
                    // the item type as text in both the knowledge and column type fields.
                    assoData.type = 6;
                    assoData.id = obj.id + "";
                    assoData.title = obj.title;
                    assoData.name = obj.title;
                    assoData.ownername = App.getNick();
                    assoData.knowtype = obj.type + "";
                    assoData.columntype = obj.type + "";
                    conn.add(assoData);
                }
                keywordAsso.add(new ASSOData(node.getMemo(), conn));
            }
        }
        List<ASSOData> requirementAsso = new ArrayList<>();
        if (affairNodeList != null) {
            for (AffairNode node : affairNodeList) {
                List<DemandASSOData> conn = new ArrayList<>();
                for (AffairsMini obj : node.getListAffairMini()) {
                    DemandASSOData assoData = new DemandASSOData();
                    // Requirement type "1" maps to 0 and "2" to 1; any other value leaves type as
                    // DemandASSOData starts it.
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
                requirementAsso.add(new ASSOData(node.getMemo(), conn));
            }
        }
        // The letters match those read in updateDetailUI: r demands, p people, k knowledge, o
        // organizations.
        asso.r = (requirementAsso);
        asso.p = (peopleAsso);
        asso.k = (keywordAsso);
        asso.o = (orgAsso);
        return asso;
    }
}
