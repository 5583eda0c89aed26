package com.tr.people;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.search.HomePageSearchActivity;
import com.tr.ui.search.searchfragment.FrgDemandsSearch;
import com.tr.ui.search.searchfragment.FrgKnowSearch;
import com.tr.ui.search.searchfragment.FrgOrgSearch;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The 客户, 知识 and 需求 tabs of the home search list what the server finds for the keyword; a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private static void add(Store store, String kind, String field, String value) {
        JsonObject item = new JsonObject();
        item.addProperty(field, value);
        store.create(kind, item);
    }

    @Test
    public void customerKnowledgeAndDemandTabsListTheirMatches() throws Exception {
        Store store = Session.signIn();
        add(store, "organization", "name", "星河检索公司");
        add(store, "knowledge", "title", "星河检索知识");
        add(store, "demand", "title", "星河检索需求");
        HomePageSearchActivity search = Robolectric.buildActivity(HomePageSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageSearchActivity.class)).setup().get();
        EditText input = (EditText) search.getActionBar().getCustomView().findViewById(R.id.home_search_edit);
        input.setText("星河检索");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = (ViewPager) search.findViewById(R.id.viewPager);
        Class<?>[] tabs = {FrgOrgSearch.class, FrgKnowSearch.class, FrgDemandsSearch.class};
        String[] found = {"星河检索公司", "星河检索知识", "星河检索需求"};
        for (int i = 0; i < tabs.length; i++) {
            pager.setCurrentItem(2 + i);
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = (ListView) tab(search, tabs[i]).getView().findViewById(R.id.search_frg_requirement_listview);
            Session.waitForRow(list, found[i]);
            for (String other : found) {
                assertFalse(!other.equals(found[i]) && Session.rows(list).contains(other));
            }
            if (tabs[i] != FrgDemandsSearch.class) {
                // the organization opens on its home page, the knowledge on its detail
                int row = 0;
                while (!Session.texts(list.getAdapter().getView(row, null, list)).contains(found[i])) {
                    row++;
                }
                list.getAdapter().getView(row, null, list).performClick();
                Class<? extends android.app.Activity> page = tabs[i] == FrgOrgSearch.class
                        ? com.tr.ui.organization2.activity.HomePageActivity.class : com.tr.ui.knowledge.KnowledgeDetailActivity.class;
                android.app.Activity detail = Robolectric.buildActivity(page, shadowOf(search).getNextStartedActivity()).setup().get();
                Session.waitForText(detail.getWindow().getDecorView(), found[i]);
            }
        }
    }

    private static Fragment tab(HomePageSearchActivity search, Class<?> type) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
