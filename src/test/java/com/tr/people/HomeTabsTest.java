package com.tr.people;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.ui.home.AddressBookActivity;
import com.tr.ui.home.HomePageActivity;
import com.tr.ui.home.MainActivity;
import com.tr.ui.relationship.MyFriendAllActivity;
import com.tr.ui.search.ActivitySearchForConnectionsAndContacts;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void connectionsTabListsTheFriendsTheServerHolds() throws Exception {
        Session.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_connections).performClick();
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        ListView list = (ListView) tab.getView().findViewById(R.id.lvContact);
        Session.waitForRow(list, "李四");
        assertTrue(Session.rows(list).contains("张三"));
    }

    @Test
    public void aFriendRowOpensTheFriendsHomePage() throws Exception {
        Session.signIn();
        MyFriendAllActivity friends = Robolectric.buildActivity(MyFriendAllActivity.class, new Intent()).setup().get();
        ListView list = (ListView) friends.findViewById(R.id.lvContact);
        Session.waitForRow(list, "李四");
        Session.afterLastTap();
        list.performItemClick(null, 2, 0);
        Intent home = shadowOf(friends).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3", home.getStringExtra("id"));
    }

    @Test
    public void addressBookListsFriendsAndOpensTheirHomePage() throws Exception {
        Session.signIn();
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, new Intent()).setup().get();
        final ExpandableListView list = (ExpandableListView) book.findViewById(R.id.lvContact);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return list.getExpandableListAdapter().getGroupCount() == 2;
            }
        });
        int group = 1;
        list.expandGroup(group);
        assertTrue(Session.rows(list).contains("李四"));
        Session.afterLastTap();
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 1)), 0);
        Intent home = shadowOf(book).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("3", home.getStringExtra("id"));
    }

    @Test
    public void addressBookSearchFindsFriendsByName() throws Exception {
        Session.signIn();
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class, new Intent()).setup().get();
        book.getActionBar().getCustomView().findViewById(R.id.iv_search_contacts).performClick();
        Intent open = shadowOf(book).getNextStartedActivity();
        assertEquals(ActivitySearchForConnectionsAndContacts.class.getName(), open.getComponent().getClassName());
        ActivitySearchForConnectionsAndContacts search = Robolectric.buildActivity(ActivitySearchForConnectionsAndContacts.class, open).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("李");
        final ListView list = (ListView) search.findViewById(R.id.lvContact);
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                List<String> rows = Session.rows(list);
                return rows.contains("李四") && !rows.contains("张三");
            }
        });
    }
}
