package com.tr.org;

import android.view.View;

import com.tr.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Screen helpers of the org tests. */
final class Session extends com.tr.TestSession {

    private Session() {
    }

    /** Opens the home screen, then its 我的 tab's entry, and the screen that entry starts. */
    static <T extends android.app.Activity> T fromHome(String entry, Class<T> screen) throws Exception {
        com.tr.ui.home.MainActivity main = org.robolectric.Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        tap(main.findViewById(com.tr.R.id.main_tab_mine));
        clickRow(main, entry);
        return org.robolectric.Robolectric.buildActivity(screen, waitStarted(screen)).setup().get();
    }

    static com.tr.ui.organization.activity.NewClientDetailsActivity saveCustomer(String name) throws Exception {
        return saveCustomer(name, "");
    }

    /** 我的 → 万能创建 → 客户: saves a customer of that name and 行业; the 客户详情 it opens on. */
    static com.tr.ui.organization.activity.NewClientDetailsActivity saveCustomer(String name, String industry) throws Exception {
        com.tr.ui.home.MainActivity main = org.robolectric.Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        com.tr.ui.home.OmnipotentCreateActivity create = createAnything(main);
        ((android.widget.GridView) create.findViewById(com.tr.R.id.grid_create_model)).performItemClick(null, 5, 0);
        com.tr.ui.organization.activity.CreateClienteleActivity form = org.robolectric.Robolectric.buildActivity(
                com.tr.ui.organization.activity.CreateClienteleActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) find(form, "请输入客户名称")).setText(name);
        ((android.widget.EditText) find(form, "请输入行业")).setText(industry);
        shadowOf(form).clickMenuItem(1);
        com.tr.ui.organization.activity.NewClientDetailsActivity details = org.robolectric.Robolectric.buildActivity(
                com.tr.ui.organization.activity.NewClientDetailsActivity.class,
                waitStarted(com.tr.ui.organization.activity.NewClientDetailsActivity.class)).setup().get();
        later(500);
        waitForText(details.getWindow().getDecorView(), name);
        return details;
    }

    /** 更多 → 关联 on a customer's 客户详情, then the tab of that kind. */
    static com.tr.ui.common.NewRelatedResourceActivity relate(android.app.Activity details, String tab) throws Exception {
        shadowOf(details).clickMenuItem(com.tr.R.id.home_new_menu_more);
        tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "关联");
        com.tr.ui.common.NewRelatedResourceActivity related = org.robolectric.Robolectric.buildActivity(
                com.tr.ui.common.NewRelatedResourceActivity.class, waitStarted(com.tr.ui.common.NewRelatedResourceActivity.class)).setup().get();
        tap(related.getWindow().getDecorView(), tab);
        return related;
    }

    /** Ticks the row titled title on the related-resource page of that kind, once its list shows it. */
    static void pick(android.support.v4.app.FragmentActivity related, Object type, final String title) throws Exception {
        relatedRow(related, type, title, false);
    }

    /** Taps the row titled title (not its tick) on the related-resource page of that kind, once its list shows it. */
    static void openRelated(android.support.v4.app.FragmentActivity related, Object type, final String title) throws Exception {
        relatedRow(related, type, title, true);
    }

    private static void relatedRow(android.support.v4.app.FragmentActivity related, Object type, final String title, boolean open)
            throws Exception {
        View page = null;
        for (android.support.v4.app.Fragment f : related.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && type == f.getArguments().getSerializable("related_resource_type")) {
                page = f.getView();
            }
        }
        final android.widget.ExpandableListView list = first(page, android.widget.ExpandableListView.class);
        final View[] row = new View[1];
        final int[] at = new int[2];
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
                for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                    for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                        row[0] = adapter.getChildView(g, c, false, null, list);
                        if (texts(row[0]).contains(title)) {
                            at[0] = g;
                            at[1] = c;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        if (open) {
            list.performItemClick(row[0], list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(at[0], at[1])), 0);
        } else {
            row[0].findViewById(com.tr.R.id.selectCb).performClick();
        }
    }

    /** The row laid out on screen in the list that shows the text. */
    static View shownRow(android.widget.AdapterView<?> list, String text) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " among " + texts(list));
    }

    /**
     * Clicks a view the way a finger would, then lets the main looper run. ButterKnife's click gate
     * is one static flag reopened by a post; a test that ended before its looper ran that post
     * leaves the gate shut for every later screen of the run, so it is opened first.
     */
    static void tap(View view) throws Exception {
        click(view);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lets the screen's delayed posts run (a looper idles without the clock moving otherwise). */
    static void later(long millis) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }
}
