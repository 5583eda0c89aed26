/*
 * Shows a list of group chats the user can tick, then forwards a shared item to every ticked chat.
 * The chat list comes from one of two sources chosen by activityType. Organization mode subscribes
 * to a Retrofit call. Affair mode calls CommunityReqUtil, whose result arrives in bindData with
 * tag 6308. Ticks are kept in sendMessagesForwardingList, which the row click handler writes and
 * the share menu reads. The share menu turns each ticked chat into a SendMessages entry and hands
 * the batch to IMReqUtil. IMReqUtil answers in bindData with tag 3018, which reports the outcome,
 * posts an EventBus message and closes the screen.
 */
package com.tr.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.api.IMReqUtil;
import com.tr.model.SendMessageForwardSocial;
import com.tr.model.SendMessages;
import com.tr.model.im.MSendMessage;
import com.tr.model.obj.IMBaseMessage;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.base.Notification;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.model.work.BUAffar;
import com.tr.model.work.BUAffarMember;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.communities.model.CommunityIMRecord;
import com.tr.ui.communities.model.CommunityIMRecordList;
import com.tr.ui.communities.model.SerMap;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.video.bean.TbVideoShareBean;
import com.tr.ui.video.bean.VideoDisscussResponse;
import com.tr.ui.widgets.CircleImageView;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.http.EAPIConsts;
import com.utils.http.IBindData;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;
import com.utils.string.StringUtils;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import m.framework.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements the refresh and load-more listeners for the list, and IBindData so that
 * CommunityReqUtil and IMReqUtil can deliver their results to bindData.
 */
public class WorkMessageListSelectActivity extends JBaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, IBindData {

    /**
     * Read from the "ActivityType" intent extra; it picks both the action bar title and the data
     * source used in startGetData.
     */
    public enum ActivityType{
        ORGANIZATION,AFFAIR
    }

    private NewWorkMessageSelectAdapter adapter;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @BindView(R.id.search_layout)
    RelativeLayout search_layout;
    @BindView(R.id.searchEt)
    EditText searchEt;

    /**
     * One-based page counter. updateUI resets it to 1 and onLoadMore raises it by one before each
     * fetch.
     */
    private int index = 1;
    private int pageSize = 20;

    String mUserId = "";
    BUAffar mAffar = null;

    /**
     * Ids of records whose new count is non-zero. Every id after the first carries a leading
     * comma, so joining the list gives a comma-separated string.
     */
    private ArrayList<String> isNewIds = new ArrayList<String>();

    /**
     * Mirrors the rows held by the adapter: replaced on page 1 and appended to on later pages.
     */
    List<CommunityIMRecord> communityIMlists = new ArrayList<CommunityIMRecord>();// 社群数据
    /**
     * 转发的社交选中的
     */
    private HashMap<String, CommunityIMRecord> sendMessagesForwardingList = new HashMap<String, CommunityIMRecord>();
    /**
     * Passed to IMReqUtil unchanged; nothing in this class adds entries to it.
     */
    private HashMap<String, SendMessages> sendMessagesForwardingTopicList = new HashMap<String, SendMessages>();
    /**
     * One outgoing message per ticked chat, keyed by "" + moduleId and filled by
     * doShareAffairOrCommunity.
     */
    private HashMap<String, SendMessages> sendMessagesList = new HashMap<String, SendMessages>();
    protected Handler mNetHandler = new Handler();

    /**
     * Holds at most the single JTFile from the "EShareParam" extra; doShareAffairOrCommunity reads
     * element 0, so sharing needs that extra to be present.
     */
    private ArrayList<JTFile> listJtFile;
    private JTFile jtFile;
    /**
     * Organization id used by the organization list query; it is set only when the shared file has
     * type 31.
     */
    private long organId;

    ActivityType   activityType = ActivityType.AFFAIR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worklist_layout);
        unbinder = ButterKnife.bind(this);

        // Must run before initJabActionBar and before any fetch, because both the title and
        // startGetData branch on activityType, and the organization query needs organId.
        readParams();
        initJabActionBar();
        search_layout.setVisibility(View.GONE);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        adapter = new NewWorkMessageSelectAdapter(this);

        // Registers this activity as the load-more listener, so scrolling to the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
        //创建默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Copies the intent extras into fields. If the "AffairMap" extra carries a map, its chats
     * start out ticked.
     */
    private void readParams() {
        Intent data = getIntent();
        listJtFile = new ArrayList<JTFile>();
        activityType = (ActivityType)data.getSerializableExtra("ActivityType");
        if(data.hasExtra("EShareParam")){
            jtFile = (JTFile)data.getSerializableExtra("EShareParam");
            if(jtFile!=null){
                listJtFile.add(jtFile);
                // Long.parseLong throws NumberFormatException if mTaskId is not a plain number.
                if(jtFile.getmType()==31)organId = Long.parseLong(jtFile.mTaskId);
            }
        }
        SerMap serMap = (SerMap) data.getSerializableExtra("AffairMap");
        if(serMap!=null){
            // Replaces the empty default map, so rows whose moduleId is already a key are drawn
            // checked on first bind.
            sendMessagesForwardingList = serMap.getMap();
        }
    }

    /**
     * Reloads from the first page; startGetData then clears and replaces the adapter contents.
     */
    public void updateUI() {
        index = 1;
        startGetData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so any pages loaded beyond the first are dropped
        // and page 1 is fetched again.
        updateUI();
    }

    @Override
    public void initJabActionBar() {
        if(activityType == ActivityType.ORGANIZATION){
            HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "组织畅聊", true);
        }else{
            HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "事务", true);
        }
    }

    private void startGetData() {
        if(activityType == ActivityType.ORGANIZATION){
            // The organization API takes a zero-based page, hence index-1: index 1 requests page 0
            // and index 2 requests page 1, each with pageSize rows.
            Subscription subscription = RetrofitHelper
                    .getOrganizationApi()
                    .getSocialLists(organId,index-1,pageSize)
                    .compose(RxUtil.<CommunityIMRecordList>handleResult())
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Subscriber<CommunityIMRecordList>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the list keeps its current rows and index is not rolled
                            // back.
                            showToast("加载数据失败");
                        }

                        @Override
                        public void onNext(CommunityIMRecordList structureResponse) {
                            List<CommunityIMRecord> list = structureResponse.getListIMRecord();
                            // A null list from the server is treated as an empty page, so the
                            // adapter still gets an addAll call.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Pages after the first are appended. Page 1 clears both the mirror
                            // list and the adapter first, so a refresh never duplicates rows.
                            if (index > 1) {
                                communityIMlists.addAll(list);
                                adapter.addAll(list);
                            } else {
                                isNewIds.clear();
                                communityIMlists.clear();
                                communityIMlists.addAll(list);
                                adapter.clear();
                                adapter.addAll(list);
                            }

                            // Scans every loaded record, not only the new page. Example: A with
                            // new count 2, B with 0 and C with 1 give ["A", ",C"].
                            for (int i = 0; i < communityIMlists.size(); i++) {
                                if (communityIMlists.get(i).getNewCount() != 0) {
                                    if (isNewIds != null && isNewIds.size() == 0) {
                                        isNewIds.add(communityIMlists.get(i).getModuleId());
                                    } else {
                                        isNewIds.add("," + communityIMlists.get(i).getModuleId());
                                    }
                                }
                            }
                        }
                    });
            addSubscribe(subscription);
        }else{
            // The affair request uses the one-based index as is, and its result comes back through
            // bindData with tag 6308.
            CommunityReqUtil.getListIMRecord(this, this, "affair", index, pageSize, null);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.social_share, menu);
        menu.findItem(R.id.social_share_confirm).setTitle("分享");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.social_share_confirm:
                // With nothing ticked, the share item does nothing and no request is sent.
                if (sendMessagesForwardingList != null
                        && sendMessagesForwardingList.size() >= 1) {
                    showLoadingDialog();
                    // 遍例群发送消息
                    Iterator iter = sendMessagesForwardingList.keySet().iterator();
                    while (iter.hasNext()) {
                        Object key = iter.next();
                        CommunityIMRecord communityIMRecord = sendMessagesForwardingList.get(key);
                        // Builds or toggles the SendMessages entry for each ticked chat, filling
                        // sendMessagesList before the batch send below.
                        doShareAffairOrCommunity(communityIMRecord);
                    }
                    // Sends the whole batch in one call. The loading dialog shown above is
                    // dismissed when bindData receives tag 3018.
                    IMReqUtil.sendMessageForForwardingSocial(this, this, mNetHandler,
                            sendMessagesList, sendMessagesForwardingTopicList, listJtFile);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Toggles a chat's outgoing message. The first call for a moduleId adds an entry and a second
     * call removes it. Requires listJtFile to hold at least one file, since element 0 is read.
     */
    private void doShareAffairOrCommunity(CommunityIMRecord social) {
        // 群聊
        if (!sendMessagesList.containsKey("" + social.getModuleId())) {
            SendMessages sendMessages = new SendMessages();
            sendMessages.chatName = social.getTitle();
            sendMessages.mucID =  social.getMucId();
            try {
                // If moduleId is not numeric, the exception is printed and topicId keeps its
                // default value.
                sendMessages.topicId = Long.parseLong(social.getModuleId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The message type and the preview text below both come from the first shared file
            // only.
            sendMessages.type = IMBaseMessage.convertJTFileType2IMBaseMessageType(listJtFile.get(0).mType);
            String filename =  listJtFile.get(0).mFileName;
            String	shareTitle = "";
            // Chooses the preview text by the file's mType. Types not listed leave it as the empty
            // string.
            switch (listJtFile.get(0).mType) {
                case 3:
                    shareTitle = "[图片]";
                    break;
                case 1:
                    shareTitle = "[语音]";
                    break;
                case 0:
                    shareTitle = "[视频]";
                    break;
                case 2:
                    shareTitle = "[文件]";
                    break;
                case 30:
                    shareTitle = "分享了[事务]";
                    break;
                case 11:
                case 13:
                    // Knowledge-type shares name the file when a name exists. Example: filename
                    // "Plan" gives "分享了[Plan]"; an empty name gives "分享了[知识]".
                    if(!TextUtils.isEmpty(filename)){
                        shareTitle = "分享了["+filename+"]";
                    }else{
                        shareTitle = "分享了[知识]";
                    }
                    break;
                case 12:
                    // This case uses the raw file name as the whole preview, with no prefix.
                    shareTitle = listJtFile.get(0).mFileName;
                    break;
                case 5:
                case 10:
                    shareTitle = "分享了[人脉]";
                    break;
                case 14:
                    shareTitle = "分享了[活动]";
                    break;
                case 28:
                    // 问答分享
                    shareTitle = "分享了[问答]";
                    String mSuffixName =  listJtFile.get(0).mSuffixName;
                    break;
                case 7:
                case 15:
                    shareTitle = "分享了[需求]";
                    break;
                case 16:
                    shareTitle = "分享了[组织]";
                    break;
                case 17:
                    shareTitle = "分享了[客户]";
                    break;
                case 18:
                    shareTitle = "分享了[社群]";
                    break;
                case 23:
                    shareTitle = "分享了[企业]";
                    break;
                case 29:
                    shareTitle = "分享了[视频]";
                    break;
                default:
                    break;
            }
            sendMessages.text = shareTitle;

            sendMessages.senderName = App.getNick();
            // Each message gets its own sequence, message id and timestamp from EUtil.
            sendMessages.sequence = EUtil.getSequeaceID();
            sendMessages.messageID = EUtil.genMessageID();
            sendMessages.fromTime = EUtil.getFormatFromDate();
            sendMessages.size = 1;
            // The key matches the one checked above, so the toggle and this insert use the same ""
            // + moduleId string.
            sendMessagesList.put("" + social.getModuleId(), sendMessages);
        } else {
            sendMessagesList.remove("" + social.getModuleId());
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page. startGetData appends because index is now greater than 1.
        index++;
        startGetData();
    }

    @Override
    public void onRefresh() {
        // Resets pageSize to 20 and reloads from the first page.
        pageSize = 20;
        updateUI();
    }

    /**
     * Receives results from the request utilities, routed by tag: 3018 for the forward result and
     * 6308 for the affair list.
     */
    @Override
    public void bindData(int tag, Object object) {
        switch (tag) {

            case 3018:
                dismissLoadingDialog();
                // A null result or a failed result falls through to the "分享失败" toast.
                MSendMessage sm = (MSendMessage) object;
                StringBuilder sBuilder = new StringBuilder();
                if (sm != null && sm.isSucceed()) {
                    // Collects the error text of every per-chat response whose responseCode is -1,
                    // separated by two spaces. An empty result after trimming means every chat
                    // accepted the message.
                    for (int i = 0; i < sm.forwardSocialsResponseDataList.size(); i++) {
                        SendMessageForwardSocial sendMessageForwardSocial = sm.forwardSocialsResponseDataList.get(i);
                        if (sendMessageForwardSocial.responseCode == -1) {
                            sBuilder.append(sendMessageForwardSocial.errorMessage);
                            sBuilder.append("  ");
                        }
                    }
                    if (TextUtils.isEmpty(sBuilder.toString().trim())) {
                        Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                        // Gathers one id per sent message: the group mucID when it is non-zero,
                        // otherwise jtContactID.
                        ArrayList<Long> chatId = new ArrayList<>();
                        Iterator<Map.Entry<String, SendMessages>> iter = sendMessagesList.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, SendMessages> entry = iter.next();
                            String key = entry.getKey();
                            SendMessages val = entry.getValue();
                            if(val.mucID!=0){
                                chatId.add(val.mucID);
                            }else{
                                chatId.add(val.jtContactID);
                            }
                        }
                        // Tells listeners which chats received the share.
                        EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SHARE_CHATACTIVITY,chatId));
                        // Shares of type 29 also record a video share on the server.
                        if(jtFile.getmType() == 29){
                            addVideoShare();
                        }
                    } else {
                        Toast.makeText(this, sBuilder.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                }
                // The screen closes after every forward result: success, partial error or failure.
                finish();
                break;
            case 6308:
                // Same page merge and new-id scan as the organization path in startGetData.
                if (object != null) {
                    CommunityIMRecordList model = (CommunityIMRecordList) object;
                    List<CommunityIMRecord> list = model.getListIMRecord();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (index > 1) {
                        communityIMlists.addAll(list);
                        adapter.addAll(list);
                    } else {
                        isNewIds.clear();
                        communityIMlists.clear();
                        communityIMlists.addAll(list);
                        adapter.clear();
                        adapter.addAll(list);
                    }

                    for (int i = 0; i < communityIMlists.size(); i++) {
                        if (communityIMlists.get(i).getNewCount() != 0) {
                            if (isNewIds != null && isNewIds.size() == 0) {
                                isNewIds.add(communityIMlists.get(i).getModuleId());
                            } else {
                                isNewIds.add("," + communityIMlists.get(i).getModuleId());
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Records a share of the video whose id is jtFile.mTaskId, for the current user. There is no
     * handleResult step, so onNext checks the notification code itself.
     */
    public void addVideoShare(){
        showLoadingDialog();
        TbVideoShareBean bean = new TbVideoShareBean();
        bean.setVideoId(Long.parseLong(jtFile.mTaskId));
        bean.setShareUrl("");
        // App.getUserID must hold a numeric string, or parseLong throws before the request starts.
        bean.setUserId(Long.parseLong(App.getUserID()));
        Subscription rxSubscription = RetrofitHelper
                .getVideoApi()
                .addShare(bean)
                .compose(RxUtil.<BaseResponse<VideoDisscussResponse.ResultsBean>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<VideoDisscussResponse.ResultsBean>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onNext(BaseResponse<VideoDisscussResponse.ResultsBean> re) {
                        Notification notification = re.getNotification();
                        // Codes "0" and "0001" are treated as success and stay silent. Any other
                        // code shows the server's notification text.
                        if ("0".equals(notification.getNotifCode())
                                || "0001".equals(notification.getNotifCode())) {

                        } else {
                            ToastUtil.showToast(WorkMessageListSelectActivity.this, notification.getNotifInfo());
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /**
     * Scans mAffar.memebers and returns true at the first member whose id, as a string, equals
     * memberId and whose type is "o". It returns false if no member matches.
     */
    public boolean isMemberO(String memberId) {
        boolean IsMemberO = false;
        for (BUAffarMember member : mAffar.memebers) {
            if (("" + member.memeberId).equals(memberId)) {
                if (member.type.equals("o")) {
                    IsMemberO = true;
                    break;
                }
            }
        }
        return IsMemberO;
    }

    /**
     * Binds CommunityIMRecord rows and draws each row's tick from the activity's
     * sendMessagesForwardingList.
     */
    public class NewWorkMessageSelectAdapter extends RecyclerArrayAdapter<CommunityIMRecord> {
        Context context;

        public NewWorkMessageSelectAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        /**
         * Fills a row's avatar grid from a list of image urls.
         */
        private class GridViewAdapter extends BaseAdapter {
            List<String> imgs = null;

            private GridViewAdapter(List<String> imgs) {
                this.imgs = imgs;
            }

            @Override
            public int getCount() {
                // Shows at most four avatars: a list of 6 urls gives 4 cells, a list of 3 gives 3.
                return imgs.size() <= 4 ? imgs.size() : 4;
            }

            @Override
            public Object getItem(int position) {
                return imgs.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CircleImageView view = new CircleImageView(context);
                // Each avatar is a new 19dp square view; convertView is not reused.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(Utils.dipToPx(context, 19), Utils.dipToPx(context, 19));
                view.setLayoutParams(params);
                try {
                    if (!StringUtils.isEmpty(imgs.get(position))) {
                        String avatar = "";
                        // Values that do not start with "http" are treated as relative paths and
                        // prefixed with FILE_URL_WEB_AVATAR.
                        if (!imgs.get(position).startsWith("http")) {
                            avatar = EAPIConsts.FILE_URL_WEB_AVATAR + imgs.get(position);
                        } else {
                            avatar = imgs.get(position);
                        }
                        ImageLoader.getInstance().displayImage(avatar, view, LoadImage.mDefaultFlowHead);
                    } else {
                        // An empty url shows the default person avatar instead.
                        view.setImageResource(R.drawable.default_people_avatar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }
        }

        class ViewHolder extends BaseViewHolder<CommunityIMRecord> {

            RelativeLayout rl_im = (RelativeLayout) $(R.id.rl_im);
            GridView ivAvatar = (GridView) $(R.id.iv_avatar);
            FrameLayout chat_push_data_num_gv_control = (FrameLayout) $(R.id.chat_push_data_num_gv_control); // 数字控件
            TextView chat_push_data_num_gv = (TextView) $(R.id.chat_push_data_num_gv); // /数字
            TextView tvName = (TextView) $(R.id.chat_name);
            TextView tvInfo = (TextView) $(R.id.chat_latest_content);
            TextView tvTime = (TextView) $(R.id.the_last_time_of_chat);
            ImageView checkbox_chat_IV = (ImageView) $(R.id.checkbox_chat_IV); // 选择状态按钮


            public ViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_new_work_message);
            }

            @Override
            public void setData(final CommunityIMRecord newMessage) {

                // The grid is made non-clickable and non-focusable so that it does not take
                // touches meant for rl_im. An empty or null url list clears the adapter so a
                // recycled row does not keep the previous avatars.
                if (newMessage.getListImageUrl() != null && !newMessage.getListImageUrl().isEmpty()) {
                    ivAvatar.setClickable(false);
                    ivAvatar.setPressed(false);
                    ivAvatar.setEnabled(false);
                    ivAvatar.setFocusable(false);
                    ivAvatar.setFocusableInTouchMode(false);
                    ivAvatar.setAdapter(new GridViewAdapter(newMessage.getListImageUrl()));
                } else {
                    ivAvatar.setAdapter(null);
                }
                tvName.setText(newMessage.getTitle());
                String content = newMessage.getContent();

                if (!EUtil.isEmpty(content)) {
                    // Turns each "↵" in the content into a real line break before display.
                    if (content.contains("↵")) {
                        content = content.replace("↵", "\n");
                    }
                }
                tvInfo.setText(content);
                // getTime must be a numeric string, or parseLong throws. The formatted time is
                // then hidden by the next line.
                tvTime.setText(TimeUtil.newTimeFormat(Long.parseLong(newMessage.getTime())));
                tvTime.setVisibility(View.GONE);
                chat_push_data_num_gv_control.setVisibility(View.GONE);

                checkbox_chat_IV.setVisibility(View.VISIBLE); // 选择状态
                // The tick is drawn from the shared selection map, so a preselected chat passed in
                // through "AffairMap" appears checked.
                if (sendMessagesForwardingList.containsKey(newMessage.getModuleId())) {
                    checkbox_chat_IV.setImageResource(R.drawable.category_checkbox_checked);
                } else {
                    checkbox_chat_IV.setImageResource(R.drawable.category_checkbox_uncheck);
                }

                rl_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the row in the selection map, then notifyDataSetChanged rebinds
                        // the visible rows so the checkbox images match the map.
                        if (sendMessagesForwardingList.containsKey(newMessage.getModuleId())) {
                            sendMessagesForwardingList.remove(newMessage.getModuleId());
                        } else {
                            sendMessagesForwardingList.put(newMessage.getModuleId(), newMessage);
                        }
                        adapter.notifyDataSetChanged();

                    }
                });
            }
        }
    }
}
