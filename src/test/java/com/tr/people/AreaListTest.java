package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.home.AreaListActivity;
import com.tr.ui.home.AreaListSecondActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AreaListTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void provincesListTheServersRegionsAndOpenTheirCities() throws Exception {
        Session.signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ENavigate.startAreaListActivityForResult(caller, "", "", "", "");
        Intent open = shadowOf(caller).getNextStartedActivity();
        AreaListActivity areas = Robolectric.buildActivity(AreaListActivity.class, open).setup().get();
        ListView provinces = (ListView) areas.findViewById(R.id.lv_area_list);
        Session.waitForRow(provinces, "北京");
        assertTrue(Session.rows(provinces).contains("上海"));
        int row = Session.rows(provinces).indexOf("北京");
        provinces.performItemClick(null, row, 0);
        Intent cities = shadowOf(areas).getNextStartedActivity();
        assertEquals(AreaListSecondActivity.class.getName(), cities.getComponent().getClassName());
        AreaListSecondActivity second = Robolectric.buildActivity(AreaListSecondActivity.class, cities).setup().get();
        Session.waitForText(second.getWindow().getDecorView(), "北京市");
    }

    /** Opened with the names of the current place (as the situation editor's 籍贯 does), the list ticks that province. */
    @Test
    public void theCurrentProvinceIsTicked() throws Exception {
        Session.signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ENavigate.startAreaListActivityForResult(caller, "中国", "上海", "", "");
        AreaListActivity areas = Robolectric.buildActivity(AreaListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView provinces = (ListView) areas.findViewById(R.id.lv_area_list);
        Session.waitForRow(provinces, "上海");
        boolean ticked = false;
        for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
            Object item = provinces.getAdapter().getItem(i);
            if (item instanceof com.tr.welrolor.home.AreaData && "上海".equals(((com.tr.welrolor.home.AreaData) item).cname)) {
                ticked = ((com.tr.welrolor.home.AreaData) item).isChecked();
            }
        }
        assertTrue(ticked);
    }
}
