package com.tr.people;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.home.MainActivity;
import com.tr.ui.people.mayknow.MayKnowPeopleActivity;

import java.time.Duration;
import java.util.List;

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

    /** 我的 → 可能认识的人, once it offers name. */
    private static View mayKnow(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Session.tap(main.getWindow().getDecorView(), "我的");
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("可能认识的人"), 0);
        MayKnowPeopleActivity people = Robolectric.buildActivity(MayKnowPeopleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View root = people.getWindow().getDecorView();
        Session.waitForText(root, name);
        return root;
    }

    /** 我的 → 可能认识的人 offers the users not yet the user's friends; 加好友 asks one of them. */
    @Test
    public void usersNotYetFriendsAreOfferedAndARequestWaitsForConfirmation() throws Exception {
        Store store = Session.signIn();
        View root = mayKnow("陈明");
        List<String> shown = Session.texts(root);
        assertFalse(shown.toString(), shown.contains("李四") || shown.contains("测试用户"));

        View row = Session.find(root, "陈明");
        while (row.findViewById(R.id.rl_add_friend) == null) {
            row = (View) row.getParent();
        }
        Session.click(row.findViewById(R.id.rl_add_friend));
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return "等待确认".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        JsonObject asked = store.user(store.list("friendRequest").get(0).get("id").getAsString());
        assertEquals("陈明", asked == null ? null : asked.get("nick").getAsString());

        // 李四's friend is the user, not 张三
        Session.signIn("lisi");
        shown = Session.texts(mayKnow("张三"));
        assertFalse(shown.toString(), shown.contains("李四") || shown.contains("测试用户"));
    }
}
