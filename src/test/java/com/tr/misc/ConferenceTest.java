/*
 * Covers the activity screens against the backend's store: the square and its detail with sign-up
 * and check-in, inviting members of the user's activities into an organization, an unknown
 * activity id, initiating an activity with its required fields and fee, invitation notices, and
 * removing a member from a secret activity. The static store is assigned from Session.signIn at
 * the start of every test, and seedMeeting reads it, so seedMeeting only works after that
 * assignment. Each test seeds records straight into the store, drives the screens, and then checks
 * both the text shown and the stored records.
 */
package com.tr.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.conference.home.MeetingPiazzaActivity;
import com.tr.ui.conference.initiatorhy.InitiatorHYActivity;
import com.tr.ui.conference.initiatorhy.MeetingFareActivity;
import com.tr.ui.conference.myhy.ui.MyMeetingOnlyActivity;
import com.tr.ui.conference.square.SquareDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

    /**
     * Set by each test from Session.signIn(); seedMeeting depends on it being set.
     */
    private static Store store;

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    /**
     * Creates a meeting in 北京 with createId 1, the id the second test treats as the signed-in
     * user's own, and returns the id the store assigned. The name is pasted into the JSON as it
     * is, so it must not contain quotes or backslashes.
     */
    private static long seedMeeting(String name) {
        JsonObject meeting = Session.json("{\"meetingName\":\"" + name + "\",\"meetingAddress\":\"北京\",\"createId\":1}");
        return store.create("meeting", meeting).get("id").getAsLong();
    }

    @Test
    public void piazzaListsMeetingsAndOpensTheDetailWhereOneSignsUpAndIn() throws Exception {
        store = Session.signIn();
        // createId 2 makes this another user's meeting, which the signed-in user then signs up
        // for.
        final long id = store.create("meeting", Session.json("{\"meetingName\":\"产品发布会\",\"meetingAddress\":\"北京\",\"createId\":2}"))
                .get("id").getAsLong();
        final MeetingPiazzaActivity piazza = Session.app("活动");
        ListView list = Session.first(piazza, ListView.class);
        int position = Session.waitForItem(list, "产品发布会");
        list.performItemClick(null, position, position);
        final SquareDetailsActivity detail = Session.open(piazza);
        Session.waitForText(detail, "产品发布会");
        // The address is shown with the 地点： prefix.
        assertTrue(Session.texts(detail.getWindow().getDecorView()).contains("地点：北京"));

        // 签到 before 报名 says what the server answers, and keeps nothing
        Session.find(detail.getWindow().getDecorView(), "签到").performClick();
        Session.waitForToast("您还未报名该活动");
        // Checking in before signing up must not create any meetingMember record for this meeting.
        assertEquals(0, store.filter("meetingMember", "meetingId", String.valueOf(id)).size());

        Session.find(detail.getWindow().getDecorView(), "我要报名").performClick();
        Session.waitForToast("报名成功");
        Session.waitForText(detail, "已报名");
        // Signing up creates exactly one member record for the meeting.
        assertEquals(1, store.filter("meetingMember", "meetingId", String.valueOf(id)).size());

        // 签到 is kept with the member, and the member list page gets the members the detail loaded again
        Session.find(detail.getWindow().getDecorView(), "签到").performClick();
        Session.waitForToast("签到成功");
        // A one-element array lets the anonymous Condition hand the last started intent out to the
        // test.
        final android.content.Intent[] signIntent = new android.content.Intent[1];
        // Each round clicks the 签到名单 row, whose label's parent is the clickable view, and reads
        // the members passed under listMeetingMember; the wait ends once the first member has
        // isSign 1, that is, once the detail has loaded the members again after check-in.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                ((android.view.View) Session.find(detail.getWindow().getDecorView(), "签到名单").getParent()).performClick();
                signIntent[0] = shadowOf(detail).getNextStartedActivity();
                java.util.List<?> listed = (java.util.List<?>) signIntent[0].getSerializableExtra("listMeetingMember");
                return ((com.tr.model.conference.MMeetingMember) listed.get(0)).isSign == 1;
            }
        });
        // The member list is also given the meeting's creator, 2 from the seeded record.
        assertEquals(2L, signIntent[0].getLongExtra("createId", 0));
        Activity members = Robolectric.buildActivity(com.tr.ui.conference.initiatorhy.MeetingSignMemberListActivity.class, signIntent[0]).setup().get();
        // The page built from that intent must show the member 测试用户.
        Session.waitForText(members, "测试用户");
    }

    @Test
    public void myActivitiesInviteThePickedActivitysMembersIntoTheOrganization() throws Exception {
        store = Session.signIn();
        // Seeds 校友会, created by user 1 with member 张三 (id 2); 茶话会, created by 2 but joined by user
        // 1; 别人的活动, created by 2 with no link to user 1; and below, 50 more of user 1's own: 51
        // own plus 1 joined gives 52 activities for the user.
        long id = seedMeeting("校友会");
        store.create("meetingMember", Session.json("{\"meetingId\":" + id + ",\"memberId\":2,\"memberName\":\"张三\"}"));
        long joined = store.create("meeting", Session.json("{\"meetingName\":\"茶话会\",\"createId\":2}")).get("id").getAsLong();
        store.create("meetingMember", Session.json("{\"meetingId\":" + joined + ",\"memberId\":1,\"memberName\":\"测试用户\"}"));
        store.create("meeting", Session.json("{\"meetingName\":\"别人的活动\",\"createId\":2}"));
        // These push the user's activities past one page of 50, so the row count below shows
        // whether only the first page was loaded.
        for (int i = 0; i < 50; i++) {
            seedMeeting("往期活动" + i);
        }
        // the user's organization, as 创建组织 (appRegister) keeps it and its creator
        long organization = store.create("organization", Session.json("{\"name\":\"校友总会\",\"createrId\":1,\"userId\":\"1\",\"virtual\":1}"))
                .get("id").getAsLong();
        store.create("organMember", Session.json("{\"orgId\":" + organization + ",\"orgName\":\"校友总会\",\"userId\":1,\"userName\":\"测试用户\",\"role\":\"c\"}"));
        // 我的 → 我的组织 → the organization → 通讯录 → 组织 → 邀请 → 邀请活动人员加入本组织
        com.tr.ui.home.MainActivity main = Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        // The mine tab is opened before its entry list is used.
        Session.click(main.findViewById(com.tr.R.id.main_tab_mine));
        ListView entries = (ListView) main.findViewById(com.tr.R.id.main_mine_list);
        // Rows are found by their text, so a reordered mine list does not change which one is
        // clicked.
        entries.performItemClick(null, Session.rows(entries).indexOf("我的组织"), 0);
        Activity orgs = Session.open(main);
        // its list loads a moment after it is shown
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        Session.waitForText(orgs, "校友总会");
        Session.tap(orgs.getWindow().getDecorView(), "校友总会");
        Activity home = Session.open(orgs);
        Session.tap(home.getWindow().getDecorView(), "通讯录");
        Session.waitForText(home, "组织");
        Session.tap(home.getWindow().getDecorView(), "组织");
        Activity structure = Session.open(home);
        Session.tap(structure.getWindow().getDecorView(), "邀请");
        // The 邀请 tap shows a popup whose list holds the ways to invite; the activity option is
        // chosen by its text.
        ListView ways = Session.first(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), ListView.class);
        ways.performItemClick(null, Session.rows(ways).indexOf("邀请活动人员加入本组织"), 0);
        MyMeetingOnlyActivity mine = Session.open(structure);
        ListView list = Session.first(mine, ListView.class);
        // The position of 校友会 is kept for the click after the count checks.
        int position = Session.waitForItem(list, "校友会");
        // the user's own and joined activities, not everybody's
        assertTrue(Session.rows(list).contains("茶话会"));
        assertFalse(Session.rows(list).contains("别人的活动"));
        // one page of 50: the screen asks for its first page alone and has no load-more
        assertEquals(50, list.getAdapter().getCount());
        list.performItemClick(null, position, position);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.waitForToast("邀请成员成功");
        // The member request kept in the store for this organization lists 张三's id as a string,
        // ["2"].
        assertEquals("[\"2\"]", store.filter("/cross/organ/member", "organId", String.valueOf(organization)).get(0).get("userList").toString());
        // 张三 finds the invitation among his notices
        com.google.gson.JsonObject notice = store.filter("newMessage", "userId", "2").get(0);
        // The notice for user 2 names the organization, with resType 0.
        assertEquals(organization, notice.get("organId").getAsLong());
        assertEquals(0, notice.get("resType").getAsInt());
    }

    @Test
    public void unknownMeetingSaysSo() throws Exception {
        store = Session.signIn();
        Activity host = Session.host();
        // 987654 is an id no seeded meeting has, so the detail must report 活动不存在.
        ENavigate.startSquareActivity(host, 987654, 0, null, false);
        Session.open(host);
        Session.waitForToast("活动不存在");
    }

    @Test
    public void initiatingAMeetingNeedsTitleAndStartThenPublishes() throws Exception {
        store = Session.signIn();
        Activity host = Session.host();
        ENavigate.startInitiatorHYActivity(host);
        InitiatorHYActivity create = Session.open(host);
        // Each 发布 attempt reports the next missing field in turn, first the title and then the
        // start time, so a title is typed between the two attempts.
        Screens.clickMenu(create, "发布");
        assertEquals("请输入活动标题", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(create.getWindow().getDecorView(), "活动标题")).setText("读书会");
        Screens.clickMenu(create, "发布");
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());

        ((android.view.View) Session.find(create.getWindow().getDecorView(), "开始时间").getParent()).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // the fee page returns what was typed and the initiator sends it with the meeting
        ((android.view.View) Session.find(create.getWindow().getDecorView(), "报名费用").getParent()).performClick();
        android.content.Intent fareIntent = shadowOf(create).getNextStartedActivity();
        // The fee page is built from the intent the initiator started, so its result can be handed
        // back with receiveResult.
        MeetingFareActivity fare = Robolectric.buildActivity(MeetingFareActivity.class, fareIntent).setup().get();
        // flow_create with an empty amount is refused with a toast; once 50 has been typed it sets
        // the result.
        Screens.clickMenu(fare, com.tr.R.id.flow_create);
        assertEquals("请输入活动报名所需金额", ShadowToast.getTextOfLatestToast());
        ((EditText) fare.findViewById(com.tr.R.id.edit_Et)).setText("50");
        Screens.clickMenu(fare, com.tr.R.id.flow_create);
        shadowOf(create).receiveResult(fareIntent, Activity.RESULT_OK, shadowOf(fare).getResultIntent());
        // The initiator shows the returned amount with the 元 suffix.
        assertTrue(Session.texts(create.getWindow().getDecorView()).contains("50元"));

        Screens.clickMenu(create, "发布");
        Session.waitForToast("发起活动成功");
        assertEquals(1, store.filter("meeting", "meetingName", "读书会").size());
        // The stored charge is the typed text "50".
        assertEquals("50", store.filter("meeting", "meetingName", "读书会").get(0).get("charge").getAsString());
    }

    @Test
    public void invitationsOpenTheirMeetingAndCanBeDeleted() throws Exception {
        store = Session.signIn();
        // resId 401 is the meeting the invitation points to; no meeting with that id is seeded,
        // since only the intent the click starts is checked.
        String notify = store.create("meetingNotify", Session.json("{\"kind\":\"invitation\",\"resId\":401,"
                + "\"title\":\"邀请你参加创业者交流会\",\"content\":\"周六下午\"}")).get("id").getAsString();
        Activity host = Session.host();
        ENavigate.startMeetingInvitationActivity(host);
        Activity invitations = Session.open(host);
        ListView list = Session.first(invitations, ListView.class);
        // A row's text is the title and the content joined by a newline.
        int position = Session.waitForItem(list, "邀请你参加创业者交流会\n周六下午");
        list.performItemClick(null, position, position);
        android.content.Intent detail = shadowOf(invitations).getNextStartedActivity();
        assertEquals(SquareDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(401L, detail.getLongExtra("meetingId", 0));

        // The long-click listener is called directly, with no row view; item 0 of the dialog it
        // shows deletes the notice, after which the store no longer finds it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(0);
        Session.waitForToast("删除成功");
        assertEquals(null, store.find("meetingNotify", notify));
    }

    /** The creator of a secret activity long-presses a signed-in member, and 删除 takes him out of the activity. */
    @Test
    public void theCreatorRemovesASignedInMember() throws Exception {
        store = Session.signIn();
        long id = seedMeeting("闭门会");
        // The signed-in user's id is read from the app, so the same user is both the creator and a
        // member.
        long me = Long.parseLong(com.tr.App.getUserID());
        store.create("meetingMember", Session.json("{\"meetingId\":" + id + ",\"memberId\":" + me + ",\"memberName\":\"测试用户\"}"));
        store.create("meetingMember", Session.json("{\"meetingId\":" + id + ",\"memberId\":2,\"memberName\":\"张三\"}"));
        // The member list screen takes its members from the intent, so the same two members stored
        // above are built here with isSign 1.
        java.util.ArrayList<com.tr.model.conference.MMeetingMember> members = new java.util.ArrayList<com.tr.model.conference.MMeetingMember>();
        for (long memberId : new long[]{me, 2}) {
            com.tr.model.conference.MMeetingMember member = new com.tr.model.conference.MMeetingMember();
            member.setMemberId(memberId);
            member.setMemberName(memberId == me ? "测试用户" : "张三");
            member.isSign = 1;
            members.add(member);
        }
        // createId equals the signed-in user, which makes that user the creator, and isSecrecy
        // true marks the activity as secret.
        android.content.Intent open = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.tr.ui.conference.initiatorhy.MeetingSignMemberListActivity.class)
                .putExtra("listMeetingMember", members).putExtra("meetingId", id).putExtra("createId", me)
                .putExtra("isSecrecy", true);
        com.tr.ui.conference.initiatorhy.MeetingSignMemberListActivity list = Robolectric.buildActivity(
                com.tr.ui.conference.initiatorhy.MeetingSignMemberListActivity.class, open).setup().get();
        Session.waitForText(list, "张三");
        ListView rows = Session.first(list, ListView.class);
        // list position 2 is the second member (position 1 is the creator)
        list.onItemLongClick(rows, rows, 2, 0);
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's delete view removes 张三, leaving only the creator's member record in the
        // store.
        popup.getContentView().findViewById(com.tr.R.id.delete).performClick();
        Session.waitForToast("删除成功");
        java.util.List<JsonObject> left = store.filter("meetingMember", "meetingId", String.valueOf(id));
        assertEquals(1, left.size());
        assertEquals(String.valueOf(me), left.get(0).get("memberId").getAsString());
    }
}
