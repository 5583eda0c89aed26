/*
 * Walks the gender picker three times from the new-contact screen and checks each row's label, the
 * genderId code it returns and the contact row's new text. The picker is never launched: its
 * Intent is taken from the contact screen, the activity is built and clicked, and its result is
 * delivered back by hand. Finally the contact is saved and the stored gender must equal the last
 * choice's code.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.people.editor.GenderSelectorActivity;
import com.tr.ui.people.home.CreatePeopleActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GenderSelectorTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The new-contact screen's 性别 picks 男 (1), 女 (2) or 保密 (the third row, 0), and the contact keeps the last. */
    @Test
    public void theChosenGenderGoesBackWithItsCode() throws Exception {
        Store store = Session.signIn();
        final CreatePeopleActivity people = Robolectric.buildActivity(CreatePeopleActivity.class, new Intent()).setup().get();
        // codes, names and list positions line up by index: row 0 男 returns 1, row 1 女 returns 2,
        // row 2 保密 returns 0.
        int[] codes = {1, 2, 0};
        String[] names = {"男", "女", "保密"};
        // The row's label changes after each pick, from 性别 to 性别： plus the chosen name, so each
        // pass finds it by its latest label.
        String row = "性别";
        for (int i = 0; i < 3; i++) {
            Session.find(people, row).performClick();
            Intent pick = shadowOf(people).getNextStartedActivity();
            GenderSelectorActivity gender = Robolectric.buildActivity(GenderSelectorActivity.class, pick).setup().get();
            ListView list = (ListView) gender.findViewById(R.id.gender_Lv);
            assertEquals(names[i], Session.rows(list).get(i));
            list.performItemClick(null, i, 0);
            assertTrue(gender.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(gender).getResultCode());
            Intent result = shadowOf(gender).getResultIntent();
            // -1 as the default makes a missing genderId fail, since 0 is a real code.
            assertEquals(codes[i], result.getIntExtra("genderId", -1));
            // The result is delivered against the same Intent the contact screen started, so it
            // reaches the pending request for that row.
            shadowOf(people).receiveResult(pick, Activity.RESULT_OK, result);
            row = "性别：" + names[i];
            assertNotNull(Session.find(people, row));
        }
        ((EditText) Session.find(people, "姓名（必填）")).setText("孙八");
        // Menu item 1 saves the contact; the name is required, so it is filled in first.
        shadowOf(people).clickMenuItem(1);
        Session.waitFinishing(people);
        List<JsonObject> saved = store.search("person", "孙八", "name");
        // The last pick was 保密, so the stored gender is the string "0".
        assertEquals("0", saved.get(0).get("gender").getAsString());
    }
}
