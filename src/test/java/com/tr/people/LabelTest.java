/*
 * Checks the label screen, reached from the people tab's tag button and from the work screen's
 * more menu. One test adds a label through a dialog, first passing the empty-name and
 * duplicate-name checks, then expects the new name on screen and once in the Store. Another ticks
 * a label in edit mode and expects white text, then expects grey again after editing ends. The
 * third seeds a tag with two affairs in the Store and expects the list to show the tag followed by
 * its count. The RecyclerView is measured and laid out before its text is searched, since it binds
 * rows only during a layout pass.
 */
package com.tr.people;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.MainActivity;
import com.tr.ui.label.LabelActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LabelTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void peopleTagsListTheServersTagsAndAddOne() throws Exception {
        final Store store = Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_connections).performClick();
        // The fragment is read from the content container after the tab click, so it is the one
        // the connections tab put there.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        tab.getView().findViewById(R.id.tv_tag).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LabelActivity.class.getName(), open.getComponent().getClassName());

        LabelActivity labels = Robolectric.buildActivity(LabelActivity.class, open).setup().get();
        View root = labels.getWindow().getDecorView();
        // 合作伙伴 is a label the server already holds; the duplicate-name check below relies on it.
        Session.waitForText(root, "合作伙伴");

        shadowOf(labels).clickMenuItem(R.id.add_label);
        // The add-label menu item opens a dialog, and ShadowDialog returns the latest one shown.
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.confirmTv).performClick();
        assertEquals("请输入标签名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.labelEt)).setText("合作伙伴");
        add.findViewById(R.id.confirmTv).performClick();
        assertEquals("标签已存在", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.labelEt)).setText("老同学");
        add.findViewById(R.id.confirmTv).performClick();
        Session.waitForText(root, "老同学");
        // Exactly one stored personTag record may match 老同学, so the add was not made twice.
        assertEquals(1, store.search("personTag", "老同学", "tagName", "tag").size());
    }

    /** 人脉 → 标签 → 编辑: a ticked label is highlighted (white text), and once 完成 unticks it, it looks as before (grey text). */
    @Test
    public void aTickedLabelIsHighlightedUntilEditingEnds() throws Exception {
        Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_connections).performClick();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        tab.getView().findViewById(R.id.tv_tag).performClick();
        LabelActivity labels = Robolectric.buildActivity(LabelActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) labels.findViewById(R.id.label_recyclerView);
        Session.waitForText(list, "合作伙伴");
        // 0xff666666 is the opaque grey of an unticked label.
        assertEquals(0xff666666, label(list).getCurrentTextColor());

        shadowOf(labels).clickMenuItem(R.id.edit_label);
        // Ticking goes through the row's CheckBox, which is only reachable once edit mode is on.
        box(list).performClick();
        assertEquals(android.graphics.Color.WHITE, label(list).getCurrentTextColor());
        // Finishing the edit must untick the label, bringing the text back to the grey checked at
        // the start.
        shadowOf(labels).clickMenuItem(R.id.edit_finish);
        assertEquals(0xff666666, label(list).getCurrentTextColor());
    }

    /** The check box of 合作伙伴's row. */
    private static View box(android.support.v7.widget.RecyclerView list) {
        // Climbs two parents from the label text to its row, then takes the first CheckBox inside
        // it.
        return Session.first((View) label(list).getParent().getParent(), android.widget.CheckBox.class);
    }

    /** The text 合作伙伴 in the label list as it lays out now. */
    private static android.widget.TextView label(android.support.v7.widget.RecyclerView list) {
        // Runs pending main-looper work first, so an adapter update posted by the last click is
        // applied before layout.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.measure(0, 0);
        // A fixed 480 by 800 layout makes the RecyclerView bind the rows that fit, which find then
        // searches.
        list.layout(0, 0, 480, 800);
        return (android.widget.TextView) Session.find(list, "合作伙伴");
    }

    @Test
    public void affairTagsCountTheAffairsUnderEachTag() throws Exception {
        final Store store = Session.signIn();
        // The tag is stored first so that both affairs can list its new id in tagIds.
        String tagId = store.create("tag", json("{tagName:'客户跟进',tagType:18}")).get("id").getAsString();
        store.create("/gtaffair/affair", json("{title:'回访张总',tagIds:[" + tagId + "]}"));
        store.create("/gtaffair/affair", json("{title:'寄送合同',tagIds:[" + tagId + "]}"));
        com.tr.ui.tongren.WorkFragmentActivity work = Robolectric.buildActivity(com.tr.ui.tongren.WorkFragmentActivity.class,
                new Intent()).setup().get();
        Session.click(work.findViewById(R.id.affair_menu_more));
        // The more button shows a popup window, read back from the application's shadow; its
        // ListView holds the menu rows.
        View menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.ListView items = Session.first(menu, android.widget.ListView.class);
        // The row of 我的标签 is found by its text, so the order of menu rows does not matter.
        items.performItemClick(null, Session.rows(items).indexOf("我的标签"), 0);
        Intent open = shadowOf(work).getNextStartedActivity();
        LabelActivity labels = Robolectric.buildActivity(LabelActivity.class, open).setup().get();
        // the tags show once their counts come: 客户跟进 with its two affairs
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) labels.findViewById(R.id.label_recyclerView);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Waits until the adapter has rows, because laying out earlier would bind nothing.
                return list.getAdapter().getItemCount() > 0;
            }
        });
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        Session.waitForText(list, "客户跟进");
        // The first two texts of the laid-out list are the tag name and its affair count, 2 for
        // the two affairs created above.
        assertEquals(java.util.Arrays.asList("客户跟进", "2"), Session.texts(list).subList(0, 2));
    }

    private static com.google.gson.JsonObject json(String text) {
        // Gson's JsonParser parses leniently, which lets the seeds use unquoted keys and
        // single-quoted strings.
        return new com.google.gson.JsonParser().parse(text).getAsJsonObject();
    }
}
