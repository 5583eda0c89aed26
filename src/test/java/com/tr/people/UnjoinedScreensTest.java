package com.tr.people;

import android.content.Intent;

import com.tr.Backend;
import com.tr.ui.home.CollectionActivity;
import com.tr.ui.home.SendMessagePrivacyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Screens of the first commit that no screen opens (私信 privacy; 收藏 is MyCollectionActivity): each
 * still opens from its manifest entry.
 */
@RunWith(RobolectricTestRunner.class)
public class UnjoinedScreensTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void privacyAndCollectionScreensOpenWithTheirTitles() throws Exception {
        Session.signIn();
        SendMessagePrivacyActivity message = Robolectric.buildActivity(SendMessagePrivacyActivity.class, new Intent()).setup().get();
        assertEquals("谁可以给我发信息", message.getActionBar().getTitle());
        assertFalse(Robolectric.buildActivity(CollectionActivity.class, new Intent()).setup().get().isFinishing());
    }
}
