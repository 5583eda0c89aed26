package com.tr.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
        return store;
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

    static void waitFor(Backend.Condition condition) throws InterruptedException {
        Backend.idleUntil(condition);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The visible view showing exactly text. */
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

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }
    /** The first ListView under view. */
    static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    /** The texts of every row the list's adapter holds, on screen or not. */
    static List<String> rows(android.widget.AdapterView<?> list) {
        List<String> texts = new ArrayList<String>();
        android.widget.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.addAll(texts(adapter.getView(i, null, (ViewGroup) list)));
        }
        return texts;
    }

    static void waitForRow(final android.widget.AdapterView<?> list, final String text) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return rows(list).contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " among " + rows(list));
        }
    }
    static void waitUntilFinishing(final Activity activity) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return activity.isFinishing();
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(activity.getClass().getSimpleName() + " stays open; last message: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; shows " + texts(root(activity)));
        }
    }
    /** A tap, as in a fresh process: ButterKnife's debouncer (static) may still hold an earlier test's tap. */
    static void click(View view) throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }
}
