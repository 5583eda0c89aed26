/*
 * Checks the new-connections screen: a friend request to user 1 is seeded through the Store,
 * NewConnectionActivity lists it, and pressing 同意 both creates the friend record and changes the
 * request's status from 0 to 1.
 */
package com.tr.people;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.ui.relationship.NewConnectionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NewConnectionTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void aReceivedRequestIsListedAndAgreeingMakesAFriend() throws Exception {
        final Store store = Session.signIn();
        JsonObject request = new JsonObject();
        // a request of 陈明's, as 加好友 on 可能认识的人 keeps it
        request.addProperty("userId", "4");
        request.addProperty("userName", "陈明");
        request.addProperty("toUserId", "1");
        request.addProperty("content", "我是陈明");
        request.addProperty("status", 0);
        request.addProperty("type", 1);
        store.create("newConnection", request);

        final NewConnectionActivity requests = Robolectric.buildActivity(NewConnectionActivity.class, new Intent()).setup().get();
        View root = requests.getWindow().getDecorView();
        Session.waitForText(root, "我是陈明");
        View row = Session.find(root, "我是陈明");
        // Climbs from the text view through its parents until one contains an 同意 button, so the
        // click hits this request's own row and not another's.
        while (Session.find(row, "同意") == null) {
            row = (View) row.getParent();
        }
        Session.find(row, "同意").performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "已同意".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The friend record under friend/1 with id 4 must now exist, and the same request from
        // user 4 is read back to check its status.
        assertNotNull(store.find("friend/1", "4"));
        assertEquals(1, store.filter("newConnection", "userId", "4").get(0).get("status").getAsInt());
    }
}
