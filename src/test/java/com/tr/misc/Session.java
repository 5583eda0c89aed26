package com.tr.misc;

import android.app.Activity;
import android.content.Intent;

import com.tr.Backend;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Screen helpers that only the misc tests use. */
final class Session extends com.tr.TestSession {

    private Session() {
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
