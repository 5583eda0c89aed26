/*
 * Robolectric tests that drive the area picker down to its third level and the financial category
 * picker down to its second. Each starts through ENavigate's for-result starters from a plain
 * Activity. Each level is built from the intent the level before recorded, and rows are clicked at
 * the position of their text once loaded. The save_demand menu item ends the pick, and the deepest
 * screen's result code and serializable result extra are checked.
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
import com.tr.ui.home.CategoryListActivity;
import com.tr.ui.home.CategoryListSecondActivity;
import com.tr.model.home.AreaData;
import com.tr.model.home.CategoryItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The deepest levels of the area and category pickers. */
@RunWith(RobolectricTestRunner.class)
public class SubListsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void aCitysDistrictsArePickedAndReturned() throws Exception {
        Session.signIn();
        // A plain Activity is the caller, so the starter has an activity to record its start on.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ENavigate.startAreaListActivityForResult(caller, "", "", "", "");
        AreaListActivity areas = Robolectric.buildActivity(AreaListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView provinces = (ListView) areas.findViewById(R.id.lv_area_list);
        Session.waitForRow(provinces, "北京");
        // The null view means the list's item listener acts only on the position.
        provinces.performItemClick(null, Session.rows(provinces).indexOf("北京"), 0);
        AreaListSecondActivity second = Robolectric.buildActivity(AreaListSecondActivity.class, shadowOf(areas).getNextStartedActivity()).setup().get();
        ListView cities = (ListView) second.findViewById(R.id.lv_area_list);
        Session.waitForRow(cities, "北京市");
        cities.performItemClick(null, Session.rows(cities).indexOf("北京市"), 0);
        Intent open = shadowOf(second).getNextStartedActivity();
        // The class is checked before the third level is built, so a wrong target fails here.
        assertEquals(AreaListThirdActivity.class.getName(), open.getComponent().getClassName());
        AreaListThirdActivity third = Robolectric.buildActivity(AreaListThirdActivity.class, open).setup().get();
        ListView districts = (ListView) third.findViewById(R.id.lv_area_list);
        Session.waitForRow(districts, "朝阳区");
        districts.performItemClick(null, Session.rows(districts).indexOf("朝阳区"), 0);
        shadowOf(third).clickMenuItem(R.id.save_demand);
        // Save sets RESULT_OK and returns the district as an AreaData under townData.
        assertEquals(Activity.RESULT_OK, shadowOf(third).getResultCode());
        assertEquals("朝阳区", ((AreaData) shadowOf(third).getResultIntent().getSerializableExtra("townData")).cname);
    }

    @Test
    public void subCategoriesOfTheTappedCategoryArePickedAndReturned() throws Exception {
        Session.signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the category picker with 0 and two nulls as its arguments.
        ENavigate.startFinancialCategoryListActivityForResult(caller, 0, null, null);
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = (ListView) categories.findViewById(R.id.lv_category_list);
        Session.waitForRow(list, "信息技术");
        list.performItemClick(null, Session.rows(list).indexOf("信息技术"), 0);
        Intent open = shadowOf(categories).getNextStartedActivity();
        assertEquals(CategoryListSecondActivity.class.getName(), open.getComponent().getClassName());
        CategoryListSecondActivity second = Robolectric.buildActivity(CategoryListSecondActivity.class, open).setup().get();
        ListView subs = (ListView) second.findViewById(R.id.lv_category_list);
        Session.waitForRow(subs, "互联网");
        // The sub-category list opens with a 全部 row, so positions are looked up by text rather
        // than assumed.
        assertEquals("全部", Session.rows(subs).get(0));
        subs.performItemClick(null, Session.rows(subs).indexOf("互联网"), 0);
        shadowOf(second).clickMenuItem(R.id.save_demand);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        // The returned category2 carries the picked sub-category, which must have id 102.
        assertEquals(102, ((CategoryItem) shadowOf(second).getResultIntent().getSerializableExtra("category2")).getId());
    }
}
