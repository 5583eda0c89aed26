/*
 * Follows a video from the device's video store to an organization upload and on to the home list,
 * the detail page and the editor, and also covers a failing upload. Videos is a content provider
 * registered under the media store authority, so the upload screen's grid reads its cursor rows.
 * orgVideos goes from the organization list to the organization's video screen and is used twice,
 * before and after the Store marks the organization certified. The first test writes a real temp
 * mp4 with a movie header so the duration shown later can be checked. It expects the over-long row
 * to be refused, the short one to open the create screen and the commit to write one record, while
 * the second test expects a vanished file to give a failure toast and no record.
 */
package com.tr.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.video.CreateVideoActivity;
import com.tr.ui.video.UploadVideoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    /** The device's video store as the upload screen queries it. */
    private static class Videos extends android.content.ContentProvider {
        /**
         * The rows handed back for video queries; the same cursor object is returned on every
         * matching call.
         */
        private final MatrixCursor rows;

        Videos(MatrixCursor rows) {
            this.rows = rows;
        }

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
            // Only the external video URI gets rows, and any other URI sees null.
            return uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? rows : null;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** The organization's row in 我的组织, then its page's 视频 once the page knows the user manages it: 组织视频. */
    private static Activity orgVideos(Activity orgs) throws Exception {
        // Taps the organization's row by its name and opens the page that the tap started.
        Session.tap(orgs.getWindow().getDecorView(), "新光科技");
        Activity page = Session.open(orgs);
        Session.waitForText(page, "新光科技");
        // the row hands its name to the page at once; the page knows the user manages it when its menu offers 通知
        Backend.idleUntil(() -> {
            org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(page);
            page.onCreateOptionsMenu(menu);
            return menu.size() == 3 && "通知".equals(String.valueOf(menu.getItem(2).getTitle()));
        });
        // Waiting for 上传 on the next screen makes sure it has loaded before the caller taps it.
        Screens.clickMenu(page, "视频");
        Activity videos = Session.open(page);
        Session.waitForText(videos, "上传");
        return videos;
    }

    @Test
    public void aPickedVideoUpToFiveMinutesIsUploadedWithItsTitle() throws Exception {
        Store store = Session.signIn();
        File clip = File.createTempFile("clip", ".mp4");
        FileOutputStream out = new FileOutputStream(clip);
        // a movie header of 200 seconds (timescale 1000, duration 200000) among the file's bytes
        java.nio.ByteBuffer movie = java.nio.ByteBuffer.allocate(2048);
        movie.position(100);
        // After the type come three zero ints (version and flags, creation time, modification
        // time), then timescale 1000 and duration 200000. The movie therefore runs 200000 / 1000 =
        // 200 seconds, which prints as 03:20.
        movie.put("mvhd".getBytes("US-ASCII")).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(200000);
        // The whole 2048-byte buffer is written, so the file is 2048 bytes, matching the SIZE
        // column and the fileSize extra checked later.
        out.write(movie.array());
        out.close();
        MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED});
        // DURATION is in milliseconds: 200000 is 200 seconds, under five minutes, while the second
        // row's 400000 is 400 seconds, over the 300 second limit.
        rows.addRow(new Object[] {clip.getPath(), 1, "clip", "video/mp4", 200000, 2048, 1700000000});
        rows.addRow(new Object[] {"/sdcard/long.mp4", 2, "long", "video/mp4", 400000, 4096, 1700000000});
        // Registering under MediaStore.AUTHORITY routes the upload screen's media queries to the
        // Videos provider.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Videos(rows));

        // the user's organization, as 创建组织 (appRegister) keeps it and its creator
        long organization = store.create("organization", Session.json("{\"name\":\"新光科技\",\"createrId\":1,\"userId\":\"1\",\"virtual\":1}"))
                .get("id").getAsLong();
        // A membership row for user 1 links that user to the organization.
        store.create("organMember", Session.json("{\"orgId\":" + organization + ",\"orgName\":\"新光科技\",\"userId\":1,\"userName\":\"测试用户\",\"role\":\"c\"}"));
        // 我的 → 我的组织 → the organization → 视频 → 组织视频 → 上传: not yet certified, it says so
        com.tr.ui.home.MainActivity home = Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        Session.click(home.findViewById(R.id.main_tab_mine));
        android.widget.ListView entries = (android.widget.ListView) home.findViewById(R.id.main_mine_list);
        // The entry is looked up by its label rather than by a fixed position.
        entries.performItemClick(null, Session.rows(entries).indexOf("我的组织"), 0);
        Activity orgs = Session.open(home);
        // Advancing the main looper by 400 ms lets work posted with delays up to that long run
        // before the wait for the row.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        Session.waitForText(orgs, "新光科技");
        Session.tap(orgVideos(orgs).getWindow().getDecorView(), "上传");
        // Before certification the tap opens a dialog instead of the picker.
        assertTrue(Session.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还未进行组织认证，请在认证通过后\n再进行操作。"));
        // certified: the form 组织认证 sends (its pictures' upload addresses), then the review passed
        store.create("organAuth", Session.json("{\"organId\":" + organization + ",\"organAllName\":\"新光科技有限公司\",\"organType\":\"企业\",\"socialCreditCode\":"
                + "\"91110000100000001X\",\"legalPerson\":\"周新光\",\"socialCreditCodePath\":\"/pic/default.jpeg\",\"corpCardPositivePath\":\"/pic/default.jpeg\","
                + "\"corpCardNegativePath\":\"/pic/default.jpeg\"}"));
        // With the auth record and isAuth 2 in place, the second pass through orgVideos reaches
        // the picker.
        store.update("organization", String.valueOf(organization), Session.json("{\"isAuth\":2}"));
        Activity videos = orgVideos(orgs);
        Session.tap(videos.getWindow().getDecorView(), "上传");
        UploadVideoActivity upload = Session.open(videos);
        final RecyclerView grid = Session.first(upload, RecyclerView.class);
        // A count of two means both cursor rows have loaded.
        Backend.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        // Child 1 is refused with the five-minute toast, which fits the 400 second row.
        grid.getChildAt(1).performClick();
        assertEquals("仅支持5分钟以内的视频文件", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(0).performClick();
        // The 200 second clip starts CreateVideoActivity with its type and size in the extras.
        Intent picked = shadowOf(upload).getNextStartedActivity();
        assertEquals("mp4", picked.getStringExtra("fileType"));
        assertEquals("2048", picked.getStringExtra("fileSize"));

        // Built by hand from that intent, since Robolectric does not launch started activities.
        final CreateVideoActivity create = Robolectric.buildActivity(CreateVideoActivity.class, picked).setup().get();
        create.findViewById(R.id.ButtonCommit).performClick();
        // A commit without a title is refused before any upload starts.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.title_video_et)).setText("新品发布");
        // the commit button ignores a second tap within a second
        Thread.sleep(1100);
        create.findViewById(R.id.checkbox_iv).performClick();
        create.findViewById(R.id.ButtonCommit).performClick();
        // off Wi-Fi the screen asks first
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming in the dialog starts the upload.
        Session.find(dialog.getWindow().getDecorView(), "上传").performClick();
        Session.waitForToast("上传成功");
        // A successful upload leaves exactly one record with the title.
        assertEquals(1, store.filter("/video/v1/video", "title", "新品发布").size());

        // the home video tab shows when it was made and how long it runs
        com.tr.ui.home.MainActivity main = Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        Session.tap(main.getWindow().getDecorView(), "视频");
        Session.waitForText(main, "新品发布");
        java.util.List<String> texts = Session.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("时长:03:20"));
        // The list prints today's date followed by a space, so only the date part is matched.
        assertTrue(texts.toString(), texts.toString().contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " "));
        // its row opens its page, whose 更多 → 编辑 opens the editor with it
        android.view.View row = Session.find(main, "新品发布");
        // Climbs from the title's text view to the view that is a direct child of the ListView,
        // which is what performItemClick and getPositionForView take.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        com.tr.ui.video.VideoDetailActivity detail = Session.open(main);
        Session.waitForText(detail, "新品发布");
        assertEquals("03:20", ((android.widget.TextView) detail.findViewById(R.id.video_long_tv)).getText().toString());
        long id = store.filter("/video/v1/video", "title", "新品发布").get(0).get("id").getAsLong();
        // Waits for the page's play request to land before opening the menu.
        Backend.idleUntil(() -> store.find("/video/v1/video", String.valueOf(id)).has("playTime"));
        detail.findViewById(R.id.more_iv).performClick();
        android.widget.ListView menu = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
        // Picks 编辑 by its label among the menu rows.
        menu.performItemClick(null, Session.rows(menu).indexOf("编辑"), 0);
        CreateVideoActivity editor = Session.open(detail);
        assertEquals("新品发布", ((EditText) editor.findViewById(R.id.title_video_et)).getText().toString());
        // its cover offers the snapshots Aliyun made of it
        Session.tap(editor.getWindow().getDecorView(), "图片");
        Intent covers = shadowOf(editor).getNextStartedActivity();
        // The cover picker receives one snapshot, the one the test backend stored for the uploaded
        // video.
        assertEquals(1, covers.getStringArrayListExtra("snapshots").size());
    }

    @Test
    public void aFailedUploadSaysSoAndCreatesNoVideo() throws Exception {
        Store store = Session.signIn();
        // the picked video, as the upload screen hands it on, is gone by the time it is sent
        File clip = File.createTempFile("gone", ".mp4");
        // Deleting the new temp file leaves a path that names no file.
        clip.delete();
        // These extras carry the path along with the type and size that the first test saw the
        // upload screen pass on.
        Intent picked = new Intent(RuntimeEnvironment.getApplication(), CreateVideoActivity.class);
        picked.putExtra("fileName", clip.getPath());
        picked.putExtra("fileType", "mp4");
        picked.putExtra("fileSize", "2048");
        CreateVideoActivity create = Robolectric.buildActivity(CreateVideoActivity.class, picked).setup().get();
        ((EditText) create.findViewById(R.id.title_video_et)).setText("没传上");
        create.findViewById(R.id.checkbox_iv).performClick();
        create.findViewById(R.id.ButtonCommit).performClick();
        // The same confirmation dialog as in the first test is accepted, so the failure comes from
        // the upload itself.
        Session.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上传").performClick();
        Session.waitForToast("上传失败，请重试");
        // No record is written for the failed upload.
        assertEquals(0, store.filter("/video/v1/video", "title", "没传上").size());
    }
}
