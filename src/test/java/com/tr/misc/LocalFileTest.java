/*
 * Exercises the local file picker's tabs for documents, pictures, audio and video. Each test
 * writes a file under external storage, opens the picker from a host activity with request code
 * 1006, and picks the file's row. The picture, audio and video tests first pass the file to
 * Session.media. After confirming, the activity must be finishing and the file's path must come
 * back in the result intent's "path" extra. The first test does these steps inline and also checks
 * that confirming with nothing picked only shows a toast. The helpers openOn, row and confirm
 * carry the same steps for the later tests, and one test recreates the activity before picking.
 */
package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.tr.Backend;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.file.activity.LocalFileActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalFileTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void documentTabReturnsThePickedFilesPath() throws Exception {
        Session.signIn();
        File doc = new File(Environment.getExternalStorageDirectory(), "会议纪要.txt");
        // The document is written before the picker opens, so the document tab has it to list.
        FileOutputStream out = new FileOutputStream(doc);
        out.write("纪要".getBytes("UTF-8"));
        out.close();
        Activity host = Session.host();
        ENavigate.startLocalFileActivity(host, 1006, false);
        final LocalFileActivity local = Session.open(host);
        Screens.clickMenu(local, R.id.confirm);
        // With nothing picked, confirming is expected to give only the 尚未选中文件 toast.
        assertEquals("尚未选中文件", ShadowToast.getTextOfLatestToast());

        local.findViewById(R.id.tv_document).performClick();
        Session.waitForText(local, "会议纪要.txt");
        // Session.find returns the view showing the name, which sits inside the row. Climbing
        // parents until the parent is the RecyclerView yields the row itself, which is what
        // handles the click.
        View item = Session.find(local.getWindow().getDecorView(), "会议纪要.txt");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Screens.clickMenu(local, R.id.confirm);
        assertTrue(local.isFinishing());
        Intent result = shadowOf(local).getResultIntent();
        assertEquals(doc.getAbsolutePath(), result.getStringExtra("path"));
    }

    /**
     * Writes 1024 zero bytes to name under external storage. mkdirs is needed because
     * FileOutputStream does not create folders, for example the 相册 folder in 相册/合影.jpg.
     */
    private static File write(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[1024]);
        out.close();
        return file;
    }

    /** Opens the picker as its callers do, on the tab, once the row showing text is there. */
    private static LocalFileActivity openOn(int tab, String text) throws Exception {
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startLocalFileActivity(host, 1006, false);
        LocalFileActivity local = Session.open(host);
        local.findViewById(tab).performClick();
        Session.waitForText(local, text);
        return local;
    }

    /**
     * Same climb as in the first test: returns the RecyclerView child that holds the view showing
     * text.
     */
    private static View row(LocalFileActivity local, String text) {
        View item = Session.find(local.getWindow().getDecorView(), text);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        return item;
    }

    /**
     * Presses confirm, requires the picker to be finishing, and returns the "path" extra of its
     * result intent.
     */
    private static String confirm(LocalFileActivity local) {
        Screens.clickMenu(local, R.id.confirm);
        assertTrue(local.isFinishing());
        return shadowOf(local).getResultIntent().getStringExtra("path");
    }

    @Test
    public void pictureTabListsTheNewestFolderOpenAndReturnsThePickedPicture() throws Exception {
        File picture = write("相册/合影.jpg");
        // The picture goes in the first of the three media slots; the audio and video slots stay
        // null.
        Session.media(picture, null, null);
        LocalFileActivity local = openOn(R.id.tv_picture, "相册");
        View folder = row(local, "相册");
        RecyclerView grid = (RecyclerView) folder.getParent();
        // The folder's pictures are expected to follow its row in the same grid, so the child
        // right after the 相册 row is 合影.jpg.
        grid.getChildAt(grid.indexOfChild(folder) + 1).performClick();
        assertEquals(picture.getPath(), confirm(local));
    }

    @Test
    public void audioTabReturnsThePickedRecording() throws Exception {
        File audio = write("晨会录音.mp3");
        Session.media(null, audio, null);
        LocalFileActivity local = openOn(R.id.tv_audio, "晨会录音.mp3");
        // the user's finger lands on the row's tick, which picks the row
        View row = row(local, "晨会录音.mp3");
        View tick = row.findViewById(R.id.cb_file);
        int[] at = new int[2];
        tick.getLocationInWindow(at);
        int[] rowAt = new int[2];
        row.getLocationInWindow(rowAt);
        // Converts the tick's centre into row coordinates. For example, with the tick at window
        // (300, 40), the row at (0, 20) and a 48 by 48 tick, the touch lands at (324, 44).
        float x = at[0] - rowAt[0] + tick.getWidth() / 2f;
        float y = at[1] - rowAt[1] + tick.getHeight() / 2f;
        // A zero size would mean the tick was never laid out, and the computed point would be its
        // corner rather than its middle.
        assertTrue(tick.getWidth() > 0 && tick.getHeight() > 0);
        // A down and an up at the same point, 10 ms apart, make a tap. Dispatching it to the row
        // lets the row route it to whichever child lies under the point.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work the tap posted, so the row is picked before confirm is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(audio.getPath(), confirm(local));
    }

    @Test
    public void videoTabReturnsThePickedVideo() throws Exception {
        File video = write("产品演示.mp4");
        // The video goes in the third media slot.
        Session.media(null, null, video);
        LocalFileActivity local = openOn(R.id.tv_video, "产品演示.mp4");
        row(local, "产品演示.mp4").performClick();
        assertEquals(video.getPath(), confirm(local));
    }

    /** Turned, the picker is made again from its saved state; the document then picked on it is returned. */
    @Test
    public void afterTurningTheDocumentPickedIsReturned() throws Exception {
        File doc = write("季度报告.txt");
        Session.signIn();
        Activity host = Session.host();
        ENavigate.startLocalFileActivity(host, 1006, false);
        // An ActivityController is built here because recreate() is offered by the controller.
        // setup() takes the picker through creation to resumed, like a normal start.
        org.robolectric.android.controller.ActivityController<LocalFileActivity> picker =
                org.robolectric.Robolectric.buildActivity(LocalFileActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // recreate() rebuilds the activity through its saved instance state. picker.get() then
        // returns the new instance, so local must be taken after this line.
        picker.recreate();
        LocalFileActivity local = picker.get();
        local.findViewById(R.id.tv_document).performClick();
        Session.waitForText(local, "季度报告.txt");
        row(local, "季度报告.txt").performClick();
        assertEquals(doc.getPath(), confirm(local));
    }
}
