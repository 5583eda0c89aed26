/*
 * Exercises the app's SQLite managers (connections cache, demand metadata, voice file map and chat
 * records) against Robolectric's SQLite, and tests the service that fills the connections cache
 * from the backend. person() builds a contact entry with an owner id. names() reduces a result
 * list to display names, so that both order and content can be compared in one assertion.
 */
package com.tr.core;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.tr.App;
import com.tr.AppData;
import com.tr.Backend;
import com.tr.db.ChatRecordDBManager;
import com.tr.db.ConnectionsCacheData;
import com.tr.db.ConnectionsDBManager;
import com.tr.db.DemandDBManager;
import com.tr.db.VoiceFileDBManager;
import com.tr.service.GetConnectionsListService;
import com.tr.model.demand.Metadata;
import com.tr.model.obj.Connections;
import com.tr.model.obj.JTContactMini;
import com.tr.model.user.OrganizationMini;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SQLite managers over real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * In these tests, entries with a null owner come back under FILTER_FRIEND, owners "1" (the
     * signed-in user id) and "9" come back under FILTER_PEOPLE, and only owner "9" comes back
     * under FILTER_COLLECT.
     */
    private static Connections person(String id, String name, boolean online, String ownerId) {
        JTContactMini mini = new JTContactMini();
        mini.id = id;
        mini.name = name;
        mini.isOnline = online;
        Connections c = new Connections(mini);
        c.ownerId = ownerId;
        return c;
    }

    private static List<String> names(List<Connections> list) {
        List<String> names = new ArrayList<String>();
        for (Connections c : list) {
            names.add(c.getName());
        }
        return names;
    }

    @Test
    public void contactsCacheFiltersPagesAndDeletesTheOneEntry() {
        AppData appData = App.getApp().getAppData();
        appData.setUserID("1");
        ConnectionsDBManager db = new ConnectionsDBManager(RuntimeEnvironment.getApplication(), "connections_filter-test");
        // The table name is built from the given name with the hyphen turned into an underscore.
        assertEquals("connections_filter_test", db.getTableName());
        // Cleared so that the lists below see only the entries inserted here.
        db.clear();
        OrganizationMini org = new OrganizationMini();
        org.id = "7";
        org.shortName = "丁组织";
        db.insert(Arrays.asList(person("2", "B好友", true, null), person("2", "A本人的人脉", false, "1"),
                person("3", "C收藏的人脉", false, "9"), new Connections(org), person("4", "E好友", true, null)));
        // writing the same entry again replaces it
        db.insert(Arrays.asList(person("4", "D好友", true, null)));

        ConnectionsCacheData cache = new ConnectionsCacheData(db);
        // Unfiltered results come back in name order; id 2 appears twice because the friend entry
        // and the contact entry are kept apart.
        assertEquals(Arrays.asList("A本人的人脉", "B好友", "C收藏的人脉", "D好友", "丁组织"), names(cache.getDate(0, 20)));
        cache.setFilterType(ConnectionsDBManager.FILTER_FRIEND);
        assertEquals(Arrays.asList("B好友", "D好友"), names(cache.getDate(0, 20)));
        // The first argument of getDate is a row offset: starting from 1, the friend list leaves
        // out B好友.
        assertEquals(Arrays.asList("D好友"), names(cache.getDate(1, 20)));
        cache.setFilterType(ConnectionsDBManager.FILTER_PEOPLE);
        assertEquals(Arrays.asList("A本人的人脉", "C收藏的人脉"), names(cache.getDate(0, 20)));
        cache.setFilterType(ConnectionsDBManager.FILTER_COLLECT);
        assertEquals(Arrays.asList("C收藏的人脉"), names(cache.getDate(0, 20)));

        // id 2 is both a friend and an offline contact: only the offline one goes
        cache.delete("2", Connections.type_persion, false);
        cache.setFilterType(ConnectionsDBManager.FILTER_ALL);
        assertEquals(Arrays.asList("B好友", "C收藏的人脉", "D好友", "丁组织"), names(cache.getDate(0, 20)));
        // With a count of 1, only the first row of the remaining four comes back.
        assertEquals(Arrays.asList("B好友"), names(cache.getDate(0, 1)));
    }

    @Test
    public void pullServiceFillsTheSignedInUsersCacheFromTheServer() throws Exception {
        Answer.signIn();
        JsonObject contact = new JsonParser().parse("{\"id\":\"880088\",\"type\":1,\"ownerId\":\"1\","
                + "\"jtContactMini\":{\"id\":\"880088\",\"name\":\"线下联系人甲\"}}").getAsJsonObject();
        // Created only when absent and deleted at the end, so the store never holds two copies of
        // this contact.
        if (Backend.start().getStore().find("contact", "880088") == null) {
            Backend.start().getStore().create("contact", contact);
        }
        Robolectric.buildIntentService(GetConnectionsListService.class, new Intent().putExtra("request_type", "PeopleAll"))
                .handleIntent();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the finish one, which carries the success flag and the name of the
        // filled table: connections_ followed by the user id.
        Intent finish = sent.get(sent.size() - 1);
        assertEquals(GetConnectionsListService.ACTION_FINISH, finish.getAction());
        assertTrue(finish.getBooleanExtra("success", false));
        assertEquals("connections_1", finish.getStringExtra("table_name"));

        ConnectionsDBManager db = ConnectionsDBManager.buildConnectionsDBManager(RuntimeEnvironment.getApplication());
        List<String> friends = new ArrayList<String>();
        for (JsonObject f : Backend.start().getStore().snapshot("friend/1")) {
            friends.add(f.getAsJsonObject("jtContactMini").get("name").getAsString());
        }
        List<String> cached = names(db.queryUserFriend(0, 500));
        assertTrue(cached.containsAll(Arrays.asList("张三", "李四")));
        // The count must equal the friend/1 snapshot, so the cache holds every friend and nothing
        // extra.
        assertEquals(friends.size(), cached.size());
        assertTrue(cached.containsAll(friends));
        List<String> offline = names(db.query(ConnectionsDBManager.FILTER_PEOPLE, 0, 500));
        assertTrue(offline.contains("线下联系人甲"));
        assertTrue(!offline.contains("张三"));
        Backend.start().getStore().delete("contact", "880088");
    }

    @Test
    public void demandMetadataHasTwoLevelsOfAreasAndInvestTypes() {
        DemandDBManager db = new DemandDBManager(RuntimeEnvironment.getApplication());
        List<Metadata> provinces = db.queryArea();
        // There are 34 top-level areas, the first being 北京 with children; the cities of 广东 have
        // none, and asking for a city's children gives an empty list.
        assertEquals(34, provinces.size());
        assertEquals("北京", provinces.get(0).name);
        assertEquals(1, provinces.get(0).hasChild);
        Metadata guangdong = null;
        for (Metadata m : provinces) {
            if ("广东".equals(m.name)) {
                guangdong = m;
            }
        }
        List<Metadata> cities = db.queryArea(guangdong.id);
        assertEquals("广州", cities.get(0).name);
        assertEquals(0, cities.get(0).hasChild);
        assertTrue(db.queryArea(cities.get(0).id).isEmpty());

        List<Metadata> types = db.queryInvestType(null);
        // null and "0" both select the top-level invest types.
        assertEquals(types.size(), db.queryInvestType("0").size());
        assertEquals("互联网", types.get(0).name);
        assertEquals("电子商务", db.queryInvestType(types.get(0).id).get(0).name);
    }

    @Test
    public void voiceDownloadsAndChatRecordsAreKeptPerKey() {
        Context context = RuntimeEnvironment.getApplication();
        VoiceFileDBManager voices = new VoiceFileDBManager(context);
        // Inserting the same URL twice keeps the later id, so 11 no longer maps to any URL; a
        // missing URL queries as -1 and a missing id as null.
        voices.insert("http://a/1.amr", 11);
        voices.insert("http://a/1.amr", 12);
        voices.insert("http://a/2.amr", 13);
        assertEquals(12, voices.query("http://a/1.amr"));
        assertEquals(null, voices.query(11));
        assertEquals("http://a/2.amr", voices.query(13));
        voices.delete(13);
        assertEquals(-1, voices.query("http://a/2.amr"));

        ChatRecordDBManager chats = new ChatRecordDBManager(context);
        // deleteAll returns the number of rows removed, which is 0 when nothing matches.
        assertEquals(0, chats.deleteAll("1", "g1"));
        // The rows go in through a raw handle on chat_record.db, the file holding the manager's
        // chat_record table, with the user and group ids bound as parameters.
        SQLiteDatabase raw = context.openOrCreateDatabase("chat_record.db", Context.MODE_PRIVATE, null);
        for (String[] row : new String[][]{{"1", "g1"}, {"1", "g1"}, {"1", "g2"}, {"2", "g1"}}) {
            raw.execSQL("INSERT INTO chat_record (user_id, group_id, content) VALUES (?, ?, 'x')", row);
        }
        raw.close();
        // Only rows that match both the user and the group are removed: two of the four, then none
        // on the repeat, then the single g2 row.
        assertEquals(2, chats.deleteAll("1", "g1"));
        assertEquals(0, chats.deleteAll("1", "g1"));
        assertEquals(1, chats.deleteAll("1", "g2"));
    }
}
