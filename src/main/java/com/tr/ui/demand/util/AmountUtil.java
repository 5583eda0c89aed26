/*
 * Copies the unit and raw text into a new `AmountData`, then reads the unit words and up to two
 * runs of digits from the text. A range with two numbers sets both bounds; a single number becomes
 * an upper bound, a lower bound or both, depending on the wording.
 */
package com.tr.ui.demand.util;

import com.tr.model.demand.AmountData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把金额区间文字（如 "100万以下"、"100-500万"、"1000万以上"）转成 AmountData；开放的一端记为 -1
 */
public class AmountUtil {

	private static final Pattern NUMBER = Pattern.compile("\\d+");

	public static AmountData strToAmount(String unitId, String unitName, String range) {
		AmountData amount = new AmountData();
		amount.unit = unitId;
		amount.unitName = unitName;
		amount.value = range;
		amount.beginAmount = -1;
		amount.endAmount = -1;
		if (range == null) {
			return amount;
		}
		int wan = range.indexOf("万");
		int yi = range.indexOf("亿");
		// The start unit is whichever of 亿 or 万 appears first. The end unit is chosen by last
		// position; for example, "5000万-1亿" gives the start unit 万 and the end unit 亿.
		String moneyUnit = yi >= 0 && (wan < 0 || yi < wan) ? "亿" : wan >= 0 ? "万" : "";
		String endMoneyUnit = range.lastIndexOf("亿") > range.lastIndexOf("万") ? "亿" : wan >= 0 ? "万" : "";
		amount.money_unit = moneyUnit;
		amount.endMoney_unit = endMoneyUnit;
		Matcher matcher = NUMBER.matcher(range);
		long first = -1;
		long second = -1;
		if (matcher.find()) {
			first = Long.parseLong(matcher.group());
			if (matcher.find()) {
				second = Long.parseLong(matcher.group());
			}
		}
		// Text with no digits keeps both bounds at -1.
		if (first < 0) {
			return amount;
		}
		// Two numbers set both bounds: "100-500万" gives 100 to 500. One number with 以下, 以内 or 内
		// sets only the upper bound ("100万以下" gives end 100). With 以上 it sets only the lower bound
		// ("1000万以上" gives begin 1000). With no keyword, both bounds get the number ("5亿" gives 5
		// to 5).
		if (second >= 0) {
			amount.beginAmount = first;
			amount.endAmount = second;
		} else if (range.contains("以下") || range.contains("以内") || range.contains("内")) {
			amount.endAmount = first;
		} else if (range.contains("以上")) {
			amount.beginAmount = first;
		} else {
			amount.beginAmount = first;
			amount.endAmount = first;
		}
		return amount;
	}
}
