/*
 * Drives the meeting creation screens: the initiator activity, the details editor and its preview,
 * the form picker, the time dialog, the published meeting's page and its enroll list. A test
 * clicks a row on the initiator and builds the launched activity from getNextStartedActivity or
 * Session.open. It then works that screen and passes its result intent back to the initiator with
 * receiveResult, since Robolectric does not deliver results between activities by itself. Uploads
 * are checked by querying the backend's Store with filter. Several tests open the details editor
 * more than once, so that what one save returned is what the next opening starts from.
 */
package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.conference.initiatorhy.InitiatorHYActivity;
import com.tr.ui.conference.initiatorhy.MeetingDetailsActivity;
import com.tr.ui.conference.initiatorhy.MeetingDetailsPreviewActivity;
import com.tr.ui.conference.initiatorhy.MeetingEnrollMemberListActivity;
import com.tr.ui.conference.initiatorhy.MeetingFormActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeetingEditorsTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    /**
     * Starts the initiator from a host activity and returns the activity that start opened.
     */
    private static InitiatorHYActivity initiator() throws Exception {
        Activity host = Session.host();
        ENavigate.startInitiatorHYActivity(host);
        return Session.open(host);
    }

    /**
     * Takes the label's direct parent as the clickable row. A layout that nests the label deeper
     * would hand back an inner view instead.
     */
    private static View row(Activity activity, String label) {
        return (View) Session.find(activity.getWindow().getDecorView(), label).getParent();
    }

    @Test
    public void detailsArePreviewedAndReturnedToTheInitiator() throws Exception {
        Session.signIn();
        InitiatorHYActivity create = initiator();
        row(create, "活动详情").performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        MeetingDetailsActivity details = Robolectric.buildActivity(MeetingDetailsActivity.class, intent).setup().get();
        // The content field is reached by reflection on the field named txtContentTv. Renaming
        // that field makes getDeclaredField throw NoSuchFieldException here.
        java.lang.reflect.Field content = MeetingDetailsActivity.class.getDeclaredField("txtContentTv");
        content.setAccessible(true);
        ((EditText) content.get(details)).setText("创业者协会主办");

        // actionBarSumTv opens the preview, which is built from the details screen's next started
        // intent and must show the typed text.
        details.getWindow().getDecorView().findViewById(R.id.actionBarSumTv).performClick();
        MeetingDetailsPreviewActivity preview = Robolectric.buildActivity(MeetingDetailsPreviewActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        Session.waitForText(preview, "创业者协会主办");

        // actionBarTodayTv saves. The details screen must finish, and once its result is handed
        // back, the initiator's texts must include 已填写.
        details.getWindow().getDecorView().findViewById(R.id.actionBarTodayTv).performClick();
        assertTrue(details.isFinishing());
        shadowOf(create).receiveResult(intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        assertTrue(Session.texts(create.getWindow().getDecorView()).contains("已填写"));
    }

    @Test
    public void formReturnsTheCheckedFieldsAndSkipsUnnamedOnes() throws Exception {
        Session.signIn();
        InitiatorHYActivity create = initiator();
        row(create, "报名表单").performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        MeetingFormActivity form = Robolectric.buildActivity(MeetingFormActivity.class, intent).setup().get();
        ((CheckBox) form.findViewById(R.id.select_name_cb)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.select_email_cb)).setChecked(true);
        form.findViewById(R.id.add_custom_layout).performClick();
        Screens.clickMenu(form, R.id.flow_create);
        // The toast for the unnamed field is expected, yet a result is still set that holds only
        // the two named fields, in this order. Handing it back makes the initiator show 2项.
        assertEquals("选择的表单名字不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent result = shadowOf(form).getResultIntent();
        assertEquals(java.util.Arrays.asList("姓名", "电子邮箱"), result.getStringArrayListExtra("form"));
        shadowOf(create).receiveResult(intent, Activity.RESULT_OK, result);
        assertTrue(Session.texts(create.getWindow().getDecorView()).contains("2项"));
    }

    /** The details typed and the picture uploaded show on the published activity's page, with its time as picked. */
    @Test
    public void theDetailsAndPictureShowOnThePublishedActivity() throws Exception {
        final Store store = Session.signIn();
        // The file holds 512 zero bytes; the checks below rely only on its name and on the picture
        // slot being filled.
        java.io.File picture = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "路演.jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
        out.write(new byte[512]);
        out.close();
        Session.media(picture, null, null);
        InitiatorHYActivity create = initiator();
        row(create, "活动详情").performClick();
        Intent detailsIntent = shadowOf(create).getNextStartedActivity();
        MeetingDetailsActivity details = Robolectric.buildActivity(MeetingDetailsActivity.class, detailsIntent).setup().get();
        ((EditText) details.findViewById(R.id.detail_item_one).findViewById(R.id.txtContentTv)).setText("创业者协会主办");
        details.findViewById(R.id.detail_item_one).findViewById(R.id.photoVideoIb).performClick();
        Intent pick = shadowOf(details).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(com.tr.ui.common.SelectPictureActivity.class, pick).setup().get();
        // Position 0 is expected to be the one picture passed to Session.media above.
        Session.first(picker, android.widget.GridView.class).performItemClick(null, 0, 0);
        Screens.clickMenu(picker, R.id.category_done);
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        details.getWindow().getDecorView().findViewById(R.id.actionBarTodayTv).performClick();
        // Waits until the store holds exactly one file named 路演.jpg, meaning the upload was
        // recorded, before waiting for the details screen to finish.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.filter("file", "fileName", "路演.jpg").size() == 1;
            }
        });
        Session.waitFinishing(details);
        shadowOf(create).receiveResult(detailsIntent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        ((EditText) Session.find(create.getWindow().getDecorView(), "活动标题")).setText("路演日");
        // The start-time row opens a dialog whose positive button is pressed unchanged. The page
        // is later only checked for a time in the expected shape, not for a particular value.
        row(create, "开始时间").performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Screens.clickMenu(create, "发布");
        // Publishing is considered done only once the 发起活动成功 toast appears.
        Session.waitForToast("发起活动成功");

        // A fresh piazza activity must list the new meeting by its title, 路演日. Clicking that item
        // opens the meeting's page.
        com.tr.ui.conference.home.MeetingPiazzaActivity piazza = Robolectric.buildActivity(
                com.tr.ui.conference.home.MeetingPiazzaActivity.class).setup().get();
        android.widget.ListView list = Session.first(piazza, android.widget.ListView.class);
        int position = Session.waitForItem(list, "路演日");
        list.performItemClick(null, position, position);
        Activity page = Session.open(piazza);
        Session.waitForText(page, "创业者协会主办");
        java.util.List<String> texts = Session.texts(page.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("主办方介绍"));
        // The pattern needs 时间： followed by four, two and two digits joined by dashes, a space,
        // and two-digit hours and minutes. The time must be followed directly by the list's ", "
        // separator or its closing "]", so nothing may follow the minutes in that text.
        assertTrue(texts.toString(), texts.toString().matches(".*时间：\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}[,\\]].*"));
        View section = (View) Session.find(page.getWindow().getDecorView(), "创业者协会主办").getParent();
        // image1 visible and image2 gone means the section shows exactly the one uploaded picture.
        assertEquals(View.VISIBLE, section.findViewById(R.id.image1).getVisibility());
        assertEquals(View.GONE, section.findViewById(R.id.image2).getVisibility());
    }

    /** A picture gone from the device by 确认保存 fails the save with the screen's message, instead of loading forever. */
    @Test
    public void aPictureGoneFromTheDeviceFailsTheSave() throws Exception {
        Session.signIn();
        java.io.File picture = picture("展台.jpg");
        InitiatorHYActivity create = initiator();
        row(create, "活动详情").performClick();
        MeetingDetailsActivity details = Session.open(create);
        pick(details, R.id.detail_item_one, picture);
        // The file is deleted after it is picked but before saving, so the upload finds it gone.
        // The save must then toast the failure and leave no loading dialog showing.
        assertTrue(picture.delete());
        details.getWindow().getDecorView().findViewById(R.id.actionBarTodayTv).performClick();
        Session.waitForToast("图片上传失败,请检查网络连接");
        assertFalse(details.isLoadingDialogShowing());
    }

    /** 确认保存 again after an upload failed hands back each picture at the address of its own upload. */
    @Test
    public void aSaveAfterAFailedUploadGivesEachPictureItsOwnAddress() throws Exception {
        Store store = Session.signIn();
        java.io.File stage = picture("舞台.jpg");
        java.io.File hall = picture("会场.jpg");
        InitiatorHYActivity create = initiator();
        row(create, "活动详情").performClick();
        MeetingDetailsActivity details = Session.open(create);
        pick(details, R.id.detail_item_one, stage);
        pick(details, R.id.detail_item_two, hall);
        // The same save view is kept so it can be clicked a second time after the failure.
        View save = details.getWindow().getDecorView().findViewById(R.id.actionBarTodayTv);
        save.performClick();
        // the second picture is away while the first uploads, and back for the next save
        assertTrue(hall.delete());
        Session.waitForToast("图片上传失败,请检查网络连接");
        // Writes the file again under the same name, so the second save finds it on the device.
        picture("会场.jpg");
        save.performClick();
        Session.waitFinishing(details);
        // "image2" holds the second section's JTFile list. Its url must map in the store to the
        // file named 会场.jpg, so a picture handed back with the first picture's address fails this
        // check.
        java.util.List<?> second = (java.util.List<?>) shadowOf(details).getResultIntent().getSerializableExtra("image2");
        String url = ((com.tr.model.obj.JTFile) second.get(0)).mUrl;
        assertEquals("会场.jpg", store.filter("file", "url", url).get(0).get("fileName").getAsString());
    }

    /** Text in the second custom section stays through a later save, when only the first custom section has pictures. */
    @Test
    public void theSecondCustomSectionKeepsItsTextBesideThePicturesOfTheFirst() throws Exception {
        Session.signIn();
        java.io.File picture = picture("签到台.jpg");
        InitiatorHYActivity create = initiator();
        row(create, "活动详情").performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        MeetingDetailsActivity details = Robolectric.buildActivity(MeetingDetailsActivity.class, intent).setup().get();
        // Two taps show both custom sections, the first and then the second.
        Session.tap(details.getWindow().getDecorView(), "添加自定义");
        Session.tap(details.getWindow().getDecorView(), "添加自定义");
        // Only the first custom section gets a picture, and only the second gets text.
        pick(details, R.id.detail_item_self_one, picture);
        ((EditText) details.findViewById(R.id.detail_item_self_two).findViewById(R.id.txtContentTv)).setText("晚宴六点开始");
        details.getWindow().getDecorView().findViewById(R.id.actionBarTodayTv).performClick();
        Session.waitFinishing(details);
        shadowOf(create).receiveResult(intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());

        // The details are reopened and saved without changes. This second save is where the second
        // section's text must survive beside the first section's pictures.
        row(create, "活动详情").performClick();
        intent = shadowOf(create).getNextStartedActivity();
        details = Robolectric.buildActivity(MeetingDetailsActivity.class, intent).setup().get();
        details.getWindow().getDecorView().findViewById(R.id.actionBarTodayTv).performClick();
        Session.waitFinishing(details);
        shadowOf(create).receiveResult(intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());

        // A third opening must still show the text saved twice before.
        row(create, "活动详情").performClick();
        MeetingDetailsActivity again = Session.open(create);
        Session.waitForText(again, "晚宴六点开始");
    }

    /** A custom section's heading saved without text under it shows again when the details are opened again. */
    @Test
    public void aCustomHeadingWithoutTextShowsWhenTheDetailsOpenAgain() throws Exception {
        Session.signIn();
        InitiatorHYActivity create = initiator();
        row(create, "活动详情").performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        MeetingDetailsActivity details = Robolectric.buildActivity(MeetingDetailsActivity.class, intent).setup().get();
        Session.tap(details.getWindow().getDecorView(), "添加自定义");
        ((EditText) details.findViewById(R.id.detail_item_self_one).findViewById(R.id.title_et)).setText("嘉宾名单");
        details.getWindow().getDecorView().findViewById(R.id.actionBarTodayTv).performClick();
        Session.waitFinishing(details);
        shadowOf(create).receiveResult(intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());

        row(create, "活动详情").performClick();
        MeetingDetailsActivity again = Session.open(create);
        Session.waitForText(again, "嘉宾名单");
    }

    /** A custom section shows only once 添加自定义 is tapped, and one that was saved shows again alone, with its text. */
    @Test
    public void aCustomSectionShowsOnlyOnceAddedAndKeepsItsText() throws Exception {
        Session.signIn();
        InitiatorHYActivity create = initiator();
        row(create, "活动详情").performClick();
        Intent intent = shadowOf(create).getNextStartedActivity();
        MeetingDetailsActivity details = Robolectric.buildActivity(MeetingDetailsActivity.class, intent).setup().get();
        // Before any tap, neither custom section is shown. One tap shows the first only.
        assertFalse(details.findViewById(R.id.detail_item_self_one).isShown());
        assertFalse(details.findViewById(R.id.detail_item_self_two).isShown());
        Session.tap(details.getWindow().getDecorView(), "添加自定义");
        assertTrue(details.findViewById(R.id.detail_item_self_one).isShown());
        assertFalse(details.findViewById(R.id.detail_item_self_two).isShown());
        ((EditText) details.findViewById(R.id.detail_item_self_one).findViewById(R.id.txtContentTv)).setText("凭邀请函入场");
        details.getWindow().getDecorView().findViewById(R.id.actionBarTodayTv).performClick();
        Session.waitFinishing(details);
        shadowOf(create).receiveResult(intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());

        row(create, "活动详情").performClick();
        MeetingDetailsActivity again = Session.open(create);
        Session.waitForText(again, "凭邀请函入场");
        // Reopened after the save, only the saved section shows; the second stays hidden.
        assertFalse(again.findViewById(R.id.detail_item_self_two).isShown());
    }

    /**
     * Writes 512 zero bytes without creating folders, so name must not need a folder that does not
     * exist.
     */
    private static java.io.File picture(String name) throws Exception {
        java.io.File picture = new java.io.File(android.os.Environment.getExternalStorageDirectory(), name);
        java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
        out.write(new byte[512]);
        out.close();
        return picture;
    }

    /** The section's picture button, and the one picture on the device picked in the picker it opens. */
    private static void pick(MeetingDetailsActivity details, int section, java.io.File picture) throws Exception {
        // The picture is passed to Session.media before each pick, because the picker grid's first
        // item is expected to be this file.
        Session.media(picture, null, null);
        details.findViewById(section).findViewById(R.id.photoVideoIb).performClick();
        Intent pick = shadowOf(details).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(com.tr.ui.common.SelectPictureActivity.class, pick).setup().get();
        Session.first(picker, android.widget.GridView.class).performItemClick(null, 0, 0);
        Screens.clickMenu(picker, R.id.category_done);
        // The picker's result is handed back to the details screen by hand, the same way as for
        // the initiator.
        shadowOf(details).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void enrollListShowsWhoSignedUp() throws Exception {
        Store store = Session.signIn();
        // Creates the meeting and keeps its generated id. The member row below links to it through
        // meetingId.
        long id = store.create("meeting", Session.json("{\"meetingName\":\"校友会\",\"meetingAddress\":\"上海\",\"createId\":1}")).get("id").getAsLong();
        store.create("meetingMember", Session.json("{\"meetingId\":" + id + ",\"memberId\":5,\"memberName\":\"王经理\"}"));
        Activity host = Session.host();
        ENavigate.startSquareActivity(host, id, 0, null, false);
        Activity detail = Session.open(host);
        Session.waitForText(detail, "校友会");
        // The 报名名单 row on the meeting's page opens the enroll list, which must show the member's
        // name.
        row(detail, "报名名单").performClick();
        MeetingEnrollMemberListActivity members = Session.open(detail);
        Session.waitForText(members, "王经理");
    }

    /** 加好友 in a member's row asks him for friendship, which he then finds, and 发消息 opens a chat with him. */
    @Test
    public void aMemberRowAsksForFriendshipAndOpensAChat() throws Exception {
        Store store = Session.signIn();
        long id = store.create("meeting", Session.json("{\"meetingName\":\"读书会\",\"meetingAddress\":\"北京\",\"createId\":1}")).get("id").getAsLong();
        store.create("meetingMember", Session.json("{\"meetingId\":" + id + ",\"memberId\":2,\"memberName\":\"张三\"}"));
        Activity host = Session.host();
        ENavigate.startSquareActivity(host, id, 0, null, false);
        Activity detail = Session.open(host);
        Session.waitForText(detail, "读书会");
        row(detail, "报名名单").performClick();
        MeetingEnrollMemberListActivity members = Session.open(detail);
        Session.waitForText(members, "张三");
        Session.tap(members.getWindow().getDecorView(), "发消息");
        Intent chat = shadowOf(members).getNextStartedActivity();
        // The chat opened by 发消息 must target the member, whose memberId 2 appears here as the
        // string "2".
        assertEquals("2", ((com.tr.model.im.ChatDetail) chat.getSerializableExtra("ChatDetail")).thatID);
        Session.tap(members.getWindow().getDecorView(), "加好友");
        Session.waitForToast("请求对方为好友，发送成功");

        // Signing in as zhangsan switches the session user. The new-connections screen must then
        // list the request under the first user's name, 测试用户.
        Session.signIn("zhangsan");
        Activity requests = Robolectric.buildActivity(com.tr.ui.relationship.NewConnectionActivity.class, new Intent()).setup().get();
        Session.waitForText(requests, "测试用户");
    }
}
