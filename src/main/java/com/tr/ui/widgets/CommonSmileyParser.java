/*
 * Two parallel static tables of 40 entries each, mapped between index, name and display string.
 */
package com.tr.ui.widgets;

import android.content.Context;

/**
 * 通用表情表：表情以 Unicode 字符显示，mEnhancedIconIds 是各表情的码位，getmSmileyTexts 是同序的表情名。
 * 输入框里一个表情写作 "\u001b" + 表情名 + "\u0011"，显示时由 SmileyParser 换成表情字符。
 */
public class CommonSmileyParser {

	/** 表情的码位 */
	public static final int[] mEnhancedIconIds = { 0x1F60A, 0x1F604, 0x1F60D, 0x1F618, 0x1F61C, 0x1F602, 0x1F605,
			0x1F609, 0x1F60E, 0x1F60F, 0x1F612, 0x1F614, 0x1F622, 0x1F62D, 0x1F621, 0x1F620, 0x1F631, 0x1F632,
			0x1F633, 0x1F634, 0x1F637, 0x1F635, 0x1F607, 0x1F608, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA,
			0x270C, 0x1F44C, 0x1F91D, 0x2764, 0x1F494, 0x1F339, 0x1F381, 0x1F382, 0x1F389, 0x2600, 0x1F319 };

	/** 表情名，与 mEnhancedIconIds 同序 */
	public static final String[] SMILEY_TEXTS = { "微笑", "大笑", "色", "飞吻", "调皮", "笑哭", "汗", "眨眼", "酷", "得意", "无聊",
			"失望", "流泪", "大哭", "发怒", "生气", "惊恐", "吃惊", "脸红", "睡", "口罩", "晕", "天使", "恶魔", "赞", "踩", "鼓掌",
			"祈祷", "加油", "胜利", "好的", "握手", "爱心", "心碎", "玫瑰", "礼物", "蛋糕", "庆祝", "太阳", "月亮" };

	/**
	 * The context is unused; instances only expose the static names through getmSmileyTexts.
	 */
	public CommonSmileyParser(Context context) {
	}

	public String[] getmSmileyTexts() {
		// Returns the shared array itself, so a caller writing into it changes the table
		// everywhere.
		return SMILEY_TEXTS;
	}

	/** 第 index 个表情的显示字符 */
	public static String getSmileyChar(int index) {
		// toChars gives two chars for code points above 0xFFFF and one below; an index outside 0
		// to 39 throws ArrayIndexOutOfBoundsException.
		return new String(Character.toChars(mEnhancedIconIds[index]));
	}

	/** 表情名对应的显示字符，不认识的名字返回 null */
	public static String getSmileyChar(String text) {
		// An exact match is required; a null text matches nothing and returns null.
		for (int i = 0; i < SMILEY_TEXTS.length; i++) {
			if (SMILEY_TEXTS[i].equals(text)) {
				return getSmileyChar(i);
			}
		}
		return null;
	}
}
