/*
 * Robolectric tests of the home screen's 热门 page and the screens it opens: the hot-people list,
 * knowledge, organizations, customers and demands. Each test signs in, builds MainActivity, finds
 * the HotFragment among the tab pages, waits for seeded rows, then taps and builds the next
 * activity from the Intent that was started. Some tests also check the effect in the backend's
 * Store, or switch users to show that a state such as a collection belongs to one user only.
 * hotCustomers bundles the path from the home tab's 客户 section to its 更多 list.
 */
package com.tr.people;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.hot.HotDetailActivity;
import com.tr.ui.hot.HotFragment;
import com.tr.ui.knowledge.KnowledgeDetailActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotTest {

    /** The home screen's 热门 tab. */
    private static HotFragment hot(MainActivity main) {
        // Scans the pages that Session.findTabPages returns and takes the first HotFragment. It
        // returns null if there is none, and callers dereference the result directly.
        for (Fragment f : Session.findTabPages(main)) {
            if (f instanceof HotFragment) {
                return (HotFragment) f;
            }
        }
        return null;
    }

    /**
     * Starts the shared Backend once for the whole class; each test then signs in on its own.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void morePeopleOpensTheHotListWhoseRowsOpenTheirPages() throws Exception {
        Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HotFragment hot = hot(main);
        // The people section loads asynchronously, so 更多 is tapped only after a seeded name is
        // shown.
        Session.waitForText(hot.getView(), "李四");
        Session.afterLastTap();
        hot.getView().findViewById(R.id.user_more_tv).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HotDetailActivity.class.getName(), open.getComponent().getClassName());
        // The started Intent's type extra must be 2; getIntExtra yields 0 if the extra is absent,
        // so a missing extra fails here.
        assertEquals(2, open.getIntExtra("type", 0));

        HotDetailActivity detail = Robolectric.buildActivity(HotDetailActivity.class, open).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.hot_detail_lv);
        Session.waitForRow(list, "李四");
        assertTrue(Session.rows(list).contains("张三"));
        // Position 1 in the detail list must open the home page of the user with id "2".
        list.performItemClick(null, 1, 0);
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("id"));
    }

    /** A knowledge made through 万能创建 is listed under 热门 and opens on its detail. */
    @Test
    public void aKnowledgeMadeThroughOmnipotentCreateOpensFromTheHotList() throws Exception {
        Session.signIn();
        Session.makeKnowledge("展会筹备要点", "<p>提前一个月订展位。</p>");

        // A new MainActivity is built after the knowledge is made, so the hot list loads with it
        // already on the server.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView hot = (ListView) hot(again).getView().findViewById(R.id.knowledge_lv);
        Session.waitForRow(hot, "展会筹备要点");
        Session.afterLastTap();
        // rows yields texts rather than rows, so the text's index is divided by the number of
        // texts one row renders (taken from the view for row 0) to get its row. For example, 3
        // texts per row and the title at index 6 give 6 / 3 = 2, the third row. This assumes every
        // row renders the same number of texts.
        hot.performItemClick(null, Session.rows(hot).indexOf("展会筹备要点") / Session.texts(hot.getAdapter().getView(0, null, hot)).size(), 0);
        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        Session.waitForText(detail.getWindow().getDecorView(), "展会筹备要点");
    }

    /** 热门's organization rows, on the home tab and under 更多, offer 加关注 and nothing waiting for confirmation. */
    @Test
    public void hotOrganizationsOfferToFollowAndShowNothingToConfirm() throws Exception {
        Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HotFragment hot = hot(main);
        ListView organizations = (ListView) hot.getView().findViewById(R.id.organization_lv);
        Session.waitForRow(organizations, "示例科技有限公司");
        List<String> shown = Session.rows(organizations);
        // The rows' texts include their buttons, so 加关注 must be among them and 待确认 must not; the
        // list's toString is the failure message.
        assertTrue(shown.toString(), shown.contains("加关注") && !shown.contains("待确认"));
        Session.afterLastTap();
        // 更多 is tapped inside organization_ll, because each section has its own 更多 link.
        Session.tap(hot.getView().findViewById(R.id.organization_ll), "更多");
        HotDetailActivity detail = Robolectric.buildActivity(HotDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.hot_detail_lv);
        Session.waitForRow(list, "示例科技有限公司");
        shown = Session.rows(list);
        assertTrue(shown.toString(), shown.contains("加关注") && !shown.contains("待确认"));
    }

    /** 热门 → 客户 → 更多: the customers' list, once it shows the seed's 示例科技. */
    private static ListView hotCustomers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HotFragment hot = hot(main);
        // Waits on the home tab's customer list first, so the section's 更多 is tapped once there is
        // something to expand.
        Session.waitForRow((ListView) hot.getView().findViewById(R.id.customer_lv), "示例科技有限公司");
        Session.afterLastTap();
        Session.tap(hot.getView().findViewById(R.id.customer_ll), "更多");
        HotDetailActivity detail = Robolectric.buildActivity(HotDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.hot_detail_lv);
        Session.waitForRow(list, "示例科技有限公司");
        return list;
    }

    /** A customer 李四 collects under 热门 shows 已收藏 to him, and to 陈明, who collected nothing, 收藏. */
    @Test
    public void aHotCustomerIsCollectedForTheUserWhoCollectsIt() throws Exception {
        Session.signIn("lisi");
        ListView list = hotCustomers();
        // Tapping 收藏 on a row, then waiting for 已收藏, shows the collection was accepted for 李四.
        Session.tap(list, "收藏");
        Session.waitForRow(list, "已收藏");
        Session.signIn("chenming");
        // A new list for 陈明, built after switching users, must show the plain 收藏 and no 已收藏.
        // contains matches whole texts, so 已收藏 does not count as 收藏.
        list = hotCustomers();
        assertTrue(Session.rows(list).toString(), Session.rows(list).contains("收藏") && !Session.rows(list).contains("已收藏"));
    }

    /** 热门's customer opens on its 客户详情 for a user who did not create it. */
    @Test
    public void theHotCustomerOpensOnItsDetails() throws Exception {
        Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView customers = (ListView) hot(main).getView().findViewById(R.id.customer_lv);
        Session.waitForRow(customers, "示例科技有限公司");
        Session.afterLastTap();
        // Position 0 is taken to be the seeded 示例科技 row awaited just above.
        customers.performItemClick(null, 0, 0);
        com.tr.ui.organization.activity.NewClientDetailsActivity detail = Robolectric.buildActivity(
                com.tr.ui.organization.activity.NewClientDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Advances the main looper's clock by 500 ms so work the detail screen posts with a delay
        // runs before its text is awaited.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Session.waitForText(detail.getWindow().getDecorView(), "示例科技有限公司");
    }

    /** 热门's demand (测试用户's) opens on its detail, whose ⋯ offers 李四 对接 and 收藏; 收藏 keeps it for him. */
    @Test
    public void aHotDemandCanBeDockedAndCollectedFromItsDetail() throws Exception {
        final com.tr.backend.Store store = Session.signIn("lisi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView demands = (ListView) hot(main).getView().findViewById(R.id.demand_lv);
        Session.waitForRow(demands, "寻找软件外包团队");
        Session.afterLastTap();
        demands.performItemClick(null, 0, 0);
        com.tr.ui.demand.DemandDetailActivity detail = Robolectric.buildActivity(com.tr.ui.demand.DemandDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Session.waitForText(detail.getWindow().getDecorView(), "寻找软件外包团队");
        // The ⋯ icon opens a popup; its content is then read from the application's latest popup
        // window.
        Session.click(detail.findViewById(R.id.demandMoreIv));
        android.view.View menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(Session.texts(menu).toString(), Session.texts(menu).contains("对接"));
        Session.tap(menu, "收藏");
        // 收藏 asks for confirmation in a dialog; 确认 is tapped in the latest one.
        Session.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        // Done once the store holds a demandCollect record with demandId 301, the server-side
        // proof that the demand was collected.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !store.filter("demandCollect", "demandId", "301").isEmpty();
            }
        });
    }
}
