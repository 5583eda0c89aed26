/*
 * Scans for a left marker and the next right marker after it, and swaps the whole run for the
 * name's character from CommonSmileyParser or a bracketed name. Editing a SpannableStringBuilder
 * in place keeps spans outside the replaced ranges.
 */
package com.tr.ui.widgets;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * 把文字中 "\u001b表情名\u0011" 形式的表情换成表情字符（保留原有的样式）
 */
public class SmileyParser {

	private static final char LEFT = '\u001b';
	private static final char RIGHT = '\u0011';

	public SmileyParser(Context context) {
	}

	public CharSequence addSmileySpans(CharSequence text) {
		return replaceSmileys(text, LEFT, RIGHT);
	}

	/** 把 left + 表情名 + right 换成表情字符，不认识的名字写作 "[表情名]" */
	static CharSequence replaceSmileys(CharSequence text, char left, char right) {
		if (text == null) {
			return "";
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		int start = indexOf(builder, left, 0);
		while (start >= 0) {
			int end = indexOf(builder, right, start + 1);
			if (end < 0) {
				// A left marker with no right marker after it ends the scan; the rest stays as it
				// is.
				break;
			}
			String name = builder.subSequence(start + 1, end).toString();
			String smiley = CommonSmileyParser.getSmileyChar(name);
			String replacement = smiley != null ? smiley : "[" + name + "]";
			builder.replace(start, end + 1, replacement);
			// Resumes after the inserted text so a replacement is never scanned again; with
			// bracket markers an unknown name rewritten as "[name]" would otherwise be found
			// forever.
			start = indexOf(builder, left, start + replacement.length());
		}
		return builder;
	}

	private static int indexOf(CharSequence s, char c, int from) {
		for (int i = Math.max(0, from); i < s.length(); i++) {
			if (s.charAt(i) == c) {
				return i;
			}
		}
		return -1;
	}
}
