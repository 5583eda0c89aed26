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
final class Session {

    private Session() {
    }

    static Store signIn() throws Exception {
        Store store = Backend.start().getStore();
        if (App.getSessionID() != null && App.getSessionID().length() > 0) {
            return store;
        }
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText("test");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return login.isFinishing();
            }
        });
        // the home screen the sign-in opens is not part of the test
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        return store;
    }

    /** Taps closer than 500 ms to the last one are dropped by TimeUtil.isFastDoubleClick. */
    static void afterLastTap() throws InterruptedException {
        Thread.sleep(600);
    }

    static void waitForText(final View root, final String text) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return texts(root).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " among " + texts(root));
        }
    }

    /** Texts of every row the list's adapter holds, shown or not. */
    static List<String> rowTexts(AdapterView<?> list) {
        List<String> texts = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.addAll(texts(adapter.getView(i, null, (ViewGroup) list)));
        }
        return texts;
    }

    static void waitForRow(final AdapterView<?> list, final String text) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return rowTexts(list).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " among " + rowTexts(list));
        }
    }

    /** The first shown TextView holding exactly text, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
