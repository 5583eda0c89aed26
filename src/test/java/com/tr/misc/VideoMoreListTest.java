package com.tr.misc;

import android.content.Intent;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.ui.video.VideoDetailActivity;
import com.tr.ui.video.VideoMoreListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** No first-commit screen opens the "more videos" list; it is opened with the "id" extra it reads. */
@RunWith(RobolectricTestRunner.class)
public class VideoMoreListTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void listsTheApprovedVideosOfTheOwnerAndOpensOne() throws Exception {
        Store store = Session.signIn();
        // kept the way CreateVideoActivity's addVideo sends them: the Aliyun part only by its id
        store.create("/video/v1/video", Session.json("{\"title\":\"年度发布会\",\"userId\":\"88\",\"attachment\":{\"aliyunVideoId\":\"v-1\"}}"));
        store.create("/video/v1/video", Session.json("{\"title\":\"内部培训\",\"userId\":\"88\",\"status\":0,\"attachment\":{\"aliyunVideoId\":\"v-2\"}}"));
        store.create("/video/v1/video", Session.json("{\"title\":\"别家视频\",\"userId\":\"89\",\"attachment\":{\"aliyunVideoId\":\"v-3\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMoreListActivity.class).putExtra("id", 88L);
        VideoMoreListActivity more = Robolectric.buildActivity(VideoMoreListActivity.class, intent).setup().get();
        Session.waitForText(more, "年度发布会");
        String texts = Session.texts(more.getWindow().getDecorView()).toString();
        assertFalse(texts, texts.contains("内部培训") || texts.contains("别家视频"));

        Session.first(more, ListView.class).performItemClick(null, 1, 1);
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }
}
