package com.tr.people;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/** Screen helpers that only the people tests use. */
final class Session extends com.tr.TestSession {

    private Session() {
    }

    /** Taps closer than 500 ms to the last one are dropped by TimeUtil.isFastDoubleClick. */
    static void afterLastTap() throws InterruptedException {
        Thread.sleep(600);
    }

    /** The first EditText under view, or null. */
    static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
