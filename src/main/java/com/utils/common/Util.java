/*
 * Stateless helpers for views and text: blank and network checks, window dimming, letter avatars
 * drawn on a bitmap, keyword coloring, joined name lists, labels for feed item types, video
 * thumbnails, and an ImageSpan centered on its line. initAvatarImage builds on createBGBItmap,
 * which builds on getAvatarText.
 */
package com.utils.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.model.obj.Connections;
import com.utils.image.LoadImage;
import com.utils.display.DisplayUtil;

import java.util.List;

public class Util {

	public static boolean isNull(String str) {
		// Blank text and the literal "null" in any case count as empty: "  NULL " → true.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	public static boolean isNetworkConnected() {
		Context context = App.getApplicationConxt();
		// False while the app context isn't available.
		return context != null && com.utils.note.view.Utils.hasNetWork(context);
	}

	/** 弹窗时把窗口调暗，alpha 为 1 时恢复 */
	public static void darkenWindow(Context context, float alpha) {
		// Only an Activity has a window to dim; other contexts are ignored.
		if (!(context instanceof Activity)) {
			return;
		}
		Window window = ((Activity) context).getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = alpha;
		// alpha 1 or more clears the dim flag and any smaller value sets it; setAttributes applies
		// both the alpha and the flag.
		if (alpha >= 1f) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		window.setAttributes(lp);
	}

	public static String getDataSize(long size) {
		return EUtil.formatFileSize(size);
	}

	/**
	 * 头像：有图片地址时加载图片，否则用名字在底图上画出文字头像。type 1 为人，2 为组织/客户
	 */
	public static void initAvatarImage(Context context, ImageView imageView, String name, String url, int gender,
			int type) {
		if (imageView == null) {
			return;
		}
		// The text "null" counts as no address. Type 2 picks the organization placeholder; every
		// other type uses the person one.
		if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
			ImageLoader.getInstance().displayImage(EUtil.getWebPicUrl(url), imageView,
					type == 2 ? LoadImage.mOrganizationDefaultHead : LoadImage.mDefaultHead);
			return;
		}
		// Without an address, a letter avatar is drawn on the type's background.
		int bg = type == 2 ? R.drawable.no_avatar_client_organization : R.drawable.no_avatar_but_gender;
		Bitmap bm = createBGBItmap(context, bg, R.color.avatar_text_color, R.dimen.avatar_text_size, name);
		if (bm != null) {
			imageView.setImageBitmap(bm);
		} else {
			imageView.setImageResource(type == 2 ? R.drawable.org_default_avator : R.drawable.ic_default_avatar);
		}
	}

	/**
	 * 在底图上画出名字的末尾两个字（英文取首字母），做成文字头像
	 */
	public static Bitmap createBGBItmap(Context context, int bgResId, int colorResId, int dimenResId, String name) {
		// The avatar is a 60dp square, transparent until the background is drawn.
		int size = EUtil.dip2px(context, 60);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Drawable bg = null;
		try {
			bg = context.getResources().getDrawable(bgResId);
		} catch (Exception e) {
			bg = null;
		}
		// If getDrawable fails, the resource is decoded as a bitmap and scaled into the square; if
		// that fails too, the background stays transparent.
		if (bg != null) {
			bg.setBounds(0, 0, size, size);
			bg.draw(canvas);
		} else {
			Bitmap src = BitmapFactory.decodeResource(context.getResources(), bgResId);
			if (src != null) {
				canvas.drawBitmap(src, null, new Rect(0, 0, size, size), null);
			}
		}
		String text = getAvatarText(name);
		if (!TextUtils.isEmpty(text)) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			try {
				paint.setColor(context.getResources().getColor(colorResId));
			} catch (Exception e) {
				// Missing color or dimen resources fall back to white text at 18dp.
				paint.setColor(0xffffffff);
			}
			float textSize;
			try {
				textSize = context.getResources().getDimension(dimenResId);
			} catch (Exception e) {
				textSize = EUtil.dip2px(context, 18);
			}
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// ascent is negative, so this puts the glyphs' middle at the square's middle: size
			// 180, ascent -40, descent 10 → 90 + 15 = 105.
			float baseline = size / 2f - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(text, size / 2f, baseline, paint);
		}
		return bitmap;
	}

	private static String getAvatarText(String name) {
		if (name == null) {
			return "";
		}
		String n = name.trim();
		if (n.length() == 0) {
			return "";
		}
		char first = n.charAt(0);
		// A name starting with an ASCII char gives its uppercase first letter ("alice" → "A");
		// other names give their last two chars, or the whole name if shorter.
		if (first < 0x80) {
			return String.valueOf(Character.toUpperCase(first));
		}
		return n.length() > 2 ? n.substring(n.length() - 2) : n;
	}

	/** 把文字中所有关键字标成指定颜色 */
	public static SpannableString setKeyWordColor(String text, String keyword, int color) {
		if (text == null) {
			text = "";
		}
		SpannableString span = new SpannableString(text);
		// Needed because indexOf of an empty keyword would match at the same index forever.
		if (TextUtils.isEmpty(keyword)) {
			return span;
		}
		int index = text.indexOf(keyword);
		while (index >= 0) {
			span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Search resumes after each match, so matches never overlap: "aaa" with "aa" colors
			// only the first two chars.
			index = text.indexOf(keyword, index + keyword.length());
		}
		return span;
	}

	/** 权限人列表显示为以顿号分开的名字 */
	public static String listPermission2Str(List<Connections> list) {
		if (list == null || list.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Connections c : list) {
			String name = c.getName();
			// Nameless entries are skipped so no empty item or double separator appears.
			if (TextUtils.isEmpty(name)) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("、");
			}
			sb.append(name);
		}
		return sb.toString();
	}

	/** 动态类型对应的说明 */
	public static String getFlowResource(Context context, int type) {
		// Several type codes share one label; unknown codes get the default label.
		switch (type) {
			case 10:
			case 11:
				return "分享知识";
			case 12:
				return "推荐知识";
			case 20:
			case 21:
				return "分享需求";
			case 22:
				return "推荐需求";
			case 30:
			case 31:
				return "分享人脉";
			case 32:
				return "推荐人脉";
			case 40:
				return "创建活动";
			case 41:
				return "分享活动";
			case 42:
				return "推荐的客户";
			case 50:
				return "分享用户";
			case 51:
				return "推荐用户";
			case 61:
			case 66:
				return "分享组织";
			case 62:
			case 63:
				return "分享客户";
			case 64:
				return "推荐的组织";
			case 71:
				return "分享社群";
			case 72:
				return "分享问答";
			case 73:
				return "分享视频";
			case 74:
				return "分享事务";
			case 99:
				return "发布动态";
			default:
				return "分享动态";
		}
	}

	/** 动态里被分享内容的标题，没有标题时用类型说明 */
	public static String getFlowResource(Context context, int type, String title) {
		if (!TextUtils.isEmpty(title)) {
			return title;
		}
		return getFlowResource(context, type);
	}

	/** 视频缩略图，按给定宽高截取 */
	public static Bitmap getVidioBitmap(String videoPath, int width, int height, int kind) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		if (bitmap == null) {
			return null;
		}
		// OPTIONS_RECYCLE_INPUT recycles the full-size frame once the cropped thumbnail exists.
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	public static class DensityUtil {

		public static int dip2px(Context context, float dpValue) {
			return DisplayUtil.dip2px(context, dpValue);
		}
	}

	/** 与文字垂直居中的图片 */
	public static class NewImageSpan extends ImageSpan {

		public NewImageSpan(Context context, int resourceId) {
			super(context, resourceId);
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			Drawable d = getDrawable();
			Rect rect = d.getBounds();
			// Makes the line exactly as tall as the drawable, centered on the font: a 40 px
			// drawable with a 20 px font gives top 15, bottom 25, so ascent -25 and descent 15.
			if (fm != null) {
				Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
				int fontHeight = fmPaint.bottom - fmPaint.top;
				int drHeight = rect.bottom - rect.top;
				int top = drHeight / 2 - fontHeight / 4;
				int bottom = drHeight / 2 + fontHeight / 4;
				fm.ascent = -bottom;
				fm.top = -bottom;
				fm.bottom = top;
				fm.descent = top;
			}
			// The span's width is the drawable's right bound.
			return rect.right;
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
				Paint paint) {
			Drawable d = getDrawable();
			// save and restore keep the translation from shifting later drawing.
			canvas.save();
			// Centers the drawable between the line's top and bottom: top 0, bottom 50, drawable
			// 40 → offset 5.
			int transY = ((bottom - top) - d.getBounds().bottom) / 2 + top;
			canvas.translate(x, transY);
			d.draw(canvas);
			canvas.restore();
		}
	}
}
