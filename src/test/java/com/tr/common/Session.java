package com.tr.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tr.Backend;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Screen helpers that only the common tests use. */
final class Session extends com.tr.TestSession {

    private Session() {
    }

    /** Opens the screen that host started last, with the Intent the host built. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity host, Class<T> type) throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitFor(Backend.Condition condition) throws InterruptedException {
        Backend.idleUntil(condition);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }
}
