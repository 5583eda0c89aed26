/*
 * Robolectric tests of the settings area: the settings screen and its 隐私, 资源同步设置, 版本更新,
 * version-record and notification pages. All of them run against one in-process backend that
 * starts once per class. Every test signs in first and builds the screen it needs, either directly
 * or through 我的 → 设置. It then builds each following activity from the intent the previous one
 * recorded, because Robolectric starts nothing on its own. Where a screen talks to the server,
 * Backend.idleUntil polls until a visible effect shows, and the store is then read to confirm what
 * was sent.
 */
package com.tr.people;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;

import com.tr.App;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ColophonDetailActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.user.BlackListActivity;
import com.tr.ui.home.EvaluationPrivacyActivity;
import com.tr.ui.user.ColophonActivity;
import com.tr.ui.user.MoreNotificationsSettingActivity;
import com.tr.ui.user.NewMessageNotificationSetting;
import com.tr.ui.user.PrivacyActivity;
import com.tr.ui.user.SourceSyncCommonActivity;
import com.tr.ui.user.SourceSyncSettingActivity;
import com.tr.ui.user.UserSettingActivity;
import com.tr.ui.user.modified.LoginActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Under Robolectric, a started activity is only recorded, so each test reads the recorded intent
 * and builds the next screen itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before any test in the class; each test still signs in on its own.
        Backend.start();
    }

    @Test
    public void settingsOpensItsRowsAndSignsOut() throws Exception {
        final Store store = Session.signIn();
        // The session id is kept before sign-out, so the store can be asked afterwards whether
        // that session still has a user.
        final String session = App.getSessionID();
        final UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        Session.tap(settings.getWindow().getDecorView(), "隐私");
        // This consumes the 隐私 start, so later reads of this screen's started activities see only
        // the starts that follow it.
        assertEquals(PrivacyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // the update check answers with no newer version
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                // tv_new turning GONE is the visible sign here that the check has come back.
                return settings.findViewById(R.id.tv_new).getVisibility() == View.GONE;
            }
        });
        // Flushing posted main-thread work lets the 版本更新 tap act on a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        Session.tap(settings.getWindow().getDecorView(), "版本更新");
        // With no newer version, the tap only raises this toast.
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        // a screen left open under settings sends its state as sign-out finishes it
        settings.findViewById(R.id.message_caution).performClick();
        NewMessageNotificationSetting notify = Robolectric.buildActivity(NewMessageNotificationSetting.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The deeper notification page is built and left open, so sign-out has to finish it as
        // well as settings.
        notify.findViewById(R.id.rl_message_notification_setting).performClick();
        MoreNotificationsSettingActivity more = Robolectric.buildActivity(MoreNotificationsSettingActivity.class,
                shadowOf(notify).getNextStartedActivity()).setup().get();

        shadowOf(Looper.getMainLooper()).idle();
        // Sign-out goes through the server, and the wait ends once the settings screen is
        // finishing.
        Session.tap(settings.getWindow().getDecorView(), "退出登录");
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return settings.isFinishing();
            }
        });
        assertTrue(more.isFinishing());
        // The session kept earlier must no longer map to a user, and the app's stored session id
        // must be empty.
        assertNull(store.sessionUser(session));
        assertEquals("", App.getApp().getAppData().getSessionID());
        // The 隐私 and notification starts were consumed earlier, so the next start left is the
        // login screen.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** 我的 → 设置 on the home screen. */
    private static UserSettingActivity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        // performItemClick is given a null view, so only the position carries the choice.
        mine.performItemClick(null, Session.rows(mine).indexOf("设置"), 0);
        return Robolectric.buildActivity(UserSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void settingsPrivacyAndSyncShowLabelledRowsThatOpenTheirPages() throws Exception {
        Session.signIn();
        UserSettingActivity settings = settings();
        Session.assertLabelled(settings, R.id.rl_clear_cache, R.id.rl_feed_back, R.id.rl_privacy, R.id.account_safe,
                R.id.message_caution, R.id.rl_source_sync, R.id.rl_colophon, R.id.rl_version_update, R.id.btn_exist);
        // Taps on settings and on privacy are recorded on their own activities, so each intent is
        // read from the screen that was tapped.
        Session.tap(settings.getWindow().getDecorView(), "隐私");
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Session.assertLabelled(privacy, R.id.rl_industrial_preference, R.id.rl_blacklist, R.id.user_setting_search_me_cb,
                R.id.user_setting_share_me_cb, R.id.user_setting_docking_me_cb, R.id.user_setting_browsing_homepage_cb, R.id.user_setting_evaluation_cb);
        Session.tap(privacy.getWindow().getDecorView(), "黑名单");
        assertEquals(BlackListActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());

        // The 隐私 start from settings was consumed just above, so this read returns the 资源同步设置
        // start.
        Session.tap(settings.getWindow().getDecorView(), "资源同步设置");
        SourceSyncSettingActivity sync = Robolectric.buildActivity(SourceSyncSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Session.assertLabelled(sync, R.id.rl_relations, R.id.rl_client, R.id.rl_knowledge, R.id.rl_demand);
        Session.tap(sync.getWindow().getDecorView(), "知识");
        Intent knowledge = shadowOf(sync).getNextStartedActivity();
        assertEquals(SourceSyncCommonActivity.class.getName(), knowledge.getComponent().getClassName());
        // The 知识 row reuses SourceSyncCommonActivity and tells it which kind to show through the
        // serializable type extra.
        assertEquals(SourceSyncCommonActivity.Type.KNOWLEDGE, knowledge.getSerializableExtra("type"));
    }

    @Test
    public void privacyShowsTheServersSettingsAndSendsAChange() throws Exception {
        Store store = Session.signIn();
        // Built with no intent, the privacy screen loads the user's settings from the server
        // itself.
        final PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        final CheckBox searchMe = (CheckBox) privacy.findViewById(R.id.user_setting_search_me_cb);
        // The search-me box turning checked marks that the loaded settings have reached the
        // screen.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return searchMe.isChecked();
            }
        });
        // The stored userConfig for the current user is read here and then polled field by field
        // in the wait below.
        final JsonObject config = store.find("userConfig", App.getUserID());
        // Unchecking sends the change without leaving the screen; afterwards the stored
        // whetherSearch reads 1 while whetherShare still reads 2.
        searchMe.setChecked(false);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return config.get("whetherSearch").getAsInt() == 1;
            }
        });
        assertEquals(2, config.get("whetherShare").getAsInt());
        // the change's answer closes the loading dialog before the screen goes
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    /** 设置 → 隐私 → 行业偏好: the industries picked show beside it. */
    @Test
    public void industriesPickedInPrivacyShowBesideTheirRow() throws Exception {
        Session.signIn();
        UserSettingActivity settings = settings();
        Session.tap(settings.getWindow().getDecorView(), "隐私");
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Session.tap(privacy.getWindow().getDecorView(), "行业偏好");
        // 行业偏好 starts for a result, so the request intent is kept to hand the result back later.
        Intent pick = shadowOf(privacy).getNextStartedActivityForResult().intent;
        com.tr.ui.user.ChooseProfessionActivity industries = Robolectric.buildActivity(com.tr.ui.user.ChooseProfessionActivity.class, pick).setup().get();
        ListView list = Session.first(industries, ListView.class);
        Session.waitForRow(list, "金融");
        // Industries are clicked in the order 信息技术 then 金融, and the row later shows them joined by
        // 、 in that order.
        list.performItemClick(null, Session.rows(list).indexOf("信息技术"), 0);
        list.performItemClick(null, Session.rows(list).indexOf("金融"), 0);
        Session.clickMenu(industries, "完成");
        // Robolectric does not route results between activities, so the picker's result intent is
        // delivered to privacy by hand with RESULT_OK.
        shadowOf(privacy).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(industries).getResultIntent());
        // Advancing the main looper by 100 ms lets privacy apply the result before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(Session.texts(privacy.getWindow().getDecorView()).contains("信息技术、金融"));
    }

    /** 设置 → 隐私 → 谁可以给我评价. */
    @Test
    public void whoMayEvaluateMeOpensFromPrivacy() throws Exception {
        Session.signIn();
        UserSettingActivity settings = settings();
        // Here the 隐私 row is clicked by its id rather than by its text.
        settings.findViewById(R.id.rl_privacy).performClick();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Session.find(privacy, "谁可以给我评价").performClick();
        EvaluationPrivacyActivity evaluation = Robolectric.buildActivity(EvaluationPrivacyActivity.class,
                shadowOf(privacy).getNextStartedActivity()).setup().get();
        // The evaluation screen's action bar title must match the row text that opened it.
        assertEquals("谁可以给我评价", evaluation.getActionBar().getTitle());
    }

    @Test
    public void versionRecordsListTheServersVersionsAndOpenOne() throws Exception {
        Store store = Session.signIn();
        // A version record is put in the store before the screens open, so the list finds it when
        // it loads. Its store id is kept to check the extra sent to the detail screen.
        JsonObject version = new JsonObject();
        version.addProperty("verCode", "2.1.0");
        version.addProperty("updateTime", "1700000000000");
        version.addProperty("content", "修复若干问题");
        String id = store.create("appVersion", version).get("id").getAsString();

        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_colophon).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        ColophonActivity colophon = Robolectric.buildActivity(ColophonActivity.class, open).setup().get();
        View root = colophon.getWindow().getDecorView();
        Session.waitForText(root, "2.1.0");
        View row = Session.find(root, "2.1.0");
        // Climbs from the matched text view up to the RecyclerView's direct child, which is the
        // row that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(colophon).getNextStartedActivity();
        assertEquals(ColophonDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels as a long extra; if it were missing, the default 0 would be returned and
        // would not match the store id.
        assertEquals(Long.parseLong(id), detail.getLongExtra("id", 0));
        ColophonDetailActivity shown = Robolectric.buildActivity(ColophonDetailActivity.class, detail).setup().get();
        Session.waitForText(shown.getWindow().getDecorView(), "修复若干问题");
    }

    @Test
    public void notificationSwitchesAreSentWhenLeaving() throws Exception {
        final Store store = Session.signIn();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        settings.findViewById(R.id.message_caution).performClick();
        NewMessageNotificationSetting notify = Robolectric.buildActivity(NewMessageNotificationSetting.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        notify.findViewById(R.id.rl_message_notification_setting).performClick();
        MoreNotificationsSettingActivity more = Robolectric.buildActivity(MoreNotificationsSettingActivity.class,
                shadowOf(notify).getNextStartedActivity()).setup().get();
        CheckBox like = (CheckBox) more.findViewById(R.id.cb_like);
        // Flips cb_like from whatever the page loaded, then records the value expected on the
        // server: 1 if it is now on, 0 if off.
        like.setChecked(!like.isChecked());
        final int sent = like.isChecked() ? 1 : 0;
        // 评论, left as it shows (on), is sent on too
        assertTrue(((CheckBox) more.findViewById(R.id.cb_comment)).isChecked());
        // Finishing the page is what sends the switches; the wait below watches the store for
        // them.
        more.finish();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                List<JsonObject> saved = store.filter("notifySetting", "userId", "1");
                // Records may already exist, so only the newest one stored for userId 1 is
                // compared.
                return !saved.isEmpty() && saved.get(saved.size() - 1).get("dynamicApprove").getAsInt() == sent;
            }
        });
        List<JsonObject> saved = store.filter("notifySetting", "userId", "1");
        // dynamicComment is 1 because cb_comment was left on.
        assertEquals(1, saved.get(saved.size() - 1).get("dynamicComment").getAsInt());
    }

    @Test
    public void peopleSyncSettingIsSavedAndShownAgain() throws Exception {
        final Store store = Session.signIn();
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_source_sync).performClick();
        SourceSyncSettingActivity sync = Robolectric.buildActivity(SourceSyncSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        sync.findViewById(R.id.rl_relations).performClick();
        Intent open = shadowOf(sync).getNextStartedActivity();
        // The 人脉 row opens the shared sync page with type RELATIONS.
        assertEquals(SourceSyncCommonActivity.Type.RELATIONS, open.getSerializableExtra("type"));
        final SourceSyncCommonActivity people = Robolectric.buildActivity(SourceSyncCommonActivity.class, open).setup().get();
        // 大乐 showing means the page has loaded its data from the server.
        Session.waitForText(people.getWindow().getDecorView(), "大乐");
        // Saving goes through the menu item's id, and the page finishes once the server answers.
        shadowOf(people).clickMenuItem(R.id.save);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return people.isFinishing();
            }
        });
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The saved setting is looked up under the key "1-2" and must hold sourceType 2.
        JsonObject saved = store.find("syncSetting", "1-2");
        assertEquals(2, saved.get("sourceType").getAsInt());
        // A second page built from the same intent checks that the saved setting is loaded back
        // and shown.
        SourceSyncCommonActivity again = Robolectric.buildActivity(SourceSyncCommonActivity.class, open).setup().get();
        Session.waitForText(again.getWindow().getDecorView(), "大乐");
    }
}
