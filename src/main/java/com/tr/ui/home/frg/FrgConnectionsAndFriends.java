/*
 * Shows the user's contacts as a paged, searchable list. Friends, people, collected contacts and
 * star friends are fetched with request tag 7036 and drawn by ContactAdapter. getPeopleList builds
 * the request from the shared state peopleType, currentIndex, sortType and keyword, and bindData
 * either replaces the list (page 1 or star filter) or appends to it. Row taps, long presses and
 * shortcut popups lead to chat, home pages, deletion, star toggling, categories and labels, and
 * most results return through iBindData or Rx subscribers that reload page 1. In select mode a
 * tapped contact passes permission checks and is then handed back as a JTFile. The broadcast
 * receiver is registered in onCreate and released in onDestroy, and EventBus is registered in
 * onViewCreated and released in onDestroyView.
 */
package com.tr.ui.home.frg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.common.constvalue.EnumConst;
import com.common.relationship.RelationshipActivity;
import com.tr.App;
import com.tr.R;
import com.tr.api.ConnectionsReqUtil;
import com.tr.api.PeopleReqUtil;
import com.tr.api.PersonLabelReqUtil;
import com.tr.db.ConnectionsCacheData;
import com.tr.db.ConnectionsDBManager;
import com.tr.model.connections.FriendRequest;
import com.tr.model.im.ChatDetail;
import com.tr.model.knowledge.UserCategory;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTFile;
import com.tr.model.obj.MobilePhone;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.request.Permission;
import com.tr.model.upgrade.bean.request.PersonPermissionSaveBean;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.service.GetConnectionsListService;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.JointResourceFragment;
import com.tr.ui.common.RelationSharePrivilegeActivity;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.demand.NewLableActivity;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.label.LabelActivity;
import com.tr.ui.people.model.ConnectionList;
import com.tr.ui.people.model.PeopleListSortParams;
import com.tr.ui.people.model.PersonCollectId;
import com.tr.ui.relationship.MyFriendAllActivity;
import com.tr.ui.widgets.AddEvaluationEditDialog;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.ConnsCallAndSendSmsDialog;
import com.tr.ui.widgets.DeleteDialog;
import com.tr.ui.widgets.KnoCategoryAlertDialog;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.ModifyPermissionCallBack;
import com.tr.ui.widgets.ModifyPermissionDialog;
import com.tr.ui.widgets.MyCommonPopWindow;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.common.Util;
import com.utils.display.DisplayUtil;
import com.utils.http.IBindData;
import com.utils.log.KeelLog;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * 联系人页面
 */
public class FrgConnectionsAndFriends extends JBaseFragment implements
        IBindData, OnScrollListener, OnClickListener {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two request codes are handled here: 1008 comes back from HomePageActivity, started by an
        // item tap, and 1009 comes back from RelationSharePrivilegeActivity, started by the
        // permission dialog in setResultToParentActivity.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("ZDM", "FrgConnectionsAndFriends -------onActivityResult ");
        if (REQUEST_CODE_HOME_ACTIVITY == requestCode) {
            if (null != data) {
                boolean isChange = data.getBooleanExtra("isChange", false);
                Log.e("ZDM", "onActivityResult  " + isChange);
                if (isChange) {
                    // The list is reloaded only when the home page reports a change. getPeopleList
                    // asks for the current currentIndex and does not reset it, so the list is
                    // replaced rather than appended only when that index is still 1.
                    getPeopleList();
                }
            }
        } else if (1009 == requestCode) {
            if (null != data) {
                mShareId = data.getLongExtra("shareId", 0L);
                mSourceId = data.getLongExtra("sourceId", 0L);
                if (mShareId != 0L) {
                    if (mShareRelationMap != null) {
                        // The map is cleared first, so it holds at most one source-to-share
                        // pairing. For example, sourceId 42 with shareId 7 leaves {"42": 7}, and
                        // doShare finds 7 only for the contact whose id is "42"; any other contact
                        // gets 0. A shareId of 0 leaves the map untouched.
                        mShareRelationMap.clear();
                        mShareRelationMap.put(mSourceId + "", mShareId);
                    }
                }
            }
        }
    }

    public static final int REQUEST_CODE_CATEGORY_ACTIVITY = 1001;
    public static final int REQUEST_CODE_HOME_ACTIVITY = 1008;

    /**
     * Screen mode taken from the "type" argument. 5 opens chat on tap, 6 or 1 opens home pages, 6
     * also enables long-press deletion, and 1 hides the title bar and fixes the filter to 1.
     */
    private int type = -1;
    /**
     * When this is 1, a selected contact is sent to ENavigate.startCreateFlowActivity; for any
     * other value it goes back to the host MyFriendAllActivity.
     */
    private int forDynamic = 0;

    /**
     * Set by startGetData and cleared by the broadcast receiver when the list service reports it
     * has finished.
     */
    private boolean isRefreshing = false;
    /**
     * The fragment's list of loaded rows. The adapter holds this same instance through
     * setListConnections, so clearing or appending here changes what the adapter shows once
     * notifyDataSetChanged is called.
     */
    ArrayList<Connections> listConnections = new ArrayList<Connections>();

    /**
     * Static, so the database manager and cache built in onViewCreated are shared by every
     * instance and are replaced each time a view is created.
     */
    public static ConnectionsDBManager connectionsDBManager = null;
    public static ConnectionsCacheData cnsCacheData;

    public ContactAdapter contactAdapter;//联系人Adapter
    private String keyword = "";

    /**
     * Read once from the "isShowMore" argument and used in getView to decide whether the row
     * shortcut icon shows.
     */
    boolean isShowMore = true;

    /**
     * Set by the sort dialog so that getPeopleList restarts at page 1 and bindData scrolls to the
     * top. bindData then clears it after any non-null 7036 reply.
     */
    private boolean rearrangement = false;
    private int peopleType = 0; //人脉过滤器,
    // 默认是0,查询所有,1是人脉,2是收藏,3是好友,4是星标好友
    private final int COLLECTED = 2;
    /**
     * The page to request next, starting at 1. reFreshData and onRefresh reset it to 1,
     * loadMoreData adds 1, and bindData overwrites it with the page the server returned.
     */
    private int currentIndex = 1;
    /**
     * 1 sorts by name and 2 sorts by time, chosen in openSortListWindow and sent as params.sort.
     */
    private int sortType = 1;     //默认按照姓名排序
    private boolean isNewUse = false;
    private boolean isSelect = false;
    boolean isCollectionActivity = false;
    /**
     * Filled from the 1009 result. Only the map below is read when sharing.
     */
    private long mShareId;
    private long mSourceId;

    /**
     * Maps a contact id string to the share id returned for it. doShare reads it with a Long cast,
     * so values must be Long.
     */
    private Map mShareRelationMap = new HashMap<>();

    public boolean IsChange;
    private boolean isCheckde;
    private String userId;
    private MyCommonPopWindow myCommonPopWindow;

    public int getPeopleType() {
        return peopleType;
    }

    public void setPeopleType(int peopleType) {
        this.peopleType = peopleType;
    }

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The options menu is enabled so that onCreateOptionsMenu can wire the search view. The
        // receiver is registered on the host activity here and must be released in onDestroy,
        // which calls unregisterReceiver on that same activity.
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        setHasOptionsMenu(true);//设置fragment中允许添加菜单
        registerGetConnectionsListBroadcastReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_frg_connections_list_new, container, false);
        Bundle bundle = getArguments();
        // getArguments() must be non-null, because every value is read straight from the bundle.
        // "isNewUse" forces the collected filter (2), but initView runs afterwards and can
        // override it: select mode sets 0 and type 1 sets 1. For example, with isNewUse and
        // fromChat both true the filter ends up at 0.
        userId = bundle.getString("Userid");
        type = bundle.getInt("type");
        forDynamic = bundle.getInt("forDynamic");
        isNewUse = bundle.getBoolean("isNewUse", false);
        isShowMore = bundle.getBoolean("isShowMore", true);
        if (isNewUse) {
            peopleType = 2;
        }
        isSelect = bundle.getBoolean("fromChat", false);
        // initView runs before ButterKnife.bind, so the @BindView fields such as tv_filter and
        // rlFilters are still null inside initView and become usable only after this call returns.
        initView(view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The registration is paired with unregister in onDestroyView. Registering twice without
        // that pairing would make EventBus throw.
        EventBus.getDefault().register(this);
        // 初始化DB
        connectionsDBManager = ConnectionsDBManager.buildConnectionsDBManager(getActivity());
        cnsCacheData = new ConnectionsCacheData(connectionsDBManager);

        // Pulling is enabled here even though setXlistViewConfig disabled both directions during
        // initView. This later call is the one that stays in effect.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        // ListView控件
        contactAdapter = new ContactAdapter();
        contactAdapter.setListConnections(listConnections);

        listView.setAdapter(contactAdapter);

        listView.setOnItemClickListener(mOnItemClickListener);
        listView.setOnItemLongClickListener(mOnItemLongClickListener);

        initListener();
        iniFilterPopWindow();

        // The first load happens only after the adapter, listeners and filter popup exist, because
        // the 7036 reply in bindData touches the adapter and the list view.
        getData();

    }

    /**
     * Builds the filter drop-down. Its five options all send clicks to this fragment's onClick,
     * which changes peopleType and reloads page 1.
     */
    private void iniFilterPopWindow() {
        pop = new PopupWindow();
        View view = View.inflate(getActivity(), R.layout.connetions_selecte_item, null);
        TextView searchAllTv = (TextView) view.findViewById(R.id.searchAllTv);
        TextView frends = (TextView) view.findViewById(R.id.frends);
        TextView collectCollectTv = (TextView) view.findViewById(R.id.collectCollectTv);
        TextView relations = (TextView) view.findViewById(R.id.relations);
        TextView starConnection = (TextView) view.findViewById(R.id.star_connectionsTv);
        searchAllTv.setOnClickListener(this);
        frends.setOnClickListener(this);
        collectCollectTv.setOnClickListener(this);
        relations.setOnClickListener(this);
        starConnection.setOnClickListener(this);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setContentView(view);
        // A background drawable is set together with focusable and outside-touchable, so taps
        // outside the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.demand_me_need_popwin_anim_style);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Brings the window back to full brightness. onViewClick dims it to 0.5 when the
                // popup opens, so every way of dismissing the popup undoes that dimming.
                Util.darkenWindow(getActivity(), 1f);
            }
        });

    }

    /**
     * Fragments are re-created by the framework through a public no-argument constructor. Values
     * set only by the other constructor are not kept in the arguments, so a re-created instance
     * starts with isCollectionActivity false and no search view.
     */
    public FrgConnectionsAndFriends() {
    }

    public FrgConnectionsAndFriends(final android.widget.SearchView searchView, boolean isCollectionActivity) {
        this.isCollectionActivity = isCollectionActivity;
        this.searchView = searchView;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
    }
    private SearchView searchView;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isCollectionActivity) {

            // For the collection screen the menu is inflated here with the "more" item hidden. The
            // private SearchView fields mSearchPlate and mCloseButton are then restyled by
            // reflection, and any failure there is only printed, so the menu still works with the
            // default look.
            inflater.inflate(R.menu.activity_menu_for_search, menu);
            menu.findItem(R.id.more).setVisible(false);
            searchView = (SearchView) menu.findItem(R.id.search).getActionView();
            if (searchView != null) {
                try {
                    Class<?> argClass = searchView.getClass();
                    // mSearchPlate
                    Field ownField = argClass.getDeclaredField("mSearchPlate");
                    ownField.setAccessible(true);
                    View mView = (View) ownField.get(searchView);
                    mView.setBackgroundResource(R.drawable.search_bg);

                    DisplayUtil.setMargins(mView, 0, 14, 0, 10);
                    // mCloseButton
                    Field rightIconField = argClass
                            .getDeclaredField("mCloseButton");
                    rightIconField.setAccessible(true);
                    ImageView rightView = (ImageView) rightIconField.get(searchView);
                    rightView.setBackgroundResource(R.drawable.close);

                    ViewGroup.LayoutParams layoutParams = rightView.getLayoutParams();
                    // These sizes are raw pixel values. They are not converted from dp.
                    layoutParams.width = 40;
                    layoutParams.height = 40;
                    rightView.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    searchView.onActionViewCollapsed();
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String s) {
                            // Each keystroke, like each submit, stores the keyword and reloads
                            // from page 1. The keyword then stays in effect for later paging and
                            // sort changes until the text changes again.
                            keyword = s;

                            reFreshData();
                            searchView.clearFocus();

                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String s) {
                            keyword = s;

                            reFreshData();

                            return true;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!isNewUse) {
            // The menu must already contain a search item, either inflated above or supplied by
            // the host activity. When both branches run, the listener set here replaces the one
            // set above.
            MenuItem item = menu.findItem(R.id.search);
            searchView = (SearchView) item.getActionView();
            searchView.onActionViewCollapsed();

            // The query text view has no public accessor, so it is looked up by the framework's
            // "android:id/search_src_text" identifier and recoloured white to suit the toolbar.
            int id = searchView.getContext()
                    .getResources()
                    .getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) searchView.findViewById(id);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setHintTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(14);
            searchView.setGravity(Gravity.CENTER_VERTICAL);
            searchView.setQueryHint("请输入关键词");

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    keyword = s;

                    reFreshData();
                    searchView.clearFocus();

                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    keyword = s;
                    reFreshData();

                    return true;
                }
            });
        }
    }

    /**
     * Opens a two-option sort dialog. Either choice sets sortType, marks a rearrangement so the
     * request restarts at page 1 and the list scrolls back to the top, then closes the dialog held
     * in the dialog field.
     */
    public void openSortListWindow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.alter_dialog_title, null);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        View view2 = view.findViewById(R.id.line);
        TextView content_tv2 = (TextView) view.findViewById(R.id.content_tv2);
        view2.setVisibility(View.VISIBLE);
        content_tv2.setVisibility(View.VISIBLE);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        title_tv.setText("排序方式");
        content_tv.setText("按名称排序");
        content_tv2.setText("按时间排序");
        title_tv.setTextColor(getResources().getColor(R.color.blue_157efc));

        content_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sortType = 1;
                rearrangement = true;
                getPeopleList();
                dialog.dismiss();
            }
        });

        content_tv2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sortType = 2;
                rearrangement = true;
                getPeopleList();
                dialog.dismiss();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds the list request from the shared filter state, 10 rows per page. Star friends
     * (peopleType 4) are requested as type 3, and bindData then picks out
     * getStarFriendsConnections. For example, peopleType 4 with currentIndex 3 and no
     * rearrangement sends type 3, page 3, size 10.
     */
    private void getPeopleList() {
        if (rearrangement) {
            currentIndex = 1;
        }
        PeopleListSortParams params = new PeopleListSortParams();
        if (peopleType == 4) {
            params.type = 3;
        } else {
            params.type = peopleType;
        }
        params.page = currentIndex;
        params.size = 10;
        params.sort = sortType;
        params.keyword = keyword;
        // The reply arrives through this fragment's own bindData with tag 7036.
        PeopleReqUtil.doRequestWebAPI(mContext, this, params, null, 7036);
    }

    /**
     * Loads the first 20 collected contacts (type 2) sorted by name. It also stores str as the
     * keyword, so later page loads through getPeopleList keep the same search.
     */
    public void getCollectData(String str) {
        PeopleListSortParams params = new PeopleListSortParams();
        keyword = str;
        params.type = 2;
        params.page = 1;
        params.size = 20;
        params.sort = 1;
        params.keyword = str;
        PeopleReqUtil.doRequestWebAPI(mContext, this, params, null, 7036);
    }


    /**
     * Kept as a field so the sort dialog's click handlers can dismiss the dialog created after
     * them.
     */
    AlertDialog dialog;
    /**
     * 按类型启动联系人列表拉取服务
     * RequestType 请求类型 FriendAll 好友全部    PeopleAll 人脉全部
     *
     */
    private void startGetConnectionsListService() {
        try {
            // Only types 5 and 6 start a service; any other type does nothing. Completion is
            // reported by the GET_CONNECTIONS_LIST_FINISH broadcast that
            // getConnectionsListBroadcastReceiver handles.
            if (type == 5) {
                GetConnectionsListService.startGetConnectionsListService(getActivity(),
                        GetConnectionsListService.RequestType.FriendAll);
            } else if (type == 6) {
                GetConnectionsListService.startGetConnectionsListService(getActivity(),
                        GetConnectionsListService.RequestType.PeopleAll);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    DeleteDialog deleteDialog;

    private Context mContext;
    /**
     * 处理人脉列表请求的返回数据
     *
     */
    @Override
    public void bindData(int tag, Object object) {
        // The loading dialog and both pull indicators are reset before the tag is checked, so any
        // reply ends the loading state even when it is ignored.
        dismissLoadingDialog();
        listView.stopLoadMore();
        listView.stopRefresh();
        listView.resetHeaderHeight();
        switch (tag) {
            case 7036:

                if (object != null) {
                    ConnectionList list = ((ConnectionList) object);
                    // The server's page number replaces currentIndex, so the next loadMoreData
                    // asks for the page after the one actually received.
                    currentIndex = list.getPage();

                    // The star filter always gets one full replacement and turns paging off,
                    // because the star list is not paged.
                    if (peopleType == 4) {
                        listConnections.clear();
                        listConnections.addAll(list.getStarFriendsConnections());
                        contactAdapter.setListConnections(listConnections);
                        contactAdapter.notifyDataSetChanged();
                        listView.setPullLoadEnable(false);
                    } else {
                        // Page 1 replaces the list and re-enables load-more. A later page is
                        // appended, and an empty later page turns load-more off and shows a toast.
                        // For example, pages 1 and 2 with 10 rows each followed by an empty page 3
                        // leaves 20 rows and no further loading.
                        if (list.getPage() == 1) {
                            listConnections.clear();
                            listConnections.addAll(list.getConnections());
                            listView.setPullLoadEnable(true);
                            contactAdapter.setListConnections(listConnections);
                            contactAdapter.notifyDataSetChanged();
                        } else {
                            listConnections.addAll(list.getConnections());
                            contactAdapter.setListConnections(listConnections);
                            contactAdapter.notifyDataSetChanged();
                            if (list.getConnections().size() == 0) {
                                listView.setPullLoadEnable(false);
                                showToast("没有更多了");
                            }
                        }
                    }
                    if (rearrangement) {
                        listView.setSelection(0);
                    }
                    rearrangement = false;
                }

                // This runs even when the reply object is null, so a failed first load with no
                // cached rows shows the empty layout.
                if (listConnections.size() == 0) {
                    listView.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                } else {
                    empty_layout.setVisibility(View.INVISIBLE);
                    listView.setVisibility(View.VISIBLE);
                }
                break;
        }
        dismissLoadingDialog();
    }

    /**
     * 选择联系人后，按分享权限分享或修改权限
     */
    private void setResultToParentActivity(final Connections connections) {
        // Decides how a picked contact is shared. Organisation users are blocked. An online
        // contact is shared directly. Someone else's contact is shared only when getPermission
        // returns 1. For the user's own contact a permission dialog opens: keeping the current
        // mode shares at once, and a new mode first saves it through modifyPermission. doShare
        // reads the field connections, which onItemClick sets before calling this.
        if (connections == null || connections.getJtContactMini() == null) {
            Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
        } else {
            int result = checkPermission(connections);
            final int permission = getPermission(connections);
            if (App.getApp().isOrganUser) {
                showToast("无法分享，请更改当前资源权限");
            } else if (connections.getJtContactMini().isOnline) {
                doShare();
            } else if (!App.getUserID().equals(connections.getJtContactMini().getOwnerid())) {
                if (permission == 1) {
                    doShare();
                } else if (connections.getJtContactMini().isOnline) {
                    showToast("您暂未获得分享该好友的权限");
                } else {
                    showToast("您暂未获得分享该人脉的权限");
                }
            } else {
                ModifyPermissionDialog dialog = new ModifyPermissionDialog(mContext, result == 1, permission,
                        6, true, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(connections.id)) {
                            // started from this fragment, so the reply comes to its onActivityResult
                            startActivityForResult(new Intent(getActivity(), RelationSharePrivilegeActivity.class)
                                    .putExtra("sourceId", Long.parseLong(connections.id)).putExtra("type", type).putExtra("sourceTypeId", 1), 1009);
                        }
                    }
                });
                dialog.setCallBack(new ModifyPermissionCallBack() {
                    @Override
                    public void callBack(int mode) {
                        if (mode == permission) {
                            doShare();
                        } else {
                            modifyPermission(mode, Long.parseLong(connections.id));
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Maps the three flags to a mode. connect "1", public "0", share "0" gives 1; all three "0"
     * gives 0; any other combination gives 2. The result only decides the dialog's boolean
     * argument.
     */
    private int checkPermission(Connections connections) {
        return "1".equals(connections.getJtContactMini().connectFlag)
                && "0".equals(connections.getJtContactMini().publicFlag)
                && "0".equals(connections.getJtContactMini().shareFlag) ? 1
                : "0".equals(connections.getJtContactMini().connectFlag)
                && "0".equals(connections.getJtContactMini().publicFlag)
                && "0".equals(connections.getJtContactMini().shareFlag) ? 0 : 2;
    }

    /**
     * Maps the flags to the current share mode. All three "1" gives 1, connect and public "1" with
     * share "0" gives 2, and anything else gives 0. For example, "1","1","0" returns 2, so picking
     * mode 2 in the dialog shares without saving.
     */
    private int getPermission(Connections connections) {
        return "1".equals(connections.getJtContactMini().connectFlag)
                && "1".equals(connections.getJtContactMini().publicFlag)
                && "1".equals(connections.getJtContactMini().shareFlag) ? 1
                : "1".equals(connections.getJtContactMini().connectFlag)
                && "1".equals(connections.getJtContactMini().publicFlag)
                && "0".equals(connections.getJtContactMini().shareFlag) ? 2 : 0;
    }

    /**
     * 修改人脉权限，成功后分享
     */
    private void modifyPermission(int mode, long userId) {
        PersonPermissionSaveBean personPermissionSaveBean = new PersonPermissionSaveBean();
        // Only modes 1 and 2 fill in the person id and flags. Mode 1 opens everything, and mode 2
        // is the same with sharing off.
        if (mode == 1) {
            personPermissionSaveBean.personId = userId;
            Permission permission = new Permission();
            permission.connectFlag = 1;
            permission.shareFlag = 1;
            permission.publicFlag = 1;
            personPermissionSaveBean.permissions = permission;
        } else if (mode == 2) {
            personPermissionSaveBean.personId = userId;
            Permission permission = new Permission();
            permission.connectFlag = 1;
            permission.shareFlag = 0;
            permission.publicFlag = 1;
            personPermissionSaveBean.permissions = permission;
        }
        Subscription rxSubscription = RetrofitHelper.getPersonApi().savePersonPermission(personPermissionSaveBean)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("权限修改失败");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismissLoadingDialog();
                        // Success requires the notification text "succeed". Sharing then uses the
                        // field connections rather than the id passed in, so it must still refer
                        // to the same contact.
                        if (baseResponse.getNotification() != null && "succeed".equals(baseResponse.getNotification().getNotifInfo())) {
                            if (connections == null) {
                                showToast("信息错误");
                            } else {
                                doShare();
                            }
                        } else {
                            showToast("权限修改失败");
                        }
                    }
                });
        // addSubscribe hands the subscription to the base fragment, which keeps it together with
        // the fragment's other subscriptions.
        addSubscribe(rxSubscription);
    }

    /**
     * 将选中的联系人作为分享内容返回
     */
    private void doShare() {
        JTFile jtFile = new JTFile();
        // virtual "1" marks the file as type 10 and anything else as 5. Calling equals on virtual
        // means the field must be non-null.
        if (connections.getJtContactMini().virtual.equals("1")) {
            jtFile.mType = 10;
        } else {
            jtFile.mType = 5;
        }
        jtFile.mTaskId = "" + connections.getJtContactMini().getId();
        // Falls back to lastName when name is empty.
        if (!TextUtils.isEmpty(connections.getJtContactMini().name)) {
            jtFile.fileName = connections.getJtContactMini().name;
        } else {
            jtFile.fileName = connections.getJtContactMini().lastName;
        }
        jtFile.mSuffixName = connections.getJtContactMini().company;
        jtFile.mUrl = connections.getJtContactMini().image;
        jtFile.reserved1 = connections.getJtContactMini().getCareer();
        long shareId = 0L;
        if (mShareRelationMap != null) {
            Object object = mShareRelationMap.get(connections.id);
            if (object != null) {
                shareId = (Long) object;
                Log.e("ZDM", "1111sharid:::::::::" + shareId);
            }
        }
        Log.e("ZDM", "2222sharid:::::::::" + shareId);
        jtFile.shareId = shareId;
        // Unless forDynamic is 1, the host activity must be MyFriendAllActivity, because it is
        // cast to receive the result. In both cases the parent activity is then finished.
        if (forDynamic == 1) {
            ENavigate.startCreateFlowActivity(getActivity(), jtFile, userId);
        } else {
            ((MyFriendAllActivity) getActivity()).setResultForShareConnections(jtFile);
        }
        finishParentActivity();
    }

    //好友的listview 的 item的点击事件。
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps arriving too soon after the previous one are ignored.
            if (!TimeUtil.isFastDoubleClick()) {

                if (isSelect) {
                    // In select mode the tapped row is taken from the adapter at the raw position
                    // and stored in the field connections before setResultToParentActivity,
                    // because doShare reads that field.
                    connections = (Connections) parent.getAdapter().getItem(position);
                    setResultToParentActivity(connections);
                    return;
                }
                // Position 0 is the list header, so rows start at 1 and listConnections is indexed
                // with position - 1. For example, a tap at position 3 opens the third contact.
                if (position == 0) {
                    return;
                }
                Connections cc = listConnections.get(position - 1);
                if (cc == null)
                    return;

                if (5 == type) {
                    // For type 5 only person rows (newType 1) open a chat. Other rows do nothing.
                    if (cc.getNewType() == 1) {
                        {
                            ChatDetail chatDetail = new ChatDetail();
                            chatDetail.setThatID(cc.getJtContactMini().getId());
                            chatDetail.setThatImage(cc.getImage());
                            chatDetail.setThatName(cc.getName());

                            ENavigate.startIMActivity(getActivity(), chatDetail);
                        }
                    }

                } else if (6 == type || 1 == type) {


                    if (cc.getNewType() == 1) {

                        Intent intent = new Intent(getActivity(), HomePageActivity.class);
                        intent.putExtra("id", cc.getJtContactMini().getId());
                        intent.putExtra("online", cc.isOnline());
                        // Online contacts open with fromActivitytype 1 and offline ones with 2.
                        // The screen is started for result 1008 so that a reported change reloads
                        // the list.
                        intent.putExtra("fromActivitytype", cc.isOnline() ? 1 : 2);
                        intent.putExtra("shareId", cc.getJtContactMini().shareId);
                        KeelLog.e("shareId", cc.getJtContactMini().shareId + "");
                        startActivityForResult(intent, REQUEST_CODE_HOME_ACTIVITY);

                    } else if (cc.getNewType() == 2) {

                        // Organisation rows (newType 2) open the organisation home page instead.
                        ENavigate.startRelationHomeActivity(getActivity(), cc.getOrganizationMini()
                                .getId(), true, 1);
                    }
                }
            }
        }
    };
    AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
                                       long arg3) {

            // Position 0 is the header. Returning true consumes the long press so that no tap
            // follows it.
            if (position == 0) {
                return true;
            }
            Connections cc = listConnections.get(position - 1);

            // Deletion by long press is offered only on type 6 screens, for person rows that are
            // not online.
            if (6 == type) {

                if (cc.getNewType() == 1) {
                    if (!cc.isOnline()) {
                        deleteDialog.setAttachViewAndData(arg1, cc);
                        deleteDialog.show();
                    }
                }
            }
            return true;
        }

    };

    private BroadcastReceiver getConnectionsListBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the list service's finish broadcast. The refresh animation stops on any
            // broadcast, while isRefreshing is cleared only for the finish action.
            String MSG = "onReceive()";
            listView.stopRefresh();
            String action = intent.getAction();
            Log.i("EBaseFragment", MSG + " action = " + action);
            if ("com.tr.action.GET_CONNECTIONS_LIST_FINISH".equals(action)) {
                boolean success = intent.getBooleanExtra("success", false);
                if (success) {
                    String tableName = intent.getStringExtra("table_name");
                    Log.i("EBaseFragment", MSG + " tableName = " + tableName);
                    // A non-null table name becomes the cache's table, and the value is also saved
                    // under "share_itemUserTableName" in the "firstLoginGetConnections"
                    // preferences. commit() writes synchronously on the main thread.
                    if (tableName != null) {
                        cnsCacheData.setTableName(tableName);
                    }
                    SharedPreferences sp = context.getSharedPreferences("firstLoginGetConnections",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("share_itemUserTableName", tableName);
                    editor.commit();
                    // Outside isNewUse the host is cast to MyFriendAllActivity to close its
                    // loading dialog, so any other host activity would fail here.
                    if (getActivity() != null && !isNewUse) {
                        ((MyFriendAllActivity) getActivity()).dismissLoadingDialog();
                    }
                } else {
                    Toast.makeText(getActivity(), "请求失败 请重试.", Toast.LENGTH_SHORT).show();
                }
                isRefreshing = false;
            }
        }
    };

    private void initListener() {

        // The delete dialog is created once and reused. The long-press handler attaches the chosen
        // row to it before showing it.
        deleteDialog = new DeleteDialog(getActivity());

        deleteDialog.setOnSelectListener(new DeleteDialog.OnSelectListener() {

            @Override
            public void onSelect(KnoCategoryAlertDialog.OperType operType, Object obj) {

                Connections mAttachConnections = (Connections) obj;

                if (KnoCategoryAlertDialog.OperType.Delete == operType) {

                    boolean isOnline = mAttachConnections.isOnline();
                    final String id = mAttachConnections.getId();
                    // The id is kept in delPeopleId so that the reply handler in iBindData can
                    // remove the same record from the local cache.
                    delPeopleId = id;

                    // Online contacts are deleted through the friend-delete request. Offline
                    // contacts go through deletePeople.
                    if (isOnline) {
                        showLoadingDialog();
                        ConnectionsReqUtil.dodeleteFriend(getActivity(), iBindData,
                                ConnectionsReqUtil.getDeleteFriendJson(id, FriendRequest.type_persion), null);
                    } else {
                        // 删除人脉
                        deletePeople(id);
                    }
                }
            }
        });
    }

    private void deletePeople(String id) {
        delPeopleId = id;
        showLoadingDialog();
        JSONObject jb = new JSONObject();
        try {
            // The body is {"id": id}. A JSONException is only logged, and the request is sent
            // anyway.
            jb.put("id", id);

        } catch (JSONException e) {
            Log.d("EBaseFragment", "" + e.getMessage());
        }
        // 人脉
        ConnectionsReqUtil.getdelJtContact(getActivity(), iBindData, jb, null);
    }

    MyXListView listView;
    /**
     * The contact picked in select mode. doShare and modifyPermission read it, so it must be set
     * before either runs.
     */
    Connections connections;
    /**
     * Shown instead of the list whenever bindData leaves no rows.
     */
    public RelativeLayout empty_layout;
    View include_title;
    private PopupWindow pop;
    @BindView(R.id.tv_filter)
    TextView tv_filter;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_relations)
    TextView tvRelations;
    @BindView(R.id.tv_tag)
    TextView tvTag;

    @BindView(R.id.rl_filters)
    RelativeLayout rlFilters;

    private void initView(View view) {

        TextView mDialogText = (TextView) LayoutInflater.from(getActivity()).inflate(
                R.layout.im_relationcontactlist_position, null);

        listView = (MyXListView) view.findViewById(R.id.lvContact);
        empty_layout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        mDialogText.setVisibility(View.INVISIBLE);

        include_title = view.findViewById(R.id.include_title);
        // The title bar is hidden in new-use mode, select mode and type 1. The filter assignments
        // below run last, so select mode sets 0 and type 1 then sets 1.
        if (isNewUse) {
            include_title.setVisibility(View.GONE);
        }
        if (isSelect) {
            include_title.setVisibility(View.GONE);
            peopleType = 0;
        }

        if (1 == type) {
            include_title.setVisibility(View.GONE);
            peopleType = 1;
        }

        listView = (MyXListView) view.findViewById(R.id.lvContact);

        setXlistViewConfig();
    }

    /*
     * 设置刷新组件配置
     */
    private void setXlistViewConfig() {
        // Both pull directions start disabled. onViewCreated re-enables them after initView
        // returns.
        listView.showFooterView(false);
        //设置上拉刷新使能
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new MyXListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and marks the fragment as refreshing before
                // sending the request.
                currentIndex = 1;
                startGetData();
                getPeopleList();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        // IsChange is public and is read only here, so it must be set before the view is created
        // to trigger a refresh at start-up.
        if (IsChange == true) {
            listView.startRefresh();
        }
    }

    /**
     * 标记正在刷新
     */
    public void startGetData() {
        // Only sets the flag. The service broadcast receiver is what clears it.
        if (!isRefreshing) {
            isRefreshing = true;
        }
    }

    @OnClick({R.id.tv_relations, R.id.tv_category, R.id.tv_tag, R.id.rl_filters})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_filters:
                // Opens the filter popup under the filter bar and dims the window to half
                // brightness. The popup's dismiss listener restores full brightness.
                pop.showAsDropDown(rlFilters, -7, -2);
                Util.darkenWindow(getActivity(), 0.5f);
                break;
            case R.id.tv_relations:
                Intent intent = new Intent(getContext(), RelationshipActivity.class);
                intent.putExtra(RelationshipActivity.RELATIONSSHIP_TYPE, 1);
                startActivity(intent);
                break;
            case R.id.tv_category:
                ENavigate.startKnowledgeCategoryActivityForResultFromFragment(getActivity(),
                        this, null, null, EnumConst.ModuleType.PEOPLE, false,
                        "目录", false, -1L);
                break;
            case R.id.tv_tag:
                ENavigate.startLabelActivity(getActivity(), LabelActivity.ModulesType.PeopleModules, true);
                break;
        }

    }

    /**
     * 刷新联系人页面数据
     */
    public void reFreshData() {
        // Resets to page 1 without setting rearrangement, so the list is replaced but the scroll
        // position is not forced back to the top. Search, filter changes, deletions and EventBus
        // events all reload through here.
        currentIndex = 1;

        getPeopleList();
    }

    /**
     * 上拉向服务器端请求联系人数据
     */
    private void loadMoreData() {
        // Adds 1 before the request. bindData then replaces the value with the page the server
        // reports, so the index follows the server's page number.
        currentIndex = currentIndex + 1;
        getPeopleList();
    }


    /**
     * 获取联系人列表
     */
    private void getData() {
        // The loading dialog is closed by bindData when the 7036 reply arrives.
        showLoadingDialog();
        reFreshData();
        startGetData();
    }

    /**
     * 过滤弹窗的选项点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchAllTv:
                tv_filter.setText("全部");
                // Each option sets peopleType, updates the filter label and reloads page 1. For
                // the cache, all, friends, people and collected also set a filter type, while star
                // friends (peopleType 4) leave it unchanged.
                peopleType = 0;
                cnsCacheData.setFilterType(6);
                reFreshData();
                pop.dismiss();
                break;
            case R.id.frends:
                peopleType = 3;
                cnsCacheData.setFilterType(3);
                reFreshData();
                pop.dismiss();
                tv_filter.setText("好友");
                break;
            case R.id.relations:
                tv_filter.setText("人脉");
                peopleType = 1;
                cnsCacheData.setFilterType(7);
                reFreshData();
                pop.dismiss();
                break;
            case R.id.collectCollectTv:
                tv_filter.setText("收藏");
                peopleType = 2;
                cnsCacheData.setFilterType(8);
                reFreshData();
                pop.dismiss();
                break;
            case R.id.star_connectionsTv:
                peopleType = 4;
                reFreshData();
                pop.dismiss();
                tv_filter.setText("星标好友");
                break;
        }
    }

    private void registerGetConnectionsListBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tr.action.GET_CONNECTIONS_LIST_FINISH");
        // The receiver is tied to the host activity and must be unregistered from the same
        // activity, which onDestroy does.
        getActivity().registerReceiver(getConnectionsListBroadcastReceiver, filter);
    }

    private void unregisterGetConnectionsListBroadcastReceiver() {
        getActivity().unregisterReceiver(getConnectionsListBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate and the ButterKnife binding made in
        // onCreateView.
        unregisterGetConnectionsListBroadcastReceiver();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    /****************
     * Adapter for contact Start
     ********************/
    class ViewHolder {
        CircleImageView contactAvatarIv;
        TextView contactNameTv;
        TextView contactCompanyOfferTv;
        TextView avatarText;
        ImageView sendSmsIv;
        ImageView callIv;
        ImageView shotCutIv;
    }

    /**
     * Draws one row per contact from the list handed to setListConnections, which is the
     * fragment's own listConnections. Item ids are simply positions.
     */
    public class ContactAdapter extends BaseAdapter {
        private ArrayList<Connections> listConnections = new ArrayList<Connections>();

        public ArrayList<Connections> getListConnections() {
            return listConnections;
        }

        public void setListConnections(ArrayList<Connections> listConnections) {
            this.listConnections = listConnections;
        }

        @Override
        public int getCount() {
            return listConnections.size();
        }

        @Override
        public Object getItem(int position) {
            return listConnections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final Connections connections = listConnections.get(position);

            // A new row is inflated whenever there is no convertView or its R.id.tag value is 1.
            // The holder goes in the default tag and the marker in R.id.tag.
            if (convertView == null || (Integer) convertView.getTag(R.id.tag) == 1) {
                    convertView = View.inflate(mContext, R.layout.im_relationcontactmain_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.contactNameTv = (TextView) convertView
                            .findViewById(R.id.contactNameTv);
                    viewHolder.contactCompanyOfferTv = (TextView) convertView
                            .findViewById(R.id.contactCompanyOfferTv);
                    viewHolder.contactAvatarIv = (CircleImageView) convertView
                            .findViewById(R.id.contactAvatarIv);
                    viewHolder.sendSmsIv = (ImageView) convertView
                            .findViewById(R.id.sendSmsIv);
                    viewHolder.callIv = (ImageView) convertView.findViewById(R.id.callIv);
                    viewHolder.shotCutIv = (ImageView) convertView.findViewById(R.id.shotcut_iv);
                    if (isShowMore) {
                        viewHolder.shotCutIv.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.shotCutIv.setVisibility(View.GONE);
                    }
                    if (isSelect) {
                        viewHolder.shotCutIv.setVisibility(View.GONE);
                    } else {
                        viewHolder.shotCutIv.setVisibility(View.VISIBLE);
                    }
                    convertView.setTag(viewHolder);
                convertView.setTag(R.id.tag, 1);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Rows whose id is null skip the avatar, texts and phone lookup, but still get the
            // shortcut click listener below.
            if (null != connections.id) {

                Util.initAvatarImage(mParentActivity, viewHolder.contactAvatarIv, connections.getName(), connections.getImage(),
                        connections.getJtContactMini().getGender(), 1);

                Drawable drawable = null;
                if (connections.isOnline()) {
                    drawable = getResources().getDrawable(R.drawable.contactfriendtag);
                } else {
                    drawable = getResources().getDrawable(R.drawable.contactpeopletag);
                }

                if (null != drawable) {
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    if (null != viewHolder.contactNameTv) {
                        viewHolder.contactNameTv.setCompoundDrawables(drawable, null, null, null);
                        viewHolder.contactNameTv.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 10f));
                    }
                }

                if (null != viewHolder.contactNameTv)
                    viewHolder.contactNameTv.setText(connections.getName());
                if (null != viewHolder.contactCompanyOfferTv) {
                    String company = connections.getCompany();
                    String career = connections.getCareer();

                    // Company and career share one line. With both present, a company longer than
                    // 6 characters is cut to 6 plus "...". For example, company "ABCDEFGH" with
                    // career "Dev" shows "ABCDEF...   Dev". A single present value is cut at 10
                    // characters plus "...", and if both are empty the text is not touched.
                    if (!StringUtils.isEmpty(company) && !StringUtils.isEmpty(career)) {
                        if (company.length() > 6) {
                            String company_two = company.substring(0, 6);
                            company_two += "...";
                            viewHolder.contactCompanyOfferTv.setText(company_two + "   " + career);
                        } else {
                            viewHolder.contactCompanyOfferTv.setText(company + "   " + career);
                        }
                    } else if (StringUtils.isEmpty(company) && !StringUtils.isEmpty(career)) {
                        if (career.length() > 10) {
                            String career_two = career.substring(0, 10);
                            career_two += "...";
                            viewHolder.contactCompanyOfferTv.setText(career_two);
                        } else {
                            viewHolder.contactCompanyOfferTv.setText(career);
                        }
                    } else if (!StringUtils.isEmpty(company) && StringUtils.isEmpty(career)) {
                        if (company.length() > 10) {
                            String company_two = company.substring(0, 10);
                            viewHolder.contactCompanyOfferTv.setText(company_two + "...");
                        } else {
                            viewHolder.contactCompanyOfferTv.setText(company);
                        }
                    } else if (StringUtils.isEmpty(company) && StringUtils.isEmpty(career)) {
                    }
                }

                // A new task runs for each bind. It filters the row's phone numbers in the
                // background, then wires or hides the call and SMS buttons on this holder.
                MobileAndSmsAsyncTask task = new MobileAndSmsAsyncTask(viewHolder);
                task.execute(connections);
            }
            viewHolder.shotCutIv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Online contacts get the friend menu. For offline contacts the owner id is
                    // taken from the connection, falling back to the mini contact's owner id; the
                    // current user's own contacts get the full people menu and anyone else's get
                    // only the uncollect option.
                    if (connections.isOnline()) {
                        todoDelFriend(v, connections);
                    } else {
                        String ownerId;
                        if (!TextUtils.isEmpty(connections.getOwnerId())) {
                            ownerId = connections.getOwnerId();
                        } else {
                            ownerId = connections.getJtContactMini().getOwnerid();
                        }
                        if (App.getUserID().equals(ownerId)) {
                            doPeopleOpert(v, connections);
                        } else {
                            cancelCollected(v, connections);
                        }
                    }
                }


            });
            return convertView;
        }

        /**
         * 人脉操作选项
         *
         * @param v
         * @param connections
         */
        private void doPeopleOpert(View v, final Connections connections) {
            // The boolean array chooses which options the popup shows: the first five here, the
            // sixth hidden. Each option parses the contact id with Long.parseLong, so the id must
            // be numeric.
            myCommonPopWindow = new MyCommonPopWindow(mContext, v,
                    new boolean[]{true, true, true, true, true, false});
            myCommonPopWindow.setClickCallBack(new MyCommonPopWindow.OnClickListener() {

                @Override
                public void OnClickListener(View v) {

                    switch (v.getId()) {
                        case R.id.add_catalog_layout:
                            long personId = Long.parseLong(connections.getId());
                            ArrayList<UserCategory> listCategory = new ArrayList<UserCategory>();
                            // Opens the category picker for result 10002. That code is not handled
                            // in this fragment's onActivityResult.
                            ENavigate.startKnowledgeCategoryActivityForResultShortCut(getActivity(), 10002, listCategory, EnumConst.ModuleType.PEOPLE, true,
                                    "添加目录", true, personId, EnumConst.ModuleType.PEOPLE, connections.isOnline() ? 1 : 2);
                            break;
                        case R.id.add_connections_layout:
                            long id = Long.parseLong(connections.getId());
                            ENavigate.startNewRelatedResourceActivity(getActivity(), id, "", JointResourceFragment.ResourceType.People, EnumConst.ModuleType.PEOPLE, 1);

                            break;
                        case R.id.add_authority_layout:
                            long id1 = Long.parseLong(connections.getId());
                            ENavigate.startNewPermissionActivity(getActivity(), id1, false, "0", EnumConst.ModuleType.PEOPLE);

                            break;
                        case R.id.add_tag_layout:
                            personId = Long.parseLong(connections.getId());
                            ENavigate.startNewLabelActivity(getActivity(), 0, NewLableActivity.ModulesType.PeopleModules, NewLableActivity.ModulesType.PeopleModules, personId, null, 0);
                            break;
                        case R.id.del_layout:
                            final String id2 = connections.getId();
                            new MessageDialog((Activity) mContext, "确定删除人脉？",
                                    new MessageDialog.OnDialogFinishListener() {

                                        @Override
                                        public void onFinish(String username) {
                                            // Only a confirmed dialog deletes. The reply returns
                                            // through iBindData, which updates the cache and
                                            // reloads.
                                            deletePeople(id2);
                                        }

                                        @Override
                                        public void onCancel(String username) {
                                        }
                                    }).show();
                            break;
                    }
                }
            });
        }

        /**
         * 取消收藏
         *
         * @param v
         * @param connections
         */
        private void cancelCollected(View v, final Connections connections) {
            // Shows only the third option, which is the delete slot relabelled to cancel
            // collection.
            myCommonPopWindow = new MyCommonPopWindow(mContext, v,
                    new boolean[]{false, false, true, false, false, false});
            myCommonPopWindow.setDeleteText("取消收藏");
            myCommonPopWindow.setClickCallBack(new MyCommonPopWindow.OnClickListener() {

                @Override
                public void OnClickListener(View v) {

                    switch (v.getId()) {
                        case R.id.del_layout:
                            final String id2 = connections.getId();
                            final PersonCollectId person_Id = new PersonCollectId();
                            person_Id.personId = Long.valueOf(id2);
                            new MessageDialog((Activity) mContext, "确定取消收藏吗？",
                                    new MessageDialog.OnDialogFinishListener() {

                                        @Override
                                        public void onFinish(String username) {
                                            // The reply comes back as tag 7034 in iBindData, which
                                            // reloads the list when the result is true.
                                            PeopleReqUtil.doRequestWebAPI(getActivity(), iBindData, person_Id, null, 7034);
                                        }

                                        @Override
                                        public void onCancel(String username) {
                                        }
                                    }).show();
                            break;
                    }
                }
            });
        }

        /**
         * 好友操作
         *
         * @param v
         * @param connections
         */

        private void todoDelFriend(View v, final Connections connections) {


            // The labels are passed in the popup's order. Index 1 switches between setting and
            // removing the star according to the contact's current star flag.
            String[] isShowArray = {"发起畅聊", "设为星标好友", "分享", "设目录", "贴标签", "解除好友"};
            if (!connections.getJtContactMini().star) {
                isShowArray[1] = "设为星标好友";
            } else {
                isShowArray[1] = "解除星标";
            }
            myCommonPopWindow = new MyCommonPopWindow(getActivity(), v, isShowArray);
            myCommonPopWindow.setClickCallBack(new MyCommonPopWindow.OnClickListener() {

                @Override
                public void OnClickListener(View v) {

                    // In this popup the view ids map to the labels by position rather than by
                    // their names: del_layout unfriends, add_tag_layout opens chat,
                    // add_catalog_layout toggles the star, add_connections_layout shares,
                    // share_layout sets a category, and add_authority_layout adds an evaluation.
                    switch (v.getId()) {
                        case R.id.del_layout:
                            String id = connections.getId();
                            String createUserId = connections.getOwnerId();
                            deleteFriend(id, createUserId);
                            break;
                        case R.id.add_tag_layout:
                            ChatDetail chatDetail = new ChatDetail();
                            chatDetail.setThatID(connections.getId());
                            chatDetail.setThatImage(connections.getImage());
                            chatDetail.setThatName(connections.getName());
                            ENavigate.startIMActivity(getActivity(), chatDetail);
                            break;

                        case R.id.add_catalog_layout:
                            if (connections.getJtContactMini().star) {
                                deleteStarFriend(connections.getId());
                            } else {
                                setUpStarFriend(connections.getId());
                            }
                            break;
                        case R.id.add_connections_layout:
                            // Sharing is offered only when the contact's shareFlag is "1", and it
                            // sends the contact as a type 10 file with virtual "1".
                            if (connections.getJtContactMini().shareFlag.equals("1")) {
                                JTFile jtFile = new JTFile();
                                jtFile.mType = 10;
                                jtFile.mTaskId = String.valueOf(connections.getId());
                                jtFile.fileName = connections.getName();
                                jtFile.mSuffixName = connections.getJtContactMini().company;
                                jtFile.mUrl = connections.getImage();
                                jtFile.reserved1 = connections.getJtContactMini().getCareer();
                                jtFile.virtual = "1";

                                FrameWorkUtils.showSharePopupWindow2(getActivity(), jtFile);
                            } else {
                                showToast("该用户暂不支持分享");
                            }
                            break;

                        case R.id.share_layout:
                            long personId = Long.parseLong(connections.getId());
                            ArrayList<UserCategory> listCategory = new ArrayList<UserCategory>();
                            ENavigate.startKnowledgeCategoryActivityForResultShortCut(getActivity(), 10002, listCategory, EnumConst.ModuleType.FRIEND, true,
                                    "添加目录", true, personId, EnumConst.ModuleType.FRIEND, connections.isOnline() ? 1 : 2);
                            break;
                        case R.id.add_authority_layout:
                            new AddEvaluationEditDialog(getActivity(), null, "", new AddEvaluationEditDialog.OnDialogFinishListener() {
                                @Override
                                public void onFinish(View editText, String username) {
                                    if (!EUtil.isEmpty(username)) {
                                        // Evaluations longer than 10 characters are rejected, and
                                        // empty ones prompt for input. The reply returns through
                                        // iBindData.
                                        if (username.length() > 10) {
                                            Toast.makeText(getActivity(), "标签名称最多10个字", Toast.LENGTH_SHORT).show();
                                        } else {
                                            PersonLabelReqUtil.doAddEvaluate(getActivity(), iBindData,
                                                    Long.parseLong(connections.getId()), username, null, 1);
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "请输入评价", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).show();
                            break;
                    }
                }
            });
        }

    }

    //人脉头像下面的电话和短信按钮
    private class MobileAndSmsAsyncTask extends AsyncTask<Connections, Void, Boolean> {
        /**
         * Filled in the background and read by the click listener after onPostExecute. The task
         * instance is not reused.
         */
        final ArrayList<MobilePhone> mobilePhoneList = new ArrayList<>();
        final ArrayList<MobilePhone> fixedPhoneList = new ArrayList<>();
        private ViewHolder viewHolder;

        public MobileAndSmsAsyncTask(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        protected Boolean doInBackground(Connections... params) {

            final Connections connections = params[0];
            for (MobilePhone mobilePhone : connections.getMobilePhoneList()) {
                // Entries missing either the number or the name are skipped, in both lists.
                if (StringUtils.isEmpty(mobilePhone.mobile) || StringUtils.isEmpty(mobilePhone.name)) {
                    continue;
                }
                mobilePhoneList.add(mobilePhone);
            }
            for (MobilePhone mobilePhone : connections.getFixedPhoneList()) {
                if (StringUtils.isEmpty(mobilePhone.mobile) || StringUtils.isEmpty(mobilePhone.name)) {
                    continue;
                }
                fixedPhoneList.add(mobilePhone);
            }
            boolean isHasPhone = false;
            // The buttons stay active if there is at least one mobile number, or if the first kept
            // fixed number is non-empty. For example, no mobiles and one fixed entry with a name
            // and number gives true. Both lists empty gives false.
            if (mobilePhoneList.size() <= 0 && (fixedPhoneList.size() <= 0 || TextUtils.isEmpty(fixedPhoneList.get(0).getMobile()))) {
                isHasPhone = false;
            } else {
                isHasPhone = true;
            }

            return isHasPhone;
        }

        @Override
        protected void onPostExecute(Boolean isHasPhone) {

            // This runs on the main thread. SMS uses only mobile numbers, while calling offers
            // both mobile and fixed numbers. With no numbers both buttons are hidden.
            if (isHasPhone) {

                OnClickListener mOnClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.sendSmsIv:
                                ConnsCallAndSendSmsDialog connsSendSmsDialog = new ConnsCallAndSendSmsDialog(getActivity(), 2, mobilePhoneList, null);
                                connsSendSmsDialog.show();
                                break;
                            case R.id.callIv:
                                ConnsCallAndSendSmsDialog connsCallPhoneDialog = new ConnsCallAndSendSmsDialog(getActivity(), 1, mobilePhoneList, fixedPhoneList);
                                connsCallPhoneDialog.show();
                                break;
                        }
                    }
                };

                viewHolder.callIv.setOnClickListener(mOnClickListener);
                viewHolder.sendSmsIv.setOnClickListener(mOnClickListener);
            } else {
                viewHolder.sendSmsIv.setVisibility(View.GONE);
                viewHolder.callIv.setVisibility(View.GONE);
            }
        }
    }

    public void deleteFriend(final String userId, String createUserId) {

        MessageDialog dialog = new MessageDialog((Activity) mContext, "确定解除好友关系吗？", new MessageDialog.OnDialogFinishListener() {
            @Override
            public void onFinish(String content) {
                // delPeopleId is set only after confirmation, so a cancelled dialog leaves the
                // previous id in place.
                delPeopleId = userId;

                ConnectionsReqUtil.dodeleteFriend(getActivity(), iBindData,
                        ConnectionsReqUtil.getDeleteFriendJson(userId, FriendRequest.type_persion), null);
            }

            @Override
            public void onCancel(String content) {
            }
        });

        dialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {
        // Only CREATE_PEOPLE events reload, from page 1, with the current filter and sort.
        if (msg.msgType == EvenBusMessage.CREATE_PEOPLE) {
            reFreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so events stop reaching a fragment
        // without a view.
        EventBus.getDefault().unregister(this);
    }

    public void deleteStarFriend(final String userId) {
        final HashMap<String, Long> params = new HashMap<>();

        params.put("friendId", Long.parseLong(userId));
        Subscription rxSubscription = RetrofitHelper.getContactsApi().deleteStarFriend(params)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("解除星标好友失败");
                    }

                    @Override
                    public void onNext(BaseResponse cloudDiskContainer) {
                        // Success means the notification code parses to 0. The star flag is then
                        // cleared locally and the rows are redrawn without fetching the list
                        // again.
                        if (cloudDiskContainer.getNotification() != null && Long.parseLong(cloudDiskContainer.getNotification().getNotifCode()) == 0) {
                            updateDate(false, userId);
                            contactAdapter.notifyDataSetChanged();
                            showToast("解除成功");
                        } else {
                            showToast("解除星标好友失败");
                        }

                    }
                });
        addSubscribe(rxSubscription);
    }

    public void updateDate(boolean isAdd, String userId) {
        // Every row with a matching id is updated, not just the first one found.
        for (int i = 0; i < listConnections.size(); i++) {
            if (listConnections.get(i).getId().equals(userId)) {
                if (isAdd) {
                    listConnections.get(i).getJtContactMini().star = true;

                } else {
                    listConnections.get(i).getJtContactMini().star = false;
                }
            }
        }
    }

    public void setUpStarFriend(final String userId) {
        final HashMap<String, Long> params = new HashMap<>();
        params.put("friendId", Long.parseLong(userId));
        Subscription rxSubscription = RetrofitHelper.getContactsApi().setUpStarFriend(params)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("设为星标好友失败");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Same success test as deleteStarFriend. On failure the server's own
                        // message is shown when one is present.
                        if (baseResponse.getNotification() != null && Long.parseLong(baseResponse.getNotification().getNotifCode()) == 0) {
                            updateDate(true, userId);
                            contactAdapter.notifyDataSetChanged();
                            showToast("设置成功");
                        } else {
                            showToast(baseResponse.getNotification() != null ? baseResponse.getNotification().getNotifInfo() : "设为星标好友失败");
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    private String delPeopleId;
    IBindData iBindData = new IBindData() {

        @Override
        public void bindData(int tag, Object object) {
            dismissLoadingDialog();
            // Replies that arrive while the fragment is not resumed are dropped after the loading
            // dialog is closed, so no toast or reload happens.
            if (isResumed() == false) {
                return;
            }

            switch (tag) {
                case 3212:
                    // The host is cast to MyFriendAllActivity to close its loading dialog, so this
                    // tag assumes that host.
                    if (getActivity() != null) {
                        ((MyFriendAllActivity) getActivity()).dismissLoadingDialog();
                    }

                    if (object != null && ((String) object).equals("true")) {
                        showToast("邀请邮件已发送");
                    } else {
                        showToast("邀请邮件以发送失败");
                    }
                    break;

                case 3205:
                    if (getActivity() != null) {
                        ((MyFriendAllActivity) getActivity()).dismissLoadingDialog();
                    }
                    if (object != null && ((String) object).equals("true")) {
                        showToast("请求对方为好友，发送成功");
                    } else {
                        showToast("请求对方为好友，发送失败");
                    }
                    break;

                case 3211:
                    dismissLoadingDialog();

                    if (object != null) {
                        if (((String) object).equals("true")) {
                            // On a "true" reply the deleted id is removed from the cache with flag
                            // false, then page 1 is reloaded. A non-null reply other than "true"
                            // shows nothing.
                            if (null != delPeopleId) {
                                cnsCacheData.delete(delPeopleId, 1, false);
                            }
                            reFreshData();
                            showToast("删除成功");
                        }

                    } else {
                        showToast("删除失败，请重试");
                    }
                    break;

                case 3206:
                    dismissLoadingDialog();

                    if (object != null) {
                        if (((String) object).equals("true")) {

                            // The same as the branch above but with the cache flag true.
                            // delPeopleId is used here without a null check.
                            cnsCacheData.delete(delPeopleId, 1, true);
                            reFreshData();
                            showToast("删除成功");
                        }
                    } else {
                        showToast("删除失败");
                    }
                    break;

                case 7034:
                    dismissLoadingDialog();
                    // A null result returns before the break, which ends the handler without a
                    // toast.
                    Boolean Success = (Boolean) object;
                    if (Success == null) {
                        return;
                    }
                    if (Success) {
                        reFreshData();
                        Toast.makeText(mContext, "取消收藏成功", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 7081:
                    if (null != object) {
                        // The first element is the status string, and only "true" shows success. A
                        // non-null reply with another status shows nothing.
                        ArrayList<String> arr = (ArrayList<String>) object;
                        String status = arr.get(0);
                        if (status.equals("true")) {
                            showToast("添加标签成功");
                        }
                    } else {
                        showToast("添加标签失败");
                    }
                    break;
            }

        }
    };

}
