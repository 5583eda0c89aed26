/*
 * Lets the user pick a set of targets (friends, star friends, group chats or organization members,
 * chosen by the Type extra), then either returns the picks to the caller or starts an organization
 * chat from them. init reads the intent extras and wires two lists: the full candidate list, and a
 * horizontal strip of picks that mirrors the shared selectedTarget list. getData hands off to one
 * loader per type. Each loader rebuilds allData as TargetSourceData rows, re-marks rows whose id
 * is already picked, and fills the candidate adapter. The save item then returns the selection
 * under RESULT, creates a one-to-one or group organization chat, or invites new members to an
 * existing chat, whose reply arrives in bindData.
 */
package com.tr.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tr.App;
import com.tr.R;
import com.tr.api.IMReqUtil;
import com.tr.db.ConnectionsCacheData;
import com.tr.db.ConnectionsDBManager;
import com.tr.model.obj.Connections;
import com.tr.model.obj.ConnectionsMini;
import com.tr.model.obj.MUCDetail;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CommunityIMRecord;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.organization2.bean.ContactsResponse;
import com.tr.ui.organization2.bean.OrganChatGroupBean;
import com.tr.ui.people.model.ConnectionList;
import com.tr.ui.people.model.PeopleListSortParams;
import com.tr.ui.user.adapter.SourceSyncTargetAdapter;
import com.tr.ui.user.adapter.SourceSyncTargetSelectedAdapter;
import com.tr.ui.user.bean.TargetSourceData;
import com.tr.ui.widgets.MySlidBar;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class TargetSourceSelectActivity extends JBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnMoreListener, IBindData {

    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.selected_recyclerView)
    EasyRecyclerView selectedRecyclerView;
    @BindView(R.id.target_resource_recyclerview)
    EasyRecyclerView targetResourceRecyclerView;
    @BindView(R.id.all_checkbox)
    CheckBox allCheckbox;
    /**
     * Intent extra keys: TYPE carries a Type, SELECTED_KEY an ArrayList of TargetSourceData picked
     * earlier, and ORG_ID the organization id as a long. RESULT is the key under which the
     * selection is handed back.
     */
    public static final String TYPE = "TYPE";
    public static final String SELECTED_KEY = "SELECTED_KEY";
    public static final String RESULT = "RESULT";
    public static final String ORG_ID = "ORG_ID";
    public ConnectionsCacheData cnsCacheData;
    /**
     * Built in init and queried by getFriend inside an Observable, so it must exist before getData
     * runs.
     */
    public ConnectionsDBManager connectionsDBManager = null;
    @BindView(R.id.slidbar)
    MySlidBar slidbar;
    @BindView(R.id.ll_top_view)
    LinearLayout llTopView;
    /**
     * Holds the rows currently shown. While a search key is set this is a filtered subset of
     * allData, and select-all and the letter bar act only on it.
     */
    private SourceSyncTargetAdapter targetAdapter;
    /**
     * Mirrors selectedTarget for display. Its size drives the save title, and its contents are
     * what saving returns or sends.
     */
    private SourceSyncTargetSelectedAdapter targetSelectedAdapter;
    private Type type;
    private MenuItem saveMenu;
    /**
     * Picks in the order they were made, seeded from SELECTED_KEY. Entries are matched to rows by
     * the string from getId, not by object identity.
     */
    private ArrayList<TargetSourceData> selectedTarget;
    /**
     * Every candidate loaded for the current type, unfiltered. The search box always filters from
     * here.
     */
    ArrayList<TargetSourceData> allData;
    /**
     * Zero-based page number for group chats, which load 20 per page. Zero means a fresh load that
     * replaces the list.
     */
    private int index = 0;
    /**
     * The chat passed in under "EMucDetail". ADD_ORGANIZATION_MEMBER reads its current members,
     * and bindData replaces it with the chat sent back after an invite.
     */
    private MUCDetail mucDetail;
    /**
     * Set to -1 when the ORG_ID extra is absent.
     */
    private long organId;

    /**
     * Decides which loader fills the list and what saving does. ADD_ORGANIZATION_MEMBER loads the
     * same members as ORGANIZATION_MEMBER but saves by adding to an existing chat.
     */
    public enum Type {
        STAR_FRIEND, FRIEND, GROUP_CHAT, ORGANIZATION_MEMBER, ADD_ORGANIZATION_MEMBER
    }

    /**
     * init must run before getData, because every loader reads type, selectedTarget and the
     * adapters that init sets up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_sync_target);
        ButterKnife.bind(this);
        init();
        getData();
    }

    @Override
    public void initJabActionBar() {

    }

    /**
     * The TYPE extra is required: type is switched on directly here and in getData with no null
     * check.
     */
    private void init() {
        allData = new ArrayList<>();
        type = (Type) getIntent().getSerializableExtra(TYPE);
        selectedTarget = (ArrayList<TargetSourceData>) getIntent().getSerializableExtra(SELECTED_KEY);
        organId = getIntent().getLongExtra(ORG_ID, -1);
        mucDetail = (MUCDetail) getIntent().getSerializableExtra("EMucDetail");
        // A missing selection becomes an empty list, so the later loops and adds never have to
        // check for null.
        if (selectedTarget == null) selectedTarget = new ArrayList<>();
        switch (type) {
            case GROUP_CHAT:
                HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "选择指定群组");
                // Group chats have no letter index, so the side bar starts hidden.
                slidbar.setVisibility(View.GONE);
                break;
            case FRIEND:
                HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "指定用户列表");
                break;
            case STAR_FRIEND:
                HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "指定星标好友");
                break;
            case ADD_ORGANIZATION_MEMBER:
            case ORGANIZATION_MEMBER:
                HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "组织成员");
                break;
            default:
                break;
        }
        targetAdapter = new SourceSyncTargetAdapter(this);
        targetResourceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        targetResourceRecyclerView.setAdapter(targetAdapter);
        // Only group chats page: they get a load-more footer and pull-to-refresh. Every other type
        // loads its whole list in one go.
        if (type == Type.GROUP_CHAT) {
            targetAdapter.setMore(R.layout.view_more, this);
            targetAdapter.setNoMore(R.layout.view_nomore);
            targetResourceRecyclerView.setRefreshListener(this);
        }

        targetSelectedAdapter = new SourceSyncTargetSelectedAdapter(this);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        selectedRecyclerView.setAdapter(targetSelectedAdapter);
        targetAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click flips the row's flag. Selecting appends the row. Deselecting removes
                // every entry with the same id, so a copy that came in through SELECTED_KEY is
                // dropped as well, even though it is a different object.
                TargetSourceData item = targetAdapter.getItem(position);
                boolean targetSourceData = item.isSelected();
                item.setSelected(!targetSourceData);
                if (item.isSelected()) {
                    selectedTarget.add(item);
                } else {
                    for (Iterator<TargetSourceData> iterator = selectedTarget.iterator(); iterator.hasNext(); ) {
                        TargetSourceData next = iterator.next();
                        if (next.getId().equals(item.getId())) {
                            iterator.remove();
                        }
                    }
                }
                // The strip is rebuilt wholesale from selectedTarget, so it always shows the picks
                // in the order they were made.
                targetSelectedAdapter.clear();
                targetSelectedAdapter.addAll(selectedTarget);

                // Only the clicked row is redrawn; the save title is then refreshed with the new
                // count.
                targetAdapter.update(item, position);
                updateMenu();
            }
        });
        // Shows the passed-in selection at once, before any candidate list has loaded.
        targetSelectedAdapter.addAll(selectedTarget);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, the key "li" keeps every row whose name contains "li";
                // String.contains is case-sensitive. The letter bar is rebuilt from whichever list
                // ends up shown.
                String key = s.toString().trim();
                ArrayList<TargetSourceData> arrayList = new ArrayList<>();
                if (!TextUtils.isEmpty(key)) {
                    // Matching runs over allData, so a shorter key widens the result again. A key
                    // that is empty after trimming restores the full list. Rows keep their
                    // checkmarks because the same TargetSourceData objects are reused.
                    for (TargetSourceData data : allData) {
                        if (data.getName().contains(key)) {
                            arrayList.add(data);
                        }
                    }
                    targetAdapter.clear();
                    targetAdapter.addAll(arrayList);
                    initQuickBar(arrayList);
                } else {
                    targetAdapter.clear();
                    targetAdapter.addAll(allData);
                    initQuickBar(allData);
                }
            }
        });

        // The first manager is used only to read its table name; a new manager is then built on
        // that table and replaces it.
        connectionsDBManager = ConnectionsDBManager.buildConnectionsDBManager(this);
        connectionsDBManager = new ConnectionsDBManager(this, connectionsDBManager.getTableName());
        // Checking replaces selectedTarget with the rows currently shown. With a search key set,
        // that keeps only the matches and drops earlier picks that are not shown. Unchecking
        // clears every pick but resets flags only on the shown rows. Either way, the shown list is
        // redrawn and the save title is updated.
        allCheckbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedTarget.clear();
                    selectedTarget.addAll(targetAdapter.getAllData());
                    targetSelectedAdapter.clear();
                    targetSelectedAdapter.addAll(selectedTarget);
                    for (TargetSourceData data : targetAdapter.getAllData()) {
                        data.setSelected(true);
                    }
                } else {
                    for (TargetSourceData data : targetAdapter.getAllData()) {
                        data.setSelected(false);
                    }
                    selectedTarget.clear();
                    targetSelectedAdapter.clear();
                }
                updateMenu();
                targetAdapter.notifyDataSetChanged();
            }
        });
        /***************** 导航滚动条  ******************/
        slidbar.setOnTouchLetterChangeListenner(new MySlidBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(MotionEvent event, String s) {

                for (TargetSourceData con : targetAdapter.getAllData()) {
                    if (("" + con.getCharName()).equals(s)) {
                        int position = targetAdapter.getPosition(con);
                        targetResourceRecyclerView.scrollToPosition(position);
                        break;
                    }
                }
            }
        });

    }


    /**
     * Group chats are not fetched directly here. The list is put into its refreshing state with
     * the listener callback enabled, so onRefresh runs and calls getChat. Every other type loads
     * once here.
     */
    private void getData() {
        switch (type) {
            case GROUP_CHAT:
                targetResourceRecyclerView.setRefreshing(true, true);
                break;
            case FRIEND:
                getFriend();
                break;
            case STAR_FRIEND:
                getStartFriend();
                break;
            case ADD_ORGANIZATION_MEMBER:
            case ORGANIZATION_MEMBER:
                getOrganizationMember();
                break;

            default:
                break;
        }
    }

    /**
     * Sends organId and, when the notification code is "0", rebuilds the list from the returned
     * members, leaving out the current user. Rows are sorted by char name before display.
     */
    private void getOrganizationMember() {
        Map<String, Long> params = new HashMap<>();
        params.put("organId", organId);
        Subscription subscription = RetrofitHelper.getOrganizationApi().getMember(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<ContactsResponse>>(context) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<ContactsResponse> response) {
                        if ("0".equals(response.getNotification().getNotifCode())) {
                            // 0 : 正常
                            allData.clear();
                            targetAdapter.clear();
                            ArrayList<TargetSourceData> temp = new ArrayList<>();
                            if (response.getResponseData() != null && response.getResponseData().getList() != null) {
                                for (ContactsResponse.Member item : response.getResponseData().getList()) {

                                    // The current user is skipped by comparing App.getUserID()
                                    // with the member id turned into a string.
                                    if (!(App.getUserID().equals("" + item.getId()))) {
                                        TargetSourceData targetSourceData = new TargetSourceData();
                                        targetSourceData.setAvatars(new ArrayList<String>());
                                        targetSourceData.setAvatarType(1);
                                        targetSourceData.setName(item.getName());
                                        targetSourceData.setCharName(item.getNameChar());
                                        targetSourceData.setId("" + item.getId());

                                        // A member is pre-checked if any earlier pick has the same
                                        // id, so returning to this screen keeps its checkmarks.
                                        boolean isSelected = false;
                                        for (TargetSourceData data : selectedTarget) {
                                            if (data.getId().equals("" + item.getId())) {
                                                isSelected = true;
                                            }
                                        }
                                        targetSourceData.setSelected(isSelected);
                                        targetSourceData.setAvatar(item.getPicPath());
                                        // Each loader tags its rows with its own parentType: 7
                                        // here, 3 for group chats, 5 for friends and 4 for star
                                        // friends.
                                        targetSourceData.setParentType(7);
                                        allData.add(targetSourceData);
                                        temp.add(targetSourceData);
                                    }

                                }
                            }
                            // temp and allData hold the same objects. Both are sorted so the list
                            // and the letter bar share one order, and initQuickBar needs that
                            // sorted order to list each letter once.
                            NameComparator comp = new NameComparator();
                            Collections.sort(temp, comp);
                            Collections.sort(allData, comp);
                            targetAdapter.addAll(temp);
                            initQuickBar(allData);
                        } else {
                            // Any other code shows the server's message and leaves the current
                            // list untouched.
                            ToastUtil.showToast(context, response.getNotification().getNotifInfo());
                        }

                    }
                });
        addSubscribe(subscription);
    }

    /**
     * A letter is added whenever it differs from the previous row's, so only neighbouring
     * duplicates collapse. Char names A, A, B, A give the letters A, B, A, while sorted input
     * lists each letter once. The bar is made visible whatever the type.
     */
    private void initQuickBar(ArrayList<TargetSourceData> source) {
        ArrayList<String> characters = new ArrayList<>();
        String lastCharName = "";
        for (TargetSourceData con : source) {
            if (!(lastCharName.equals("" + con.getCharName()))) {
                characters.add("" + con.getCharName());
            }
            lastCharName = "" + con.getCharName();
        }
        slidbar.setVisibility(View.VISIBLE);
        slidbar.redrawLetters(characters.toArray(new String[characters.size()]));
    }


    /**
     * Clearing the search text first fires afterTextChanged, which restores allData to the list.
     * The first page is then reloaded and replaces everything.
     */
    @Override
    public void onRefresh() {
        if (type == Type.GROUP_CHAT) {
            edit.setText("");
            index = 0;
            getChat();
        }
    }

    /**
     * Pages only while the search box is empty. With a key set, adding an empty list ends loading
     * more, so new pages are not mixed into filtered results.
     */
    @Override
    public void onMoreShow() {
        if (type == Type.GROUP_CHAT) {
            if (TextUtils.isEmpty(edit.getText())) {
                index++;
                getChat();
            } else {
                targetAdapter.addAll(new ArrayList<TargetSourceData>());
            }
        }
    }

    @Override
    public void onMoreClick() {
    }

    /**
     * Requests page index with 20 items for chat types 1 and 4. Page 0 replaces the list and later
     * pages append to it.
     */
    private void getChat() {
        Subscription subscription = RetrofitHelper.getSourceSyncApi().getChatList(index, 20, new int[]{1, 4})
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new BaseSubscriber<ArrayList<CommunityIMRecord>>(context) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more rolls the page back and pauses loading more.
                        if (index > 0) {
                            index--;
                            targetAdapter.pauseMore();
                            showToast("加载失败");
                        }
                    }

                    @Override
                    public void onNext(ArrayList<CommunityIMRecord> communityIMRecords) {
                        // Page 0 comes from a refresh, so the old rows are dropped before the new
                        // ones are added.
                        if (index == 0) {
                            allData.clear();
                            targetAdapter.clear();
                        }

                        ArrayList<TargetSourceData> temp = new ArrayList<TargetSourceData>();
                        if (communityIMRecords != null) {
                            for (CommunityIMRecord item : communityIMRecords) {
                                TargetSourceData targetSourceData = new TargetSourceData();
                                // Each chat row copies the record's image list into a new list and
                                // uses the chat title as its name. topicId is parsed from the
                                // record's module id with Long.parseLong.
                                targetSourceData.setAvatars(new ArrayList<String>(item.getListImageUrl()));
                                targetSourceData.setAvatarType(2);
                                targetSourceData.setName(item.getTitle());
                                targetSourceData.setId("" + item.getMucId());
                                targetSourceData.setParentType(3);

                                targetSourceData.setTopicId(Long.parseLong(item.getModuleId()));
                                allData.add(targetSourceData);
                                temp.add(targetSourceData);
                            }
                        }
                        // Only the rows of this page are matched against the picks; earlier pages
                        // were marked when they arrived.
                        for (TargetSourceData data : selectedTarget) {
                            for (TargetSourceData target : temp) {
                                if (data.getId().equals(target.getId())) {
                                    target.setSelected(true);
                                }
                            }
                        }
                        targetAdapter.addAll(temp);
                    }
                });
        addSubscribe(subscription);
    }


    /**
     * Reads up to 100000 friends from the local table inside Observable.create. The query runs on
     * whatever scheduler rxSchedulerHelper subscribes on, and the loading dialog closes on
     * completion or error.
     */
    private void getFriend() {
        showLoadingDialog();
        Subscription subscribe = Observable.create(new Observable.OnSubscribe<ArrayList<Connections>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Connections>> subscriber) {
                subscriber.onStart();
                subscriber.onNext(connectionsDBManager.queryUserFriend(0, 100000));
                subscriber.onCompleted();
            }
        })
                .compose(RxUtil.<ArrayList<Connections>>rxSchedulerHelper())
                .subscribe(new Subscriber<ArrayList<Connections>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(ArrayList<Connections> connections) {
                        // The rows are rebuilt from scratch on each emission, then earlier picks
                        // are re-marked by id.
                        allData.clear();
                        for (Connections item : connections) {
                            TargetSourceData targetSourceData = new TargetSourceData();
                            targetSourceData.setAvatar(item.getImage());
                            targetSourceData.setAvatarType(1);
                            targetSourceData.setName(item.getName());
                            targetSourceData.setCharName("" + item.getCharName());
                            targetSourceData.setId(item.getId());
                            targetSourceData.setParentType(5);
                            allData.add(targetSourceData);
                        }
                        for (TargetSourceData data : selectedTarget) {
                            for (TargetSourceData target : allData) {
                                if (data.getId().equals(target.getId())) {
                                    target.setSelected(true);
                                }
                            }
                        }
                        // The header, select-all box and letter bar appear only when there is at
                        // least one friend. An empty list hides all three.
                        if (allData.size() > 0) {
                            llTopView.setVisibility(View.VISIBLE);
                            allCheckbox.setVisibility(View.VISIBLE);
                            initQuickBar(allData);
                        } else {
                            slidbar.setVisibility(View.GONE);
                            llTopView.setVisibility(View.GONE);
                            allCheckbox.setVisibility(View.GONE);
                        }
                        targetAdapter.clear();
                        targetAdapter.addAll(allData);
                    }
                });
        addSubscribe(subscribe);
    }

    /**
     * Asks for contacts with type 4, sort 1 and an empty keyword on page 1. The size of
     * Integer.MAX_VALUE fetches the whole list in one page, and only getStarFriendsConnections is
     * used.
     */
    private void getStartFriend() {
        showLoadingDialog();
        PeopleListSortParams params = new PeopleListSortParams();
        params.type = 4;
        params.page = 1;
        params.size = Integer.MAX_VALUE;
        params.sort = 1;
        params.keyword = "";
        Subscription subscribe = RetrofitHelper.getContactsApi().getMyContacts(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<ConnectionList>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(ConnectionList cons) {
                        // Same row-building, pick-marking and empty-list handling as getFriend,
                        // with parentType 4.
                        allData.clear();
                        for (Connections item : cons.getStarFriendsConnections()) {
                            TargetSourceData targetSourceData = new TargetSourceData();
                            targetSourceData.setAvatar(item.getImage());
                            targetSourceData.setAvatarType(1);
                            targetSourceData.setName(item.getName());
                            targetSourceData.setCharName("" + item.getCharName());
                            targetSourceData.setId(item.getId());
                            targetSourceData.setParentType(4);
                            allData.add(targetSourceData);
                        }
                        for (TargetSourceData data : selectedTarget) {
                            for (TargetSourceData target : allData) {
                                if (data.getId().equals(target.getId())) {
                                    target.setSelected(true);
                                }
                            }
                        }
                        if (allData.size() > 0) {
                            llTopView.setVisibility(View.VISIBLE);
                            allCheckbox.setVisibility(View.VISIBLE);
                            initQuickBar(allData);
                        } else {
                            slidbar.setVisibility(View.GONE);
                            llTopView.setVisibility(View.GONE);
                            allCheckbox.setVisibility(View.GONE);
                        }
                        targetAdapter.clear();
                        targetAdapter.addAll(allData);
                    }
                });
        addSubscribe(subscribe);
    }


    /**
     * saveMenu is captured only here, and updateMenu relies on it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        saveMenu = menu.findItem(R.id.save);
        updateMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * With no picks the title is the plain label. Otherwise the count is appended in full-width
     * parentheses: three picks give the label followed by （3）.
     */
    private void updateMenu() {
        if (targetSelectedAdapter.getAllData().size() == 0) {
            saveMenu.setTitle("保存");
        } else {
            saveMenu.setTitle("保存（" + targetSelectedAdapter.getAllData().size() + "）");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Save takes one of three routes. ORGANIZATION_MEMBER starts a chat, ADD_ORGANIZATION_MEMBER
     * extends an existing one, and every other type returns the picks to the caller.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            if (type == Type.ORGANIZATION_MEMBER) {
                Iterator<TargetSourceData> iterator = targetSelectedAdapter.getAllData().iterator();
                List<String> listJTContactID = new ArrayList<>();
                List<String> listJTContactName = new ArrayList<>();
                while (iterator.hasNext()) {
                    TargetSourceData targetSourceData = iterator.next();
                    listJTContactID.add(targetSourceData.getId());
                    listJTContactName.add(targetSourceData.getName());
                }
                // Zero picks do nothing. One pick opens a direct chat through sendMessage. Two or
                // more create an organization group chat.
                if (listJTContactID.size() > 0) {
                    if (listJTContactID.size() == 1) {
                        sendMessage(Long.parseLong(listJTContactID.get(0).toString()));
                    } else {

                        OrganChatGroupBean organChatGroupBean = new OrganChatGroupBean();
                        organChatGroupBean.setListJTContactID(listJTContactID);
                        // List.toString gives text such as "[Ann, Bo]", and the substring strips
                        // the brackets to get "Ann, Bo" as the chat title.
                        organChatGroupBean.setTitle(listJTContactName.toString().substring(1, listJTContactName.toString().length() - 1));
                        organChatGroupBean.setMucType(5);
                        organChatGroupBean.setModuleId(organId);
                        cretaeOrgChatGroup(organChatGroupBean);
                    }
                }
            } else if (type == Type.ADD_ORGANIZATION_MEMBER) {


                // arr collects the organization ids of the chat's current members from mucDetail.
                // newIdArr keeps the picks whose id is not among them.
                List<String> arr = new ArrayList<>();
                List<String> newIdArr = new ArrayList<>();
                ArrayList<Connections> listConnections = null;
                List<ConnectionsMini> tempListConnectionsMini = mucDetail.getListConnectionsMini();
                if (tempListConnectionsMini != null && tempListConnectionsMini.size() > 0) {
                    listConnections = new ArrayList<Connections>();

                    for (ConnectionsMini obj : tempListConnectionsMini) {
                        listConnections.add(obj.toConnections());
                    }
                }

                if (listConnections != null) {
                    for (Connections con : listConnections) {
                        arr.add(con.getOrganizationMini().mID);
                    }
                }


                for (Iterator<TargetSourceData> iterator = targetSelectedAdapter.getAllData().iterator(); iterator.hasNext(); ) {
                    boolean isNoAdd = false;
                    TargetSourceData targetSourceData = iterator.next();
                    for (int i = 0; i < arr.size(); i++) {

                        if (targetSourceData.getId().equals(arr.get(i))) {
                            isNoAdd = true;
                        }
                    }
                    if (!isNoAdd) {
                        newIdArr.add(targetSourceData.getId());
                    }
                }


                // With at most two current members, a new group chat is built from every pick, not
                // only the new ones, and uses mucDetail's module id. Otherwise only the new ids
                // are invited: with three members and four picks, one of them already a member,
                // three ids are sent.
                if (arr.size() <= 2) {
                    Iterator<TargetSourceData> iterator = targetSelectedAdapter.getAllData().iterator();
                    List<String> listJTContactID = new ArrayList<>();
                    List<String> listJTContactName = new ArrayList<>();
                    while (iterator.hasNext()) {
                        TargetSourceData targetSourceData = iterator.next();
                        listJTContactID.add(targetSourceData.getId());
                        listJTContactName.add(targetSourceData.getName());
                    }
                    OrganChatGroupBean organChatGroupBean = new OrganChatGroupBean();
                    organChatGroupBean.setListJTContactID(listJTContactID);
                    organChatGroupBean.setTitle(listJTContactName.toString().substring(1, listJTContactName.toString().length() - 1));
                    organChatGroupBean.setMucType(5);
                    organChatGroupBean.setModuleId(mucDetail.moduleId);
                    cretaeOrgChatGroup(organChatGroupBean);

                } else {

                    // A false result means the invite was not sent, so a toast shows instead of
                    // the loading dialog. A sent invite is answered through bindData.
                    boolean ret = IMReqUtil.invite2MUC(context, this, null, newIdArr, mucDetail.getId());
                    if (ret) {
                        showLoadingDialog("正在邀请,请稍候...");
                    } else {
                        showToast("加人失败");
                    }
                }


            } else {
                saveData();
            }


            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates or opens a one-to-one chat between organId and the member. Both a thrown error and a
     * null result show the same toast.
     */
    private void sendMessage(long memberId) {
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .createOrganChat(organId, memberId)
                .compose(RxUtil.handleResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<MUCDetail>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("创建聊天失败");
                    }

                    @Override
                    public void onNext(MUCDetail mucDetail) {
                        if (mucDetail != null) {
                            // On success the chat opens by imGroupId, holding the chat's details, and
                            // this screen closes. A null result only shows a toast.
                            ENavigate.startIMGroupActivity(TargetSourceSelectActivity.this, mucDetail);
                            finish();
                        } else {
                            showToast("创建聊天失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Posts the prepared bean and, on a non-null result, opens the new chat and closes this
     * screen. The loading dialog closes on completion or error.
     */
    public void cretaeOrgChatGroup(OrganChatGroupBean organChatGroupBean) {
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getOrganizationApi()
                .createOrganChatGroup(organChatGroupBean)
                .compose(RxUtil.handleResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<MUCDetail>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("创建组织群聊失败");
                    }

                    @Override
                    public void onNext(MUCDetail mucDetail) {
                        if (mucDetail != null) {

                            ENavigate.startIMGroupActivity(TargetSourceSelectActivity.this, mucDetail);
                            finish();
                        } else {
                            showToast("创建组织群聊失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }


    /**
     * Returns the strip's contents, in pick order, under RESULT with RESULT_OK, then closes.
     */
    private void saveData() {
        Intent intent = new Intent();
        intent.putExtra(RESULT, targetSelectedAdapter.getAllData());
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Orders rows by char name using String.compareTo, which compares UTF-16 code units, so "A"
     * sorts before "B" and both before "a".
     */
    public static class NameComparator implements Comparator<TargetSourceData> {
        @Override
        public int compare(TargetSourceData lhs, TargetSourceData rhs) {
            String d1 = lhs.getCharName();
            String d2 = rhs.getCharName();
            return d1.compareTo(d2);
        }
    }


    // 邀请好友 ， 创建聊天群
    @Override
    public void bindData(int tag, Object object) {
        // The dialog closes for every callback. Only tag 3004 with a non-null object is treated as
        // the invite reply: it is returned to the caller under "EMucDetail" with RESULT_OK, and
        // the screen closes.
        dismissLoadingDialog();
        if (tag == 3004 && object != null) {
            mucDetail = (MUCDetail) object;
            Intent intent = new Intent();
            intent.putExtra("EMucDetail", mucDetail);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
