package com.tr.people;

import android.content.Intent;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.ui.demand.CreateFinanceDemandActivity;
import com.tr.ui.home.DemandAndServiceCategoryActivity;
import com.tr.ui.home.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemandCategoryTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void publishDemandEntryOpensTheCategoriesAndInvestOpensTheFinanceEditor() throws Exception {
        Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rowTexts(mine).indexOf("发布需求"), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DemandAndServiceCategoryActivity.class.getName(), open.getComponent().getClassName());
        DemandAndServiceCategoryActivity category = Robolectric.buildActivity(DemandAndServiceCategoryActivity.class, open).setup().get();
        category.findViewById(R.id.tv_demand_invest).performClick();
        Intent editor = shadowOf(category).getNextStartedActivity();
        assertEquals(CreateFinanceDemandActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, editor.getIntExtra("invest_type", 0));
    }
}
