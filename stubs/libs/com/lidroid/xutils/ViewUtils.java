// Stand-in for xUtils 2 (not served by any registry): fills @ViewInject fields by reflection from findViewById.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Sets every field marked @ViewInject(id), in the activity's class and its own superclasses,
     * to activity.findViewById(id). The content view must be set first.
     */
    public static void inject(Activity activity) {
        Class<?> cls = activity.getClass();
        while (cls != null && !isFrameworkClass(cls)) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = activity.findViewById(inject.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(activity, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + field, e);
                }
            }
            cls = cls.getSuperclass();
        }
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }
}
