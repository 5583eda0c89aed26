package com.tr.people;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.people.mayknow.MayKnowPeopleActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MayKnowPeopleTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void peopleNotYetFriendsAreOfferedAndARequestWaitsForConfirmation() throws Exception {
        Store store = Session.signIn();
        JsonObject stranger = new JsonObject();
        stranger.addProperty("name", "孙七");
        String id = store.create("person", stranger).get("id").getAsString();

        MayKnowPeopleActivity people = Robolectric.buildActivity(MayKnowPeopleActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View root = people.getWindow().getDecorView();
        Session.waitForText(root, "孙七");
        assertFalse(Session.texts(root).contains("李四"));

        View row = Session.find(root, "孙七");
        while (row.findViewById(R.id.rl_add_friend) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rl_add_friend).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "等待确认".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(id, store.find("friendRequest", id).get("id").getAsString());
    }
}
