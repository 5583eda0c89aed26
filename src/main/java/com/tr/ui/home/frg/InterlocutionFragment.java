/*
 * Shows a paged, filterable list of questions with their top answers, and lets the user like
 * answers, delete their own answers and play answer voice clips. Tab clicks and pull gestures set
 * the shared `status` and `start` fields, then call `startGetData`, whose subscriber either
 * replaces `dataList` (page 0) or appends to it before refreshing the adapter. EventBus messages
 * from other screens patch `dataList` in place to delete, like, unlike or reload items. Voice
 * clips are cached per question: a tap either plays the cached file or queues a `DownloadManager`
 * download, recording the URL-to-download-id mapping in `VoiceFileDBManager`. A broadcast
 * receiver, live between `onResume` and `onPause`, uses that mapping on completion to reset the
 * row and auto-play the clip last tapped.
 */
package com.tr.ui.home.frg;

import android.annotation.SuppressLint;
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
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tr.R;
import com.tr.db.VoiceFileDBManager;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.InterlocutionBean;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.adapter.InterlocutionAdapter;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.common.view.MyXListView;
import com.tr.ui.communities.model.AnswerBean;
import com.tr.ui.home.CreateInterlocutionActivity;
import com.tr.ui.home.InterlocutionDetailActivity;
import com.tr.ui.widgets.MessageDialog;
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

/**
 * Also serves as the adapter's row-click callback, handling like toggles, voice taps and the
 * "more" button on each row.
 */
public class InterlocutionFragment extends JBaseFragment implements InterlocutionAdapter.OnAdapterViewClick {
    @BindView(R.id.select_all_layout)
    RelativeLayout select_all_layout;
    @BindView(R.id.select_answered_layout)
    RelativeLayout select_answered_layout;
    @BindView(R.id.select_no_answered_layout)
    RelativeLayout select_no_answered_layout;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.select_all_tv)
    TextView select_all_tv;
    @BindView(R.id.select_answered_tv)
    TextView select_answered_tv;
    @BindView(R.id.select_no_answered_tv)
    TextView select_no_answered_tv;
    @BindView(R.id.interlocution_list)
    MyXListView interlocutionList;
    @BindView(R.id.request_tv)
    TextView requestTv;

    /**
     * Handed to the adapter in `onCreateView`; afterwards the fragment only clears, appends to or
     * removes from this list in place rather than reassigning it.
     */
    ArrayList<InterlocutionBean> dataList;

    private InterlocutionAdapter adapter;

    FragmentActivity mActivity;
    DownloadManager downloadManager;
    Cursor cursor;
    /**
     * Filter sent to the list API: -1 for the "all" tab, 1 for "answered", 0 for "unanswered". It
     * also gates deletion in `moreViewClick` and the removal step after a successful delete.
     */
    int status = -1;
    /**
     * Page index, not an item offset: refresh resets it to 0 and each load-more adds 1.
     */
    int start = 0;
    /**
     * Page size sent to the server; the "fewer than 10 means last page" check in `onNext` uses a
     * literal 10 rather than this field.
     */
    int size = 10;
    /**
     * URL of the voice clip the user tapped last; `updateVoiceItem` auto-plays a finished download
     * only when its URL equals this.
     */
    String curVoiceUrl;
    /**
     * Persists the mapping between a voice URL and its `DownloadManager` id, so a second tap can
     * find a download already in progress.
     */
    VoiceFileDBManager voiceFileManager;
    private Unbinder unbinder;
    /**
     * Reused for every request; each new subscription is also passed to `addSubscribe`, so earlier
     * ones stay tracked after this field is overwritten.
     */
    private Subscription rxSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the download, dialog and receiver code all run with this activity as
        // their context.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interlocution_frgment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister call in `onDestroyView`, so events are received only while
        // the view exists.
        EventBus.getDefault().register(this);
        // Must run before the adapter is built, because the adapter is handed `downloadManager`
        // and `voiceFileManager`; the `cursor` field passed alongside is still null at this point.
        ininData();
        dataList = new ArrayList<>();
        adapter = new InterlocutionAdapter(getActivity(), dataList, voiceFileManager, cursor, downloadManager);
        interlocutionList.setAdapter(adapter);
        interlocutionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts the list's header row, so index = position - 1 (tapping the
                // first question gives position 1, index 0). Questions with `disabled == 1` show a
                // toast saying the question broke platform rules and is hidden from others, and do
                // not open.
                if (dataList.get(position - 1).disabled == 1) {
                    showToast("该问题因违反平台规则，已被禁止他人查看或分享。");
                } else {
                    Intent i = new Intent(getActivity(), InterlocutionDetailActivity.class);
                    i.putExtra("interlocution_id", dataList.get(position - 1).id);
                    getActivity().startActivity(i);
                }
            }
        });
        adapter.setViewOnClick(this);
        setXlistViewConfig();
        // Highlights the "all" tab to match the initial `status` of -1.
        select_all_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.actionbar_color));
        startGetData();
        return view;
    }

    private void setXlistViewConfig() {
        interlocutionList.showFooterView(true);
        interlocutionList.setPullRefreshEnable(true);
        interlocutionList.setPullLoadEnable(true);
        interlocutionList.setXListViewListener(new MyXListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 0, which makes `onNext` replace the list instead
                // of appending.
                start = 0;
                startGetData();
            }

            @Override
            public void onLoadMore() {
                start++;
                startGetData();
            }
        });
    }

    private void startGetData() {
        // One request per call, with the current `status`, `start` and `size`. The scheduler
        // transformer from `RxUtil` decides which threads the request and the callbacks run on.
        rxSubscription = RetrofitHelper.getInterlucationApi()
                .getInterlucationList(status, start, size)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<ArrayList<InterlocutionBean>>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                        interlocutionList.stopLoadMore();
                        interlocutionList.stopRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment from `onLoadMore`, so a failed page is asked for
                        // again: if loading page 3 fails, `start` returns to 2 and the next
                        // load-more asks for page 3 again.
                        if (start > 0) {
                            start--;
                        }
                        dismissLoadingDialog();
                        interlocutionList.stopLoadMore();
                        interlocutionList.stopRefresh();
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<InterlocutionBean>> baseResponse) {
                        dismissLoadingDialog();
                        interlocutionList.stopLoadMore();
                        interlocutionList.stopRefresh();
                        // A notification code of "0" marks success; any other code, or no
                        // notification, stops here without touching the list or the paging state.
                        if (baseResponse.getNotification() == null || !baseResponse.getNotification().getNotifCode().equals("0")) {
                            showToast("");
                            return;
                        }
                        // This first choice can be overridden just below, because an empty or
                        // short page also turns load-more off.
                        if (baseResponse.getResponseData() == null) {
                            interlocutionList.setPullLoadEnable(false);
                        } else {
                            interlocutionList.setPullLoadEnable(true);
                        }

                        ArrayList<InterlocutionBean> datas = baseResponse.getResponseData() == null
                                ? new ArrayList<InterlocutionBean>() : baseResponse.getResponseData();
                        // Example: a page of 7 items turns load-more off, a full page of 10 leaves
                        // it on, and an empty page also shows a "no more" toast.
                        if (datas.size() == 0) {
                            interlocutionList.setPullLoadEnable(false);
                            showToast("没有更多了");
                        } else if (datas.size() > 0 && datas.size() < 10) {
                            interlocutionList.setPullLoadEnable(false);
                        }
                        // The answered filter is sent to the adapter as 4, while the other filters
                        // pass through unchanged.
                        if (status == 1) {
                            adapter.setDataStatus(4);
                        } else {
                            adapter.setDataStatus(status);
                        }

                        // Page 0 replaces the whole list, for a refresh, a tab switch or a reload
                        // after a new question; later pages are appended.
                        if (start == 0) {
                            dataList.clear();
                            dataList.addAll(datas);
                            adapter.notifyDataSetChanged();
                        } else {
                            dataList.addAll(datas);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        addSubscribe(rxSubscription);
    }

    @OnClick({R.id.select_all_layout, R.id.select_answered_layout, R.id.select_no_answered_layout,
            R.id.request_tv})
    public void onClick(View view) {
        // Each filter tab highlights its own label, greys the other two, restarts paging at page
        // 0, sets `status` and shows a loading dialog that the request callbacks dismiss.
        switch (view.getId()) {
            case R.id.select_all_layout:
                select_all_tv.setTextColor(getActivity().getResources().getColor(R.color.actionbar_color));
                select_answered_tv.setTextColor(getActivity().getResources().getColor(R.color.stop_date_color));
                select_no_answered_tv.setTextColor(getActivity().getResources().getColor(R.color.stop_date_color));
                start = 0;
                status = -1;
                showLoadingDialog();
                startGetData();
                break;
            case R.id.select_answered_layout:
                select_all_tv.setTextColor(getActivity().getResources().getColor(R.color.stop_date_color));
                select_answered_tv.setTextColor(getActivity().getResources().getColor(R.color.actionbar_color));
                select_no_answered_tv.setTextColor(getActivity().getResources().getColor(R.color.stop_date_color));
                start = 0;
                status = 1;
                showLoadingDialog();
                startGetData();
                break;
            case R.id.select_no_answered_layout:
                select_all_tv.setTextColor(getActivity().getResources().getColor(R.color.stop_date_color));
                select_answered_tv.setTextColor(getActivity().getResources().getColor(R.color.stop_date_color));
                select_no_answered_tv.setTextColor(getActivity().getResources().getColor(R.color.actionbar_color));
                start = 0;
                status = 0;
                showLoadingDialog();
                startGetData();
                break;
            case R.id.request_tv:
                // Opens the screen for asking a new question; its completion comes back as an
                // `INTERLOCUTION_CREATE` event that reloads page 0.
                startActivity(new Intent(getActivity(), CreateInterlocutionActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
        // Balances the registration in `onCreateView`.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it may change `dataList` and the adapter directly. Each branch
     * except `INTERLOCUTION_CREATE` acts only when the payload is a `Long` id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvenBusMessage(EvenBusMessage msg) {
        if (msg.msgType == EvenBusMessage.INTERLOCUTION_DELETE) {
            if (msg.object instanceof Long) {
                // Matches are collected first and removed together with `removeAll`, so the index
                // loop does not skip items when the list shrinks.
                ArrayList<InterlocutionBean> newDataList = new ArrayList<InterlocutionBean>();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).id == (long) msg.object) {
                        newDataList.add(dataList.get(i));
                    }
                }
                dataList.removeAll(newDataList);
                adapter.notifyDataSetChanged();
            }

        } else if (msg.msgType == EvenBusMessage.INTERLOCUTION_APPROVE) {
            if (msg.object instanceof Long) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).id == (long) msg.object) {
                        // Mirrors a like made on another screen by setting `isPraise` and bumping
                        // the count on the matching question's top answer.
                        dataList.get(i).topAnswer.isPraise = 1;
                        dataList.get(i).topAnswer.praiseCount += 1;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (msg.msgType == EvenBusMessage.DELETE_INTERLOCUTION_APPROVE) {
            if (msg.object instanceof Long) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).id == (long) msg.object) {
                        dataList.get(i).topAnswer.isPraise = 0;
                        dataList.get(i).topAnswer.praiseCount -= 1;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (msg.msgType == EvenBusMessage.ANSWER_DELETE) {
            if (msg.object instanceof Long) {
                // 删除回答
                for (int i = 0; i < dataList.size(); i++) {
                    // Matches on the answer id rather than the question id, and clears `topAnswer`
                    // so the row shows the question as unanswered.
                    if (dataList.get(i).topAnswer != null && dataList.get(i).topAnswer.answerId == (long) msg.object) {
                        dataList.get(i).topAnswer = null;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (msg.msgType == EvenBusMessage.INTERLOCUTION_CREATE) {
            // A new question is shown by reloading from page 0 rather than inserting it locally.
            start = 0;
            startGetData();
        }
    }

    /**
     * `topAnswer` is the same object held by the row's `InterlocutionBean`, so changing its
     * `isPraise` and `praiseCount` after a successful reply updates the row on the next
     * `notifyDataSetChanged`. The local state changes only on server success; errors are ignored.
     */
    public void OperationApprove(boolean approve, AnswerBean topAnswer) {
        if (approve) {
            HashMap<String, Long> map = new HashMap<>();
            // The like request body carries both the answer id and the answerer id.
            map.put("answerId", topAnswer.answerId);
            map.put("answererId", topAnswer.answererId);
            rxSubscription = RetrofitHelper.getInterlucationApi()
                    .CreateApprove(map)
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
                            if (baseResponse.getNotification() == null || !baseResponse.getNotification().getNotifCode().equals("0")) {
                                showToast("点赞失败");
                                return;
                            }
                            topAnswer.isPraise = 1;
                            topAnswer.praiseCount += 1;
                            adapter.notifyDataSetChanged();
                        }
                    });
        } else {
            // Cancelling a like needs only the answer id.
            rxSubscription = RetrofitHelper.getInterlucationApi()
                    .CancelApprove(topAnswer.answerId)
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
                            if (baseResponse.getNotification() == null || !baseResponse.getNotification().getNotifCode().equals("0")) {
                                showToast("取消点赞失败");
                                return;
                            }
                            topAnswer.isPraise = 0;
                            topAnswer.praiseCount -= 1;
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
        addSubscribe(rxSubscription);
    }

    @Override
    public void click(boolean isApprove, InterlocutionBean data) {
        if (isApprove)
            OperationApprove(true, data.topAnswer);
        else
            OperationApprove(false, data.topAnswer);
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void videoClick(InterlocutionBean data, InterlocutionAdapter.ViewHolder holder) {
        // Recorded for every voice tap, whatever the type, so a download started now can be
        // recognised and auto-played when it finishes.
        curVoiceUrl = data.topAnswer.jtFile.url;
        // Only answers of type 1 are handled; other types do nothing beyond updating
        // `curVoiceUrl`.
        if (data.topAnswer.type == 1) {
            try {
                curVoiceUrl = data.topAnswer.jtFile.url;
                // Clips are cached in a per-question directory under their server file name.
                File interlocutionCacheFile = new File(EUtil.getInterlocutionVoiceCacheDir(mActivity, data.id + ""), data.topAnswer.jtFile.fileName);
                // A cached file is reused only if it exists and its length equals the expected
                // `fileSize`; a partial or missing file takes the download path.
                if (!interlocutionCacheFile.exists() || interlocutionCacheFile.length() != data.topAnswer.jtFile.fileSize) {
                    AsyncTask<Void, Void, Long> task = new AsyncTask<Void, Void, Long>() {
                        @Override
                        protected Long doInBackground(Void... params) {
                            // The database lookup runs off the main thread and returns the
                            // recorded download id for this URL, or a negative value when none is
                            // recorded.
                            return voiceFileManager.query(data.topAnswer.jtFile.url);
                        }

                        @Override
                        protected void onPostExecute(Long result) {
                            super.onPostExecute(result);
                            try {
                                // No recorded download: queue a hidden download into the cache
                                // directory, store URL → id, and swap the play icon for a progress
                                // spinner.
                                if (result < 0) {
                                    File cacheDir = EUtil.getInterlocutionVoiceCacheDir(mActivity, data.id + "");
                                    // A null cache directory is treated as missing external
                                    // storage, and the toast says the clip cannot be downloaded
                                    // without an SD card.
                                    if (cacheDir != null) {
                                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.topAnswer.jtFile.url));
                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                        request.setDestinationUri(Uri.fromFile(
                                                voiceCacheFile(cacheDir, data.topAnswer.jtFile.fileName)));
                                        voiceFileManager.insert(data.topAnswer.jtFile.url,
                                                downloadManager.enqueue(request));
                                        holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                        holder.video_Iv.setVisibility(View.GONE);
                                    } else {
                                        showToast("没有SD卡，无法下载语音文件");
                                    }
                                } else {
                                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(result);
                                    Cursor cursor = null;
                                    try {
                                        cursor = downloadManager.query(query);
                                        cursor.moveToFirst();
                                        // The query filters by a single id, so only the first row
                                        // is read.
                                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                        switch (status) {
                                            // A download still pending or running keeps the
                                            // spinner up and starts nothing new.
                                            case DownloadManager.STATUS_PENDING:
                                            case DownloadManager.STATUS_RUNNING:
                                                holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                                holder.video_Iv.setVisibility(View.GONE);
                                                break;
                                            default:
                                                // Any other state (failed, paused or finished) drops
                                                // the old download and its database row, then queues
                                                // a fresh one, so a stale record cannot block future
                                                // attempts.
                                                downloadManager.remove(result);
                                                voiceFileManager.delete(result);
                                                try {
                                                    File cacheDir = EUtil.getInterlocutionVoiceCacheDir(mActivity, data.id + "");
                                                    if (cacheDir != null) {
                                                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.topAnswer.jtFile.url));
                                                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                                        request.setDestinationUri(Uri.fromFile(
                                                                voiceCacheFile(cacheDir, data.topAnswer.jtFile.fileName)));
                                                        voiceFileManager.insert(data.topAnswer.jtFile.url,
                                                                downloadManager.enqueue(request));
                                                        holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                                        holder.video_Iv.setVisibility(View.GONE);
                                                    } else {
                                                        showToast("没有SD卡，无法下载语音文件");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                        }

                                    } catch (Exception e) {
                                        // Reached if the query throws, for example when there is
                                        // no row for the id; the stale download is dropped and
                                        // queued again, as in the default case.
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                        downloadManager.remove(result);
                                        voiceFileManager.delete(result);
                                        try {
                                            File cacheDir = EUtil.getInterlocutionVoiceCacheDir(mActivity, data.id + "");
                                            if (cacheDir != null) {
                                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.topAnswer.jtFile.url));
                                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                                request.setDestinationUri(Uri.fromFile(
                                                        voiceCacheFile(cacheDir, data.topAnswer.jtFile.fileName)));
                                                voiceFileManager.insert(data.topAnswer.jtFile.url,
                                                        downloadManager.enqueue(request));
                                                holder.voiceLoadingPb.setVisibility(View.VISIBLE);
                                                holder.video_Iv.setVisibility(View.GONE);
                                            } else {
                                                showToast("没有SD卡，无法下载语音文件");
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        holder.voiceLoadingPb.setVisibility(View.GONE);
                                        holder.video_Iv.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // Runs on a newly created cached thread pool instead of `AsyncTask`'s default
                    // serial executor.
                    task.executeOnExecutor(Executors.newCachedThreadPool());
                } else {
                    // `reserved2` holds the clip length in seconds; without it there is no stop
                    // time, so a toast reports the file may be damaged.
                    if (StringUtils.isEmpty(data.topAnswer.jtFile.reserved2)) {
                        showToast("无法播放语音文件，文件可能已损坏");
                        return;
                    }
                    // Seconds become the stop delay in milliseconds: a `reserved2` of "12"
                    // schedules `stopPlaying` after 12000 ms.
                    startPlaying(interlocutionCacheFile.getAbsolutePath(), holder.video_Iv, Integer.parseInt(data.topAnswer.jtFile.reserved2) * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Resolves the download target inside the cache directory. It compares canonical paths and
     * throws if the name would land outside it, so a file name like "../x.amr" raises
     * `IOException` instead of returning a path.
     */
    private File voiceCacheFile(File cacheDir, String fileName) throws IOException {
        File file = new File(cacheDir, fileName);
        // The trailing separator keeps a sibling such as "voice2" from passing as a child of
        // "voice".
        String basePath = cacheDir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid voice file name: " + fileName);
        }
        return file;
    }

    @Override
    public void moreViewClick(InterlocutionBean data, View view) {
        // Deleting is offered only under the answered filter, where rows are the user's own
        // answers.
        if (status == 1)
            deleteInterlocution(view, data);
    }

    private void deleteInterlocution(View v, InterlocutionBean data) {
        // The answer is deleted only after the user confirms in this dialog; cancelling does
        // nothing.
        MessageDialog messageDialog = new MessageDialog(mActivity);
        messageDialog.setContent("确定删除这条回答吗？");
        messageDialog.show();
        messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
            @Override
            public void onFinish(String content) {
                showLoadingDialog();
                rxSubscription = RetrofitHelper.getInterlucationApi()
                        .deleteAnswer(data.topAnswer.answerId)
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
                                if (baseResponse.getNotification() == null || !baseResponse.getNotification().getNotifCode().equals("0")) {
                                    showToast("删除失败");
                                    return;
                                }
                                // If the deleted answer's clip is the last one tapped, the player
                                // is released and the animation reset, so playback of a removed
                                // item does not go on.
                                if (!EUtil.isEmpty(curVoiceUrl) && data.topAnswer.jtFile != null && curVoiceUrl.equals(data.topAnswer.jtFile.url)) {
                                    if (mPlayer != null) {
                                        mPlayer.release();
                                        mPlayer = null;
                                    }
                                    stopPlayingAnim();
                                }
                                showToast("删除成功");
                                // Under the answered filter the row goes away. Otherwise the row
                                // stays and only the adapter is refreshed.
                                if (status == 1) {
                                    dataList.remove(data);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                addSubscribe(rxSubscription);
            }

            @Override
            public void onCancel(String content) {

            }
        });
    }

    private void ininData() {
        // The custom download actions are added to the filter, but the receiver below acts only on
        // `ACTION_DOWNLOAD_COMPLETE`.
        downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        mFilter = new IntentFilter();
        mFilter.addAction("download_start");
        mFilter.addAction("download_update");
        mFilter.addAction("download_success");
        mFilter.addAction("download_failed");
        mFilter.addAction("download_canceled");
        mFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Created once and kept across view recreations, since the fragment instance outlives its
        // view.
        if (voiceFileManager == null) {
            voiceFileManager = new VoiceFileDBManager(mActivity);
        }
    }

    /**
     * Turns a finished system download back into a row update through the URL → id mapping stored
     * when the download was queued.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null &&
                    intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // -1 is the default when the extra is missing, so such broadcasts are ignored.
                if (id >= 0) {
                    // The URL must be read before the mapping row is deleted; reversing these
                    // calls would leave nothing to look up.
                    String url = voiceFileManager.query(id);
                    voiceFileManager.delete(id);
                    updateVoiceItem(url);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so completions that arrive while paused are not seen
        // here; the next tap then re-checks the download state.
        mActivity.registerReceiver(mReceiver, mFilter);

    }

    @Override
    public void onPause() {
        super.onPause();
        mActivity.unregisterReceiver(mReceiver);
    }
    @Override
    public void onStop() {
        super.onStop();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Also cancels any pending auto-stop, so it cannot fire against a player that is already
        // gone.
        mHandler.removeCallbacks(mStopPlayingRunnable);
        stopPlayingAnim();
        mPlaying = false;
    }


    private IntentFilter mFilter;

    public void updateVoiceItem(final String url) {
        final ArrayList<InterlocutionBean> answerList = dataList;
        if (answerList != null && answerList.size() > 0) {
            for (int i = 0; i < answerList.size(); i++) {
                InterlocutionBean data = answerList.get(i);
                if (data.topAnswer != null && data.topAnswer.jtFile != null &&
                        !StringUtils.isEmpty(data.topAnswer.jtFile.url) &&
                        data.topAnswer.jtFile.url.equals(url)) {
                    // Converts the data index to a child index of the visible rows, adding 1 for
                    // the header. Example: item 5 with first visible position 3 is child 3.
                    View v = interlocutionList.getChildAt(i - interlocutionList.getFirstVisiblePosition() + 1);
                    // the row may be scrolled out of view
                    if (v == null) {
                        continue;
                    }
                    InterlocutionAdapter.ViewHolder holder = (InterlocutionAdapter.ViewHolder) v.getTag();
                    if (holder != null) {
                        holder.voiceLoadingPb.setVisibility(View.GONE);
                        holder.video_Iv.setVisibility(View.VISIBLE);
                        // Only the clip the user tapped last starts playing on its own; other
                        // finished downloads just get their play icon back.
                        if (curVoiceUrl.equals(data.topAnswer.jtFile.url)) {
                            if (StringUtils.isEmpty(data.topAnswer.jtFile.reserved2)) {
                                showToast("无法播放语音文件，文件可能已损坏");
                                return;
                            }
                            startPlaying(new File(EUtil.getInterlocutionVoiceCacheDir(getActivity(),
                                    answerList.get(i).id + ""), data.topAnswer.jtFile.fileName)
                                    .getAbsolutePath(), holder.video_Iv, Integer.parseInt(data.topAnswer.jtFile.reserved2) * 1000);
                        }
                    }
                }
            }
        }
    }

// 播放语音

    private MediaPlayer mPlayer;
    /**
     * True between a successful `start()` and the next `stopPlaying`; used to make a second tap on
     * the same clip stop it.
     */
    private boolean mPlaying = false;
    /**
     * Absolute path of the clip last started, compared with the requested path to detect a second
     * tap on the same clip.
     */
    private String mVoicePath = "";
    private AnimationDrawable mVoiceAnim = null;
    /**
     * Icon of the row whose clip last started playing; its tag decides which drawables the
     * animation uses.
     */
    private ImageView voiceIv = null;

    /**
     * `second` is in milliseconds, since callers multiply the clip length by 1000. Preparing is
     * synchronous, so the call blocks until the local file is ready.
     */
    private void startPlaying(String voicePath, ImageView view, long second) {
        // Tapping the clip that is already playing stops it instead of restarting it.
        if (mPlaying && voicePath.equals(mVoicePath)) {
            stopPlaying();
        } else {
            // Any other clip is stopped first, so only one player and one animated icon exist at a
            // time.
            stopPlaying();
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(voicePath);
                mPlayer.prepare();
                mPlayer.start();
                mVoicePath = voicePath;
                voiceIv = view;
                mPlaying = true;
                startPlayingAnim();
                // Playback is stopped after the stored duration rather than on a completion
                // listener, which is why a missing length blocks playing.
                mHandler.postDelayed(mStopPlayingRunnable, second);
            } catch (IOException e) {
                // A failed data source or prepare releases the half-built player and resets state.
                stopPlaying();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted with the clip length as its delay; removed again by `stopPlaying` and `onStop`.
     */
    private Runnable mStopPlayingRunnable = new Runnable() {
        @Override
        public void run() {
            stopPlaying();
        }
    };

    private void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        // Clears a pending auto-stop so it cannot cut short a clip started later.
        mHandler.removeCallbacks(mStopPlayingRunnable);
        stopPlayingAnim();
        mPlaying = false;
    }

    private void stopPlayingAnim() {
        if (mVoiceAnim != null) {
            mVoiceAnim.stop();
        }
        if (voiceIv != null) {
            // The icon's tag must hold an integer string: 0 selects the chat drawable, any other
            // value the answer drawable.
            int type = Integer.parseInt(voiceIv.getTag().toString());
            if (type == 0) {
                voiceIv.setBackgroundResource(R.drawable.chat_right_voice_playing);
            } else {
                voiceIv.setBackgroundResource(R.drawable.answer_voice_playing_f3);
            }
        }
    }

    private void startPlayingAnim() {
        if (voiceIv != null) {
            int type = Integer.parseInt(voiceIv.getTag().toString());

            if (type == 0) {
                voiceIv.setBackgroundResource(R.drawable.chat_to_anim);
            } else {
                voiceIv.setBackgroundResource(R.drawable.answer_chat_from_anim);
            }
            // The background set just above must be an animation-list drawable for this cast to
            // succeed.
            mVoiceAnim = (AnimationDrawable) voiceIv.getBackground();
            mVoiceAnim.start();
        }
    }
}
