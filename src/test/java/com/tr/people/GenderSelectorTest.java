package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.tr.R;
import com.tr.ui.people.editor.GenderSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GenderSelectorTest {

    /** 男 is 1, 女 2, and 保密 (the third row) 0. */
    @Test
    public void theChosenGenderGoesBackWithItsCode() {
        int[] codes = {1, 2, 0};
        String[] names = {"男", "女", "保密"};
        for (int i = 0; i < 3; i++) {
            GenderSelectorActivity gender = Robolectric.buildActivity(GenderSelectorActivity.class, new Intent()).setup().get();
            ListView list = (ListView) gender.findViewById(R.id.gender_Lv);
            assertEquals(names[i], Session.rows(list).get(i));
            list.performItemClick(null, i, 0);
            assertTrue(gender.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(gender).getResultCode());
            assertEquals(codes[i], shadowOf(gender).getResultIntent().getIntExtra("genderId", -1));
            assertEquals(names[i], shadowOf(gender).getResultIntent().getStringExtra("genderName"));
        }
    }
}
