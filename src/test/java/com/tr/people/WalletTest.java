package com.tr.people;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.wallet.MyMoneyBagActivity;
import com.tr.wallet.WithDrawActivity;
import com.tr.wallet.WithDrawRecorderFrg;
import com.tr.ui.home.MainActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void walletShowsTheBalanceAndWithdrawsPartOfIt() throws Exception {
        Store store = Session.signIn();
        JsonObject income = new JsonObject();
        income.addProperty("userId", "1");
        income.addProperty("orderType", 4);
        income.addProperty("payAmount", 50000);
        income.addProperty("sourceName", "活动报名");
        store.create("walletIncome", income);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("钱包"), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        MyMoneyBagActivity wallet = Robolectric.buildActivity(MyMoneyBagActivity.class, open).setup().get();
        ListView obtained = (ListView) wallet.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_view);
        final long cash = cash(store);
        Session.waitForRow(obtained, String.format("%.2f元", cash / 100.0));

        shadowOf(wallet).clickMenuItem(R.id.category_done);
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(cash / 100.0, withdraw.getDoubleExtra("withDrawingMoney", 0), 0.001);

        final WithDrawActivity form = Robolectric.buildActivity(WithDrawActivity.class, withdraw).setup().get();
        form.findViewById(R.id.with_draw_tv).performClick();
        assertEquals("支付宝姓名不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.value_name_et)).setText("测试用户");
        ((EditText) form.findViewById(R.id.value_account_et)).setText("test@example.com");
        ((EditText) form.findViewById(R.id.value_confirm_et)).setText("test@example.com");
        ((EditText) form.findViewById(R.id.amount_et)).setText("250");
        form.findViewById(R.id.with_draw_tv).performClick();
        assertEquals("提现金额必须是100的整数倍", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.amount_et)).setText("300");
        form.findViewById(R.id.with_draw_tv).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return form.isFinishing();
            }
        });
        assertEquals("提现申请已经提交!", ShadowToast.getTextOfLatestToast());
        List<JsonObject> asked = store.filter("withdrawal", "userId", "1");
        JsonObject last = asked.get(asked.size() - 1);
        assertEquals(30000, last.get("amountCash").getAsLong());
        assertEquals("test@example.com", last.get("alipay").getAsString());
        assertEquals(cash - 30000, cash(store));
    }

    /** The switch's first tap turns the form to a bank card; what the server refuses is said. */
    @Test
    public void aBankCardWithdrawalIsSentAsOneAndARefusalSaysWhy() throws Exception {
        Store store = Session.signIn();
        final WithDrawActivity form = withdrawForm(store);
        form.findViewById(R.id.change_type_tv).performClick();
        assertEquals("持卡人姓名", ((android.widget.TextView) form.findViewById(R.id.key_name_tv)).getText().toString());
        ((EditText) form.findViewById(R.id.value_name_et)).setText("测试用户");
        ((EditText) form.findViewById(R.id.value_account_et)).setText("6222020200001234");
        ((EditText) form.findViewById(R.id.value_confirm_et)).setText("6222020200001234");
        ((EditText) form.findViewById(R.id.value_bank_et)).setText("工商银行");
        // meanwhile all but 100元 is withdrawn elsewhere
        JsonObject elsewhere = new JsonObject();
        elsewhere.addProperty("userId", "1");
        elsewhere.addProperty("amountCash", cash(store) - 10000);
        elsewhere.addProperty("utime", System.currentTimeMillis());
        store.create("withdrawal", elsewhere);
        ((EditText) form.findViewById(R.id.amount_et)).setText("200");
        form.findViewById(R.id.with_draw_tv).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "余额不足".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(!form.isFinishing());
        ((EditText) form.findViewById(R.id.amount_et)).setText("100");
        form.findViewById(R.id.with_draw_tv).performClick();
        Session.waitFinishing(form);
        List<JsonObject> asked = store.filter("withdrawal", "userId", "1");
        JsonObject last = asked.get(asked.size() - 1);
        assertEquals(2, last.get("payType").getAsInt());
        assertEquals("6222020200001234", last.get("bankCardNumber").getAsString());
    }

    @Test
    public void paymentsAndWithdrawalTabsListTheUsersRecords() throws Exception {
        Store store = Session.signIn();
        JsonObject order = new JsonObject();
        order.addProperty("userId", "1");
        order.addProperty("mobile", "13800000000");
        order.addProperty("count", 3);
        order.addProperty("money", 7800);
        order.addProperty("type", 1);
        order.addProperty("paid", false);
        order.addProperty("createTime", System.currentTimeMillis());
        store.create("memberOrder", order);
        JsonObject asked = new JsonObject();
        asked.addProperty("userId", "1");
        asked.addProperty("amountCash", 20000);
        asked.addProperty("payType", 1);
        asked.addProperty("status", 0);
        asked.addProperty("utime", System.currentTimeMillis());
        store.create("withdrawal", asked);

        MyMoneyBagActivity wallet = Robolectric.buildActivity(MyMoneyBagActivity.class, new Intent()).setup().get();
        wallet.findViewById(R.id.tab1_layout).performClick();
        ListView paid = (ListView) wallet.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list_view);
        Session.waitForRow(paid, "未支付");
        assertTrue(Session.rows(paid).contains("3月"));
        wallet.findViewById(R.id.tab2_layout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView withdrawn = null;
        for (android.support.v4.app.Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f instanceof WithDrawRecorderFrg) {
                withdrawn = (ListView) f.getView().findViewById(R.id.list_view);
            }
        }
        Session.waitForRow(withdrawn, "待处理");
        assertTrue(Session.rows(withdrawn).contains("200.00元"));
        // the header row shows the amount alone, no record fields (an epoch time) of its own
        assertTrue(!Session.rows(withdrawn).contains(com.utils.time.TimeUtil.TimeMillsToStringWithMinute(0)));
    }

    /** 支出 lists 10 of the 12 membership orders 李四 made through 会员中心 → 开通会员, and the other 2 once scrolled to its end. */
    @Test
    public void paymentsListTheRestOnceScrolledToItsEnd() throws Exception {
        Session.signIn("lisi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("会员中心"), 0);
        com.tr.ui.member.MemberCenterActivity center = Robolectric.buildActivity(com.tr.ui.member.MemberCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Session.tap(center.getWindow().getDecorView(), "开通会员");
        com.tr.ui.member.OpenMemberActivity member = Robolectric.buildActivity(com.tr.ui.member.OpenMemberActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 12; i++) {
            Session.orderAMonth(member);
        }

        mine.performItemClick(null, Session.rows(mine).indexOf("钱包"), 0);
        MyMoneyBagActivity wallet = Robolectric.buildActivity(MyMoneyBagActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Session.tap(wallet.getWindow().getDecorView(), "支出");
        final ListView paid = (ListView) wallet.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list_view);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return java.util.Collections.frequency(Session.rows(paid), "未支付") == 10;
            }
        });
        Session.scrollToEnd(paid);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return java.util.Collections.frequency(Session.rows(paid), "未支付") == 12;
            }
        });
    }

    /** An amount too long to be one (11 digits) is refused with a word, and the form stays open. */
    @Test
    public void anElevenDigitAmountIsRefusedAndTheFormStays() throws Exception {
        WithDrawActivity form = withdrawForm(Session.signIn());
        ((EditText) form.findViewById(R.id.value_name_et)).setText("测试用户");
        ((EditText) form.findViewById(R.id.value_account_et)).setText("test@example.com");
        ((EditText) form.findViewById(R.id.value_confirm_et)).setText("test@example.com");
        ((EditText) form.findViewById(R.id.amount_et)).setText("10000000000");
        form.findViewById(R.id.with_draw_tv).performClick();
        assertEquals("提现金额不合法!", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    /** 提现记录 is empty before 张三's first withdrawal, and lists it once it is asked for. */
    @Test
    public void theFirstWithdrawalShowsInTheEmptyRecordList() throws Exception {
        Store store = Session.signIn("zhangsan");
        JsonObject income = new JsonObject();
        income.addProperty("userId", "2");
        income.addProperty("payAmount", 50000);
        store.create("walletIncome", income);
        MyMoneyBagActivity wallet = Robolectric.buildActivity(MyMoneyBagActivity.class, new Intent()).setup().get();
        ListView obtained = (ListView) wallet.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_view);
        Session.waitForRow(obtained, "500.00元");
        Session.tap(wallet.getWindow().getDecorView(), "提现记录");
        View records = null;
        for (android.support.v4.app.Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f instanceof WithDrawRecorderFrg) {
                records = f.getView();
            }
        }
        Session.waitForText(records, "500.00元");
        assertTrue(!Session.texts(records).contains("待处理"));

        shadowOf(wallet).clickMenuItem(R.id.category_done);
        WithDrawActivity form = Robolectric.buildActivity(WithDrawActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.value_name_et)).setText("张三");
        ((EditText) form.findViewById(R.id.value_account_et)).setText("zhangsan@example.com");
        ((EditText) form.findViewById(R.id.value_confirm_et)).setText("zhangsan@example.com");
        ((EditText) form.findViewById(R.id.amount_et)).setText("300");
        form.findViewById(R.id.with_draw_tv).performClick();
        Session.waitFinishing(form);
        Session.waitForText(records, "待处理");
        assertTrue(Session.texts(records).contains("300.00元"));
    }

    /** 提现 from the wallet, once the test user has been paid 500元 and the wallet shows it. */
    private static WithDrawActivity withdrawForm(Store store) throws Exception {
        JsonObject income = new JsonObject();
        income.addProperty("userId", "1");
        income.addProperty("payAmount", 50000);
        store.create("walletIncome", income);
        MyMoneyBagActivity wallet = Robolectric.buildActivity(MyMoneyBagActivity.class, new Intent()).setup().get();
        ListView obtained = (ListView) wallet.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_view);
        Session.waitForRow(obtained, String.format("%.2f元", cash(store) / 100.0));
        shadowOf(wallet).clickMenuItem(R.id.category_done);
        return Robolectric.buildActivity(WithDrawActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
    }

    /** What the user may still withdraw: income less withdrawals, in fen. */
    private static long cash(Store store) {
        long cash = 0;
        for (JsonObject o : store.filter("walletIncome", "userId", "1")) {
            cash += o.get("payAmount").getAsLong();
        }
        for (JsonObject o : store.filter("withdrawal", "userId", "1")) {
            cash -= o.get("amountCash").getAsLong();
        }
        return cash;
    }
}
