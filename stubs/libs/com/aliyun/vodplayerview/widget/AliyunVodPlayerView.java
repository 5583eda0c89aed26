// Stand-in for the Aliyun VOD player view (not served by any registry): a renderer stand-in that runs the player's state and callbacks without decoding video.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/**
 * setAuthInfo with a vid and a credential prepares the video (onPrepared on the main thread);
 * start plays it, and onCompletion follows when its length has run. With no media to read, the
 * length comes from the system property jt.video.durationMs (default 15000).
 */
public class AliyunVodPlayerView extends FrameLayout {

    private static final String TAG = "AliyunVodPlayerView";
    private static final int IDLE = 0;
    private static final int PREPARED = 1;
    private static final int PLAYING = 2;
    private static final int PAUSED = 3;
    private static final int COMPLETED = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAliyunVodPlayer.OnPreparedListener onPreparedListener;
    private IAliyunVodPlayer.OnCompletionListener onCompletionListener;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private boolean nativeLog;
    private int state = IDLE;
    private long remainingMs;
    private long playStartedAt;
    private boolean stoppedWhilePlaying;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            setState(COMPLETED);
            remainingMs = 0;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** Logs the player's state changes. */
    public void enableNativeLog() {
        nativeLog = true;
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** A credential without vid or play auth prepares nothing. */
    public void setAuthInfo(AliyunPlayAuth auth) {
        handler.removeCallbacks(completion);
        if (auth == null || TextUtils.isEmpty(auth.getVid()) || TextUtils.isEmpty(auth.getPlayAuth())) {
            log("no vid or play auth, nothing to prepare");
            setState(IDLE);
            return;
        }
        log("prepare " + auth.getVid() + " quality " + auth.getQuality());
        remainingMs = durationMs();
        setState(PREPARED);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == PREPARED && onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
    }

    public void start() {
        if (state != PREPARED && state != PAUSED) {
            return;
        }
        playStartedAt = SystemClock.uptimeMillis();
        setState(PLAYING);
        handler.postDelayed(completion, remainingMs);
    }

    public void pause() {
        if (state != PLAYING) {
            return;
        }
        handler.removeCallbacks(completion);
        remainingMs = Math.max(0, remainingMs - (SystemClock.uptimeMillis() - playStartedAt));
        setState(PAUSED);
    }

    /** Plays on if the page was left while playing. */
    public void onResume() {
        if (stoppedWhilePlaying) {
            stoppedWhilePlaying = false;
            start();
        }
    }

    public void onStop() {
        stoppedWhilePlaying = state == PLAYING;
        pause();
    }

    public void onDestroy() {
        handler.removeCallbacks(completion);
        onPreparedListener = null;
        onCompletionListener = null;
        stoppedWhilePlaying = false;
        setState(IDLE);
    }

    public void changeScreenMode(AliyunScreenMode mode) {
        if (mode == null || mode == screenMode) {
            return;
        }
        screenMode = mode;
        log("screen mode " + mode);
        requestLayout();
    }

    private void setState(int newState) {
        state = newState;
        log("state " + newState);
    }

    private void log(String message) {
        if (nativeLog) {
            Log.d(TAG, message);
        }
    }

    /**
     * Unlike the real player, which takes a video's length from its media, this stub reads
     * jt.video.durationMs. A missing or unparsable value gives 15000 ms, and a negative one gives
     * 0, so onCompletion follows start at once.
     */
    private static long durationMs() {
        String value = System.getProperty("jt.video.durationMs");
        if (value != null) {
            try {
                return Math.max(0, Long.parseLong(value.trim()));
            } catch (NumberFormatException e) {
                // falls back to the default length
            }
        }
        return 15000;
    }
}
