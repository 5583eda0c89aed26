/*
 * Robolectric tests of group chats built on an organization's members: opening them from the
 * member picker, showing, searching and removing members, adding members, and keeping a one-member
 * chat unique. Members are seeded into the backend's Store as organMember records. The pick helper
 * drives TargetSourceSelectActivity, tapping named rows and saving, and each later screen is built
 * from the Intent the previous one started. Outcomes are checked on the grid's rows and on the muc
 * records the Store holds; waitForRows and positionOf help with the member grid.
 */
package com.tr.people;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.tr.App;
import com.tr.Backend;
import com.tr.R;
import com.tr.ui.im.IMMemberActivity;
import com.tr.ui.widgets.IMEditMumberGrid;
import com.tr.model.obj.MUCDetail;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IMMemberTest {

    /**
     * One Backend for the class; each test signs in and seeds its own organization id (9301 to
     * 9304), so the tests' members don't mix.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * 发起聊天 with two members of an organization opens the group chat, whose 成员 shows its members: the keyword
     * filters them, the compere can't remove himself, and a member removed leaves the chat the server holds.
     */
    @Test
    public void aGroupChatsMembersAreShownSearchedAndTheCompereStays() throws Exception {
        final com.tr.backend.Store store = Session.signIn();
        // Gson's JsonParser.parse reads leniently, which lets the seed JSON use unquoted names and
        // single quotes.
        store.create("organMember", new com.google.gson.JsonParser().parse("{orgId:9303,userId:2,userName:'张三',nameChar:'Z'}").getAsJsonObject());
        store.create("organMember", new com.google.gson.JsonParser().parse("{orgId:9303,userId:3,userName:'李四',nameChar:'L'}").getAsJsonObject());
        Intent picker = new Intent(RuntimeEnvironment.getApplication(), com.tr.ui.user.TargetSourceSelectActivity.class)
                .putExtra("ORG_ID", 9303L).putExtra("TYPE", com.tr.ui.user.TargetSourceSelectActivity.Type.ORGANIZATION_MEMBER);
        com.tr.ui.user.TargetSourceSelectActivity select = pick(picker, "张三", "李四");
        com.tr.ui.im.GroupChatActivity chat = Robolectric.buildActivity(com.tr.ui.im.GroupChatActivity.class,
                org.robolectric.Shadows.shadowOf(select).getNextStartedActivity()).setup().get();
        // A RoboMenu stands in for the action bar menu; onCreateOptionsMenu fills it, and each
        // item titled 成员 is selected, which starts IMMemberActivity.
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(chat);
        chat.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if ("成员".equals(String.valueOf(menu.getItem(i).getTitle()))) {
                chat.onOptionsItemSelected(menu.getItem(i));
            }
        }
        IMMemberActivity members = Robolectric.buildActivity(IMMemberActivity.class,
                org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity()).setup().get();
        AdapterView<?> grid = (AdapterView<?>) members.findViewById(R.id.myGrid);
        assertTrue(Session.rows(grid).contains("张三"));
        assertTrue(Session.rows(grid).contains("李四"));

        ((EditText) members.findViewById(R.id.keywordEt)).setText("李");
        android.view.View found = members.findViewById(R.id.search_member_listView);
        Session.waitForText(found, "李四");
        assertFalse(Session.texts(found).contains("张三"));
        ((EditText) members.findViewById(R.id.keywordEt)).setText("");

        // The grid item with user ID -200 is tapped before the user's own item; the toast that
        // follows the second tap is what is checked.
        grid.performItemClick(null, positionOf(grid, "-200"), 0);
        grid.performItemClick(null, positionOf(grid, App.getUserID()), 0);
        assertEquals("不允许移除自己", ShadowToast.getTextOfLatestToast());

        // removing 李四 (kickFromMUC) takes him out of the chat the server holds and off the grid
        grid.performItemClick(null, positionOf(grid, "3"), 0);
        waitForRows(grid, "李四", false);
        assertTrue(Session.rows(grid).contains("张三"));
        // The first muc record for organization 9303 must no longer name 李四 in its
        // listConnectionsMini, as serialized to a string.
        assertFalse(store.filter("muc", "moduleId", "9303").get(0).get("listConnectionsMini").toString().contains("李四"));
    }

    /** 发起聊天 on an organization's contacts: one member picked opens the user's chat with him, made once. */
    @Test
    public void aChatWithAnOrganizationsMemberIsMadeOnce() throws Exception {
        com.tr.backend.Store store = Session.signIn();
        store.create("organMember", new com.google.gson.JsonParser().parse("{orgId:9302,userId:6,userName:'赵六',nameChar:'Z'}").getAsJsonObject());
        String first = null;
        // The same pick is made twice. The first pass stores the chat id, and the second must get
        // the same id, so no second chat is created.
        for (int i = 0; i < 2; i++) {
            Intent picker = new Intent(RuntimeEnvironment.getApplication(), com.tr.ui.user.TargetSourceSelectActivity.class)
                    .putExtra("ORG_ID", 9302L).putExtra("TYPE", com.tr.ui.user.TargetSourceSelectActivity.Type.ORGANIZATION_MEMBER);
            com.tr.ui.user.TargetSourceSelectActivity select = pick(picker, "赵六");
            String groupId = org.robolectric.Shadows.shadowOf(select).getNextStartedActivity().getStringExtra("groupId");
            // The chat's subject on the server is the one member's name.
            assertEquals("赵六", store.find("muc", groupId).get("subject").getAsString());
            first = first == null ? groupId : first;
            assertEquals(first, groupId);
        }
    }

    /** An organization chat's 添加 hands its organization on to the member picker, which reads it as a long. */
    @Test
    public void addingToAnOrganizationChatNamesTheOrganization() throws Exception {
        com.tr.backend.Store store = Session.signIn();
        // org.json accepts the unquoted names and single-quoted values here; compereID and the
        // first member are the signed-in user.
        MUCDetail muc = MUCDetail.createFactory(new org.json.JSONObject("{id:'902',moduleId:9301,compereID:'"
                + App.getUserID() + "',listConnectionsMini:[{id:'" + App.getUserID()
                + "',name:'测试用户'},{id:'2',name:'张三'},{id:'3',name:'李四'}]}"));
        // The same detail is stored as the server's muc record 902, so later server calls on that
        // chat find it.
        store.create("muc", new com.google.gson.Gson().toJsonTree(muc).getAsJsonObject());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IMMemberActivity.class)
                .putExtra("mucDetail", muc).putExtra("friendIds", new ArrayList<String>()).putExtra("EStartIMGroupChatType", 2);
        IMMemberActivity members = Robolectric.buildActivity(IMMemberActivity.class, open).setup().get();
        AdapterView<?> grid = (AdapterView<?>) members.findViewById(R.id.myGrid);
        // Tapping the grid item with user ID -100 starts the member picker, and its ORG_ID must be
        // the chat's moduleId, read as a long. The -1 default makes a missing or int-typed extra
        // fail.
        grid.performItemClick(null, positionOf(grid, "-100"), 0);
        Intent picker = org.robolectric.Shadows.shadowOf(members).getNextStartedActivity();
        assertEquals(9301L, picker.getLongExtra("ORG_ID", -1));

        com.google.gson.JsonObject member = new com.google.gson.JsonObject();
        member.addProperty("orgId", 9301);
        member.addProperty("userId", 5);
        member.addProperty("userName", "王五");
        member.addProperty("nameChar", "W");
        // 王五 is seeded after the picker Intent is taken but before the picker is built, so its
        // member load includes him.
        store.create("organMember", member);
        // the picker lists the organization's members the server holds; picking 王五 and saving invites him
        // (invite2MUC), and the chat comes back with him among its members
        com.tr.ui.user.TargetSourceSelectActivity select = pick(picker, "王五");
        // The picker's own result Intent is fed back to the member screen as RESULT_OK, as if the
        // picker had returned to it.
        org.robolectric.Shadows.shadowOf(members).receiveResult(picker, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(select).getResultIntent());
        // The invite is answered asynchronously, so the test waits until 王五 is on the grid before
        // checking the stored chat.
        waitForRows(grid, "王五", true);
        assertTrue(store.find("muc", "902").toString().contains("王五"));
    }

    /** In the member picker, shortening the search key shows again the members it matches. */
    @Test
    public void aShorterSearchKeyWidensThePickersList() throws Exception {
        com.tr.backend.Store store = Session.signIn();
        store.create("organMember", new com.google.gson.JsonParser().parse("{orgId:9304,userId:3,userName:'李四',nameChar:'L'}").getAsJsonObject());
        store.create("organMember", new com.google.gson.JsonParser().parse("{orgId:9304,userId:4,userName:'李明',nameChar:'L'}").getAsJsonObject());
        Intent picker = new Intent(RuntimeEnvironment.getApplication(), com.tr.ui.user.TargetSourceSelectActivity.class)
                .putExtra("ORG_ID", 9304L).putExtra("TYPE", com.tr.ui.user.TargetSourceSelectActivity.Type.ORGANIZATION_MEMBER);
        com.tr.ui.user.TargetSourceSelectActivity select = Robolectric.buildActivity(
                com.tr.ui.user.TargetSourceSelectActivity.class, picker).setup().get();
        final android.support.v7.widget.RecyclerView targets = Session.first(
                select.findViewById(R.id.target_resource_recyclerview), android.support.v7.widget.RecyclerView.class);
        // Both seeded members must be in the adapter before typing, or the shortened key would be
        // tested against an empty list.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return targets.getAdapter().getItemCount() >= 2;
            }
        });
        EditText search = (EditText) select.findViewById(R.id.edit);
        // The key is first narrowed to 李四 and then shortened to 李; the assertion checks that 李明,
        // hidden by the longer key, comes back.
        search.setText("李四");
        search.setText("李");
        // RecyclerView creates its row views during layout, so it is measured and laid out at
        // 480×800 to make the rows exist as children for Session.texts.
        targets.measure(0, 0);
        targets.layout(0, 0, 480, 800);
        assertTrue(Session.texts(targets).toString(), Session.texts(targets).containsAll(java.util.Arrays.asList("李四", "李明")));
    }

    /** The member picker on its Intent: the members named are tapped once listed, then saved. */
    private static com.tr.ui.user.TargetSourceSelectActivity pick(Intent picker, String... names) throws Exception {
        final com.tr.ui.user.TargetSourceSelectActivity select = Robolectric.buildActivity(
                com.tr.ui.user.TargetSourceSelectActivity.class, picker).setup().get();
        final android.support.v7.widget.RecyclerView targets = Session.first(
                select.findViewById(R.id.target_resource_recyclerview), android.support.v7.widget.RecyclerView.class);
        // Waits until the adapter holds at least as many items as names are to be picked.
        Backend.idleUntil(() -> targets.getAdapter().getItemCount() >= names.length);
        targets.measure(0, 0);
        targets.layout(0, 0, 480, 800);
        for (String name : names) {
            Session.waitForText(targets, name);
            android.view.View row = Session.find(targets, name);
            // Climbs from the matched text up to the RecyclerView's direct child, so performClick
            // goes to the row view itself and not to a text inside it.
            while (row.getParent() != targets) {
                row = (android.view.View) row.getParent();
            }
            row.performClick();
        }
        org.robolectric.Shadows.shadowOf(select).clickMenuItem(R.id.save);
        // Saving finishes the picker; the test waits for isFinishing so the started Intent or the
        // result is in place when it returns.
        Backend.idleUntil(select::isFinishing);
        return select;
    }

    /**
     * One helper for both directions: with shown true it waits for name to appear on the grid, and
     * with false it waits for name to leave it.
     */
    private static void waitForRows(final AdapterView<?> grid, final String name, final boolean shown)
            throws InterruptedException {
        com.tr.Backend.idleUntil(new com.tr.Backend.Condition() {
            @Override
            public boolean done() {
                return Session.rows(grid).contains(name) == shown;
            }
        });
    }

    /**
     * Matches on user ID rather than on the shown name. Every grid item must be an
     * IMEditMumberGrid.HeadName, and an ID not found fails the test with an AssertionError.
     */
    private static int positionOf(AdapterView<?> grid, String userId) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (userId.equals(((IMEditMumberGrid.HeadName) grid.getItemAtPosition(i)).getUserID())) {
                return i;
            }
        }
        throw new AssertionError("no grid item for " + userId);
    }
}
