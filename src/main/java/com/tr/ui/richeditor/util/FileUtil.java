/*
 * Classifies a path by its lower-cased extension against fixed suffix tables, formats byte counts,
 * and builds a view Intent whose MIME type comes from the same extension. Every is* check and
 * getIntent go through suffix, so a bare extension, a file name and a full path all classify
 * alike.
 */
package com.tr.ui.richeditor.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 按文件名后缀判断附件类型，格式化文件大小，生成打开本地文件的 Intent
 */
public class FileUtil {

    private static final String[] IMAGE = {"jpg", "jpeg", "png", "bmp", "gif", "webp"};
    private static final String[] AUDIO = {"mp3", "amr", "wav", "aac", "m4a", "ogg", "wma", "mid", "flac", "3gpp"};
    private static final String[] VIDEO = {"mp4", "avi", "mpeg", "mpg", "qt", "ram", "viv", "wmv", "rmvb", "mkv", "vob", "3gp", "mov", "flv"};
    private static final String[] WORD = {"doc", "docx", "wps"};
    private static final String[] EXCEL = {"xls", "xlsx", "et"};
    private static final String[] PPT = {"ppt", "pptx", "dps"};
    private static final String[] HTML = {"html", "htm", "xhtml"};
    private static final String[] PDF = {"pdf"};
    private static final String[] TXT = {"txt", "log", "text"};
    private static final String[] ZIP = {"zip", "rar", "7z", "gz", "tar"};

    /** path 可以是完整路径、文件名或只是后缀（如 "jpg"、".JPG"） */
    private static String suffix(String path) {
        // Null or empty input yields an empty suffix, which every is* check reports as false.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Takes the text after the last dot, or the whole string when there is no dot.
        // "/sdcard/A.JPG" and ".JPG" both give "jpg", "readme" stays "readme", and "a." gives an
        // empty suffix that matches no table.
        int dot = path.lastIndexOf('.');
        String suffix = dot >= 0 ? path.substring(dot + 1) : path;
        return suffix.toLowerCase(Locale.getDefault());
    }

    private static boolean in(String path, String[] suffixes) {
        String suffix = suffix(path);
        // Only exact matches count, so "a.tar.gz" is judged by its last part, gz, and counts as
        // ZIP.
        for (String s : suffixes) {
            if (s.equals(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImage(String path) {
        return in(path, IMAGE);
    }

    public static boolean isAudio(String path) {
        return in(path, AUDIO);
    }

    public static boolean isVideo(String path) {
        return in(path, VIDEO);
    }

    public static boolean isWord(String path) {
        return in(path, WORD);
    }

    public static boolean isExcel(String path) {
        return in(path, EXCEL);
    }

    public static boolean isPPT(String path) {
        return in(path, PPT);
    }

    public static boolean isHTML(String path) {
        return in(path, HTML);
    }

    public static boolean isPDF(String path) {
        return in(path, PDF);
    }

    public static boolean isTXT(String path) {
        return in(path, TXT);
    }

    public static boolean isZIP(String path) {
        return in(path, ZIP);
    }

    public static String getFormattedSize(long size) {
        // Zero or negative sizes print as 0B. Larger sizes use 1024-based units with at most two
        // decimals: 1023 gives 1023B, 1536 gives 1.5KB and 1048576 gives 1MB.
        if (size <= 0) {
            return "0B";
        }
        DecimalFormat df = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** 用系统应用查看本地文件的 Intent */
    public static Intent getIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix(path));
        if (type == null) {
            type = "*/*";
        }
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        return intent;
    }
}
