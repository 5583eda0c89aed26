/*
 * Exercises dynamics end to end against the backend: publishing from the create screen, comments
 * and likes on the detail screen, opening a collected dynamic and its picture, and an organization
 * page's feed. Tests seed the Store directly where setup is not under test, then read it back to
 * check what the screens saved. publish is the shared route to a saved dynamic. rowTexts and rows
 * read recycler lists by binding every adapter position into a fresh holder, so rows that are not
 * on screen are seen too.
 */
package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.flow.CreateFlowActivity;
import com.tr.ui.flow.FlowDetailsActivity;
import com.tr.model.obj.DynamicComment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    /** Publishes a dynamic of the owner (a user or organization id) through 发布 of the create screen. */
    private static void publish(String owner, String content) throws Exception {
        Activity host = Session.host();
        ENavigate.startCreateFlowActivity(host, owner);
        CreateFlowActivity create = Session.open(host);
        ((EditText) Session.find(create.getWindow().getDecorView(), "分享新鲜事")).setText(content);
        Screens.clickMenu(create, R.id.flow_create);
        // Waiting for the success toast keeps callers from reading the store before the publish
        // has answered.
        Session.waitForToast("发布成功");
    }

    @Test
    public void publishedDynamicIsKeptAndItsDetailTakesAndDeletesComments() throws Exception {
        Store store = Session.signIn();
        com.tr.ui.home.MainActivity main = Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        android.widget.ListView mine = (android.widget.ListView) main.findViewById(R.id.main_mine_list);
        // The 我的 list is clicked at the row whose text is 万能创建, found by text and not by a fixed
        // position.
        mine.performItemClick(null, Session.rows(mine).indexOf("万能创建"), 0);
        com.tr.ui.home.OmnipotentCreateActivity omnipotent = Session.open(main);
        ((android.widget.GridView) omnipotent.findViewById(R.id.grid_create_model)).performItemClick(null, 0, 0);
        // 动态 offers its six entries in a dialog over 万能创建, which stays open under it
        assertFalse(omnipotent.isFinishing());
        // The latest dialog holds the 动态 entries; 图文 among them opens the create screen.
        View entries = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Session.texts(entries).containsAll(java.util.Arrays.asList("人脉", "社群", "需求", "图文", "知识", "客户")));
        Session.find(entries, "图文").performClick();
        CreateFlowActivity create = Session.open(omnipotent);
        Screens.clickMenu(create, R.id.flow_create);
        // Publishing with no text must be refused with 请输入内容; the real publish then goes through
        // publish on a fresh create screen.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        publish("1", "今天签了新客户");
        List<JsonObject> saved = store.filter("dynamic", "content", "今天签了新客户");
        assertEquals(1, saved.size());
        // The store id is a string, and it is parsed because the detail screen is given Detailsid
        // as a long extra.
        String id = saved.get(0).get("id").getAsString();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowDetailsActivity.class);
        intent.putExtra("Detailsid", Long.parseLong(id));
        FlowDetailsActivity detail = Robolectric.buildActivity(FlowDetailsActivity.class, intent).setup().get();
        Session.waitForText(detail, "今天签了新客户");
        detail.findViewById(R.id.homeFrgSendCommentIv).performClick();
        // Sending while the comment box is empty is refused before any comment is typed.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.homeFrgCommentEt)).setText("恭喜");
        detail.findViewById(R.id.homeFrgSendCommentIv).performClick();
        Session.waitForToast("评论成功");
        // The comment is counted in the stored dynamic's comments array and not on screen.
        assertEquals(1, store.find("dynamic", id).getAsJsonArray("comments").size());

        // delComment is called directly with the comment rebuilt by Gson from the stored JSON,
        // instead of through a tap on the screen.
        DynamicComment comment = new com.google.gson.Gson().fromJson(store.find("dynamic", id).getAsJsonArray("comments").get(0), DynamicComment.class);
        detail.delComment(comment);
        Session.waitForToast("删除成功");
        assertEquals(0, store.find("dynamic", id).getAsJsonArray("comments").size());

        // 赞 is kept with the dynamic: the detail opened again shows it, and cancelling it takes it away
        Session.find(detail.getWindow().getDecorView(), "赞(0)").performClick();
        // Liking turns 赞(0) into 已赞(1); the detail screens built after this load from the store,
        // which shows the like was kept there.
        Session.waitForText(detail, "已赞(1)");
        FlowDetailsActivity again = Robolectric.buildActivity(FlowDetailsActivity.class, intent).setup().get();
        Session.waitForText(again, "已赞(1)");
        Session.find(again.getWindow().getDecorView(), "已赞(1)").performClick();
        Session.waitForText(again, "赞(0)");
        // A third detail built after the cancel must show 赞(0), so the cancel reached the store as
        // well.
        FlowDetailsActivity third = Robolectric.buildActivity(FlowDetailsActivity.class, intent).setup().get();
        Session.waitForText(third, "今天签了新客户");
        assertTrue(Session.texts(third.getWindow().getDecorView()).contains("赞(0)"));
    }

    /** 我的收藏 → 动态 opens a collected dynamic of 张三's by its id, and its picture opens in the picture browser. */
    @Test
    public void aCollectedDynamicOfAnotherUserOpensWithItsPicture() throws Exception {
        Store store = Session.signIn();
        // The dynamic belongs to user 2 and carries one picture path, which is what makes flowIv
        // shown and the browser count 1/1.
        JsonObject dynamic = store.create("dynamic", Session.json("{\"content\":\"新店开业\",\"createrId\":2,\"createrName\":\"张三\","
                + "\"picturePaths\":[{\"sourcePath\":\"http://127.0.0.1:1/shop.jpg\",\"orgUrl\":\"http://127.0.0.1:1/shop.jpg\"}]}"));
        JsonObject collected = new JsonObject();
        // The collect record is tied to the signed-in user's id, so that user's 我的收藏 lists it.
        collected.addProperty("userId", com.tr.App.getUserID());
        collected.add("dynamic", dynamic);
        store.create("dynamicCollect", collected);
        com.tr.ui.home.MainActivity main = Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        android.widget.ListView mine = (android.widget.ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("我的收藏"), 0);
        com.tr.ui.knowledge.MyCollectionActivity collection = Session.open(main);
        Session.click(collection.findViewById(R.id.layout_dynamic));
        // Index 6 of mFragments is the page the test expects layout_dynamic to show; its view
        // exists only once the fragment is created, hence the wait.
        final android.support.v4.app.Fragment page = collection.mFragments.get(6);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return page.getView() != null;
            }
        });
        android.widget.ListView list = (android.widget.ListView) page.getView().findViewById(R.id.collectLv);
        Session.waitForRow(list, "新店开业");
        // Header rows come before the data, so the header count is the position of the first
        // collected row.
        int row = list.getHeaderViewsCount();
        list.performItemClick(null, row, row);
        FlowDetailsActivity detail = Session.open(collection);
        Session.waitForText(detail, "新店开业");
        View picture = detail.findViewById(R.id.flowIv);
        assertTrue(picture.isShown());
        picture.performClick();
        // The picture browser opened from the detail reads 1/1 because the dynamic holds a single
        // picture.
        Activity pictures = Session.open(detail);
        Session.waitForText(pictures, "1/1");
    }

    /** An organization's page lists the dynamics it published, with their author, and not the user's own. */
    @Test
    public void anOrganizationsPageListsItsOwnDynamics() throws Exception {
        Store store = Session.signIn();
        // Organization 6401 has createrId 1, and its id is the owner the first publish below uses.
        store.create("organization", Session.json("{\"id\":6401,\"name\":\"晨曦科技\",\"organAllName\":\"晨曦科技有限公司\","
                + "\"createrId\":1,\"organNumber\":\"dawn01\"}"));
        // One dynamic is published under the organization and one under user 1, so the page can be
        // checked for both inclusion and exclusion.
        publish("6401", "新品今日上市");
        publish("1", "周末去爬山");
        Activity host = Session.host();
        ENavigate.startOrgMyHomePageActivityByOrgId(host, 6401);
        Activity home = Session.open(host);
        final View page = home.getWindow().getDecorView();
        final List<String> rows = new java.util.ArrayList<String>();
        // Each poll clears and rereads every bound row, since the list fills only after the page's
        // requests answer.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                rows.clear();
                rows.addAll(rowTexts(page));
                return rows.contains("新品今日上市");
            }
        });
        // The organization's dynamic row must name 测试用户 as its author.
        assertTrue(rows.toString(), rows.contains("测试用户"));
        assertFalse(rows.toString(), rows.contains("周末去爬山"));
    }

    /** The card of an event that an organization's page lists (创建活动) opens the page of the event's initiator, 张三. */
    @Test
    public void anEventCardOpensItsInitiatorsPage() throws Exception {
        Store store = Session.signIn();
        store.create("organization", Session.json("{\"id\":6402,\"name\":\"晨光会展\",\"organAllName\":\"晨光会展有限公司\","
                + "\"createrId\":1,\"organNumber\":\"dawn02\"}"));
        // The seeded card's asso connection carries ownerid 2, the value the opened page must
        // receive as its id extra.
        store.create("dynamic", Session.json("{\"type\":40,\"createrId\":6402,\"createrName\":\"晨光会展\",\"picPath\":\"/pic/default.jpeg\",\"title\":\"年度行业峰会\","
                + "\"ctime\":\"1500000000000\",\"asso\":{\"r\":[{\"tag\":\"活动\",\"conn\":[{\"id\":\"9301\",\"title\":\"年度行业峰会\","
                + "\"ownerid\":\"2\",\"ownername\":\"张三\"}]}]}}"));
        Activity host = Session.host();
        ENavigate.startOrgMyHomePageActivityByOrgId(host, 6402);
        Activity home = Session.open(host);
        final View page = home.getWindow().getDecorView();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return rowTexts(page).contains("年度行业峰会");
            }
        });
        // Every bound row is scanned, and the figure area of the card holding the event title is
        // clicked; fresh holders carry the click listeners the adapter bound.
        for (RecyclerView.ViewHolder card : rows(page)) {
            if (Session.texts(card.itemView).contains("年度行业峰会")) {
                card.itemView.findViewById(R.id.home_flow_figure_ll).performClick();
            }
        }
        // The next activity started from the home page is the one the card click launched.
        Intent opened = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(com.tr.ui.home.HomePageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));
    }

    /** The texts of every row of the page's recycler lists, each row bound anew. */
    private static List<String> rowTexts(View root) {
        List<String> texts = new java.util.ArrayList<String>();
        // Collects the texts holder by holder, in the order rows returns them.
        for (RecyclerView.ViewHolder holder : rows(root)) {
            texts.addAll(Session.texts(holder.itemView));
        }
        return texts;
    }

    /** Every row of the page's recycler lists, each bound anew. */
    private static List<RecyclerView.ViewHolder> rows(View root) {
        List<RecyclerView.ViewHolder> rows = new java.util.ArrayList<RecyclerView.ViewHolder>();
        // A RecyclerView with an adapter gives one freshly created and bound holder per adapter
        // position, laid out or not.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Each holder is created for the view type of its own position, so mixed card
                // layouts bind with the matching holder.
                RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
                list.getAdapter().bindViewHolder(holder, i);
                rows.add(holder);
            }
        }
        // Children are searched recursively, so lists nested anywhere under root are found; for a
        // plain View the instanceof test ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            rows.addAll(rows(((ViewGroup) root).getChildAt(i)));
        }
        return rows;
    }
}
