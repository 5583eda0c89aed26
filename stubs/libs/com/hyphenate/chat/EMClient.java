// Stand-in for the Easemob IM SDK (its AAR needs native libraries and Easemob's server): the IM client; sign-out ends the local IM session.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the IM session (there is no IM server to tell, and no push token to unbind) and
     * reports success on the main thread.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
