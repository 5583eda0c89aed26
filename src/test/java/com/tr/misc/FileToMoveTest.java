/*
 * Opens the cloud-disk move-target screen directly and checks its folder list and its new-folder
 * dialog against the store. Each test seeds a fileCategory, waits for the screen to show it, then
 * drives the new_dir menu dialog and waits for the toast and the refreshed list. The first test
 * covers the empty-name refusal and a create at the listed level. The second test taps a folder
 * first, so the create lands inside it.
 */
package com.tr.misc;

import android.app.Dialog;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.cloudDisk.FileToMoveActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** No screen opens the move-target picker; it reads no extras, so a plain Intent opens it. */
@RunWith(RobolectricTestRunner.class)
public class FileToMoveTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void listsTheFoldersAndCreatesOneThatNeedsAName() throws Exception {
        Store store = Session.signIn();
        // The seeded folder must list on open, so the wait below confirms that the screen loaded
        // its folders from the store.
        store.create("fileCategory", Session.json("{\"name\":\"合同归档\",\"categoryname\":\"合同归档\",\"parentId\":\"0\"}"));
        FileToMoveActivity move = Robolectric.buildActivity(FileToMoveActivity.class).setup().get();
        Session.waitForText(move, "合同归档");

        Screens.clickMenu(move, R.id.new_dir);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 确定 with the name field still empty must be refused with 请输入目录名称.
        Session.find(dialog.getWindow().getDecorView(), "确定").performClick();
        assertEquals("请输入目录名称", ShadowToast.getTextOfLatestToast());
        ((EditText) Session.find(dialog.getWindow().getDecorView(), "输入您的目录名称")).setText("项目资料");
        Session.find(dialog.getWindow().getDecorView(), "确定").performClick();
        Session.waitForToast("创建成功");
        // Exactly one folder with the typed name must be stored, so a create sent twice fails
        // here.
        assertEquals(1, store.filter("fileCategory", "name", "项目资料").size());
        Session.waitForText(move, "项目资料");
    }

    @Test
    public void aTappedFolderListsTheFoldersMadeInIt() throws Exception {
        Store store = Session.signIn();
        store.create("fileCategory", Session.json("{\"name\":\"财务报表\",\"categoryname\":\"财务报表\",\"parentId\":\"0\"}"));
        FileToMoveActivity move = Robolectric.buildActivity(FileToMoveActivity.class).setup().get();
        Session.waitForText(move, "财务报表");
        // Tapping the folder enters it, so the create that follows is made inside it.
        Session.tap(move.getWindow().getDecorView(), "财务报表");
        Screens.clickMenu(move, R.id.new_dir);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) Session.find(dialog.getWindow().getDecorView(), "输入您的目录名称")).setText("二季度");
        Session.find(dialog.getWindow().getDecorView(), "确定").performClick();
        Session.waitForToast("创建成功");
        Session.waitForText(move, "二季度");
        // The tapped folder's own name must be gone from the screen, which shows that the list now
        // holds that folder's contents and not the level above.
        assertFalse(Session.texts(move.getWindow().getDecorView()).contains("财务报表"));
    }
}
