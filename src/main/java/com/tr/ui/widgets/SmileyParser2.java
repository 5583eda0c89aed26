package com.tr.ui.widgets;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * 把文字中 "[表情名]" 形式的表情换成表情字符（不认识的名字原样保留）
 */
public class SmileyParser2 {

	public SmileyParser2(Context context) {
	}

	public CharSequence addSmileySpans(CharSequence text) {
		if (text == null) {
			return "";
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		int start = builder.toString().indexOf('[');
		while (start >= 0) {
			int end = builder.toString().indexOf(']', start + 1);
			if (end < 0) {
				break;
			}
			String smiley = CommonSmileyParser.getSmileyChar(builder.subSequence(start + 1, end).toString());
			if (smiley != null) {
				builder.replace(start, end + 1, smiley);
				start = builder.toString().indexOf('[', start + smiley.length());
			} else {
				start = builder.toString().indexOf('[', start + 1);
			}
		}
		return builder;
	}
}
