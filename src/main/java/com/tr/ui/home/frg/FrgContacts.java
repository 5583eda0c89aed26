/*
 * Shows a contacts list as a two-group expandable list, with star friends in group 0 and the paged
 * friend list in group 1, and offers per-contact actions. getPeopleList fetches pages of 20
 * through Retrofit and RxJava. A page-1 result rebuilds both groups, and later pages append to
 * group 1; pull-down and pull-up reach it through reFreshData and loadMoreData, which share the
 * currentIndex page counter. Star changes, whether made from a row's menu or announced over
 * EventBus, patch both groups locally through updateDate and then call the adapter's refresh. When
 * the arguments carry a non-zero organization id, rows show either an invite button or a selection
 * checkbox that fills memberIds for addPersonGroup.
 */
package com.tr.ui.home.frg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.constvalue.EnumConst;
import com.tr.R;
import com.tr.api.ConnectionsReqUtil;
import com.tr.api.PersonLabelReqUtil;
import com.tr.db.ConnectionsCacheData;
import com.tr.db.ConnectionsDBManager;
import com.tr.model.connections.FriendRequest;
import com.tr.model.im.ChatDetail;
import com.tr.model.knowledge.UserCategory;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.SaveResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.home.AddressBookActivity;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.organization2.bean.ContactsResponse;
import com.tr.ui.people.model.ConnectionList;
import com.tr.ui.people.model.PeopleListSortParams;
import com.tr.ui.relationship.MyFriendAllActivity;
import com.tr.ui.relationship.NewConnectionActivity;
import com.tr.ui.widgets.AddEvaluationEditDialog;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.MyCommonPopWindow;
import com.tr.ui.widgets.pulltorefreshExpandableListView.PullToRefreshLayout;
import com.tr.ui.widgets.pulltorefreshExpandableListView.PullableExpandableListView;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.common.Util;
import com.utils.http.IBindData;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * 联系人界面Fragment
 */
public class FrgContacts extends JBaseFragment implements PullToRefreshLayout.OnRefreshListener {


    /**
     * Request code used to open a contact's profile in onChildClick. onActivityResult matches it
     * to decide whether to reload the list.
     */
    public static final int REQUEST_CODE_HOME_ACTIVITY = 1008;

    /**
     * Static, so every instance shares these two fields. onViewCreated replaces both each time a
     * view is created.
     */
    public static ConnectionsCacheData cnsCacheData;
    public static ConnectionsDBManager connectionsDBManager = null;

    /**
     * Backing data for the adapter. Index 0 holds star friends and index 1 holds the friend list.
     * The adapter reads this list directly, so it must be followed by an adapter refresh or notify
     * after each change.
     */
    ArrayList<List<Connections>> listConnectionList = new ArrayList<List<Connections>>();

    public ExpandableListAdapter contactAdapter;

    public PullableExpandableListView lvContact;
    PullToRefreshLayout refreshLayout;

    private Unbinder unbinder;

    /**
     * Page number for the next request. reFreshData sets it to 0, which getPeopleList treats as
     * page 1. onNext overwrites it with the page the server reports.
     */
    private int currentIndex = 1;


    /**
     * Read from the arguments in onCreateView. Zero means no organization, and getChildView then
     * shows the per-contact menu icon instead of invite or checkbox controls.
     */
    private long organId = 0L;

    /**
     * Chooses between the checkbox and the invite button on rows when organId is non-zero. It is
     * set through setIsAddPersonGroup.
     */
    private boolean isAddPersonGroup = false;

    /**
     * Members picked with row checkboxes. This is the caller's own list object passed to
     * setIsAddPersonGroup, so additions and removals here are seen by that caller. It must be set
     * before any checkbox is clicked.
     */
    ArrayList<ContactsResponse.Member> memberIds;
    private Context mContext;
    private MyCommonPopWindow myCommonPopWindow;
    /**
     * Holds only the most recent list request, so onDestroyView can unsubscribe it. Star and
     * invite requests are handed to addSubscribe instead.
     */
    Subscription rxSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because the adapter inflates rows with it.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.home_frg_connections_list, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle. A missing OrganId key yields 0.
        organId = getArguments().getLong("OrganId", 0L);
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These are rebuilt for every new view and stored in the static fields above.
        connectionsDBManager = ConnectionsDBManager.buildConnectionsDBManager(getActivity());
        cnsCacheData = new ConnectionsCacheData(connectionsDBManager);
        refreshLayout.hintLoadMoreLayout(false);
        refreshLayout.setOnRefreshListener(this);
        lvContact.setGroupIndicator(null);
        // Placeholder star group, so the adapter has a valid group 0 to render before the first
        // page arrives.
        listConnectionList.add(new ArrayList<Connections>());
        contactAdapter = new ExpandableListAdapter();
        lvContact.setAdapter(contactAdapter);
        lvContact.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false lets ExpandableListView do its default expand or collapse on a
                // header tap.
                return false;
            }
        });

        lvContact.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // A click that TimeUtil flags as a fast double click is left unconsumed and opens
                // nothing.
                if (TimeUtil.isFastDoubleClick())
                    return false;
                // Group and child positions map straight onto listConnectionList, because the
                // adapter exposes that list unchanged.
                Connections connections = listConnectionList.get(groupPosition).get(childPosition);
                if (connections != null) {
                    Intent intent = new Intent(getActivity(), HomePageActivity.class);
                    intent.putExtra("id", connections.getId());
                    intent.putExtra("online", true);
                    intent.putExtra("fromActivitytype", 1);
                    // The result comes back through onActivityResult, which reloads from page 1
                    // when the profile reports a change.
                    startActivityForResult(intent, REQUEST_CODE_HOME_ACTIVITY);
                }
                return true;
            }
        });

        // Loads page 1 first, then subscribes to contact events. The matching unregister is in
        // onDestroyView.
        reFreshData();
        EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) //通知联系人刷新
    {
        if (msg.msgType == EvenBusMessage.CONNECTIONS_START_ADD) {
            updateDate(true, msg.keyWords);
            contactAdapter.refresh(lvContact, 0);
            contactAdapter.refresh(lvContact, 1);
        } else if (msg.msgType == EvenBusMessage.CONNECTIONS_START_DEL) {
            updateDate(false, msg.keyWords);
            contactAdapter.refresh(lvContact, 0);
            contactAdapter.refresh(lvContact, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getPeopleList() {
        // Turns the 0 set by reFreshData into page 1. For example, reFreshData sets 0, this makes
        // it 1, and the request asks for page 1, which replaces both groups in onNext.
        if (currentIndex == 0)
            currentIndex = 1;
        PeopleListSortParams peopleListSortParams = new PeopleListSortParams();
        peopleListSortParams.type = 3;
        peopleListSortParams.page = currentIndex;
        peopleListSortParams.size = 20;
        peopleListSortParams.sort = 1;
        peopleListSortParams.keyword = "";


        // The subscription is kept in the field, so a newer request overwrites the reference to an
        // older one. rxSchedulerHelper and handleResult are applied before subscribing, so onNext
        // receives the unwrapped ConnectionList.
        rxSubscription = RetrofitHelper.getContactsApi().getMyContacts(peopleListSortParams)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<ConnectionList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends both the refresh and the load-more indicators, since either kind of
                        // pull may have started this request.
                        refreshLayout.refreshFinish(1);
                        refreshLayout.loadmoreFinish(1);
                        // Undoes loadMoreData's increment, so the next pull-up asks for the same
                        // page again. For example, a failed page 3 sets the counter back to 2, and
                        // the next pull-up requests 3. Page 1 is never lowered to 0.
                        if (currentIndex > 1)
                            currentIndex--;
                        showToast("加载失败");
                    }

                    @Override
                    public void onNext(ConnectionList connectionList) {
                        refreshLayout.refreshFinish(0);
                        refreshLayout.loadmoreFinish(0);
                        if (connectionList != null) {
                            // The page number reported by the server wins over the local counter.
                            // This also decides below whether the groups are rebuilt or appended
                            // to.
                            currentIndex = connectionList.getPage();
                            // A page-1 result replaces both groups. Group 0 is always added, empty
                            // when the star list is null, and the page's connections are added
                            // after it. Any later page is appended to group 1.
                            if (connectionList.getPage() == 1) {
                                //下拉刷新
                                listConnectionList.clear();
                                // A fresh list is used so that group 0 is a list this fragment can
                                // add to and remove from in updateDate.
                                List<Connections> starConnectionsList = new ArrayList<>();
                                if (connectionList.getStarFriendsConnections() != null) {
                                    starConnectionsList.addAll(connectionList.getStarFriendsConnections());
                                }
                                listConnectionList.add(starConnectionsList);
                                // Group 0 is refreshed before group 1 is added. refresh re-expands
                                // the group, so both groups end up expanded.
                                contactAdapter.refresh(lvContact, 0);
                                listConnectionList.add(connectionList.getConnections());
                                contactAdapter.refresh(lvContact, 1);
                                if (connectionList.getConnections() != null && connectionList.getConnections().size() > 0) {
                                    // hintLoadMoreLayout is called with true when the page carried
                                    // no connections, and with false otherwise.
                                    refreshLayout.hintLoadMoreLayout(false);
                                } else {
                                    refreshLayout.hintLoadMoreLayout(true);
                                }
                            } else {
                                //上拉加载
                                if (connectionList.getConnections() != null) {
                                    // Later pages append to the list already in group 1. This
                                    // assumes a page-1 response has already created that group.
                                    listConnectionList.get(1).addAll(connectionList.getConnections());
                                }
                                contactAdapter.refresh(lvContact, 1);
                                if (connectionList.getConnections() != null && connectionList.getConnections().size() > 0) {
                                    refreshLayout.hintLoadMoreLayout(false);
                                } else {
                                    refreshLayout.hintLoadMoreLayout(true);
                                }
                            }
                        }
                    }
                });


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initView(View mRootView) {
        TextView dialog = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.im_relationcontactlist_position, null);
        dialog.setVisibility(View.INVISIBLE);
        refreshLayout = (PullToRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        lvContact = (PullableExpandableListView) mRootView.findViewById(R.id.lvContact);
    }


    public void reFreshData() {
        // Resetting to 0 rather than 1 makes getPeopleList start from page 1 regardless of how far
        // paging had gone.
        currentIndex = 0;
        getPeopleList();
    }
    private void loadMoreData() {
        // Advances before fetching. onError steps back if the request fails.
        currentIndex++;
        getPeopleList();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        reFreshData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        loadMoreData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here to match the register call in onViewCreated, so events stop reaching a
        // fragment whose list views are gone.
        EventBus.getDefault().unregister(this);
        if (rxSubscription != null) {
            // Only the last list request is cancelled here.
            rxSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Releases the ButterKnife binding made in onCreateView.
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the profile screen reports a change, the list is refreshed from the first page,
        // and the page-1 result replaces the groups.
        if (REQUEST_CODE_HOME_ACTIVITY == requestCode && data != null) {
            // Only a result with IsChange set to true triggers the reload. A missing extra counts
            // as false.
            boolean IsChange = data.getBooleanExtra("IsChange", false);

            if (IsChange) {
                reFreshData();
            }
        }

    }

    /**
     * Asks the server to remove the star from a friend. On success it updates the groups locally
     * rather than refetching.
     */
    public void deleteStarFriend(final String userId) {
        HashMap<String, Long> params = new HashMap<>();
        // The user id must be a decimal number. Long.parseLong throws before any request is sent
        // if it is not.
        params.put("friendId", Long.parseLong(userId));
        Subscription rxSubscription = RetrofitHelper.getContactsApi().deleteStarFriend(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "解除星标好友失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(BaseResponse cloudDiskContainer) {
                        if (cloudDiskContainer.getNotification() != null) {
                            // The notification code arrives as text and is parsed as a long. Only
                            // 0 is handled as success here, and any other code, or a missing
                            // notification, shows the failure toast.
                            long notifCode = Long.parseLong(cloudDiskContainer.getNotification().getNotifCode());
                            if (notifCode == 0) {
                                // Clears the star in group 1 and removes the entry from group 0,
                                // then refreshes both groups so the header count and rows match.
                                updateDate(false, userId);
                                contactAdapter.refresh(lvContact, 0);
                                contactAdapter.refresh(lvContact, 1);
                                showToast("解除成功");
                            }else {
                                Toast.makeText(getActivity(), "解除星标好友失败", Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(getActivity(), "解除星标好友失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * Keeps the star group (index 0) in step with the full list (index 1) without refetching. It
     * expects both groups to exist, which is the case after any page-1 response. It also expects
     * every id in both groups to be non-null.
     */
    public void updateDate(boolean isAdd, String userId) {
        Connections connections = null;
        // Walks the whole of group 1 and sets the star flag on every entry whose id matches. If
        // several entries match, connections ends up holding the last one.
        for (int i = 0; i < listConnectionList.get(1).size(); i++) {
            if (listConnectionList.get(1).get(i).getId().equals(userId)) {
                connections = listConnectionList.get(1).get(i);
                connections.jtContactMini.star = isAdd;
                listConnectionList.get(1).set(i, connections);


            }

        }
        if (isAdd) {
            if (connections != null) {
                // New stars go to the top of group 0. A user who is not in the loaded part of
                // group 1 is not added, because connections stays null.
                listConnectionList.get(0).add(0, connections);
            }
        } else {
            // On removal, entries with a matching id are dropped from group 0. For example, group
            // 0 holding ids 5 and 9 becomes just 5 after updateDate(false, "9").
            for (int i = 0; i < listConnectionList.get(0).size(); i++) {
                if (listConnectionList.get(0).get(i).getId().equals(userId)) {
                    listConnectionList.get(0).remove(i);
                }
            }
        }


    }

    /**
     * Mirror of deleteStarFriend. On success it stars the friend locally, and on a non-zero code
     * it shows the server's own notification text.
     */
    public void setUpStarFriend(final String userId) {
        HashMap<String, Long> params = new HashMap<>();
        // Same precondition as deleteStarFriend: the id must parse as a long.
        params.put("friendId", Long.parseLong(userId));
        Subscription rxSubscription = RetrofitHelper.getContactsApi().setUpStarFriend(params)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "设为星标好友失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(BaseResponse cloudDiskContainer) {
                        if (cloudDiskContainer.getNotification() != null) {
                            long notifCode = Long.parseLong(cloudDiskContainer.getNotification().getNotifCode());
                            if (notifCode == 0) {
                                // Sets the flag in group 1 and inserts the contact at the top of
                                // group 0. Both groups are then refreshed.
                                updateDate(true, userId);
                                contactAdapter.refresh(lvContact, 0);
                                contactAdapter.refresh(lvContact, 1);
                                showToast("设置成功");
                            }else {
                                Toast.makeText(getActivity(), cloudDiskContainer.getNotification().getNotifInfo(), Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(getActivity(), "设为星标好友失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * Reads listConnectionList directly rather than holding its own copy, so any change to that
     * list is shown after the next refresh or notify.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Created with the no-argument Handler constructor, so it is tied to the looper of the
         * thread that builds the adapter. onViewCreated builds it on the main thread.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };

        /**
         * The notify is posted through the handler, so collapseGroup and expandGroup run first and
         * the data change is applied on a later loop pass. Collapsing and then expanding leaves
         * the group open even if the user had closed it.
         */
        public void refresh(ExpandableListView expandableListView, int group) {
            handler.sendMessage(new Message());
            expandableListView.collapseGroup(group);
            expandableListView.expandGroup(group);
        }

        @Override
        public int getGroupCount() {
            // One before the first page arrives (the placeholder star group), and two once a
            // page-1 response has rebuilt the list.
            return listConnectionList.size();

        }

        @Override
        public int getChildrenCount(int i) {
            // Returns the size of the list at the given group index.
            return listConnectionList.get(i).size();

        }

        @Override
        public Object getGroup(int i) {
            return listConnectionList.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return listConnectionList.get(i).get(i1);
        }

        @Override
        public long getGroupId(int i) {
            // Group and child ids are just their positions.
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            GroupViewHolder groupViewHolder;
            // View-holder pattern: a new row is inflated only when no recycled view is given, and
            // the holder is stored in the view's tag.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_expand_group, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.rl_phone_connections = (RelativeLayout) view.findViewById(R.id.rl_phone_connections);
                groupViewHolder.rl_phone_connections_title = (RelativeLayout) view.findViewById(R.id.rl_phone_connections_title);
                groupViewHolder.line1 = view.findViewById(R.id.line1);
                groupViewHolder.line2 = view.findViewById(R.id.line2);
                groupViewHolder.tvTitle = (TextView) view.findViewById(R.id.label_expand_group);
                groupViewHolder.label_expand_group_num = (TextView) view.findViewById(R.id.label_expand_group_num);
                groupViewHolder.more_bt_icon = (ImageView) view.findViewById(R.id.more_bt_icon);
                view.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) view.getTag();
            }
            // These visibilities are reset on every bind, because a recycled header may come from
            // either group.
            groupViewHolder.rl_phone_connections.setVisibility(View.VISIBLE);
            groupViewHolder.line2.setVisibility(View.VISIBLE);
            groupViewHolder.line1.setVisibility(View.GONE);
            groupViewHolder.rl_phone_connections_title.setVisibility(View.GONE);

            // b is the expanded state, and it picks which arrow image is shown.
            if (b) {
                groupViewHolder.more_bt_icon.setImageResource(R.drawable.related_res_arrow_down);
            } else {
                groupViewHolder.more_bt_icon.setImageResource(R.drawable.related_res_arrow_up);
            }
            // Both branches give group 0 the star-friends title and group 1 the friend-list title.
            if (listConnectionList.size() > 1) {
                groupViewHolder.tvTitle.setText(i == 0 ? "星标好友" : "好友列表");
            } else {
                groupViewHolder.tvTitle.setText(i == 1 ? "好友列表" : "星标好友");
            }

            // The cast assumes the header row's parent in item_expand_group is a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) groupViewHolder.rl_phone_connections.getLayoutParams();
            Drawable drawable;
            if (i == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
                groupViewHolder.tvTitle.setTextColor(getActivity().getResources().getColor(R.color.action_barcolor));
                drawable = getActivity().getResources().getDrawable(R.drawable.star_line_icon);
                groupViewHolder.label_expand_group_num.setVisibility(View.VISIBLE);
                // The star header shows its child count. For example, three star friends show 3.
                groupViewHolder.label_expand_group_num.setText("" + listConnectionList.get(i).size());
            } else {
                // Group 1 gets a 10 dp top margin, converted to pixels, to separate it from the
                // star group.
                layoutParams.setMargins(0, EUtil.dip2px(getActivity(), 10), 0, 0);
                drawable = getActivity().getResources().getDrawable(R.drawable.connection_line_icon);
                groupViewHolder.tvTitle.setTextColor(getActivity().getResources().getColor(R.color.setting_text_color));
                groupViewHolder.label_expand_group_num.setVisibility(View.GONE);
            }
            groupViewHolder.rl_phone_connections.setLayoutParams(layoutParams);
            groupViewHolder.tvTitle.setCompoundDrawablePadding(Util.DensityUtil.dip2px(getActivity(), 10));
            // setCompoundDrawables uses the drawable's existing bounds, so bounds are set to its
            // minimum size first, or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            groupViewHolder.tvTitle.setCompoundDrawables(drawable, null, null, null);
            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // The item is read before the row is bound, and it is final because the click
            // listeners below capture it.
            final Connections connections = listConnectionList.get(i).get(i1);
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_contacts_list, null);
                viewHolder = new ViewHolder();
                viewHolder.ivAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.company_and_position = (TextView) view.findViewById(R.id.company_and_position);
                viewHolder.tv_initial = (TextView) view.findViewById(R.id.tv_initial);
                viewHolder.fr_new_friend_num = (FrameLayout) view.findViewById(R.id.fl_new_friend_num);
                viewHolder.rl_my_connections = (RelativeLayout) view.findViewById(R.id.rl_my_connections);
                viewHolder.tv_my_connections = (TextView) view.findViewById(R.id.tv_my_connections);
                viewHolder.rl_new_friend = (RelativeLayout) view.findViewById(R.id.rl_new_friend);
                viewHolder.contacts_item = (LinearLayout) view.findViewById(R.id.contacts_item);
                viewHolder.rl_phone_contacts = (RelativeLayout) view.findViewById(R.id.rl_phone_connections);
                viewHolder.tv_new_friend_num = (TextView) view.findViewById(R.id.tv_new_friend_num);
                viewHolder.sendSmsIv = (ImageView) view.findViewById(R.id.sendSmsIv);
                viewHolder.callIv = (ImageView) view.findViewById(R.id.callIv);
                viewHolder.catalog_ll = (LinearLayout) view.findViewById(R.id.catalog_ll);
                viewHolder.contactitem_catalog = (TextView) view.findViewById(R.id.contactitem_catalog);
                viewHolder.line1 = view.findViewById(R.id.line1);
                viewHolder.line2 = view.findViewById(R.id.line2);
                viewHolder.line3 = view.findViewById(R.id.line3);
                // Listeners that do not depend on the item are attached once, when the row is
                // inflated.
                viewHolder.fr_new_friend_num.setVisibility(View.INVISIBLE);
                viewHolder.rl_my_connections.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ENavigate.startMyFriendAll(getActivity(),1);
                    }
                });
                viewHolder.rl_phone_contacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ENavigate.startSIMContactActivity(getActivity(), "type_invite");
                    }
                });
                viewHolder.rl_new_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), NewConnectionActivity.class);
                        getActivity().startActivityForResult(intent, 100);
                    }
                });
                viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                viewHolder.rl_send_sms = (RelativeLayout) view.findViewById(R.id.rl_send_sms);
                viewHolder.rlSendSmsTv = (TextView) view.findViewById(R.id.rl_send_sms_tv);
                // Keeps the row's original button text in its tag, so a recycled row can restore
                // it after showing the invited label.
                viewHolder.rlSendSmsTv.setTag(viewHolder.rlSendSmsTv.getText());
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (viewHolder != null) {
                // Every bind hides the fixed entry rows and dividers, so each child shows only the
                // contact item.
                viewHolder.rl_my_connections.setVisibility(View.GONE);
                viewHolder.rl_new_friend.setVisibility(View.GONE);
                viewHolder.rl_phone_contacts.setVisibility(View.GONE);
                viewHolder.line2.setVisibility(View.GONE);
                viewHolder.line1.setVisibility(View.GONE);
                viewHolder.line3.setVisibility(View.GONE);
                viewHolder.tv_initial.setVisibility(View.GONE);
                viewHolder.contacts_item.setVisibility(View.VISIBLE);
                // mParentActivity is supplied by the base class. The gender comes from
                // jtContactMini, so that field must be set on each contact.
                Util.initAvatarImage(mParentActivity, viewHolder.ivAvatar, connections.getName(), connections.getImage(), connections.getJtContactMini().getGender(), 1);
                // Only group 1 shows letter headers. A header appears on the first row and
                // wherever the char name differs from the previous row's. For example, char names
                // A, A, B give headers at positions 0 and 2. Prefixing with an empty string turns
                // a null char name into the text null instead of throwing.
                if (i == 1) {
                    String character = "" + connections.getCharName();
                    if (i1 > 0) {
                        String beforeCharacter = "" + listConnectionList.get(i).get(i1 - 1).getCharName();
                        if (!character.equals(beforeCharacter)) {
                            viewHolder.catalog_ll.setVisibility(View.VISIBLE);
                            viewHolder.contactitem_catalog.setText(character);
                        } else {
                            viewHolder.catalog_ll.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.catalog_ll.setVisibility(View.VISIBLE);
                        viewHolder.contactitem_catalog.setText(character);
                    }
                } else {
                    viewHolder.catalog_ll.setVisibility(View.GONE);
                }
                viewHolder.name.setText(connections.getName());
                String company = connections.getCompany();
                String career = connections.getCareer();
                String shortCompany = "";
                String shortCareer = "";
                // With both company and career present, the company is cut to 8 characters plus an
                // ellipsis when longer, and the career follows after three spaces. For example, a
                // 12-character company shows its first 8 characters followed by the ellipsis. When
                // only one value is present, that value is cut at 10 characters instead.
                if (!StringUtils.isEmpty(company) && !StringUtils.isEmpty(career)) {
                    if (company.length() > 8) {
                        shortCompany = company.substring(0, 8) + "...";
                        viewHolder.company_and_position.setText(shortCompany + "   " + career);
                    } else {
                        viewHolder.company_and_position.setText(company + "   " + career);
                    }
                } else if (StringUtils.isEmpty(company) && !StringUtils.isEmpty(career)) {
                    if (career.length() > 10) {
                        shortCareer = career.substring(0, 10) + "...";
                        viewHolder.company_and_position.setText(shortCareer);
                    } else {
                        viewHolder.company_and_position.setText(career);
                    }
                } else if (!StringUtils.isEmpty(company) && StringUtils.isEmpty(career)) {
                    if (company.length() > 10) {
                        shortCompany = company.substring(0, 10);
                        viewHolder.company_and_position.setText(shortCompany + "...");
                    } else {
                        viewHolder.company_and_position.setText(company);
                    }
                } else {
                    viewHolder.company_and_position.setText("");
                }
                // Listeners that capture the item are set on every bind, so a recycled row acts on
                // its current contact.
                viewHolder.sendSmsIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doPeopleOpert(view, connections);
                    }
                });
                // Invites just this contact to organId. On success the friend state is set to 4,
                // and the notify makes the rebind show the invited label.
                viewHolder.rl_send_sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> userList = new ArrayList<String>();
                        userList.add(connections.getId());
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("organId", organId);
                        params.put("userList", userList);
                        Subscription subscription = RetrofitHelper
                                .getOrganizationApi().getInviteUserJoin(params)
                                .compose(RxUtil.handleResult())
                                .compose(RxUtil.rxSchedulerHelper())
                                .subscribe(new Subscriber<SaveResponse>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showToast("邀请成员失败");
                                    }

                                    @Override
                                    public void onNext(SaveResponse res) {
                                        if (res.isSuccess()) {
                                            showToast("邀请成员成功");
                                            connections.setFriendState(4);
                                            ExpandableListAdapter.this.notifyDataSetChanged();
                                        } else {
                                            showToast("邀请成员失败");
                                        }
                                    }
                                });
                        addSubscribe(subscription);
                    }
                });
                // Toggles this contact in memberIds and in its isSelected flag. When the host
                // activity is AddressBookActivity, the change is also forwarded to it.
                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (connections.isSelected) {
                            ContactsResponse.Member targes = null;
                            for (ContactsResponse.Member item :
                                    memberIds) {
                                // Finds the member whose id equals the contact's parsed id. If
                                // several match, the last one is removed.
                                if (Long.parseLong(connections.getId()) == item.getId()) {
                                    targes = item;
                                }
                            }
                            memberIds.remove(targes);
                            connections.isSelected = false;
                            viewHolder.checkBox.setChecked(false);
                            // The host is matched by its class name before the cast, so other
                            // hosts skip the select callback.
                            if (getActivity().getClass().getName().equals("com.tr.ui.home.AddressBookActivity")) {
                                ((AddressBookActivity) getActivity()).select(false, targes);
                            }
                        } else {
                            ContactsResponse.Member targes = new ContactsResponse.Member();
                            targes.setId(Long.parseLong(connections.getId()));
                            targes.setName(connections.getName());
                            memberIds.add(targes);
                            connections.isSelected = true;
                            viewHolder.checkBox.setChecked(true);
                            if (getActivity().getClass().getName().equals("com.tr.ui.home.AddressBookActivity")) {
                                ((AddressBookActivity) getActivity()).select(true, targes);
                            }
                        }
                    }
                });

                // Organization mode. With isAddPersonGroup set, rows show a checkbox; otherwise
                // they show the invite button. The menu icon is hidden in both cases.
                if (organId != 0) {
                    if (isAddPersonGroup) {
                        viewHolder.checkBox.setVisibility(View.VISIBLE);
                        viewHolder.rl_send_sms.setVisibility(View.GONE);
                        viewHolder.sendSmsIv.setVisibility(View.GONE);
                    } else {
                        viewHolder.checkBox.setVisibility(View.GONE);
                        viewHolder.rl_send_sms.setVisibility(View.VISIBLE);
                        viewHolder.sendSmsIv.setVisibility(View.GONE);
                        // Friend state 4 is the value the invite handler sets after a successful
                        // invite. Any other state restores the original text saved in the tag.
                        if (connections.getFriendState() == 4) {
                            viewHolder.rlSendSmsTv.setText("已邀请");
                        } else {
                            viewHolder.rlSendSmsTv.setText((CharSequence) viewHolder.rlSendSmsTv.getTag());
                        }
                    }
                    // The checkbox is re-synced from isSelected on every bind, because recycled
                    // rows keep the previous contact's check state.
                    if (connections.isSelected) {
                        viewHolder.checkBox.setChecked(true);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                    }
                } else {
                    // Without an organization, only the menu icon is shown, and it opens
                    // doPeopleOpert.
                    viewHolder.checkBox.setVisibility(View.GONE);
                    viewHolder.rl_send_sms.setVisibility(View.GONE);
                    viewHolder.sendSmsIv.setVisibility(View.VISIBLE);
                }

            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return true;
        }

        private class GroupViewHolder {
            RelativeLayout rl_phone_connections;
            RelativeLayout rl_phone_connections_title;
            TextView tvTitle;
            TextView label_expand_group_num;
            View line1;
            View line2;
            ImageView more_bt_icon;
        }
    }


    class ViewHolder {
        CircleImageView ivAvatar; //头像
        TextView name; //人名姓名
        TextView company_and_position; //人名公司职位
        TextView tv_initial;
        FrameLayout fr_new_friend_num;
        RelativeLayout rl_my_connections;
        TextView tv_my_connections;
        ImageView sendSmsIv;
        RelativeLayout rl_new_friend;
        RelativeLayout rl_send_sms;
        LinearLayout contacts_item;
        RelativeLayout rl_phone_contacts;
        TextView tv_new_friend_num;
        ImageView callIv;
        LinearLayout catalog_ll;
        TextView contactitem_catalog;
        CheckBox checkBox;
        TextView rlSendSmsTv;
        View line1;
        View line2;
        View line3;
    }

    /**
     * Opens a pop-up menu for one contact and routes each choice by the clicked view's id. Friend
     * deletion and adding an evaluation report back through iBindData, the star choice goes
     * through the star request methods, and the remaining choices open other screens.
     */
    private void doPeopleOpert(View v, final Connections connections) {
        String[] isShowArray;
        //1发起畅聊    星标好友  分享    设目录    贴标签    解除好友

        if (connections.jtContactMini.star) {//如果已经星标，text显示是移除星标，点了之后就remove
            // Only the second label changes with the star flag. The click handler below reads the
            // same flag to choose between deleting and setting the star.
            isShowArray = new String[]{"发起畅聊", "解除星标", "分享", "设目录", "贴标签", "解除好友"};
        } else {
            isShowArray = new String[]{"发起畅聊", "设为星标好友", "分享", "设目录", "贴标签", "解除好友"};
        }

        // A new pop-up replaces the field on every call.
        myCommonPopWindow = new MyCommonPopWindow(mContext, v, isShowArray);

        myCommonPopWindow.setClickCallBack(new MyCommonPopWindow.OnClickListener() {


            @Override
            public void OnClickListener(View viewClick) {
                switch (viewClick.getId()) {
                    // Asks for confirmation first. The delete request then reports back to
                    // iBindData, which reloads the list on success.
                    case R.id.del_layout: //解除好友
                        if (getActivity() != null) {
                            new MessageDialog(getActivity(),
                                    "确定解除好友关系吗？",
                                    new MessageDialog.OnDialogFinishListener() {
                                        @Override
                                        public void onFinish(String value) {
                                            showLoadingDialog();
                                            ConnectionsReqUtil.dodeleteFriend(getActivity(), iBindData,
                                                    ConnectionsReqUtil.getDeleteFriendJson(
                                                            connections.getId(), FriendRequest.type_persion), null);
                                        }

                                        @Override
                                        public void onCancel(String value) {
                                        }
                                    }).show();
                        }
                        break;
                    // This id opens a chat with the contact, filled from the contact's id, image
                    // and name.
                    case R.id.add_tag_layout://发起畅聊
                        ChatDetail chatDetail = new ChatDetail();
                        chatDetail.setThatID(connections.getId());
                        chatDetail.setThatImage(connections.getImage());
                        chatDetail.setThatName(connections.getName());
                        ENavigate.startIMActivity(getActivity(), chatDetail);
                        break;
                    // This id toggles the star, choosing the request from the current flag.
                    case R.id.add_catalog_layout: //设为星标好友
                        if (connections.jtContactMini.star) {
                            deleteStarFriend(connections.getId());
                        } else {
                            setUpStarFriend(connections.getId());
                        }
                        break;
                    case R.id.add_connections_layout://分享
                        // Sharing needs shareFlag set to 1, and jtContactMini.shareFlag must not
                        // be null, since equals is called on it. The contact's fields are copied
                        // into a JTFile for the share pop-up.
                        if (connections.jtContactMini.shareFlag.equals("1")) {
                            JTFile fileInfo = new JTFile();
                            fileInfo.mType = 10;
                            fileInfo.mTaskId = String.valueOf(connections.getId());
                            fileInfo.fileName = connections.getName();
                            fileInfo.mSuffixName = connections.getCompany();
                            fileInfo.mUrl = connections.getImage();
                            fileInfo.reserved1 = connections.getCareer();
                            fileInfo.virtual = "1";
                            FrameWorkUtils.showSharePopupWindow2(getActivity(),
                                    fileInfo);
                        } else {
                            showToast("该用户暂不支持分享");
                        }
                        break;
                    // This id opens the category screen with request code 10002 and the contact's
                    // parsed id. The last argument is 1 for an online contact and 2 otherwise.
                    case R.id.share_layout:
                        // 跳转至设目录界面
                        long personId1 = Long.parseLong(connections.getId());
                        ArrayList<UserCategory> selectLabListDoc = new ArrayList<UserCategory>();
                        ENavigate.startKnowledgeCategoryActivityForResultShortCut(getActivity(), 10002,
                                selectLabListDoc, EnumConst.ModuleType.FRIEND, true, "添加目录", true, personId1,
                                EnumConst.ModuleType.FRIEND, connections.isOnline() ? 1 : 2);
                        break;
                    // Opens an input dialog. Empty input and input longer than 10 characters are
                    // rejected with a toast; otherwise the text is sent as an evaluation for this
                    // contact.
                    case R.id.add_authority_layout://评价他
                        final AddEvaluationEditDialog dialog = new AddEvaluationEditDialog(
                                getActivity(), null, "",
                                new AddEvaluationEditDialog.OnDialogFinishListener() {
                                    @Override
                                    public void onFinish(View v, String value) {
                                        if (!EUtil.isEmpty(value)) {
                                            if (value.length() > 10) {
                                                Toast.makeText(getActivity(), "标签名称最多10个字",
                                                        Toast.LENGTH_SHORT).show();
                                            } else {
                                                PersonLabelReqUtil.doAddEvaluate(getActivity(),
                                                        iBindData, Long.parseLong(connections.getId()),
                                                        value, null, 1);
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), "请输入评价",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        dialog.show();
                        break;
                }
            }
        });
    }

    /**
     * Callback for the ConnectionsReqUtil and PersonLabelReqUtil requests started from the menu.
     * It dispatches on the what code, and most branches treat the String true as success.
     */
    IBindData iBindData = new IBindData() {
        @SuppressWarnings("unchecked")
        @Override
        public void bindData(int what, Object data) {
            dismissLoadingDialog();
            // Results that arrive while the fragment is not resumed are dropped after the loading
            // dialog is closed.
            if (!isResumed())
                return;
            if (what == 3212) {
                // This branch and the next cast the host activity to MyFriendAllActivity, so they
                // require that host.
                if (getActivity() != null) {
                    ((MyFriendAllActivity) (getActivity())).dismissLoadingDialog();
                }
                if (data != null && ((String) data).equals("true")) {
                    showToast("邀请邮件已发送");
                } else {
                    showToast("邀请邮件以发送失败");
                }
            } else if (what == 3205) {
                if (getActivity() != null) {
                    ((MyFriendAllActivity) (getActivity())).dismissLoadingDialog();
                }
                if (data != null && ((String) data).equals("true")) {
                    showToast("请求对方为好友，发送成功");
                } else {
                    showToast("请求对方为好友，发送失败");
                }
            } else if (what == 3211) {
                dismissLoadingDialog();
                if (data != null) {
                    if (((String) data).equals("true")) {
                        // A successful delete reloads from page 1, so the removed friend
                        // disappears from both groups.
                        reFreshData();
                        showToast("删除成功");
                    } else {
                        showToast("删除失败，请重试");
                    }
                } else {
                    showToast("删除失败，请重试");
                }
            } else if (what == 3206) {
                dismissLoadingDialog();
                if (data != null) {
                    if (((String) data).equals("true")) {
                        reFreshData();
                        showToast("删除成功");
                    }
                } else {
                    showToast("删除失败");
                }
            } else if (what == 7081) {
                // This code's data is a list of strings, and its first element is checked for
                // true.
                ArrayList<String> tempList = (ArrayList<String>) data;
                if (data != null) {
                    if (tempList.get(0).equals("true")) {
                        showToast("添加标签成功");
                    }
                } else {
                    showToast("添加标签失败");
                }
            }
        }
    };


    /**
     * Invites every selected member to the organization in one request, sending ids as strings. On
     * success the host activity is finished. The loading dialog is closed in onCompleted or onError.
     */
    public void addPersonGroup() {
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        ArrayList<String> userIdList = new ArrayList<>();
        for (int i = 0; i < memberIds.size(); i++) {
            // Ids are sent as strings. For example, member id 42 becomes "42".
            userIdList.add(memberIds.get(i).getId() + "");
        }
        params.put("organId", organId);
        params.put("userList", userIdList);
        Subscription subscription = RetrofitHelper
                .getOrganizationApi().getInviteUserJoin(params)
                .compose(RxUtil.handleResult())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<SaveResponse>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("邀请成员失败");
                    }

                    @Override
                    public void onNext(SaveResponse res) {
                        if (res.isSuccess()) {
                            showToast("邀请成员成功");
                            // A successful invite closes the host screen. A response that is not a
                            // success only shows the failure toast.
                            finishParentActivity();
                        } else {
                            showToast("邀请成员失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Switches rows between checkbox and invite mode and stores the caller's list as the selection
     * target. contactAdapter must already exist, so this must be called after onViewCreated. The
     * notify rebinds the visible rows.
     */
    public void setIsAddPersonGroup(boolean isAdd, ArrayList<ContactsResponse.Member> lists) {
        isAddPersonGroup = isAdd;
        this.memberIds = lists;
        contactAdapter.notifyDataSetChanged();
    }
}
