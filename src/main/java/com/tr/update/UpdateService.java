/*
 * Downloads the file named by the intent's "url" extra and opens the installer when done. As an
 * IntentService, it handles each request on a worker thread, one request after another. Data is
 * streamed into a .tmp file beside the path from GinTongUpdateManager.getApkFile and renamed only
 * once the whole body has arrived, so that path never holds a partial download. One notification,
 * keyed by NOTIFY_ID, shows progress; it is removed on success and turned into a failure notice on
 * any error.
 */
package com.tr.update;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.tr.App;
import com.utils.log.KeelLog;
import com.utils.log.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（Intent 的 "url"），通知栏显示进度，下完打开安装
 */
public class UpdateService extends IntentService {

    private static final int NOTIFY_ID = 0x5a01;
    private static final String CHANNEL_ID = "update";

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing intent or url ends the request with no notification.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Low importance keeps the repeated progress updates silent.
        if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle("正在下载新版本")
                .setOngoing(true).setProgress(100, 0, false);
        File apk = GinTongUpdateManager.getApkFile(this);
        File temp = new File(apk.getParentFile(), apk.getName() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(30 * 1000);
            // The session header is sent only while a session id exists.
            if (App.getApp() != null && !TextUtils.isEmpty(App.getSessionID())) {
                conn.setRequestProperty("sessionID", App.getSessionID());
            }
            int code = conn.getResponseCode();
            // Any status other than 200 is routed to the failure path below.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            // -1 when the server sends no length.
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Integer percent: 500,000 of 2,000,000 bytes gives 25. With an unknown length
                    // it stays at 0 and the bar is indeterminate.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // The notification is posted only when the percent changes, so a download
                    // makes at most about 101 updates however many chunks it reads.
                    if (percent != lastPercent && nm != null) {
                        lastPercent = percent;
                        builder.setProgress(100, percent, total <= 0).setContentText(percent + "%");
                        nm.notify(NOTIFY_ID, builder.build());
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The old package is removed first, since renameTo may fail onto an existing file.
            if (apk.exists()) {
                apk.delete();
            }
            // A failed rename counts as a failed download.
            if (!temp.renameTo(apk)) {
                throw new java.io.IOException("rename failed");
            }
            if (nm != null) {
                nm.cancel(NOTIFY_ID);
            }
            GinTongUpdateManager.installApk(this, apk);
        } catch (Exception e) {
            KeelLog.e("UpdateService", "download failed: " + e);
            // Deletes the partial file so the next attempt starts clean.
            temp.delete();
            if (nm != null) {
                // Clearing the ongoing flag and the bar leaves a dismissable failure notice under
                // the same id.
                builder.setOngoing(false).setProgress(0, 0, false).setContentTitle("新版本下载失败")
                        .setContentText("请稍后重试");
                nm.notify(NOTIFY_ID, builder.build());
            }
            ToastUtil.showToast(getApplicationContext(), "新版本下载失败");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
