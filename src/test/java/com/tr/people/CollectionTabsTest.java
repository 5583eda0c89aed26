package com.tr.people;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.App;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.MainActivity;
import com.tr.ui.knowledge.MyCollectionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** 我的收藏: the 知识 and 需求 tabs list what the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTabsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void knowledgeAndDemandTabsListTheCollectedItems() throws Exception {
        Store store = Session.signIn();
        JsonObject knowledge = new JsonObject();
        knowledge.addProperty("title", "收藏的行业报告");
        knowledge.addProperty("type", 1);
        knowledge.addProperty("modifytime", String.valueOf(System.currentTimeMillis()));
        store.create("knowledge", knowledge);
        JsonObject demand = new JsonObject();
        demand.addProperty("title", "收藏的融资需求");
        demand.addProperty("userId", App.getUserID());
        demand.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        store.create("demand", demand);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rowTexts(mine).indexOf("我的收藏"), 0);
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        int[] tabs = {R.id.layout_knowledge, R.id.layout_demand};
        int[] pages = {2, 3};
        String[] titles = {"收藏的行业报告", "收藏的融资需求"};
        for (int i = 0; i < tabs.length; i++) {
            collection.findViewById(tabs[i]).performClick();
            final Fragment page = collection.mFragments.get(pages[i]);
            Backend.idleUntil(new Backend.Condition() {
                @Override
                public boolean done() {
                    return page.getView() != null;
                }
            });
            ListView list = (ListView) page.getView().findViewById(R.id.home_frg_regions_listview);
            Session.waitForRow(list, titles[i]);
        }
    }
}
