package com.tr.people;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.tr.App;
import com.tr.Backend;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.home.AddressBookActivity;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.people.mayknow.MayKnowPeopleActivity;
import com.tr.ui.user.AccountInformationActivity;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

    /** The row of name on 可能认识的人. */
    private static View row(View root, String name) {
        View row = Session.find(root, name);
        while (row.findViewById(R.id.rl_add_friend) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** 加好友 on name's row, until it says 等待确认. */
    private static void add(View root, String name) throws Exception {
        final int shown = ShadowToast.shownToastCount();
        Session.click(row(root, name).findViewById(R.id.rl_add_friend));
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return ShadowToast.shownToastCount() > shown && "等待确认".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** 编辑 on the signed-in user's own page opens 账户信息, where he saves the name he goes by. */
    private static void rename(String name) throws Exception {
        ENavigate.startRelationHomeActivity(RuntimeEnvironment.getApplication(), App.getUserID());
        HomePageActivity mine = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Session.waitForText(mine.getWindow().getDecorView(), "编辑");
        Session.tap(mine.getWindow().getDecorView(), "编辑");
        AccountInformationActivity account = Robolectric.buildActivity(AccountInformationActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        final EditText names = Session.findEdit(account.getWindow().getDecorView());
        Backend.idleUntil(() -> names.length() > 0);
        names.setText(name);
        shadowOf(account).clickMenuItem(1);
        Session.waitFinishing(account);
    }

    /** 我的 → 通讯录 on the home screen: the rows of its friends, their letters among them. */
    private static List<String> addressBook() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Session.tap(main.getWindow().getDecorView(), "我的");
        ListView mine = (ListView) main.findViewById(R.id.main_mine_list);
        mine.performItemClick(null, Session.rows(mine).indexOf("通讯录"), 0);
        final ExpandableListView book = (ExpandableListView) Robolectric.buildActivity(AddressBookActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.lvContact);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return book.getExpandableListAdapter().getGroupCount() == 2;
            }
        });
        book.expandGroup(1);
        return Session.rows(book);
    }

    /**
     * 我的 → 可能认识的人 offers the users not yet the user's friends; 加好友 asks one of them, 待确认 to the asker
     * alone; two users ask 陈明 (who goes by 单雨桐), and his 加好友 back to each makes them friends, his 人脉 showing
     * 测试用户's company and position as 测试用户's own record holds them; each 通讯录 shows a letter once, over its friends.
     */
    @Test
    public void usersNotYetFriendsAreOfferedAndARequestWaitsForConfirmation() throws Exception {
        Session.signIn("chenming");
        rename("单雨桐");
        Session.signIn("test");
        View root = mayKnow("单雨桐");
        List<String> shown = Session.texts(root);
        assertFalse(shown.toString(), shown.contains("李四") || shown.contains("测试用户"));
        add(root, "单雨桐");

        // 李四's friend is the user, not 张三; the user's request is not his
        Session.signIn("lisi");
        root = mayKnow("张三");
        shown = Session.texts(root);
        assertFalse(shown.toString(), shown.contains("李四") || shown.contains("测试用户"));
        assertTrue(Session.texts(row(root, "单雨桐")).contains("加好友"));
        add(root, "单雨桐");
        Session.signIn("test");
        assertTrue(Session.texts(row(mayKnow("单雨桐"), "单雨桐")).contains("待确认"));

        Session.signIn("chenming");
        add(mayKnow("李四"), "李四");
        root = mayKnow("测试用户");
        shown = Session.texts(root);
        assertFalse(shown.toString(), shown.contains("李四"));
        add(root, "测试用户");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Session.tap(main.getWindow().getDecorView(), "人脉");
        Session.waitForText(main.getWindow().getDecorView(), "示例公司   产品经理");
        // his 我的 → 通讯录 lists each new friend under his letter
        List<String> rows = addressBook();
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("李四", "L", "测试用户", "C")));
        // 单雨桐 (his letter S, of the surname's reading shan) stands under S between 李四 and 张三
        Session.signIn("test");
        rows = addressBook();
        List<String> letters = java.util.Arrays.asList("李四", "L", "单雨桐", "S", "张三", "Z");
        rows.retainAll(letters);
        assertEquals(letters, rows);
    }
}
