/*
 * Seeds the store with four records: a collected knowledge item, a demand owned by user 2, a
 * collected dynamic and a collected person. It then drives MainActivity, collecting the demand
 * from its detail page opened from the hot list. It opens 我的收藏 from the mine list and walks
 * MyCollectionActivity's tabs by their index in mFragments. It cancels the collected person and
 * the collected dynamic through popup menus and confirm dialogs, checking both the list and the
 * store. The second test recreates the collection screen while the 需求 tab shows and expects the
 * knowledge fragment it finds to list its item.
 */
package com.tr.people;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.App;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.MainActivity;
import com.tr.ui.knowledge.MyCollectionActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的收藏: the 知识, 需求 and 动态 tabs list what the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTabsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void knowledgeDemandAndDynamicTabsListTheCollectedItems() throws Exception {
        final Store store = Session.signIn();
        JsonObject knowledge = new JsonObject();
        knowledge.addProperty("title", "收藏的行业报告");
        knowledge.addProperty("type", 1);
        // collected set to 1, together with collectUserId, ties the knowledge item to the
        // signed-in user's collection.
        knowledge.addProperty("collected", 1);
        knowledge.addProperty("collectUserId", App.getUserID());
        knowledge.addProperty("modifytime", String.valueOf(System.currentTimeMillis()));
        store.create("knowledge", knowledge);
        // The demand is written as lenient JSON, with unquoted keys and single quotes.
        // JsonParser().parse accepts that, which the stricter JsonParser.parseString used
        // elsewhere would not.
        JsonObject demand = new com.google.gson.JsonParser().parse("{title:'收藏的融资需求',ownerId:'2',ownerName:'张三',createTime:'1700000000000',"
                + "permission:{connectFlag:'1',publicFlag:'1',shareFlag:'1'}}").getAsJsonObject();
        // The demand is stored without any collect record; it is collected later through the UI.
        store.create("demand", demand);
        JsonObject dynamic = new JsonObject();
        dynamic.addProperty("id", 9101);
        dynamic.addProperty("content", "今天签约了新客户");
        dynamic.addProperty("createrName", "张三");
        dynamic.addProperty("createrId", 2);
        JsonObject collected = new JsonObject();
        collected.addProperty("userId", App.getUserID());
        // A dynamicCollect record wraps the dynamic together with the id of the user who collected
        // it.
        collected.add("dynamic", dynamic);
        store.create("dynamicCollect", collected);
        JsonObject person = new JsonObject();
        person.addProperty("name", "周八");
        person.addProperty("createUserId", 9);
        JsonObject collectedPerson = new JsonObject();
        // The id generated for the person links the personCollect record to that person.
        collectedPerson.add("personId", store.create("person", person).get("id"));
        collectedPerson.addProperty("userId", App.getUserID());
        store.create("personCollect", collectedPerson);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 张三's demand is collected through 收藏 on its detail, opened from 热门
        for (Fragment f : Session.findTabPages(main)) {
            if (f instanceof com.tr.ui.hot.HotFragment) {
                ListView hot = (ListView) f.getView().findViewById(R.id.demand_lv);
                Session.waitForRow(hot, "收藏的融资需求");
                for (int i = 0; i < hot.getAdapter().getCount(); i++) {
                    if ("收藏的融资需求".equals(((com.tr.ui.hot.bean.HotDemand) hot.getAdapter().getItem(i)).getSourceTitle())) {
                        // Every row whose source title matches is clicked; the detail screen is
                        // built from the next started intent.
                        hot.performItemClick(null, i, 0);
                    }
                }
            }
        }
        com.tr.ui.demand.DemandDetailActivity detail = Robolectric.buildActivity(com.tr.ui.demand.DemandDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Session.waitForText(detail.getWindow().getDecorView(), "收藏的融资需求");
        // The more icon opens a popup window; the application shadow's latest popup gives its
        // content.
        detail.findViewById(R.id.demandMoreIv).performClick();
        Session.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "收藏").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        // Collecting is asynchronous; the success toast signals that the server has stored it.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("我的收藏"), 0);
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // the 人脉 tab lists the people the user collected, not his friends
        final Fragment people = collection.mFragments.get(0);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return people.getView() != null;
            }
        });
        ListView collectedPeople = (ListView) people.getView().findViewById(R.id.lvContact);
        Session.waitForRow(collectedPeople, "周八");
        assertFalse(Session.rows(collectedPeople).contains("张三"));
        // 取消收藏 from the row's shortcut menu takes him off the tab
        collectedPeople.measure(0, 0);
        collectedPeople.layout(0, 0, 480, 800);
        for (int i = 0; i < collectedPeople.getChildCount(); i++) {
            if (Session.texts(collectedPeople.getChildAt(i)).contains("周八")) {
                // Only the row showing the collected person has its shortcut icon tapped.
                collectedPeople.getChildAt(i).findViewById(R.id.shotcut_iv).performClick();
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.del_layout).performClick();
        Session.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        final ListView cancelled = collectedPeople;
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !Session.rows(cancelled).contains("周八");
            }
        });
        // Canceling must also remove the user's personCollect record from the store, not just the
        // row.
        assertTrue(store.filter("personCollect", "userId", App.getUserID()).isEmpty());
        // The three arrays run in parallel: index i pairs a tab button, the index of its page in
        // mFragments and a title that page must list.
        int[] tabs = {R.id.layout_knowledge, R.id.layout_demand, R.id.layout_dynamic};
        int[] pages = {2, 3, 6};
        String[] titles = {"收藏的行业报告", "收藏的融资需求", "今天签约了新客户"};
        for (int i = 0; i < tabs.length; i++) {
            collection.findViewById(tabs[i]).performClick();
            // the pager scrolls to the page smoothly
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            final Fragment page = collection.mFragments.get(pages[i]);
            // A page's view exists only once the pager has created its fragment, so each tab waits
            // for it.
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return page.getView() != null;
                }
            });
            // The first two pages, 知识 and 需求, use home_frg_regions_listview; the 动态 page uses
            // collectLv.
            ListView list = (ListView) page.getView().findViewById(i < 2 ? R.id.home_frg_regions_listview : R.id.collectLv);
            Session.waitForRow(list, titles[i]);
        }
        // the user's own demands are not among his collected ones
        assertFalse(Session.rows((ListView) collection.mFragments.get(3).getView().findViewById(R.id.home_frg_regions_listview))
                .contains("寻找软件外包团队"));
        // 取消收藏 from a dynamic's more button takes it off the 动态 tab for good
        final ListView dynamics = (ListView) collection.mFragments.get(6).getView().findViewById(R.id.collectLv);
        // Adapter positions of a list with headers include the header rows, so the scan starts
        // just past them. It advances until a row view built for that position shows the dynamic's
        // text.
        int row = dynamics.getHeaderViewsCount();
        while (!Session.texts(dynamics.getAdapter().getView(row, null, dynamics)).contains("今天签约了新客户")) {
            row++;
        }
        // A fresh row view from the adapter is used, so no layout is needed to reach its more
        // button.
        dynamics.getAdapter().getView(row, null, dynamics).findViewById(R.id.more_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.del_layout).performClick();
        Session.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The store is checked first, then the list, because the list refreshes only after the
        // server has dropped the record.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return store.filter("dynamicCollect", "userId", App.getUserID()).isEmpty();
            }
        });
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return !Session.rows(dynamics).contains("今天签约了新客户");
            }
        });
    }

    /** Turning the screen while 我的收藏 shows its 需求 tab rebuilds the tabs: 知识 still lists the collected knowledge. */
    @Test
    public void collectionTabsOutliveTurningTheScreen() throws Exception {
        final Store store = Session.signIn();
        JsonObject knowledge = new JsonObject();
        knowledge.addProperty("title", "转屏后的行业报告");
        knowledge.addProperty("type", 1);
        knowledge.addProperty("collected", 1);
        knowledge.addProperty("collectUserId", App.getUserID());
        knowledge.addProperty("modifytime", String.valueOf(System.currentTimeMillis()));
        store.create("knowledge", knowledge);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("我的收藏"), 0);
        // The controller is kept so that the same activity can be recreated later.
        org.robolectric.android.controller.ActivityController<MyCollectionActivity> controller =
                Robolectric.buildActivity(MyCollectionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.layout_demand).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // recreate destroys and rebuilds the activity as a configuration change would, returning
        // the new instance.
        MyCollectionActivity turned = controller.recreate().get();
        turned.findViewById(R.id.layout_knowledge).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The knowledge fragment is looked up among the fragments added to the new activity's
        // manager after recreation.
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.tr.ui.home.frg.FrgmyKnowlegeFragment) {
                Session.waitForRow((ListView) f.getView().findViewById(R.id.home_frg_regions_listview), "转屏后的行业报告");
                return;
            }
        }
        // Reached only when no knowledge fragment was found after recreation.
        throw new AssertionError("no 知识 tab after turning the screen");
    }
}
