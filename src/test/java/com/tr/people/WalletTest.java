package com.tr.people;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.prinonia.MyMoneyBagActivity;
import com.tr.prinonia.WithDrawActivity;
import com.tr.ui.home.MainActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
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
        mine.performItemClick(null, Session.rowTexts(mine).indexOf("钱包"), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        MyMoneyBagActivity wallet = Robolectric.buildActivity(MyMoneyBagActivity.class, open).setup().get();
        ListView obtained = (ListView) wallet.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_view);
        Session.waitForRow(obtained, "500.00元");

        shadowOf(wallet).clickMenuItem(R.id.category_done);
        Intent withdraw = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(500.0, withdraw.getDoubleExtra("withDrawingMoney", 0), 0.001);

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
        assertEquals(1, asked.size());
        assertEquals(30000, asked.get(0).get("amountCash").getAsLong());
        assertEquals("test@example.com", asked.get(0).get("alipay").getAsString());
    }
}
