/*
 * Robolectric test of the sync channel settings. It opens the 人脉 sync page, finds by trying each
 * row which one opens the channel setting, and then asks that setting to add sources of two kinds.
 * Each add goes through sourceClick with a TargetSourceData, and its parent type decides the
 * picker's TYPE extra: 4 gives STAR_FRIEND and 3 gives GROUP_CHAT. Each picker's RecyclerView is
 * laid out until its rows show. Before that, affairs are made for two users and a friend of the
 * test user is starred.
 */
package com.tr.people;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.user.SourceSyncChannelSettingActivity;
import com.tr.ui.user.SourceSyncCommonActivity;
import com.tr.ui.user.TargetSourceSelectActivity;
import com.tr.ui.user.bean.TargetSourceData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncChannelTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** 人脉同步设置 → the channel row → 同步渠道设置 → adding star friends lists the user's star friends. */
    @Test
    public void channelSettingOpensTheStarFriendPickerWhichListsThem() throws Exception {
        // each has an affair, and its group chat
        Session.signIn("lisi");
        Session.makeAffair("李四周例会");
        Store store = Session.signIn("test");
        Session.makeAffair("产品讨论会");
        JsonObject star = new JsonObject();
        star.addProperty("star", "true");
        // Marks the record "3" under "friend/1" as starred, so the star-friend picker has someone
        // to list.
        store.update("friend/1", "3", star);
        // Opens the sync page directly with type RELATIONS rather than going through settings.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SourceSyncCommonActivity.class)
                .putExtra("type", SourceSyncCommonActivity.Type.RELATIONS);
        SourceSyncCommonActivity people = Robolectric.buildActivity(SourceSyncCommonActivity.class, open).setup().get();
        Session.waitForText(people.getWindow().getDecorView(), "大乐");
        Intent channel = null;
        RecyclerView rows = findRecycler(people.getWindow().getDecorView());
        // Clicks the shown rows one at a time and stops once any click has recorded a start of the
        // channel setting.
        for (int i = 0; i < rows.getChildCount() && channel == null; i++) {
            rows.getChildAt(i).performClick();
            Intent next;
            // getNextStartedActivity consumes each start, so this drains every start a click
            // recorded, and a later row is not mistaken for an earlier one.
            while ((next = shadowOf(people).getNextStartedActivity()) != null) {
                if (SourceSyncChannelSettingActivity.class.getName().equals(next.getComponent().getClassName())) {
                    channel = next;
                }
            }
        }
        assertNotNull("no row opened the channel setting", channel);
        SourceSyncChannelSettingActivity setting = Robolectric.buildActivity(SourceSyncChannelSettingActivity.class, channel).setup().get();
        // Avatar type 3 is kept for both adds, and only the parent type changes between them.
        TargetSourceData add = new TargetSourceData();
        add.setAvatarType(3);
        add.setParentType(4);
        // sourceClick is called directly rather than through a view.
        setting.sourceClick(add);
        Intent picker = shadowOf(setting).getNextStartedActivity();
        assertEquals(TargetSourceSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(TargetSourceSelectActivity.Type.STAR_FRIEND, picker.getSerializableExtra("TYPE"));
        TargetSourceSelectActivity select = Robolectric.buildActivity(TargetSourceSelectActivity.class, picker).setup().get();
        final RecyclerView targets = findRecycler(select.findViewById(R.id.target_resource_recyclerview));
        // Waits on the adapter's count first, because a layout done before the data arrives would
        // show nothing.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return targets.getAdapter().getItemCount() > 0;
            }
        });
        // Zero measure specs followed by a 480×800 layout make the rows' views before their texts
        // are searched.
        targets.measure(0, 0);
        targets.layout(0, 0, 480, 800);
        Session.waitForText(targets, "李四");

        // adding group chats lists the group chats the user is in, not 李四's
        add.setParentType(3);
        setting.sourceClick(add);
        // The same TargetSourceData object is reused with parent type 3, and the picker's new
        // start is read.
        picker = shadowOf(setting).getNextStartedActivity();
        assertEquals(TargetSourceSelectActivity.Type.GROUP_CHAT, picker.getSerializableExtra("TYPE"));
        final RecyclerView chats = findRecycler(Robolectric.buildActivity(TargetSourceSelectActivity.class, picker).setup().get()
                .findViewById(R.id.target_resource_recyclerview));
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                chats.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                chats.layout(0, 0, 480, 800);
                return Session.texts(chats).contains("产品讨论会");
            }
        });
        assertFalse(Session.texts(chats).toString(), Session.texts(chats).contains("李四周例会"));
    }

    /**
     * Depth-first search that returns the first RecyclerView met, including the view itself, or
     * null if there is none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
