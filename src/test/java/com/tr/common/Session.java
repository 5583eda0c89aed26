/*
 * Helpers that turn an Intent recorded on a host activity into a launched, set-up activity, poll
 * the backend until a condition holds, and find and tick rows in the related-resource screen's
 * expandable lists. next is the shared step: relate uses it to open 关联 for a person and then polls
 * a private loaded flag through reflection. pick assumes such a screen is already open so that its
 * pages exist. All waiting goes through Backend.idleUntil.
 */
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
        // Takes the oldest unconsumed started Intent; each call consumes one, so a host that
        // started two screens needs two calls.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // A missing Intent, or one for another class, fails with both the expected name and what
        // was found.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to start, got " + intent);
        }
        // setup drives create, start and resume, so the views are ready when the activity is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitFor(Backend.Condition condition) throws InterruptedException {
        Backend.idleUntil(condition);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Measures and lays out v at a fixed 480 by 800 pixels, for checks that need real sizes and
     * positions.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** A connection's 关联, as the 人脉 tab's row menu opens it for the person, once the person's saved relations are in. */
    static com.tr.ui.common.NewRelatedResourceActivity relate(long personId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.tr.navigate.ENavigate.startNewRelatedResourceActivity(host, personId, "", com.tr.ui.common.JointResourceFragment.ResourceType.People,
                com.common.constvalue.EnumConst.ModuleType.PEOPLE, 1);
        final com.tr.ui.common.NewRelatedResourceActivity related = next(host, com.tr.ui.common.NewRelatedResourceActivity.class);
        // oldDataLoadOk is private, so it is read reflectively, and the screen is returned only
        // after it turns true.
        final java.lang.reflect.Field loaded = com.tr.ui.common.NewRelatedResourceActivity.class.getDeclaredField("oldDataLoadOk");
        loaded.setAccessible(true);
        waitFor(new com.tr.Backend.Condition() {
            @Override
            public boolean done() {
                try {
                    return loaded.getBoolean(related);
                } catch (IllegalAccessException e) {
                    // A reflection failure becomes a test failure rather than a silent false that
                    // would keep the wait polling.
                    throw new AssertionError(e);
                }
            }
        });
        return related;
    }

    /** Ticks the row titled title in the page of that kind, once its list shows it. */
    static void pick(com.tr.ui.common.NewRelatedResourceActivity related, com.tr.ui.common.JointResourceFragment.ResourceType type, final String title)
            throws Exception {
        android.view.View page = null;
        // Uses the fragment whose related_resource_type argument matches type; if several match,
        // the last one wins.
        for (android.support.v4.app.Fragment f : related.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && type == f.getArguments().getSerializable("related_resource_type")) {
                page = f.getView();
            }
        }
        final android.widget.ExpandableListView list = (android.widget.ExpandableListView) page.findViewById(com.tr.R.id.resourceElv);
        // A one-element array lets the anonymous condition pass the found row back out.
        final android.view.View[] row = new android.view.View[1];
        waitFor(new com.tr.Backend.Condition() {
            @Override
            public boolean done() {
                android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
                // The adapter may still be null while the page loads, which counts as not found
                // yet.
                for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                    for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                        android.view.View child = adapter.getChildView(g, c, false, null, list);
                        // Matches any text inside the row via texts, not only the title view.
                        if (texts(child).contains(title)) {
                            row[0] = child;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // Clicking the matched row's checkbox marks that item as picked.
        row[0].findViewById(com.tr.R.id.selectCb).performClick();
    }
}
