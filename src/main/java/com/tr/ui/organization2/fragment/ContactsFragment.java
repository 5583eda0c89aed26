/*
 * Shows organization, department, community or activity members in a RecyclerView, and lets the
 * user open a member's card or home page, invite members, search, or pick members for a caller.
 * onCreate reads the arguments written by newInstance. On the first lazy load, onLazyLoadOnce
 * builds the adapter and picks a loader by orgMemberType. Each loader turns server records into
 * ContactsResponse.Member objects, keeps them in data and hands them to the adapter. localSearch
 * filters data in memory, while globalSearch queries the server. In selection mode, clicks and
 * preselected members go to an ItemSelectListener.
 */
package com.tr.ui.organization2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tr.App;
import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.model.conference.MMeetingDetail;
import com.tr.model.conference.MMeetingMember;
import com.tr.model.conference.MMeetingQuery;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.ui.communities.model.CommunityMemberList;
import com.tr.ui.organization2.activity.BusinessCardActivity;
import com.tr.ui.organization2.activity.StructureActivity;
import com.tr.ui.organization2.adapter.ContactsAdapter;
import com.tr.ui.organization2.bean.ContactsResponse;
import com.tr.ui.organization2.bean.OrgMemberSearchResponse;
import com.tr.ui.organization2.bean.StructureResponse;
import com.tr.ui.user.TargetSourceSelectActivity;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements the refresh delegate, the adapter's click callbacks and IBindData, whose bindData
 * receives the community member list requested in onLazyLoadOnce.
 */
public class ContactsFragment extends LazyFragment
        implements BGARefreshLayout.BGARefreshLayoutDelegate, ContactsAdapter.ClickListener, IBindData {
    /**
     * Argument keys written by newInstance and read back in onCreate; DEPARTMENT_ID also carries
     * the community id or activity id when orgMemberType is COMMUNITY or ACTIVITY.
     */
    public static final String ORG_ID = "ORG_ID";
    public static final String HAS_TOP = "HAS_TOP";
    public static final String IS_SELECT = "IS_SELECT";
    public static final String ORG_NAME = "ORG_NAME";
    public static final String MEMBER_TYPE = "MEMBER_TYPE";
    public static final String DEPARTMENT_ID = "SUPERIOR_DEPARTMENT_ID";
    public static final String SELECTED = "SELECTED";
    public static final String FILTER_MY_SELF = "FILTER_MY_SELF";
    private long orgId;
    private boolean hasTop;
    private boolean isSelect;
    private String orgName;
    private RecyclerView recyclerView;
    private ContactsAdapter adapter;
    /**
     * Last list loaded from the server for CONTACTS, DEPARTMENT_MEMBER, COMMUNITY or ACTIVITY, and
     * null until then; localSearch filters it, and globalSearch results never replace it.
     */
    private List<ContactsResponse.Member> data;
    private BGARefreshLayout refreshLayout;
    /**
     * Receives preselected members and member picks; while it is null, picks are dropped.
     */
    private ItemSelectListener itemSelectListener;
    private long departmentId;
    /**
     * Ids of members to show as already selected when a department list loads; onCreate replaces a
     * null argument with an empty list, so the loop over it never sees null.
     */
    private ArrayList<Long> selected = new ArrayList<>();
    /**
     * When true, dealWithResponse drops the entry whose user id, as a string, equals the current
     * user id.
     */
    private boolean filterMyself;
    /**
     * Set by updateAdapter; while true, itemClick forwards taps to itemSelectListener just as in
     * selection mode.
     */
    private boolean isAddAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default and orgMemberType stays null, so
        // onLazyLoadOnce starts no load.
        if (getArguments() != null) {
            orgId = getArguments().getLong(ORG_ID);
            hasTop = getArguments().getBoolean(HAS_TOP);
            isSelect = getArguments().getBoolean(IS_SELECT);
            orgName = getArguments().getString(ORG_NAME);
            orgMemberType = (OrgMemberType) getArguments().getSerializable(MEMBER_TYPE);
            departmentId = getArguments().getLong(DEPARTMENT_ID);
            selected = (ArrayList<Long>) getArguments().getSerializable(SELECTED);
            filterMyself = getArguments().getBoolean(FILTER_MY_SELF);
            if (selected == null) {
                selected = new ArrayList<>();
            }
        }
    }

    /**
     * A public no-argument constructor lets the system recreate the fragment; all state then comes
     * from the arguments.
     */
    public ContactsFragment() {

    }

    public static ContactsFragment newInstance(long orgId, boolean hasTop, boolean isSelect, String orgName) {
        // Defaults to the whole organization's contacts, department id 0, nothing preselected and
        // the current user not filtered out.
        return newInstance(orgId, hasTop, isSelect, orgName, OrgMemberType.CONTACTS, 0);
    }

    public static ContactsFragment newInstance(long orgId, boolean hasTop, boolean isSelect, String orgName, OrgMemberType orgMemberType, long departmentId) {
        return newInstance(orgId, hasTop, isSelect, orgName, orgMemberType, departmentId, new ArrayList<>(), false);
    }

    /**
     * All values travel in the argument Bundle so they survive fragment recreation; selected is
     * stored as a Serializable list.
     */
    public static ContactsFragment newInstance(long orgId, boolean hasTop, boolean isSelect, String orgName, OrgMemberType orgMemberType, long departmentId, ArrayList<Long> selected, boolean filterMyself) {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putBoolean(HAS_TOP, hasTop);
        args.putLong(ORG_ID, orgId);
        args.putBoolean(IS_SELECT, isSelect);
        args.putString(ORG_NAME, orgName);
        args.putSerializable(MEMBER_TYPE, orgMemberType);
        args.putLong(DEPARTMENT_ID, departmentId);
        args.putSerializable(SELECTED, selected);
        args.putBoolean(FILTER_MY_SELF, filterMyself);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is created once and reused: on a later call the RecyclerView is detached by
        // clearing its old parent, then returned with its adapter intact.
        if (null != recyclerView) {
            ViewGroup p = (ViewGroup) recyclerView.getParent();
            if (null != p) {
                p.removeAllViews();
            }
            return recyclerView;
        }
        // Inflated with no root, so the layout's root element must be the RecyclerView itself for
        // this cast to hold.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_organization_contacts, null);
        return recyclerView;
    }

    /**
     * Runs once, on the first lazy load; recyclerView must already exist from onCreateView.
     */
    @Override
    protected void onLazyLoadOnce() {
        adapter = new ContactsAdapter(hasTop, isSelect, getContext());
        adapter.setClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // SEARCH_MEMBER starts no load; its list stays empty until globalSearch or localSearch
        // fills it.
        if (orgMemberType == OrgMemberType.CONTACTS) {
            getAllContacts();
        } else if (orgMemberType == OrgMemberType.DEPARTMENT_MEMBER) {
            getPartMember();
        } else if (orgMemberType == OrgMemberType.COMMUNITY) {
            // The result arrives later through bindData; departmentId serves as the community id
            // here.
            CommunityReqUtil.doGetCommunityMemberList(getContext(), this, departmentId, null);
        } else if (orgMemberType == OrgMemberType.ACTIVITY) {
            getMeetingDetailsData();//获取活动详细数据
        }

    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Fetches the department structure for departmentId within orgId; nothing is requested while
     * the fragment is detached.
     */
    private void getPartMember() {
        if (getActivity() != null) {
            HashMap<String, Long> args = new HashMap<>();
            args.put("departmentId", departmentId);
            args.put("organId", orgId);
            Subscription subscription = RetrofitHelper.getOrganizationApi()
                    .getStructure(args)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new BaseSubscriber<BaseResponse<StructureResponse>>(getActivity()) {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(BaseResponse<StructureResponse> structureResponse) {
                            // Notification code "0" marks success; any other code only shows the
                            // server's message.
                            if ("0".equals(structureResponse.getNotification().getNotifCode())) {
                                dealWithResponse(structureResponse.getResponseData());
                            } else {
                                if (getActivity() != null) {
                                    ToastUtil.showToast(getActivity(), structureResponse.getNotification().getNotifInfo());
                                }
                            }
                        }
                    });
            addSubscribe(subscription);
        }
    }

    /**
     * Rebuilds data from the department members, dropping the current user when filterMyself is
     * set and marking members whose id appears in selected.
     */
    private void dealWithResponse(StructureResponse response) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // Cleared even when organMembers is null, so the adapter then receives an empty list.
        data.clear();
        if (response.getOrganMembers() != null) {
            ArrayList<ContactsResponse.Member> temp = new ArrayList<>();
            for (StructureResponse.OrganMembersBean item : response.getOrganMembers()) {
                if (filterMyself && (item.getUserId() + "").equals(App.getUserID())) {
                    continue;
                }
                ContactsResponse.Member bean = new ContactsResponse.Member();
                bean.setId(item.getUserId());
                bean.setName(item.getUserName());
                bean.setPicPath(item.getUserPath());
                bean.setPosition(item.getPositon());
                // A member matched by k entries of selected is added to temp k times; with one
                // matching id it is added once, and with none it stays unselected.
                for (Long id : selected) {
                    if (id == item.getUserId()) {
                        bean.setSelected(true);
                        temp.add(bean);
                    }
                }
                data.add(bean);
            }
            // The listener hears about preselected members only when organMembers is non-null.
            if (itemSelectListener != null) {
                itemSelectListener.hasSelected(temp);
            }
        }
        adapter.addData(data);
    }

    /**
     * Loads all members of orgId; used by the initial CONTACTS load and by every pull-to-refresh.
     */
    private void getAllContacts() {
        Map<String, Long> args = new HashMap<>();
        args.put("organId", orgId);
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .getMember(args)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<ContactsResponse>>(getActivity()) {
                    @Override
                    public void onCompleted() {
                        // refreshLayout is set only by a pull-to-refresh, so after the initial
                        // load there is no spinner to stop.
                        if (refreshLayout != null) {
                            refreshLayout.endRefreshing();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<ContactsResponse> contactsResponse) {
                        if ("0".equals(contactsResponse.getNotification().getNotifCode())) {
                            // data becomes the server's list object itself, and the adapter is
                            // cleared first so a refresh replaces rows instead of adding to them.
                            data = contactsResponse.getResponseData().getList();
                            adapter.clearData();
                            adapter.addData(data);
                        } else {
                            if (getContext() != null) {
                                ToastUtil.showToast(getContext(), contactsResponse.getNotification().getNotifInfo());
                            }
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Filters the last loaded data in memory. An empty or null key restores the full list.
     * Otherwise, names are matched by case-sensitive substring: "an" matches "Dan" but not "Andy".
     * Before data is loaded, a non-empty key shows no rows.
     */
    public void localSearch(String key) {
        // Both branches clear the adapter before adding rows, so each search replaces what is
        // shown.
        if (TextUtils.isEmpty(key)) {
            adapter.clearData();
            adapter.setKey(key);
            adapter.addData(data);
        } else {
            List<ContactsResponse.Member> temp = new ArrayList<>();
            for (ContactsResponse.Member item : data != null ? data : new ArrayList<ContactsResponse.Member>()) {
                if (item.getName().contains(key)) {
                    temp.add(item);
                }
            }
            adapter.clearData();
            adapter.setKey(key);
            adapter.addData(temp);
        }
    }

    /**
     * Chooses which loader onLazyLoadOnce runs, and in itemClick whether a tap opens a relation
     * home page or a business card.
     */
    public enum OrgMemberType {
        SEARCH_MEMBER,
        CONTACTS,
        DEPARTMENT_MEMBER,
        COMMUNITY,
        ACTIVITY
    }

    /**
     * Searches members of orgId on the server by keyword; the hits replace the visible rows but
     * not data, so a later localSearch filters the previously loaded list again.
     */
    public void globalSearch(final String key) {
        // Shown before the attachment check; onCompleted dismisses it.
        showLoadingDialog();
        if (getActivity() != null && getContext() != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("keyword", key);
            map.put("organId", orgId);
            Subscription subscription = RetrofitHelper.getOrganizationApi()
                    .organizationMemberSearch(map)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new BaseSubscriber<BaseResponse<OrgMemberSearchResponse>>(getContext()) {
                        @Override
                        public void onCompleted() {
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onNext(BaseResponse<OrgMemberSearchResponse> response) {
                            if ("0".equals(response.getNotification().getNotifCode())) {
                                // This local list shadows the field, so the field data is left
                                // unchanged.
                                ArrayList<ContactsResponse.Member> data = new ArrayList<>();
                                for (OrgMemberSearchResponse.ListBean item : response.getResponseData().getList()) {
                                    ContactsResponse.Member member = new ContactsResponse.Member();
                                    // The department name fills the position field shown for each
                                    // hit.
                                    member.setPosition(item.getDname());
                                    member.setPicPath(item.getUserPath());
                                    member.setId(item.getUserId());
                                    member.setName(item.getUserName());
                                    data.add(member);
                                }
                                adapter.clearData();
                                adapter.setKey(key);
                                adapter.addData(data);
                            } else {
                                ToastUtil.showToast(getContext(), response.getNotification().getNotifInfo());
                            }
                        }
                    });
            addSubscribe(subscription);
        }
    }

    /**
     * Package-private; set from MEMBER_TYPE in onCreate and read by onLazyLoadOnce and itemClick.
     */
    OrgMemberType orgMemberType;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Kept so the reload's onCompleted can stop the spinner; a refresh always reloads
        // organization contacts, whatever orgMemberType is.
        this.refreshLayout = refreshLayout;
        getAllContacts();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load.
        return false;
    }

    @Override
    public void clickOrganizationStructure() {
        // Opens the organization structure for orgId with department id 0 and an empty department
        // name and navigator.
        Intent intent = new Intent(getContext(), StructureActivity.class);
        intent.putExtra("DEPARTMENT_NAME", "");
        intent.putExtra("ORG_ID", orgId);
        intent.putExtra("NAVIGATOR", "");
        intent.putExtra("DEPARTMENT_ID", 0);
        intent.putExtra(ContactsFragment.ORG_NAME, orgName);

        startActivity(intent);
    }

    @Override
    public void clickInitiateChat() {
        if (getActivity() != null) {
            // Opens the picker for members of organization orgId; skipped while the fragment is
            // detached.
            Intent intent = new Intent(getActivity(), TargetSourceSelectActivity.class);
            intent.putExtra("ORG_ID", orgId);
            intent.putExtra("TYPE", TargetSourceSelectActivity.Type.ORGANIZATION_MEMBER);
            startActivity(intent);
        }

    }

    @Override
    public void clickSearch(String key) {
        // Filters only in memory, and only while the fragment is attached.
        if (getActivity() != null) {
            localSearch(key);
        }
    }

    /**
     * target is an adapter position. The member at that position is kept, and the response marks
     * that member invited wherever it now sits in the list.
     */
    @Override
    public void clickInvite(int target) {
        // The request carries a single user id, as a string inside userList.
        List<String> userList = new ArrayList<>();
        final ContactsResponse.Member invitedMember = adapter.getAllData().get(target);
        userList.add(invitedMember.getId() + "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("organId", orgId);
        map.put("userList", userList);
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .getInviteUserJoin(map)
                .compose(RxUtil.<SaveResponse>handleResult())
                .compose(RxUtil.<SaveResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<SaveResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("\u9080\u8bf7\u6210\u5458\u5931\u8d25");
                    }

                    @Override
                    public void onNext(SaveResponse saveResponse) {
                        if (saveResponse.isSuccess()) {
                            showToast("\u9080\u8bf7\u6210\u5458\u6210\u529f");
                            // The captured object is flagged even if it has left the list; indexOf
                            // finds it by equals so that only its row is redrawn, and -1 means
                            // there is no row to redraw.
                            invitedMember.isInvited = true;
                            int position = adapter.getAllData().indexOf(invitedMember);
                            if (position >= 0) {
                                adapter.getAllData().get(position).isInvited = true;
                                adapter.notifyItemChanged(position);
                            }
                        } else {
                            showToast("\u9080\u8bf7\u6210\u5458\u5931\u8d25");
                        }
                    }
                });

        addSubscribe(subscription);
    }

    @Override
    public void itemClick(ContactsResponse.Member target) {
        if (isSelect || isAddAll) {//表示是activity的选择人员或者社群的选择人员或者从顶部加号添加人员
            if (itemSelectListener != null) {
                itemSelectListener.select(target);
            }
        } else {//其他情况点击人员进入其主页或名片
            // Activity and community members open the relation home page by user id; organization
            // members open a business card with the member and organization ids.
            if (orgMemberType == OrgMemberType.ACTIVITY || orgMemberType == OrgMemberType.COMMUNITY) {
                ENavigate.startRelationHomeActivity(getActivity(), target.getId() + "", true, 1);
            } else {
                Intent intent = new Intent(getActivity(), BusinessCardActivity.class);
                intent.putExtra("MEMBER_ID", target.getId());
                intent.putExtra("ORG_ID", orgId);
                startActivity(intent);
            }
        }
    }

    /**
     * Clears the selected flag of the first row whose id matches member, then redraws the whole
     * list; with no match only the redraw happens.
     */
    public void update(ContactsResponse.Member member) {
        for (ContactsResponse.Member item : adapter.getAllData()) {
            if (item.getId() == member.getId()) {
                item.setSelected(false);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 从服务器得到社群成员数据之后的回调，将成员添加到列表中
     */
    @Override
    public void bindData(int tag, Object object) {
        // Only the community member list tag is handled; any other tag is ignored.
        switch (tag) {
            case 6340://社群成员列表
                // data is appended to, not cleared, and then the whole of data is handed to the
                // adapter.
                if (data == null) {
                    data = new ArrayList<>();
                }
                CommunityMemberList result = (CommunityMemberList) object;
                if (result != null) {
                    java.util.List<CommunityMember> list = result.getMemberList();
                    for (CommunityMember item : list) {
                        if (item.getUserId() != Long.parseLong(App.getUserID())) {//防止从服务器上得到的数据包括自己，只有当不是自己的数据的时候才添加进列表
                            ContactsResponse.Member bean = new ContactsResponse.Member();
                            bean.setSelected(false);
                            bean.setId(item.getUserId());
                            bean.setName(item.getName());
                            bean.setPicPath(item.getImage());
                            bean.setPosition(item.getCompanyJob());
                            data.add(bean);
                        }
                    }
                    adapter.setAddAllMemberType();//展示加全部成员的布局
                    adapter.addData(data);//更新列表
                }
                break;

            default:
                break;
        }
    }

    /**
     * 更新adapter为加全部成员时候的样式
     */
    public void updateAdapter(boolean isAddAll) {
        // Stored so itemClick routes taps to the listener while the add-all layout is shown.
        this.isAddAll = isAddAll;
        adapter.setAddAllMembers(isAddAll);
    }

    //获取活动详细信息
    public void getMeetingDetailsData() {
        // Loads an activity's members, using departmentId as the activity id and the current user
        // id as memberId.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", departmentId);
        map.put("memberId", App.getUserID());
        Subscription subscription = RetrofitHelper.getMeetingApis().getMeetingDetail(map)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoadingDialog();
                        // A null response only dismisses the dialog; nothing else changes.
                        if (response != null) {
                            MMeetingDetail meetingDetail = (MMeetingDetail) response.getResponseData();
                            String message = response.getNotification().getNotifInfo();
                            if (meetingDetail != null) {
                                MMeetingQuery mMeetingQuery = meetingDetail.getMeeting();
                                if (mMeetingQuery != null) {
                                    java.util.ArrayList<MMeetingMember> list = mMeetingQuery.getListMeetingMember();
                                    if (data == null) {
                                        data = new ArrayList<>();
                                    }
                                    // Each member other than the current user becomes a row with
                                    // an empty position, appended to data.
                                    for (MMeetingMember item : list) {
                                        if (item.getMemberId() != Long.parseLong(App.getUserID())) {//防止从服务器上得到的数据包括自己
                                            ContactsResponse.Member bean = new ContactsResponse.Member();
                                            bean.setSelected(false);
                                            bean.setId(item.getMemberId());
                                            bean.setName(item.getMemberName());
                                            bean.setPicPath(item.getMemberPhoto());
                                            bean.setPosition("");
                                            data.add(bean);
                                        }
                                    }
                                    adapter.setAddAllMemberType();//展示加全部成员的布局
                                    adapter.addData(data);//更新列表

                                } else {
                                    // With no meeting, a non-empty server message is shown and the
                                    // parent activity closes 2000 ms later; an empty message
                                    // leaves the screen open.
                                    if (!TextUtils.isEmpty(message)) {
                                        ToastUtil.showToast(getActivity(), message);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finishParentActivity();
                                            }
                                        }, 2000);
                                    }
                                }
                            } else {
                                // With no detail at all, a fixed message is shown and the parent
                                // activity closes 2000 ms later.
                                ToastUtil.showToast(getActivity(), "\u67e5\u8be2\u6d3b\u52a8\u8be6\u60c5\u5931\u8d25");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishParentActivity();
                                    }
                                }, 2000);
                            }

                        }

                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Callback for selection mode: hasSelected gets the members preselected by id after a
     * department load, and select gets each tapped member.
     */
    public interface ItemSelectListener {
        void hasSelected(ArrayList<ContactsResponse.Member> data);

        void select(ContactsResponse.Member value);
    }


}
