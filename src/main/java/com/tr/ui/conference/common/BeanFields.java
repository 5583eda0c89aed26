package com.tr.ui.conference.common;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 * 按字段名读取活动数据对象的公开字段（依次试给出的几个名称），数据类里没有时为 null。
 * 活动广场、通知、邀请等页面用它显示服务器给出的活动信息
 */
public class BeanFields {

    public static Object get(Object target, String... names) {
        if (target == null) {
            return null;
        }
        for (String name : names) {
            try {
                Field field = target.getClass().getField(name);
                Object value = field.get(target);
                if (value != null) {
                    return value;
                }
            } catch (Exception e) {
                // 试下一个名称
            }
        }
        return null;
    }

    public static String string(Object target, String... names) {
        Object value = get(target, names);
        return value == null ? null : value.toString();
    }

    public static long number(Object target, String... names) {
        Object value = get(target, names);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static List<?> list(Object target, String... names) {
        Object value = get(target, names);
        return value instanceof List ? (List<?>) value : Collections.emptyList();
    }
}
