/*
 * Follows 我的 → 会员中心 → 开通会员 as the signed-in test user. It first clears the cached user's mobile
 * and expects buying to be blocked by a bind-phone dialog. It then sets a mobile, so the purchase
 * page opens with isMe set, and orders one month through Session.orderAMonth. The Store must then
 * hold one more memberOrder for that mobile, with count 1, while the page shows 支付失败 and stays
 * open.
 */
package com.tr.people;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tr.App;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.MainActivity;
import com.tr.ui.member.MemberCenterActivity;
import com.tr.ui.member.OpenMemberActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void memberCenterAsksForAPhoneThenOrdersAndStaysUnpaid() throws Exception {
        Store store = Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("会员中心"), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), open.getComponent().getClassName());

        MemberCenterActivity center = Robolectric.buildActivity(MemberCenterActivity.class, open).setup().get();
        assertEquals("测试用户", ((TextView) center.findViewById(R.id.my_name)).getText().toString());
        // with no bound mobile, buying asks to bind one first
        Session.assertLabelled(center, R.id.present_member, R.id.open_member);
        // Clearing the mobile on the app's cached user sends the purchase button down its
        // no-mobile path, which the dialog below proves.
        App.getApp().getAppData().getUser().mMobile = null;
        Session.tap(center.getWindow().getDecorView(), "开通会员");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Session.texts(dialog.getWindow().getDecorView()).contains("开通会员需绑定用户手机号"));
        dialog.dismiss();

        // With a mobile set, the same button starts OpenMemberActivity; the number is also the key
        // the orders are filtered by below.
        App.getApp().getAppData().getUser().mMobile = "13800000000";
        center.findViewById(R.id.open_member).performClick();
        Intent buy = shadowOf(center).getNextStartedActivity();
        assertEquals(OpenMemberActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getBooleanExtra("isMe", false));

        // Counting the existing orders first keeps the check valid if earlier tests have already
        // ordered for this mobile.
        final int ordersBefore = store.filter("memberOrder", "mobile", "13800000000").size();
        final OpenMemberActivity member = Robolectric.buildActivity(OpenMemberActivity.class, buy).setup().get();
        Session.assertLabelled(member, R.id.open_one_member, R.id.open_three_member, R.id.open_six_member, R.id.open_twelve_member);
        Session.orderAMonth(member);
        // the order reached the server, and the billing stand-in answered unpaid
        List<JsonObject> orders = store.filter("memberOrder", "mobile", "13800000000");
        assertEquals(ordersBefore + 1, orders.size());
        // The last order in the filtered list must be for one month, that is count 1.
        assertEquals(1, orders.get(orders.size() - 1).get("count").getAsInt());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment must leave the purchase page open rather than finishing it.
        assertFalse(member.isFinishing());
    }
}
