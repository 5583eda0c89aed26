/*
 * Receives one IBindData callback and records its tag, its object and whether it arrived on the
 * main looper, then sets the volatile done flag last so that a reader who sees done also sees the
 * rest. await() idles through Backend.idleUntil until done is set. login and signIn build on it to
 * log in and store the result in AppData.
 */
package com.tr.core;

import com.tr.App;
import com.tr.AppData;
import com.tr.Backend;
import com.tr.api.UserReqUtil;
import com.tr.model.user.JTMember;
import com.utils.http.IBindData;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Catches what the old engine hands to bindData, and signs in the way LoginActivity.bindData stores it. */
final class Answer implements IBindData {

    volatile boolean done;
    int tag;
    Object object;
    boolean onMainThread;

    @Override
    public void bindData(int tag, Object object) {
        this.tag = tag;
        this.object = object;
        this.onMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
        this.done = true;
    }

    /**
     * Returns whatever object bindData got, which may be null; done is never reset, so an Answer
     * serves only one call.
     */
    Object await() throws InterruptedException {
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return done;
            }
        });
        return object;
    }

    static Map<?, ?> login(String user, String password) throws Exception {
        Answer answer = new Answer();
        UserReqUtil.doLogin(RuntimeEnvironment.getApplication(), answer, user, password, null);
        return (Map<?, ?>) answer.await();
    }

    /**
     * Logs in as test, copies the user name, id, session id and nick from the result map into
     * AppData and saves it; the casts expect String values under those keys.
     */
    static void signIn() throws Exception {
        Backend.start();
        Map<?, ?> result = login("test", "123456");
        AppData appData = App.getApp().getAppData();
        appData.setUserName((String) result.get("userName"));
        appData.setUserID((String) result.get("userID"));
        appData.setSessionID((String) result.get("sessionID"));
        JTMember user = new JTMember();
        user.mID = appData.getUserID();
        user.mNick = (String) result.get("nick");
        appData.setUser(user);
        appData.saveAppData();
    }
}
