/*
 * Drives each dialog and pop-up from ui/widgets inside one Robolectric activity, tapping views by
 * id and checking what the listener reports and whether the window closes afterwards. Each test
 * installs an anonymous listener that writes into the shared reported array, so the assertions
 * read what the last callback stored. anchor() gives the windows an attached view to show against.
 * The last two tests go through Session for sign-in, for reading list rows and for waiting on
 * loads, and the final one also plays an uploaded voice answer through Robolectric's media player
 * shadow.
 */
package com.tr.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tr.R;
import com.tr.ui.home.InterlocutionDetailActivity;
import com.tr.ui.widgets.BottomPayPopupWindow;
import com.tr.ui.widgets.BottomPopupWindow;
import com.tr.ui.widgets.DeleteDialog;
import com.tr.ui.widgets.DemandPopWindow;
import com.tr.ui.widgets.DemandSelectPopWindow;
import com.tr.ui.widgets.FileTypePopWindow;
import com.tr.ui.widgets.FreePopWindow;
import com.tr.ui.widgets.KnoCategoryAlertDialog;
import com.tr.ui.widgets.LotteryDrawResultDialog;
import com.tr.ui.widgets.ModifyPermissionCallBack;
import com.tr.ui.widgets.ModifyPermissionDialog;
import com.tr.ui.widgets.MyCommonPopWindow;
import com.tr.ui.widgets.PriceUnitPopupWindow;
import com.tr.ui.widgets.title.menu.popupwindow.ActionItem;
import com.tr.ui.widgets.title.menu.popupwindow.TitlePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ui/widgets: the dialogs and pop-ups, built and answered the way the screens that use them do. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * setup() takes the activity through create, start and resume, so it can host windows, and
     * shadowOf(host) records the activities it starts.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Slot 0 takes the main value a listener reports (an operation type, a view id, a title or a
     * view) and slot 1 takes a second value where the callback has one. JUnit makes a new test
     * instance per test, so both slots start as null, which is what lets assertNull on slot 0
     * prove that no callback ran.
     */
    private final Object[] reported = new Object[2];

    /**
     * Each call replaces the activity's content view with a new TextView, so tests that need one
     * anchor for several windows keep the returned view rather than calling again.
     */
    private View anchor() {
        TextView anchor = new TextView(host);
        anchor.setText("锚点");
        host.setContentView(anchor);
        return anchor;
    }

    @Test
    public void deleteDialogReportsDeleteOrModifyForItsItem() {
        // the connections list's long-press menu
        DeleteDialog dialog = new DeleteDialog(host);
        dialog.setOnSelectListener(new DeleteDialog.OnSelectListener() {
            @Override
            public void onSelect(KnoCategoryAlertDialog.OperType type, Object object) {
                reported[0] = type;
                reported[1] = object;
            }
        });
        // The object passed here is what the listener later receives as its second argument, as
        // the check on slot 1 after the delete tap shows.
        dialog.setAttachViewAndData(anchor(), "李四");
        dialog.setText_btVisible(true, "修改");
        dialog.show();
        dialog.findViewById(R.id.text_bt).performClick();
        assertEquals(KnoCategoryAlertDialog.OperType.Modify, reported[0]);
        // Shown again before the delete tap; the final assertion checks that the dialog is closed
        // after it.
        dialog.show();
        dialog.findViewById(R.id.delTv).performClick();
        assertEquals(KnoCategoryAlertDialog.OperType.Delete, reported[0]);
        assertEquals("李四", reported[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lotteryResultShowsTheOutcomeAndOpensTheDetail() {
        // the community chat, after a draw
        LotteryDrawResultDialog dialog = new LotteryDrawResultDialog(host, "1", "共 3 人参与", "", "读书会");
        // The id set here, not any constructor argument, is what the detail tap puts into the
        // started activity's id extra.
        dialog.setId("9");
        dialog.show();
        // With a status argument of "1" the dialog is expected to show the winning message; the
        // community name comes from the last constructor argument.
        assertEquals("恭喜您,中奖了", ((TextView) dialog.findViewById(R.id.lotter_status_tv)).getText().toString());
        assertEquals("读书会", ((TextView) dialog.findViewById(R.id.communityname_tv)).getText().toString());
        dialog.findViewById(R.id.lotter_detail_tv).performClick();
        // getNextStartedActivity pops the intent that the detail tap started from host, and the
        // dialog is expected to have dismissed itself by then.
        assertEquals("9", shadowOf(host).getNextStartedActivity().getStringExtra("id"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionChoiceIsReportedOnlyOnConfirm() {
        // the connections list's share: tag 6 offers both options
        ModifyPermissionDialog dialog = new ModifyPermissionDialog(host, false, 0, 6, true, null);
        dialog.setCallBack(new ModifyPermissionCallBack() {
            @Override
            public void callBack(int mode) {
                reported[0] = mode;
            }
        });
        dialog.show();
        dialog.findViewById(R.id.mid_permission).performClick();
        // Picking the middle option on its own must not call back: slot 0 stays null until OK is
        // tapped.
        assertNull(reported[0]);
        dialog.findViewById(R.id.okTv).performClick();
        // OK reports the picked middle option as mode 2.
        assertEquals(2, reported[0]);
        // below tag 5 only the big option exists
        ModifyPermissionDialog small = new ModifyPermissionDialog(host, true, 2, 3, false, null);
        // Never shown: the constructor alone hides the middle option and checks the big radio
        // button when the tag is 3.
        assertEquals(View.GONE, small.findViewById(R.id.mid_permission).getVisibility());
        assertTrue(((RadioButton) small.findViewById(R.id.big_rb)).isChecked());
    }

    @Test
    public void payPopupReportsTheMethodAndThePayTap() {
        // the membership purchase
        BottomPayPopupWindow pay = new BottomPayPopupWindow(host, 480, 400);
        // Both callback overloads add to one list, the no-argument one as 0, so a single assertion
        // can check the order of the taps.
        final ArrayList<Integer> taps = new ArrayList<Integer>();
        pay.setItemOnClickListener(new BottomPayPopupWindow.OnPopuItemOnClickListener() {
            @Override
            public void onItemClick(int item) {
                taps.add(item);
            }

            @Override
            public void onItemClick() {
                taps.add(0);
            }
        });
        pay.showAtLocation(anchor(), Gravity.BOTTOM, 0, 0);
        pay.getContentView().findViewById(R.id.pay_with_Ali_Pay).performClick();
        // Choosing a method shows its check mark at once, before any pay tap.
        assertEquals(View.VISIBLE, pay.getContentView().findViewById(R.id.pay_with_Ali_Pay_ok).getVisibility());
        pay.getContentView().findViewById(R.id.weChat_payment).performClick();
        pay.getContentView().findViewById(R.id.button_pay).performClick();
        // Alipay reported 2, WeChat 1, and the pay button 0 through the no-argument overload; the
        // pay tap also closes the popup.
        assertEquals(Arrays.asList(2, 1, 0), taps);
        assertFalse(pay.isShowing());
    }

    @Test
    public void bottomPopupListsItsItemsAndReportsThePick() {
        // the contact editor's phone type picker
        BottomPopupWindow popup = new BottomPopupWindow(host, 480, 400);
        ArrayList<ActionItem> items = new ArrayList<ActionItem>();
        items.add(new ActionItem(host, "手机"));
        items.add(new ActionItem(host, "固话"));
        // The items are set before the popup is shown, and the list shows their titles in the
        // order given.
        popup.setActionItem(items);
        popup.setItemOnClickListener(new BottomPopupWindow.OnPopuItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                reported[0] = item.mTitle;
            }
        });
        popup.showAtLocation(anchor(), Gravity.BOTTOM, 0, 0);
        ListView list = (ListView) popup.getContentView().findViewById(R.id.bottom_listView);
        assertEquals(Arrays.asList("手机", "固话"), Session.rows(list));
        // Position 1 is the second item, so the listener receives the title 固话.
        list.performItemClick(null, 1, 0);
        assertEquals("固话", reported[0]);
        // Shown again so that the cancel button can be seen to close it.
        popup.showAtLocation(anchor(), Gravity.BOTTOM, 0, 0);
        popup.getContentView().findViewById(R.id.text_cancel).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void itemMenusCloseAndReportTheTappedRow() {
        // One anchor view serves all three menus, because each anchor() call would replace the
        // content view.
        View anchor = anchor();
        // the organization page's demand menu
        DemandPopWindow demand = new DemandPopWindow(host, anchor);
        demand.setClickCallBack(new DemandPopWindow.OnClickListener() {
            @Override
            public void OnClickListener(View view) {
                reported[0] = view.getId();
            }
        });
        // The callback receives the tapped row view itself, so its id tells which row was hit; the
        // menu also closes on the tap.
        demand.showAsDropDown(anchor);
        demand.getContentView().findViewById(R.id.delete_layout).performClick();
        assertEquals(R.id.delete_layout, reported[0]);
        assertFalse(demand.isShowing());

        // the cloud disk's file type filter
        FileTypePopWindow types = new FileTypePopWindow(host, anchor);
        types.setClickCallBack(new FileTypePopWindow.OnClickListener() {
            @Override
            public void OnClickListener(View v) {
                reported[0] = v.getId();
            }
        });
        types.showAsDropDown(anchor);
        types.getContentView().findViewById(R.id.doc_ll).performClick();
        assertEquals(R.id.doc_ll, reported[0]);
        assertFalse(types.isShowing());

        // the knowledge list's per-item menu, showing only the rows asked for
        MyCommonPopWindow common = new MyCommonPopWindow(host, anchor, new boolean[]{true, false, false, false, false, true});
        common.setClickCallBack(new MyCommonPopWindow.OnClickListener() {
            @Override
            public void OnClickListener(View v) {
                reported[0] = v.getId();
            }
        });
        // The boolean array chooses which rows are visible: with this pattern the add-catalog row
        // is hidden while the add-tag row still reports a tap, even though this menu was never
        // shown.
        assertEquals(View.GONE, common.getContentView().findViewById(R.id.add_catalog_layout).getVisibility());
        common.getContentView().findViewById(R.id.add_tag_layout).performClick();
        assertEquals(R.id.add_tag_layout, reported[0]);
    }

    @Test
    public void freePopupWrapsTheGivenViewAndReportsTaps() {
        View anchor = anchor();
        // the organization structure's member actions
        LinearLayout content = new LinearLayout(host);
        // The given view becomes a child of the popup's content view, as the parent check below
        // confirms.
        FreePopWindow popup = new FreePopWindow(host, anchor, content);
        popup.setClickCallBack(new FreePopWindow.OnClickListener() {
            @Override
            public void OnClickListener(View view) {
                reported[0] = view;
            }
        });
        popup.show();
        assertTrue(popup.isShowing());
        assertTrue(content.getParent() == popup.getContentView());
        // onClick is called directly with the wrapped view; it reports that same view and
        // dismisses the popup.
        popup.onClick(content);
        assertEquals(content, reported[0]);
        assertFalse(popup.isShowing());
    }

    @Test
    public void priceUnitIsReportedWhenTapped() {
        // the demand form's price unit
        PriceUnitPopupWindow popup = new PriceUnitPopupWindow(host, new PriceUnitPopupWindow.OnPriceUnitSelectListener() {
            @Override
            public String getPriceUnit(String unit) {
                // The listener must return a String, so it hands the unit back after recording it.
                reported[0] = unit;
                return unit;
            }
        });
        // Called only to give the activity a content view, since show() here takes no anchor.
        anchor();
        popup.show();
        ListView units = (ListView) popup.getContentView().findViewById(R.id.lv_pop_price_unit);
        // The expected unit is read from the list itself, so the test does not depend on which
        // units the list holds.
        String second = Session.rows(units).get(1);
        units.performItemClick(null, 1, 0);
        assertEquals(second, reported[0]);
        // Tapping confirm closes the popup.
        popup.getContentView().findViewById(R.id.tv_confirm_pop_price_uint).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void titleMenuReportsItsAction() {
        // the message screens' title menu
        TitlePopup popup = new TitlePopup(host, 300, 400);
        popup.addAction(new ActionItem(host, "全部已读"));
        popup.addAction(new ActionItem(host, "清空消息"));
        popup.setItemOnClickListener(new TitlePopup.OnPopuItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                reported[0] = item.mTitle;
            }
        });
        popup.show(anchor());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.title_list);
        // Position 1 in performItemClick matches the second action added, 清空消息; the tap also
        // closes the menu.
        assertEquals(2, popup.getmActionItemsCount());
        list.performItemClick(null, 1, 0);
        assertEquals("清空消息", reported[0]);
        assertFalse(popup.isShowing());
    }
    @Test
    public void areaFilterWalksProvinceThenCityAndReportsThePath() throws Exception {
        // Signs in before the area filter is built, so it has a session for its data requests.
        Session.signIn();
        // the find-demand list's 地区 tab
        DemandSelectPopWindow pop = new DemandSelectPopWindow(host, 1, new DemandSelectPopWindow.ConditionSelectListener() {
            @Override
            public void getProvinceId(String areaId, String name, String levelName) {
                reported[0] = name;
                reported[1] = levelName;
            }

            @Override
            public void getTypeId(String classTypeId, String classficationId, String selectText) {
            }

            @Override
            public void getIndustryId(String industryId, String name, String levelName) {
            }

            @Override
            public void getAmount(com.tr.model.demand.AmountData amount, String position) {
            }
        });
        // Title and item are set before show(), whose result must be true for the test to go on.
        pop.setTypeTitle(DemandSelectPopWindow.TypeTitle.area);
        pop.setTypeItem(DemandSelectPopWindow.TypeItem.item1);
        assertTrue(pop.show(anchor()));
        // getProvinceData fills the first list, and waitForRow holds off until the named row is
        // there before its index is clicked; the city list is treated the same way.
        pop.getProvinceData();
        ListView provinces = (ListView) pop.getContentView().findViewById(R.id.lv_item1);
        Session.waitForRow(provinces, "北京");
        provinces.performItemClick(null, Session.rows(provinces).indexOf("北京"), 0);
        ListView cities = (ListView) pop.getContentView().findViewById(R.id.lv_item2);
        Session.waitForRow(cities, "北京市");
        cities.performItemClick(null, Session.rows(cities).indexOf("北京市"), 0);
        assertEquals("北京市", reported[0]);
        // The listener gets the city name on its own and a level name joined as
        // province-hyphen-city.
        assertEquals("北京-北京市", reported[1]);
    }

    @Test
    public void aVoiceAnswerIsRecordedOnTheQuestionAndSent() throws Exception {
        final com.tr.backend.Store store = Session.signIn();
        com.google.gson.JsonObject question = new com.google.gson.JsonObject();
        question.addProperty("title", "怎样做尽调？");
        question.addProperty("userId", 2);
        // store.create returns the stored question, and its id becomes the long extra that the
        // detail activity reads.
        final String id = store.create("/ask-answer/ask", question).get("id").getAsString();
        android.content.Intent intent = new android.content.Intent(host, InterlocutionDetailActivity.class).putExtra("interlocution_id", Long.parseLong(id));
        InterlocutionDetailActivity detail = Robolectric.buildActivity(InterlocutionDetailActivity.class, intent).setup().get();
        // Waiting for the empty-answer text means the question has loaded before the voice button
        // is tapped.
        Session.waitForText(Session.root(detail), "暂无回答");
        detail.findViewById(R.id.video_answer).performClick();
        // getLatestDialog returns the voice dialog the tap just opened; this first round only
        // checks that cancel closes it.
        Dialog voice = ShadowDialog.getLatestDialog();
        voice.findViewById(R.id.cancle_interlocution).performClick();
        assertFalse(voice.isShowing());

        detail.findViewById(R.id.video_answer).performClick();
        voice = ShadowDialog.getLatestDialog();
        TextView start = (TextView) voice.findViewById(R.id.start_interlocution);
        start.performClick();
        // The first tap on start switches its label to 完成, and the second tap finishes the
        // recording.
        assertEquals("完成", start.getText().toString());
        // the recorder stand-in writes nothing: put the take where it records
        java.lang.reflect.Field file = InterlocutionDetailActivity.class.getDeclaredField("voiceFile");
        // voiceFile is private, so reflection reads it; writing three bytes to its path gives the
        // finishing tap a file to send.
        file.setAccessible(true);
        java.nio.file.Files.write(((java.io.File) file.get(detail)).toPath(), new byte[]{1, 2, 3});
        start.performClick();
        assertFalse(voice.isShowing());
        Session.waitForText(Session.root(detail), "[语音回答]");
        // The answer shows on the screen as [语音回答] and is stored under the question with type 1.
        com.google.gson.JsonObject answer = store.filter("/ask-answer/answer", "questionId", id).get(0);
        assertEquals(1, answer.get("type").getAsInt());
        // a tap on the answer plays what was uploaded
        final java.util.List<org.robolectric.shadows.ShadowMediaPlayer> players = new java.util.ArrayList<org.robolectric.shadows.ShadowMediaPlayer>();
        // Registered before the answer is tapped, so the player the tap creates is captured.
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener(new org.robolectric.shadows.ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(android.media.MediaPlayer player, org.robolectric.shadows.ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        // The player's data source is expected to be the upload URL made absolute by
        // ServerAddress.url; the 3000 ms media info registered for it lets the shadow player
        // prepare and start.
        org.robolectric.shadows.util.DataSource uploaded = org.robolectric.shadows.util.DataSource.toDataSource(
                com.utils.http.ServerAddress.url(answer.getAsJsonObject("jtFile").get("url").getAsString()));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(uploaded, new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        Session.find(Session.root(detail), "[语音回答]").performClick();
        // Idling the main looper runs the queued playback steps before the player's state is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(uploaded, players.get(0).getDataSource());
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
