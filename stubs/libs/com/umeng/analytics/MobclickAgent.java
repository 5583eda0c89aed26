// Stand-in for Umeng analytics (the served jar sends to Umeng's fixed addresses): events are kept locally, in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> EVENTS = new ArrayList<String>();

    private MobclickAgent() {
    }

    /** Records the event id; nothing leaves the device. */
    public static void onEvent(Context context, String eventId) {
        synchronized (EVENTS) {
            EVENTS.add(eventId);
        }
    }
}
