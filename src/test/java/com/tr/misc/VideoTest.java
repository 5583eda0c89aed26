/*
 * Covers the video detail page and the home video list against the test backend. Each test signs
 * in to get a Store, seeds video records in it and drives the screens through Robolectric. It then
 * checks the Store for what the taps wrote: plays, comments, collections and deletions. The first
 * test plays a video, comments on it, deletes the comment, collects the video and finds it in the
 * collection's video tab. The second checks that a status 0 video stays off the list and that
 * collecting from two pages keeps one record. The third deletes one of two own videos from its
 * row's menu, with private helpers opening menus and picking rows from the latest popup.
 */
package com.tr.misc;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.video.VideoDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Runs once before the class's tests, so all three tests share one started backend.
     */
    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void detailShowsTheVideoAndTakesComments() throws Exception {
        Store store = Session.signIn();
        long id = store.create("/video/v1/video", Session.json("{\"title\":\"产品演示\",\"description\":\"三分钟看懂\",\"duration\":180,"
                + "\"userId\":\"2\",\"attachment\":{\"aliyunVideoId\":\"v-1\"}}")).get("id").getAsLong();
        Activity host = Session.host();
        ENavigate.startVideoDetailActivity(host, id);
        VideoDetailActivity detail = Session.open(host);
        Session.waitForText(detail, "产品演示");
        // it plays on its play auth (getVideoPlayAuth), which counts one play (playVideo)
        Backend.idleUntil(() -> store.find("/video/v1/video", String.valueOf(id)).has("playTime"));
        // One opening of the page gives exactly one counted play.
        assertEquals(1, store.find("/video/v1/video", String.valueOf(id)).get("playTime").getAsInt());
        assertEquals("三分钟看懂", ((TextView) detail.findViewById(R.id.video_desc_tv)).getText().toString());

        detail.findViewById(R.id.homeFrgSendCommentIv).performClick();
        // A send with the box still empty is refused with a toast and sends nothing.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.homeFrgCommentEt)).setText("讲得清楚");
        detail.findViewById(R.id.homeFrgSendCommentIv).performClick();
        Session.waitForToast("评论添加成功!");
        assertEquals(1, store.filter("videoDiscuss", "content", "讲得清楚").size());
        // 删除 on one's own comment takes it away
        final android.widget.ListView comments = detail.comment_lv;
        // Waiting for the row first means the scan below is sure to reach a row holding the
        // comment's text.
        com.tr.TestSession.waitForRow(comments, "讲得清楚");
        int row = 0;
        while (!com.tr.TestSession.texts(comments.getAdapter().getView(row, null, comments)).contains("讲得清楚")) {
            row++;
        }
        // A view built straight from the adapter is clicked, which opens the comment's popup
        // holding 删除.
        comments.getAdapter().getView(row, null, comments).performClick();
        com.tr.TestSession.find(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView(), "删除").performClick();
        Session.waitForToast("删除成功!");
        assertEquals(0, store.filter("videoDiscuss", "content", "讲得清楚").size());

        // 收藏 from the more menu; the video then shows under my collection's video tab
        detail.findViewById(R.id.more_iv).performClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView items = (android.widget.ListView) menu.getContentView().findViewById(R.id.title_list);
        // Row 1 of the more menu on this video is 收藏, the same label the second test reads through
        // moreMenu.
        items.performItemClick(null, 1, 1);
        Session.waitForToast("收藏成功!");
        assertEquals(1, store.filter("videoCollect", "videoId", String.valueOf(id)).size());
        com.tr.ui.knowledge.MyCollectionActivity collection = org.robolectric.Robolectric.buildActivity(
                com.tr.ui.knowledge.MyCollectionActivity.class).setup().get();
        // the tab's bound handler itself: ButterKnife's click debouncer is static and stays off when an
        // earlier test class ended before its re-enable ran
        collection.onClick(collection.findViewById(R.id.layout_video));
        // Index 5 of mFragments is the page that the video tab shows.
        final android.support.v4.app.Fragment videos = collection.mFragments.get(5);
        Backend.idleUntil(() -> videos.getView() != null);
        final android.widget.ListView list = Session.first(videos.getView(), android.widget.ListView.class);
        // The list holds data only once its count passes its header and footer views, and the
        // first data item then sits right after the headers.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        Object item = list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("产品演示", ((com.tr.ui.video.bean.MyCollectionVideoBean) item).video.getTitle());
    }

    @Test
    public void homeVideoTabListsApprovedVideosAndOpensOne() throws Exception {
        Store store = Session.signIn();
        // Only this video, without a status, is expected on the list; the next one, with status 0,
        // must stay off it.
        store.create("/video/v1/video", Session.json("{\"title\":\"新品试用\",\"userId\":\"2\",\"attachment\":{\"aliyunVideoId\":\"v-5\"}}"));
        store.create("/video/v1/video", Session.json("{\"title\":\"待审视频\",\"userId\":\"2\",\"status\":0,\"attachment\":{\"aliyunVideoId\":\"v-6\"}}"));
        com.tr.ui.home.MainActivity main = org.robolectric.Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        // the find tab's second page
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        Session.waitForText(main, "新品试用");
        // The status 0 video is left out even though the other one has loaded.
        assertFalse(Session.texts(main.getWindow().getDecorView()).contains("待审视频"));
        android.view.View page = null;
        for (android.support.v4.app.Fragment f : Session.findTabPages(main)) {
            if (f instanceof com.tr.ui.video.FindVideoListFragment) {
                page = f.getView();
            }
        }
        // Position 1 of the list opens a detail page, and the started intent is kept so that more
        // pages can be built from it.
        Session.first(page, android.widget.ListView.class).performItemClick(null, 1, 1);
        android.content.Intent open = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());

        // 收藏 on two pages of it keeps it once, and its page opened again offers 取消收藏
        VideoDetailActivity[] pages = new VideoDetailActivity[2];
        // Both pages load their video before either one collects, so each menu still shows 收藏 at
        // row 1.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = org.robolectric.Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
            Session.waitForText(pages[i], "新品试用");
        }
        for (VideoDetailActivity shown : pages) {
            assertEquals("收藏", moreMenu(shown).get(1));
            // Clearing the last toast makes the wait below see this tap's toast rather than the
            // one from the previous page.
            org.robolectric.shadows.ShadowToast.reset();
            pickMenu(1);
            Session.waitForToast("收藏成功!");
        }
        // Two collects from two pages leave a single record for the user.
        assertEquals(1, store.filter("videoCollect", "userId", com.tr.App.getUserID()).size());
        VideoDetailActivity again = org.robolectric.Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        Session.waitForText(again, "新品试用");
        // A page loaded after collecting offers the opposite action at the same row.
        assertEquals("取消收藏", moreMenu(again).get(1));
        pickMenu(1);
        Session.waitForToast("取消收藏成功!");
    }

    @Test
    public void deleteInTheMoreMenuOfARowDeletesThatRowsVideo() throws Exception {
        Store store = Session.signIn();
        // Both seeded videos carry the signed-in user's id, so the rows' menus offer 删除 at row 2,
        // which the pick below relies on.
        String me = com.tr.App.getUserID();
        String first = store.create("/video/v1/video", Session.json("{\"title\":\"开场介绍\",\"userId\":\"" + me
                + "\",\"attachment\":{\"aliyunVideoId\":\"v-7\"}}")).get("id").getAsString();
        String second = store.create("/video/v1/video", Session.json("{\"title\":\"答疑回放\",\"userId\":\"" + me
                + "\",\"attachment\":{\"aliyunVideoId\":\"v-8\"}}")).get("id").getAsString();
        com.tr.ui.home.MainActivity main = org.robolectric.Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        Session.waitForText(main, "开场介绍");
        Session.waitForText(main, "答疑回放");
        android.view.View page = null;
        for (android.support.v4.app.Fragment f : Session.findTabPages(main)) {
            if (f instanceof com.tr.ui.video.FindVideoListFragment) {
                page = f.getView();
            }
        }
        android.widget.ListView list = Session.first(page, android.widget.ListView.class);
        // 更多 on one of my videos, closed again, then 更多 → 删除 on the other
        rowMore(list, "开场介绍");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // Dismissing the first row's menu before opening the second's checks that 删除 acts on the
        // row its menu came from.
        rowMore(list, "答疑回放");
        pickMenu(2);
        Session.waitForToast("删除成功!");
        assertNull(store.find("/video/v1/video", second));
        // Only the second video is gone.
        assertNotNull(store.find("/video/v1/video", first));
    }

    /** 更多 on the row that shows the title, scrolled to where the list draws it. */
    private static void rowMore(android.widget.ListView list, String title) {
        // Walks the adapter positions, scrolling each one into view and idling the looper so the
        // list lays out its children. It then looks for the title among the children shown; the
        // first match gets its more_tv clicked, and running out of positions fails the test.
        for (int at = 0; at < list.getAdapter().getCount(); at++) {
            list.setSelection(at);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Session.find(list.getChildAt(i), title) != null) {
                    list.getChildAt(i).findViewById(R.id.more_tv).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row shows " + title);
    }

    /**
     * Taps a row of the newest popup's title_list, passing the row as both its position and its
     * id.
     */
    private static void pickMenu(int row) {
        ((android.widget.ListView) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.title_list)).performItemClick(null, row, row);
    }

    /** The rows of the page's more menu, opened by its button. */
    private static java.util.List<String> moreMenu(VideoDetailActivity detail) {
        detail.findViewById(R.id.more_iv).performClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Session.rows gives the labels in row order, so index 1 is the menu's second entry.
        return Session.rows((android.widget.ListView) menu.getContentView().findViewById(R.id.title_list));
    }
}
