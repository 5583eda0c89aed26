/*
 * Drives the new-dynamic screen through its 谁可以看 permission screen under Robolectric and checks
 * that the visibility chosen there reaches the saved dynamic. The test clicks the permission row
 * and builds DynamicPermissionSetting from the exact intent the create screen started. It then
 * feeds that screen a picked-friend result and hands the setting's own result back to the create
 * screen by hand. The asked field carries the launch intent from choose to back, so each back call
 * must follow the choose call that opened that setting.
 */
package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.flow.CreateFlowActivity;
import com.tr.ui.knowledge.DynamicPermissionSetting;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTContactMini;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 谁可以看 of a new dynamic opens DynamicPermissionSetting, whose choice the dynamic is published with. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPermissionTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void chosenFriendsShowAndPrivateReplacesThemForTheDynamic() throws Exception {
        Store store = Session.signIn();
        Activity host = Session.host();
        ENavigate.startCreateFlowActivity(host, "1");
        CreateFlowActivity create = Session.open(host);
        ((EditText) Session.find(create, "分享新鲜事")).setText("本周只给王经理看");

        // 部分可见: the friends picked show on the setting and, back on the dynamic, in its 谁可以看
        DynamicPermissionSetting setting = choose(create, "谁可以看：公开");
        // Partly visible starts a friend picker; its started intent is the request that the faked
        // result below answers.
        setting.findViewById(R.id.rl_partly_visible).performClick();
        ArrayList<Connections> chosen = new ArrayList<Connections>();
        JTContactMini mini = new JTContactMini();
        // The one friend is built from a mini with id 9 and returned under the extra datas, as the
        // picker's result list.
        mini.id = "9";
        Connections friend = new Connections(mini);
        friend.setName("王经理");
        chosen.add(friend);
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("datas", chosen));
        assertEquals("王经理", ((TextView) setting.findViewById(R.id.middlePermissionContentTv)).getText().toString());
        // back relays the setting's result to the create screen, and that relay is what makes the
        // row text change to the chosen names.
        back(create, setting);

        // opened again it shows them; 私有 replaces them
        setting = choose(create, "谁可以看：王经理");
        assertEquals("王经理", ((TextView) setting.findViewById(R.id.middlePermissionContentTv)).getText().toString());
        setting.findViewById(R.id.rl_privacy).performClick();
        // After 私有 the middle row drops the friend names and shows its placeholder text again.
        assertEquals("（选中朋友可见）", ((TextView) setting.findViewById(R.id.middlePermissionContentTv)).getText().toString());
        back(create, setting);
        assertEquals("谁可以看：私有", ((TextView) Session.find(create, "谁可以看：私有")).getText().toString());
        Screens.clickMenu(create, R.id.flow_create);
        Session.waitForToast("发布成功");
        // The saved dynamic's scope must equal 2 after 私有 replaced the friend choice.
        assertEquals(2, store.filter("dynamic", "content", "本周只给王经理看").get(0).get("scope").getAsInt());
    }

    /**
     * Launch intent of the setting screen most recently opened by choose; back replies to it, so
     * choose must run first.
     */
    private Intent asked;

    /**
     * Clicks the row found by its shown text and builds the setting screen from the started
     * intent, so the extras the create screen put in reach it.
     */
    private DynamicPermissionSetting choose(CreateFlowActivity create, String shown) {
        Session.find(create, shown).performClick();
        asked = shadowOf(create).getNextStartedActivity();
        return Robolectric.buildActivity(DynamicPermissionSetting.class, asked).setup().get();
    }

    /**
     * onBackPressed sets the setting's result; the code and intent are then delivered to create by
     * hand, since the two activities are built separately.
     */
    private void back(CreateFlowActivity create, DynamicPermissionSetting setting) {
        setting.onBackPressed();
        shadowOf(create).receiveResult(asked, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
    }
}
