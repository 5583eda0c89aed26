/*
 * Shows a searchable, paged list of the user's contacts, fetched from the contacts API, with
 * per-row actions such as chat, star, share, category, tag and unfriend. Typing in the search box,
 * choosing a sort order and pulling to refresh all go through reFreshData. It resets the page
 * counter so getPeopleList requests page 1 and replaces the list; load-more increments the counter
 * and appends instead. The fragment and its ContactAdapter share one ArrayList of Connections, so
 * after the fragment edits that list the adapter only needs notifying. Delete requests store the
 * target id in delPeopleId and finish in the iBindData callback, which removes the cache entry and
 * reloads.
 */
package com.tr.ui.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.tr.model.obj.MobilePhone;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.home.FrameWorkUtils;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.people.model.ConnectionList;
import com.tr.ui.people.model.PeopleListSortParams;
import com.tr.ui.relationship.MyFriendAllActivity;
import com.tr.ui.widgets.AddEvaluationEditDialog;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.ConnsCallAndSendSmsDialog;
import com.tr.ui.widgets.DeleteDialog;
import com.tr.ui.widgets.KnoCategoryAlertDialog;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.MyCommonPopWindow;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.common.Util;
import com.utils.display.DisplayUtil;
import com.utils.http.IBindData;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;

/**
 * 人脉搜索
 */
public class ConnectionsAndContactsSearchFragment extends JBaseFragment implements IBindData, AbsListView.OnScrollListener {
    /**
     * Request code for a category result; onActivityResult reads the returned category only when
     * the result is RESULT_OK.
     */
    public static final int REQUEST_CODE_CATEGORY_ACTIVITY = 1001;
    public static final int REQUEST_CODE_TAG_ACTIVITY = 1002;
    /**
     * Used when a row click opens HomePageActivity; the matching result can trigger a list reload.
     */
    public static final int REQUEST_CODE_HOME_ACTIVITY = 1008;

    /**
     * Static, so every instance of this fragment shares one cache object. Each onViewCreated
     * replaces it with one built on a fresh database manager, and the delete callbacks remove
     * entries from it.
     */
    public static ConnectionsCacheData cnsCacheData;
    /**
     * Read only in setXlistViewConfig, which runs during onCreateView, so it must be true before
     * the view is created to start a refresh there.
     */
    public boolean IsChange;
    /**
     * Built in onViewCreated around listConnections, so it is null until then.
     */
    public ContactAdapter contactAdapter;
    /**
     * Holds only the latest list request; getPeopleList cancels it before issuing a new one, and
     * onDestroy cancels it too.
     */
    Subscription rxSubscription;
    /**
     * Kept as a field so the sort dialog's option listeners can dismiss the dialog they belong to.
     */
    AlertDialog dialog;
    /**
     * Injected by ButterKnife in onCreateView, which must run before initView attaches the
     * TextWatcher to it.
     */
    @BindView(R.id.search_edit)
    public EditText editText;
    public MyXListView lvContact;
    /**
     * Id of the contact whose deletion is in flight; it is set just before the delete request and
     * read in iBindData when the reply arrives.
     */
    private String delPeopleId;
    private boolean initListDataOver;
    /**
     * Latest search text. It is null until the first text change, and getPeopleList sends an empty
     * keyword in that case.
     */
    private String keyword;
    private char lastInitial;
    private Context mContext;
    private DeleteDialog deleteDialog;
    private PopupWindow pop;
    private Unbinder unbinder;
    //类型
    private int type = 6;             // 选择啥类型的联系人在显示，
    public ConnectionsDBManager connectionsDBManager = null;
    /**
     * Sent as the list request's type. The default 3 is replaced in onCreate by the "type"
     * argument, so the fragment must be created with an arguments bundle or getArguments fails
     * there.
     */
    private int peopleType = 3;
    ArrayList<Connections> listConnections = new ArrayList<>();
    /**
     * Page number of the last loaded page. 0 means refresh, and getPeopleList turns it into 1. A
     * failed request steps it back by one so the same page is asked for again, and a successful
     * one sets it to the page the server reports.
     */
    private int currentIndex = 1;
    /**
     * 1 sorts by name and 2 by time, as chosen in openSortListWindow; the value is sent as the
     * request's sort.
     */
    private int sortType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();
        peopleType = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.connections_contacts_search_list, container, false);
        // Binding has to happen before initView, because initView uses the bound editText; the
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pop = new PopupWindow();
        connectionsDBManager = ConnectionsDBManager.buildConnectionsDBManager(getActivity());
        cnsCacheData = new ConnectionsCacheData(connectionsDBManager);
        // setXlistViewConfig, called earlier from initView, turned pull refresh and load-more off;
        // these two calls run afterwards and turn both back on.
        lvContact.setPullRefreshEnable(true);
        lvContact.setPullLoadEnable(true);
        // The adapter receives the fragment's own list object, so later edits to listConnections
        // appear after notifyDataSetChanged.
        contactAdapter = new ContactAdapter(listConnections);
        lvContact.setAdapter(contactAdapter);
        lvContact.setOnItemClickListener(mOnItemClickListener);
        lvContact.setOnItemLongClickListener(mOnItemLongClickListener);
        initControl();
        initListener();
        // First load: page 1, an empty keyword because none has been typed yet, and the default
        // name sort.
        reFreshData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initView(View view) {
        TextView mDialogText = (TextView) LayoutInflater.from(getActivity()).inflate(com.tr.R.layout.im_relationcontactlist_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        // lvContact is not bound by ButterKnife, so it is looked up here, before
        // setXlistViewConfig uses it.
        lvContact = (MyXListView) view.findViewById(R.id.lvContact);
        setXlistViewConfig();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change reloads the list from page 1 with the current sort type.
                keyword = s.toString();
                reFreshData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initListener() {
        deleteDialog = new DeleteDialog(getActivity());

        deleteDialog.setOnSelectListener(new DeleteDialog.OnSelectListener() {
            @Override
            public void onSelect(KnoCategoryAlertDialog.OperType operType, Object object) {
                // The dialog hands back the Connections that the long-press listener attached to
                // it.
                Connections mAttachConnections = (Connections) object;
                if (KnoCategoryAlertDialog.OperType.Delete == operType) {
                    boolean isOnline = mAttachConnections.isOnline();
                    String id = mAttachConnections.getId();
                    delPeopleId = id;
                    // Online contacts go through the friend-delete request and offline (local)
                    // ones through the contact-delete request; both replies arrive in iBindData.
                    if (isOnline) {
                        showLoadingDialog();
                        ConnectionsReqUtil.dodeleteFriend(getActivity(), iBindData, ConnectionsReqUtil.getDeleteFriendJson(id, FriendRequest.type_persion), null);
                    } else {
                        showLoadingDialog();
                        // The contact-delete request takes a JSON body holding only the id. A
                        // JSONException is just logged, and the request is sent anyway.
                        JSONObject jb = new JSONObject();
                        try {
                            jb.put("id", id);
                        } catch (JSONException e) {
                            Log.d("EBaseFragment", "" + e.getMessage());
                        }
                        ConnectionsReqUtil.getdelJtContact(getActivity(), iBindData, jb, null);
                    }
                }
            }
        });
    }


    /**
     * Renders each Connections as a row with avatar, friend or contact tag icon, name and a
     * company/career line, plus a shortcut icon that opens the per-contact action menu. Its star
     * requests update the star flag on matching rows and redraw.
     */
    public class ContactAdapter extends BaseAdapter {
        /**
         * The constructor and setListConnections replace this with the list passed in; the
         * fragment passes its own listConnections both times, so both sides hold the same object.
         */
        private ArrayList<Connections> listConnections = new ArrayList<Connections>();
        private int newConnectionNum = 0;
        private int connectionNum = 0;
        private MyCommonPopWindow myCommonPopWindown;

        public ContactAdapter(ArrayList<Connections> listConnections) {
            this.listConnections = listConnections;
        }

        public ArrayList<Connections> getListConnections() {
            return listConnections;
        }

        public void setListConnections(ArrayList<Connections> listConnections) {
            this.listConnections = listConnections;
            notifyDataSetChanged();
        }

        public void setNewConnectionsNum(int newConnectionNum) {
            this.newConnectionNum = newConnectionNum;
            notifyDataSetChanged();
        }

        public void setConnectionsNum(int connectionNum) {
            this.connectionNum = connectionNum;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return listConnections.size();
        }

        /**
         * Returns null for every position, so the click handlers read listConnections directly
         * instead of going through the adapter.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Connections connections = listConnections.get(position);

            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated, and its child views cached in a ViewHolder
            // tag, only when no recycled view is supplied.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.im_relationcontactmain_item, null);
                viewHolder = new ViewHolder();
                viewHolder.contactNameTv = (TextView) convertView.findViewById(R.id.contactNameTv);
                viewHolder.contactCompanyOfferTv = (TextView) convertView.findViewById(R.id.contactCompanyOfferTv);
                viewHolder.contactAvatarIv = (CircleImageView) convertView.findViewById(R.id.contactAvatarIv);
                viewHolder.sendSmsIv = (ImageView) convertView.findViewById(R.id.sendSmsIv);
                viewHolder.callIv = (ImageView) convertView.findViewById(R.id.callIv);
                viewHolder.shortIv = (ImageView) convertView.findViewById(R.id.shotcut_iv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Reset on every bind because rows are reused: the call and SMS icons are hidden and
            // the shortcut icon is shown.
            viewHolder.sendSmsIv.setVisibility(View.GONE);
            viewHolder.callIv.setVisibility(View.GONE);
            viewHolder.shortIv.setVisibility(View.VISIBLE);

            if (viewHolder != null) {
                Util.initAvatarImage(mParentActivity, viewHolder.contactAvatarIv, connections.getName(), connections.getImage(), connections.getJtContactMini().getGender(), 1);
                Drawable drawable;
                // Online contacts get the friend tag icon and all others the contact tag icon,
                // drawn to the left of the name.
                if (connections != null && connections.isOnline()) {
                    drawable = getResources().getDrawable(R.drawable.contactfriendtag);
                } else {
                    drawable = getResources().getDrawable(R.drawable.contactpeopletag);
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//这一步必须要做,否则不会显示.
                    //设置图标位置
                    if (viewHolder.contactNameTv != null) {
                        viewHolder.contactNameTv.setCompoundDrawables(drawable, null, null, null);
                        viewHolder.contactNameTv.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 10));
                    }
                }

                if (viewHolder.contactNameTv != null) {
                    viewHolder.contactNameTv.setText(connections.getName());
                }

                if (viewHolder.contactCompanyOfferTv != null) {
                    String companyName = connections.getCompany();
                    String careerName = connections.getCareer();

                    // A lone career or a lone company is cut to 10 characters plus "..."; for
                    // example, a 12-character career shows its first 10 characters followed by
                    // "...".
                    if (StringUtils.isEmpty(companyName) && !StringUtils.isEmpty(careerName)) {
                        if (careerName.length() > 10) {
                            careerName = careerName.substring(0, 10);
                            careerName = careerName + "...";
                            viewHolder.contactCompanyOfferTv.setText(careerName);
                        } else {
                            viewHolder.contactCompanyOfferTv.setText(careerName);
                        }

                    } else if (!StringUtils.isEmpty(companyName) && StringUtils.isEmpty(careerName)) {
                        if (companyName.length() > 10) {
                            companyName = companyName.substring(0, 10);
                            companyName = companyName + "...";
                            viewHolder.contactCompanyOfferTv.setText(companyName);
                        } else {
                            viewHolder.contactCompanyOfferTv.setText(companyName);
                        }

                    } else if (StringUtils.isEmpty(companyName) && StringUtils.isEmpty(careerName)) {
                        // 公司和职位都为空时不设置
                    } else {

                        // When both are present, the company is cut to 6 characters plus "..." and
                        // followed by three spaces and the full career. An 8-character company
                        // shows its first 6 characters, "...", then the career; the career is
                        // never cut in this branch.
                        if (companyName.length() > 6) {
                            companyName = companyName.substring(0, 6);
                            companyName = companyName + "...";
                            viewHolder.contactCompanyOfferTv.setText(companyName + "   " + careerName);
                        } else {
                            viewHolder.contactCompanyOfferTv.setText(companyName + "   " + careerName);
                        }

                    }
                }
            }

            // A new listener on each bind captures this row's Connections, so a recycled view acts
            // on the contact it currently shows.
            viewHolder.shortIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doPeopleOpert(v, connections);
                }
            });

            return convertView;
        }

        /**
         * Builds the action popup for one contact; the label at index 1 follows the current star
         * flag. The clicked view id then picks the action, and the ids do not match the actions by
         * name, so each case's body is what defines its action.
         */
        private void doPeopleOpert(View v, final Connections connections) {
            String[] isShowArray = {"发起畅聊", "设为星标好友", "分享", "设目录", "贴标签", "解除好友"};

            if (!connections.jtContactMini.star) {
                isShowArray[1] = "设为星标好友";
            } else {
                isShowArray[1] = "解除星标";
            }
            myCommonPopWindown = new MyCommonPopWindow(mContext, v, isShowArray);
            myCommonPopWindown.setClickCallBack(new MyCommonPopWindow.OnClickListener() {
                @Override
                public void OnClickListener(View v) {
                    switch (v.getId()) {
                        case R.id.del_layout:
                            if (getActivity() != null) {
                                // Unfriending asks for confirmation first; on confirm the id is
                                // saved to delPeopleId and the reply is handled in iBindData.
                                new MessageDialog(getActivity(), "确定解除好友关系吗？", new MessageDialog.OnDialogFinishListener() {
                                    @Override
                                    public void onFinish(String content) {
                                        delPeopleId = connections.getId();
                                        showLoadingDialog();
                                        ConnectionsReqUtil.dodeleteFriend(getActivity(), iBindData, ConnectionsReqUtil.getDeleteFriendJson(connections.getId(), FriendRequest.type_persion), null);
                                    }

                                    @Override
                                    public void onCancel(String content) {

                                    }
                                }).show();
                            }
                            break;
                        case R.id.add_tag_layout:// 发聊天详情
                            // Opens a chat with this contact, passing its id, image and name.
                            ChatDetail chatDetail = new ChatDetail();
                            chatDetail.setThatID(connections.getId());
                            chatDetail.setThatImage(connections.getImage());
                            chatDetail.setThatName(connections.getName());
                            ENavigate.startIMActivity(getActivity(), chatDetail);
                            break;
                        case R.id.add_catalog_layout:
                            // Toggles the star: starred contacts are unstarred and others are
                            // starred. The row changes only after the server confirms.
                            if (connections.jtContactMini.star) {
                                deleteStarFriend(connections.getId());
                            } else {
                                setUpStarFriend(connections.getId());
                            }
                            break;
                        case R.id.add_connections_layout: // 分享

                            // Sharing is allowed only when the contact's shareFlag is "1";
                            // shareFlag must be non-null or equals throws.
                            if (connections.jtContactMini.shareFlag.equals("1")) {
                                // The share payload carries the contact's id, name, company, image
                                // and career.
                                JTFile jtFile = new JTFile();
                                jtFile.mType = 10;
                                jtFile.mTaskId = String.valueOf(connections.getId());
                                jtFile.fileName = connections.getName();
                                jtFile.mSuffixName = connections.getCompany();
                                jtFile.mUrl = connections.getImage();
                                jtFile.reserved1 = connections.getCareer();
                                jtFile.virtual = "1";

                                FrameWorkUtils.showSharePopupWindow2(getActivity(), jtFile);
                            } else {
                                showToast("该用户暂不支持分享");
                            }

                            break;
                        case R.id.share_layout://设目录
                            // The id must be a numeric string or Long.parseLong throws. The
                            // category screen starts with an empty selection and receives 1 for an
                            // online contact and 2 otherwise.
                            long personId = Long.parseLong(connections.getId());
                            ArrayList<UserCategory> listCategory = new ArrayList<UserCategory>();
                            ENavigate.startKnowledgeCategoryActivityForResultShortCut(getActivity(), 10002, listCategory,
                                    EnumConst.ModuleType.FRIEND, true, "添加目录", true, personId, EnumConst.ModuleType.FRIEND, connections.isOnline() ? 1 : 2);
                            break;
                        case R.id.add_authority_layout: // 添加标签
                            AddEvaluationEditDialog addEvaluationEditDialog = new AddEvaluationEditDialog(getActivity(), null, "", new AddEvaluationEditDialog.OnDialogFinishListener() {
                                @Override
                                public void onFinish(View view, String content) {
                                    // An empty label asks for input and one longer than 10
                                    // characters is rejected with a toast; only labels of 1 to 10
                                    // characters reach the add request.
                                    if (!EUtil.isEmpty(content)) {
                                        if (content.length() > 10) {
                                            Toast.makeText(getActivity(), "标签名称最多10个字",
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            PersonLabelReqUtil.doAddEvaluate(getActivity(), iBindData, Long.parseLong(connections.getId()), content, null, 1);
                                        }

                                    } else {
                                        Toast.makeText(getActivity(), "请输入评价",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            addEvaluationEditDialog.show();

                            break;
                        default:
                            break;
                    }

                }
            });

        }

        /**
         * 取消星标好友
         */
        public void deleteStarFriend(final String userId) {
            // friendId is sent as a Long, so userId must be numeric.
            HashMap<String, Long> params = new HashMap<>();
            params.put("friendId", Long.parseLong(userId));
            // This local subscription is separate from the list-loading field, so starring never
            // cancels a pending list request; it is registered through addSubscribe instead.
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
                        public void onNext(BaseResponse baseResponse) {
                            // Success means a notification is present and its notifCode parses to
                            // 0. Any other reply, or a failed call, shows the failure toast and
                            // leaves the flags unchanged.
                            if (baseResponse.getNotification() != null && Long.parseLong(baseResponse.getNotification().getNotifCode()) == 0) {
                                // Other screens learn of the change through this EventBus message,
                                // which carries the friend id.
                                EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.CONNECTIONS_START_DEL, userId));
                                showToast("解除成功");

                                ArrayList<Connections> connectionsesList = contactAdapter.getListConnections();
                                // Every row with the same id is updated, not just the first, and
                                // the list is then redrawn once.
                                for (int i = 0; i < connectionsesList.size(); i++) {
                                    Connections connections = connectionsesList.get(i);
                                    if (userId.equals(connections.getId())) {
                                        connections.getJtContactMini().star = false;
                                    }
                                }
                                contactAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), "解除星标好友失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            addSubscribe(rxSubscription);
        }

        public void setUpStarFriend(final String userId) {
            HashMap<String, Long> params = new HashMap<>();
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
                        public void onNext(BaseResponse baseResponse) {
                            // Same success test as deleteStarFriend. On failure the server's
                            // notifInfo is shown when a notification came back, and a fixed
                            // message otherwise.
                            if (baseResponse.getNotification() != null && Long.parseLong(baseResponse.getNotification().getNotifCode()) == 0) {
                                EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.CONNECTIONS_START_ADD, userId));
                                showToast("设置成功");
                                ArrayList<Connections> connectionsesList = contactAdapter.getListConnections();
                                for (int i = 0; i < connectionsesList.size(); i++) {
                                    Connections connections = connectionsesList.get(i);
                                    if (userId.equals(connections.getId())) {
                                        connections.getJtContactMini().star = true;
                                    }
                                }
                                contactAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), baseResponse.getNotification() != null ? baseResponse.getNotification().getNotifInfo() : "设为星标好友失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            addSubscribe(rxSubscription);
        }
    }

    /**
     * Caches one row's child views so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView contactNameTv;      //名字
        TextView contactCompanyOfferTv;     //职位和公司
        /**
         * 通过{@link CircleImageView} 加载图片
         */
        CircleImageView contactAvatarIv;    //头像
        ImageView sendSmsIv;        //用户发信息
        ImageView callIv;           //一键拨号
        ImageView shortIv;          // 快捷方式
        TextView avatarText;        //头像上的文字

    }

    /**
     * Decides off the main thread whether a contact has usable phone numbers, then on the main
     * thread either shows and wires the given row's call and SMS icons or hides them.
     */
    class MobileAndSmsAsyncTask extends AsyncTask<Connections, Void, Boolean> {

        //手机
        final ArrayList<MobilePhone> mobilePhoneList = new ArrayList<>();
        //座机
        final ArrayList<MobilePhone> fixedPhoneList = new ArrayList<>();
        private ViewHolder viewHolder;

        public MobileAndSmsAsyncTask(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        protected Boolean doInBackground(Connections... params) {
            // Only the first Connections passed to execute is examined.
            Connections connections = params[0];

            //查询手机和座机,判断是否显示电话图标和短信图标
            for (MobilePhone mobilePhone : connections.getMobilePhoneList()) {
                // A number counts only when both its number and its name are non-empty.
                if (!StringUtils.isEmpty(mobilePhone.mobile) && !StringUtils.isEmpty(mobilePhone.name)) {
                    mobilePhoneList.add(mobilePhone);
                }
            }
            for (MobilePhone mobilePhone : connections.getFixedPhoneList()) {
                if (!StringUtils.isEmpty(mobilePhone.mobile) && !StringUtils.isEmpty(mobilePhone.name)) {
                    fixedPhoneList.add(mobilePhone);
                }
            }
            // True when at least one mobile qualifies or the first qualifying fixed-line entry has
            // a number; for example, no mobiles and one named fixed line with a number gives true.
            return mobilePhoneList.size() > 0 || (fixedPhoneList.size() > 0 && !TextUtils.isEmpty(fixedPhoneList.get(0).getMobile()));
        }

        @Override
        protected void onPostExecute(Boolean flag) {
            // Runs on the main thread, so the row's views can be changed here.
            if (flag) {
                viewHolder.sendSmsIv.setVisibility(View.VISIBLE);
                viewHolder.callIv.setVisibility(View.VISIBLE);

                View.OnClickListener mOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.sendSmsIv:
                                //短信发送
                                ConnsCallAndSendSmsDialog sendSmsDialog = new ConnsCallAndSendSmsDialog(getActivity(), 2, mobilePhoneList, null);
                                sendSmsDialog.show();
                                break;
                            case R.id.callIv:
                                //拨打电话
                                ConnsCallAndSendSmsDialog callDialog = new ConnsCallAndSendSmsDialog(getActivity(), 1, mobilePhoneList, fixedPhoneList);
                                callDialog.show();
                                break;
                        }
                    }
                };
                // One listener serves both icons and tells them apart by view id.
                viewHolder.callIv.setOnClickListener(mOnClickListener);
                viewHolder.sendSmsIv.setOnClickListener(mOnClickListener);
            } else {
                viewHolder.sendSmsIv.setVisibility(View.GONE);
                viewHolder.callIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a two-option sort dialog. Either option sets sortType, reloads from page 1 and
     * dismisses the dialog held in the dialog field.
     */
    public void openSortListWindow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.alter_dialog_title, null);

        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        View line = view.findViewById(R.id.line);
        TextView content_tv2 = (TextView) view.findViewById(R.id.content_tv2);
        line.setVisibility(View.VISIBLE);
        content_tv2.setVisibility(View.VISIBLE);

        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        title_tv.setText("排序方式");

        content_tv.setText("按名称排序");
        content_tv2.setText("按时间排序");
        title_tv.setTextColor(getResources().getColor(R.color.blue_157efc));
        content_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortType = 1;
                reFreshData();
                dialog.dismiss();
            }
        });

        content_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortType = 2;
                reFreshData();
                dialog.dismiss();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.show();

    }

    /**
     * Requests one page of 20 contacts using the current page number, people type, sort and
     * keyword.
     */
    private void getPeopleList(String keyword) {
        // reFreshData sets the counter to 0, which is mapped to page 1 here.
        if (currentIndex == 0) {
            currentIndex = 1;
        }
        PeopleListSortParams params = new PeopleListSortParams();
        params.type = peopleType;
        params.page = currentIndex;
        params.size = 20;
        params.sort = sortType;
        if (StringUtils.isEmpty(keyword)) {
            params.keyword = "";
        } else {
            params.keyword = keyword;
        }

        // Each call cancels the previous request and replaces this field, so only the latest
        // request's reply reaches onNext, and onDestroy cancels it.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        rxSubscription = RetrofitHelper.getContactsApi().getMyContacts(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribe(new Subscriber<ConnectionList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The two stop calls clear whichever pull indicator is showing, so the
                        // same code serves refresh and load-more. Stepping currentIndex back makes
                        // the next load-more ask for the same page again; a failed load of page 3
                        // leaves the counter at 2.
                        lvContact.stopLoadMore();
                        lvContact.stopRefresh();
                        currentIndex--;
                        showToast("加载失败，请重试");
                    }

                    @Override
                    public void onNext(ConnectionList connectionList) {
                        lvContact.stopLoadMore();
                        lvContact.stopRefresh();
                        // The page the server reports becomes the counter, so the next load-more
                        // continues from it.
                        currentIndex = connectionList.getPage();
                        // Page 1 replaces the list contents and later pages are appended. clear
                        // and addAll act on the shared list, so the adapter sees the change
                        // without receiving a new list object.
                        if (connectionList.getPage() == 1) {
                            listConnections.clear();
                            listConnections.addAll(connectionList.getConnections());
                            contactAdapter.setListConnections(listConnections);
                            contactAdapter.notifyDataSetChanged();
                        } else {
                            listConnections.addAll(connectionList.getConnections());
                            contactAdapter.setListConnections(listConnections);
                            contactAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel closes the host activity.
                finishParentActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the footer and turns pull refresh and load-more off; onViewCreated turns both back on
     * afterwards. Pulling down reloads from page 1, and loading more asks for the next page.
     */
    private void setXlistViewConfig() {
        lvContact.showFooterView(false);
        lvContact.setPullRefreshEnable(false);
        lvContact.setPullLoadEnable(false);
        lvContact.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                reFreshData();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        if (IsChange) {
            lvContact.startRefresh();
        }
    }

    /**
     * Setting the counter to 0 makes getPeopleList request page 1 and replace the list instead of
     * appending to it.
     */
    public void reFreshData() {
        currentIndex = 0;
        getPeopleList(keyword);

    }

    /**
     * Asks for the page after the last loaded one; getPeopleList's error handler undoes this
     * increment if the request fails.
     */
    private void loadMoreData() {
        currentIndex++;
        getPeopleList(keyword);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Quick repeated taps are dropped so the target screen opens only once.
            if (TimeUtil.isFastDoubleClick()) {
                return;
            }
            // Position 0 is the list's header row, so data rows are offset by one.
            if (position == 0) {
                return;
            }
            Connections connections = listConnections.get(position - 1);
            if (connections != null) {
                // newType 1 is a person, opened on HomePageActivity for a result with its id and
                // online flag. newType 2 is an organization, opened on its own home page.
                if (connections.getNewType() == 1) {
                    Intent intent = new Intent(getActivity(), HomePageActivity.class);
                    intent.putExtra("id", connections.getJtContactMini().getId());
                    intent.putExtra("online", connections.isOnline());
                    intent.putExtra("fromActivitytype", connections.isOnline() ? 1 : 2);
                    startActivityForResult(intent, REQUEST_CODE_HOME_ACTIVITY);
                } else if (connections.getNewType() == 2) {
                    ENavigate.startRelationHomeActivity(getActivity(), connections.getOrganizationMini().getId(), true, 1);
                }
            }
        }

    };


    private void initControl() {
        initListDataOver = true;
        if (5 == type) {

        }
    }

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // A long press on the header is consumed without any action.
            if (position == 0) {
                return true;
            }
            Connections connections = listConnections.get(position - 1);
            // Only type 6 acts. A long press on an offline person opens the delete dialog anchored
            // to the row; online friends and organizations are ignored.
            if (5 == type) {

            } else if (6 == type) {
                /* 长按事件--删除联系人  */
                if (connections.getNewType() == 1) {//好友长按事件
                    if (!connections.isOnline()) {//离线（本地）的联系人长按进行弹出删除框--好友长按事件不做任何处理
                        deleteDialog.setAttachViewAndData(view, connections);
                        deleteDialog.show();
                    }
                } else if (connections.getNewType() == 2) { //公司长按事件不做任何处理
                }
            }
            // Returning true consumes the long press so no item click follows it.
            return true;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings and cancels any pending list request, so its
        // reply cannot reach the destroyed views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_CATEGORY_ACTIVITY == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                UserCategory knowledgeCategoryDetail = (UserCategory) data.getSerializableExtra("knowledge_category");
            }
        } else if (REQUEST_CODE_HOME_ACTIVITY == requestCode) {
            // A HomePageActivity result with IsChange true reloads through getPeopleList without
            // resetting the page counter, so the request uses the current page number. The local
            // IsChange here is separate from the field.
            if (data != null) {
                boolean IsChange = data.getBooleanExtra("IsChange", false);
                if (IsChange) {
                    getPeopleList(keyword);
                }
            }
        }
    }

    /**
     * Receives the replies of the request utilities, keyed by a numeric tag. The loading dialog is
     * dismissed first, and replies that arrive while the fragment is not resumed are then dropped.
     */
    IBindData iBindData = new IBindData() {
        @Override
        public void bindData(int tag, Object object) {
            dismissLoadingDialog();
            if (!isResumed()) {
                return;
            }
            if (tag == 3212) {
                // For this tag the host activity must be MyFriendAllActivity, or the cast throws.
                if (getActivity() != null) {
                    ((MyFriendAllActivity) getActivity()).dismissLoadingDialog();
                }
                // The reply object is a String, and only "true" counts as success.
                if (object != null && ((String) object).equals("true")) {
                    showToast("邀请邮件已发送");
                } else {
                    showToast("邀请邮件以发送失败");
                }
            } else if (tag == 3205) {
                if (getActivity() != null) {
                    ((MyFriendAllActivity) getActivity()).dismissLoadingDialog();
                }
                if (object != null && ((String) object).equals("true")) {
                    showToast("请求对方为好友，发送成功");
                } else {
                    showToast("请求对方为好友，发送失败");
                }
            } else if (tag == 3211) {
                dismissLoadingDialog();
                // If the reply is "true", delPeopleId is removed from the local cache and the list
                // reloads from page 1. A null reply shows the failure toast, and any other string
                // shows nothing.
                if (object != null) {
                    if (((String) object).equals("true")) {
                        if (delPeopleId != null) {
                            cnsCacheData.delete(delPeopleId, 1, false);
                        }
                        reFreshData();
                        showToast("删除成功");
                    }
                } else {
                    showToast("删除失败，请重试");
                }
            } else if (tag == 3206) {
                dismissLoadingDialog();
                if (object != null) {
                    if (((String) object).equals("true")) {
                        // Same flow as tag 3211, except that the cache delete passes true as its
                        // last argument.
                        cnsCacheData.delete(delPeopleId, 1, true);
                        reFreshData();
                        showToast("删除成功");
                    }
                } else {
                    showToast("删除失败");
                }
            }

        }
    };

    /**
     * The fragment's own IBindData entry point. Tag 3216 carries an Integer count, and only a
     * positive count is passed to the adapter.
     */
    @Override
    public void bindData(int tag, Object object) {
        if (tag == 3216) {
            int count = (Integer) object;
            if (count > 0) {
                contactAdapter.setNewConnectionsNum(count);
            }
        }
    }
}
