/*
 * Robolectric tests of the people screens: the home screen's 人脉 tab, the all-friends list, the
 * address book and its search, all run against a Backend started once for the class. Each test
 * signs a user in through Session, builds activities with Robolectric, and taps views. Where the
 * server's answer comes later, the test waits with Session.waitForRow or Backend.idleUntil before
 * it asserts. Activities the app starts are not launched: the test reads the Intent through
 * shadowOf(...).getNextStartedActivity() and builds the next activity from it.
 */
package com.tr.people;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.ui.home.AddressBookActivity;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.relationship.MyFriendAllActivity;
import com.tr.ui.search.ActivitySearchForConnectionsAndContacts;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Runs once before any test in the class, so every test shares one Backend and only changes
     * who is signed in.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The home screen's 人脉 tab, once it lists name. */
    private static ListView connectionsTab(String name) throws Exception {
        // A fresh MainActivity for each call, so each caller sees the list as the currently
        // signed-in user loads it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_connections).performClick();
        // After the tab click, the fragment now in the main_content container is the 人脉 page that
        // holds lvContact.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ListView list = (ListView) tab.getView().findViewById(R.id.lvContact);
        // Blocks until the named row is listed, so callers get a list that has finished loading
        // rather than an empty one.
        Session.waitForRow(list, name);
        return list;
    }

    /** Turning the screen on the 人脉 tab keeps one page in view: the rebuilt home screen shows no second copy over it. */
    @Test
    public void turningTheScreenKeepsOnePageInView() throws Exception {
        Session.signIn();
        // The controller is kept, not just the activity, because recreate() is only available on
        // the controller.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.main_tab_connections).performClick();
        // recreate() rebuilds the activity as a configuration change would, and the fragment
        // manager restores the fragments it held.
        MainActivity turned = controller.recreate().get();
        // Runs the pending main-looper work, such as fragment transactions posted during the
        // rebuild, before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        // Counts every fragment that is visible after the rebuild; a restored copy stacked over a
        // newly added one would make the count 2.
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void connectionsTabListsTheFriendsTheServerHolds() throws Exception {
        Session.signIn();
        assertTrue(Session.rows(connectionsTab("李四")).contains("张三"));
    }

    /** A friendship is its two users': each one's 人脉 lists his own friends, and 解除好友 ends only that pair's. */
    @Test
    public void eachUserListsHisOwnFriendsAndRemovingOneEndsOnlyThatPair() throws Exception {
        Session.signIn("zhangsan");
        List<String> rows = Session.rows(connectionsTab("测试用户"));
        // rows.toString() is the failure message, so a failing run prints what zhangsan's list
        // actually held.
        assertFalse(rows.toString(), rows.contains("张三") || rows.contains("李四"));

        Session.signIn("test");
        final ListView list = connectionsTab("张三");
        Session.tapRowMenu(list, "张三");
        // 解除好友 is found in the latest popup window, the one opened by tapRowMenu on 张三's row.
        Session.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "解除好友");
        Session.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The removal is answered asynchronously, so the check is a condition polled until 张三's
        // row is gone rather than a single assertion.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !Session.rows(list).contains("张三");
            }
        });
        // 李四 still listed shows that only the 测试用户–张三 pair was ended.
        assertTrue(Session.rows(list).contains("李四"));

        Session.signIn("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_connections).performClick();
        // There is no row to wait for here, because 测试用户 should never appear, so the backend and
        // main looper are drained before the whole window's texts are checked.
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Session.texts(main.getWindow().getDecorView()).contains("测试用户"));
        Session.signIn("lisi");
        // 李四's side: the removal on 张三's pair must leave 李四's list unchanged, and neither name
        // appears in it.
        rows = Session.rows(connectionsTab("测试用户"));
        assertFalse(rows.toString(), rows.contains("张三") || rows.contains("李四"));
    }

    @Test
    public void aFriendRowOpensTheFriendsHomePage() throws Exception {
        Session.signIn();
        MyFriendAllActivity friends = Robolectric.buildActivity(MyFriendAllActivity.class, new Intent()).setup().get();
        ListView list = (ListView) friends.findViewById(R.id.lvContact);
        Session.waitForRow(list, "李四");
        Session.afterLastTap();
        // by name, 李四 comes before 张三
        list.performItemClick(null, 1, 0);
        Intent home = shadowOf(friends).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3", home.getStringExtra("id"));
    }

    @Test
    public void aContactPickedForSharingCarriesTheVisibleRelationsChosenForIt() throws Exception {
        com.tr.backend.Store store = Session.signIn();
        // a contact of the user's own, open to all
        store.create("friend/1", com.google.gson.JsonParser.parseString("{\"type\":1,\"newType\":1,\"charName\":\"W\",\"lastName\":\"王\","
                + "\"jtContactMini\":{\"id\":\"8\",\"name\":\"王五\",\"lastName\":\"王\",\"ownerid\":\"1\",\"isOnline\":false,"
                + "\"virtual\":\"1\",\"connectFlag\":\"1\",\"publicFlag\":\"1\",\"shareFlag\":\"1\"},\"mobilePhoneList\":[],\"fixedPhoneList\":[]}").getAsJsonObject());
        // isSelect and type 1 open the list as a picker for sharing rather than as a plain friend
        // list.
        Intent select = new Intent().putExtra("isSelect", true).putExtra("type", 1);
        MyFriendAllActivity pick = Robolectric.buildActivity(MyFriendAllActivity.class, select).setup().get();
        ListView list = (ListView) pick.findViewById(R.id.lvContact);
        Session.waitForRow(list, "王五");
        int position = -1;
        // Rows can hold items that are not Connections, so only Connections named 王五 count. The
        // loop keeps the last match it finds.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.tr.model.obj.Connections && "王五".equals(((com.tr.model.obj.Connections) item).getName())) {
                position = i;
            }
        }
        Session.afterLastTap();
        list.performItemClick(null, position, 0);
        // the owner is asked about its visibility; 关联资源可见性 picks the relations others may see
        android.app.Dialog permission = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Session.find(permission.getWindow().getDecorView(), "关联资源可见性").performClick();
        Intent relations = shadowOf(pick).getNextStartedActivity();
        assertEquals(com.tr.ui.common.RelationSharePrivilegeActivity.class.getName(), relations.getComponent().getClassName());
        // The result hands back shareId 55 and echoes the sourceId the privilege screen was
        // started with (0 if that extra is missing). The 55 is what the later assertion looks for.
        shadowOf(pick).receiveResult(relations, android.app.Activity.RESULT_OK,
                new Intent().putExtra("shareId", 55L).putExtra("sourceId", relations.getLongExtra("sourceId", 0)));
        Session.find(permission.getWindow().getDecorView(), "确定分享").performClick();
        Intent flow = shadowOf(pick).getNextStartedActivity();
        assertEquals(com.tr.ui.flow.CreateFlowActivity.class.getName(), flow.getComponent().getClassName());
        // 55 fed in at receiveResult must come out as the shared JTFile's shareId, which shows
        // that the chosen relations travel with the shared contact.
        assertEquals(55L, ((com.tr.model.obj.JTFile) flow.getSerializableExtra("jtFile")).shareId);
    }

    @Test
    public void addressBookListsFriendsAndOpensTheirHomePage() throws Exception {
        Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        // The index of 通讯录 among the 我的 list's rows is used as its item position.
        mine.performItemClick(null, Session.rows(mine).indexOf("通讯录"), 0);
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the title, and none of the batch mode's views (确认, 批量管理) nor a row's 发送
        assertEquals("通讯录", ((android.widget.TextView) book.getActionBar().getCustomView().findViewById(R.id.tv_title)).getText().toString());
        List<String> shown = Session.texts(book.getWindow().getDecorView());
        // 评论 is checked as well, besides the batch-mode texts and a row's 发送.
        assertTrue(shown.toString(), !shown.contains("确认") && !shown.contains("批量管理") && !shown.contains("评论") && !shown.contains("发送"));
        final ExpandableListView list = (ExpandableListView) book.findViewById(R.id.lvContact);
        // The adapter fills asynchronously; the test goes on only once it has two groups, and it
        // works on the second (index 1).
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return list.getExpandableListAdapter().getGroupCount() == 2;
            }
        });
        int group = 1;
        list.expandGroup(group);
        assertTrue(Session.rows(list).contains("李四"));
        // pulled up at its end, twice: no more friends come, and each stays listed once
        final android.view.View pull = book.findViewById(R.id.refreshLayout);
        // Each pass drags the refresh layout up, then waits until its 正在加载... text is gone, so the
        // second pull starts only after the first has finished.
        for (int i = 0; i < 2; i++) {
            Session.dragUp(pull);
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return !Session.texts(pull).contains("正在加载...");
                }
            });
        }
        // frequency 1 means a load-more that added nothing also duplicated nothing.
        assertEquals(1, java.util.Collections.frequency(Session.rows(list), "李四"));
        Session.afterLastTap();
        // by name, 李四 comes first
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
        Intent home = shadowOf(book).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3", home.getStringExtra("id"));
    }

    @Test
    public void addressBookSearchFindsFriendsByName() throws Exception {
        Session.signIn();
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, new Intent()).setup().get();
        // The search icon is in the action bar's custom view, not in the activity's content.
        book.getActionBar().getCustomView().findViewById(R.id.iv_search_contacts).performClick();
        Intent open = shadowOf(book).getNextStartedActivity();
        assertEquals(ActivitySearchForConnectionsAndContacts.class.getName(), open.getComponent().getClassName());
        ActivitySearchForConnectionsAndContacts search = Robolectric.buildActivity(ActivitySearchForConnectionsAndContacts.class, open).setup().get();
        final ListView list = (ListView) search.findViewById(R.id.lvContact);
        // as a user does, types once the screen shows its friends: an answer that comes later replaces the list
        Session.waitForRow(list, "张三");
        ((EditText) search.findViewById(R.id.search_edit)).setText("李");
        // Both halves are needed: 李四 listed and 张三 gone shows the filtered answer replaced the
        // full list instead of being added to it.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                List<String> rows = Session.rows(list);
                return rows.contains("李四") && !rows.contains("张三");
            }
        });
    }
}
