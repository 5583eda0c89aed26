/*
 * Shows a paged list of question entries with their top answers, built in one of three modes
 * chosen by status (0, 1 or 2), or an organization's list when the fragment arguments carry a
 * nonzero "id". Pages come from Retrofit/Rx calls and go into dataList, the same list object the
 * InterlocutionAdapter renders. EventBus messages posted elsewhere, or by this fragment itself,
 * patch or reload that list. Voice answers are fetched with the system DownloadManager, and
 * VoiceFileDBManager records which download task belongs to which URL. The broadcast receiver
 * hands a finished URL to updateVoiceItem, and a single MediaPlayer plays the file with an
 * animated icon and a delayed stop.
 */
package com.tr.ui.home.frg;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tr.R;
import com.tr.db.VoiceFileDBManager;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.InterlocutionBean;
import com.tr.model.upgrade.bean.response.MyAnswerBean;
import com.tr.model.upgrade.bean.response.MyCollectionInterlocutionBean;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.adapter.InterlocutionAdapter;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.communities.model.AnswerBean;
import com.tr.ui.home.InterlocutionDetailActivity;
import com.tr.ui.organization2.bean.QaResponse;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.MyCommonPopWindow;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

//我的问答
public class MyInterlocutionFragments extends JBaseFragment implements InterlocutionAdapter.OnAdapterViewClick{
    /**
     * The list adds a header row at position 0, so data index i sits at list position i + 1; the
     * click listener and updateVoiceItem both rely on this offset.
     */
    @BindView(R.id.recyclerView)
    MyXListView recyclerView;
    @BindView(R.id.iv_find_demand_empty)
    ImageView iv_find_demand_empty;
    private Unbinder unbinder;
    private InterlocutionAdapter adapter;
    private Subscription rxSubscription;
    /**
     * The adapter holds this same list object, so refreshes clear it and add to it in place rather
     * than assigning a new list.
     */
    ArrayList<InterlocutionBean> dataList;
    /**
     * Page size sent to the server. The "fewer than 10 items means no more pages" checks use a
     * literal 10 rather than this field, so the two must change together.
     */
    int size = 10;
    /**
     * Page index sent to the server, not an item offset: a refresh resets it to 0 and each
     * load-more adds 1.
     */
    int start = 0;
    /**
     * Selects the list mode: 0, 1 or 2 choose how the response is parsed, and moreViewClick uses
     * the value to decide between deleting an answer (1) and cancelling a collection (2).
     */
    int status = 0;
    Activity mActivity;
    @BindView(R.id.activity_new_message)
    LinearLayout activityNewMessage;

    DownloadManager downloadManager;
    /***********************语音播放************************/

    private MediaPlayer mPlayer;
    /**
     * True between a successful start in startPlaying and the next stopPlaying or onStop; together
     * with mVoicePath it lets a second tap on the same file stop playback.
     */
    private boolean mPlaying = false;
    private AnimationDrawable mVoiceAnim = null;
    /**
     * URL of the voice answer tapped last. updateVoiceItem auto-plays a finished download only
     * when its URL equals this, and deleteInterlocution stops playback when the deleted answer
     * owns it.
     */
    String curVoiceUrl;
    private ImageView voiceIv = null;
    private IntentFilter mFilter;
    /**
     * Only ACTION_DOWNLOAD_COMPLETE is acted on, even though mFilter also lists other actions. The
     * finished task id is mapped back to its URL, the mapping row is dropped, and the list item
     * for that URL is refreshed.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    // A missing extra yields -1, which the check below skips.
                    long taskId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (taskId >= 0) {
                        // Read the URL before deleting the row, because the delete removes the
                        // only link from the task id back to the URL.
                        String url = voiceFileManager.query(taskId);
                        voiceFileManager.delete(taskId);
                        updateVoiceItem(url);
                    }
                }
            }
        }
    };

    /**
     * Passed to the adapter as it stands. It is never assigned in this class, so the adapter
     * receives null.
     */
    Cursor cursor;
    /**
     * Created lazily in ininData and shared with the adapter; it maps voice URLs to
     * DownloadManager task ids.
     */
    VoiceFileDBManager voiceFileManager;
    private String mVoicePath = "";// 正在播放的语音文件路径

    /**
     * Read from the "id" argument. 0 means the normal status-based lists; any other value switches
     * startGetData to getOrganizationQa.
     */
    private long organizationId;
    /**
     * The no-argument constructor leaves status at 0 and mActivity null, so onCreate fills
     * mActivity from getActivity().
     */
    public MyInterlocutionFragments(){}
    /**
     * mActivity is set by this constructor, or from getActivity() in onCreate when the fragment is
     * recreated. ininData, onResume, onPause and the dialogs all dereference it, so it must be set
     * before onCreateView runs.
     */
    public MyInterlocutionFragments(Activity mActivity, int status){
        this.status = status;
        this.mActivity = mActivity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers the no-argument constructor and system recreation, where the two-argument
        // constructor did not run.
        if (mActivity == null) {
            mActivity = getActivity();
        }
        // Without arguments organizationId stays 0, which keeps the normal status-based loading.
        if(getArguments()!=null){
            organizationId = getArguments().getLong("id");
        }
    }

    /**
     * Runs on the main thread, so it never interleaves with onCreateView filling dataList or with
     * the network callbacks touching the list. Each branch matches entries by question id or
     * answer id carried as a Long in msg.object; other object types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg){
        if(msg.msgType == EvenBusMessage.INTERLOCUTION_DELETE){
            if(msg.object instanceof Long){
                ArrayList<InterlocutionBean> newDataList = new ArrayList<>();
                // Matches are collected first and removed after the loop, because removing inside
                // an index loop would skip the element that shifts into the removed slot.
                for (int i = 0;i<dataList.size();i++){
                    if(dataList.get(i).id == (long)msg.object){
                        newDataList.add(dataList.get(i));
                    }
                }
                // removeAll drops every element equal to any match. Duplicate entries of the same
                // question all disappear, for example two rows with id 7 both go.
                dataList.removeAll(newDataList);
                adapter.notifyDataSetChanged();
            }
        }else if(msg.msgType == EvenBusMessage.INTERLOCUTION_APPROVE){
            if(msg.object instanceof Long){
                for (int i = 0;i<dataList.size();i++){
                    // Every row for the question is updated, but only if it has a top answer. The
                    // counter changes locally only; no request is made here.
                    if(dataList.get(i).id == (long)msg.object && dataList.get(i).topAnswer != null){
                        dataList.get(i).topAnswer.isPraise = 1;
                        dataList.get(i).topAnswer.praiseCount++;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }else if(msg.msgType == EvenBusMessage.DELETE_INTERLOCUTION_APPROVE){
            if(msg.object instanceof Long){
                for (int i = 0;i<dataList.size();i++){
                    if(dataList.get(i).id == (long)msg.object && dataList.get(i).topAnswer != null){
                        dataList.get(i).topAnswer.isPraise = 0;
                        dataList.get(i).topAnswer.praiseCount--;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }else if(msg.msgType == EvenBusMessage.ANSWER_DELETE){//删除回答
            if(msg.object instanceof Long){
                for (int i = 0;i<dataList.size();i++){
                    // This fragment also receives the ANSWER_DELETE it posts itself in
                    // deleteInterlocution, so other rows still showing that answer lose it here.
                    if(dataList.get(i).topAnswer != null && dataList.get(i).topAnswer.answerId == (long)msg.object){
                        dataList.get(i).topAnswer = null;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }else if(msg.msgType == EvenBusMessage.INTERLOCUTION_CREATE){
            // Creating or collecting a question reloads from page 0 instead of patching the list,
            // so the server decides where the new entry appears.
            start = 0;
            startGetData(status,start);
        }else if(msg.msgType == EvenBusMessage.INTERLOCUTION_COLLECTION){
            start = 0;
            startGetData(status,start);
        }else if(msg.msgType == EvenBusMessage.INTERLOCUTION_UNCOLLECTION){//从收藏中取消收藏
            // Removes every row with the question id whatever this list's status is, so a status 0
            // or 1 list drops the question too.
            ArrayList<InterlocutionBean> NewDataList = new ArrayList<>();
            if(msg.object instanceof Long){
                for (int i = 0;i<dataList.size();i++){
                    if(dataList.get(i).id == (long)msg.object){
                        NewDataList.add(dataList.get(i));
                    }
                }
                dataList.removeAll(NewDataList);
                adapter.notifyDataSetChanged();
            }

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_myinterlocution_layout,container,false);
        unbinder = ButterKnife.bind(this, view);
        // Registration must have a matching unregister in onDestroyView, or EventBus keeps this
        // fragment alive after its views are gone.
        EventBus.getDefault().register(this);
        // Must run before the adapter is built, because the adapter is given voiceFileManager and
        // downloadManager, which are created here.
        ininData();
        dataList = new ArrayList<>();
        // cursor is still null at this point, and the adapter receives it as such.
        adapter = new InterlocutionAdapter(getActivity(),dataList,voiceFileManager,cursor,downloadManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 removes the header row offset, so the first data row (position 1)
                // maps to dataList index 0.
                if(dataList.get(position-1).disabled == 1){
                    showToast("该问题因违反平台规则，已被禁止他人查看或分享。");
                }else {
                    Intent intent = new Intent(getActivity(), InterlocutionDetailActivity.class);
                    intent.putExtra("interlocution_id", dataList.get(position - 1).id);
                    getActivity().startActivity(intent);
                }
            }
        });
        adapter.setViewOnClick(this);
        setXlistViewConfig();
        showLoadingDialog();
        startGetData(status,start);
        return view;
    }
    private void setXlistViewConfig() {
        // Load-more starts enabled; each page response switches it off once a short or empty page
        // arrives.
        recyclerView.showFooterView(true);
        recyclerView.setPullRefreshEnable(true);
        recyclerView.setPullLoadEnable(true);
        recyclerView.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                start = 0;
                startGetData(status,start);
            }

            @Override
            public void onLoadMore() {
                // Advances the page index before the request. A failed request rolls it back, so
                // the next load-more asks for the same page again.
                start++;
                startGetData(status,start);
            }
        });
    }

    public void startGetData(int status,int start) {
        this.start = start;
        this.status = status;
        // Organization mode ignores the status argument. It loads through getOrganizationQa using
        // the field start, then forces status to 2, which the adapter and moreViewClick read
        // later.
        if(organizationId != 0){
            getOrganizationQa();
            this.status = 2;
        }else {
            // Inside this subscriber, start and status are the method parameters captured at call
            // time, not the fields. A later refresh that changes the fields does not alter how
            // this response is handled.
            rxSubscription = RetrofitHelper.getInterlucationApi().getCategoryInterlucationList(status, start, size)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {

                            dismissLoadingDialog();
                            recyclerView.stopLoadMore();
                            recyclerView.stopRefresh();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                            recyclerView.stopLoadMore();
                            recyclerView.stopRefresh();
                            // Undoes the load-more increment on failure. For example, if page 3
                            // fails the field returns to 2, and the next load-more requests page 3
                            // again.
                            if (start > 0) {
                                MyInterlocutionFragments.this.start = start - 1;
                            }
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            dismissLoadingDialog();
                            recyclerView.stopLoadMore();
                            recyclerView.stopRefresh();
                            // Any notifCode other than "0", or a missing notification, is treated
                            // as failure, and the list is left untouched.
                            if (baseResponse.getNotification() != null && baseResponse.getNotification().getNotifCode().equals("0")) {
                                Gson gson = new Gson();
                                ArrayList<InterlocutionBean> datas = new ArrayList<>();
                                // A null payload means there is nothing more to page through. A
                                // non-null one re-enables load-more, which the size checks below
                                // may switch off again.
                                if (baseResponse.getResponseData() == null) {
                                    recyclerView.setPullLoadEnable(false);
                                } else {
                                    recyclerView.setPullLoadEnable(true);
                                }
                                if (status == 0) {
                                    ArrayList<InterlocutionBean> newDatas = null;
                                    if (baseResponse.getResponseData() != null) {
                                        newDatas = (ArrayList<InterlocutionBean>) new Gson().fromJson(
                                                gson.toJson(baseResponse.getResponseData()), new TypeToken<ArrayList<InterlocutionBean>>() {
                                                }.getType());
                                    }
                                    if (newDatas != null && newDatas.size() > 0) {
                                        // A page with fewer than 10 items is treated as the last
                                        // one. For example, 7 items disables load-more, while
                                        // exactly 10 leaves it on.
                                        if (newDatas.size() < 10) {
                                            recyclerView.setPullLoadEnable(false);
                                        }
                                        for (int i = 0; i < newDatas.size(); i++) {
                                            // Status 0 rows drop any top answer the server sent,
                                            // so these rows never show an answer.
                                            newDatas.get(i).topAnswer = null;
                                        }
                                        datas.addAll(newDatas);
                                    }
                                } else if (status == 1) {
                                    // Status 1 items are answer records. Each one's question
                                    // becomes the row and its answer becomes the row's topAnswer,
                                    // converted by AnswerBean.fromAnswerDataBean.
                                    ArrayList<MyAnswerBean> myAnswerBeen = (ArrayList<MyAnswerBean>) new Gson().fromJson(
                                            gson.toJson(baseResponse.getResponseData()), new TypeToken<ArrayList<MyAnswerBean>>() {
                                            }.getType());
                                    if (myAnswerBeen != null && myAnswerBeen.size() > 0) {
                                        for (int i = 0; i < myAnswerBeen.size(); i++) {
                                            InterlocutionBean newData = myAnswerBeen.get(i).question;
                                            newData.topAnswer = AnswerBean.fromAnswerDataBean(myAnswerBeen.get(i).answer);
                                            datas.add(newData);
                                        }
                                    }
                                } else if (status == 2) {
                                    // Status 2 items are collection records, rebuilt into bare
                                    // InterlocutionBeans that carry only id, owner fields and
                                    // title, marked as collected.
                                    ArrayList<MyCollectionInterlocutionBean> myAnswerBeen = (ArrayList<MyCollectionInterlocutionBean>) new Gson().fromJson(
                                            gson.toJson(baseResponse.getResponseData()), new TypeToken<ArrayList<MyCollectionInterlocutionBean>>() {
                                            }.getType());
                                    if (myAnswerBeen != null && myAnswerBeen.size() > 0) {
                                        for (int i = 0; i < myAnswerBeen.size(); i++) {
                                            InterlocutionBean newData = new InterlocutionBean();
                                            newData.isCollect = 1;//已收藏
                                            newData.id = myAnswerBeen.get(i).getQuestionId();
                                            newData.userId = myAnswerBeen.get(i).getOwnerId();
                                            newData.picPath = myAnswerBeen.get(i).getOwnerPicPath();
                                            newData.userName = myAnswerBeen.get(i).getOwnerName();
                                            newData.title = myAnswerBeen.get(i).getQuestionTitle();
                                            datas.add(newData);
                                        }
                                    }
                                }
                                // Tells the adapter which mode to render before it is notified of
                                // the new rows.
                                adapter.setDataStatus(status);
                                // Repeats the short-page rule for all modes. An empty page (0
                                // items) and any page of 1 to 9 items both end paging.
                                if (datas.size() == 0) {
                                    recyclerView.setPullLoadEnable(false);
                                } else if (datas.size() > 0 && datas.size() < 10) {
                                    recyclerView.setPullLoadEnable(false);
                                }
                                // Page 0 replaces the list and switches between the list and the
                                // empty-state image. Later pages only append, and show a "no more"
                                // toast when they are empty.
                                if (start == 0) {
                                    dataList.clear();
                                    dataList.addAll(datas);
                                    adapter.notifyDataSetChanged();
                                    if (dataList.size() > 0) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        iv_find_demand_empty.setVisibility(View.GONE);
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        iv_find_demand_empty.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // An empty later page leaves the list as it is; only the toast
                                    // signals the end.
                                    if (datas.size() == 0) {
                                        showToast("没有更多了");
                                    }
                                    dataList.addAll(datas);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                showToast("系统发生未知异常");
                            }
                        }
                    });
        }
        addSubscribe(rxSubscription);
    }

    /**
     * 获取某个机构的问答列表
     */
    private void getOrganizationQa(){
        // The first argument is fixed at 1. Paging uses the field start, which startGetData has
        // just set.
        rxSubscription = RetrofitHelper.getInterlucationApi().getOtherQa(1, start, size,organizationId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<QaResponse>>(getActivity()) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        recyclerView.stopLoadMore();
                        recyclerView.stopRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissLoadingDialog();
                        recyclerView.stopLoadMore();
                        recyclerView.stopRefresh();
                        // Here start is the field itself, so the decrement directly undoes the
                        // load-more increment after a failed page.
                        if (start > 0) {
                            start--;
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<QaResponse> response) {
                        // The payload is read without a null check, and load-more is never
                        // re-enabled in this handler, only disabled by a short page.
                        if (response.getNotification().getNotifCode().equals("0")) {
                            ArrayList<MyAnswerBean> myAnswerBeen = response.getResponseData().getList();
                            ArrayList<InterlocutionBean> datas = new ArrayList<>();
                            if (myAnswerBeen != null && myAnswerBeen.size() > 0) {
                                for (int i = 0; i < myAnswerBeen.size(); i++) {
                                    InterlocutionBean newData = myAnswerBeen.get(i).question;
                                    newData.topAnswer = AnswerBean.fromAnswerDataBean(myAnswerBeen.get(i).answer);
                                    datas.add(newData);
                                }
                            }
                            // Reads the field status, which startGetData has forced to 2 by the
                            // time this callback runs.
                            adapter.setDataStatus(status);
                            if (datas.size() == 0) {
                                recyclerView.setPullLoadEnable(false);
                            } else if (datas.size() > 0 && datas.size() < 10) {
                                recyclerView.setPullLoadEnable(false);
                            }
                            // Same replace-or-append rule as startGetData, keyed on the field
                            // start.
                            if (start == 0) {
                                dataList.clear();
                                dataList.addAll(datas);
                                adapter.notifyDataSetChanged();
                                if (dataList.size() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    iv_find_demand_empty.setVisibility(View.GONE);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    iv_find_demand_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (datas.size() == 0) {
                                    showToast("没有更多了");
                                }
                                dataList.addAll(datas);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView did not finish binding, so the check avoids a crash
        // when the view is destroyed early.
        if (unbinder!=null){
            unbinder.unbind();
        }
        // Pairs with the register call in onCreateView; after this, no list events reach the
        // destroyed views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 赞和取消赞
     * @param isApprove
     * @param data
     */
    @Override
    public void click(boolean isApprove, InterlocutionBean data) {
        // Both branches pass the row's topAnswer object itself, so a successful request in
        // OperationApprove updates the object the adapter shows.
        if(isApprove){//赞
            OperationApprove(true,data.topAnswer);
        }else{//取消赞
            OperationApprove(false,data.topAnswer);
        }
    }

    @Override
    public void videoClick(InterlocutionBean data, InterlocutionAdapter.ViewHolder holder) {
        // The URL is recorded before the type check, so a tap on a non-voice answer still replaces
        // the URL that updateVoiceItem and deleteInterlocution compare against.
        curVoiceUrl = data.topAnswer.jtFile.url;//播放的语音url
        //判断是否已经下载
        if(data.topAnswer.type == 1){
            try {
                curVoiceUrl = data.topAnswer.jtFile.url;
                // Voice files are cached per question id under that answer's file name. voiceFile
                // rejects names that resolve outside the folder, and the IOException it throws is
                // caught at the bottom of this method.
                File file = voiceFile(EUtil.getInterlocutionVoiceCacheDir(mActivity, data.id + ""),data.topAnswer.jtFile.fileName);
                if (file.exists()){
                    // A file whose size equals the expected fileSize counts as fully downloaded.
                    // Any other size means a partial file, which goes through the download-task
                    // check below.
                    if(file.length() == data.topAnswer.jtFile.fileSize){//已经下载完成
                        if(StringUtils.isEmpty(data.topAnswer.jtFile.reserved2)){
                            showToast("无法播放语音文件，文件可能已损坏");
                        }else {
                            // reserved2 holds the clip length in seconds, and startPlaying uses it
                            // as the auto-stop delay. For example, "12" becomes 12000 ms; a
                            // non-numeric value throws and is caught below.
                            startPlaying(file.getAbsolutePath(), holder.video_Iv, Integer.parseInt(data.topAnswer.jtFile.reserved2) * 1000);
                        }
                    }else {//部分下载
                        // The database lookup runs off the main thread, and onPostExecute handles
                        // the views on the main thread. This task is the same as the one used when
                        // the file does not exist at all.
                        new AsyncTask<Void, Void, Long>() {
                            @Override
                            protected Long doInBackground(Void[] params) {
                                // Returns the DownloadManager task id recorded for this URL. A
                                // negative value means no download was recorded.
                                return voiceFileManager.query(data.topAnswer.jtFile.url);
                            }
                            @Override
                            protected void onPostExecute(Long taskId) {
                                super.onPostExecute(taskId);
                                try {
                                    // With no recorded task a new download starts. Otherwise the
                                    // task's current state decides whether to wait for it or
                                    // restart it.
                                    if (taskId < 0) {

                                        File dir = EUtil.getInterlocutionVoiceCacheDir(mActivity, data.id + "");
                                        if (dir != null) {
                                            // The download targets the cache file directly. The
                                            // returned task id is stored against the URL, and the
                                            // receiver later uses that id to find the URL again.
                                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.topAnswer.jtFile.url));
                                            // The system notification is hidden, and the row's
                                            // spinner is the only progress sign.
                                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                            request.setDestinationUri(Uri.fromFile(voiceFile(dir, data.topAnswer.jtFile.fileName)));
                                            // The URL-to-task row is written right after enqueue,
                                            // so a completion broadcast can always map the id back
                                            // to the URL.
                                            voiceFileManager.insert(data.topAnswer.jtFile.url, downloadManager.enqueue(request));
                                            holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                            holder.video_Iv.setVisibility(View.GONE);
                                        } else {
                                            showToast("没有SD卡，无法下载语音文件");
                                        }
                                    } else {
                                        // Looks up the recorded task. If the system no longer
                                        // knows it, the cursor is empty, the column read throws,
                                        // and the catch below restores the play icon.
                                        DownloadManager.Query query = new DownloadManager.Query().setFilterById(taskId);
                                        Cursor cursor = null;
                                        try {
                                            cursor = downloadManager.query(query);
                                            // A task that is still pending or running only needs
                                            // the spinner shown; the receiver finishes the job
                                            // when it completes.
                                            cursor.moveToFirst();
                                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                            cursor.close();
                                            // Every other state, including failed, paused or
                                            // finished while the file is still incomplete, removes
                                            // the old task and its record and starts a fresh
                                            // download to the same file.
                                            if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING) {

                                                holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                                holder.video_Iv.setVisibility(View.GONE);
                                            } else {
                                                // The old task and its record are removed before
                                                // re-enqueueing, so the URL never maps to two task
                                                // ids.
                                                downloadManager.remove(taskId);
                                                voiceFileManager.delete(taskId);
                                                try {
                                                    File dir = EUtil.getInterlocutionVoiceCacheDir(mActivity, data.id + "");
                                                    if (dir != null) {
                                                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.topAnswer.jtFile.url));
                                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                                        request.setDestinationUri(Uri.fromFile(voiceFile(dir, data.topAnswer.jtFile.fileName)));
                                                        voiceFileManager.insert(data.topAnswer.jtFile.url, downloadManager.enqueue(request));
                                                        holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                                        holder.video_Iv.setVisibility(View.GONE);
                                                    } else {
                                                        showToast("没有SD卡，无法下载语音文件");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (Exception e) {
                                            // The cursor may already be closed here; the catch
                                            // only makes sure it is closed and puts the play icon
                                            // back in place of the spinner.
                                            if (null != cursor) {
                                                cursor.close();
                                            }
                                            holder.voiceLoadingPb.setVisibility(View.GONE);
                                            holder.video_Iv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.executeOnExecutor(Executors.newCachedThreadPool());
                    }
                }else {
                    // No cached file yet: the same lookup-and-download flow as the partial-file
                    // branch above, starting with the database query for an existing task.
                    new AsyncTask<Void, Void, Long>() {
                        @Override
                        protected Long doInBackground(Void[] params) {
                            return voiceFileManager.query(data.topAnswer.jtFile.url);
                        }
                        @Override
                        protected void onPostExecute(Long taskId) {
                            super.onPostExecute(taskId);
                            try {
                                if (taskId < 0) {

                                    File dir = EUtil.getInterlocutionVoiceCacheDir(mActivity, data.id + "");
                                    if (dir != null) {
                                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.topAnswer.jtFile.url));
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                        request.setDestinationUri(Uri.fromFile(voiceFile(dir, data.topAnswer.jtFile.fileName)));
                                        voiceFileManager.insert(data.topAnswer.jtFile.url, downloadManager.enqueue(request));
                                        holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                        holder.video_Iv.setVisibility(View.GONE);
                                    } else {
                                        showToast("没有SD卡，无法下载语音文件");
                                    }
                                } else {
                                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(taskId);
                                    Cursor cursor = null;
                                    try {
                                        cursor = downloadManager.query(query);
                                        cursor.moveToFirst();
                                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                        cursor.close();
                                        if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING) {

                                            holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                            holder.video_Iv.setVisibility(View.GONE);
                                        } else {
                                            downloadManager.remove(taskId);
                                            voiceFileManager.delete(taskId);
                                            try {
                                                File dir = EUtil.getInterlocutionVoiceCacheDir(mActivity, data.id + "");
                                                if (dir != null) {
                                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.topAnswer.jtFile.url));
                                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                                    request.setDestinationUri(Uri.fromFile(voiceFile(dir, data.topAnswer.jtFile.fileName)));
                                                    voiceFileManager.insert(data.topAnswer.jtFile.url, downloadManager.enqueue(request));
                                                    holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                                    holder.video_Iv.setVisibility(View.GONE);
                                                } else {
                                                    showToast("没有SD卡，无法下载语音文件");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        if (null != cursor) {
                                            cursor.close();
                                        }
                                        holder.voiceLoadingPb.setVisibility(View.GONE);
                                        holder.video_Iv.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.executeOnExecutor(Executors.newCachedThreadPool());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除和取消收藏
     * @param view
     * @param data
     */
    @Override
    public void moreViewClick(InterlocutionBean data, View view) {
        // Any other status, such as 0, ignores the more-button.
        if(status == 1) {//删除回答
            deleteInterlocution(data);
        }else if(status == 2){//取消收藏
            cancelCollected(view,data);
        }
    }

    private void deleteInterlocution(InterlocutionBean data){
            // The answer is deleted only after the user confirms in the dialog; cancelling does
            // nothing.
            MessageDialog messageDialog = new MessageDialog(mActivity);
            messageDialog.setContent("确定删除这条回答吗？");
            messageDialog.show();
            messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                @Override
                public void onFinish(String content) {
                    showLoadingDialog();
                    // The request uses the row's top answer id, so data.topAnswer must be present
                    // when status is 1, which status 1 parsing always sets.
                    rxSubscription = RetrofitHelper.getInterlucationApi().deleteAnswer(data.topAnswer.answerId)
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new Subscriber<BaseResponse>() {
                                @Override
                                public void onCompleted() {
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissLoadingDialog();
                                    showToast("服务器异常");
                                }

                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    dismissLoadingDialog();
                                    if (baseResponse.getNotification() != null && baseResponse.getNotification().getNotifCode().equals("0")) {
                                        // Playback stops only when the deleted answer's voice is
                                        // the one last tapped. The player is released directly
                                        // here and is not routed through stopPlaying.
                                        if (!EUtil.isEmpty(curVoiceUrl) && data.topAnswer.jtFile != null && curVoiceUrl.equals(data.topAnswer.jtFile.url)) {
                                            //停止播放
                                            if (mPlayer != null) {
                                                mPlayer.release();
                                                mPlayer = null;
                                            }
                                            stopPlayingAnim();
                                        }
                                        showToast("删除成功");
                                        // Reads the field status at response time. Only a status 1
                                        // list removes the row here; other lists react to the
                                        // ANSWER_DELETE event.
                                        if(status == 1) {
                                            dataList.remove(data);
                                        }
                                        adapter.notifyDataSetChanged();
                                        // the other question lists drop it as the question's top answer
                                        EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.ANSWER_DELETE, (Object) data.topAnswer.answerId));
                                    } else {
                                        showToast("删除失败");
                                    }
                                }
                            });
                    addSubscribe(rxSubscription);
                }

                @Override
                public void onCancel(String content) {

                }
            });
    }
    //取消收藏
    private void cancelCollected(View v,InterlocutionBean data){
        // The popup shows a single entry, relabelled to cancel collection, and the callback below
        // only acts on clicks on del_layout.
        MyCommonPopWindow myCommonPopWindow = new MyCommonPopWindow(mActivity,v,new boolean[]{false, false, true, false, false, false});
        myCommonPopWindow.setDeleteText("取消收藏");
        myCommonPopWindow.setClickCallBack(new MyCommonPopWindow.OnClickListener() {
            @Override
            public void OnClickListener(View v) {
                // Clicks on any id other than del_layout fall through and do nothing.
                switch (v.getId()){
                    case R.id.del_layout:
                        // The request runs only after the second confirmation dialog is accepted;
                        // no loading dialog is shown for it.
                        new MessageDialog(mActivity, "确定取消收藏吗？", new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {
                                rxSubscription = RetrofitHelper.getInterlucationApi().CancelCollection(data.id)
                                        .compose(RxUtil.rxSchedulerHelper())
                                        .subscribe(new Subscriber<BaseResponse>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showToast("服务器异常");
                                            }

                                            @Override
                                            public void onNext(BaseResponse baseResponse) {
                                                if (baseResponse.getNotification() != null && baseResponse.getNotification().getNotifCode().equals("0")) {
                                                    showToast("取消收藏");
                                                    // Only a collection list removes the row directly.
                                                    // This fragment then also receives its own
                                                    // UNCOLLECTION event, which removes any remaining
                                                    // rows with the same id.
                                                    if(status == 2) {
                                                        dataList.remove(data);
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                    // other collection lists drop it too
                                                    EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.INTERLOCUTION_UNCOLLECTION, (Object) data.id));
                                                } else {
                                                    showToast("取消收藏失败");
                                                }
                                            }
                                        });
                                addSubscribe(rxSubscription);
                            }

                            @Override
                            public void onCancel(String content) {

                            }
                        }).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * approve == false 取消对回答赞
     * approve == true  对回答赞
     * @param approve  赞和取消赞标志
     * @param topAnswer 回答
     */
    public void OperationApprove(boolean approve,AnswerBean topAnswer){
        if(approve){//赞
            // The like request carries both the answer id and the answerer id as Long values under
            // these keys.
            HashMap<String,Long> map = new HashMap<>();
            map.put("answerId",topAnswer.answerId);
            map.put("answererId",topAnswer.answererId);
            rxSubscription = RetrofitHelper.getInterlucationApi().CreateApprove(map)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.getNotification() != null && baseResponse.getNotification().getNotifCode().equals("0")) {
                                // The answer object is updated only after the server accepts the
                                // request. A network error reaches the empty onError, leaving the
                                // count unchanged with no message.
                                topAnswer.isPraise = 1;
                                topAnswer.praiseCount++;
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast("点赞失败");
                            }
                        }
                    });
        }else{//取消赞
            // Un-liking sends only the answer id. On success the flag is cleared and the count
            // reduced by one.
            rxSubscription = RetrofitHelper.getInterlucationApi().CancelApprove(topAnswer.answerId)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            if (baseResponse.getNotification() != null && baseResponse.getNotification().getNotifCode().equals("0")) {
                                topAnswer.isPraise = 0;
                                topAnswer.praiseCount--;
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast("取消点赞失败");
                            }
                        }
                    });
        }
        // Registers whichever request was just started, so the base fragment can track it.
        addSubscribe(rxSubscription);
    }

    /**
     声音下载
     */
    private void ininData(){
        //实例化
        downloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

        // The filter also lists custom actions, but the receiver ignores everything except
        // ACTION_DOWNLOAD_COMPLETE.
        mFilter = new IntentFilter();
        mFilter.addAction("download_start");
        mFilter.addAction("download_update");
        mFilter.addAction("download_success");
        mFilter.addAction("download_failed");
        mFilter.addAction("download_canceled");
        // Completion broadcasts come from the system DownloadManager for any task, and the
        // receiver filters them through the task ids it has recorded.
        mFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The manager is created only once, so a view recreated later keeps the same instance the
        // new adapter is given.
        if (voiceFileManager == null) {
            voiceFileManager = new VoiceFileDBManager(mActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while the fragment is resumed. A download that completes while paused
        // keeps its database row, and the next tap finds it through the task lookup in videoClick.
        mActivity.registerReceiver(mReceiver, mFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        mActivity.unregisterReceiver(mReceiver);
    }

    @Override
    public void onStop() {

        super.onStop();
        // Playback ends whenever the fragment leaves the screen, and the icon is reset to its
        // static image.
        if(mPlayer != null){
            mPlayer.release();
            mPlayer = null;
        }
        stopPlayingAnim();
        mPlaying = false;
    }

    /**
     下载完成之后更新语音播放按钮
     */
    public void updateVoiceItem(String url) {
        // url comes from the receiver and may be null. Only rows whose non-empty voice URL equals
        // it are touched, so a null URL matches nothing.
        ArrayList<InterlocutionBean> answerList  = dataList;
        if (answerList != null && answerList.size() > 0) {
            for (int i = 0; i < answerList.size(); i++) {
                InterlocutionBean data = answerList.get(i);
                if (data.topAnswer != null && data.topAnswer.jtFile != null && !StringUtils.isEmpty(data.topAnswer.jtFile.url) && data.topAnswer.jtFile.url.equals(url)) {
                    // Converts data index to visible child index, including the header row. For
                    // example, with first visible position 3, index 5 maps to child 5 - 3 + 1 = 3.
                    // Rows that are off screen give null and are skipped.
                    View v = recyclerView.getChildAt(i - recyclerView.getFirstVisiblePosition()+1);
                    // 条目不在屏幕上时没有对应的视图
                    if (v == null) {
                        continue;
                    }
                    // The row's ViewHolder is stored as the view tag. Without a tag, the row keeps
                    // its spinner until the adapter binds it again.
                    InterlocutionAdapter.ViewHolder holder = (InterlocutionAdapter.ViewHolder) v.getTag();
                    if (holder != null) {
                        holder.voiceLoadingPb.setVisibility(View.GONE);
                        // The spinner is swapped back to the play icon for every matching visible
                        // row, but auto-play only happens for the URL tapped last.
                        holder.video_Iv.setVisibility(View.VISIBLE);
                        //直接播放
                        if (curVoiceUrl.equals(data.topAnswer.jtFile.url)) {
                            if (StringUtils.isEmpty(data.topAnswer.jtFile.reserved2)) {
                                showToast("无法播放语音文件，文件可能已损坏");
                                // An empty clip length ends the whole scan, so later matching rows
                                // are not updated in this call.
                                return;
                            }
                            //直接播放
                            try {
                                // Builds the same cache path that videoClick downloaded to: the
                                // question id folder plus the answer's file name, with the clip
                                // length in milliseconds as the stop delay.
                                startPlaying(voiceFile(EUtil.getInterlocutionVoiceCacheDir(getActivity(), answerList.get(i).id + ""), data.topAnswer.jtFile.fileName).getAbsolutePath(), holder.video_Iv, Integer.parseInt(data.topAnswer.jtFile.reserved2) * 1000);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * 返回缓存目录下的语音文件，文件名不能指向目录之外
     */
    private File voiceFile(File dir, String fileName) throws IOException {
        // Used for every cache path in this class, both when checking a file and as a download
        // destination.
        File file = new File(dir, fileName);
        // Both paths are resolved canonically, so a name such as "../x" that lands outside dir
        // throws. The trailing separator stops a sibling folder that merely begins with dir's name
        // from passing. When dir is null the check is skipped.
        if (dir != null && !file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid voice file name: " + fileName);
        }
        return file;
    }

    /**
     * 请求播放指定路径的语音文件
     *
     * @param voicePath 要播放的语音文件的绝对路径
     */
    private void startPlaying(String voicePath, ImageView view, long duration) {
        // Tapping the clip that is playing acts as a stop toggle. Any other tap replaces the
        // current clip.
        if (mPlaying && voicePath.equals(mVoicePath)) {
            stopPlaying();
        } else {
            // Stops the previous clip while voiceIv still points at the old row, so that row's
            // icon is reset before voiceIv moves to the new one.
            stopPlaying();
            // prepare runs synchronously on the calling thread; the file is local, and a read
            // failure surfaces as the IOException handled below.
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(voicePath);
                mPlayer.prepare();
                mPlayer.start();
                mVoicePath = voicePath;
                // voiceIv must be set before startPlayingAnim, which animates whatever view this
                // field holds.
                voiceIv = view;
                mPlaying = true;
                startPlayingAnim();
                // Schedules the stop after the clip length given by the caller instead of
                // listening for playback completion. For example, a duration of 12000 stops it
                // after 12 s.
                mHandler.postDelayed(mStopPlayingRunnable, duration);
            } catch (IOException e) {

                // Releases the half-created player and clears the playing flag so the next tap
                // starts fresh.
                stopPlaying();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求停止播放当前语音文件
     */
    private void stopPlaying() {
        if(mPlayer!=null){
            mPlayer.release();
            mPlayer = null;
        }
        // Cancelling the pending stop keeps an earlier clip's timer from cutting off a clip
        // started after it.
        mHandler.removeCallbacks(mStopPlayingRunnable);
        stopPlayingAnim();
        mPlaying = false;
    }

    /**
     * Posted by startPlaying with the clip length as delay and removed in stopPlaying; it ends
     * playback through the same path as a manual stop.
     */
    private Runnable mStopPlayingRunnable = new Runnable() {
        @Override
        public void run() {
            stopPlaying();
        }
    };

    /**
     * 停止语音播放动画
     */
    private void stopPlayingAnim() {
        // Stopping the animation alone leaves the last frame showing, so the static background is
        // set again below.
        if (mVoiceAnim != null) {
            mVoiceAnim.stop();
        }
        if (voiceIv != null) {
            // The view's tag must be a numeric string, or parsing throws. 0 selects one pair of
            // drawables, and any other number selects the other pair.
            int tag = Integer.parseInt(voiceIv.getTag().toString());
            if (tag == 0) {
                voiceIv.setBackgroundResource(R.drawable.chat_right_voice_playing);
            } else {
                voiceIv.setBackgroundResource(R.drawable.answer_voice_playing_f3);

            }
        }
    }

    /**
     * 开始语音播放动画
     */
    private void startPlayingAnim() {

        // Nothing animates if no view has been recorded yet.
        if (voiceIv != null) {
            int tag = Integer.parseInt(voiceIv.getTag().toString());
            if (tag == 0) {
                voiceIv.setBackgroundResource(R.drawable.chat_to_anim);
            } else {
                voiceIv.setBackgroundResource(R.drawable.answer_chat_from_anim);
            }
            // The backgrounds set above must be animation drawables, because this cast fails for
            // any other drawable type.
            mVoiceAnim = (AnimationDrawable) voiceIv.getBackground();
            mVoiceAnim.start();
        }
    }
}
