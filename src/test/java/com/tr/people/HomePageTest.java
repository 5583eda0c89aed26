/*
 * Tests a person's home page and the screens it leads to: friend and stranger actions, starring,
 * friend requests including a refused one, docking resources, removing a friend and editing one's
 * own account. Pages open through ENavigate on the application context or from the main screen's
 * connections list. Each started Intent is captured with getNextStartedActivity and built into the
 * next screen by hand. The 更多 menu is reached through the private homePageUtils field by
 * reflection; its TitlePopup gives both the item titles and the list to click. Backend answers
 * arrive asynchronously, so helpers wait with Backend.idleUntil for a toast, a text or a finishing
 * screen.
 */
package com.tr.people;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tr.App;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.home.AddFriendsActivity;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.home.JointResourceActivity;
import com.tr.ui.home.JointResourceDetailActivity;
import com.tr.ui.home.JointResourceResultActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.user.AccountInformationActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Starting from the application context puts the Intent on the application's shadow; the page
     * is built from it so it gets the id exactly as ENavigate packs it.
     */
    private static HomePageActivity open(String id) {
        ENavigate.startRelationHomeActivity(RuntimeEnvironment.getApplication(), id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
    }

    /**
     * Reflection reaches the private homePageUtils field; renaming that field breaks every test
     * here that uses the menu.
     */
    private static com.utils.common.HomePageUtils utils(HomePageActivity page) throws Exception {
        java.lang.reflect.Field utils = HomePageActivity.class.getDeclaredField("homePageUtils");
        utils.setAccessible(true);
        return (com.utils.common.HomePageUtils) utils.get(page);
    }

    /** The titles of the page's 更多 menu. */
    private static List<String> menu(HomePageActivity page) throws Exception {
        List<String> titles = new java.util.ArrayList<String>();
        com.tr.ui.widgets.title.menu.popupwindow.TitlePopup popup = utils(page).titlePopup;
        // A null popup, before the menu is set up, gives an empty list instead of throwing.
        for (int i = 0; popup != null && i < popup.getmActionItemsCount(); i++) {
            titles.add(String.valueOf(popup.getAction(i).mTitle));
        }
        return titles;
    }

    private static void waitForToast(final String text) throws InterruptedException {
        try {
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            // Rethrows the timeout with the expected and the last toast text, so a failure shows
            // what was actually displayed.
            throw new AssertionError("expected toast " + text + ", last was " + ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aFriendsPageOffersAMessageAndAStrangersPageAFriendRequest() throws Exception {
        Store store = Session.signIn();
        HomePageActivity friend = open("3");
        Session.waitForText(friend.getWindow().getDecorView(), "李四");
        assertNotNull(Session.find(friend.getWindow().getDecorView(), "发消息"));
        // 设为星标好友 in a friend's menu stars him for the contacts list and his page; 解除星标好友 takes it back
        assertTrue(menu(friend).contains("设为星标好友"));
        // The star action is called on the utils directly, without opening the popup.
        utils(friend).setUpStarFriend();
        waitForToast("设置成功");
        // Only starred entries of the friend/1 list are selected, and the first must be id 3.
        assertEquals("3", store.filter("friend/1", "star", "true").get(0).get("id").getAsString());
        // Reopening the page reloads the star state, so the menu must now offer the opposite
        // action.
        HomePageActivity starred = open("3");
        Session.waitForText(starred.getWindow().getDecorView(), "李四");
        assertTrue(menu(starred).contains("解除星标好友"));
        utils(starred).deleteStarFriend();
        waitForToast("解除成功");
        assertTrue(store.filter("friend/1", "star", "true").isEmpty());

        JsonObject stranger = new JsonObject();
        stranger.addProperty("name", "赵六");
        stranger.addProperty("company", "示例物流公司");
        // A person just created is not a friend, so his page offers 加好友; his id comes from the
        // store's answer.
        String id = store.create("person", stranger).get("id").getAsString();
        HomePageActivity page = open(id);
        View root = page.getWindow().getDecorView();
        Session.waitForText(root, "赵六");
        Session.find(root, "加好友").performClick();
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(AddFriendsActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(id, add.getStringExtra("userId"));

        final AddFriendsActivity request = Robolectric.buildActivity(AddFriendsActivity.class, add).setup().get();
        ((EditText) request.findViewById(R.id.my_edit)).setText("我是测试用户");
        // The send button sits in the action bar's custom view, not in the content view.
        request.getActionBar().getCustomView().findViewById(R.id.tv_save).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return request.isFinishing();
            }
        });
        assertEquals("好友申请已发出", ShadowToast.getTextOfLatestToast());
        // Exactly one request addressed by toUserId, carrying the typed text as content.
        List<JsonObject> sent = store.filter("newConnection", "toUserId", id);
        assertEquals(1, sent.size());
        assertEquals("我是测试用户", sent.get(0).get("content").getAsString());
    }

    /** A friend request the server refuses says so and takes the loading dialog away, so the user can send again. */
    @Test
    public void aRefusedFriendRequestClosesItsLoadingDialog() throws Exception {
        Store store = Session.signIn();
        JsonObject stranger = new JsonObject();
        stranger.addProperty("name", "钱七");
        String id = store.create("person", stranger).get("id").getAsString();
        HomePageActivity page = open(id);
        Session.waitForText(page.getWindow().getDecorView(), "钱七");
        Session.find(page.getWindow().getDecorView(), "加好友").performClick();
        final AddFriendsActivity request = Robolectric.buildActivity(AddFriendsActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // he is gone from the server before the request is sent
        store.delete("person", id);
        request.getActionBar().getCustomView().findViewById(R.id.tv_save).performClick();
        // Checked right after the click, before any idling, so the dialog shown while the request
        // is pending is still up.
        assertTrue(request.isLoadingDialogShowing());
        waitForToast("请求发送失败");
        // After the refusal the dialog is gone and the screen stays open, so the request can be
        // sent again.
        assertTrue(!request.isLoadingDialogShowing() && !request.isFinishing());
    }

    /** The text of the view once the backend's answer has set it to text. */
    private static void waitForTextOf(final android.widget.TextView view, final String text) throws InterruptedException {
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /** 人脉 on the home screen, then the row of the name: the page the row opens. */
    private static HomePageActivity fromConnectionsTab(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After tapping the 人脉 tab, the contact list belongs to whichever fragment now fills
        // main_content.
        Session.tap(main.getWindow().getDecorView(), "人脉");
        android.widget.ListView list = (android.widget.ListView) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_content).getView().findViewById(R.id.lvContact);
        Session.waitForRow(list, name);
        Session.afterLastTap();
        // Rows are checked by building each adapter view and reading its texts; the loop has no
        // bound of its own and relies on waitForRow having seen the name.
        int row = 0;
        while (!Session.texts(list.getAdapter().getView(row, null, list)).contains(name)) {
            row++;
        }
        list.performItemClick(null, row, 0);
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Session.waitForText(page.getWindow().getDecorView(), name);
        return page;
    }

    /** The page's 更多, then the item of that title. */
    private static void tapMenu(HomePageActivity page, String title) throws Exception {
        // The popup is shown only after 更多 is tapped; the assertion message lists the titles
        // present if the item is missing or the popup did not open.
        Session.click(page.getActionBar().getCustomView().findViewById(R.id.iv_more));
        int item = menu(page).indexOf(title);
        assertTrue(title + " not in " + menu(page), item >= 0 && utils(page).titlePopup.isShowing());
        ((android.widget.ListView) utils(page).titlePopup.getContentView().findViewById(R.id.title_list)).performItemClick(null, item, 0);
    }

    /** 对接 from a friend's menu: each source's totals, then 确认's groups and the resources of one. */
    @Test
    public void dockingFromAHomePageShowsEachSourcesResourcesAndTheirDetail() throws Exception {
        Store store = Session.signIn();
        Session.makeKnowledge("拜访前的准备", "<p>先了解客户&amp;行业</p>");
        HomePageActivity friend = fromConnectionsTab("李四");
        tapMenu(friend, "对接");
        JointResourceActivity joint = Robolectric.buildActivity(JointResourceActivity.class, shadowOf(friend).getNextStartedActivity()).setup().get();
        View root = joint.getWindow().getDecorView();
        android.widget.TextView knowledge = (android.widget.TextView) joint.findViewById(R.id.docking_knowledge);
        // 我的资源: his own knowledge, and no people (张三 and 李四 are cards of their own)
        waitForTextOf(knowledge, "1");
        Session.assertLabelled(joint, R.id.docking_people, R.id.docking_organization, R.id.docking_knowledge, R.id.docking_demand);
        assertEquals("0", ((android.widget.TextView) joint.findViewById(R.id.docking_people)).getText().toString());
        Session.tap(root, "好友资源");
        waitForTextOf(knowledge, "0");
        Session.tap(root, "平台资源");
        // Platform resources count every knowledge record, so the expected number is read from the
        // store, not fixed.
        waitForTextOf(knowledge, String.valueOf(store.list("knowledge").size()));

        Session.tap(root, "确认");
        JointResourceResultActivity result = Robolectric.buildActivity(JointResourceResultActivity.class,
                shadowOf(joint).getNextStartedActivity()).setup().get();
        android.widget.ListView groups = (android.widget.ListView) result.findViewById(R.id.joint_resource_result_listview);
        Session.waitForRow(groups, "知识");
        // The label's index among the row texts is halved to get the row position, which assumes
        // each group row contributes two texts.
        groups.performItemClick(null, Session.rows(groups).indexOf("知识") / 2, 0);
        JointResourceDetailActivity detail = Robolectric.buildActivity(JointResourceDetailActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        android.widget.ListView resources = (android.widget.ListView) detail.findViewById(R.id.listView_joint_detail);
        assertEquals("知识(1)", ((android.widget.TextView) detail.findViewById(R.id.title_tv)).getText().toString());
        List<String> row = Session.rows(resources);
        // The body shows with its HTML entity decoded: &amp; in the stored text reads as & in the
        // row.
        assertTrue(row.toString(), row.contains("拜访前的准备") && row.contains("先了解客户&行业") && row.contains("李四") && row.contains("我的知识"));
    }

    /**
     * 解除好友 on a friend's page, opened from 人脉, removes the chat record with him and tells the list that opened
     * it to reload.
     */
    @Test
    public void removingAFriendEndsTheChatWithHimAndReportsTheChange() throws Exception {
        final Store store = Session.signIn();
        // 李四's message to 张三 is not the user's to take
        final String others = store.create("forwardedMessage", new com.google.gson.JsonParser().parse("{\"userId\":\"3\",\"list\":[{\"jtContactID\":\"2\",\"text\":\"下周见\"}]}")
                .getAsJsonObject()).get("id").getAsString();
        HomePageActivity page = fromConnectionsTab("张三");
        View root = page.getWindow().getDecorView();
        Session.waitForText(root, "发消息");
        Session.tap(root, "发消息");
        com.tr.ui.im.ChatActivity chat = Robolectric.buildActivity(com.tr.ui.im.ChatActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        Session.findEdit(chat.getWindow().getDecorView()).setText("周末见");
        // Sending a message first gives the signed-in user a chat record with this friend for the
        // removal to delete.
        Session.tap(chat.getWindow().getDecorView(), "发送");
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.list("forwardedMessage").toString().contains("周末见");
            }
        });

        tapMenu(page, "解除好友");
        // 解除好友 asks for confirmation in a dialog; 确定 in the latest dialog carries it out.
        Session.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitForToast("已解除好友关系");
        // Both spellings of the extra are set, so a caller reading either key reloads its list.
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isChange", false));
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("IsChange", false));
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // The user's own message disappears from the store once the removal is processed.
                return !store.list("forwardedMessage").toString().contains("周末见");
            }
        });
        // The other user's record still holds its single message.
        assertEquals(1, store.find("forwardedMessage", others).getAsJsonArray("list").size());
    }

    /** Docking with only the person's id (his details not loaded yet) docks that person, not the signed-in user. */
    @Test
    public void dockingWithOnlyAnIdDocksThatPerson() throws Exception {
        Session.signIn();
        // Only the id is passed, with null details, so the docking fragment has to resolve the
        // contact from the id alone.
        ENavigate.startJointResourceActivity(RuntimeEnvironment.getApplication(), "3", 1, null);
        JointResourceActivity joint = Robolectric.buildActivity(JointResourceActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        final com.tr.ui.home.frg.JoinResourcesFragment docked = (com.tr.ui.home.frg.JoinResourcesFragment)
                joint.getSupportFragmentManager().findFragmentById(R.id.fragment_jointresource);
        // contactId is filled in asynchronously; waiting until it is set avoids reading it too
        // early.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return docked.contactId != null;
            }
        });
        assertEquals("3", docked.contactId);
    }

    @Test
    public void editOnMyOwnPageSavesMyAccountInformation() throws Exception {
        Store store = Session.signIn();
        // Opening the page with the signed-in user's own id is what makes it offer 编辑.
        HomePageActivity mine = open(App.getUserID());
        View root = mine.getWindow().getDecorView();
        Session.waitForText(root, "编辑");
        Session.find(root, "编辑").performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(AccountInformationActivity.class.getName(), edit.getComponent().getClassName());
        final AccountInformationActivity account = Robolectric.buildActivity(AccountInformationActivity.class, edit).setup().get();
        // The account's phone number appearing shows its details have loaded; only then is the
        // nick field edited.
        Session.waitForText(account.getWindow().getDecorView(), "13800000000");
        Session.findEdit(account.getWindow().getDecorView()).setText("测试员");
        // Menu item 1 saves the account; the screen finishing marks the save as answered.
        shadowOf(account).clickMenuItem(1);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return account.isFinishing();
            }
        });
        // The typed name is stored as the user's nick.
        assertEquals("测试员", store.user(App.getUserID()).get("nick").getAsString());
    }
}
