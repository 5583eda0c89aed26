/*
 * Tests community and organization screens (member permission, member details, file download,
 * notices, relevance editing and chat records) by seeding records into the Store returned by
 * Session.signIn and building each screen with the extras its caller would pass. Network work
 * finishes later, so tests poll with Backend.idleUntil until a toast or a stored record shows the
 * outcome before asserting. When one screen starts another for a result, the started Intent is
 * taken from the shadow and the child's result handed back with receiveResult. say sends one chat
 * message and waits until the store has kept it.
 */
package com.tr.org;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.communities.home.CommunityDownloadFileActivity;
import com.tr.ui.communities.home.CommunityMemberDetailsActivity;
import com.tr.ui.communities.home.CommunityMemberPermissionActivity;
import com.tr.ui.communities.home.CommunityMemberPermissionSelectRoleActivity;
import com.tr.ui.communities.home.CommunityNotificationActivity;
import com.tr.ui.communities.home.CommunityRelevanceEditActivity;
import com.tr.ui.communities.home.CommunityDetailsActivity;
import com.tr.ui.communities.home.CommunitySettingActivity;
import com.tr.ui.communities.im.CommunityChatActivity;
import com.tr.ui.communities.im.CommunitySearchChatRecordActivity;
import com.tr.ui.communities.model.CommunityMember;
import com.tr.model.joint.ConnectionNode;
import com.tr.model.obj.Connections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import static com.tr.org.TongRenTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityMoreTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the backend once for the class; later calls such as Backend.start().getPort()
        // reuse it for its port.
        Backend.start();
    }

    @Test
    public void memberPermissionShowsTheRolesAndKeepsANewChoice() throws Exception {
        final Store store = Session.signIn();
        // Seeds the settings of community 7501 with addFeilType 7, which the test later expects to
        // change.
        store.create("communitySet", json("{communityId:7501,inviteUserType:1,addFeilType:7,deleteFeilType:3}"));
        // CommunitySettingActivity's member permission row
        CommunityMemberPermissionActivity permission = Robolectric.buildActivity(CommunityMemberPermissionActivity.class,
                new Intent().putExtra("communityId", 7501L)).setup().get();
        Session.waitForText(permission.getWindow().getDecorView(), "所有成员");
        Session.waitForText(permission.getWindow().getDecorView(), "创建者管理员");
        // The upload-file row asks for a role with startActivityForResult, so the request is read
        // with getNextStartedActivityForResult.
        permission.findViewById(R.id.com_member_permission_upload_file_rl).performClick();
        Intent ask = shadowOf(permission).getNextStartedActivityForResult().intent;
        CommunityMemberPermissionSelectRoleActivity roles = Robolectric.buildActivity(CommunityMemberPermissionSelectRoleActivity.class,
                ask).setup().get();
        // Picking a row both sets the role screen's result and finishes it, which the next line
        // checks before the result is passed back as RESULT_OK.
        Session.clickRow(roles, "创建者");
        assertTrue(roles.isFinishing());
        shadowOf(permission).receiveResult(ask, Activity.RESULT_OK, shadowOf(roles).getResultIntent());
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "设置成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The chosen role reaches the store as addFeilType 1, replacing the seeded 7.
        assertEquals(1, store.filter("communitySet", "communityId", "7501").get(0).get("addFeilType").getAsInt());
    }

    @Test
    public void memberDetailsShowsTheMemberAndMakesHimAnAdmin() throws Exception {
        final Store store = Session.signIn();
        // The stored member has type 4; the same member is built again below to travel as the
        // member extra the details screen reads.
        store.create("communityMember", json("{communityId:7502,userId:2,memberId:2,type:4,name:'张三'}"));
        CommunityMember member = new CommunityMember();
        member.setUserId(2);
        member.setCommunityId(7502);
        member.setMemberType(4);
        member.setName("张三");
        member.setCompanyName("远航物流");
        // CommunityMembersActivity's row click, seen by the owner
        CommunityMemberDetailsActivity details = Robolectric.buildActivity(CommunityMemberDetailsActivity.class,
                new Intent().putExtra("communityId", 7502L).putExtra("member", member).putExtra("selfMemberType", 1))
                .setup().get();
        assertTrue(Session.texts(details.getWindow().getDecorView()).contains("远航物流"));
        details.findViewById(R.id.com_member_detail_toAdmin_iv).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "设置成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Making him admin shows the tag 管理员 and changes his stored type from 4 to 2.
        assertEquals("管理员", ((android.widget.TextView) details.findViewById(R.id.com_member_detail_tag_tv)).getText().toString());
        assertEquals(2, store.filter("communityMember", "communityId", "7502").get(0).get("type").getAsInt());
        // 聊天 opens a chat with him
        Session.tap(details.getWindow().getDecorView(), "聊天");
        Intent chat = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(com.tr.ui.im.ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is started for result with a ChatDetail whose thatID is the member's user id,
        // "2".
        assertEquals("2", ((com.tr.model.im.ChatDetail) chat.getSerializableExtra("ChatDetail")).thatID);
    }

    @Test
    public void downloadPageFetchesTheFileAndDeletesItOnlyWithTheRight() throws Exception {
        final Store store = Session.signIn();
        final String id = store.create("communityFile", json("{communityId:7503,fileName:'章程.pdf'}")).get("id").getAsString();
        // The body is 6 Chinese characters of 3 UTF-8 bytes each, 18 bytes, which becomes
        // mFileSize so the screen's size matches the served file.
        byte[] body = "社团章程全文".getBytes("UTF-8");
        com.tr.model.obj.JTFile file = new com.tr.model.obj.JTFile();
        file.id = id;
        file.mFileName = "章程.pdf";
        file.fileName = "章程.pdf";
        // The URL points at the backend's own port and the upload path returned by putUpload, so
        // the download really fetches the 18 bytes.
        file.mUrl = "http://127.0.0.1:" + Backend.start().getPort() + "/files/" + store.putUpload("rules.pdf", "application/pdf", body);
        file.mFileSize = body.length;
        file.mSuffixName = "pdf";
        // CommunityFilesActivity.openFile
        Intent open = new Intent().putExtra("jt_file", file).putExtra("communityId", 7503L);
        final CommunityDownloadFileActivity readOnly = Robolectric.buildActivity(CommunityDownloadFileActivity.class, open).setup().get();
        assertTrue(Session.texts(readOnly.getWindow().getDecorView()).contains("文件名：章程.pdf"));
        // External storage is set to mounted so the download has somewhere to write; the screen
        // checks this state.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        readOnly.findViewById(R.id.file_download_btn_tv).performClick();
        // Waits until the download menu appears, which the screen shows after the download ends.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return readOnly.findViewById(R.id.file_download_menu_ll).getVisibility() == android.view.View.VISIBLE;
            }
        });
        assertTrue(!Session.texts(readOnly.getWindow().getDecorView()).toString().contains("正在下载"));
        // Without the canDelete extra, delete is refused with a toast and the record stays.
        readOnly.findViewById(R.id.file_download_menu_right_tv).performClick();
        assertEquals("您没有权限删除该文件", ShadowToast.getTextOfLatestToast());

        // new Intent(open) copies the earlier extras and adds canDelete, so the owner's screen
        // shows the same file.
        final CommunityDownloadFileActivity owner = Robolectric.buildActivity(CommunityDownloadFileActivity.class,
                new Intent(open).putExtra("canDelete", true)).setup().get();
        owner.findViewById(R.id.file_download_menu_right_tv).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Session.find(confirm.getWindow().getDecorView(), "确定").performClick();
        Session.waitFinishing(owner);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Confirming removes the file record from the store before the screen finishes.
        assertEquals(null, store.find("communityFile", id));
    }

    @Test
    public void organizationNoticesAreListedAndClearedFromTheMenu() throws Exception {
        final Store store = Session.signIn();
        // One notice belongs to organization 7504 and one to 7599, so the list can be checked to
        // show only the opened organization's.
        store.create("newMessage", json("{organId:7504,userId:1,type:401,title:'年会通知已发布',fromId:2,fromName:'张三',time:1500000000000}"));
        store.create("newMessage", json("{organId:7599,userId:1,type:401,title:'别的组织的通知',fromId:3,fromName:'李四'}"));
        store.create("organization", json("{id:7504,name:'晨光文化',createrId:1}"));
        // Two applications are seeded with resType 0; agreeing must store 1 and refusing 2, as the
        // wait below checks.
        final String apply = store.create("newMessage", json("{organId:7504,userId:1,type:402,title:'申请加入晨光文化',fromId:2,fromName:'张三',resType:0}")).get("id").getAsString();
        final String other = store.create("newMessage", json("{organId:7504,userId:1,type:402,title:'也想加入晨光文化',fromId:3,fromName:'李四',resType:0}")).get("id").getAsString();
        // the creator's organization home page offers its notices in the menu
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).get();
        com.tr.navigate.ENavigate.startOrgMyHomePageActivityByOrgId(host, 7504);
        final com.tr.ui.organization2.activity.HomePageActivity home = Robolectric.buildActivity(
                com.tr.ui.organization2.activity.HomePageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Session.later(500);
        Session.waitForText(home.getWindow().getDecorView(), "晨光文化");
        shadowOf(home).clickMenuItem(2);
        CommunityNotificationActivity notices = Robolectric.buildActivity(CommunityNotificationActivity.class,
                Session.waitStarted(CommunityNotificationActivity.class)).setup().get();
        Session.later(300);
        Session.waitForText(notices.getWindow().getDecorView(), "年会通知已发布");
        assertTrue(!Session.texts(notices.getWindow().getDecorView()).contains("别的组织的通知"));
        // an application is accepted (the applicant becomes a member) and another refused
        android.widget.AdapterView<?> rows = Session.listShowing(notices.getWindow().getDecorView(), "申请加入晨光文化");
        // getView with no recycled view builds a fresh row for each position from the adapter, so
        // its buttons run the adapter's own handlers; rows with neither title are skipped.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            if (Session.texts(row).contains("申请加入晨光文化")) {
                row.findViewById(R.id.notice_item_agree).performClick();
            } else if (Session.texts(row).contains("也想加入晨光文化")) {
                row.findViewById(R.id.notice_item_refuse).performClick();
            }
        }
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.find("newMessage", apply).get("resType").getAsInt() == 1
                        && store.find("newMessage", other).get("resType").getAsInt() == 2;
            }
        });
        // After agreeing, the applicant, user 2, is the organization's only member.
        assertEquals(1, store.filter("organMember", "orgId", "7504").size());
        assertEquals("2", store.filter("organMember", "orgId", "7504").get(0).get("userId").getAsString());
        shadowOf(notices).clickMenuItem(R.id.more);
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.AdapterView<?> items = Session.listShowing(menu.getContentView(), "清空通知");
        // Clicks position 1 of the popup list holding 清空通知; the test for notices without an
        // organization clicks position 0 of the same menu.
        items.performItemClick(null, 1, 1);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Clearing removes every notice of 7504 while the other organization's notice
                // stays, as the next line checks.
                return store.filter("newMessage", "organId", "7504").isEmpty();
            }
        });
        assertEquals(1, store.filter("newMessage", "organId", "7599").size());
    }

    @Test
    public void invitedUsersAreNoticedAndTheirNoticesAreListedAndCleared() throws Exception {
        final Store store = Session.signIn();
        // The community, its settings and the signed-in owner as member are seeded so the details
        // page loads with one member, shown as (1).
        store.create("community", json("{id:7506,communityName:'摄影社',communityNo:'photo06',ownerId:1,imGroupId:7506}"));
        store.create("communitySet", json("{communityId:7506,inviteUserType:7,addFeilType:7,deleteFeilType:3}"));
        store.create("communityMember", json("{communityId:7506,userId:1,memberId:1,type:1,name:'测试用户'}"));
        Activity host = Robolectric.buildActivity(Activity.class).get();
        ENavigate.startCommunityDetailsActivity(host, 7506L, false);
        CommunityDetailsActivity details = Robolectric.buildActivity(CommunityDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Session.waitForText(details.getWindow().getDecorView(), "(1)");
        // the member grid's last cell invites the friends picked: 张三
        android.widget.GridView grid = (android.widget.GridView) details.findViewById(R.id.com_detail_member_gv);
        // The last grid cell is the invite cell; tapping it asks for friends with
        // startActivityForResult.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Intent ask = shadowOf(details).getNextStartedActivityForResult().intent;
        com.tr.model.obj.JTContactMini mini = new com.tr.model.obj.JTContactMini();
        mini.setId("2");
        mini.setName("张三");
        ArrayList<Connections> picked = new ArrayList<Connections>();
        picked.add(new Connections(mini));
        // The picked friends go back under redatas as a list of Connections, here only 张三 with id
        // "2".
        shadowOf(details).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("redatas", picked));
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "已发送邀请，等待回应".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The invitation is kept as a community notice for user 2 whose content names the inviter.
        assertEquals("测试用户邀请你加入社群", store.filter("communityNotice", "userId", "2").get(0).get("content").getAsString());

        // the invited user's notices (the notice screen without an organization, which no screen opens so) are
        // listed and read, and 清空通知 takes them away
        final String mine = store.create("communityNotice", json("{userId:'1',communityId:7507,communityName:'读书会',"
                + "content:'张三邀请你加入社群',noticeType:2,isRead:0}")).get("id").getAsString();
        // An Intent with no extras opens the notices of the user rather than of an organization.
        CommunityNotificationActivity notices = Robolectric.buildActivity(CommunityNotificationActivity.class, new Intent())
                .setup().get();
        Session.waitForText(notices.getWindow().getDecorView(), "张三邀请你加入社群");
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.find("communityNotice", mine).get("isRead").getAsInt() == 1;
            }
        });
        shadowOf(notices).clickMenuItem(R.id.more);
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Session.listShowing(menu.getContentView(), "清空通知").performItemClick(null, 0, 0);
        Session.waitForText(notices.getWindow().getDecorView(), "暂无通知");
        // Clearing removes only the signed-in user's notices; the invitation to user 2 is left.
        assertTrue(store.filter("communityNotice", "userId", "1").isEmpty());
        assertEquals(1, store.filter("communityNotice", "userId", "2").size());
    }

    @Test
    public void relevanceEditDropsARelationAndReturnsTheRest() throws Exception {
        final Store store = Session.signIn();
        ArrayList<ConnectionNode> people = new ArrayList<ConnectionNode>();
        // Two relations of type "1" are built, each node holding one connection and the memo 合作伙伴
        // that the relevance page shows later.
        for (String name : new String[]{"王建国", "李晓"}) {
            ConnectionNode node = new ConnectionNode();
            node.setMemo("合作伙伴");
            Connections c = new Connections();
            c.setName(name);
            c.setType("1");
            node.getListConnections().add(c);
            people.add(node);
        }
        // The edit screen reads all four lists from the data map; only the contact list has
        // entries, the others are empty.
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("relevanceContact", people);
        data.put("relevanceOrganization", new ArrayList<ConnectionNode>());
        data.put("relevanceKnowledge", new ArrayList<com.tr.model.joint.KnowledgeNode>());
        data.put("relevanceDemand", new ArrayList<com.tr.model.joint.AffairNode>());
        // CommunitySettingActivity's relevance row
        CommunityRelevanceEditActivity edit = Robolectric.buildActivity(CommunityRelevanceEditActivity.class,
                new Intent().putExtra("relationEditeTitle", "社群关联").putExtra("data", data)).setup().get();
        assertTrue(Session.texts(edit.getWindow().getDecorView()).contains("王建国"));
        android.widget.AdapterView<?> list = Session.listShowing(edit.getWindow().getDecorView(), "王建国");
        // 删除 on the first row drops 王建国, so saving returns a list holding only 李晓.
        Session.find(list.getAdapter().getView(0, null, list), "删除").performClick();
        // Saving finishes the editor with the kept nodes under related_people_node.
        shadowOf(edit).clickMenuItem(R.id.save);
        assertTrue(edit.isFinishing());
        ArrayList<?> kept = (ArrayList<?>) shadowOf(edit).getResultIntent().getSerializableExtra("related_people_node");
        assertEquals(1, kept.size());
        assertEquals("李晓", ((ConnectionNode) kept.get(0)).getListConnections().get(0).getName());

        // returned to 设置's 关联, it is kept with the community (updateAsso), and 关联 opened from its chat shows it
        store.create("community", json("{id:7506,communityName:'读书会',communityNo:'book06',ownerId:1,imGroupId:7506}"));
        CommunitySettingActivity setting = Robolectric.buildActivity(CommunitySettingActivity.class, new Intent()
                .putExtra("communityId", 7506L).putExtra("imGroupId", 7506L).putExtra("communityName", "读书会")
                .putExtra("isOwner", true).putExtra("selfMemberType", 1)).setup().get();
        // The relevance row starts the editor for result; the editor's result above is handed back
        // to that request.
        setting.findViewById(R.id.commumitiesRelevanceEtv).performClick();
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(edit).getResultIntent());
        // Waits until the community record holds asso, the stored relations, before opening the
        // relevance page.
        Backend.idleUntil(() -> store.find("community", "7506").has("asso"));
        Activity host = Robolectric.buildActivity(Activity.class).get();
        ENavigate.startRelevanceActivity(host, 7506L);
        Activity relevance = Robolectric.buildActivity(com.tr.ui.communities.home.RelevanceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The page shows each kept relation as its name followed by its memo in brackets.
        Session.waitForText(relevance.getWindow().getDecorView(), "李晓（合作伙伴）");
    }

    @Test
    public void communityChatKeepsItsRecordWhichIsSearchedAndCleared() throws Exception {
        Store store = Session.signIn();
        store.create("community", json("{id:7505,communityName:'跑团',communityNo:'run05',ownerId:1,imGroupId:7505}"));
        store.create("communitySet", json("{communityId:7505,inviteUserType:7,addFeilType:7,deleteFeilType:3}"));
        store.create("communityMember", json("{communityId:7505,userId:1,memberId:1,type:1,name:'测试用户'}"));
        // The community list is opened from home and the row tapped to start the details screen,
        // as a user would reach it.
        Activity mine = Session.fromHome("我的社群", com.tr.ui.communities.home.MyCommunitiesActivity.class);
        Session.waitForText(mine.getWindow().getDecorView(), "跑团");
        Session.clickRow(mine, "跑团");
        CommunityDetailsActivity details = Robolectric.buildActivity(CommunityDetailsActivity.class,
                Session.waitStarted(CommunityDetailsActivity.class)).setup().get();
        Session.waitForText(details.getWindow().getDecorView(), "进入群聊");
        Session.tap(details.getWindow().getDecorView(), "进入群聊");
        Intent open = Session.waitStarted(CommunityChatActivity.class);
        CommunityChatActivity chat = Robolectric.buildActivity(CommunityChatActivity.class, open).setup().get();
        say(store, chat, "周六八点集合");
        say(store, chat, "记得带水");
        // opened again, the chat shows what was said in it
        Session.waitForRow(Session.first(Robolectric.buildActivity(CommunityChatActivity.class, open).setup().get(),
                android.widget.ListView.class), "周六八点集合");

        // 设置: 查找聊天记录 finds the message holding the word
        shadowOf(details).clickMenuItem(R.id.home_new_menu_more);
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Position 1 of the more menu is 设置, which is started for result from the details screen.
        Session.listShowing(menu.getContentView(), "设置").performItemClick(null, 1, 1);
        CommunitySettingActivity setting = Robolectric.buildActivity(CommunitySettingActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        setting.findViewById(R.id.com_setting_find_chat_record_rl).performClick();
        CommunitySearchChatRecordActivity search = Robolectric.buildActivity(CommunitySearchChatRecordActivity.class,
                Session.waitStarted(CommunitySearchChatRecordActivity.class)).setup().get();
        // searching waits for the member list, loaded under the loading dialog
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((EditText) search.findViewById(R.id.home_search_edit)).setText("集合");
        search.findViewById(R.id.home_search_tv).performClick();
        Session.waitForText(search.getWindow().getDecorView(), "周六八点集合");
        assertTrue(!Session.texts(search.getWindow().getDecorView()).contains("记得带水"));

        // 清空聊天记录: the chat opened again holds only what is said after it
        setting.findViewById(R.id.com_setting_empty_chat_record_rl).performClick();
        // The latest dialog is the confirmation of clearing; 确定 sends the request, which ends with
        // a success toast.
        Session.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "清空聊天记录成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After clearing, a new chat instance must show the message sent afterwards but none of
        // the ones sent before.
        say(store, chat, "下周再约");
        android.widget.ListView again = Session.first(Robolectric.buildActivity(CommunityChatActivity.class, open).setup().get(),
                android.widget.ListView.class);
        Session.waitForRow(again, "下周再约");
        assertTrue(!Session.rows(again).contains("记得带水"));
    }

    /** Types text in the chat, taps 发送 and waits for the stand-in to keep it. */
    private static void say(final Store store, Activity chat, String text) throws Exception {
        // Counts forwardedMessage records before sending, so the wait below ends only when this
        // message adds a record, not on one from an earlier call.
        final int before = store.list("forwardedMessage").size();
        Session.first(chat, EditText.class).setText(text);
        Session.find(chat, "发送").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.list("forwardedMessage").size() > before;
            }
        });
    }
}
