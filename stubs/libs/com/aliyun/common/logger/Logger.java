// Stand-in for the Aliyun recorder SDK (not served by any registry): the SDK's logger, over android.util.Log.
package com.aliyun.common.logger;

import android.util.Log;

public class Logger {

    private static final Logger DEFAULT = new Logger("AliyunRecorder");

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getDefaultLogger() {
        return DEFAULT;
    }

    public void d(String message) {
        Log.d(tag, message);
    }
}
