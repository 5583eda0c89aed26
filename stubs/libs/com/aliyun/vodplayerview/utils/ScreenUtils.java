// Stand-in for the Aliyun VOD player view (not served by any registry): screen size helpers.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /** The screen width in pixels. */
    public static int getWight(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
