package com.tr;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * Before each test's application is made: the answers to what an earlier test left in flight are
 * posted to the main looper after that test has ended; they are let come, then dropped with it, so
 * that no screen of an earlier test runs in a later one (before its sign-in, without a user).
 * Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class LeftoverPosts implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Backend.settle();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (Looper.getMainLooper() != null) {
            ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        }
    }
}
