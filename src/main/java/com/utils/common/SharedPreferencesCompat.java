/*
 * Looks up SharedPreferences.Editor.apply by reflection once, when the class loads, and caches the
 * result. Each call to apply then invokes that method, or falls back to commit when the method is
 * missing or the reflective call throws.
 */
package com.utils.common;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharedPreferences的apply兼容处理，找不到apply时使用commit
 */
public final class SharedPreferencesCompat {

    /**
     * 反射查找apply的方法
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final Method findApplyMethod() {
        Method applyMethod = null;
        try {

            Class clz = SharedPreferences.Editor.class;
            applyMethod = clz.getMethod("apply");

        } catch (NoSuchMethodException e) {
            // 如果 没有该方法返回null
        }
        return applyMethod;
    }

    private static final Method mApplyMethod = findApplyMethod();

    /**
     * 如果找到则使用apply执行，否则使用commit
     */
    public static void apply(SharedPreferences.Editor editor) {
        if (mApplyMethod != null) {
            try {
                mApplyMethod.invoke(editor);
                return;
            } catch (InvocationTargetException ignored) {
                // 调用失败时改用commit
            } catch (IllegalAccessException ignored) {
                // 调用失败时改用commit
            }
        }
        // Reached when apply was not found or its invocation threw; commit writes synchronously
        // instead.
        editor.commit();
    }
}
