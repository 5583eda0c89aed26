/*
 * Opens a local file in another app. open() checks the path, builds a VIEW intent from
 * getUriForFile and getMimeType, and shows a toast instead of throwing when there's no file or no
 * app that can handle it.
 */
package com.utils.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.utils.log.ToastUtil;

import java.io.File;
import java.util.Locale;

/**
 * 用系统里能处理该类型的应用打开本地文件
 */
public class OpenFiles {

	public static void open(Context context, String filePath) {
		if (filePath == null) {
			ToastUtil.showToast(context, "文件不存在");
			return;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			ToastUtil.showToast(context, "文件不存在");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets a non-Activity context start the activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(getUriForFile(context, file), getMimeType(file.getName()));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showToast(context, "没有可以打开该文件的应用");
		} catch (Exception e) {
			ToastUtil.showToast(context, "无法打开该文件");
		}
	}

	/**
	 * 交给其它应用的文件地址：清单里配置了 包名.fileprovider 时用 FileProvider，否则用 file:// 地址
	 */
	public static Uri getUriForFile(Context context, File file) {
		try {
			return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		} catch (Exception e) {
			// FileProvider throws when no provider with that authority, or no path config, covers
			// the file.
			return Uri.fromFile(file);
		}
	}

	private static String getMimeType(String fileName) {
		String ext = "";
		int dot = fileName.lastIndexOf('.');
		// Needs a dot with at least one char after it: "Report.PDF" → "pdf", while "notes." and
		// "README" give an empty extension.
		if (dot >= 0 && dot < fileName.length() - 1) {
			ext = fileName.substring(dot + 1).toLowerCase(Locale.getDefault());
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		if (type == null) {
			if (ext.equals("txt") || ext.equals("log")) {
				type = "text/plain";
			} else if (ext.equals("pdf")) {
				type = "application/pdf";
			} else if (ext.equals("doc") || ext.equals("docx")) {
				type = "application/msword";
			} else if (ext.equals("xls") || ext.equals("xlsx")) {
				type = "application/vnd.ms-excel";
			} else if (ext.equals("ppt") || ext.equals("pptx")) {
				type = "application/vnd.ms-powerpoint";
			} else if (ext.equals("amr") || ext.equals("mp3") || ext.equals("wav")) {
				type = "audio/*";
			} else if (ext.equals("mp4") || ext.equals("3gp")) {
				type = "video/*";
			} else if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")) {
				type = "image/*";
			} else {
				type = "*/*";
			}
		}
		return type;
	}
}
