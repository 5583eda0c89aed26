/*
 * Finds the update package file and decides whether one already on disk can be installed.
 * getApkFile gives one fixed path shared with the download service, checkApkFileExist compares the
 * package stored there with the running app, and installApk hands the file to the system
 * installer.
 */
package com.tr.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.utils.common.OpenFiles;
import com.utils.log.ToastUtil;

import java.io.File;

/**
 * 应用更新：下载的安装包放在应用的下载目录里；已下载好的新版本直接打开安装
 */
public class GinTongUpdateManager {

    public static final String APK_NAME = "gintong_update.apk";

    private final Context mContext;

    public GinTongUpdateManager(Context context) {
        mContext = context;
    }

    /** 安装包的保存位置 */
    public static File getApkFile(Context context) {
        // External app storage can be unavailable (null), in which case an internal "download"
        // folder is used. The folder is created on demand so callers can write to the returned
        // path.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, APK_NAME);
    }

    /**
     * 已下载的安装包是本应用的更新版本时打开安装并返回 true；包不完整或不比当前版本新时删掉它，返回 false
     */
    public boolean checkApkFileExist(Context context) {
        File apk = getApkFile(context);
        if (!apk.isFile()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // Null when the file can't be parsed, as with a partial or corrupt download.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        // If the app's own version can't be read, it stays 0, so any parsable package of this app
        // counts as newer.
        int currentVersion = 0;
        try {
            currentVersion = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The package is kept only if it is this app and strictly newer: version code 5 against an
        // installed 5 is deleted, 6 over 5 is installed.
        if (archive == null || !context.getPackageName().equals(archive.packageName)
                || archive.versionCode <= currentVersion) {
            apk.delete();
            return false;
        }
        installApk(context, apk);
        return true;
    }

    /** 打开系统安装界面 */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The file is shared through a content URI, so the installer needs read permission on it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(OpenFiles.getUriForFile(context, apk), "application/vnd.android.package-archive");
        // If launching fails, for example because no activity handles the intent, the user sees a
        // toast instead of a crash.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(context, "无法打开安装程序");
        }
    }
}
