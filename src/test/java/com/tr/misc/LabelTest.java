/*
 * Drives the label picker through a simulated UI against a local backend. A label is seeded in the
 * store, the picker is opened from a host activity, and the test waits for the seeded label to be
 * listed. The menu's create dialog is then tried three times: with an empty name, with the
 * existing name and with a new one. The new label must show checked in the list and be stored
 * once, and 完成 must hand back only that label in the "demand_lable_data" result extra.
 */
package com.tr.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.demand.CreateLabelActivity;
import com.tr.model.demand.LabelData;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LabelTest {

    @BeforeClass
    public static void start() throws Exception {
        // @BeforeClass runs this once for the class, so every test's Session.signIn works against
        // the same started backend.
        Backend.start();
    }

    /**
     * Creates one label the way a user would: it picks the 新建 menu item, types name into the field
     * found by 请输入标签名 in the latest dialog, and presses the dialog's positive button.
     */
    private static void create(Activity labels, String name) {
        Screens.clickMenu(labels, "新建");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) Session.find(dialog.getWindow().getDecorView(), "请输入标签名")).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted on the main looper, so the toast or the list change is there
        // before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void affairLabelsListCreateAndReturnThePicks() throws Exception {
        Store store = Session.signIn();
        // Seeds an existing label, so the list has a row to wait for and the duplicate check below
        // has a name to hit.
        store.create("tag", Session.json("{\"tagName\":\"重要客户\",\"tagType\":18}"));
        Activity host = Session.host();
        // Opens the picker for the affair module with request code 10004, passing an empty list.
        ENavigate.startCheckLabelActivity(host, 10004, new ArrayList(), CreateLabelActivity.ModulesType.AffairModules);
        CreateLabelActivity labels = Session.open(host);
        ListView list = Session.first(labels, ListView.class);
        Session.waitForItem(list, "重要客户");

        // Each refused create is checked only by its latest toast: the empty name and the existing
        // name get different messages.
        create(labels, "");
        assertEquals("请输入标签名", ShadowToast.getTextOfLatestToast());
        create(labels, "重要客户");
        assertEquals("标签已存在", ShadowToast.getTextOfLatestToast());
        create(labels, "季度复盘");
        // waitForItem returns the row's position, which is used to check that the freshly made
        // label is the one checked.
        int added = Session.waitForItem(list, "季度复盘");
        assertTrue(list.isItemChecked(added));
        // A count of exactly one shows the new label was stored once, not per click or per
        // refresh.
        assertEquals(1, store.filter("tag", "tagName", "季度复盘").size());

        Screens.clickMenu(labels, "完成");
        @SuppressWarnings("unchecked")
        ArrayList<LabelData> picked = (ArrayList<LabelData>) shadowOf(labels).getResultIntent().getSerializableExtra("demand_lable_data");
        // One picked item means the seeded label, though listed, was not returned as picked.
        assertEquals(1, picked.size());
        assertEquals("季度复盘", picked.get(0).tag);
    }
}
