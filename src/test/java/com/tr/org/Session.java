package com.tr.org;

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

/** Signs in through the app's own sign-in screen against the backend stand-in. */
final class Session {

    private Session() {
    }

    static Store signIn() throws Exception {
        Store store = Backend.start().getStore();
        if (App.getSessionID() != null && App.getSessionID().length() > 0) {
            return store;
        }
        try {
            signInOnce();
        } finally {
            // screens started so far (the home screen after sign-in) are not the test's
            while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                continue;
            }
        }
        return store;
    }

    private static void signInOnce() throws Exception {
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
        // the home screen it opens also sits in the for-result queue that screens' tests read
        while (org.robolectric.Shadows.shadowOf(login).getNextStartedActivityForResult() != null) {
            continue;
        }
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
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.support.v7.widget.RecyclerView
                && ((android.support.v7.widget.RecyclerView) view).getAdapter() != null) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                texts.addAll(texts(holder.itemView));
            }
        } else if (view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getAdapter() != null) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts.addAll(texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view whose hint (or text) is the given text. */
    static View find(android.app.Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View view, String text) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (text.equals(String.valueOf(tv.getHint())) || text.equals(tv.getText().toString())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text, the way a finger would. */
    static void clickRow(android.app.Activity activity, String text) {
        android.widget.AdapterView<?> list = listShowing(activity.getWindow().getDecorView(), text);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return;
            }
        }
    }

    static android.widget.AdapterView<?> listShowing(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getAdapter() != null
                && texts(view).contains(text)) {
            return (android.widget.AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.AdapterView<?> found = listShowing(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks a view the way a finger would, then lets the main looper run. ButterKnife's click gate
     * is one static flag reopened by a post; a test that ended before its looper ran that post
     * leaves the gate shut for every later screen of the run, so it is opened first.
     */
    static void tap(View view) throws Exception {
        java.lang.reflect.Field gate = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        gate.setAccessible(true);
        gate.setBoolean(null, true);
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lets the screen's delayed posts run (a looper idles without the clock moving otherwise). */
    static void later(long millis) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Waits until the screen closes itself; a timeout names the last toast it showed. */
    static void waitFinishing(final android.app.Activity activity) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return activity.isFinishing();
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("still open; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits for the screen to start an activity of the given class and returns its Intent. */
    static Intent waitStarted(final Class<?> screen) throws InterruptedException {
        final Intent[] found = new Intent[1];
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    Intent next;
                    while (found[0] == null && (next = org.robolectric.Shadows.shadowOf(
                            org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                        if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                            found[0] = next;
                        }
                    }
                    return found[0] != null;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(screen.getSimpleName() + " not started; last toast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return found[0];
    }
}
