/*
 * Exercises GinTongDbManager's greenDAO caches in a Robolectric app. The may-know-people and
 * headline caches replace their earlier contents on every write. Browsing history accumulates.
 * Area history is capped and skips a repeat of its newest entry. Voice entries are filtered by
 * sender, age and the current user. Each test starts with user "1" set and week-old voice entries
 * cleaned. Voice reads depend on that user id, so it has to be set before any query.
 */
package com.tr.core;

import com.tr.App;
import com.tr.db.greenDao.GinTongDbManager;
import com.tr.ui.company.model.GinTongSelectionBrowserHistory;
import com.tr.ui.home.db.HistoryArea;
import com.tr.ui.home.model.HeadLineAndSelection;
import com.tr.ui.im.db.VoiceBean;
import com.tr.model.upgrade.bean.response.MayKnowPeopleResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** greenDAO through GinTongDbManager, which App opens at start: written rows read back, and its caching rules. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoTest {

    @Before
    public void signedInUser() {
        App.getApp().getAppData().setUserID("1");
        // cleanVoiceBean removes only week-old entries (see the end of the voice test), so newer
        // rows from earlier runs may still be present.
        GinTongDbManager.cleanVoiceBean();
    }

    @Test
    public void cachesReplaceWhatWasThereAndHistoryReadsBack() {
        GinTongDbManager.cacheMayKnowPeople(Arrays.asList(new MayKnowPeopleResponse("2", "张三", "", "0")));
        GinTongDbManager.cacheMayKnowPeople(Arrays.asList(new MayKnowPeopleResponse("3", "李四", "", "1"),
                new MayKnowPeopleResponse("4", "王五", "", "0")));
        // Two rows come back, not three, with 李四 first. So the second write replaced the first and
        // kept its own order.
        List<MayKnowPeopleResponse> people = GinTongDbManager.getMayKnowPeople();
        assertEquals(2, people.size());
        assertEquals("李四", people.get(0).getName());

        HeadLineAndSelection old = new HeadLineAndSelection();
        old.setSourceTitle("旧头条");
        // This first headline has no sourceId or createTime. The write that follows must replace
        // it completely.
        GinTongDbManager.cacheHeadline(new ArrayList<HeadLineAndSelection>(Arrays.asList(old)));
        HeadLineAndSelection headline = new HeadLineAndSelection();
        headline.setSourceId(88);
        headline.setSourceTitle("新头条");
        headline.setCreateTime(1700000000000L);
        GinTongDbManager.cacheHeadline(new ArrayList<HeadLineAndSelection>(Arrays.asList(headline)));
        List<HeadLineAndSelection> headlines = GinTongDbManager.getHeadline();
        assertEquals(1, headlines.size());
        assertEquals("新头条", headlines.get(0).getSourceTitle());
        assertEquals(88, headlines.get(0).getSourceId());
        assertEquals(1700000000000L, headlines.get(0).getCreateTime());

        // A nanoTime id avoids clashing with history rows left by earlier runs. For the same
        // reason the whole list is searched rather than one fixed position.
        long id = System.nanoTime();
        GinTongDbManager.insertHistory(new GinTongSelectionBrowserHistory(id));
        boolean found = false;
        for (GinTongSelectionBrowserHistory h : GinTongDbManager.getHistory()) {
            found |= h.getId() == id;
        }
        assertTrue(found);
    }

    private static HistoryArea area(String country, String province, String city, String town) {
        HistoryArea a = new HistoryArea();
        a.setCountryName(country);
        a.setProvinceName(province);
        a.setCityName(city);
        a.setTownName(town);
        return a;
    }

    @Test
    public void areaHistoryKeepsNoRepeatOfTheNewestAndListsNewestFirst() {
        // Writes 省0 to 省10, then 深圳 twice, then 南山. Newest first, the list reads 南山, 深圳 (the
        // repeat is not stored), 省10 … 省3. That is 10 rows, so the older provinces fall off.
        for (int i = 0; i < 11; i++) {
            GinTongDbManager.cacheHistoryAreas(area("中国", "省" + i, "", ""));
        }
        GinTongDbManager.cacheHistoryAreas(area("中国", "广东", "深圳", ""));
        GinTongDbManager.cacheHistoryAreas(area("中国", "广东", "深圳", ""));
        GinTongDbManager.cacheHistoryAreas(area("中国", "广东", "深圳", "南山"));
        List<HistoryArea> newest = GinTongDbManager.queryHistoryAreaList();
        assertEquals(10, newest.size());
        assertEquals("南山", newest.get(0).getTownName());
        assertEquals("深圳", newest.get(1).getCityName());
        assertEquals("省10", newest.get(2).getProvinceName());
    }

    @Test
    public void voiceCacheSkipsOwnAndOldMessagesAndUpdatesInPlace() {
        long now = System.currentTimeMillis();
        // m-own uses "1" in both the third and fourth arguments, matching the signed-in user, and
        // is not stored. m-new differs only in having "2" as the fourth argument.
        GinTongDbManager.cacheVoiceBean(new VoiceBean(null, "m-own", "1", "1", now, 0, 0));
        // One second past WeekTime old, so cacheVoiceBean rejects it.
        GinTongDbManager.cacheVoiceBean(new VoiceBean(null, "m-old", "1", "2", now - GinTongDbManager.WeekTime - 1000, 0, 0));
        GinTongDbManager.cacheVoiceBean(new VoiceBean(null, "m-new", "1", "2", now, 0, 0));
        assertNull(GinTongDbManager.queryVoiceBeanByMessageId("m-own"));
        assertNull(GinTongDbManager.queryVoiceBeanByMessageId("m-old"));
        VoiceBean stored = GinTongDbManager.queryVoiceBeanByMessageId("m-new");
        assertNotNull(stored);

        // Each update passes a fresh bean with a null id. The stored row is found by message id
        // and changed in place, which is why its id stays the same.
        GinTongDbManager.updateVoiceBeanReadState(new VoiceBean(null, "m-new", "1", "2", now, 0, 0), 1);
        GinTongDbManager.updateVoiceBeanDownLoadeState(new VoiceBean(null, "m-new", "1", "2", now, 1, 0), 2);
        VoiceBean updated = GinTongDbManager.queryVoiceBeanByMessageId("m-new");
        assertEquals(stored.getId(), updated.getId());
        assertEquals(1, updated.getIsReader());
        assertEquals(2, updated.getDownLoadStatue());

        // another user's copy of the message is not this user's
        App.getApp().getAppData().setUserID("5");
        assertNull(GinTongDbManager.queryVoiceBeanByMessageId("m-new"));
        App.getApp().getAppData().setUserID("1");

        // an entry written without the week check is removed by the clean-up once it is a week old
        GinTongDbManager.updateVoiceBean(new VoiceBean(null, "m-stale", "1", "2", now - GinTongDbManager.WeekTime - 1000, 0, 0));
        assertNotNull(GinTongDbManager.queryVoiceBeanByMessageId("m-stale"));
        GinTongDbManager.cleanVoiceBean();
        assertNull(GinTongDbManager.queryVoiceBeanByMessageId("m-stale"));
        assertNotNull(GinTongDbManager.queryVoiceBeanByMessageId("m-new"));
    }
}
