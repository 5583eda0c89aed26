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

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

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
        assertEquals("三分钟看懂", ((TextView) detail.findViewById(R.id.video_desc_tv)).getText().toString());

        detail.findViewById(R.id.homeFrgSendCommentIv).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.homeFrgCommentEt)).setText("讲得清楚");
        detail.findViewById(R.id.homeFrgSendCommentIv).performClick();
        Session.waitForToast("评论添加成功!");
        assertEquals(1, store.filter("videoDiscuss", "content", "讲得清楚").size());

        // 收藏 from the more menu; the video then shows under my collection's video tab
        detail.findViewById(R.id.more_iv).performClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView items = (android.widget.ListView) menu.getContentView().findViewById(R.id.title_list);
        items.performItemClick(null, 1, 1);
        Session.waitForToast("收藏成功!");
        assertEquals(1, store.filter("videoCollect", "videoId", String.valueOf(id)).size());
        com.tr.ui.knowledge.MyCollectionActivity collection = org.robolectric.Robolectric.buildActivity(
                com.tr.ui.knowledge.MyCollectionActivity.class).setup().get();
        collection.findViewById(R.id.layout_video).performClick();
        final android.support.v4.app.Fragment videos = collection.mFragments.get(5);
        Backend.idleUntil(() -> videos.getView() != null);
        final android.widget.ListView list = Session.first(videos.getView(), android.widget.ListView.class);
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        Object item = list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("产品演示", ((com.tr.ui.video.bean.MyCollectionVideoBean) item).video.getTitle());
    }
}
