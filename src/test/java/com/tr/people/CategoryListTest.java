/*
 * Signs in and starts the category picker for a result with parent 1 through ENavigate. It waits
 * for the list, checks that a category outside that parent is absent, picks 互联网 and saves through
 * the menu item. The result must be RESULT_OK with a serializable CategoryItem under "category"
 * that carries the picked name and the id 102.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.home.CategoryListActivity;
import com.tr.model.home.CategoryItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void subCategoriesOfTheGivenParentArePickedAndReturned() throws Exception {
        Session.signIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 1 is the parent whose sub-categories the list is expected to show.
        ENavigate.startCategoryListActivityForResult(caller, 1, null);
        Intent open = shadowOf(caller).getNextStartedActivity();
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class, open).setup().get();
        ListView list = (ListView) categories.findViewById(R.id.lv_category_list);
        Session.waitForRow(list, "互联网");
        // 银行 must be missing, showing that only children of the given parent are listed.
        assertFalse(Session.rows(list).contains("银行"));
        list.performItemClick(null, Session.rows(list).indexOf("互联网"), 0);
        // clickMenuItem invokes the options-menu item directly, with no menu drawn.
        shadowOf(categories).clickMenuItem(R.id.save_demand);
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
        CategoryItem picked = (CategoryItem) shadowOf(categories).getResultIntent().getSerializableExtra("category");
        assertEquals("互联网", picked.getName());
        assertEquals(102, picked.getId());
    }
}
