/*
 * Resolves image cache directories under the app's external cache directory when external storage
 * is mounted, otherwise under the internal cache directory, creating them when missing.
 */
package com.tr.image;

import android.content.Context;
import android.os.Environment;

import com.tr.App;

import java.io.File;

/**
 * 图片缓存目录：头像缓存（icon）与按名字分的图片目录
 */
public class FileUtils {

	private static File getRoot() {
		Context context = App.getApplicationConxt();
		File root = null;
		// getExternalCacheDir can still return null while mounted, which the null check below also
		// covers.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = context.getExternalCacheDir();
		}
		if (root == null) {
			root = context.getCacheDir();
		}
		return root;
	}

	/** 头像缓存目录的路径，没有时建出 */
	public static String getIconDir() {
		File dir = new File(getRoot(), "icon");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** 名为 name 的图片目录的路径，建不出时为 null */
	public static String getDir(String name) {
		File dir = new File(getRoot(), name);
		// Unlike getIconDir, a failed mkdirs is reported as null here.
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir.getAbsolutePath();
	}
}
