package com.tr.misc;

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
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Signs in through the app's own sign-in screen against the backend stand-in; screen helpers. */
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
        // the home screen that sign-in opens is not part of these tests
        shadowOf(login).getNextStartedActivity();
        return store;
    }

    /** A plain activity to start screens from (the way ENavigate is called by their hosts). */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen that the host's last startActivity named, with that Intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity host) throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitForText(final Activity activity, final String text) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return texts(activity.getWindow().getDecorView()).toString().contains(text);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected " + text + " in " + texts(activity.getWindow().getDecorView())
                    + ", last toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void waitForToast(final String text) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected toast " + text + ", last was " + ShadowToast.getTextOfLatestToast());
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
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view whose hint or text is the given text. */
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

    /** The first view of the type in the screen's tree. */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> T first(Activity activity, Class<T> type) {
        return first(activity.getWindow().getDecorView(), type);
    }

    /** Waits until the list's adapter holds an item whose text contains the given text; its position. */
    static int waitForItem(final android.widget.AdapterView<?> list, final String text) throws InterruptedException {
        final int[] found = {-1};
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
                        found[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    static com.google.gson.JsonObject json(String text) {
        return new com.google.gson.JsonParser().parse(text).getAsJsonObject();
    }
}
