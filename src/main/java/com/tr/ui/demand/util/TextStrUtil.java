package com.tr.ui.demand.util;

import com.tr.ui.communities.model.Label;
import com.tr.model.demand.LabelData;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签、目录等名称拼接成一行显示，超过给定字数时截断加省略号
 */
public class TextStrUtil {

	private static final String SEPARATOR = "、";

	public static String getLableDataSize(int size, List<LabelData> labelData) {
		List<String> names = new ArrayList<String>();
		if (labelData != null) {
			for (LabelData data : labelData) {
				names.add(data.tag != null ? data.tag : data.tagName);
			}
		}
		return getStringSize(size, names);
	}

	public static String getComunityLableDataSize(int size, List<Label> lableData) {
		List<String> names = new ArrayList<String>();
		if (lableData != null) {
			for (Label label : lableData) {
				names.add(label.getName());
			}
		}
		return getStringSize(size, names);
	}

	public static String getStringSize(int size, List<String> list) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (String name : list) {
				if (name == null || name.length() == 0) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(SEPARATOR);
				}
				sb.append(name);
			}
		}
		if (sb.length() > size) {
			return sb.substring(0, size) + "...";
		}
		return sb.toString();
	}

	/**
	 * 中文算 2 个字符，其余算 1 个；不超过 max 返回 true
	 */
	public static boolean maxLength(String text, int max) {
		if (text == null) {
			return true;
		}
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			length += (c >= 0x4e00 && c <= 0x9fa5) || c > 0xff ? 2 : 1;
		}
		return length <= max;
	}
}
