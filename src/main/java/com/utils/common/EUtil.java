/*
 * Collects stateless helpers used across the app: emptiness checks, dp and status-bar sizes,
 * keyword highlighting and HTML stripping, phone-number checks, URL joining, package queries, file
 * sizes and cache directories, message ids, recommended search words, and lunar date text. The
 * cache directories all hang off one root chosen by getAppRootDir and are created on demand by
 * makeDir. The lunar part is a private LunarCalendar that converts a date once in its constructor
 * and then formats either month and day or the cyclical year; getNoLi is its only entry point.
 */
package com.utils.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.db.ConnectionsDBManager;
import com.tr.ui.search.searchbean.SearchHistory;
import com.tr.model.obj.JTFile;
import com.utils.http.EAPIConsts;
import com.utils.log.ToastUtil;
import com.utils.display.DisplayUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具：判空、尺寸换算、文件与缓存目录、日期与农历、消息编号
 */
public class EUtil {

	/**
	 * Shared counter for getSequeaceID; it is atomic so concurrent callers get distinct values.
	 */
	private static final AtomicInteger sSequence = new AtomicInteger(0);

	private static final String[] RECOMMEND_KEYWORDS = { "投资", "融资", "互联网", "金融", "医疗", "教育", "房地产",
			"新能源", "人工智能", "大数据", "文化传媒", "电子商务", "物流", "制造业", "农业", "法律", "咨询", "旅游", "汽车", "环保" };

	/**
	 * Text made only of whitespace counts as empty, unlike TextUtils.isEmpty.
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.toString().trim().length() == 0;
	}

	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * Overloads are chosen by static type, so a value passed as Object lands here. Text still gets
	 * the trimmed check, but arrays are not inspected and give false.
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		if (obj instanceof CharSequence) {
			return isEmpty((CharSequence) obj);
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		return false;
	}

	public static int convertDpToPx(float dp) {
		return DisplayUtil.dip2px(App.getApplicationConxt(), dp);
	}

	public static int dip2px(Context context, float dpValue) {
		return DisplayUtil.dip2px(context, dpValue);
	}

	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return context.getResources().getDimensionPixelSize(resourceId);
		}
		// If the system dimension isn't found, the fallback is 25dp converted for this screen.
		return dip2px(context, 25);
	}

	public static void showToast(String msg) {
		ToastUtil.showToast(App.getApplicationConxt(), msg);
	}

	public static void showToast(Context context, String msg) {
		ToastUtil.showToast(context, msg);
	}

	/** 把文字中与关键字相同的部分标成主题色 */
	public static void matchTextView(Context context, TextView textView, String keyword) {
		if (textView == null || TextUtils.isEmpty(keyword)) {
			return;
		}
		CharSequence text = textView.getText();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		String content = text.toString();
		// The span is built from the original CharSequence so existing spans are kept, while
		// positions come from the lowercased copy so matching ignores case.
		SpannableString span = new SpannableString(text);
		String lower = content.toLowerCase(Locale.getDefault());
		String key = keyword.toLowerCase(Locale.getDefault());
		int color = Color.parseColor("#f39800");
		int index = lower.indexOf(key);
		while (index >= 0) {
			span.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The search resumes after the end of each match, so matches don't overlap: key "aa"
			// in "aaaa" colours 0-2 and 2-4, not 1-3.
			index = lower.indexOf(key, index + key.length());
		}
		textView.setText(span);
	}

	/** 去掉 HTML 标签与实体，得到纯文本 */
	public static String filterHtml(String html) {
		if (html == null) {
			return "";
		}
		// Script and style blocks are removed first, contents included, because the general tag
		// removal below would leave their code behind as text.
		String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "");
		text = text.replaceAll("(?i)<br\\s*/?>", "\n");
		text = text.replaceAll("<[^>]+>", "");
		// &amp; is decoded last, so "&amp;lt;" ends as the literal "&lt;" rather than "<".
		text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&amp;", "&");
		return text;
	}

	public static boolean isMobileNOFormat(String mobile) {
		if (TextUtils.isEmpty(mobile)) {
			return false;
		}
		// Eleven digits, starting with 1 and then 3-9, checked after trimming.
		return Pattern.compile("^1[3-9]\\d{9}$").matcher(mobile.trim()).matches();
	}

	public static boolean isTelePhoneNOFormat(String phone) {
		if (TextUtils.isEmpty(phone)) {
			return false;
		}
		// An optional area code (0 plus 2-3 digits, hyphen optional), a 7-8 digit number and an
		// optional hyphen with a 1-6 digit extension. For example, "010-12345678-12" and "1234567"
		// both match.
		Matcher m = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$").matcher(phone.trim());
		return m.matches();
	}

	/** 相对路径补上图片服务器地址 */
	public static String getWebPicUrl(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		// Absolute URLs and local URIs pass through unchanged.
		if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")
				|| path.startsWith("drawable://")) {
			return path;
		}
		String root = EAPIConsts.getWebUrl();
		// Joins root and path with exactly one slash: if both have one, one is dropped; if neither
		// has one, one is added.
		if (root.endsWith("/") && path.startsWith("/")) {
			return root + path.substring(1);
		}
		if (!root.endsWith("/") && !path.startsWith("/")) {
			return root + "/" + path;
		}
		return root + path;
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMetaValue(Context context, String metaKey) {
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				Object value = ai.metaData.get(metaKey);
				// String.valueOf turns numeric or boolean meta values into text; a missing key
				// gives null.
				return value == null ? null : String.valueOf(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 设备带指纹传感器并已录入指纹 */
	public static boolean isFinger(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		try {
			// Throwable is caught so that any failure, such as a missing service or permission,
			// counts as no fingerprint.
			FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
			return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
		} catch (Throwable e) {
			return false;
		}
	}

	// ---------- 文件与目录 ----------

	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("#0.00");
		// Units step by 1024 and show two decimals: 1536 gives "1.50KB" and 1048576 gives
		// "1.00MB". Zero and negative sizes give "0B".
		if (size <= 0) {
			return "0B";
		} else if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		} else {
			return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
		}
	}

	public static long getDirSize(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		// listFiles returns null for a directory that can't be read, which then counts as 0.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? getDirSize(f) : f.length();
			}
		}
		return size;
	}

	/** 关闭流或连接，null 和关闭时的错误都忽略 */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** 删除目录下的文件（不删子目录本身） */
	public static void deleteFilesByDirectory(File directory) {
		// Recurses into subdirectories but deletes only files, leaving the directory tree in place
		// and empty.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			File[] files = directory.listFiles();
			if (files != null) {
				for (File item : files) {
					if (item.isDirectory()) {
						deleteFilesByDirectory(item);
					} else {
						item.delete();
					}
				}
			}
		}
	}

	/** 删除目录及其下全部内容 */
	public static boolean deleteDirectory(File dir) {
		if (dir == null || !dir.exists()) {
			return false;
		}
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File f : files) {
					// Children go first, since delete fails on a non-empty directory. Only the
					// top-level result is returned.
					deleteDirectory(f);
				}
			}
		}
		return dir.delete();
	}

	private static File getAppRootDir(Context context) {
		// Uses external app storage when it is mounted and available, and the internal files
		// directory otherwise.
		File root = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = context.getExternalFilesDir(null);
		}
		if (root == null) {
			root = context.getFilesDir();
		}
		return root;
	}

	private static File makeDir(File parent, String child) {
		// An empty child returns the parent itself; the result of mkdirs is not checked.
		File dir = TextUtils.isEmpty(child) ? parent : new File(parent, child);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 下载文件的缓存目录 */
	public static File getAppCacheFileDir(Context context) {
		return makeDir(getAppRootDir(context), "file");
	}

	/** 聊天语音的缓存目录，subPath 为会话子目录 */
	public static File getChatVoiceCacheDir(Context context, String subPath) {
		// Nested as voice/chat/<subPath> under the root; an empty subPath gives voice/chat itself.
		File dir = makeDir(getAppRootDir(context), "voice" + File.separator + "chat");
		return makeDir(dir, subPath);
	}

	/** 问答语音的缓存目录，按问答 id 分目录 */
	public static File getInterlocutionVoiceCacheDir(Context context, String id) {
		File dir = makeDir(getAppRootDir(context), "voice" + File.separator + "interlocution");
		return makeDir(dir, id);
	}

	/** 本地已下载文件的大小，没有时为 0 */
	public static long getFileSize(Context context, JTFile jtFile) {
		if (jtFile == null) {
			return 0;
		}
		// mFileName takes precedence, with fileName as the fallback.
		String name = TextUtils.isEmpty(jtFile.mFileName) ? jtFile.fileName : jtFile.mFileName;
		if (TextUtils.isEmpty(name)) {
			return 0;
		}
		File file = new File(getAppCacheFileDir(context), name);
		return file.exists() ? file.length() : 0;
	}

	/** 按后缀名给出文件图标 */
	public static int getFileIconSource(String suffixName) {
		if (TextUtils.isEmpty(suffixName)) {
			return R.drawable.file_other;
		}
		String suffix = suffixName.trim().toLowerCase(Locale.getDefault());
		// Accepts a bare suffix or a whole file name: "Report.PDF" becomes "pdf".
		int dot = suffix.lastIndexOf('.');
		if (dot >= 0) {
			suffix = suffix.substring(dot + 1);
		}
		// matches() needs the whole suffix to equal one alternative, so "docx" matches but "xdoc"
		// does not.
		if (suffix.matches("jpg|jpeg|png|gif|bmp|webp")) {
			return R.drawable.picture_fang;
		} else if (suffix.matches("mp4|3gp|avi|rmvb|rm|mkv|mov|wmv|flv")) {
			return R.drawable.video_fang;
		} else if (suffix.matches("mp3|amr|wav|aac|ogg|wma|m4a|flac")) {
			return R.drawable.file_audio_fang;
		} else if (suffix.matches("doc|docx|wps")) {
			return R.drawable.word_fang;
		} else if (suffix.matches("xls|xlsx|et|csv")) {
			return R.drawable.file_excel_fang;
		} else if (suffix.matches("ppt|pptx|dps")) {
			return R.drawable.ppt_fang;
		} else if (suffix.equals("pdf")) {
			return R.drawable.pdf_fang;
		} else if (suffix.matches("zip|rar|7z|tar|gz")) {
			return R.drawable.file_zip;
		}
		return R.drawable.file_other;
	}

	public static ConnectionsDBManager getConnectionsDBManager(Context context) {
		return ConnectionsDBManager.buildConnectionsDBManager(context);
	}

	// ---------- 消息 ----------

	/** 消息编号：全局唯一 */
	public static String genMessageID() {
		// A random UUID with the hyphens removed, giving 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 本地消息序号：时间加自增数 */
	public static String getSequeaceID() {
		// Millisecond time followed by the counter modulo 1000 (0-999) without padding, so the
		// suffix can be one to three digits long.
		return System.currentTimeMillis() + "" + (sSequence.incrementAndGet() % 1000);
	}

	/** 消息发送时间 */
	public static String getFormatFromDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	/** 换一批推荐搜索词 */
	public static ArrayList<SearchHistory> getRandomList() {
		List<String> words = new ArrayList<String>();
		Collections.addAll(words, RECOMMEND_KEYWORDS);
		// Shuffles a copy so the constant array keeps its order, then takes the first 8 of the 20
		// words.
		Collections.shuffle(words, new Random());
		ArrayList<SearchHistory> list = new ArrayList<SearchHistory>();
		for (int i = 0; i < 8 && i < words.size(); i++) {
			SearchHistory item = new SearchHistory();
			item.name = words.get(i);
			list.add(item);
		}
		return list;
	}

	// ---------- 日期与农历 ----------

	/** 今天的日期，如 2016年8月25日 */
	public static String getData() {
		return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date());
	}

	public static String getWeek(Context context, Calendar calendar) {
		String[] weeks = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the minus one.
		return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 农历：type 1 为农历月日（如 腊月初八），type 2 为干支纪年与生肖（如 丙申年【猴年】）
	 */
	public static String getNoLi(int type, Calendar calendar) {
		LunarCalendar lunar = new LunarCalendar(calendar);
		// Any type other than 1 gives the cyclical year.
		if (type == 1) {
			return lunar.getMonthDay();
		}
		return lunar.getCyclicalYear();
	}

	/** 公历日期换算到农历（1900-2099） */
	private static class LunarCalendar {

		/**
		 * One entry per year, indexed by year - 1900 and read only through the bit masks in the
		 * methods below.
		 */
		private static final long[] LUNAR_INFO = { 0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554,
				0x056a0, 0x09ad0, 0x055d2, 0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2,
				0x095b0, 0x14977, 0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2,
				0x04970, 0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
				0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, 0x06ca0,
				0x0b550, 0x15355, 0x04da0, 0x0a5d0, 0x14573, 0x052d0, 0x0a9a8, 0x0e950, 0x06aa0, 0x0aea6, 0x0ab50,
				0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, 0x096d0, 0x04dd5, 0x04ad0,
				0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b5a0, 0x195a6, 0x095b0, 0x049b0, 0x0a974, 0x0a4b0,
				0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, 0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50,
				0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, 0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0,
				0x0abb7, 0x025d0, 0x092d0, 0x0cab5, 0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0,
				0x15176, 0x052b0, 0x0a930, 0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260,
				0x0ea65, 0x0d530, 0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520,
				0x0dd45, 0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
				0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, 0x092e0,
				0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, 0x052d0, 0x0a9b8,
				0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, 0x0b273, 0x06930, 0x07337,
				0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, 0x0e968, 0x0d520, 0x0daa0, 0x16aa6,
				0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, 0x0d520 };

		private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
		private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
		private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };
		private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
		private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
		private static final String[] DAY_UNITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

		/**
		 * Lunar year, month (1-12) and day, set by the constructor; leap marks that the month is
		 * the leap month.
		 */
		private int year;
		private int month;
		private int day;
		private boolean leap;

		LunarCalendar(Calendar cal) {
			// Both dates are cleared to midnight so only whole days count, and the rounding
			// absorbs a daylight-saving hour in the difference.
			Calendar base = Calendar.getInstance();
			base.clear();
			base.set(1900, Calendar.JANUARY, 31);
			Calendar target = Calendar.getInstance();
			target.clear();
			target.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			// Days since the base date. The base day itself gives 0, which comes out as year 1900,
			// month 1, day 1.
			int offset = (int) Math.round((target.getTimeInMillis() - base.getTimeInMillis()) / 86400000.0);

			int iYear;
			int daysOfYear = 0;
			// Whole lunar years are subtracted until the offset is used up. An overshoot leaves it
			// negative, so the last year is added back and the year steps back by one.
			for (iYear = 1900; iYear < 2100 && offset > 0; iYear++) {
				daysOfYear = yearDays(iYear);
				offset -= daysOfYear;
			}
			if (offset < 0) {
				offset += daysOfYear;
				iYear--;
			}
			year = iYear;

			int leapMonth = leapMonth(iYear);
			leap = false;
			int iMonth;
			int daysOfMonth = 0;
			for (iMonth = 1; iMonth < 13 && offset > 0; iMonth++) {
				// The leap month follows month leapMonth. On reaching leapMonth+1, the index is
				// held back once and the leap month's length is used, so that month number is
				// counted twice.
				if (leapMonth > 0 && iMonth == (leapMonth + 1) && !leap) {
					--iMonth;
					leap = true;
					daysOfMonth = leapDays(year);
				} else {
					daysOfMonth = monthDays(year, iMonth);
				}
				offset -= daysOfMonth;
				if (leap && iMonth == (leapMonth + 1)) {
					leap = false;
				}
			}
			// An offset of exactly 0 at the leap-month boundary means day 1 of the next month.
			// After the regular month, that is the leap month; after the leap month, it is the
			// normal month leapMonth+1.
			if (offset == 0 && leapMonth > 0 && iMonth == leapMonth + 1) {
				if (leap) {
					leap = false;
				} else {
					leap = true;
					--iMonth;
				}
			}
			// A negative offset means the last month overshot, so its days are added back and the
			// index steps back to that month.
			if (offset < 0) {
				offset += daysOfMonth;
				--iMonth;
			}
			month = iMonth;
			// offset counts from zero within the month, so 0 is day 1.
			day = offset + 1;
		}

		private static int yearDays(int y) {
			// Starts at twelve months of 29 days and adds one day for each of the 12 month bits,
			// 0x8000 down to 0x10, that is set.
			int sum = 348;
			for (int i = 0x8000; i > 0x8; i >>= 1) {
				if ((LUNAR_INFO[y - 1900] & i) != 0) {
					sum += 1;
				}
			}
			return sum + leapDays(y);
		}

		private static int leapDays(int y) {
			if (leapMonth(y) != 0) {
				// Bit 0x10000 gives a 30-day leap month, otherwise 29; a year with no leap month
				// adds 0.
				return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
			}
			return 0;
		}

		private static int leapMonth(int y) {
			// The low four bits give the month the leap month follows, or 0 when there is none.
			return (int) (LUNAR_INFO[y - 1900] & 0xf);
		}

		private static int monthDays(int y, int m) {
			// Month 1 tests 0x8000 and month 12 tests 0x10, the same bits yearDays counts.
			return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) == 0 ? 29 : 30;
		}

		String getMonthDay() {
			String dayText;
			// 10 and 20 are spelled out because the tens-and-units formula would give 十十 and 廿十;
			// otherwise 8 gives 初八 and 21 gives 廿一.
			if (day == 10) {
				dayText = "初十";
			} else if (day == 20) {
				dayText = "二十";
			} else if (day == 30) {
				dayText = "三十";
			} else {
				dayText = DAY_TENS[day / 10] + DAY_UNITS[day % 10];
			}
			// Months 11 and 12 show as 冬 and 腊, and a leap month gets the 闰 prefix.
			return (leap ? "闰" : "") + MONTHS[month - 1] + "月" + dayText;
		}

		String getCyclicalYear() {
			int num = year - 1864;
			// For 2016, num is 152: 152 % 10 = 2 gives 丙, 152 % 12 = 8 gives 申, and (2016 - 4) %
			// 12 = 8 gives 猴, making 丙申年【猴年】.
			return GAN[num % 10] + ZHI[num % 12] + "年【" + ANIMALS[(year - 4) % 12] + "年】";
		}
	}
}
