// Stand-in for the Aliyun VOD upload SDK (not served by any registry): an outside-service stand-in that reads each queued file and reports started/progress/succeeded, or failed for a file that does not exist.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * start() takes the queued files one by one: onUploadStarted, then (once an upload auth is set)
 * the file is read through in chunks with onUploadProgress after each, and onUploadSucceed at
 * the end. A missing file gives onUploadFailed("FileNotExist"); a missing auth gives
 * onUploadTokenExpired and the transfer waits for resumeWithAuth. Callbacks come on the main
 * thread.
 */
public class VODUploadClientImpl implements VODUploadClient {

    private static final int CHUNK = 256 * 1024;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> queue = new ArrayList<UploadFileInfo>();
    private final Map<UploadFileInfo, String> auths = new HashMap<UploadFileInfo, String>();
    private VODUploadCallback callback;
    private boolean running;
    private UploadFileInfo waitingForAuth;
    private final Object pauseLock = new Object();
    private boolean paused;
    private boolean stopped;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        synchronized (queue) {
            queue.add(new UploadFileInfo(filePath, vodInfo));
        }
    }

    /** Only the auth matters here: the bytes go to no storage address. */
    @Override
    public void setUploadAuthAndAddress(UploadFileInfo uploadInfo, String uploadAuth, String uploadAddress) {
        auths.put(uploadInfo, uploadAuth);
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        final UploadFileInfo info = waitingForAuth;
        if (info == null || TextUtils.isEmpty(uploadAuth)) {
            return;
        }
        auths.put(info, uploadAuth);
        waitingForAuth = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                transfer(info);
            }
        });
    }

    /** The transfer in progress holds after its current chunk until resume or stop. */
    @Override
    public void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    @Override
    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    /** Drops the transfer in progress and the queued files; no further callbacks come. */
    @Override
    public void stop() {
        synchronized (pauseLock) {
            stopped = true;
            paused = false;
            pauseLock.notifyAll();
        }
        synchronized (queue) {
            queue.clear();
        }
        waitingForAuth = null;
        running = false;
    }

    /** Nothing happens without a callback or with an empty queue. */
    @Override
    public void start() {
        if (running || callback == null) {
            return;
        }
        synchronized (pauseLock) {
            stopped = false;
            paused = false;
        }
        running = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                next();
            }
        });
    }

    private void next() {
        if (isStopped()) {
            return;
        }
        final UploadFileInfo info;
        synchronized (queue) {
            if (queue.isEmpty()) {
                running = false;
                return;
            }
            info = queue.remove(0);
        }
        callback.onUploadStarted(info);
        if (!new File(info.getFilePath()).isFile()) {
            callback.onUploadFailed(info, "FileNotExist", "The file does not exist: " + info.getFilePath());
            next();
            return;
        }
        transfer(info);
    }

    private void transfer(final UploadFileInfo info) {
        if (TextUtils.isEmpty(auths.get(info))) {
            waitingForAuth = info;
            callback.onUploadTokenExpired();
            return;
        }
        new Thread("vod-upload") {
            @Override
            public void run() {
                File file = new File(info.getFilePath());
                final long total = file.length();
                long sent = 0;
                InputStream in = null;
                try {
                    in = new FileInputStream(file);
                    byte[] buffer = new byte[CHUNK];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        if (!holdWhilePaused()) {
                            return;
                        }
                        sent += len;
                        final long uploaded = sent;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isStopped()) {
                                    callback.onUploadProgress(info, uploaded, total);
                                }
                            }
                        });
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isStopped()) {
                                callback.onUploadSucceed(info);
                                next();
                            }
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isStopped()) {
                                callback.onUploadFailed(info, "FileReadError", e.getMessage());
                                next();
                            }
                        }
                    });
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }.start();
    }

    private boolean isStopped() {
        synchronized (pauseLock) {
            return stopped;
        }
    }

    /** Waits while paused; false once stopped. */
    private boolean holdWhilePaused() {
        synchronized (pauseLock) {
            while (paused && !stopped) {
                try {
                    pauseLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            return !stopped;
        }
    }
}
