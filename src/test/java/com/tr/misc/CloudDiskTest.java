package com.tr.misc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.ui.cloudDisk.FileManagementActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CloudDiskTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void fileManagementListsFilesAndCreatesFolders() throws Exception {
        Store store = Session.signIn();
        store.create("file", Session.json("{\"serverFilename\":\"合同.pdf\",\"fileSize\":2048,\"categoryId\":\"0\",\"isDir\":0}"));
        // opened from the home screen's entry list the way MainActivity starts it
        FileManagementActivity files = Robolectric.buildActivity(FileManagementActivity.class).setup().get();
        ListView list = Session.first(files, ListView.class);
        Session.waitForText(files, "合同.pdf  2.00KB");

        Session.find(files.getWindow().getDecorView(), "新建").performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入文件夹名称", ShadowToast.getTextOfLatestToast());

        Session.find(files.getWindow().getDecorView(), "新建").performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) Session.find(dialog.getWindow().getDecorView(), "请输入文件夹名称")).setText("项目资料");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Session.waitForToast("新建成功");
        Session.waitForText(files, "[文件夹] 项目资料");
        assertTrue(list.getAdapter().getCount() >= 2);
    }
}
