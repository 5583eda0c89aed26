/*
 * Robolectric tests that drive the community screens against an in-process Backend and its Store.
 * Each test signs in through Session to get the Store, seeds community, member and settings
 * records as JSON, and builds each screen from the intent that the previous screen started. Taps
 * and menu clicks replace user input. Backend.idleUntil or the Session wait helpers hold each step
 * until the screen has reacted. Results are checked through toasts, started intents, result
 * intents and the records left in the Store. openDetails, community, shareTargets and drawFromRow
 * factor out the setup and navigation that several tests share.
 */
package com.tr.org;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.communities.home.ChooseMemberActivity;
import com.tr.ui.communities.home.CommunityDetailsActivity;
import com.tr.ui.communities.home.LotteryDrawSettingActivity;
import com.tr.ui.communities.im.CommunityChatActivity;
import com.tr.ui.communities.home.CommunityEditTextActivity;
import com.tr.ui.communities.home.UpdateCommunityActivity;
import com.tr.ui.communities.home.CommunityLabelsActivity;
import com.tr.ui.communities.home.CommunityMembersActivity;
import com.tr.ui.communities.home.CommunityOnCreateActivity;
import com.tr.ui.communities.home.CommunityMembersBatchManagerActivity;
import com.tr.ui.communities.home.CommunitySettingActivity;
import com.tr.ui.communities.home.CommunitySelectTypeActivity;
import com.tr.ui.communities.home.CommunityStartCreateActivity;
import com.tr.ui.communities.home.JoinCommunityActivity;
import com.tr.ui.user.CommunityMessageSelectActivity;
import com.tr.model.obj.JTFile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.tr.org.TongRenTest.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner supplies shadowed Android classes, so activities can be built, clicked
 * and inspected on the JVM; shadowOf exposes their recorded intents, results, popups and menus.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Backend.start runs once before any test in the class, so every test's Session and Store
     * calls reach the same backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Reaches the details screen the way the app does, so the screen receives exactly the extras
     * ENavigate packs for the given id, not ones hand-built by the test.
     */
    private static CommunityDetailsActivity openDetails(long communityId) {
        // get() without setup() leaves this activity un-created; it serves only as the context
        // from which ENavigate starts the next screen.
        android.app.Activity host = Robolectric.buildActivity(JoinCommunityActivity.class, new Intent()).get();
        ENavigate.startCommunityDetailsActivity(host, communityId, false);
        // getNextStartedActivity takes the intent that the host recorded; setup() then runs
        // create, start and resume, so the details screen begins loading before it is returned.
        return Robolectric.buildActivity(CommunityDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** A community, its owner its member, and its settings, as 创建社群 keeps them. */
    private static void community(Store store, long id, String name, long owner) {
        // The JSON is built by concatenation, so the name must not contain a single quote. The
        // record's imGroupId reuses the community id, as the hand-written records in the other
        // tests do.
        store.create("community", json("{id:" + id + ",communityName:'" + name + "',ownerId:" + owner + ",imGroupId:" + id + ",permissionType:1}"));
        // Type 1 is the member type these tests give every owner, the same type passed as
        // selfMemberType when an owner opens the member screens.
        store.create("communityMember", json("{communityId:" + id + ",userId:" + owner + ",type:1}"));
        // applayType 0 is the value that makes the details screen offer 申请加入 in the approval test;
        // the open-join test uses 1.
        store.create("communitySet", json("{communityId:" + id + ",applayType:0,memberShowType:1,inviteUserType:7,addFeilType:7,deleteFeilType:3}"));
    }

    /** 我的社群 → the community → ⋯ → 分享 → 社群: the communities offered to share it to, once they show it. */
    private static android.widget.AdapterView<?> shareTargets(String community) throws Exception {
        // Waits for the community to be listed before tapping its row, so the tap does not miss a
        // list that is still loading.
        Activity mine = Session.fromHome("我的社群", com.tr.ui.communities.home.MyCommunitiesActivity.class);
        Session.waitForText(mine.getWindow().getDecorView(), community);
        Session.clickRow(mine, community);
        // waitStarted returns the intent the list started, so the details screen is built with the
        // extras the app chose.
        CommunityDetailsActivity details = Robolectric.buildActivity(CommunityDetailsActivity.class,
                Session.waitStarted(CommunityDetailsActivity.class)).setup().get();
        // 进入群聊 shows once the details have loaded; only then is the more menu opened.
        Session.waitForText(details.getWindow().getDecorView(), "进入群聊");
        shadowOf(details).clickMenuItem(R.id.home_new_menu_more);
        // The first popup is searched for the list that shows 分享, and the row is clicked at the
        // index 分享 has among the shown rows, not at a fixed position.
        android.widget.AdapterView<?> menu = Session.listShowing(
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享");
        menu.performItemClick(null, Session.rows(menu).indexOf("分享"), 0);
        // 分享 opens a further popup, and its 社群 entry starts the picker of target communities.
        Session.tap(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "社群");
        CommunityMessageSelectActivity select = Robolectric.buildActivity(CommunityMessageSelectActivity.class,
                Session.waitStarted(CommunityMessageSelectActivity.class)).setup().get();
        // Waiting for the shared community's own name confirms that the picker's first page has
        // arrived before the list goes back to the caller.
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) select.findViewById(R.id.com_notif_list_lv);
        Session.waitForRow(list, community);
        return list;
    }

    @Test
    public void aCommunityIsSharedToOneOfTheUsersOwnCommunities() throws Exception {
        Store store = Session.signIn();
        // Owner 1 is the signed-in user, while 钓鱼群 goes to owner 3 so that it must stay out of the
        // first user's targets.
        community(store, 7701, "登山社", 1);
        community(store, 7702, "读书会", 1);
        community(store, 7703, "钓鱼群", 3);
        // i runs from 1 to 18 and yields ids 7711 to 7728. With 登山社 and 读书会, owner 1 then has 20
        // communities, which fills the page of 20 that the comment below relies on.
        for (int i = 1; i <= 18; i++) {
            community(store, 7710 + i, "兴趣群" + i, 1);
        }
        final android.widget.AdapterView<?> targets = shareTargets("登山社");
        Session.waitForRow(targets, "读书会");
        // 钓鱼群 belongs to owner 3, so it must not be among owner 1's targets.
        assertFalse(Session.rows(targets).contains("钓鱼群"));
        // a full page of 20: scrolled to its end, the list asks the next, which is empty and ends it, each shown once
        Session.scrollToEnd((android.widget.ListView) targets);
        // The wait ends once neither the load-more row 查看更多 nor the loading row 正在加载... is in the
        // list. Reading the rows earlier could catch the list between pages.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !Session.rows(targets).contains("查看更多") && !Session.rows(targets).contains("正在加载...");
            }
        });
        java.util.List<String> mine = Session.rows(targets);
        // Each name must appear exactly once. A page appended twice would make the count 2. The
        // row list is the failure message, so a wrong count shows the whole list.
        assertEquals(mine.toString(), 1, java.util.Collections.frequency(mine, "读书会"));
        assertEquals(mine.toString(), 1, java.util.Collections.frequency(mine, "兴趣群18"));
        // shownRow gives the row view currently bound to 兴趣群18, so the tap reaches a real row view
        // and not a position in the adapter.
        Session.tap(Session.shownRow(targets, "兴趣群18"), "兴趣群18");
        // The list's context is the picker activity, which owns the confirm menu item and must
        // finish after sharing.
        Activity select = (Activity) targets.getContext();
        shadowOf(select).clickMenuItem(R.id.social_share_confirm);
        Session.waitFinishing(select);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // 李四 is offered his own community alone
        Session.signIn("lisi");
        java.util.List<String> his = Session.rows(shareTargets("钓鱼群"));
        assertFalse(his.toString(), his.contains("登山社") || his.contains("读书会"));
    }

    @Test
    public void outsiderAsksToJoinACommunityThatNeedsApproval() throws Exception {
        Store store = Session.signIn();
        // No permissionType is given here, unlike the community helper, and the owner is user 9,
        // so the signed-in user is an outsider.
        store.create("community", json("{id:7101,communityName:'跑步爱好者',communityNo:'run01',ownerId:9,imGroupId:7101}"));
        store.create("communitySet", json("{communityId:7101,applayType:0}"));
        store.create("communityMember", json("{communityId:7101,userId:9,type:1}"));
        final CommunityDetailsActivity details = openDetails(7101);
        Session.waitForText(details.getWindow().getDecorView(), "跑步爱好者");
        TextView button = (TextView) details.findViewById(R.id.com_detail_btn_tv);
        // The button's label comes from the loaded settings. Waiting for 申请加入 keeps the click from
        // landing before applayType 0 has been applied.
        Session.waitForText(details.getWindow().getDecorView(), "申请加入");
        button.performClick();
        // With approval needed, the click starts the application screen instead of joining, which
        // the component name check confirms.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(JoinCommunityActivity.class.getName(), next.getComponent().getClassName());

        final JoinCommunityActivity join = Robolectric.buildActivity(JoinCommunityActivity.class, next).setup().get();
        // Menu item 1 submits the application. With an empty reason it only toasts, and the count
        // of one record at the end shows that this attempt stored nothing.
        shadowOf(join).clickMenuItem(1);
        assertEquals("请填写申请理由", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(join, "申请理由")).setText("每周都跑步");
        shadowOf(join).clickMenuItem(1);
        // The join screen finishes after the application has been handled, so the wait ends before
        // the Store is read.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return join.isFinishing();
            }
        });
        // Exactly one application for 7101 is expected, which would fail if the empty first
        // attempt had also been stored.
        assertEquals(1, store.filter("communityApply", "communityId", "7101").size());
    }

    @Test
    public void outsiderJoinsAnOpenCommunityAtOnce() throws Exception {
        Store store = Session.signIn();
        store.create("community", json("{id:7201,communityName:'读书角',communityNo:'book01',ownerId:9,imGroupId:7201}"));
        // applayType 1 is the open case: the button reads 加入社群 and joins without an application
        // screen.
        store.create("communitySet", json("{communityId:7201,applayType:1}"));
        store.create("communityMember", json("{communityId:7201,userId:9,type:1}"));
        final CommunityDetailsActivity details = openDetails(7201);
        Session.waitForText(details.getWindow().getDecorView(), "加入社群");
        details.findViewById(R.id.com_detail_btn_tv).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // The details screen finishes itself once the join has gone through, so finishing
                // marks the end of the round trip.
                return details.isFinishing();
            }
        });
        assertEquals("加入社群成功", ShadowToast.getTextOfLatestToast());
        // The screen started after the join carries the community id 7201 as the long extra
        // communityId. The default of 0 would fail the check if the extra were absent.
        assertEquals(7201L, shadowOf(details).getNextStartedActivity().getLongExtra("communityId", 0));
        // Two members: owner 9 from the seed plus the signed-in user just added.
        assertEquals(2, store.filter("communityMember", "communityId", "7201").size());
    }

    @Test
    public void createCommunityChecksEachFieldThenCreatesIt() throws Exception {
        final Store store = Session.signIn();
        final CommunityStartCreateActivity create = Robolectric.buildActivity(CommunityStartCreateActivity.class, new Intent())
                .setup().get();
        // The checks run in order: head picture, name, type, then label. Each confirm below fails
        // on the first field still missing, so its toast names that field.
        create.findViewById(R.id.create_com_confirm_btn).performClick();
        assertEquals("请选择社群头像", ShadowToast.getTextOfLatestToast());

        // the head picture: the picker hands back a local picture, which is uploaded
        create.findViewById(R.id.create_com_icon_iv).performClick();
        // The picture picker is not run. Its request intent is captured so that the test can
        // answer it with receiveResult.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // A real temporary file of three bytes gives the JTFile a local path that exists and can
        // be uploaded.
        java.io.File picture = java.io.File.createTempFile("icon", ".png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        JTFile file = new JTFile();
        file.mLocalFilePath = picture.getPath();
        java.util.ArrayList<JTFile> picked = new java.util.ArrayList<JTFile>();
        picked.add(file);
        // The picker's answer is an ArrayList of JTFile under the extra intent_selected_picture,
        // holding the single picked file.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("intent_selected_picture", picked));
        // The 上传成功 toast marks the end of the upload, so the name check below runs with the
        // picture already set.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "上传成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) create.findViewById(R.id.create_com_name_et)).setText("摄");
        // The name 摄 has one character, one short of the minimum of two, so the confirm stops at
        // the name.
        create.findViewById(R.id.create_com_confirm_btn).performClick();
        assertEquals("社群名称至少2个字以上", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.create_com_name_et)).setText("摄影同好会");
        create.findViewById(R.id.create_com_confirm_btn).performClick();
        assertEquals("请选择社群类型", ShadowToast.getTextOfLatestToast());

        // the type screen
        create.findViewById(R.id.create_com_select_type_rl).performClick();
        Intent typeAsk = shadowOf(create).getNextStartedActivityForResult().intent;
        CommunitySelectTypeActivity types = Robolectric.buildActivity(CommunitySelectTypeActivity.class, typeAsk).setup().get();
        android.widget.ListView typeList = (android.widget.ListView) types.findViewById(R.id.com_select_type_list_lv);
        // Position 0 is the first type. The page checks later show that it is 公开社群.
        typeList.performItemClick(null, 0, 0);
        shadowOf(types).clickMenuItem(R.id.flow_create);
        // The type screen's own result intent is fed back to the create screen, as the system
        // would deliver it.
        shadowOf(create).receiveResult(typeAsk, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        create.findViewById(R.id.create_com_confirm_btn).performClick();
        assertEquals("请选择社群标签", ShadowToast.getTextOfLatestToast());

        // the label screen: a label of one's own is added and chosen
        create.findViewById(R.id.create_com_select_tag_rl).performClick();
        Intent tagAsk = shadowOf(create).getNextStartedActivityForResult().intent;
        final CommunityLabelsActivity tags = Robolectric.buildActivity(CommunityLabelsActivity.class, tagAsk).setup().get();
        final EditText newTag = (EditText) Session.find(tags, "添加自定义标签");
        newTag.setText("风光");
        // 添加 adds the typed label to the label screen. A cleared field marks that the backend has
        // taken it, which is why the wait watches the field's length.
        Session.find(tags, "添加").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return newTag.length() == 0;
            }
        });
        // Menu item 1 confirms the chosen labels and sets the result that is passed back next.
        shadowOf(tags).clickMenuItem(1);
        shadowOf(create).receiveResult(tagAsk, Activity.RESULT_OK, shadowOf(tags).getResultIntent());

        create.findViewById(R.id.create_com_confirm_btn).performClick();
        // With all four fields set, confirm creates the community and the create screen finishes.
        Session.waitFinishing(create);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        Intent details = shadowOf(create).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The Store holds exactly one community with the new name, so a double submit would fail
        // here.
        assertEquals(1, store.filter("community", "communityName", "摄影同好会").size());

        // its page shows the type chosen and the owner among the members; 设置 opens with the owner's rights
        CommunityDetailsActivity page = Robolectric.buildActivity(CommunityDetailsActivity.class, details).setup().get();
        // (1) is the member count shown on the page: the owner alone.
        Session.waitForText(page.getWindow().getDecorView(), "(1)");
        assertEquals(true, Session.texts(page.getWindow().getDecorView()).contains("公开社群"));
        shadowOf(page).clickMenuItem(R.id.home_new_menu_more);
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // 设置 is clicked at the fixed position 1 of the popup list, after listShowing has found the
        // list that shows it.
        Session.listShowing(menu.getContentView(), "设置").performItemClick(null, 1, 1);
        Intent setting = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CommunitySettingActivity.class.getName(), setting.getComponent().getClassName());
        // The bitwise AND of the two extras must be exactly 1. For example, deleteFileType 3 with
        // selfMemberType 1 gives 3 & 1 = 1, while a member type of 3 would give 3 & 3 = 3 and
        // fail. A missing extra defaults to 0, and 0 & anything = 0.
        assertEquals(1, setting.getIntExtra("deleteFileType", 0) & setting.getIntExtra("selfMemberType", 0));
    }

    @Test
    public void ownerRemovesTickedMembersButCannotTickHimself() throws Exception {
        final Store store = Session.signIn();
        // Only member records are seeded, with no community record. The owner row is user 1, the
        // signed-in user, named 测试用户.
        store.create("communityMember", json("{communityId:7301,userId:1,memberId:1,type:1,name:'测试用户'}"));
        store.create("communityMember", json("{communityId:7301,userId:2,memberId:2,type:3,name:'张三'}"));
        store.create("communityMember", json("{communityId:7301,userId:3,memberId:3,type:3,name:'李四'}"));
        final CommunityMembersBatchManagerActivity batch = Robolectric.buildActivity(CommunityMembersBatchManagerActivity.class,
                new Intent().putExtra("communityId", 7301L).putExtra("selfMemberType", 1)).setup().get();
        Session.waitForText(batch.getWindow().getDecorView(), "张三");
        batch.findViewById(R.id.com_member_remove_tv).performClick();
        assertEquals("请选择要移除的成员", ShadowToast.getTextOfLatestToast());
        // Clicking one's own row must not tick it. The second 请选择要移除的成员 toast shows that the
        // selection is still empty.
        Session.clickRow(batch, "测试用户");
        batch.findViewById(R.id.com_member_remove_tv).performClick();
        assertEquals("请选择要移除的成员", ShadowToast.getTextOfLatestToast());

        Session.clickRow(batch, "张三");
        batch.findViewById(R.id.com_member_remove_tv).performClick();
        // Removal asks for confirmation. The latest dialog is the confirm box, and its 确定 sends
        // the removal.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Session.find(confirm.getWindow().getDecorView(), "确定").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Three members were seeded and one was removed, leaving two. The loop then checks that
        // the removed one is 张三 by name.
        assertEquals(2, store.filter("communityMember", "communityId", "7301").size());
        for (com.google.gson.JsonObject left : store.filter("communityMember", "communityId", "7301")) {
            assertEquals(false, "张三".equals(left.get("name").getAsString()));
        }
    }

    @Test
    public void ownerSetsMessageRemindingAndDissolvesTheCommunity() throws Exception {
        final Store store = Session.signIn();
        // No communitySetting record is seeded. The reminding state shown first is whatever the
        // backend returns for 7401.
        store.create("community", json("{id:7401,communityName:'登山队',communityNo:'hill01',ownerId:1,imGroupId:7401}"));
        store.create("communityMember", json("{communityId:7401,userId:1,type:1}"));
        // The setting screen reads all of its context from these extras. isOwner and
        // selfMemberType 1 make it show the owner's items, such as 解散社群.
        Intent open = new Intent().putExtra("communityId", 7401L).putExtra("imGroupId", 7401L).putExtra("communityName", "登山队")
                .putExtra("isOwner", true).putExtra("selfMemberType", 1);
        final CommunitySettingActivity setting = Robolectric.buildActivity(CommunitySettingActivity.class, open).setup().get();
        final android.widget.RadioButton silent = (android.widget.RadioButton) setting.findViewById(R.id.com_setting_message_remind_silent);
        // The silent button being checked marks that the loaded settings have been applied, before
        // any tap is made.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return silent.isChecked();
            }
        });
        assertEquals("解散社群", ((TextView) setting.findViewById(R.id.com_setting_dissolve_comunity_tv)).getText().toString());
        Session.assertLabelled(setting, R.id.com_setting_edit_info_rl, R.id.com_setting_member_manager_rl, R.id.com_setting_member_permission_rl,
                R.id.com_setting_message_remind_open, R.id.com_setting_message_remind_silent, R.id.com_setting_message_remind_close,
                R.id.com_setting_empty_chat_record_rl, R.id.com_setting_find_chat_record_rl, R.id.com_setting_dissolve_comunity_tv);
        Session.tap(setting.getWindow().getDecorView(), "开启提醒");
        // The radio button changes right away, before the backend answers. The stored value is
        // checked only after the 设置成功 toast.
        assertEquals(false, silent.isChecked());
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "设置成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Choosing 开启提醒 stores newMessageRemind as 0 in the first communitySetting record for
        // 7401.
        assertEquals("0", store.filter("communitySetting", "communityId", "7401").get(0).get("newMessageRemind").getAsString());

        Session.tap(setting.getWindow().getDecorView(), "解散社群");
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // 解散社群 needs the confirm dialog. Only its 确定 dissolves, after which the screen finishes.
        Session.find(confirm.getWindow().getDecorView(), "确定").performClick();
        Session.waitFinishing(setting);
        assertEquals("已解散社群", ShadowToast.getTextOfLatestToast());
        // After dissolving, the community record for 7401 is gone from the Store.
        assertEquals(null, store.find("community", "7401"));
    }

    @Test
    public void ownerRenamesTheCommunityThroughTheTextEditor() throws Exception {
        final Store store = Session.signIn();
        store.create("community", json("{id:7501,communityName:'棋友会',communityNo:'chess01',ownerId:1,imGroupId:7501}"));
        store.create("communityMember", json("{communityId:7501,userId:1,type:1}"));
        final UpdateCommunityActivity update = Robolectric.buildActivity(UpdateCommunityActivity.class,
                new Intent().putExtra("communityId", 7501L)).setup().get();
        // Waiting for the old name makes sure the update screen has loaded before the name field
        // is tapped.
        Session.waitForText(update.getWindow().getDecorView(), "棋友会");
        update.findViewById(R.id.commumitiesSurnameEtv).performClick();
        Intent ask = shadowOf(update).getNextStartedActivityForResult().intent;
        CommunityEditTextActivity editor = Robolectric.buildActivity(CommunityEditTextActivity.class, ask).setup().get();
        EditText text = (EditText) editor.findViewById(R.id.com_edit_text_content_et);
        // The editor opens holding the current name, which it received through the request intent.
        assertEquals("棋友会", text.getText().toString());
        text.setText(" 象棋 ");
        shadowOf(editor).clickMenuItem(R.id.flow_create);
        // The editor trims the text: " 象棋 " comes back as 象棋 under the extra inputText.
        assertEquals("象棋", shadowOf(editor).getResultIntent().getStringExtra("inputText"));
        // A hand-made result of one character is fed in first. The update screen rejects it with
        // the length toast and does not save it.
        shadowOf(update).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("inputText", "象"));
        assertEquals("社群名称至少2个字以上", ShadowToast.getTextOfLatestToast());
        // The editor's real result of two characters is accepted, and the 修改成功 toast marks that
        // the save is done.
        shadowOf(update).receiveResult(ask, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("象棋", store.find("community", "7501").get("communityName").getAsString());
    }

    @Test
    public void ownerDrawsALotteryInTheChatNamedAfterTheCommunityWhoseMessageOpensTheOutcome() throws Exception {
        final Store store = Session.signIn();
        store.create("community", json("{id:7601,communityName:'羽毛球群',communityNo:'ball01',ownerId:1,imGroupId:7601}"));
        store.create("communitySet", json("{communityId:7601,inviteUserType:7,addFeilType:7,deleteFeilType:3}"));
        // The owner and 张三 have different userId and memberId values, so the lottery screens deal
        // with two members.
        store.create("communityMember", json("{communityId:7601,userId:1,memberId:11,type:1,name:'测试用户'}"));
        store.create("communityMember", json("{communityId:7601,userId:2,memberId:12,type:3,name:'张三'}"));
        Activity mine = Session.fromHome("我的社群", com.tr.ui.communities.home.MyCommunitiesActivity.class);
        Session.waitForText(mine.getWindow().getDecorView(), "羽毛球群");
        Session.clickRow(mine, "羽毛球群");
        CommunityDetailsActivity details = Robolectric.buildActivity(CommunityDetailsActivity.class,
                Session.waitStarted(CommunityDetailsActivity.class)).setup().get();
        Session.waitForText(details.getWindow().getDecorView(), "进入群聊");
        Session.tap(details.getWindow().getDecorView(), "进入群聊");
        CommunityChatActivity chat = Robolectric.buildActivity(CommunityChatActivity.class,
                Session.waitStarted(CommunityChatActivity.class)).setup().get();
        // The chat opened from the details screen is titled with the community name, not with the
        // group id.
        assertEquals("羽毛球群", chat.getActionBar().getTitle());
        // the owner's 更多 grid offers 抽奖 (its tenth entry)
        final android.widget.GridView grid = Session.first(chat, android.widget.GridView.class);
        // The owner's grid is ready once it has 10 entries. Position 9 below is the tenth, 抽奖.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return grid.getAdapter().getCount() == 10;
            }
        });
        // 更多 is opened with + before the grid entry is clicked.
        Session.find(chat, "+").performClick();
        grid.performItemClick(null, 9, 9);
        Intent ask = shadowOf(chat).getNextStartedActivityForResult().intent;
        final LotteryDrawSettingActivity lottery = Robolectric.buildActivity(LotteryDrawSettingActivity.class, ask).setup().get();
        final TextView memberSize = (TextView) lottery.findViewById(R.id.tv_community_member_size);
        // The setting screen loads the member count itself. 2 matches the two seeded members, and
        // the awards check further down depends on it.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "2".equals(memberSize.getText().toString());
            }
        });
        Session.later(10);
        lottery.findViewById(R.id.tv_confirm).performClick();
        // No participants have been chosen yet, so the confirm stops at the participant check.
        assertEquals("参与人数不能为空哦", ShadowToast.getTextOfLatestToast());

        Session.later(10);
        lottery.findViewById(R.id.rl_select_participate_member).performClick();
        Intent pick = Session.waitStarted(ChooseMemberActivity.class);
        ChooseMemberActivity choose = Robolectric.buildActivity(ChooseMemberActivity.class, pick).setup().get();
        ((android.widget.CheckBox) choose.findViewById(R.id.all_check)).setChecked(true);
        shadowOf(choose).clickMenuItem(R.id.confirm);
        shadowOf(lottery).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        ((EditText) lottery.findViewById(R.id.edit_awards_num)).setText("3");
        Session.later(10);
        lottery.findViewById(R.id.tv_confirm).performClick();
        // 3 awards against 2 participants fails the check that awards must not outnumber
        // participants.
        assertEquals("奖项数量不能大于参与人数哦", ShadowToast.getTextOfLatestToast());
        ((EditText) lottery.findViewById(R.id.edit_awards_num)).setText("1");
        ((EditText) lottery.findViewById(R.id.edit_awards_content)).setText("球拍一副");
        Session.later(10);
        // 1 award with a prize text passes every check, and the setting screen finishes with its
        // result.
        lottery.findViewById(R.id.tv_confirm).performClick();
        Session.waitFinishing(lottery);
        // participantsNumber carries the two chosen members back to the chat.
        assertEquals(2, shadowOf(lottery).getResultIntent().getIntExtra("participantsNumber", 0));

        // back in the chat the draw's message is in the record; a tap draws: the first member picked wins, once
        shadowOf(chat).receiveResult(ask, Activity.RESULT_OK, shadowOf(lottery).getResultIntent());
        android.widget.ListView messages = Session.first(chat, android.widget.ListView.class);
        // The draw appears as a chat message, and its prize text 球拍一副 identifies the row.
        Session.waitForRow(messages, "球拍一副");
        // The first tap wins. The dialog also carries the community's name, and a second tap is
        // refused with 你已经抽过了哦.
        assertEquals("恭喜您,中奖了", drawFromRow(messages));
        assertEquals("羽毛球群", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.communityname_tv))
                .getText().toString());
        assertEquals("你已经抽过了哦", drawFromRow(messages));
    }

    /** Taps the chat's last message and returns the outcome its result dialog shows. */
    private static String drawFromRow(android.widget.ListView messages) throws Exception {
        // The current dialog is recorded first so that the wait below can tell when a new one has
        // been shown.
        final android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The last row is the newest message. With an empty adapter this index would be -1.
        int last = messages.getAdapter().getCount() - 1;
        // performItemClick is given a freshly built view for that row, so the click handler has a
        // real row view to use.
        messages.performItemClick(messages.getAdapter().getView(last, null, messages), last, last);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // The wait compares dialog objects, so it ends on the draw's result dialog even
                // when an earlier dialog is still showing.
                return org.robolectric.shadows.ShadowDialog.getLatestDialog() != before;
            }
        });
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog must be the lottery result dialog before its status text is read from
        // lotter_status_tv.
        assertEquals(com.tr.ui.widgets.LotteryDrawResultDialog.class, shown.getClass());
        return ((TextView) shown.findViewById(R.id.lotter_status_tv)).getText().toString();
    }

    @Test
    public void membersListFiltersByTypedName() throws Exception {
        final Store store = Session.signIn();
        // Three members: the owner and two others whose names share no character, so typing 李
        // matches exactly one of them.
        store.create("communityMember", json("{communityId:7701,userId:1,memberId:21,type:1,name:'测试用户'}"));
        store.create("communityMember", json("{communityId:7701,userId:4,memberId:22,type:3,name:'王小明'}"));
        store.create("communityMember", json("{communityId:7701,userId:5,memberId:23,type:3,name:'李大力'}"));
        CommunityMembersActivity members = Robolectric.buildActivity(CommunityMembersActivity.class,
                new Intent().putExtra("communityId", 7701L).putExtra("selfMemberType", 1)).setup().get();
        Session.waitForText(members.getWindow().getDecorView(), "王小明");
        ((EditText) members.findViewById(R.id.com_member_search_et)).setText("李");
        Session.waitForText(members.getWindow().getDecorView(), "李大力");
        assertEquals(false, Session.texts(members.getWindow().getDecorView()).contains("王小明"));

        // the owner removes 李大力 through the row's manage button and the bottom menu
        android.widget.AdapterView<?> list = Session.listShowing(members.getWindow().getDecorView(), "李大力");
        // Each row view is built from the adapter, and only the one holding 李大力 gets its manage
        // button clicked. The rows are not taken from the screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (Session.find(row, "李大力") != null) {
                row.findViewById(R.id.com_member_list_item_btn_tv).performClick();
            }
        }
        // The manage button opens a popup menu, and its remove entry asks for confirmation before
        // removing.
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.com_member_manager_remove_tv).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Session.find(confirm.getWindow().getDecorView(), "确定").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // Three members were seeded and one was removed, so the wait ends once two are
                // left in the Store.
                return store.filter("communityMember", "communityId", "7701").size() == 2;
            }
        });
    }

    @Test
    public void membersMoreMenuTappedBeforeTheListHasComeWaitsForIt() throws Exception {
        final Store store = Session.signIn();
        store.create("communityMember", json("{communityId:7711,userId:1,memberId:31,type:1,name:'测试用户'}"));
        store.create("communityMember", json("{communityId:7711,userId:4,memberId:32,type:3,name:'王小明'}"));
        CommunityMembersActivity members;
        // the server is slow to answer: 更多 is tapped while the members are still on their way
        synchronized (store) {
            members = Robolectric.buildActivity(CommunityMembersActivity.class,
                    new Intent().putExtra("communityId", 7711L).putExtra("selfMemberType", 1)).setup().get();
            shadowOf(members).clickMenuItem(R.id.more);
        }
        Session.waitForText(members.getWindow().getDecorView(), "王小明");
        // A second tap, made after the list has arrived, must show the more popup with its 排序
        // entry.
        shadowOf(members).clickMenuItem(R.id.more);
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(true, menu.isShowing());
        assertEquals(true, Session.texts(menu.getContentView()).contains("排序"));
    }

    @Test
    public void createConditionsMetLeadToTheCreateForm() throws Exception {
        Session.signIn();
        // the home screen's 我的社群 offers 创建社群
        com.tr.ui.communities.home.MyCommunitiesActivity mine = Robolectric.buildActivity(
                com.tr.ui.communities.home.MyCommunitiesActivity.class, new Intent()).setup().get();
        // Menu item 1 of 我的社群 starts the screen that lists the conditions for creating a
        // community.
        shadowOf(mine).clickMenuItem(1);
        CommunityOnCreateActivity conditions = Robolectric.buildActivity(CommunityOnCreateActivity.class,
                Session.waitStarted(CommunityOnCreateActivity.class)).setup().get();
        // The expected text includes a line break, so it must match the shown condition exactly,
        // line break included.
        Session.waitForText(conditions.getWindow().getDecorView(), "完善个人基本资料\n(性别、职能、公司、职位、地区)");
        // 完善基本信息 opens the user's own page
        conditions.findViewById(R.id.item_data_not_enough).performClick();
        com.tr.ui.home.HomePageActivity own = Robolectric.buildActivity(com.tr.ui.home.HomePageActivity.class,
                shadowOf(conditions).getNextStartedActivity()).setup().get();
        Session.waitForText(own.getWindow().getDecorView(), "测试用户");
        // text_oncreat goes on to the create form, and waitStarted captures the intent it started.
        conditions.findViewById(R.id.text_oncreat).performClick();
        Intent next = Session.waitStarted(CommunityStartCreateActivity.class);
        assertEquals(CommunityStartCreateActivity.class.getName(), next.getComponent().getClassName());
    }
}
