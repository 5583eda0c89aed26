/*
 * Tests the three-level area picker, which is started for a result through ENavigate from a bare
 * Activity. The first test seeds a district under a parent region and drills from province to city
 * to district, saving the district on the third screen. It then picks the city screen's first row,
 * saves it, and hands that result back to the province screen by hand. The second test opens the
 * picker with a current country and province and checks that the province's AreaData is marked
 * checked. Rows are found by their text through the Session helpers and clicked by index.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.home.AreaListActivity;
import com.tr.ui.home.AreaListSecondActivity;
import com.tr.ui.home.AreaListThirdActivity;
import com.tr.model.home.AreaData;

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
        // The seeded region's parentId places it among the districts the third screen lists for
        // 北京市, as the later waits expect.
        Session.signIn().create("region", com.google.gson.JsonParser.parseString(
                "{\"name\":\"海淀区\",\"parentId\":1101,\"firstCode\":\"H\"}").getAsJsonObject());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Four empty names pass no current place, unlike the second test.
        ENavigate.startAreaListActivityForResult(caller, "", "", "", "");
        Intent open = shadowOf(caller).getNextStartedActivity();
        AreaListActivity areas = Robolectric.buildActivity(AreaListActivity.class, open).setup().get();
        ListView provinces = (ListView) areas.findViewById(R.id.lv_area_list);
        // waitForRow blocks until the server's provinces are shown, so the row indices read next
        // are valid.
        Session.waitForRow(provinces, "北京");
        assertTrue(Session.rows(provinces).contains("上海"));
        int row = Session.rows(provinces).indexOf("北京");
        // performItemClick with a null view and id 0 just fires the list's item-click listener for
        // the position found by text.
        provinces.performItemClick(null, row, 0);
        Intent cities = shadowOf(areas).getNextStartedActivity();
        assertEquals(AreaListSecondActivity.class.getName(), cities.getComponent().getClassName());
        AreaListSecondActivity second = Robolectric.buildActivity(AreaListSecondActivity.class, cities).setup().get();
        ListView list = (ListView) second.findViewById(R.id.lv_area_list);
        Session.waitForRow(list, "北京市");

        // a city of several districts opens them; the one saved comes back as the town
        list.performItemClick(null, Session.rows(list).indexOf("北京市"), 0);
        // The district screen is built from the intent the city screen started on the click.
        AreaListThirdActivity third = Robolectric.buildActivity(AreaListThirdActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
        ListView towns = (ListView) third.findViewById(R.id.lv_area_list);
        Session.waitForRow(towns, "海淀区");
        towns.performItemClick(null, Session.rows(towns).indexOf("海淀区"), 0);
        shadowOf(third).clickMenuItem(R.id.save_demand);
        // Saving on the district screen puts the chosen district into the result as a serializable
        // AreaData under "townData".
        assertEquals("海淀区", ((AreaData) shadowOf(third).getResultIntent().getSerializableExtra("townData")).cname);

        // 全部 and 保存 choose the whole province, handed back through the provinces' screen
        list.performItemClick(null, 0, 0);
        shadowOf(second).clickMenuItem(R.id.save_demand);
        // Saving finishes the city screen, so its result intent is set and can be delivered.
        assertTrue(second.isFinishing());
        Intent whole = shadowOf(second).getResultIntent();
        assertEquals("全部", ((AreaData) whole.getSerializableExtra("cityData")).cname);
        // Activities built separately are not linked, so the city screen's result is delivered to
        // the province screen with receiveResult, keyed by the intent that started the city
        // screen.
        shadowOf(areas).receiveResult(cities, Activity.RESULT_OK, whole);
        assertTrue(areas.isFinishing());
        // Receiving 全部 makes the province screen finish with the whole province under
        // "provinceData".
        assertEquals("北京", ((AreaData) shadowOf(areas).getResultIntent().getSerializableExtra("provinceData")).cname);
    }

    /** Opened with the names of the current place (as the situation editor's 籍贯 does), the list ticks that province. */
    @Test
    public void theCurrentProvinceIsTicked() throws Exception {
        Session.signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The country and province names are passed as the current place; the two trailing names
        // stay empty.
        ENavigate.startAreaListActivityForResult(caller, "中国", "上海", "", "");
        AreaListActivity areas = Robolectric.buildActivity(AreaListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView provinces = (ListView) areas.findViewById(R.id.lv_area_list);
        Session.waitForRow(provinces, "上海");
        boolean ticked = false;
        // The ticked state lives on the AreaData model, not in the row text, so every adapter item
        // is scanned. If several items are named 上海, the last one decides.
        for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
            Object item = provinces.getAdapter().getItem(i);
            if (item instanceof com.tr.model.home.AreaData && "上海".equals(((com.tr.model.home.AreaData) item).cname)) {
                ticked = ((com.tr.model.home.AreaData) item).isChecked();
            }
        }
        assertTrue(ticked);
    }
}
