/*
 * Shows one community's details page and lets the user join, chat, share, report, invite or open
 * related screens. Each onResume requests the community detail. Its response fills the header,
 * notice, introduction, labels, the join/chat button and the overflow menu, then requests the
 * member list; the member response in turn requests the file list. Every request answers through
 * bindData with a numeric tag, and bindData dismisses the loading dialog before dispatching on
 * that tag. Fields filled from the detail response (community, set, asso, selfMemberType, isOwner,
 * isInCommunity) are shared state that the click handlers and popup menu read later, so those
 * handlers assume the detail has loaded.
 */
package com.tr.ui.communities.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.model.demand.ASSORPOK;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTContactMini;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.adapter.CommunityDetailMemberAdapter;
import com.tr.ui.communities.model.CommunityDetailRes;
import com.tr.ui.communities.model.CommunityDetails;
import com.tr.ui.communities.model.CommunityFile;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.communities.model.CommunityMemberList;
import com.tr.ui.communities.model.CreateSet;
import com.tr.ui.communities.model.ImMucinfo;
import com.tr.ui.communities.model.Label;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.KnoTagGroupView;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 社群详情页面
 *
 */
public class CommunityDetailsActivity extends JBaseActivity implements View.OnClickListener, IBindData {

    /**
     * Request codes that tell apart results arriving in onActivityResult; only the file, setting
     * and invite codes lead to any action there.
     */
    private static final int REQUEST_CODE_UPDATE = 2001;
    private static final int REQUEST_CODE_FILE = 2002;
    private static final int REQUEST_CODE_SETTING = 2003;
    private static final int REQUEST_CODE_MEMBERS = 2004;
    private static final int REQUEST_CODE_INVITE = 2005;
    private static final int REQUSET_CODE_MUC = 2006;

    @BindView(R.id.com_detail_member_gv)
    GridView communityMemberGv;//社群成员
    @BindView(R.id.com_detail_member_ll)
    LinearLayout communityMemberLl;
    @BindView(R.id.community_member_num)
    TextView community_member_num;
    @BindView(R.id.com_detail_notice_ll)
    LinearLayout communityNoticeLl;//社群公告LinearLayout
    @BindView(R.id.com_detail_notice_tv)
    TextView communityNoticeTv;//社群公告TextView
    @BindView(R.id.com_detail_tip_rl)
    LinearLayout communityTipLl;//社群提示信息
    @BindView(R.id.com_detail_header_ll)
    LinearLayout communityInfoHeader;//社群基本信息
    @BindView(R.id.com_detail_icon_iv)
    ImageView communityIconIv;//社群图标ImageView
    @BindView(R.id.com_detail_name_tv)
    TextView communityNameTv;//社群名称
    @BindView(R.id.com_detail_num_tv)
    TextView communityNumTv;//社群编号
    @BindView(R.id.com_detail_desc_tv)
    TextView communityDescTv;//社群公开
    @BindView(R.id.com_detail_label_ll)
    LinearLayout communityLabelLl;//社群标签
    @BindView(R.id.com_detail_label_gv)
    KnoTagGroupView communityLabelGv;//社群标签GridView
    @BindView(R.id.com_detail_file_ll)
    LinearLayout communityFileLl;//社群文件
    @BindView(R.id.com_detail_file_num)
    TextView com_detail_file_num;
    @BindView(R.id.com_detail_btn_tv)
    TextView communityBtnTv;//加入社群
    @BindView(R.id.com_detail_code_card_layout)
    LinearLayout communityCodeCardLayout;//二维码容器
    @BindView(R.id.com_detail_code_card_iv)
    ImageView communityCodeCardIv;//二维码
    @BindView(R.id.ll_introduce)
    LinearLayout llIntroduce; //社群介绍
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;//关联
    @BindView(R.id.text_transparent_line)
    TextView view_line;
    @BindView(R.id.tv_relevance_num)
    TextView tvRelevanceNum;
    /**
     * Read from the "communityId" extra, defaulting to -1 when absent, and sent with every request
     * this page makes.
     */
    private long communityId;
    /**
     * When true, the join/chat button stays hidden even after the detail loads, because
     * updateDetailUI only makes it visible when this is false.
     */
    private boolean hideChatBtn;
    private TitlePopup titlePopup;
    private CommunityDetailMemberAdapter memberAdapter;
    /**
     * Starts as an empty object, but is replaced by whatever getCommunityData returns, which can
     * be null, so readers still null-check it.
     */
    private CommunityDetailRes communityDetailRes = new CommunityDetailRes();//详情
    private List<Label> labels;//标签
    private CommunityDetails communityDetails;
    private ImMucinfo community;//社群
    private ASSORPOK asso;//关联
    private boolean isOwner = false;//是否是群主
    /**
     * Used as a bit mask: it is ANDed with the add-file, delete-file and invite masks from the
     * settings to decide what this user may do.
     */
    private int selfMemberType;
    private CreateSet set;//设置
    private boolean isInCommunity = false;//是否已加入
    private boolean noticeNull = false;//社群公告
    private boolean introduceNull = false;//社群介绍
    /**
     * Set only in updateMemberUI when the member section is shown; otherwise it keeps its previous
     * value, false at first. It is then passed to the files screen.
     */
    private boolean couldAddResource = false;//是否能上传资源
    private boolean couldEditResource = false;//是否能删除资源
    /**
     * Total number of connections across all groups of the association data; the tip row only
     * opens the update screen when this is above zero.
     */
    int relevanceCount; // 关联的数量

    /**
     * Only forwards to the superclass; layout, view binding and data setup happen in
     * initJabActionBar instead.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "社群详情", false, null, true, true);
        // setContentView must run before ButterKnife.bind, or the bound view fields would stay
        // null; getBundle must also run before any request so communityId is set.
        setContentView(R.layout.community_details_layout);
        ButterKnife.bind(this);
        getBundle();
        initView();
        initData();
    }

    private void getBundle() {
        // A missing extra leaves communityId at -1, which is then sent unchanged in the requests.
        communityId = getIntent().getLongExtra("communityId", -1);
        hideChatBtn = getIntent().getBooleanExtra("hideChatBtn", false);
    }

    private void initView() {
        // Header and join button stay hidden until the detail response arrives, so the button
        // cannot be tapped while community is still null.
        communityInfoHeader.setVisibility(View.GONE);
        communityBtnTv.setVisibility(View.GONE);
        communityCodeCardLayout.setOnClickListener(this);
        communityBtnTv.setOnClickListener(this);
        communityTipLl.setOnClickListener(this);
        communityFileLl.setOnClickListener(this);
        communityCodeCardIv.setOnClickListener(this);
        ll_relevance.setOnClickListener(this);
    }

    private void initData() {
        // The adapter starts empty and is filled by updateMemberUI after the member list response.
        memberAdapter = new CommunityDetailMemberAdapter(this);
        communityMemberGv.setAdapter(memberAdapter);
        communityMemberGv.setOnItemClickListener(memberItemClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the page after returning from the settings,
        // members, files or update screens, and restarts the detail, members, files request chain.
        getCommunityDetail();
    }

    /**
     * 获取成员
     */
    private void getCommunityMemberList() {
        showLoadingDialog();
        // Answered in bindData under tag 6340.
        CommunityReqUtil.doGetCommunityMemberList(this, this, communityId, null);
    }

    /**
     * 获取文件
     */
    private void getFileList() {
        // Shows no loading dialog of its own; it is answered in bindData under tag 6352.
        CommunityReqUtil.doGetCommunityFileList(this, communityId, this, null);
    }

    /**
     * 获取详情
     */
    private void getCommunityDetail() {
        showLoadingDialog();
        // Answered in bindData under tag 6341, which starts the member and file requests in turn.
        CommunityReqUtil.doGetCommunityDetail(this, communityId, this, null);
    }

    /**
     * Builds the overflow menu from isOwner and isInCommunity, so it is only meaningful after the
     * detail loads; updateDetailUI calls it again on every load. Owners get share and settings;
     * others get share and report, plus settings only when already a member. The click listener
     * matches items by title text, so titles here must equal the strings tested in onitemClick.
     */
    private void initPopWindow() {
        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.setItemOnClickListener(onitemClick);
        if (isOwner) {
            titlePopup.addAction(new ActionItem(this, R.string.share));
            titlePopup.addAction(new ActionItem(this, "设置"));
        } else {
            titlePopup.addAction(new ActionItem(this, R.string.share));
            titlePopup.addAction(new ActionItem(this, "举报"));
            if (isInCommunity) {
                titlePopup.addAction(new ActionItem(this, "设置"));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_new_main, menu);
        menu.findItem(R.id.home_new_menu_more).setIcon(R.drawable.ic_action_overflow);
        menu.findItem(R.id.home_new_menu_search).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home_new_menu_more:
                // titlePopup stays null until the first detail response, so tapping the overflow
                // before then does nothing.
                if (titlePopup != null) {
                    titlePopup.show(view_line);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.com_detail_tip_rl:
                // relevanceCount comes from addRelationView, which runs on each detail load.
                if (relevanceCount > 0) {
                    Intent intent = new Intent(this, UpdateCommunityActivity.class);
                    intent.putExtra("communityId", communityId);
                    startActivityForResult(intent, REQUEST_CODE_UPDATE);
                } else {
                    showToast("尚且没有关联资源");
                }
                break;
            case R.id.com_detail_code_card_layout:
                // The QR payload is the community web page URL carrying the community id and the
                // current user id; it is only used once the community object has loaded.
                String qrStr = EAPIConsts.getCommunityTMSUrl() + "html/social.html?communityId=" + communityId + "&userId=" + App.getUserID();
                if (communityDetailRes != null && communityDetailRes.getCommunity() != null) {
                    ENavigate.startQRCodeActivity(this, qrStr, String.valueOf(communityId), communityDetailRes.getCommunity().getCommunityName(), communityDetailRes.getCommunity().getPicPath(), true);
                }
                break;
            case R.id.com_detail_file_ll:
                Intent intent = new Intent(this, CommunityFilesActivity.class);
                // The files screen gets userId 0 and resourceType 2, plus edit and add permissions
                // already worked out in updateMemberUI.
                intent.putExtra("userId", 0);
                intent.putExtra("communityId", communityId);
                intent.putExtra("resourceType", 2);
                intent.putExtra("couldEditResource", couldEditResource);
                intent.putExtra("couldAddResource", couldAddResource);
                startActivityForResult(intent, REQUEST_CODE_FILE);
                break;
            case R.id.ll_relevance:
                // Without settings, before details load or when none come, the page opens read-only.
                ENavigate.startRelevanceActivity(context, communityId, asso, set == null ? 0 : set.getAddFeilType(), set == null ? 0 : set.getDeleteFeilType(), selfMemberType);
                break;
            case R.id.com_detail_btn_tv:
                // community is non-null here in practice, because this button is hidden until
                // updateDetailUI has run with a loaded community.
                if (isInCommunity) {
                    ENavigate.startCommunityChatActivity(this, communityId, community.getImGroupId(), community.getCommunityName());
                } else {
                    // An apply type of 1 lets the user join directly: it adds the current user as
                    // a member, answered under tag 6363. Any other type, or missing settings,
                    // opens the application screen instead.
                    if (set != null && set.getApplayType() == 1) {
                        List<Long> listID = new ArrayList<>();
                        listID.add(Long.valueOf(App.getUserID()));
                        showLoadingDialog();
                        CommunityReqUtil.doAddCommunityMember(this, this, communityId, listID, null);
                    } else {
                        Intent intent2 = new Intent(this, JoinCommunityActivity.class);
                        intent2.putExtra("communityId", communityId);
                        intent2.putExtra("community", community);
                        startActivity(intent2);
                    }
                }
                break;
        }
    }

    @Override
    public void bindData(int tag, Object object) {
        // Dismissed for every response, whether or not the tag is handled below.
        dismissLoadingDialog();
        switch (tag) {
            case 6341://社群详情
                // A null detail is treated as a dissolved community: a toast is shown and the page
                // closes after 2000 ms.
                if (object != null) {
                    communityDetails = (CommunityDetails) object;
                    isInCommunity = communityDetails.getExist();
                    selfMemberType = communityDetails.getMemberType();
                    // Member type 1 marks the owner; selfMemberType keeps the raw value for the
                    // permission masks.
                    isOwner = communityDetails.getMemberType() == 1 ? true : false;
                    communityDetailRes = communityDetails.getCommunityData();
                    updateDetailUI();
                    // Members are requested only after the detail, so updateMemberUI can read set
                    // and selfMemberType.
                    getCommunityMemberList();
                } else {
                    showToast("社群已解散");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 2000);
                }
                break;
            case 6340:
                // The file list is requested only after a non-null member response; a null
                // response leaves both the member section and the file count unchanged.
                if (object != null) {
                    CommunityMemberList list = (CommunityMemberList) object;
                    updateMemberUI(list);
                    getFileList();
                }
                break;
            case 6352:
                if (object != null) {
                    List<CommunityFile> list = (List<CommunityFile>) object;
                    // The file count is shown only when positive; an empty list clears the label,
                    // and a null response keeps the old text.
                    if (list.size() > 0) {
                        com_detail_file_num.setText(list.size() + "");
                    } else {
                        com_detail_file_num.setText("");
                    }
                }
                break;
            case 6362:
                // Result of the batch invite sent by inviteFriends; both a null and a false result
                // show the failure toast.
                if (object != null) {
                    boolean result = (boolean) object;
                    if (result) {
                        showToast("已发送邀请，等待回应");
                    } else {
                        showToast("发送邀请失败");
                    }
                } else {
                    showToast("发送邀请失败");
                }
                break;
            case 6363:
                // On a successful direct join it opens the group chat, returns RESULT_OK to the
                // caller and closes this page.
                if (object != null) {
                    boolean result = (boolean) object;
                    if (result) {
                        showToast("加入社群成功");
                        ENavigate.startCommunityChatActivity(this, communityId, community.getImGroupId(), community.getCommunityName());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast("加入失败");
                    }
                } else {
                    showToast("加入失败");
                }
                break;
            case 6342:
                // Answer to the report request; success is shown whatever object comes back.
                ToastUtil.showToast(this, "举报成功");
                break;
        }
    }

    /**
     * When communityDetailRes is null, community, asso, labels and set keep their values from an
     * earlier load, and the rest of the method renders from those.
     */
    private void updateDetailUI() {
        if (communityDetailRes != null) {
            community = communityDetailRes.getCommunity();
            asso = communityDetailRes.getAsso();
            labels = communityDetailRes.getLabels();
            set = communityDetailRes.getSet();
        }
        // Called even when asso is null; addRelationView then does nothing, so the previous count
        // and label remain.
        addRelationView(asso);
        if (community != null) {
            communityInfoHeader.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    community.getPicPath(), communityIconIv,
                    LoadImage.community);
            communityNameTv.setText(community.getCommunityName());
            communityNumTv.setText(community.getCommunityNo());
            String type = getPermissionTextByType(community.getPermissionType());
            communityDescTv.setText(String.format("%s社群", type));
            communityNameTv.setVisibility(View.VISIBLE);
            communityDescTv.setVisibility(View.VISIBLE);
            // Permission type 1 shows the file row to everyone; for any other type only members
            // see it.
            if (community.getPermissionType() == 1) {
                communityFileLl.setVisibility(View.VISIBLE);
            } else {
                communityFileLl.setVisibility(isInCommunity ? View.VISIBLE : View.GONE);
            }
            if (!TextUtils.isEmpty(community.getCommunityContent())) {
                //有群通知内容且自己为社群成员
                communityNoticeLl.setVisibility(isInCommunity ? View.VISIBLE : View.GONE);
                communityNoticeTv.setText(community.getCommunityContent());
                // noticeNull records whether notice content exists, not whether the row is
                // visible; a non-member with notice content gets false while the row stays hidden.
                noticeNull = false;
            } else {
                communityNoticeLl.setVisibility(View.GONE);
                noticeNull = true;
            }
            introduceNull = TextUtils.isEmpty(community.getCommunityIntroduce());
            if (introduceNull) {
                llIntroduce.setVisibility(View.GONE);
            } else {
                llIntroduce.setVisibility(View.VISIBLE);
                tvIntroduce.setText(community.getCommunityIntroduce());
            }
        }
        if (null != labels) {
            // Old tag views are removed first so that repeated loads on each resume do not stack
            // duplicate tags; a null label list leaves the previous tags in place.
            communityLabelGv.removeAllViews();
            int size = labels.size();
            if (size == 0) {
                communityLabelLl.setVisibility(View.GONE);
            } else {
                communityLabelLl.setVisibility(View.VISIBLE);
                communityLabelGv.addTagViews(labels, null, null, false, true);
            }
        }
        // The tip row appears only for the owner when both notice and introduction are empty. If
        // community was null, both flags keep their earlier values.
        if (isOwner && noticeNull && introduceNull) {
            communityTipLl.setVisibility(View.VISIBLE);
        } else {
            communityTipLl.setVisibility(View.GONE);
        }
        if (!hideChatBtn) {
            communityBtnTv.setVisibility(View.VISIBLE);
        }
        if (isInCommunity) {
            communityBtnTv.setText("进入群聊");
        } else {
            // The button label follows the same apply-type rule as the click handler: direct join
            // for type 1, application otherwise.
            if (set != null && set.getApplayType() == 1) {
                communityBtnTv.setText("加入社群");
            } else {
                communityBtnTv.setText("申请加入");
            }
        }
        // Rebuilt here because isOwner and isInCommunity may have changed since the last load.
        initPopWindow();
        communityCodeCardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 统计并显示关联数量
     */
    public void addRelationView(ASSORPOK asso) {
        // The count resets only when asso is present. Example: p holding two groups with 3 and 1
        // connections and k holding one group with 2 gives relevanceCount 6.
        if (null != asso) {
            relevanceCount = 0;
            if (asso.p != null && asso.p.size() > 0) {
                for (int i = 0; i < asso.p.size(); i++) {
                    relevanceCount += asso.p.get(i).conn.size();
                }
            }

            if (asso.o != null && asso.o.size() > 0) {
                for (int i = 0; i < asso.o.size(); i++) {
                    relevanceCount += asso.o.get(i).conn.size();
                }
            }

            if (asso.k.size() > 0) {

                for (int i = 0; i < asso.k.size(); i++) {
                    relevanceCount += asso.k.get(i).conn.size();
                }

            }

            if (asso.r.size() > 0) {

                for (int i = 0; i < asso.r.size(); i++) {
                    relevanceCount += asso.r.get(i).conn.size();
                }
            }

            // Zero shows an empty label rather than "0".
            if (relevanceCount > 0) {

                tvRelevanceNum.setText(relevanceCount + "");

            } else {
                tvRelevanceNum.setText("");
            }
        }
    }

    private String getPermissionTextByType(int type) {
        String result = "";
        // Types 1, 2 and 3 map to public, private and closed; any other value yields an empty
        // string, so the description reads only "社群".
        switch (type) {
            case 1:
                result = "公开";
                break;
            case 2:
                result = "私密";
                break;
            case 3:
                result = "封闭";
                break;
        }
        return result;
    }

    private void updateMemberUI(CommunityMemberList list) {
        List<CommunityMember> memberList = new ArrayList<>();
        int memberCount = 0;
        String communityType = "";
        if (community != null) {
            communityType = getPermissionTextByType(community.getPermissionType());
        }
        if (list != null) {
            // total comes from the server, but the header count below shows the size of the
            // returned list, which may be smaller.
            memberCount = list.getTotal();
            memberList.addAll(list.getMemberList());
        }

        // The member section shows only when settings exist, memberShowType is not 2, and both the
        // total and the returned list are non-empty. Permissions are ANDed masks: for example,
        // addFeilType 3 with selfMemberType 2 gives 3 & 2 = 2 > 0, so adding is allowed, while
        // selfMemberType 4 gives 0, so it is not.
        if (set != null && set.getMemberShowType() != 2 && (memberCount != 0 && memberList.size() != 0)) {
            couldAddResource = (set.getAddFeilType() & selfMemberType) > 0;
            couldEditResource = (set.getDeleteFeilType() & selfMemberType) > 0;
            boolean couldInvite = (set.getInviteUserType() & selfMemberType) > 0;
            communityMemberLl.setVisibility(View.VISIBLE);
            community_member_num.setText("(" + memberList.size() + ")");
            memberAdapter.setShowAddition(couldInvite);
            memberAdapter.updateList(memberList);
            memberAdapter.notifyDataSetChanged();
        } else {
            communityMemberLl.setVisibility(View.GONE);
        }
        // Sets the description again from the current community permission type, or just "社群" when
        // community is null.
        communityDescTv.setText(String.format("%s社群", communityType));
    }

    /**
     * IDs of the users already in the member grid when the invite picker was opened;
     * onActivityResult uses it to drop existing members from the picker's result.
     */
    ArrayList<String> connectionsId; //群成员ID

    private AdapterView.OnItemClickListener memberItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommunityMember item = (CommunityMember) memberAdapter.getItem(position);
            // An item with a negative member id opens the invite picker; any other item opens the
            // full member list screen.
            if (item.getMemberId() < 0) {
                //跳转到人脉中选择人
                //邀请成员
                ArrayList<Connections> data = new ArrayList<>();
                List<CommunityMember> list = memberAdapter.getDataList();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    CommunityMember member = list.get(i);
                    // Only entries with a positive user id are counted as existing members.
                    if (member.getUserId() > 0) {
                        JTContactMini mini = new JTContactMini();
                        mini.setId(member.getUserId() + "");
                        Connections cc = new Connections(mini);
                        data.add(cc);
                    }
                }
                // Rebuilt on every picker launch, so the filter in onActivityResult matches the
                // grid as it was at that moment.
                connectionsId = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if (!TextUtils.isEmpty(data.get(i).getId())) {
                            connectionsId.add(data.get(i).getId());
                        }
                    }
                }
                // The picker's selection comes back to onActivityResult under REQUEST_CODE_INVITE.
                ENavigate.startIMRelationSelectActivity(CommunityDetailsActivity.this,
                        REQUEST_CODE_INVITE, 208, connectionsId, false, true, false, false, true);
            } else {
                Intent intent = new Intent(CommunityDetailsActivity.this, CommunityMembersActivity.class);
                intent.putExtra("communityId", communityId);
                // The members screen gets the user's member type and the three permission masks so
                // it can apply the same bitwise checks.
                intent.putExtra("selfMemberType", selfMemberType);
                intent.putExtra("inviteUserType", set.getInviteUserType());
                intent.putExtra("deleteFileType", set.getDeleteFeilType());
                intent.putExtra("addFileType", set.getAddFeilType());
                startActivityForResult(intent, REQUEST_CODE_MEMBERS);
            }
        }
    };

    /**
     * Dispatches on the item title text; a title that matches none of these strings does nothing.
     */
    private TitlePopup.OnPopuItemOnClickListener onitemClick = new TitlePopup.OnPopuItemOnClickListener() {
        @Override
        public void onItemClick(ActionItem item, int position) {
            if ("分享".equals(item.mTitle)) {
                if (community != null) {
                    // The shared file carries the current user id in virtual and the community id
                    // in taskId.
                    JTFile file = community.toJTFile(1);
                    file.virtual = App.getUserID();
                    file.taskId = community.getId() + "";
                    FrameWorkUtils.showSharePopupWindow2(CommunityDetailsActivity.this, file);
                }
            } else if ("邀请加入".equals(item.mTitle)) {
                if (communityDetails != null) {
                    FrameWorkUtils.showSharePopupWindow(CommunityDetailsActivity.this, communityDetails);
                }
            } else if ("举报".equals(item.mTitle)) {
                final MessageDialog messageDialog = new MessageDialog(CommunityDetailsActivity.this);
                messageDialog.setContent("确定举报该社群吗？");
                messageDialog.show();
                messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {

                    @Override
                    public void onFinish(String content) {
                        // The report is sent only when the dialog finishes with "确定"; its answer
                        // comes back under tag 6342.
                        if ("确定".equals(content)) {
                            showLoadingDialog();
                            CommunityReqUtil.doReportOne(CommunityDetailsActivity.this, communityId, 0, 0, 1, CommunityDetailsActivity.this, null);
                            messageDialog.cancel();
                        }
                    }

                    @Override
                    public void onCancel(String content) {
                        messageDialog.cancel();
                    }
                });
            } else if ("编辑".equals(item.mTitle)) {
                Intent intent = new Intent(CommunityDetailsActivity.this, UpdateCommunityActivity.class);
                intent.putExtra("communityId", communityId);
                startActivityForResult(intent, REQUEST_CODE_UPDATE);
            } else if ("设置".equals(item.mTitle)) {
                // The settings screen gets the chat group id, the owner flag and the permission
                // masks; a result code of 1 from it closes this page.
                Intent intent = new Intent(CommunityDetailsActivity.this, CommunitySettingActivity.class);
                intent.putExtra("communityId", communityId);
                intent.putExtra("imGroupId", community.getImGroupId());
                intent.putExtra("communityName", community.getCommunityName());
                intent.putExtra("isOwner", isOwner);
                intent.putExtra("selfMemberType", selfMemberType);
                intent.putExtra("inviteUserType", set.getInviteUserType());
                intent.putExtra("deleteFileType", set.getDeleteFeilType());
                intent.putExtra("addFileType", set.getAddFeilType());
                startActivityForResult(intent, REQUEST_CODE_SETTING);
            }
        }

    };

    /**
     * 邀请
     */
    private void inviteFriends(List<Connections> list) {
        // An empty or null selection sends nothing and shows no dialog.
        if (list == null || list.size() == 0) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Each contact id must be a decimal number string, as Long.parseLong requires.
            long id = Long.parseLong(list.get(i).getId());
            ids.add(id);
        }
        showLoadingDialog();
        // Answered in bindData under tag 6362.
        CommunityReqUtil.doCreateBatchNotice(this, this, communityId, ids, null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_UPDATE:
                break;
            case REQUEST_CODE_FILE:
                // The files screen's result code is passed on unchanged as this page's own result.
                setResult(resultCode);
                break;
            case REQUEST_CODE_SETTING:
                // Result code 1 from the settings screen also closes this page.
                if (resultCode == 1) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            case REQUEST_CODE_MEMBERS:
                break;
            case REQUEST_CODE_INVITE:
                // Drops picked contacts who are already members before inviting. After a removal,
                // i-- keeps the index on the element that shifted down: in [a, b, c] with a
                // already a member, a is removed, i goes back to -1, and the loop then checks b at
                // index 0.
                if (data != null) {
                    List<Connections> vList = (ArrayList<Connections>) data.getSerializableExtra("redatas");
                    for (int i = 0; i < vList.size(); i++) {
                        Connections connections = vList.get(i);
                        String id = connections.getJtContactMini().getId();
                        if (connectionsId.contains(id)) {
                            vList.remove(i);
                            i--;
                        }
                    }
                    inviteFriends(vList);
                }
                break;
        }
        // The superclass is still called for every request code, after this page's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the most recent detail response, which is null until the first tag 6341 response
     * arrives.
     */
    public CommunityDetails getCommunityDetails() {
        return communityDetails;
    }
}
