/*
 * Signs in, opens the app list from the "mine" tab of MainActivity, and taps its entries by label.
 * It checks that 活动 opens MeetingPiazzaActivity, 知识 opens KnowledgeSquareActivity and 需求 opens
 * FindDemandActivity. The last two activities are then built from the started intents, and the
 * test waits until each shows text loaded from the backend.
 */
package com.tr.misc;

import android.content.Intent;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.ui.adhibition.AllAdhibitionAcitivity;
import com.tr.ui.conference.home.MeetingPiazzaActivity;
import com.tr.ui.demand.FindDemandActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.knowledge.KnowledgeSquareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void appEntriesOpenTheKnowledgeSquareAndTheDemandFinder() throws Exception {
        Session.signIn();
        // 我的 → 应用 on the home screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mine list is looked up only after this tab click.
        main.findViewById(R.id.main_tab_mine).performClick();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        // The row position is found from its 应用 label, so a change in row order does not break the
        // tap.
        mine.performItemClick(null, Session.rows(mine).indexOf("应用"), 0);
        // The app list screen is built from the intent MainActivity started when the row was
        // clicked.
        AllAdhibitionAcitivity apps = Robolectric.buildActivity(AllAdhibitionAcitivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Session.assertLabelled(apps, R.id.tv_contacts, R.id.tv_customer, R.id.tv_demand, R.id.tv_knowledge, R.id.tv_activities,
                R.id.tv_project, R.id.tv_clew, R.id.tv_tongmeng_activity, R.id.tv_stock, R.id.tv_express, R.id.tv_house_loan,
                R.id.tv_ticket, R.id.tv_kitchen, R.id.tvCalender);
        // getNextStartedActivity takes each started intent in turn, so every tap has to be
        // followed by its own read before the next tap.
        Session.tap(apps.getWindow().getDecorView(), "活动");
        assertEquals(MeetingPiazzaActivity.class.getName(), shadowOf(apps).getNextStartedActivity().getComponent().getClassName());

        Session.tap(apps.getWindow().getDecorView(), "知识");
        Intent knowledge = shadowOf(apps).getNextStartedActivity();
        assertEquals(KnowledgeSquareActivity.class.getName(), knowledge.getComponent().getClassName());
        KnowledgeSquareActivity square = Robolectric.buildActivity(KnowledgeSquareActivity.class, knowledge).setup().get();
        // Waits until the knowledge square shows this title from the backend.
        Session.waitForText(square, "如何做好客户拜访");

        Session.tap(apps.getWindow().getDecorView(), "需求");
        Intent demand = shadowOf(apps).getNextStartedActivity();
        assertEquals(FindDemandActivity.class.getName(), demand.getComponent().getClassName());
        FindDemandActivity finder = Robolectric.buildActivity(FindDemandActivity.class, demand).setup().get();
        Session.waitForText(finder, "寻找软件外包团队");
    }
}
