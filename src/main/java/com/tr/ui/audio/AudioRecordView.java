/*
 * Records voice clips with MediaRecorder and hands each finished clip to a Listener as a JTFile.
 * In AUTO mode, clicks on the record button move it through RECORD_READY, RECORDING and
 * RECORD_WAIT_TO_SEND. A once-per-second RxJava ticker counts the take and auto-sends it, then
 * restarts recording, when the count reaches audioFragmentLength. In LONG_CLICK mode a touch
 * listener records while the button is held and sends on release unless the finger has left the
 * button. A PhoneStateListener pauses or ends a take when a call goes off-hook. The recorder, wake
 * lock, ticker and views all share the mode, state and second-counter fields, and the ticker and
 * call listener are torn down on detach.
 */
package com.tr.ui.audio;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.PowerManager;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.App;
import com.tr.R;
import com.tr.model.obj.JTFile;
import com.tr.ui.widgets.MessageDialog;
import com.utils.common.EUtil;
import com.utils.common.TaskIDMaker;
import com.utils.log.KeelLog;
import com.utils.string.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 语音录制View
 */

public class AudioRecordView extends FrameLayout implements View.OnClickListener {
    /**
     * Ripple decorations beside the timer, shown by the AUTO reset paths and hidden when switching
     * to LONG_CLICK.
     */
    private ImageView leftRipple;
    /**
     * Shows the seconds/limit counter in AUTO mode and the hold-to-talk label in LONG_CLICK mode.
     */
    private TextView tvTime;
    private ImageView rightRipple;
    /**
     * Pulsing backdrop behind the record button, visible only while a take is recording and driven
     * by recordingAnimation.
     */
    private ImageView ivRecordBackground;
    private Button btnRecord;
    /**
     * Holds the two mode tabs and is slid horizontally via translationX between animationStart and
     * animationEnd.
     */
    private LinearLayout llSwitchContainer;
    /**
     * Made visible only when a take enters RECORD_WAIT_TO_SEND, and opens the discard dialog.
     */
    private TextView tvCancel;
    private TextView tvAutoRecord;
    private TextView tvLongClick;
    /**
     * Drives click and tick handling. RECORD_READY is idle, RECORDING has the recorder running and
     * ticks counted, and RECORD_WAIT_TO_SEND has the recorder stopped with the file kept until it
     * is sent or cancelled.
     */
    private RecordState currentRecordState = RecordState.RECORD_READY;
    /**
     * -1 means no tick has arrived yet for the current take. The first tick raises it to 0, so it
     * counts whole ticks since that first one. startRecord, stopRecording, resetRecordingViewSate
     * and the cancel dialog put it back to -1.
     */
    private int currentRecordTimeInSecond = -1;
    private Context context;
    private ScaleAnimation recordingAnimation;
    private TextView recordTips;
    /**
     * Time of the last start attempt in AUTO mode, used for the 3-second debounce in onClick.
     */
    private long lastAutoClickTime;
    /**
     * Time of the last press in LONG_CLICK mode, used for the 1-second debounce in the touch
     * listener.
     */
    private long lastLongClickTime;
    /**
     * Name and absolute path of the current take's file. An empty path means there is nothing to
     * send, and sendRecord empties it after handling a file.
     */
    private String mAudioName = "";
    private String mAudioPath = "";
    /**
     * Non-null only from startRecord until stopRecording; the startRecord failure path releases it
     * and sets it to null.
     */
    private MediaRecorder mRecorder;
    private Listener listener;
    /**
     * Acquired by keepScreenOn(true) in startRecord and released by stopRecording or the
     * startRecord failure paths.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * 默认时长为60s
     */
    private int audioFragmentLength = 60;
    /**
     * Start and end translationX for the next mode-switch slide. After each slide they are swapped
     * and shifted by a third of the container width; see setVisibility for a worked example.
     */
    private float animationStart;
    private float animationEnd;
    /**
     * Reused on every touch event to hold the record button's global visible rect.
     */
    private Rect rect = new Rect();
    /**
     * 长按取消的标志
     */
    private boolean cancelSendVoice;
    /**
     * Defaults to AUTO; setVisibility(VISIBLE) also forces AUTO again once the posted setup runs.
     */
    private RecordMode currentRecordMode = RecordMode.AUTO;
    /**
     * Set on RINGING and cleared on IDLE, so going idle only ends a take when a ring was seen
     * before it.
     */
    private boolean comingCall;
    /**
     * Guards the creation of the interval ticker while the view is attached.
     */
    private boolean hasStarted;

    /**
     * Acts only in LONG_CLICK mode, where it returns true for every event, so the button's click
     * never reaches onClick. In AUTO mode it returns false, and the click is handled by onClick.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (currentRecordMode == RecordMode.LONG_CLICK) {
                view.getGlobalVisibleRect(rect);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press within 1000 ms of the previous press is swallowed, and the
                        // timestamp still moves forward. For example, with presses at 0, 700 and
                        // 1500 ms, both later presses are ignored, because 1500 is measured from
                        // 700.
                        if (lastLongClickTime > 0 && System.currentTimeMillis() - lastLongClickTime < 1000) {
                            lastLongClickTime = System.currentTimeMillis();
                            return true;
                        } else {
                            // State is set to RECORDING before the recorder starts so the ticker
                            // counts this take, and the listener hears startRecord first.
                            // startTimeRecord only creates a ticker if none is running.
                            lastLongClickTime = System.currentTimeMillis();
                            recordTips.setText("手指划出此区域，取消发送");
                            recordTips.setBackgroundColor(ContextCompat.getColor(context, R.color.common_blue));
                            recordTips.setVisibility(VISIBLE);
                            currentRecordState = RecordState.RECORDING;
                            ivRecordBackground.setVisibility(VISIBLE);
                            ivRecordBackground.startAnimation(recordingAnimation);
                            if (listener != null) {
                                listener.startRecord();
                            }
                            startRecord();
                            startTimeRecord();
                        }
                        // 按下后继续按移动处理，刷新取消标志
                    case MotionEvent.ACTION_MOVE:
                        // Compares the raw screen position of the finger with the button's global
                        // rect. Leaving the rect sets the cancel flag and switches the tip colour;
                        // moving back clears it. So only where the finger is at release decides
                        // whether the take is sent.
                        if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                            recordTips.setText("松开手指，取消发送");
                            recordTips.setVisibility(VISIBLE);
                            recordTips.setBackgroundColor(ContextCompat.getColor(context, R.color.actionbar_color));
                            cancelSendVoice = true;
                        } else {
                            recordTips.setText("手指划出此区域，取消发送");
                            recordTips.setBackgroundColor(ContextCompat.getColor(context, R.color.common_blue));
                            cancelSendVoice = false;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture is always treated as a discard, then falls through
                        // to the release handling.
                        cancelSendVoice = true;
                    // On release the UI is reset first. Without cancel, sendRecord stops the
                    // recorder and delivers the file, then the listener is told stopRecord. With
                    // cancel, stopRecord stops the recorder and notifies the listener itself, and
                    // the file is not sent.
                    case MotionEvent.ACTION_UP:
                        currentRecordState = RecordState.RECORD_READY;
                        ivRecordBackground.clearAnimation();
                        ivRecordBackground.setVisibility(GONE);
                        recordTips.setVisibility(GONE);
                        tvTime.setText("按住说话");
                        if (!cancelSendVoice) {
                            sendRecord();
                            if (listener != null) {
                                listener.stopRecord();
                            }
                        } else {
                            try {
                                stopRecord();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
            return false;
        }
    };
    /**
     * Maps call-state changes to dealWithComingCall: off-hook with true, and idle with false only
     * when a ring preceded it.
     */
    private PhoneStateListener comingCallListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                // 来电响铃
                case TelephonyManager.CALL_STATE_RINGING:
                    KeelLog.e("来电响铃");
                    comingCall = true;
                    break;
                // 电话接通
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    KeelLog.e("来电接通");
                    // Runs on every change to off-hook, whether or not RINGING was seen first.
                    dealWithComingCall(true);
                    break;
                // 电话挂断
                case TelephonyManager.CALL_STATE_IDLE:
                    if (comingCall) {
                        KeelLog.e("来电后挂断");
                        dealWithComingCall(false);
                    }
                    comingCall = false;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The interval ticker created by startTimeRecord, unsubscribed in onDetachedFromWindow.
     */
    Subscription subscription;

    public AudioRecordView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AudioRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioRecordView(@NonNull Context context, @Nullable AttributeSet attrs,
                           @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RecordMode getCurrentRecordMode() {
        return currentRecordMode;
    }

    public void setCurrentRecordMode(RecordMode currentRecordMode) {
        this.currentRecordMode = currentRecordMode;
    }

    /**
     * Inflates the layout without a parent and adds it as this view's child. The record button
     * gets both the touch and click listeners, and the touch listener decides per mode whether a
     * click happens. The scale animation is built here so it exists before any click can start it.
     * The call listener is registered here and again on every attach.
     */
    private void init(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.audio_record_view, null);
        leftRipple = (ImageView) rootView.findViewById(R.id.left_ripple);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        rightRipple = (ImageView) rootView.findViewById(R.id.right_ripple);
        ivRecordBackground = (ImageView) rootView.findViewById(R.id.iv_record_background);
        btnRecord = (Button) rootView.findViewById(R.id.btn_record);
        llSwitchContainer = (LinearLayout) rootView.findViewById(R.id.ll_switch_container);
        tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tvAutoRecord = (TextView) rootView.findViewById(R.id.tv_auto_record);
        tvLongClick = (TextView) rootView.findViewById(R.id.tv_long_click);
        recordTips = (TextView) rootView.findViewById(R.id.tv_voice_recorder_tips);
        btnRecord.setOnTouchListener(mTouchListener);
        tvCancel.setOnClickListener(this);
        tvAutoRecord.setOnClickListener(this);
        tvLongClick.setOnClickListener(this);
        btnRecord.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        initAnimation();
        addView(rootView);
        initPhoneListener();
    }

    /**
     * Any exception from registering is swallowed, so the view still records without call
     * handling.
     */
    private void initPhoneListener() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                tm.listen(comingCallListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 时长默认为60秒
     *
     * @param audioFragmentLength 一段语音的长度
     */
    public void setAudioFragmentLength(int audioFragmentLength) {
        // No check is made here. The ticker compares the counter with this value, so with 30 the
        // countdown tips begin at 20 and the take is sent at 30; with 0, AUTO mode sends on the
        // first tick.
        this.audioFragmentLength = audioFragmentLength;
    }

    public RecordState getCurrentRecordState() {
        return currentRecordState;
    }

    /**
     * Hiding stops the tab animation and hides the tip. Showing posts the setup so it runs after
     * layout, when the container's width and visible rect are known.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            llSwitchContainer.clearAnimation();
            recordTips.setVisibility(GONE);
        } else {
            llSwitchContainer.post(new Runnable() {
                @Override
                public void run() {
                    llSwitchContainer.clearAnimation();
                    final int[] location = new int[2];
                    llSwitchContainer.getLocationOnScreen(location);
                    Rect rect = new Rect();
                    llSwitchContainer.getLocalVisibleRect(rect);
                    animationStart = rect.left;
                    // Example: for a 300 px container whose visible rect starts at 0, start is 0
                    // and end is 100 (300 / 3 in integer division). The zero-length slide below
                    // puts the tabs at 100, the AUTO position.
                    animationEnd = animationStart + llSwitchContainer.getWidth() / 3;
                    ObjectAnimator objectAnimator =
                            ObjectAnimator.ofFloat(llSwitchContainer, "translationX", animationStart, animationEnd);
                    objectAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Continuing the example, start becomes 100 and end becomes 0 - 100 =
                            // -100, ready for a slide to the LONG_CLICK position. The view is also
                            // forced into AUTO mode with RECORD_READY state, whatever it was
                            // before.
                            float tem = animationStart;
                            animationStart = animationEnd;
                            animationEnd = tem - llSwitchContainer.getWidth() / 3;
                            tvTime.setText("0秒/" + audioFragmentLength + "秒");
                            leftRipple.setVisibility(VISIBLE);
                            rightRipple.setVisibility(VISIBLE);
                            ivRecordBackground.clearAnimation();
                            ivRecordBackground.setVisibility(GONE);
                            currentRecordState = RecordState.RECORD_READY;
                            currentRecordMode = RecordMode.AUTO;
                            btnRecord.setBackground(ContextCompat.getDrawable(context, R.drawable.record_start_red));
                            tvAutoRecord.setTextColor(ContextCompat.getColor(context, R.color.actionbar_color));
                            tvLongClick.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_color));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    objectAnimator.setDuration(0).start();
                }
            });
        }
    }

    /**
     * Scales from 1.0 to 1.4 about the centre and reverses forever at 2000 ms per direction, so
     * one full pulse takes 4 s. It runs until clearAnimation is called; the attached listener does
     * nothing.
     */
    private void initAnimation() {
        recordingAnimation = new ScaleAnimation(1.0F, 1.4F, 1.0F, 1.4F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        recordingAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        recordingAnimation.setRepeatMode(Animation.REVERSE);
        recordingAnimation.setRepeatCount(Animation.INFINITE);
        recordingAnimation.setDuration(2000);
        recordingAnimation.setFillAfter(false);
        recordingAnimation.setFillBefore(true);
    }

    /**
     * May stay null; every callback in this view is guarded, and getVoiceFileDir falls back to an
     * empty sub path.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts a new take. It resets the counter, acquires the wake lock, and writes an MPEG-4/AAC
     * stream to a freshly named file in the voice directory. On any failure it releases the
     * recorder and the wake lock, shows a toast, and resets the view to RECORD_READY after the
     * caller had already set RECORDING.
     */
    private void startRecord() {
        currentRecordTimeInSecond = -1;
        keepScreenOn(true);
        // The path is emptied first so that, if no directory is available, a later sendRecord has
        // nothing to send.
        mAudioPath = ("");
        mAudioName = generateRandomFileName() + ".mp3";
        File dir = getVoiceFileDir();
        if (dir != null) {
            mAudioPath = (new File(dir, mAudioName).getAbsolutePath());
            mRecorder = new MediaRecorder();
            try {
                // MediaRecorder requires this order: source, output format, output file and
                // encoder, then prepare and start. A different order throws IllegalStateException,
                // which lands in the catch below.
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mRecorder.setOutputFile(mAudioPath);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mRecorder.prepare();
                mRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
                mRecorder.release();
                mRecorder = null;
                keepScreenOn(false);
                Toast.makeText(context, "可能没有录音权限，请在设置里面添加录音权限", Toast.LENGTH_SHORT).show();
                resetRecordingViewSate();
            }
        } else {
            mAudioPath = ("");
            keepScreenOn(false);
            Toast.makeText(context, "没有SD卡，无法生成语音文件", Toast.LENGTH_SHORT).show();
            resetRecordingViewSate();
        }
    }

    /**
     * Stops and frees the recorder if one is running. MediaRecorder.stop throws a RuntimeException
     * when no valid audio was captured, for example when it is stopped right after starting; that
     * path still releases the recorder. The wake lock is released only when a recorder existed.
     */
    private void stopRecording() throws Exception {
        currentRecordTimeInSecond = -1;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
                mRecorder.reset();
                mRecorder.release();
            } catch (RuntimeException e) {
                mRecorder.release();
                e.printStackTrace();
                KeelLog.e("" + e.getMessage());
            }
            mRecorder = null;
            keepScreenOn(false);
        }
    }

    /**
     * Ends a take without sending it and always calls listener.stopRecord, even when nothing was
     * recording. mAudioPath is left set, so a sendRecord right after it, as in the LONG_CLICK time
     * limit, still delivers the file.
     */
    public void stopRecord() {
        try {
            stopRecording();
            resetRecordingViewSate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.stopRecord();
        }
    }

    /**
     * Stops the recorder, then opens the file with MediaPlayer to read its duration. toSeconds
     * truncates, so any clip under 1000 ms counts as 0 and is rejected as too short. Only
     * IOException from the player is caught here.
     */
    private void sendRecord() {
        try {
            stopRecording();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (!TextUtils.isEmpty(mAudioPath)) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(mAudioPath);
                player.prepare();
                long duration = TimeUnit.MILLISECONDS.toSeconds(player.getDuration());
                if (duration < 1) {
                    Toast.makeText(context, "录音时间太短", Toast.LENGTH_SHORT).show();
                } else {
                    JTFile jtFile = new JTFile();
                    jtFile.fileName = mAudioName;
                    jtFile.mType = 1;
                    jtFile.mTaskId = TaskIDMaker.getTaskId(App.getUserID());
                    // The local path and reserved1 both carry the same absolute path.
                    jtFile.mLocalFilePath = jtFile.reserved1 = mAudioPath;
                    // Reported length is capped. For example, 59.8 s truncates to 59 and is stored
                    // as "60", while 30.6 s is stored as "30".
                    jtFile.reserved2 = "" + (duration >= 59 ? 60 : duration);
                    jtFile.mFileSize = new File(mAudioPath).length();
                    if (listener != null) {
                        listener.sendRecord(jtFile);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                KeelLog.e("录音播放器异常：" + e.getMessage());
            } finally {
                player.release();
            }
            // The path is emptied whatever the outcome, so any later sendRecord for the same take
            // does nothing.
            mAudioPath = ("");
        }
    }

    /**
     * Asks EUtil for the voice cache directory under the listener's sub path, or under an empty
     * one without a listener. A null result makes startRecord report missing storage.
     */
    private File getVoiceFileDir() {
        File chatVoiceCacheDir;
        if (listener != null) {
            listener.getSubFilePath();
            chatVoiceCacheDir = EUtil.getChatVoiceCacheDir(context, listener.getSubFilePath());
        } else {
            chatVoiceCacheDir = EUtil.getChatVoiceCacheDir(context, "");
        }
        return chatVoiceCacheDir;
    }

    /**
     * Returns the views to idle for the current mode: the hold label with ripples hidden in
     * LONG_CLICK, or "0/limit" in AUTO. It does not touch the recorder, so callers stop it first.
     */
    private void resetRecordingViewSate() {
        currentRecordState = RecordState.RECORD_READY;
        ivRecordBackground.clearAnimation();
        ivRecordBackground.setVisibility(GONE);
        if (currentRecordMode == RecordMode.LONG_CLICK) {
            tvTime.setText("按住说话");
            leftRipple.setVisibility(GONE);
            rightRipple.setVisibility(GONE);
        } else {
            tvTime.setText("0秒/" + audioFragmentLength + "秒");
        }
        currentRecordTimeInSecond = -1;
        tvCancel.setVisibility(GONE);
        if (currentRecordMode == RecordMode.AUTO) {
            btnRecord.setBackground(ContextCompat.getDrawable(context, R.drawable.record_start_red));
        } else {
            btnRecord
                    .setBackground(ContextCompat.getDrawable(context, R.drawable.record_start));
        }
        recordTips.setVisibility(GONE);
    }

    /**
     * Hashes the user id, the current date's string form and a random long seeded from the clock.
     * If anything throws, a timestamp joined to the user id is used instead. The caller appends
     * the extension.
     */
    protected String generateRandomFileName() {
        String fileName;
        try {
            Date now = new Date();
            final String userId = App.getUserID();
            Random ran = new Random(System.currentTimeMillis());
            fileName = StringUtils.getMD5Str(userId + now + ran.nextLong());
        } catch (Exception e) {
            fileName = DateFormat.format("yyyyMMddkkmmss", System.currentTimeMillis()) + "_"
                    + App.getUserID();
        }
        return fileName;
    }

    /**
     * Each call with true creates and acquires a new screen-bright wake lock; false releases the
     * one held and forgets it. ON_AFTER_RELEASE keeps the screen lit briefly after release.
     */
    private void keepScreenOn(boolean on) {
        if (on) {
            wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(
                            PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "==keepScreenOn==");
            wakeLock.acquire();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    /**
     * Acts only while a take is RECORDING. In AUTO mode, going off-hook pauses the take like the
     * pause click but without the 3-second minimum, and hanging up does nothing. In LONG_CLICK
     * mode, either change ends the take as a release would, sending it unless the cancel flag is
     * set.
     */
    private void dealWithComingCall(boolean offHook) {
        if (currentRecordState == RecordState.RECORDING) {
            if (currentRecordMode == RecordMode.AUTO && offHook) {
                // 停止录音，等待用户发送
                ivRecordBackground.clearAnimation();
                ivRecordBackground.setVisibility(GONE);
                currentRecordState = RecordState.RECORD_WAIT_TO_SEND;
                btnRecord.setBackground(ContextCompat.getDrawable(context, R.drawable.record_send));
                tvCancel.setVisibility(VISIBLE);
                recordTips.setText("发送后即可录制下一条");
                recordTips.setVisibility(VISIBLE);
                try {
                    stopRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (currentRecordMode == RecordMode.LONG_CLICK) {
                currentRecordState = RecordState.RECORD_READY;
                ivRecordBackground.clearAnimation();
                ivRecordBackground.setVisibility(GONE);
                recordTips.setVisibility(GONE);
                tvTime.setText("按住说话");
                if (!cancelSendVoice) {
                    sendRecord();
                } else {
                    try {
                        stopRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void startTimeRecord() {
        // One interval ticker is created per attachment and keeps running between takes.
        // recorderTimeUp ignores ticks unless the state is RECORDING, so the first tick of a take
        // can arrive anywhere within a second of starting.
        if (hasStarted) {
            return;
        }
        hasStarted = true;
        // Ticks are observed on the main thread so recorderTimeUp can update views directly. The
        // subscription is kept so onDetachedFromWindow can stop it.
        subscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        recorderTimeUp();
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initPhoneListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (currentRecordState == RecordState.RECORDING) {
            stopRecord();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        hasStarted = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                tm.listen(comingCallListener, PhoneStateListener.LISTEN_NONE);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Called once per tick, and ignored unless a take is RECORDING.
     */
    private void recorderTimeUp() {
        if (currentRecordState == RecordState.RECORDING) {
            currentRecordTimeInSecond++;
            if (currentRecordMode == RecordMode.AUTO) {
                // Worked through with a 60 s limit: ticks 0 to 49 show the default tip, and ticks
                // 50 to 59 show a countdown (at 55 it reads 5 s). At 60 the take is sent and a new
                // one starts, which resets the counter to -1.
                if (currentRecordTimeInSecond == audioFragmentLength) {
                    // 重新发送，重新录音
                    try {
                        sendRecord();
                        startRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (currentRecordTimeInSecond >= this.audioFragmentLength - 10) {
                    recordTips.setBackgroundColor(ContextCompat.getColor(context, R.color.actionbar_color));
                    recordTips.setText(audioFragmentLength - currentRecordTimeInSecond + "秒后将自动发出");
                } else {
                    recordTips.setText("录满" + audioFragmentLength + "秒后将自动发送，并启动下一条录音");
                    recordTips.setBackgroundColor(ContextCompat.getColor(context, R.color.common_blue));
                }
            } else {
                // In LONG_CLICK mode, stopRecord stops the recorder, resets the view and notifies
                // the listener. The file is still sent because stopRecord leaves mAudioPath set.
                if (currentRecordTimeInSecond == audioFragmentLength) {
                    stopRecord();
                    sendRecord();
                }
            }
            // -1 is the value right after an automatic restart, shown as zero seconds.
            if (currentRecordTimeInSecond == -1) {
                tvTime.setText("0秒/" + audioFragmentLength + "秒");
            } else {
                tvTime.setText(currentRecordTimeInSecond + "秒/" + audioFragmentLength + "秒");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The cancel button is only shown in RECORD_WAIT_TO_SEND, when the recorder is already
            // stopped. Confirming resets to RECORD_READY and notifies the listener; the file is
            // neither sent nor deleted.
            case R.id.tv_cancel:
                MessageDialog messageDialog = new MessageDialog(context);
                messageDialog.setContent("取消当前声音录制？");
                messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                    @Override
                    public void onFinish(String content) {
                        tvTime.setText("0秒/" + audioFragmentLength + "秒");
                        currentRecordState = RecordState.RECORD_READY;
                        ivRecordBackground.clearAnimation();
                        ivRecordBackground.setVisibility(INVISIBLE);
                        tvCancel.setVisibility(GONE);
                        currentRecordTimeInSecond = -1;
                        btnRecord.setBackground(
                                ContextCompat.getDrawable(context, R.drawable.record_start_red));
                        recordTips.setVisibility(GONE);
                        resetRecordingViewSate();
                        if (listener != null) {
                            listener.stopRecord();
                        }
                    }

                    @Override
                    public void onCancel(String content) {

                    }
                });
                messageDialog.show();
                break;
            case R.id.btn_record:
                // Only AUTO mode is handled, because in LONG_CLICK mode the touch listener
                // consumes the events.
                if (currentRecordMode == RecordMode.AUTO) {
                    if (currentRecordState == RecordState.RECORD_READY) {
                        // A click within 3000 ms of the previous start attempt is ignored and
                        // still moves the timestamp forward.
                        if (lastAutoClickTime > 0 && System.currentTimeMillis() - lastAutoClickTime < 3000) {
                            lastAutoClickTime = System.currentTimeMillis();
                            return;
                        } else {
                            lastAutoClickTime = System.currentTimeMillis();
                            ivRecordBackground.setVisibility(VISIBLE);
                            ivRecordBackground.startAnimation(recordingAnimation);
                            recordingAnimation.start();
                            // 启动录音
                            currentRecordState = RecordState.RECORDING;
                            btnRecord.setBackground(ContextCompat.getDrawable(context, R.drawable.record_pause));
                            recordTips.setText("录满" + audioFragmentLength + "秒后将自动发送，并启动下一条录音");
                            recordTips.setBackgroundColor(ContextCompat.getColor(context, R.color.common_blue));
                            recordTips.setVisibility(VISIBLE);
                            if (listener != null) {
                                listener.startRecord();
                            }
                            startRecord();
                            startTimeRecord();
                        }
                    } else if (currentRecordState == RecordState.RECORDING) {
                        // 录制不足3秒时不响应暂停
                        if (currentRecordTimeInSecond >= 3) {
                            ivRecordBackground.clearAnimation();
                            ivRecordBackground.setVisibility(GONE);
                            // Pausing ends the file: the recorder is stopped and released, and the
                            // next click sends rather than resumes. The counter goes back to -1
                            // through stopRecording.
                            currentRecordState = RecordState.RECORD_WAIT_TO_SEND;
                            btnRecord.setBackground(ContextCompat.getDrawable(context, R.drawable.record_send));
                            tvCancel.setVisibility(VISIBLE);
                            recordTips.setText("发送后即可录制下一条");
                            recordTips.setVisibility(VISIBLE);
                            try {
                                stopRecording();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (currentRecordState == RecordState.RECORD_WAIT_TO_SEND) {
                        // The UI is reset first. sendRecord then finds the recorder already gone,
                        // delivers the kept file, and the listener is told the take ended.
                        tvCancel.setVisibility(GONE);
                        tvTime.setText("0秒/" + audioFragmentLength + "秒");
                        currentRecordState = RecordState.RECORD_READY;
                        btnRecord.setBackground(ContextCompat.getDrawable(context, R.drawable.record_start_red));
                        ivRecordBackground.setVisibility(GONE);
                        recordTips.setVisibility(GONE);
                        sendRecord();
                        if (listener != null) {
                            listener.stopRecord();
                        }
                    }
                }
                break;
            case R.id.tv_auto_record:
                // Lowers animationEnd by a third before sliding. Continuing the setVisibility
                // example: start -100 and end 200 become end 100, so the tabs slide from -100 to
                // 100. After the slide, start is 100 and end -100. The button is re-enabled when
                // the slide ends.
                if (currentRecordMode != RecordMode.AUTO) {
                    currentRecordMode = RecordMode.AUTO;
                    currentRecordState = RecordState.RECORD_READY;
                    Rect rect = new Rect();
                    llSwitchContainer.getGlobalVisibleRect(rect);
                    animationEnd -= llSwitchContainer.getWidth() / 3;
                    ObjectAnimator animatorAuto =
                            ObjectAnimator.ofFloat(llSwitchContainer, "translationX", animationStart,
                                    animationEnd);
                    animatorAuto.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            float tem = animationStart;
                            animationStart = animationEnd;
                            animationEnd = tem;
                            tvTime.setText("0秒/" + audioFragmentLength + "秒");
                            leftRipple.setVisibility(VISIBLE);
                            rightRipple.setVisibility(VISIBLE);
                            ivRecordBackground.clearAnimation();
                            ivRecordBackground.setVisibility(GONE);
                            currentRecordState = RecordState.RECORD_READY;
                            btnRecord
                                    .setBackground(
                                            ContextCompat.getDrawable(
                                                    context, R.drawable.record_start_red));
                            tvAutoRecord
                                    .setTextColor(
                                            ContextCompat.getColor(
                                                    context, R.color.actionbar_color));
                            tvLongClick.setTextColor(
                                    ContextCompat.getColor(context, R.color.common_text_gray_color));
                            btnRecord.setEnabled(true);
                            btnRecord.setClickable(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animatorAuto.setDuration(500).start();
                }
                break;
            case R.id.tv_long_click:
                if (currentRecordMode != RecordMode.LONG_CLICK) {
                    // A take in progress in AUTO mode needs confirmation, and the button is
                    // disabled while the dialog is open. Confirming sets LONG_CLICK before
                    // stopRecord so the reset shows the long-click idle view; cancelling
                    // re-enables the button.
                    if (currentRecordState == RecordState.RECORDING
                            || currentRecordState == RecordState.RECORD_WAIT_TO_SEND) {
                        btnRecord.setEnabled(false);
                        btnRecord.setClickable(false);
                        MessageDialog messageDialog1 = new MessageDialog(context);
                        messageDialog1.setContent("确定要退出本次语音录制吗");
                        messageDialog1.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {
                                currentRecordMode = RecordMode.LONG_CLICK;
                                currentRecordState = RecordState.RECORD_READY;
                                stopRecord();
                                ObjectAnimator animatorLongCLick =
                                        ObjectAnimator.ofFloat(llSwitchContainer, "translationX",
                                                animationStart, animationEnd);
                                animatorLongCLick.setDuration(500);
                                animatorLongCLick.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        float tem = animationStart;
                                        animationStart = animationEnd;
                                        // After the slide, start takes the old end and end becomes
                                        // the old start plus a third. For example, start 100 and
                                        // end -100 become start -100 and end 200, which the AUTO
                                        // switch then lowers back to 100.
                                        animationEnd = tem + llSwitchContainer.getWidth() / 3;
                                        ivRecordBackground.clearAnimation();
                                        ivRecordBackground.setVisibility(GONE);
                                        tvTime.setText("按住说话");
                                        leftRipple.setVisibility(GONE);
                                        rightRipple.setVisibility(GONE);
                                        btnRecord.setBackground(ContextCompat.getDrawable(
                                                context, R.drawable.record_start));
                                        currentRecordState = RecordState.RECORD_READY;
                                        tvLongClick.setTextColor(ContextCompat.getColor(
                                                context, R.color.actionbar_color));
                                        tvAutoRecord.setTextColor(ContextCompat.getColor(
                                                context, R.color.common_text_gray_color));
                                        btnRecord.setEnabled(true);
                                        btnRecord.setClickable(true);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                animatorLongCLick.start();
                            }

                            @Override
                            public void onCancel(String content) {
                                btnRecord.setEnabled(true);
                                btnRecord.setClickable(true);
                            }
                        });
                        messageDialog1.show();
                    } else {
                        // With no take in progress the switch happens at once. The button stays
                        // disabled for the 500 ms slide and is re-enabled in onAnimationEnd.
                        currentRecordState = RecordState.RECORD_READY;
                        currentRecordMode = RecordMode.LONG_CLICK;
                        btnRecord.setEnabled(false);
                        btnRecord.setClickable(false);
                        ObjectAnimator animatorLongCLick =
                                ObjectAnimator.ofFloat(llSwitchContainer, "translationX",
                                        animationStart, animationEnd);
                        animatorLongCLick.setDuration(500);
                        animatorLongCLick.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                float tem = animationStart;
                                animationStart = animationEnd;
                                animationEnd = tem + llSwitchContainer.getWidth() / 3;
                                ivRecordBackground.clearAnimation();
                                ivRecordBackground.setVisibility(GONE);
                                tvTime.setText("按住说话");
                                leftRipple.setVisibility(GONE);
                                rightRipple.setVisibility(GONE);
                                btnRecord.setBackground(ContextCompat
                                        .getDrawable(context, R.drawable.record_start));
                                currentRecordState = RecordState.RECORD_READY;
                                tvLongClick.setTextColor(
                                        ContextCompat.getColor(context, R.color.actionbar_color));
                                tvAutoRecord.setTextColor(
                                        ContextCompat.getColor(context, R.color.common_text_gray_color));
                                btnRecord.setEnabled(true);
                                btnRecord.setClickable(true);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animatorLongCLick.start();
                    }
                }
                break;
        }
    }

    /**
     * getSubFilePath names the voice sub directory and can be called more than once per take.
     * sendRecord receives each delivered clip, startRecord comes just before recording begins, and
     * stopRecord comes when a take ends, whether sent or discarded.
     */
    public interface Listener {
        String getSubFilePath();

        void sendRecord(JTFile record);

        void startRecord();

        void stopRecord();
    }

    /**
     * Recording lifecycle; RECORD_WAIT_TO_SEND is reached only in AUTO mode, by the pause click or
     * an off-hook call.
     */
    public enum RecordState {
        RECORDING, RECORD_READY, RECORD_WAIT_TO_SEND
    }

    /**
     * AUTO uses clicks and the per-take time limit; LONG_CLICK records only while the button is
     * held.
     */
    public enum RecordMode {
        AUTO, LONG_CLICK
    }
}
