// Stand-in for Baidu push (not served by any registry): no push service is reachable here, so starting and stopping are only logged.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i(TAG, "push started, login type " + loginType + ", api key " + apiKey);
    }

    public static void stopWork(Context context) {
        Log.i(TAG, "push stopped");
    }
}
