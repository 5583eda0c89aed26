/*
 * Seeds an organization, a knowledge and a demand through the Store, runs a home search, and walks
 * the ViewPager tabs to check that each lists only its own match and opens the right page. The
 * second test creates a customer through the UI instead, then reaches its details from both the 全部
 * tab and the 客户 tab. row and tab are lookups the tests share: tab returns the first fragment of a
 * given type from the search activity, and row scans an adapter for the view showing some text.
 */
package com.tr.people;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.MainActivity;
import com.tr.ui.home.OmnipotentCreateActivity;
import com.tr.ui.organization.activity.CreateClienteleActivity;
import com.tr.ui.organization.activity.NewClientDetailsActivity;
import com.tr.ui.search.HomePageSearchActivity;
import com.tr.ui.search.searchfragment.AllSearchFragment;
import com.tr.ui.search.searchfragment.FrgDemandsSearch;
import com.tr.ui.search.searchfragment.FrgKnowSearch;
import com.tr.ui.search.searchfragment.FrgOrgSearch;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The 客户, 知识 and 需求 tabs of the home search list what the server finds for the keyword; a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Creates one record of the given kind with a single field, enough for the keyword to match
     * it.
     */
    private static void add(Store store, String kind, String field, String value) {
        JsonObject item = new JsonObject();
        item.addProperty(field, value);
        store.create(kind, item);
    }

    @Test
    public void customerKnowledgeAndDemandTabsListTheirMatches() throws Exception {
        Store store = Session.signIn();
        // All three values share the keyword 星河检索, so each tab must separate results by kind, not
        // by text.
        add(store, "organization", "name", "星河检索公司");
        add(store, "knowledge", "title", "星河检索知识");
        add(store, "demand", "title", "星河检索需求");
        HomePageSearchActivity search = Robolectric.buildActivity(HomePageSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageSearchActivity.class)).setup().get();
        Session.searchFor(search, "星河检索");
        ViewPager pager = (ViewPager) search.findViewById(R.id.viewPager);
        Class<?>[] tabs = {FrgOrgSearch.class, FrgKnowSearch.class, FrgDemandsSearch.class};
        String[] found = {"星河检索公司", "星河检索知识", "星河检索需求"};
        for (int i = 0; i < tabs.length; i++) {
            // Pages 2, 3 and 4 line up with the entries of tabs; for example i=0 selects page 2
            // and reads FrgOrgSearch.
            pager.setCurrentItem(2 + i);
            // Idling the main looper lets the pager create the selected fragment before its view
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = (ListView) tab(search, tabs[i]).getView().findViewById(R.id.search_frg_requirement_listview);
            Session.waitForRow(list, found[i]);
            for (String other : found) {
                // Each other kind's title must be absent; for the tab's own title the first
                // operand is false, so the assert passes.
                assertFalse(!other.equals(found[i]) && Session.rows(list).contains(other));
            }
            // Demand rows are not clicked; only organizations and knowledge are opened here.
            if (tabs[i] != FrgDemandsSearch.class) {
                // the organization opens on its home page, the knowledge on its detail
                row(list, found[i]).performClick();
                // An organization must open on organization2's HomePageActivity and a knowledge on
                // KnowledgeDetailActivity, each then showing the same title.
                Class<? extends android.app.Activity> page = tabs[i] == FrgOrgSearch.class
                        ? com.tr.ui.organization2.activity.HomePageActivity.class : com.tr.ui.knowledge.KnowledgeDetailActivity.class;
                android.app.Activity detail = Robolectric.buildActivity(page, shadowOf(search).getNextStartedActivity()).setup().get();
                Session.waitForText(detail.getWindow().getDecorView(), found[i]);
            }
        }
    }

    /** A customer saved through 我的 → 万能创建 → 客户 opens on 客户详情 from 搜索's 全部 and 客户 tabs. */
    @Test
    public void aCustomerFoundOpensOnItsDetails() throws Exception {
        Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OmnipotentCreateActivity create = Session.createAnything(main);
        ((GridView) create.findViewById(R.id.grid_create_model)).performItemClick(null, 5, 0);
        // Cell 5 of the create grid starts the Intent that is built here into
        // CreateClienteleActivity.
        CreateClienteleActivity form = Robolectric.buildActivity(CreateClienteleActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        ((EditText) Session.find(form, "请输入客户名称")).setText("华东物流有限公司");
        // Menu item 1 is clicked to save, and the test waits for the form to finish before it
        // searches.
        shadowOf(form).clickMenuItem(1);
        Session.waitFinishing(form);

        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("搜索"), 0);
        HomePageSearchActivity search = Robolectric.buildActivity(HomePageSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Session.searchFor(search, "华东物流");
        View all = tab(search, AllSearchFragment.class).getView();
        Session.waitForText(all, "华东物流有限公司");
        Session.tap(all, "华东物流有限公司");
        // Both routes must open NewClientDetailsActivity: the 全部 result by tap and the 客户 tab row
        // by click.
        assertEquals(NewClientDetailsActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        ((ViewPager) search.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) tab(search, FrgOrgSearch.class).getView().findViewById(R.id.search_frg_requirement_listview);
        Session.waitForRow(list, "华东物流有限公司");
        row(list, "华东物流有限公司").performClick();
        assertEquals(NewClientDetailsActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** The row of the list that shows text. */
    private static View row(ListView list, String text) {
        // The scan has no upper bound, so the text must already be in the list, which callers
        // ensure with waitForRow; the returned view is built again from the adapter.
        int row = 0;
        while (!Session.texts(list.getAdapter().getView(row, null, list)).contains(text)) {
            row++;
        }
        return list.getAdapter().getView(row, null, list);
    }

    private static Fragment tab(HomePageSearchActivity search, Class<?> type) {
        // The first fragment of the type is returned; if none matches, the test fails with that
        // type's simple name.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
