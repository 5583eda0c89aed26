/*
 * Maps the first six digits of a bank card number to a bank name, using a fixed in-memory table
 * filled once at class load. getNameOfBank is the only lookup and returns an empty string instead
 * of null, so callers can show the result directly.
 */
package com.tr.wallet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按银行卡号的发卡行识别码（前 6 位）查发卡银行名。
 */
public class BankInfoUtil {

    /**
     * Keys are six-character prefixes, and several of them map to the same bank. After the static
     * block the map is only read.
     */
    private static final Map<String, String> BIN_BANKS = new LinkedHashMap<String, String>();

    static {
        BIN_BANKS.put("622202", "中国工商银行");
        BIN_BANKS.put("622208", "中国工商银行");
        BIN_BANKS.put("621226", "中国工商银行");
        BIN_BANKS.put("621700", "中国建设银行");
        BIN_BANKS.put("436742", "中国建设银行");
        BIN_BANKS.put("622700", "中国建设银行");
        BIN_BANKS.put("622848", "中国农业银行");
        BIN_BANKS.put("622845", "中国农业银行");
        BIN_BANKS.put("621661", "中国银行");
        BIN_BANKS.put("621660", "中国银行");
        BIN_BANKS.put("456351", "中国银行");
        BIN_BANKS.put("622262", "交通银行");
        BIN_BANKS.put("622260", "交通银行");
        BIN_BANKS.put("622588", "招商银行");
        BIN_BANKS.put("621483", "招商银行");
        BIN_BANKS.put("622575", "招商银行");
        BIN_BANKS.put("621799", "中国邮政储蓄银行");
        BIN_BANKS.put("622188", "中国邮政储蓄银行");
        BIN_BANKS.put("622689", "中信银行");
        BIN_BANKS.put("622690", "中信银行");
        BIN_BANKS.put("622660", "中国光大银行");
        BIN_BANKS.put("622666", "中国光大银行");
        BIN_BANKS.put("622622", "中国民生银行");
        BIN_BANKS.put("622615", "中国民生银行");
        BIN_BANKS.put("622908", "兴业银行");
        BIN_BANKS.put("622909", "兴业银行");
        BIN_BANKS.put("622521", "上海浦东发展银行");
        BIN_BANKS.put("622518", "上海浦东发展银行");
        BIN_BANKS.put("622568", "广发银行");
        BIN_BANKS.put("622155", "平安银行");
        BIN_BANKS.put("622630", "华夏银行");
    }

    /**
     * 卡号不足 6 位或不在表中时返回空串，由用户自己填写银行名。
     */
    public static String getNameOfBank(String bankCardNo) {
        if (bankCardNo == null) {
            return "";
        }
        // Only spaces are removed, so a number typed in groups works, but other separators make
        // the prefix miss. For example, "1234 5" becomes "12345", which has five digits and
        // returns "".
        String cardNo = bankCardNo.replace(" ", "");
        if (cardNo.length() < 6) {
            return "";
        }
        // Only an exact match on the first six characters counts; longer or shorter prefixes are
        // never tried.
        String name = BIN_BANKS.get(cardNo.substring(0, 6));
        return name == null ? "" : name;
    }
}
