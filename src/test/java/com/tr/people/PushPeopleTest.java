/*
 * Checks that PushPeople2Activity, opened through ENavigate with 0 from a bare caller, lists in
 * its first fragment the registered contacts the backend returns.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.connections.revision20150122.PushPeople2Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushPeopleTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** 手机通讯录 lists the address-book contacts the server found already registered. */
    @Test
    public void phoneContactsListTheMatchedUsers() throws Exception {
        Session.signIn();
        // A plain Activity is enough as the caller; only the Intent ENavigate starts from it is
        // used.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ENavigate.startPushPeople2Activity(caller, 0);
        Intent open = shadowOf(caller).getNextStartedActivity();
        PushPeople2Activity push = Robolectric.buildActivity(PushPeople2Activity.class, open).setup().get();
        // The first fragment in the manager is taken as the page holding the contact list.
        Fragment fragment = push.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) fragment.getView().findViewById(R.id.mainLv);
        Session.waitForRow(list, "张三");
        // Once 张三 has appeared, 李四 must already be in the same list.
        assertTrue(Session.rows(list).contains("李四"));
    }
}
