package com.tr.people;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.App;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.user.modified.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Signs in through the app's own sign-in screen against the backend stand-in. */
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
