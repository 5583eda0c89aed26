/*
 * Drives the owner's edit and delete flow for one video against the test backend. The test seeds a
 * video record with two snapshot URLs in the Store that sign-in returns, opens the video's detail
 * page and reaches the editor through the page's more menu. In the editor it checks that an empty
 * title is refused and sets a new title. It then picks the second snapshot in the cover picker and
 * feeds the picker's result back to the editor before saving, and checks the stored title and
 * cover. Last, it reopens the page and deletes the video from the same menu.
 */
package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.navigate.ENavigate;
import com.tr.ui.video.CreateVideoActivity;
import com.tr.ui.video.EditeVideoCoverURLActivity;
import com.tr.ui.video.VideoDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void ownerEditsTitleAndPicksACoverFromTheSnapshots() throws Exception {
        Store store = Session.signIn();
        String id = store.create("/video/v1/video", Session.json("{\"title\":\"旧标题\",\"description\":\"旧描述\",\"userId\":\"1\","
                + "\"attachment\":{\"aliyunVideoId\":\"v-9\",\"aliyunVideo\":{\"title\":\"旧标题\",\"description\":\"旧描述\","
                + "\"coverURL\":\"http://127.0.0.1:1/c0.jpg\",\"tags\":\"android\","
                + "\"snapshots\":[\"http://127.0.0.1:1/s1.jpg\",\"http://127.0.0.1:1/s2.jpg\"]}}}")).get("id").getAsString();
        Activity host = Session.host();
        ENavigate.startVideoDetailActivity(host, Long.parseLong(id));
        VideoDetailActivity detail = Session.open(host);
        Session.waitForText(detail, "旧标题");
        // Opening the page sends a play request, which adds playTime to the record; waiting for it
        // keeps the menu taps from racing that request.
        Backend.idleUntil(() -> store.find("/video/v1/video", id).has("playTime"));
        detail.findViewById(R.id.more_iv).performClick();
        // The newest popup is the more menu, and its row 1 opens the editor, as the next open
        // shows.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.title_list)).performItemClick(null, 1, 1);
        CreateVideoActivity edit = Session.open(detail);

        EditText title = (EditText) edit.findViewById(R.id.title_video_et);
        assertEquals("旧标题", title.getText().toString());
        title.setText("");
        Screens.clickMenu(edit, "完成");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        title.setText("新标题");

        edit.findViewById(R.id.video_pic_edite).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        // Robolectric does not launch started activities, so the picker is built by hand from the
        // intent the editor sent.
        EditeVideoCoverURLActivity covers = Robolectric.buildActivity(EditeVideoCoverURLActivity.class, pick).setup().get();
        RecyclerView grid = Session.first(covers, RecyclerView.class);
        ShadowLooper.idleMainLooper();
        // Without a measure and a layout the RecyclerView has no child views; 480 by 800 leaves
        // room for both snapshot cells.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Child 1 is the second snapshot, which is why the saved coverURL must end in s2.jpg.
        grid.getChildAt(1).performClick();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(covers).getResultIntent());

        Screens.clickMenu(edit, "完成");
        Session.waitForToast("编辑成功");
        JsonObject saved = store.find("/video/v1/video", id);
        assertEquals("新标题", saved.get("title").getAsString());
        assertEquals("http://127.0.0.1:1/s2.jpg", saved.getAsJsonObject("attachment").getAsJsonObject("aliyunVideo").get("coverURL").getAsString());

        // 删除 in the owner's menu takes the video away
        ENavigate.startVideoDetailActivity(host, Long.parseLong(id));
        VideoDetailActivity again = Session.open(host);
        Session.waitForText(again, "新标题");
        // Each opening of the page counts one play, and the first visit left playTime at 1, so 2
        // shows that this visit's request has landed.
        Backend.idleUntil(() -> store.find("/video/v1/video", id).get("playTime").getAsInt() == 2);
        again.findViewById(R.id.more_iv).performClick();
        // Row 2 of the reopened menu is 删除.
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.title_list)).performItemClick(null, 2, 2);
        Session.waitForToast("删除成功!");
        assertEquals(null, store.find("/video/v1/video", id));
    }
}
