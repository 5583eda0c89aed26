/*
 * Searches from the home screen and checks both the people results and the saved history, then
 * checks that a knowledge is matched on its text only. The first test builds a second
 * HomePageSearchActivity from the same Intent to show the keyword outlived the first activity. The
 * second creates a knowledge whose content is HTML with an entity, then checks that searching the
 * entity's name finds nothing, while the title finds it with the content shown decoded.
 */
package com.tr.people;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.ui.home.MainActivity;
import com.tr.ui.search.HomePageSearchActivity;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void searchingAKeywordListsMatchingPeopleAndKeepsItInTheHistory() throws Exception {
        Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        // The 搜索 entry is found by its label in the mine list after switching to that tab.
        mine.performItemClick(null, Session.rows(mine).indexOf("搜索"), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePageSearchActivity.class.getName(), open.getComponent().getClassName());

        HomePageSearchActivity search = Robolectric.buildActivity(HomePageSearchActivity.class, open).setup().get();
        Session.searchFor(search, "李四");
        ListView people = (ListView) search.findViewById(R.id.perosnLv);
        Session.waitForRow(people, "李四");
        // The keyword must match 李四 alone; 张三 must not be listed.
        assertFalse(Session.rows(people).contains("张三"));

        // the keyword is kept in the search history of the next visit
        HomePageSearchActivity again = Robolectric.buildActivity(HomePageSearchActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_history).getVisibility());
        assertTrue(Session.texts(again.getWindow().getDecorView()).contains("李四"));
    }

    /** A knowledge made through 万能创建 is found by 搜索 with its content as text, not HTML, and by that text only. */
    @Test
    public void aKnowledgeFoundShowsItsContentAsText() throws Exception {
        Session.signIn();
        MainActivity main = Session.makeKnowledge("物流降本", "<p>合并订单&amp;优化路线。</p>");
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);

        mine.performItemClick(null, Session.rows(mine).indexOf("搜索"), 0);
        HomePageSearchActivity search = Robolectric.buildActivity(HomePageSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // amp occurs only inside the stored HTML, as part of &amp;, so this search must not find
        // the knowledge.
        Session.searchFor(search, "amp");
        // Settling the backend and idling the looper lets any reply arrive first, so the absence
        // check cannot pass merely because nothing has loaded yet.
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Session.texts(search.getWindow().getDecorView()).contains("物流降本"));
        Session.searchFor(search, "物流降本");
        // The content must show as text, with the entity decoded to & and no paragraph tags.
        Session.waitForText(search.getWindow().getDecorView(), "合并订单&优化路线。");
        assertFalse(Session.texts(search.getWindow().getDecorView()).toString().contains("<p>"));
    }
}
