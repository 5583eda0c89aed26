package com.tr.people;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.hot.HotDetailActivity;
import com.tr.ui.hot.HotFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void morePeopleOpensTheHotListWhoseRowsOpenTheirPages() throws Exception {
        Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HotFragment hot = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HotFragment) {
                hot = (HotFragment) f;
            }
        }
        Session.waitForText(hot.getView(), "李四");
        Session.afterLastTap();
        hot.getView().findViewById(R.id.user_more_tv).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HotDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("type", 0));

        HotDetailActivity detail = Robolectric.buildActivity(HotDetailActivity.class, open).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.hot_detail_lv);
        Session.waitForRow(list, "李四");
        assertTrue(Session.rows(list).contains("张三"));
        list.performItemClick(null, 1, 0);
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("id"));
    }
}
