/*
 * Robolectric tests that drive the affair page and its message settings screen against a backend
 * started once per class. Each test signs in to get the backing Store, seeds an affair record in
 * it, opens the screen with an Intent, and then waits through Session or Backend helpers. The
 * screen's requests answer asynchronously, so every check waits until the screen or the store
 * shows the outcome. Actions on the page are started through onDealChose with a one-letter code.
 */
package com.tr.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.ui.work.WorkNewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @BeforeClass
    public static void start() throws Exception {
        // Runs once for the whole class; each test still calls Session.signIn for its own Store.
        Backend.start();
    }

    /** WorkNewActivity opened the way the schedule editor opens it after a create. */
    private static WorkNewActivity openSchedule(String affarId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkNewActivity.class);
        // These extras are the ones the page reads; UserId "1" is the member 1 the first test
        // seeds as type "c", its creator.
        intent.putExtra("OperType", "s");
        intent.putExtra("UserId", "1");
        intent.putExtra("AffarId", affarId);
        // setup() takes the activity through create, start and resume, which sends the load
        // request; its answer comes later, hence the waits after it.
        return Robolectric.buildActivity(WorkNewActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheAffairAndAnEditRefreshesItThroughTheBroadcast() throws Exception {
        Store store = Session.signIn();
        // The store's create returns the saved record with a generated "id"; the key "memebers" is
        // spelled as the store keys it.
        String id = store.create("affar", Session.json("{\"title\":\"周会\",\"location\":\"三楼会议室\",\"finished\":\"0\",\"infoStr\":\"带周报\",\"memebers\":[{\"memeberId\":1,\"name\":\"测试用户\",\"type\":\"c\"}]}"))
                .get("id").getAsString();
        WorkNewActivity detail = openSchedule(id);
        Session.waitForText(detail, "周会");
        // texts gives one string per view, so the match must be exact, with the "地点：" prefix the
        // page adds.
        assertTrue(Session.texts(detail.getWindow().getDecorView()).contains("地点：三楼会议室"));

        detail.onDealChose("e");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The title field is found by the text the dialog fills it with, the current title.
        EditText title = (EditText) Session.find(dialog.getWindow().getDecorView(), "周会");
        title.setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted click work so the toast for the empty title exists before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        title.setText("月度例会");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Session.waitForText(detail, "月度例会");
        assertEquals("月度例会", store.find("affar", id).get("title").getAsString());
        // Only passes once the page has reloaded after the broadcast, since the old title would
        // otherwise still be drawn.
        assertFalse(Session.texts(detail.getWindow().getDecorView()).contains("周会"));

        // its creator marking it done goes to the server and the page reloads
        detail.onDealChose("f");
        Session.waitForToast("事务已完成");
        assertEquals("1", store.find("affar", id).get("finished").getAsString());
        Session.waitForText(detail, "状态：已完成");
        // deleting closes the page with the result the list refreshes on
        detail.onDealChose("d");
        Session.waitForToast("事务删除成功");
        assertTrue(detail.isFinishing());
        // deletedAffair is the result code the page sets on delete.
        assertEquals(WorkNewActivity.deletedAffair, org.robolectric.Shadows.shadowOf(detail).getResultCode());
        assertNull(store.find("affar", id));
    }

    @Test
    public void unknownAffairSaysItCouldNotLoad() throws Exception {
        Session.signIn();
        // No record has this id, so the load fails and only the toast is checked.
        openSchedule("424242");
        Session.waitForToast("获取日程失败");
    }

    @Test
    public void messageSettingsLoadAndSaveTheAffairsSwitches() throws Exception {
        Store store = Session.signIn();
        String id = store.create("affar", Session.json("{\"title\":\"季度会\"}")).get("id").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.tr.ui.work.WorkMSGSetUp.class);
        intent.putExtra("memberId", 1L);
        // Both extras are passed as longs, so the store's string id is parsed first.
        intent.putExtra("affairId", Long.parseLong(id));
        com.tr.ui.work.WorkMSGSetUp setUp = Robolectric.buildActivity(com.tr.ui.work.WorkMSGSetUp.class, intent).setup().get();
        final android.widget.CheckBox groupChat = (android.widget.CheckBox) setUp.findViewById(com.tr.R.id.work_setting_3);
        // The load ticks the group chat switch, which itself triggers a save.
        Backend.idleUntil(groupChat::isChecked);
        // each switch saves all three, and so does each switch the load ticks; saves in flight may land in
        // either order, so each step waits for the saves before it
        Backend.idleUntil(() -> !store.filter("affarSetUp", "affarId", id).isEmpty());
        // Lets the saves set off by the load finish, so none of them lands after the change below
        // and overwrites it.
        Backend.settle();
        ((android.widget.CheckBox) setUp.findViewById(com.tr.R.id.work_setting_2)).setChecked(false);
        Backend.idleUntil(() -> "0".equals(store.filter("affarSetUp", "affarId", id).get(0).get("remindNotification").getAsString()));
        groupChat.setChecked(false);
        // The list is checked non-empty first because get(0) would throw while no record has been
        // saved.
        Backend.idleUntil(() -> !store.filter("affarSetUp", "affarId", id).isEmpty()
                && "0".equals(store.filter("affarSetUp", "affarId", id).get(0).get("remindGroupChat").getAsString()));
        com.google.gson.JsonObject saved = store.filter("affarSetUp", "affarId", id).get(0);
        assertEquals("0", saved.get("remindGroupChat").getAsString());
        assertEquals("0", saved.get("remindNotification").getAsString());
        // The third switch is left alone, so it keeps the ticked value "1".
        assertEquals("1", saved.get("remindSystem").getAsString());
    }
}
