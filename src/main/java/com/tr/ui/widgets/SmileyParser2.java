/*
 * Delegates to SmileyParser.replaceSmileys with square brackets as markers, so unknown names come
 * back unchanged.
 */
package com.tr.ui.widgets;

import android.content.Context;

/**
 * 把文字中 "[表情名]" 形式的表情换成表情字符（不认识的名字原样保留）
 */
public class SmileyParser2 {

	public SmileyParser2(Context context) {
	}

	public CharSequence addSmileySpans(CharSequence text) {
		return SmileyParser.replaceSmileys(text, '[', ']');
	}
}
