/*
 * Lets the user tick one or more communities as targets and forward the file received in the
 * intent to them as chat messages. onResume requests the first page of community IM records, and
 * bindData fills the adapter with it and then asks for each community's basic info so rows can
 * show an avatar and name. Tapping a row toggles its record in sendMessagesForwardingList. The
 * share menu item turns every selected record into a SendMessages entry and sends the batch
 * through IMReqUtil. bindData receives every network reply by tag; the share reply shows a toast,
 * posts an EventBus message and closes the screen.
 */
package com.tr.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.communities.model.CommunityBasicInfo;
import com.tr.ui.communities.model.CommunityIMRecord;
import com.tr.ui.communities.model.CommunityIMRecordList;
import com.tr.ui.communities.model.SerMap;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.video.bean.TbVideoShareBean;
import com.tr.ui.video.bean.VideoDisscussResponse;
import com.tr.ui.widgets.CircleImageView;
import com.tr.ui.widgets.title.menu.popupwindow.ViewHolder;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;
import com.utils.time.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements IBindData, so the community list, basic info, share and reload replies all come back
 * through bindData, each with its own integer tag.
 */
public class CommunityMessageSelectActivity extends JBaseFragmentActivity implements IBindData {

    /**
     * Used both as the request size and as the test for more pages: a reply holding a full 20
     * records keeps load-more enabled.
     */
    private static final int pageSize = 20;
    private TextView tip_tv;
    private MyXListView list_lv;
    private CommunitySocialAdapter adapter;
    /**
     * One-based page number. onResume and pull-to-refresh reset it to 1, and load-more increments
     * it before requesting.
     */
    private int page = 1;
    /**
     * The single shared item from the intent. bindData also reads it to check for type 29, and
     * addVideoShare reads its mTaskId.
     */
    private JTFile jtFile;
    /**
     * Holds at most the one file from readParams. doShareAffairOrCommunity reads element 0, so
     * sharing needs the intent to have supplied a non-null file.
     */
    private ArrayList<JTFile> listJtFile;

    private RelativeLayout search_layout;
    private EditText searchEt;

    /**
     * Selected communities keyed by module id string. Row taps add and remove entries, and
     * readParams may replace the whole map with one passed in by the caller so those communities
     * start checked.
     */
    private HashMap<String, CommunityIMRecord> sendMessagesForwardingList = new HashMap<>();
    private HashMap<String, SendMessages> sendMessagesForwardingTopicList = new HashMap<>();
    /**
     * Outgoing messages keyed by the same module id string, built from the selection when the
     * share item is pressed.
     */
    private HashMap<String, SendMessages> sendMessagesList = new HashMap<>();
    /**
     * Created when the activity is constructed and passed to IMReqUtil along with the send
     * request.
     */
    protected Handler mNetHandler = new Handler();

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, jabGetActionBar(), "社群", false, null, true, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the social_share menu and retitles its confirm item as the share action.
        getMenuInflater().inflate(R.menu.social_share, menu);
        MenuItem shareMenuItem = menu.findItem(R.id.social_share_confirm);
        shareMenuItem.setTitle("分享");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.social_share_confirm:
                // With nothing selected the item does nothing beyond the super call, and no
                // request is sent.
                if (sendMessagesForwardingList != null && sendMessagesForwardingList.size() >= 1) {
                    // Each selected record becomes one SendMessages entry in sendMessagesList
                    // before the batch is sent.
                    Iterator<String> iter = sendMessagesForwardingList.keySet().iterator();
                    while (iter.hasNext()) {
                        Object key = iter.next();
                        CommunityIMRecord communityIMRecord = sendMessagesForwardingList.get(key);
                        doShareAffairOrCommunity(communityIMRecord);
                    }
                    // The dialog is dismissed at the top of bindData when the reply with tag 3018
                    // arrives.
                    showLoadingDialog();
                    IMReqUtil.sendMessageForForwardingSocial(this, this, mNetHandler, sendMessagesList, sendMessagesForwardingTopicList, listJtFile);
                }

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Works as a toggle: an id already in sendMessagesList is removed rather than rebuilt, and an
     * absent id gets a new message addressed to the community's mucId.
     */
    private void doShareAffairOrCommunity(CommunityIMRecord social) {
        if (!sendMessagesList.containsKey("" + social.getModuleId())) {
            SendMessages sendMessages = new SendMessages();
            sendMessages.chatName = social.getTitle();
            sendMessages.mucID = social.getMucId();
            // A non-numeric module id only prints the exception and leaves topicId at its default
            // value; the message is still added.
            try {
                sendMessages.topicId = Long.parseLong(social.getModuleId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The message type and preview text both come from the first, and only, shared file.
            sendMessages.type = IMBaseMessage.convertJTFileType2IMBaseMessageType(listJtFile.get(0).mType);
            String filename = listJtFile.get(0).mFileName;
            String shareTitle = "";

            // Chooses the chat preview text by file type. For example, type 11 with file name
            // "Plan" gives "分享了[Plan]", type 11 with no name falls back to the generic knowledge
            // label, and any unlisted type leaves the text empty.
            switch (listJtFile.get(0).mType) {
                case 0:
                    shareTitle = "[视频]";
                    break;
                case 1:
                    shareTitle = "[语音]";
                    break;
                case 2:
                    shareTitle = "[文件]";
                    break;
                case 3:
                    shareTitle = "[图片]";
                    break;
                case 5:
                case 10:
                    shareTitle = "分享了[人脉]";
                    break;
                case 7:
                case 15:
                    shareTitle = "分享了[需求]";
                    break;
                case 11:
                case 13:
                    if (!TextUtils.isEmpty(filename)) {
                        shareTitle = "分享了[" + filename + "]";
                    } else {
                        shareTitle = "分享了[知识]";
                    }
                    break;
                // Type 12 uses the file name itself as the text, with no label around it.
                case 12:
                    shareTitle = listJtFile.get(0).mFileName;
                    break;
                case 14:
                    shareTitle = "分享了[活动]";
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
                case 28:
                    shareTitle = "分享了[问答]";
                    String mSuffixName = listJtFile.get(0).mSuffixName;
                    break;
                case 29:
                    shareTitle = "分享了[视频]";
                    break;
                case 30:
                    shareTitle = "分享了[事务]";
                    break;

                default:
                    break;

            }
            sendMessages.text = shareTitle;
            // Sender nick, sequence, message id and send time are filled per message, so each
            // target community gets its own ids.
            sendMessages.senderName = App.getNick();
            sendMessages.sequence = EUtil.getSequeaceID();
            sendMessages.messageID = EUtil.genMessageID();
            sendMessages.fromTime = EUtil.getFormatFromDate();
            sendMessages.size = 1;

            sendMessagesList.put("" + social.getModuleId(), sendMessages);
        } else {
            sendMessagesList.remove("" + social.getModuleId());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commumity_im_message_fragment);
        // readParams must run first, because initView's watcher and the share path rely on
        // listJtFile and the selection map. Data is only requested in onResume, after the adapter
        // exists.
        readParams();
        initView();
        initAdapter();
    }

    private void readParams() {
        Intent data = getIntent();
        listJtFile = new ArrayList<JTFile>();
        // Without the EShareParam extra, jtFile stays null and listJtFile stays empty.
        if (data.hasExtra("EShareParam")) {
            jtFile = (JTFile) data.getSerializableExtra("EShareParam");
            if (jtFile != null) {
                listJtFile.add(jtFile);
            }

        }
        // When present, the caller's map replaces the empty default, so its entries show as
        // checked and are shared even if the user taps nothing.
        SerMap serMap = (SerMap) data.getSerializableExtra("CommunityMap");
        if (serMap != null) {
            sendMessagesForwardingList = serMap.getMap();
        }

    }

    private void initView() {
        // 获取控件
        tip_tv = (TextView) findViewById(R.id.com_notif_tip_tv);
        list_lv = (MyXListView) findViewById(R.id.com_notif_list_lv);

        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        searchEt = (EditText) findViewById(R.id.searchEt);
        // The filter runs on every edit. An empty box restores listIMRecord, which holds only the
        // most recently loaded page; any other text filters by title or content.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    adapter.setData(listIMRecord);
                } else {

                    adapter.updateData(s.toString());
                }
            }
        });
        
        // The search row starts hidden, so the watcher above only matters once the row is shown.
        search_layout.setVisibility(View.GONE);
        // Both pull gestures start enabled, and bindData turns load-more off when a page comes
        // back short or empty.
        list_lv.setPullLoadEnable(true);
        list_lv.setPullRefreshEnable(true);
        list_lv.setXListViewListener(new MyXListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // bindData replaces the list when the reply reports page 1 or lower.
                page = 1;
                    getData();
            }

            @Override
            public void onLoadMore() {
                // bindData appends to the list when the reply reports a page above 1.
                page++;
                    getData();
            }
        });
    }

    private void initAdapter() {
        adapter = new CommunitySocialAdapter(this);
        list_lv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads the first page, replacing whatever was appended
        // before.
        page = 1;
        getData();
    }

    private void getData() {
        showLoadingDialog();
        // Asks for records of type "community", and the reply arrives in bindData with tag 6308.
        CommunityReqUtil.getListIMRecord(this, this, "community", page, pageSize, null);
    }

    /**
     * 通过社群列表获取社群信息列表
     */
    private void getCommunityBasicInfo(List<CommunityIMRecord> list) {
        // Module ids are parsed with no catch here, so a non-numeric id throws
        // NumberFormatException. A null list still sends a request with no ids, and the reply
        // arrives with tag 6365.
        List<Long> ids = new ArrayList<Long>();
        int len = list == null ? 0 : list.size();
        for (int i = 0; i < len; i++) {
            String idStr = list.get(i).getModuleId();
            ids.add(Long.parseLong(idStr));
        }
        CommunityReqUtil.doGetCommunityInfoById(this, ids, this, null);
    }

    /**
     * The records from the latest 6308 reply. This is also what the search box restores when it is
     * cleared.
     */
    private List<CommunityIMRecord> listIMRecord;

    /**
     * Scratch list that updateData clears and refills on each search.
     */
    List<CommunityIMRecord> searchlist = new ArrayList<>();

    @Override
    public void bindData(int tag, Object object) {
        // Every reply first closes the dialog and stops both list indicators, whatever its tag.
        dismissLoadingDialog();
        list_lv.stopRefresh();
        list_lv.stopLoadMore();
        switch (tag) {
            case 3018:
                dismissLoadingDialog();

                // Reply to the share request sent from onOptionsItemSelected.
                MSendMessage sm = (MSendMessage) object;
                StringBuilder sBuilder = new StringBuilder();
                if (sm == null || !sm.isSucceed()) {
                    Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();

                } else {
                    // Collects the errorMessage of every target whose responseCode is -1,
                    // separated by two spaces. Any collected text means the failure toast lists
                    // those messages instead of reporting success.
                    for (int i = 0; i < sm.forwardSocialsResponseDataList.size(); i++) {
                        SendMessageForwardSocial sendMessageForwardSocial = sm.forwardSocialsResponseDataList.get(i);
                        if (sendMessageForwardSocial.responseCode == -1) {
                            sBuilder.append(sendMessageForwardSocial.errorMessage);
                            sBuilder.append("  ");
                        }
                    }

                    if (TextUtils.isEmpty(sBuilder.toString().trim())) {
                        Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                        // 获取分享成功的消息Id，用于刷新聊天界面
                        ArrayList<Long> chatId = new ArrayList<>();
                        // Each sent message contributes one chat id: its mucID when that is
                        // non-zero, otherwise its jtContactID. The ids are posted on EventBus so
                        // open chats can refresh.
                        Iterator<Map.Entry<String, SendMessages>> iter = sendMessagesList.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            Object key = entry.getKey();
                            SendMessages val = (SendMessages) entry.getValue();
                            if(val.mucID != 0) {
                                chatId.add(val.mucID);
                            }else {
                                chatId.add(val.jtContactID);
                            }
                        }
                        EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.SHARE_CHATACTIVITY, chatId));
                        
                      //设置分享
                        if(jtFile.getmType()==29){
                        	addVideoShare();
                        }
                    } else {
                        Toast.makeText(this, sBuilder.toString(), Toast.LENGTH_LONG).show();
                    }

                }

                // The screen closes after every share reply, whether it succeeded or failed.
                finish();
                break;
            case 3019:
                // Reloads the current page.
                getData();
                break;

            // A page of community records. The reply's own page number decides whether the list is
            // replaced or appended to.
            case 6308:
                if (object != null) {
                    CommunityIMRecordList model = (CommunityIMRecordList) object;
                    listIMRecord = model.getListIMRecord();

                    // An empty page clears the list and shows the tip only when it is page 1. A
                    // later empty page keeps the loaded rows and just disables load-more.
                    if (listIMRecord == null || listIMRecord.size() == 0) {
                        if (model.getPage() == 1) {
                            list_lv.setVisibility(View.GONE);
                            tip_tv.setVisibility(View.VISIBLE);
                            adapter.setData(new ArrayList<CommunityIMRecord>());
                            adapter.notifyDataSetChanged();
                        }
                        getCommunityBasicInfo(listIMRecord);
                        list_lv.setPullLoadEnable(false);
                        return;
                    }
                    if (listIMRecord != null && listIMRecord.size() > 0) {
                        list_lv.setVisibility(View.VISIBLE);
                        tip_tv.setVisibility(View.GONE);
                        if (model.getPage() <= 1) {
                            adapter.setData(listIMRecord);
                            adapter.notifyDataSetChanged();
                            getCommunityBasicInfo(listIMRecord);
                        } else {
                            adapter.addData(listIMRecord);
                            adapter.notifyDataSetChanged();
                            getCommunityBasicInfo(listIMRecord);
                        }
                        // For example, 20 records keep load-more on, while 7 records mean this was
                        // the last page.
                        if (listIMRecord.size() >= pageSize) {
                            list_lv.setPullLoadEnable(true);
                        } else {
                            list_lv.setPullLoadEnable(false);
                        }
                    }
                } else {
                    // A null reply shows the tip and hides the list whatever page was requested.
                    list_lv.setVisibility(View.GONE);
                    tip_tv.setVisibility(View.VISIBLE);
                    list_lv.setPullLoadEnable(false);
                }
                break;

            // Basic info for the ids sent by getCommunityBasicInfo. Rows whose community is found
            // then show its image and name instead of the record title.
            case 6365:
                if (object != null) {
                    List<CommunityBasicInfo> list = (List<CommunityBasicInfo>) object;
                    adapter.modifyInfoMap(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }

    }

    // IM社群消息分享适配器
    private class CommunitySocialAdapter extends BaseAdapter {

        private Context mContext;
        private List<CommunityIMRecord> dataList;
        private Map<Long, CommunityBasicInfo> infoMap;
        private int size = 0;

        /**
         * The community avatar is shown while loading, for an empty URL and on failure. Images are
         * cached in memory and on disk.
         */
        private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_community).showImageForEmptyUri(R.drawable.avatar_community).showImageOnFail(R.drawable.avatar_community)
                .cacheInMemory(true).cacheOnDisc(true).build();

        CommunitySocialAdapter(Context context) {
            this.mContext = context;
            this.dataList = new ArrayList<CommunityIMRecord>();
            this.infoMap = new HashMap<Long, CommunityBasicInfo>();
        }

        /**
         * 设置列表数据
         */
        public void setData(List<CommunityIMRecord> list) {
            // A null list is ignored and the current rows stay. Otherwise the elements are copied
            // into dataList, so later changes to the source list do not alter the rows.
            if (list != null) {
                dataList.clear();
                dataList.addAll(list);
            }
        }

        /**
         * 按关键字筛选列表数据
         */
        public void updateData(String searchStr) {
            // Filters from dataList as it currently stands, so each keystroke narrows the previous
            // result. Only clearing the box restores the full page.
            searchlist.clear();
            for (CommunityIMRecord sociality : dataList) {
                // Parsed as (content non-empty and contains the text) or (title non-empty and
                // contains the text). The match is case-sensitive: "Tea" does not match a title
                // "team".
                if (sociality != null && (!TextUtils.isEmpty(sociality.getContent()) && sociality.getContent().contains(searchStr.toString()) || !TextUtils.isEmpty(sociality.getTitle())
                        && sociality.getTitle().contains(searchStr.toString()))) {
                    searchlist.add(sociality);
                }
            }
            // When nothing matches, the rows are left unchanged rather than emptied.
            if (searchlist.size() > 0) {
                setData(searchlist);
            }
        }

        /**
         * 增加列表数据
         */
        void addData(List<CommunityIMRecord> list) {
            if (list != null) {
                // Appends without removing duplicates, so a record repeated across pages appears
                // twice.
                dataList.addAll(list);
            }
        }

        /**
         * 通过获取的社群信息数据修改infoMap中的社群信息，适配器刷新读取
         */
        void modifyInfoMap(List<CommunityBasicInfo> list) {
            // Each info entry replaces any earlier entry with the same community id. The caller
            // only passes a non-null list.
            int len = list.size();
            for (int i = 0; i < len; i++) {
                CommunityBasicInfo info = list.get(i);
                if (infoMap.containsKey(info.getCommunityId())) {
                    infoMap.remove(info.getCommunityId());
                }
                this.infoMap.put(info.getCommunityId(), info);
            }
        }

        /**
         * 通过id获取社群信息类，没有返回null
         */
        CommunityBasicInfo getCommunityInfo(long key) {
            // Returns null for a community whose info has not arrived yet, and getView then falls
            // back to the record title.
            return infoMap.containsKey(key) ? infoMap.get(key) : null;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public CommunityIMRecord getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across filtering or reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final CommunityIMRecord item = getItem(position);

            // Rows are recycled, so every view below is reset for each item rather than only on
            // inflation.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.community_chat_msg_item, null);
            }

            CircleImageView icon_iv = (CircleImageView) ViewHolder.get(convertView, R.id.community_chat_msg_item_icon_iv);
            TextView num_tv = (TextView) ViewHolder.get(convertView, R.id.community_chat_msg_item_num_tv);
            TextView name_tv = (TextView) ViewHolder.get(convertView, R.id.community_chat_msg_item_name_tv);
            TextView time_tv = (TextView) ViewHolder.get(convertView, R.id.community_chat_msg_item_time_tv);
            TextView content_tv = (TextView) ViewHolder.get(convertView, R.id.community_chat_msg_item_content_tv);
            RelativeLayout rl_notify_message = (RelativeLayout) ViewHolder.get(convertView, R.id.rl_notify_message);

            ImageView checkbox_chat_IV = (ImageView) ViewHolder.get(convertView, R.id.checkbox_chat_IV);
            RelativeLayout rl_im = (RelativeLayout) ViewHolder.get(convertView, R.id.rl_im);

            FrameLayout layout = (FrameLayout) ViewHolder.get(convertView, R.id.fl_message_size);
            TextView view = (TextView) ViewHolder.get(convertView, R.id.tv_num);
            // 隐藏未读消息提醒
            rl_notify_message.setVisibility(View.GONE);
            rl_im.setVisibility(View.VISIBLE);

            // The module id is parsed as the long key into infoMap. The placeholder is set first
            // so a recycled row never keeps another community's picture.
            CommunityBasicInfo info = getCommunityInfo(Long.parseLong(item.getModuleId()));
            // 图片
            icon_iv.setImageResource(R.drawable.avatar_community);
            if (info != null) {
                ImageLoader.getInstance().displayImage(info.getImage(), icon_iv, options);
                name_tv.setText(info.getCommunityName());
            } else {
                name_tv.setText(item.getTitle());
            }

            // 社群最新消息
            String content = item.getContent();
            // Replaces each ↵ marker in the content with a real line break.
            if (!EUtil.isEmpty(content) && content.contains("↵")) {
                content = content.replace("↵", "\n");
            }
            content_tv.setText(content);

            // The count is hidden, and the time text is set but then hidden as well.
            num_tv.setVisibility(View.GONE);
            // 最新消息时间
            if (!TextUtils.isEmpty(item.getTime())) {
                long time = Long.parseLong(item.getTime());
                time_tv.setText(TimeUtil.newTimeFormat(time));
            } else {
                time_tv.setText("");
            }
            time_tv.setVisibility(View.GONE);

            checkbox_chat_IV.setVisibility(View.VISIBLE);
            // The checkbox mirrors membership in sendMessagesForwardingList by module id, so
            // selections survive scrolling and reloads.
            if (sendMessagesForwardingList.containsKey(item.getModuleId())) {
                checkbox_chat_IV.setImageResource(R.drawable.category_checkbox_checked);
            } else {
                checkbox_chat_IV.setImageResource(R.drawable.category_checkbox_uncheck);
            }
            // A tap toggles this record in the selection map and redraws every row so the checkbox
            // updates.
            rl_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendMessagesForwardingList.containsKey(item.getModuleId())) {
                        sendMessagesForwardingList.remove(item.getModuleId());
                    } else {
                        sendMessagesForwardingList.put(item.getModuleId(), item);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

    }
    
    /**
     * 添加分享
     */
    public void addVideoShare(){
    	// Records the share with the video service. The video id is parsed from jtFile.mTaskId and
    	// the user id from App.getUserID(), and both must be numeric strings or parseLong throws.
    	showLoadingDialog();
    	TbVideoShareBean bean=new TbVideoShareBean();
    	bean.setVideoId(Long.parseLong(jtFile.mTaskId));
    	bean.setShareUrl("");
    	bean.setUserId(Long.parseLong(App.getUserID()));
    	Subscription rxSubscription = RetrofitHelper.getVideoApi().addShare(bean)
    			.compose(RxUtil.<BaseResponse<VideoDisscussResponse.ResultsBean>>rxSchedulerHelper())
    			.subscribe(new Subscriber<BaseResponse<VideoDisscussResponse.ResultsBean>>() {
    				@Override
    				public void onCompleted() {
    					// The dialog closes on either completion or error, so a failed request
    					// leaves no spinner.
    					CommunityMessageSelectActivity.this.dismissLoadingDialog();
    				}

    				@Override
    				public void onError(Throwable e) {
    					CommunityMessageSelectActivity.this.dismissLoadingDialog();
    				}

    				@Override
    				public void onNext(BaseResponse<VideoDisscussResponse.ResultsBean> re) {
    					Notification notification = re.getNotification();
    					
    					// Any notification code other than "0" or "0001" shows the server's
    					// notifInfo as a toast.
    					if (!"0".equals(notification.getNotifCode()) && !"0001".equals(notification.getNotifCode())) {
    						ToastUtil.showToast(CommunityMessageSelectActivity.this, notification.getNotifInfo());
    						return;
    					}
    				}
    			});
    	// The subscription is handed to the base activity through addSubscribe.
    	addSubscribe(rxSubscription);
    }

}
