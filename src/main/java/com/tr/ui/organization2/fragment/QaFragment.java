/*
 * Shows a paged list of questions with their top answer in three modes (all, unanswered, and the
 * user's own answers) and keeps it in step with question and answer changes posted on the
 * EventBus. getData picks the request from currentPage; each response either replaces dataList
 * (when start is 0) or is appended to it, and the adapter shares that list. Tapping an answer's
 * voice either plays its cached file with MediaPlayer or starts a DownloadManager download that is
 * tracked in VoiceFileDBManager. The broadcast receiver, active between onResume and onPause, then
 * refreshes the matching row and may start playback. Pull-to-refresh resets start to 0, and
 * load-more increments it.
 */
package com.tr.ui.organization2.fragment;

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
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tr.R;
import com.tr.db.VoiceFileDBManager;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.InterlocutionBean;
import com.tr.model.upgrade.bean.response.MyAnswerBean;
import com.tr.ui.organization2.bean.QaResponse;
import com.tr.model.upgrade.net.BaseSubscriber;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.adapter.InterlocutionAdapter;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.communities.model.AnswerBean;
import com.tr.ui.home.InterlocutionDetailActivity;
import com.tr.ui.widgets.MessageDialog;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Acts as the adapter's click callback, the refresh layout's delegate and the listener for the
 * list header's three tab buttons, so all user-driven loading enters through this class.
 */
public class QaFragment extends LazyFragment implements InterlocutionAdapter.OnAdapterViewClick
        , BGARefreshLayout.BGARefreshLayoutDelegate, InterlocutionAdapter.HeaderListener {
    /**
     * The same ListView instance is returned again when the view is recreated, so its adapter,
     * listeners and scroll state survive.
     */
    ListView xListView;

    private InterlocutionAdapter adapter;

    private Subscription rxSubscription;
    /**
     * The adapter is handed this same list, so every add, remove or in-place edit here shows after
     * notifyDataSetChanged.
     */
    ArrayList<InterlocutionBean> dataList;
    /**
     * The page size sent with every list request.
     */
    int size = 10;
    /**
     * A page index rather than an item offset: load-more adds 1, refresh and tab changes reset it
     * to 0, and a failed request takes it back by 1 so the same page is retried.
     */
    int start = 0;

    // 语音文件更新
    VoiceFileDBManager voiceFileManager;
    /**
     * Passed to the adapter and used here both to enqueue voice downloads and to query their
     * status by the id stored in voiceFileManager.
     */
    DownloadManager downloadManager;
    Cursor cursor;
    private IntentFilter mFilter;


    private BGARefreshLayout refreshLayout;
    /**
     * Selects the request in getData: 0 for all questions, 1 for unanswered, 2 for the user's
     * answers. It starts at 0 and only changes through the header tab callbacks.
     */
    private int currentPage;
    /** 组织的 id（参数 "id"）：全部、未回答列这个组织的问题 */
    private long organizationId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the id stays 0, and getAllAndUnAnswer then uses the general list API
        // instead of the organization's questions.
        organizationId = getArguments() == null ? 0 : getArguments().getLong("id");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {
        // Each branch runs only when the event carries a Long id, except the create and collection
        // branches, which ignore the object and reload.
        if (msg.msgType == EvenBusMessage.INTERLOCUTION_DELETE) {     //问答删除
            if (msg.object instanceof Long) {
                // Matches are gathered first and removed afterwards with removeAll, so dataList is
                // not changed while the loop walks it. Every item with that id goes, not only the
                // first.
                ArrayList<InterlocutionBean> NewDataList = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).id == ((long) msg.object)) {
                        NewDataList.add(dataList.get(i));
                    }
                }
                dataList.removeAll(NewDataList);
                adapter.notifyDataSetChanged();
            }
        } else if (msg.msgType == EvenBusMessage.INTERLOCUTION_APPROVE)//问答点赞
        {
            // Mirrors a like made on another screen. Only items whose top answer is present are
            // changed, and the count is raised by one without checking whether isPraise was
            // already 1.
            if (msg.object instanceof Long) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).id == ((long) msg.object) && dataList.get(i).topAnswer != null) {
                        dataList.get(i).topAnswer.isPraise = 1;
                        dataList.get(i).topAnswer.praiseCount++;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (msg.msgType == EvenBusMessage.DELETE_INTERLOCUTION_APPROVE) //问答取消点赞
        {
            if (msg.object instanceof Long) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).id == ((long) msg.object) && dataList.get(i).topAnswer != null) {
                        dataList.get(i).topAnswer.isPraise = 0;
                        dataList.get(i).topAnswer.praiseCount--;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (msg.msgType == EvenBusMessage.ANSWER_DELETE) //回答删除
        {
            // Matches by answer id, not question id. The question stays in the list and only loses
            // its displayed top answer.
            if (msg.object instanceof Long) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).topAnswer != null
                            && dataList.get(i).topAnswer.answerId == ((long) msg.object)) {
                        dataList.get(i).topAnswer = null;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (msg.msgType == EvenBusMessage.INTERLOCUTION_CREATE) //新建问答
        {
            // A new question reloads the first page of the tab that is showing.
            start = 0;
            getData();
        } else if (msg.msgType == EvenBusMessage.INTERLOCUTION_COLLECTION) { //问答添加收藏
            // Like question creation, this refetches page 0 of the current tab and replaces the
            // list rather than patching it from the event's object.
            start = 0;
            getData();

        } else if (msg.msgType == EvenBusMessage.INTERLOCUTION_UNCOLLECTION) {  // 问答取消收藏
            // Same collect-then-removeAll pattern as question deletion. Every item with the
            // uncollected id is dropped from whatever tab is showing.
            ArrayList<InterlocutionBean> NewDataList = new ArrayList<>();
            if (msg.object instanceof Long) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).id == ((long) msg.object)) {
                        NewDataList.add(dataList.get(i));
                    }
                }
                dataList.removeAll(NewDataList);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens on every view creation and is undone in onDestroyView, so the
        // fragment receives events only while it has a view.
        EventBus.getDefault().register(this);
        // On recreation the kept ListView may still be attached to the old container. It must be
        // detached, because a view cannot be given a second parent.
        if (xListView != null) {
            ViewGroup parent = (ViewGroup) xListView.getParent();
            if (parent != null) {
                parent.removeView(xListView);
            }
        } else {
            xListView = (ListView) inflater.inflate(R.layout.fragment_qa_for_organization, container, false);
            // initData must run before the adapter is built, because the adapter receives the
            // downloadManager and voiceFileManager it sets up.
            initData();
            dataList = new ArrayList<>();
            adapter = new InterlocutionAdapter(getActivity(), voiceFileManager, cursor, downloadManager);
            adapter.setForOrganization(true);
            xListView.setAdapter(adapter);
            xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    InterlocutionBean data = adapter.getItem(position);
                    // Rows whose id is -1 are ignored; any other id opens the detail screen with
                    // it as the interlocution_id extra.
                    if (data.id != -1) {
                        Intent i = new Intent(getActivity(), InterlocutionDetailActivity.class);
                        i.putExtra("interlocution_id", data.id);
                        getActivity().startActivity(i);
                    }
                }
            });
            adapter.setViewOnClick(this);
            adapter.setHeaderListener(this);
        }
        return xListView;
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // The first load runs only when the lazy fragment first becomes visible, and it uses
        // currentPage's default of 0, the "all" tab.
        getData();
    }


    public void getMyAnswer() {
        if (getActivity() == null) {
            return;
        }
        // The constants 1, start and size are sent as given. The response body is untyped, so
        // onNext converts it itself.
        rxSubscription = RetrofitHelper.getInterlucationApi().getCategoryInterlucationList(1, start, size)
                .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse>(getActivity()) {
                    @Override
                    public void onCompleted() {
                        endRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls back the increment made by load-more, so that pulling again
                        // requests the same page. For example, a failure after start went 2 to 3
                        // leaves start at 2.
                        if (start > 0) {
                            start--;
                        }
                        endRefresh();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        dismissLoadingDialog();
                        // A response counts as a success only when a notification is present and
                        // its code is the string "0". Anything else shows an error toast and
                        // leaves the list unchanged.
                        if (response.getNotification() != null
                                && response.getNotification().getNotifCode().equals("0")) {
                            Gson gson = new Gson();
                            ArrayList<InterlocutionBean> qas = new ArrayList<>();
                            // The untyped responseData is serialized back to JSON and parsed again
                            // as a list of MyAnswerBean, so Gson builds the nested question and
                            // answer objects.
                            ArrayList<MyAnswerBean> myAnswerBeen = new Gson().fromJson(gson.toJson(response.getResponseData()), new TypeToken<ArrayList<MyAnswerBean>>() {
                            }.getType());

                            if (myAnswerBeen != null && myAnswerBeen.size() > 0) {
                                for (int i = 0; i < myAnswerBeen.size(); i++) {
                                    // 构造问题实体
                                    InterlocutionBean newData = myAnswerBeen.get(i).question;
                                    // Each answer becomes its question's topAnswer, so the adapter
                                    // can render the user's answer in the same row layout as the
                                    // other tabs.
                                    newData.topAnswer = AnswerBean.fromAnswerDataBean(myAnswerBeen.get(i).answer);
                                    qas.add(newData);
                                }
                            }

                            if (qas.size() == 0) {
                                showToast("没有更多了");
                            }

                            // Status 2 tells the adapter it is showing the user's own answers. The
                            // other two tabs set -1 or 0 through getAllAndUnAnswer.
                            adapter.setDataStatus(2);
                            // Page 0 replaces the list (refresh or tab switch), and later pages
                            // append. An empty page still shows the no-more toast and, on page 0,
                            // clears the list.
                            if (start == 0) {
                                dataList.clear();
                                dataList.addAll(qas);
                                adapter.setDataList(dataList);
                                adapter.notifyDataSetChanged();
                            } else {
                                dataList.addAll(qas);
                                adapter.setDataList(dataList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast("系统发生未知异常");
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    private void getAllAndUnAnswer(int status) {
        // The status is passed to the adapter before the request so rows are drawn for the right
        // tab. -1 requests all questions and 0 only unanswered ones.
        adapter.setDataStatus(status);
        // An organization id of 0 means no organization, and the general list API is used with the
        // status. Otherwise the organization's questions are fetched and filtered in
        // organizationQuestions.
        rxSubscription = (organizationId == 0 ? RetrofitHelper.getInterlucationApi().getInterlucationList(status, start, size)
                : organizationQuestions(status))
                .compose(RxUtil.<BaseResponse<ArrayList<InterlocutionBean>>>rxSchedulerHelper())
                .subscribe(new BaseSubscriber<BaseResponse<ArrayList<InterlocutionBean>>>(getActivity()) {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        endRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same page rollback as in getMyAnswer. This subscriber does not call
                        // super.onError, so the base subscriber's error handling is skipped here.
                        if (start > 0) {
                            start--;
                        }
                        dismissLoadingDialog();
                        endRefresh();
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<InterlocutionBean>> response) {
                        dismissLoadingDialog();
                        if (response.getNotification() != null
                                && response.getNotification().getNotifCode().equals("0")) {
                            // A null payload is treated as an empty page, which shows the no-more
                            // toast and, on page 0, empties the list.
                            ArrayList<InterlocutionBean> datas = response.getResponseData() == null
                                    ? new ArrayList<InterlocutionBean>() : response.getResponseData();
                            if (datas.size() == 0) {
                                showToast("没有更多了");
                            }
                            if (start == 0) {
                                dataList.clear();
                                dataList.addAll(datas);
                                adapter.setDataList(dataList);
                                adapter.notifyDataSetChanged();
                            } else {
                                dataList.addAll(datas);
                                adapter.setDataList(dataList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast("数据有误");
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    /** 组织的问答（getOtherQa 以组织的 id 取），status 0 时只留未回答的 */
    private Observable<BaseResponse<ArrayList<InterlocutionBean>>> organizationQuestions(final int status) {
        // Always asks for type 1 with the current page. Filtering by status happens after paging,
        // on the client side.
        return RetrofitHelper.getInterlucationApi().getOtherQa(1, start, size, organizationId)
                .map(new Func1<BaseResponse<QaResponse>, BaseResponse<ArrayList<InterlocutionBean>>>() {
                    @Override
                    public BaseResponse<ArrayList<InterlocutionBean>> call(BaseResponse<QaResponse> response) {
                        ArrayList<InterlocutionBean> questions = new ArrayList<>();
                        if (response.getResponseData() != null && response.getResponseData().getList() != null) {
                            for (MyAnswerBean item : response.getResponseData().getList()) {
                                // An answer counts only when it exists and has a non-zero id.
                                boolean answered = item.answer != null && item.answer.getId() != 0;
                                // Status 0 (unanswered tab) keeps only questions without an
                                // answer, and any other status keeps all. Because the filter runs
                                // after paging, a page of 10 with 7 answered questions shows 3
                                // rows and is not topped up.
                                if (status != 0 || !answered) {
                                    item.question.topAnswer = answered ? AnswerBean.fromAnswerDataBean(item.answer) : null;
                                    questions.add(item.question);
                                }
                            }
                        }
                        // A new response is built with the original notification, so the success
                        // check in getAllAndUnAnswer's onNext treats both sources the same way.
                        BaseResponse<ArrayList<InterlocutionBean>> converted = new BaseResponse<>();
                        converted.notification = response.notification;
                        converted.responseData = questions;
                        return converted;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 问答点赞与取消点赞
     *
     * @param isApprove
     * @param data
     */
    @Override
    public void click(boolean isApprove, InterlocutionBean data) {
        // Both branches act on the row's top answer. The answer object is updated in place only
        // after the server confirms.
        if (isApprove) {
            OperationApprove(true, data.topAnswer);
        } else {
            OperationApprove(false, data.topAnswer);
        }
    }

    /**
     * 正在播放语音的url
     */
    String curVoiceUrl;

    @Override
    public void videoClick(InterlocutionBean data, InterlocutionAdapter.ViewHolder holder) {
        // The URL is recorded before the type check, so updateVoiceItem can recognize this as the
        // last clicked voice when its download completes.
        curVoiceUrl = data.topAnswer.jtFile.url; // 设置当前点击语音的位置
        if (data.topAnswer.type == 1) {
            try {
                curVoiceUrl = data.topAnswer.jtFile.url;
                File file = new File(
                        EUtil.getInterlocutionVoiceCacheDir(
                                getActivity(), "" + data.id), data.topAnswer.jtFile.fileName);

                // The cached file is used only when it exists and its byte length equals the
                // expected fileSize. A partial or stale file falls through to the download path.
                if (file.exists() && (file.length() == data.topAnswer.jtFile.fileSize)) {
                    // 判断语音文件是否完整
                    if (StringUtils.isEmpty(data.topAnswer.jtFile.reserved2)) {
                        showToast("无法播放语音文件，文件可能已损坏");
                    } else {
                        // reserved2 is read as whole seconds and turned into milliseconds for the
                        // auto-stop timer, so "12" gives 12000. A non-numeric value throws and is
                        // caught by the outer catch.
                        startPlaying(file.getAbsolutePath(), holder.video_Iv, Integer.parseInt(data.topAnswer.jtFile.reserved2) * 1000);
                    }
                } else {
                    // The database lookup of an existing download id runs off the main thread, and
                    // the follow-up work runs in onPostExecute on the main thread, where views can
                    // be touched.
                    new AsyncTask<Void, Void, Long>() {
                        @Override
                        protected Long doInBackground(Void... params) {
                            return voiceFileManager.query(data.topAnswer.jtFile.url);
                        }

                        @Override
                        protected void onPostExecute(Long aLong) {
                            super.onPostExecute(aLong);
                            try {
                                // A negative result means no download is recorded for this URL, so
                                // a new hidden download is started into the question's cache
                                // directory and its id is stored against the URL.
                                if (aLong < 0) {
                                    File dir = EUtil.getInterlocutionVoiceCacheDir(
                                            getActivity(), "" + data.id);

                                    if (dir != null) {
                                        Uri uri = Uri.parse(data.topAnswer.jtFile.url);
                                        DownloadManager.Request request = new DownloadManager.Request(uri);
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                        // resolveVoiceFile rejects file names that would land
                                        // outside the cache directory. Its IOException is caught
                                        // by the catch around this block and only logged.
                                        request.setDestinationUri(Uri.fromFile(resolveVoiceFile(dir, data.topAnswer.jtFile.fileName)));
                                        long requestId = downloadManager.enqueue(request);
                                        voiceFileManager.insert(data.topAnswer.jtFile.url, requestId);
                                        holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                        holder.video_Iv.setVisibility(View.GONE);
                                    } else {
                                        showToast("没有SD卡，无法下载语音文件");
                                    }
                                } else {
                                    // A recorded id exists, so DownloadManager is asked for that
                                    // download's current status.
                                    DownloadManager.Query q = new DownloadManager.Query().setFilterById(aLong);
                                    Cursor c = null;
                                    try {
                                        c = downloadManager.query(q);
                                        c.moveToFirst();
                                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                        // Pending and running downloads only show the spinner.
                                        // Every other status, including a finished download whose
                                        // file failed the size check, removes the old download and
                                        // its record and starts a fresh one.
                                        switch (status) {
                                            case DownloadManager.STATUS_PENDING:
                                            case DownloadManager.STATUS_RUNNING:
                                                // 正在下载
                                                holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                                holder.video_Iv.setVisibility(View.GONE);
                                                break;
                                            default: {
                                                downloadManager.remove(aLong);
                                                voiceFileManager.delete(aLong);
                                                try {
                                                    File dir = EUtil.getInterlocutionVoiceCacheDir(
                                                            getActivity(), "" + data.id);
                                                    if (dir != null) {
                                                        Uri uri = Uri.parse(data.topAnswer.jtFile.url);
                                                        DownloadManager.Request request = new DownloadManager.Request(uri);
                                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                                        request.setDestinationUri(Uri.fromFile(resolveVoiceFile(dir, data.topAnswer.jtFile.fileName)));
                                                        long requestId = downloadManager.enqueue(request);
                                                        voiceFileManager.insert(data.topAnswer.jtFile.url, requestId);
                                                        holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                                        holder.video_Iv.setVisibility(View.GONE);
                                                    } else {
                                                        showToast("没有SD卡，无法下载语音文件");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        // A query failure, for example an id that DownloadManager
                                        // no longer knows so the cursor has no row, restores the
                                        // play icon instead of leaving the spinner showing.
                                        holder.voiceLoadingPb.setVisibility(View.GONE);
                                        holder.video_Iv.setVisibility(View.VISIBLE);
                                    } finally {
                                        if (c != null) {
                                            c.close();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void moreViewClick(InterlocutionBean data, View v) {
        // The row's more button always leads to deleting the row's top answer, after confirmation.
        deleteMyAnswer(data);
    }

    private void deleteMyAnswer(final InterlocutionBean data) {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.setContent("确定删除这条回答吗？");
        messageDialog.show();
        messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
            @Override
            public void onFinish(String content) {
                showLoadingDialog();
                // The request starts only after the user confirms, and it uses the top answer's
                // id. Cancel does nothing.
                rxSubscription = RetrofitHelper.getInterlucationApi().deleteAnswer(data.topAnswer.answerId)
                        .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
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
                            public void onNext(BaseResponse response) {
                                dismissLoadingDialog();
                                if (response.getNotification() != null
                                        && response.getNotification().getNotifCode().equals("0")) {
                                    // If the deleted answer's voice is the one last clicked,
                                    // playback is stopped so it does not continue for an answer
                                    // that no longer exists.
                                    if (!EUtil.isEmpty(curVoiceUrl)) {  // 删除回答，停止播放其语音
                                        if (data.topAnswer.jtFile != null && curVoiceUrl.equals(data.topAnswer.jtFile.url)) {
                                            stopPlaying();
                                        }
                                    }
                                    showToast("删除成功");
                                    // Only the my-answers tab removes the whole row. On the other
                                    // tabs the posted ANSWER_DELETE event clears the row's top
                                    // answer in OnEvenBusMessage.
                                    if (currentPage == 2) { // 我的回答，把数据删除
                                        dataList.remove(data);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // the question lists (here too) drop it as the question's top answer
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

    public void OperationApprove(boolean approve, final AnswerBean topAnswer) {
        if (approve) {
            // The like request sends both the answer id and the answerer id as longs.
            HashMap<String, Long> map = new HashMap<>();
            map.put("answerId", topAnswer.answerId);
            map.put("answererId", topAnswer.answererId);
            rxSubscription = RetrofitHelper.getInterlucationApi().CreateApprove(map)
                    .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                    .subscribe(new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            if (response.getNotification() != null
                                    && response.getNotification().getNotifCode().equals("0")) {
                                // The AnswerBean is the same object held in dataList, so changing
                                // it here and notifying the adapter updates the row. Errors are
                                // not shown to the user.
                                topAnswer.isPraise = 1;
                                topAnswer.praiseCount++;
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast("点赞失败");
                            }
                        }
                    });
        } else {
            rxSubscription = RetrofitHelper.getInterlucationApi().CancelApprove(topAnswer.answerId)
                    .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                    .subscribe(new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            if (response.getNotification() != null
                                    && response.getNotification().getNotifCode().equals("0")) {
                                topAnswer.isPraise = 0;
                                topAnswer.praiseCount--;
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast("取消点赞失败");
                            }
                        }
                    });
        }

        addSubscribe(rxSubscription);
    }


    private void initData() {
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        // Several custom actions are registered, but the receiver only acts on DownloadManager's
        // completion broadcast.
        mFilter = new IntentFilter();
        mFilter.addAction("download_start");
        mFilter.addAction("download_update");
        mFilter.addAction("download_success");
        mFilter.addAction("download_failed");
        mFilter.addAction("download_canceled");
        mFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The database manager is created once and reused if initData runs again.
        if (voiceFileManager == null) {
            voiceFileManager = new VoiceFileDBManager(getActivity());
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The receiver listens only while the fragment is resumed, so downloads finishing in the
        // background do not update rows. The download record then stays in the database for the
        // next click to handle.
        getActivity().registerReceiver(mReceiver, mFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume. Unregistering a receiver that is not
        // registered throws.
        getActivity().unregisterReceiver(mReceiver);
    }

    // 语音文件下载完成
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent
                        .getAction()
                        .equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    // A missing extra gives -1, which the check below ignores.
                    long aLong = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (aLong >= 0) {
                        // The download id is mapped back to its URL, and the record is deleted, so
                        // a later click on that voice goes through the cached-file check again.
                        String url = voiceFileManager.query(aLong);
                        voiceFileManager.delete(aLong);
                        updateVoiceItem(url);
                    }
                }
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player and cancels the pending auto-stop, so no audio keeps playing and no
        // timer fires after the fragment stops. This does the same as stopPlaying.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mHandler.removeCallbacks(mStopPlayingRunnable);
        stopPlayingAnim();
        mPlaying = false;
    }

    /*
     * 语音播放器
     */
    private MediaPlayer mPlayer;

    /*
         * 是否正在播放语音
         */
    private boolean mPlaying = false;

    /*
     * 正在播放语音的路径
     */
    private String mVoicePath = "";

    private AnimationDrawable mVoiceAnim = null;
    /**
     * 用来控制播放语音的时候，播放动画
     **/
    private ImageView voiceIv = null;

    /**
     * 语音文件下载完成，更新item
     */
    public void updateVoiceItem(String url) {
        // Walks every loaded item, since several questions may share a voice URL.
        ArrayList<InterlocutionBean> answerList = dataList;
        if (answerList == null || answerList.size() <= 0)
            return;

        for (int i = 0; i < answerList.size(); i++) {
            InterlocutionBean data = answerList.get(i);
            if (data.topAnswer == null) continue;
            if (data.topAnswer.jtFile == null) continue;
            if (StringUtils.isEmpty(data.topAnswer.jtFile.url)) continue;
            // getChildAt works on visible rows only: with i = 5 and first visible position 3 the
            // child index is 3. Off-screen rows give null and are skipped.
            if (data.topAnswer.jtFile.url.equals(url)) {
                // 设置语音文件下载完毕后的显示布局
                // listview上第一项为头布局，所以位置加1
                View v = xListView.getChildAt(i - xListView.getFirstVisiblePosition() + 1);
                InterlocutionAdapter.ViewHolder holder = v != null ? (InterlocutionAdapter.ViewHolder) v.getTag() : null;
                if (holder != null) {
                    holder.voiceLoadingPb.setVisibility(View.GONE);
                    holder.video_Iv.setVisibility(View.VISIBLE);
                    // Playback starts automatically only for the voice last clicked. Other
                    // finished downloads just switch back to the play icon.
                    if (data.topAnswer.jtFile.url.equals(curVoiceUrl)) {
                        if (StringUtils.isEmpty(data.topAnswer.jtFile.reserved2)) {
                            showToast("无法播放语音文件，文件可能已损坏");
                            // Returns from the whole method, so later items with the same URL are
                            // not updated either.
                            return;
                        }
                        File vfile = new File(
                                EUtil.getInterlocutionVoiceCacheDir(
                                        getActivity(), "" + answerList.get(i).id), data.topAnswer.jtFile.fileName);
                        File file = vfile;
                        startPlaying(file.getAbsolutePath(), holder.video_Iv, Integer.parseInt(data.topAnswer.jtFile.reserved2) * 1000);
                    }
                }
            }
        }
    }

    /**
     * Builds the target file and checks that its canonical path stays inside dir. For dir /c/12
     * and name "../13/a", the path /c/13/a does not start with "/c/12/" and is rejected.
     */
    private static File resolveVoiceFile(File dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        // The trailing separator stops a sibling such as /c/123 from passing the prefix check for
        // dir /c/12.
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid voice file name: " + fileName);
        }
        return file;
    }

    // 播放语音并启动播放动画，到达时长后自动停止
    private void startPlaying(String voicePath, ImageView view, long duration) {


        // Clicking the voice that is already playing acts as a stop toggle.
        if (mPlaying && voicePath.equals(mVoicePath))
            // 如果点击的是同一个语音，并且正在播放，则停止
            stopPlaying();
        else {
            stopPlaying();
            // Any previous player has just been released, so at most one MediaPlayer exists at a
            // time. prepare() is synchronous and blocks until the local file is ready.
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(voicePath);
                mPlayer.prepare();
                mPlayer.start();
                mVoicePath = voicePath;
                voiceIv = view;
                mPlaying = true;
                startPlayingAnim();
                // The auto-stop timer uses the duration from the item data, not the player's own
                // length or completion callback.
                mHandler.postDelayed(mStopPlayingRunnable, duration);
            } catch (IOException e) {

                // A file that cannot be opened or prepared releases the new player and resets the
                // playing state.
                stopPlaying();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Can be called when nothing is playing, because each step checks for null or removes a
     * callback that may not be scheduled.
     */
    private void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mHandler.removeCallbacks(mStopPlayingRunnable);
        stopPlayingAnim();
        mPlaying = false;
    }

    private void stopPlayingAnim() {
        if (mVoiceAnim != null) {
            mVoiceAnim.stop();
        }
        if (voiceIv != null) {
            // The icon's tag must hold an integer string. Tag 0 selects one idle background and
            // any other value the other, matching the pair used in startPlayingAnim.
            int tag = Integer.parseInt(voiceIv.getTag().toString());
            if (tag == 0) {
                voiceIv.setBackgroundResource(R.drawable.chat_right_voice_playing);
            } else {
                voiceIv.setBackgroundResource(R.drawable.answer_voice_playing_f3);
            }
        }
    }

    private void startPlayingAnim() {
        if (voiceIv != null) {
            // The chosen background is then read back and cast to AnimationDrawable, so both
            // resources must be animation drawables.
            int tag = Integer.parseInt(voiceIv.getTag().toString());
            if (tag == 0) {
                voiceIv.setBackgroundResource(R.drawable.chat_to_anim);
            } else {
                voiceIv.setBackgroundResource(R.drawable.answer_chat_from_anim);

            }
            mVoiceAnim = (AnimationDrawable) voiceIv.getBackground();
            mVoiceAnim.start();
        }
    }

    /**
     * Posted with the item's duration in startPlaying and removed in stopPlaying and onStop, so an
     * old timer cannot stop a newer playback.
     */
    private Runnable mStopPlayingRunnable = new Runnable() {
        @Override
        public void run() {
            stopPlaying();
        }
    };

    private void getData() {
        // Values other than 0, 1 and 2 start no request.
        switch (currentPage) {
            case 0:
                getAllAndUnAnswer(-1);
                break;
            case 1:
                getAllAndUnAnswer(0);
                break;
            case 2:
                getMyAnswer();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The layout is kept so endRefresh can stop its indicator when the request completes or
        // fails.
        this.refreshLayout = refreshLayout;
        start = 0;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Moves to the next page index, which the error handlers take back if the request fails.
        start++;
        getData();
        // Returning true tells the layout that loading has started, so it shows its indicator
        // until endRefresh.
        return true;
    }

    private void endRefresh() {
        // Both indicators are ended, because the fragment does not track which gesture started the
        // request. Before any gesture the layout is null and nothing happens.
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
        }
    }


    @Override
    public void clickAll() {
        // Each tab sets its page and resets start to 0, so the response replaces the list instead
        // of appending to the previous tab's rows.
        currentPage = 0;
        start = 0;
        getAllAndUnAnswer(-1);
    }

    @Override
    public void clickUnAnswer() {
        currentPage = 1;
        start = 0;
        getAllAndUnAnswer(0);
    }

    @Override
    public void clickMyAnswer() {
        currentPage = 2;
        start = 0;
        getMyAnswer();
    }
}
