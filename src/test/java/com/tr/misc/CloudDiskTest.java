/*
 * Exercises the cloud-disk screens against the backend's store: the file manager lists a seeded
 * file with its size and creates folders, a folder made from the 我的 list shows its day in the rich
 * editor's file picker, and the picker opens a preview and filters by file type. Records go
 * straight into the store through Session.json, and the screens are then awaited until their text
 * appears instead of being asserted at once.
 */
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
        // fileSize 2048 must show as 2.00KB (2048 / 1024 = 2, two decimals) two spaces after the
        // name; isDir 0 makes it a file, while the folder made later shows with the [文件夹] prefix.
        store.create("file", Session.json("{\"serverFilename\":\"合同.pdf\",\"fileSize\":2048,\"categoryId\":\"0\",\"isDir\":0}"));
        // opened from the home screen's entry list the way MainActivity starts it
        FileManagementActivity files = Robolectric.buildActivity(FileManagementActivity.class).setup().get();
        ListView list = Session.first(files, ListView.class);
        Session.waitForText(files, "合同.pdf  2.00KB");

        Session.find(files.getWindow().getDecorView(), "新建").performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming with an empty name must be refused with a toast; idleMainLooper lets the
        // click's posted work run before the toast is read.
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
        // A lower bound: the seeded file plus the new folder, with room for other records in the
        // store.
        assertTrue(list.getAdapter().getCount() >= 2);
    }

    /** A folder made in 我的 → 云盘 shows the day it was made in the rich editor's 附件 → 文件 picker (发布需求 → 找项目 → 描述). */
    @Test
    public void aFolderMadeInTheCloudDiskShowsItsDayInTheEditorsFilePicker() throws Exception {
        Session.signIn();
        android.app.Activity main = Robolectric.buildActivity(com.tr.ui.home.MainActivity.class).setup().get();
        ListView mine = (ListView) main.findViewById(com.tr.R.id.main_mine_list);
        // The 云盘 row is found by its text, so the test does not depend on its position in the mine
        // list.
        mine.performItemClick(null, Session.rows(mine).indexOf("云盘"), 0);
        FileManagementActivity files = Session.open(main);
        Session.find(files.getWindow().getDecorView(), "新建").performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) Session.find(dialog.getWindow().getDecorView(), "请输入文件夹名称")).setText("合同归档");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Session.waitForToast("新建成功");
        // Today's date in the yyyy-MM-dd form the picker is expected to show for the new folder.
        final String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());

        // Path to the picker: the 找项目 editor, 描述 opens the rich editor, 附件 shows a dialog, and 文件
        // opens the file picker, each screen opened from its parent with Session.open.
        android.app.Activity editor = Session.demandEditor("找项目");
        Session.tap(editor.getWindow().getDecorView(), "描述");
        android.app.Activity rich = Session.open(editor);
        Session.tap(rich.getWindow().getDecorView(), "附件");
        Session.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "文件");
        final android.app.Activity picker = Session.open(rich);
        Session.waitForText(picker, "合同归档");
        // The day is awaited on its own, after the name, against the joined texts of the whole
        // window.
        com.tr.Backend.idleUntil(() -> Session.texts(picker.getWindow().getDecorView()).toString().contains(today));
    }

    @Test
    public void pickerListsTheCloudFilesAndPreviewsOne() throws Exception {
        Store store = Session.signIn();
        // The .xlsx suffix must come back upper-cased as XLSX in the preview's JTFile.
        store.create("file", Session.json("{\"serverFilename\":\"报价.xlsx\",\"fileSize\":100,\"categoryId\":\"0\",\"isDir\":0,\"fileId\":77}"));
        android.app.Activity host = Session.host();
        com.tr.navigate.ENavigate.startSelectCloudDiskFileActivityWithRequestCode(host, 1);
        com.tr.ui.cloudDisk.SelectCloudDiskFileActivity picker = Session.open(host);
        final ListView list = Session.first(picker, ListView.class);
        // Waits until the adapter holds at least one row besides headers and footers, that is,
        // until real data has loaded.
        com.tr.Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int position = -1;
        // Scans every adapter item for the JtFilesBean named 报价.xlsx and skips items of other
        // types; if none matches, position stays -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.tr.ui.cloudDisk.model.CloudDiskQueryResponse.ResponseDataBean.JtFilesBean
                    && "报价.xlsx".equals(((com.tr.ui.cloudDisk.model.CloudDiskQueryResponse.ResponseDataBean.JtFilesBean) item).getServerFilename())) {
                position = i;
            }
        }
        // Tapping the file starts the preview with the file serialized under jt_file; the preview
        // is then built from that intent.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        // a tapped file opens its preview
        android.content.Intent preview = org.robolectric.Shadows.shadowOf(picker).getNextStartedActivity();
        com.tr.model.obj.JTFile file = (com.tr.model.obj.JTFile) preview.getSerializableExtra("jt_file");
        assertEquals("XLSX", file.mSuffixName);
        android.app.Activity shown = org.robolectric.Robolectric.buildActivity(com.tr.ui.common.FilePreviewActivity.class, preview).setup().get();
        assertTrue(Session.texts(shown.getWindow().getDecorView()).contains("文件名：报价.xlsx"));

        // the title opens the file-type pop-up; a type narrows the list and names it in the title
        Session.tap(picker.getWindow().getDecorView(), "全部");
        android.view.View types = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The pop-up must have labelled rows for all five type ids: all, pic, doc, audio and
        // video.
        Session.assertLabelled(types, com.tr.R.id.all_ll, com.tr.R.id.pic_ll, com.tr.R.id.doc_ll, com.tr.R.id.audio_ll, com.tr.R.id.video_ll);
        Session.tap(types, "图片");
        // Picking 图片 replaces 全部 in the title with the chosen type.
        assertEquals("图片", ((android.widget.TextView) picker.findViewById(com.tr.R.id.tv_title)).getText().toString());
    }
}
