package com.tr.people;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import com.tr.App;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.user.PrivacyActivity;
import com.tr.ui.user.UserSettingActivity;
import com.tr.ui.user.modified.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void settingsOpensItsRowsAndSignsOut() throws Exception {
        final Store store = Session.signIn();
        final String session = App.getSessionID();
        final UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_privacy).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // the update check answers with no newer version
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return settings.findViewById(R.id.tv_new).getVisibility() == View.GONE;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.rl_version_update).performClick();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.btn_exist).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return settings.isFinishing();
            }
        });
        assertNull(store.sessionUser(session));
        assertEquals("", App.getApp().getAppData().getSessionID());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void privacyShowsTheServersSettingsAndSendsAChange() throws Exception {
        Store store = Session.signIn();
        final PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        final CheckBox searchMe = (CheckBox) privacy.findViewById(R.id.user_setting_search_me_cb);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return searchMe.isChecked();
            }
        });
        final JsonObject config = store.find("userConfig", App.getUserID());
        searchMe.setChecked(false);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return config.get("whetherSearch").getAsInt() == 1;
            }
        });
        assertEquals(2, config.get("whetherShare").getAsInt());
    }
}
