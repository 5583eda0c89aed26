/*
 * Shows one question with a paged answer list, and lets the user answer by text or by voice and
 * praise answers. onCreate builds the view tree in code with the ids ButterKnife binds, then calls
 * load(0). load fetches one page, and show refreshes the question fields, replaces or extends the
 * cached answers and rebuilds every answer row. start holds the offset of the last page that
 * arrived, and both the text-answer result and a posted voice answer reload from offset 0. A voice
 * answer runs showVoiceDialog, startRecorder, sendVoice, FileUploader and postVoiceAnswer in that
 * order, and those steps share recorder, voiceFile and recordStart.
 */
package com.tr.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.audio.VoicePlayer;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.ui.widgets.InterlocutionChatDialog;
import com.tr.model.obj.JTFile;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.bean.response.AnswerDataBean;
import com.tr.model.upgrade.bean.response.InterlocutionBean;
import com.tr.model.upgrade.bean.response.InterlocutionDetailsBean;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.common.FileUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import org.greenrobot.eventbus.EventBus;
import rx.Subscriber;
import rx.Subscription;

/**
 * 问答详情: the question in "interlocution_id" (title, description, read count) with its answers,
 * PAGE_SIZE at a time (更多回答 loads the next page). 文字回答 opens the answer editor, 语音回答 the recording
 * dialog; a tap on an answer's 赞 praises it or takes the praise back, and 赞过的人 lists who praised it.
 */
public class InterlocutionDetailActivity extends JBaseActivity {

    /**
     * PAGE_SIZE is both the count asked for per request and the threshold that decides whether
     * 更多回答 is shown.
     */
    private static final int PAGE_SIZE = 10;
    private static final int REQUEST_CODE_ANSWER = 101;

    /**
     * Each bound id must exist in the tree buildContent returns, or ButterKnife.bind fails to find
     * the view.
     */
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.content_read_num_tv)
    TextView contentReadNumTv;
    @BindView(R.id.answered_content_Wv)
    WebView answeredContentWv;
    @BindView(R.id.ll_title)
    TextView llTitle;
    @BindView(R.id.interlocution_detail_layout)
    LinearLayout interlocutionDetailLayout;
    @BindView(R.id.asso)
    View layoutasso;
    @BindView(R.id.video_answer)
    RelativeLayout videoAnswer;
    @BindView(R.id.text_answer)
    RelativeLayout textAnswer;
    @BindView(R.id.video_tv)
    TextView video_tv;
    @BindView(R.id.answer_question_layout)
    LinearLayout answerQuestionLayout;
    @BindView(R.id.answer_layout_more)
    LinearLayout answer_layout_more;
    @BindView(R.id.answer_tv_more)
    TextView answer_tv_more;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.homeFrgInputLl)
    LinearLayout mHomeInputLL;
    @BindView(R.id.homeFrgPicIv)
    ImageView mHomeFrgPicIv;
    @BindView(R.id.homeFrgCommentEt)
    EditText mHomeFrgCommentEt;
    @BindView(R.id.homeFrgSendCommentIv)
    Button mHomeFrgSendCommentIv;
    @BindView(R.id.industrySmileyLL)
    LinearLayout mIndustrySmileyLL;
    @BindView(R.id.industrySmileyPager)
    ViewPager mFaceViewPager;
    @BindView(R.id.smileyPagerchange)
    ImageView mSmileyPagerchange;

    /**
     * questionId is 0 when the intent has no "interlocution_id", and that 0 is still sent to the
     * API.
     */
    private long questionId;
    /**
     * The answer id of the question's top answer, or 0 when it has none. A praise change posts a
     * bus event only for this answer.
     */
    private long topAnswerId;
    /**
     * The offset of the last page that loaded successfully; more answers are requested from start
     * + PAGE_SIZE.
     */
    private int start;
    /**
     * Every loaded answer in display order; showAnswers rebuilds the rows from this list.
     */
    private final List<AnswerDataBean> answers = new ArrayList<AnswerDataBean>();
    private InterlocutionChatDialog voiceDialog;
    /**
     * recorder is non-null only while a recording runs: startRecorder sets it, and stopRecorder or
     * a failed start clears it. The dialog's button uses this field to tell "start" from "finish".
     */
    private MediaRecorder recorder;
    private final VoicePlayer voicePlayer = new VoicePlayer();
    /**
     * voiceFile is set to null when stopping the recorder throws, and sendVoice reads null as a
     * recording that was too short.
     */
    private File voiceFile;
    private long recordStart;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "问答详情", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because the binding looks up the
        // ids in the view tree that is already attached.
        setContentView(buildContent());
        ButterKnife.bind(this);
        questionId = getIntent().getLongExtra("interlocution_id", 0);
        // The comment input row, the smiley panel and the asso placeholder are built only so their
        // bindings resolve; this screen keeps them hidden.
        mHomeInputLL.setVisibility(View.GONE);
        mIndustrySmileyLL.setVisibility(View.GONE);
        layoutasso.setVisibility(View.GONE);
        videoAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoiceDialog();
            }
        });
        textAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InterlocutionDetailActivity.this, InterlocutionAnswerDescribeActivity.class);
                intent.putExtra("questionId", questionId);
                // onActivityResult matches REQUEST_CODE_ANSWER and reloads from offset 0 when the
                // editor returns RESULT_OK.
                startActivityForResult(intent, REQUEST_CODE_ANSWER);
            }
        });
        answer_layout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start moves only when a page arrives in onNext, so a failed request lets the
                // next tap ask for the same offset again. Example: after pages at 0 and 10, start
                // is 10 and the tap asks for offset 20.
                load(start + PAGE_SIZE);
            }
        });
        load(0);
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setId(R.id.scroll_view);
        LinearLayout detail = ScreenViews.column(this);
        detail.setId(R.id.interlocution_detail_layout);
        TextView title = ScreenViews.text(this, R.id.ll_title, "");
        title.setTextSize(18);
        detail.addView(title);
        detail.addView(ScreenViews.text(this, R.id.content_tv, ""));
        detail.addView(ScreenViews.text(this, R.id.content_read_num_tv, ""));
        WebView webView = new WebView(this);
        webView.setId(R.id.answered_content_Wv);
        webView.setVisibility(View.GONE);
        detail.addView(webView);
        View asso = new View(this);
        asso.setId(R.id.asso);
        detail.addView(asso);
        LinearLayout answerWays = ScreenViews.row(this);
        RelativeLayout video = new RelativeLayout(this);
        video.setId(R.id.video_answer);
        video.addView(ScreenViews.text(this, R.id.video_tv, "语音回答"));
        RelativeLayout text = new RelativeLayout(this);
        text.setId(R.id.text_answer);
        text.addView(ScreenViews.text(this, 0, "文字回答"));
        answerWays.addView(video);
        answerWays.addView(text);
        detail.addView(answerWays);
        LinearLayout answersLl = new LinearLayout(this);
        answersLl.setOrientation(LinearLayout.VERTICAL);
        answersLl.setId(R.id.answer_question_layout);
        detail.addView(answersLl);
        LinearLayout more = ScreenViews.row(this);
        more.setId(R.id.answer_layout_more);
        more.addView(ScreenViews.text(this, R.id.answer_tv_more, "更多回答"));
        // 更多回答 stays hidden until show sees a full page.
        more.setVisibility(View.GONE);
        detail.addView(more);
        scrollView.addView(detail);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = ScreenViews.row(this);
        input.setId(R.id.homeFrgInputLl);
        ImageView pic = new ImageView(this);
        pic.setId(R.id.homeFrgPicIv);
        input.addView(pic);
        input.addView(ScreenViews.edit(this, R.id.homeFrgCommentEt, ""));
        input.addView(ScreenViews.button(this, R.id.homeFrgSendCommentIv, "发送", null));
        root.addView(input);
        LinearLayout smiley = new LinearLayout(this);
        smiley.setId(R.id.industrySmileyLL);
        ViewPager pager = new ViewPager(this);
        pager.setId(R.id.industrySmileyPager);
        smiley.addView(pager);
        ImageView change = new ImageView(this);
        change.setId(R.id.smileyPagerchange);
        smiley.addView(change);
        root.addView(smiley);
        return root;
    }

    private void load(final int from) {
        // Each call opens the loading dialog; onCompleted or onError closes it, including when
        // onNext found no question.
        showLoadingDialog();
        Subscription subscription = RetrofitHelper.getInterlucationApi()
                .getInterlucationDetails(questionId, from, PAGE_SIZE)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<InterlocutionDetailsBean>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("获取问答详情失败");
                    }

                    @Override
                    public void onNext(BaseResponse<InterlocutionDetailsBean> response) {
                        // A missing response or question only shows a toast, leaving start, the
                        // answer list and the shown fields as they were.
                        if (response == null || response.getResponseData() == null
                                || response.getResponseData().question == null) {
                            showToast("该问题已不存在");
                            return;
                        }
                        // Offset 0 replaces the cached answers; any other offset appends to them.
                        start = from;
                        show(response.getResponseData(), from == 0);
                    }
                });
        addSubscribe(subscription);
    }

    private void show(InterlocutionDetailsBean details, boolean first) {
        InterlocutionBean question = details.question;
        topAnswerId = question.topAnswer == null ? 0 : question.topAnswer.answerId;
        llTitle.setText(question.title);
        contentTv.setText(question.describe == null ? "" : question.describe);
        // An empty description hides its TextView instead of leaving a blank line.
        contentTv.setVisibility(TextUtils.isEmpty(question.describe) ? View.GONE : View.VISIBLE);
        contentReadNumTv.setText("阅读 " + question.readCount);
        if (first) {
            answers.clear();
        }
        List<AnswerDataBean> page = details.answerList == null ? new ArrayList<AnswerDataBean>() : details.answerList;
        answers.addAll(page);
        // 更多回答 is shown only when the page came back full. Example: 10 answers shows it and 7
        // hides it. If the total is an exact multiple of 10, the next tap returns an empty page
        // and hides it.
        answer_layout_more.setVisibility(page.size() < PAGE_SIZE ? View.GONE : View.VISIBLE);
        showAnswers();
    }

    private void showAnswers() {
        // All rows are rebuilt from the whole answer list on every page, so rows never duplicate.
        // An empty list shows 暂无回答 instead.
        answerQuestionLayout.removeAllViews();
        if (answers.isEmpty()) {
            answerQuestionLayout.addView(ScreenViews.text(this, 0, "暂无回答"));
            return;
        }
        for (final AnswerDataBean answer : answers) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(ScreenViews.text(this, 0, answer.getAnswererName() == null ? "" : answer.getAnswererName()));
            // Type 1 answers are voice answers: they show a fixed label instead of their text, and
            // a tap plays the url of their JtFile.
            TextView content = ScreenViews.text(this, 0, answer.getType() == 1 ? "[语音回答]" :
                    (answer.getContent() == null ? "" : answer.getContent()));
            if (answer.getType() == 1) {
                // a voice answer plays on a tap
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answer.getJtFile() == null || !voicePlayer.play(answer.getJtFile().url)) {
                            showToast("无法播放语音文件，文件可能已损坏");
                        }
                    }
                });
            }
            row.addView(content);
            // The praise TextView is captured so togglePraise can update its label in place
            // without rebuilding the list.
            final TextView praise = ScreenViews.text(this, 0, praiseText(answer));
            praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePraise(answer, praise);
                }
            });
            row.addView(praise);
            TextView praisers = ScreenViews.text(this, 0, "赞过的人");
            praisers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(InterlocutionDetailActivity.this, AnswerApproveActivity.class)
                            .putExtra("answerId", answer.getId()));
                }
            });
            row.addView(praisers);
            answerQuestionLayout.addView(row);
        }
    }

    private static String praiseText(AnswerDataBean answer) {
        // Example: isPraise 1 with count 5 gives "已赞 5"; isPraise 0 with count 5 gives "赞 5".
        return (answer.getIsPraise() == 1 ? "已赞 " : "赞 ") + answer.getPraiseCount();
    }

    private void togglePraise(final AnswerDataBean answer, final TextView praise) {
        // The praise state is read before the request is sent. Cancelling sends only the answer
        // id, while praising sends answerId and questionId in a map body.
        final boolean praised = answer.getIsPraise() == 1;
        rx.Observable<BaseResponse> request;
        if (praised) {
            request = RetrofitHelper.getInterlucationApi().CancelApprove(answer.getId());
        } else {
            Map<String, Long> body = new HashMap<String, Long>();
            body.put("answerId", answer.getId());
            body.put("questionId", questionId);
            request = RetrofitHelper.getInterlucationApi().CreateApprove(body);
        }
        Subscription subscription = request.compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("操作失败");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // A response counts as a success when it has no notification or its
                        // notification code is "0". The answer is then updated locally and the
                        // list is not reloaded. The count moves by one and is floored at 0:
                        // cancelling with count 0 keeps it at 0.
                        if (response != null && (response.getNotification() == null
                                || "0".equals(response.getNotification().getNotifCode()))) {
                            answer.setIsPraise(praised ? 0 : 1);
                            answer.setPraiseCount(Math.max(0, answer.getPraiseCount() + (praised ? -1 : 1)));
                            praise.setText(praiseText(answer));
                            // the question lists show the top answer's 赞 (INTERLOCUTION_APPROVE / DELETE_INTERLOCUTION_APPROVE by question id)
                            if (answer.getId() == topAnswerId) EventBus.getDefault().post(new EvenBusMessage(praised ? EvenBusMessage.DELETE_INTERLOCUTION_APPROVE : EvenBusMessage.INTERLOCUTION_APPROVE, (Object) questionId));
                        } else {
                            showToast("操作失败");
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /** 语音回答：开始录音，再点完成（或满三分钟）上传并作为回答发出，取消则丢弃 */
    private void showVoiceDialog() {
        // A handler message with what -1 from the dialog sends the recording the same way a tap on
        // 完成 does.
        voiceDialog = new InterlocutionChatDialog(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    sendVoice();
                }
            }
        });
        voiceDialog.setViewOnClick(new InterlocutionChatDialog.OnClickViewListener() {
            @Override
            public void OnClickView(View view, InterlocutionChatDialog dialog) {
                // Cancel closes the dialog, and its dismiss listener stops the recorder without
                // sending. Any other view is the start/finish button: with no recorder the tap
                // starts one, otherwise it sends.
                if (view == dialog.cancleInterlocution) {
                    dialog.dismiss();
                } else if (recorder == null) {
                    startRecorder(dialog);
                } else {
                    sendVoice();
                }
            }
        });
        // Every way the dialog closes (cancel, send or onDestroy) goes through this listener, so
        // the recorder is stopped and released.
        voiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopRecorder();
            }
        });
        voiceDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here runs stopRecorder through the dismiss listener before the
        // player is released.
        if (voiceDialog != null) {
            voiceDialog.dismiss();
        }
        voicePlayer.release();
        super.onDestroy();
    }

    private void startRecorder(InterlocutionChatDialog dialog) {
        // The file goes into the question's voice cache directory, named by the current time in
        // milliseconds.
        voiceFile = new File(EUtil.getInterlocutionVoiceCacheDir(this, "" + questionId), System.currentTimeMillis() + ".mp3");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, output format, output file, encoder, prepare,
        // start. On any failure the recorder is released and set back to null, so the next tap
        // tries again from the start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            showToast("可能没有录音权限，请在设置里面添加录音权限");
            return;
        }
        // recordStart is set only after start succeeds, and the button label changes to 完成 so that
        // the next tap sends.
        recordStart = SystemClock.elapsedRealtime();
        dialog.startInterlocution.setText("完成");
        dialog.startRecord();
    }

    private void stopRecorder() {
        if (recorder != null) {
            try {
                // stop throws when nothing usable was recorded, for example when it is called
                // right after start. The file is then deleted and voiceFile set to null, which
                // sendVoice reports as too short.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
                voiceFile.delete();
                voiceFile = null;
            }
            recorder.release();
            recorder = null;
        }
    }

    private void sendVoice() {
        final JTFile jtFile = new JTFile();
        // The duration is taken before stopping and kept in whole seconds: 12.8 s gives "12".
        jtFile.reserved2 = String.valueOf((SystemClock.elapsedRealtime() - recordStart) / 1000);
        stopRecorder();
        // dismiss runs stopRecorder again through the listener; recorder is already null by then,
        // so that second call does nothing.
        voiceDialog.dismiss();
        if (voiceFile == null) {
            showToast("录音时间太短，请重新录音");
            return;
        }
        jtFile.mType = 1;
        jtFile.mLocalFilePath = voiceFile.getAbsolutePath();
        jtFile.fileName = voiceFile.getName();
        jtFile.fileSize = voiceFile.length();
        jtFile.mCreateTime = System.currentTimeMillis();
        showLoadingDialog();
        // Only success and error are handled. runOnUiThread moves both onto the UI thread before
        // they touch views. The loading dialog opened here stays up until postVoiceAnswer finishes
        // or the upload fails.
        new FileUploader(jtFile, new FileUploader.OnFileUploadListenerEx() {
            @Override
            public void onPrepared(long uid) {
            }

            @Override
            public void onStarted(long uid) {
            }

            @Override
            public void onUpdate(long uid, int progress) {
            }

            @Override
            public void onCanceled(long uid) {
            }

            @Override
            public void onSuccess(long uid, String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        postVoiceAnswer(jtFile);
                    }
                });
            }

            @Override
            public void onError(long uid, int errorCode, final String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast(errorMessage);
                    }
                });
            }
        }).start();
    }

    /**
     * The answer is posted with empty content and type 1, and the uploaded file goes in the jtFile
     * field. On success load(0) shows the new answer, and it opens its own loading dialog.
     */
    private void postVoiceAnswer(JTFile jtFile) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("content", "");
        map.put("questionId", questionId);
        map.put("jtFile", jtFile);
        map.put("type", 1);
        addSubscribe(RetrofitHelper.getInterlucationApi().CreateAnswer(map)
                .compose(RxUtil.<BaseResponse<Long>>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse<Long>>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showToast("回答失败");
                    }

                    @Override
                    public void onNext(BaseResponse<Long> response) {
                        load(0);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The text-answer editor's RESULT_OK reloads from the first page so the new answer
        // appears.
        if (requestCode == REQUEST_CODE_ANSWER && resultCode == RESULT_OK) {
            load(0);
        }
    }
}
