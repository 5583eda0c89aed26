/*
 * Drives the demand editors through Robolectric against a Backend started once for the class. The
 * first test checks that an attached local file is uploaded, saved with the demand and listed
 * again when the demand is reopened for editing from its detail. The second checks that the
 * attachment picker keeps to the count limit it is handed. localFile writes the files into the
 * external storage's Download folder before any picker opens, so the picker has rows to list.
 * Results of started screens are handed back by hand with receiveResult, because Robolectric only
 * records started intents and does not run those screens.
 */
package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.tr.Backend;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.demand.AccessoryActivity;
import com.tr.ui.demand.CreateFinanceDemandActivity;
import com.tr.ui.demand.DemandDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    /**
     * Writes a small UTF-8 text file under Download and returns it; mkdirs makes sure the folder
     * exists, and FileOutputStream truncates any file of the same name, so both tests can call it
     * with 报价单.txt.
     */
    private static File localFile(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write("附件内容".getBytes("UTF-8"));
        out.close();
        return file;
    }

    /** A finance and a big-data demand saved with an attachment show it again when edited from their detail. */
    @Test
    public void aDemandsAttachmentShowsWhenItIsEdited() throws Exception {
        Session.signIn();
        File file = localFile("报价单.txt");
        Activity host = Session.host();
        // Both editors start from one host, one after the other, each with the same file and a
        // distinct title, so the detail check in attachSaveAndEdit can wait for that title.
        ENavigate.startDemandNewActivityForResult(host, 1, 1, null, null, null, false);
        attachSaveAndEdit(Session.open(host), file, "寻找天使轮投资");
        ENavigate.startBigDataActivityForResult(host, 1, 1, null, null, null, false);
        attachSaveAndEdit(Session.open(host), file, "采购行业数据");
    }

    /**
     * Fills the title, content, contact and phone, attaches file through a faked picker result,
     * waits for the upload, saves, then opens the saved demand's detail, picks 编辑 from its more
     * menu and checks the edit page's attachment list; editor must have all of these view ids.
     */
    private static void attachSaveAndEdit(final Activity editor, File file, String title) throws Exception {
        final com.tr.backend.Store store = Backend.start().getStore();
        // File records stored before attaching; the wait below treats any growth of this count as
        // the upload of the picked file.
        final int files = store.snapshot("file").size();
        ((EditText) editor.findViewById(R.id.et_demand_include_title)).setText(title);
        // The content row starts a rich-text editor whose result is faked with an HTML body under
        // knowledge_content, so the demand has content without opening that screen.
        editor.findViewById(R.id.ll_public_demand_content).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("knowledge_content", "<p>详情</p>"));
        ((EditText) editor.findViewById(R.id.et_demand_include_contact)).setText("李先生");
        ((EditText) editor.findViewById(R.id.et_demand_include_phone_number)).setText("13900000000");
        // otherRl starts the attachment picker; its faked result carries the chosen paths as a
        // HashSet under select_list, the same shape the picker returns in the second test.
        editor.findViewById(R.id.otherRl).performClick();
        HashSet<String> picked = new HashSet<String>();
        picked.add(file.getPath());
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("select_list", picked));
        // Idles until the file table has grown, so the upload has finished before 保存 is pressed.
        Backend.idleUntil(() -> store.snapshot("file").size() > files);
        Screens.clickMenu(editor, R.id.save_demand);
        // Saving finishes the editor, and the detail is then built from the intent the editor
        // started last.
        Session.waitFinishing(editor);

        DemandDetailActivity detail = Robolectric.buildActivity(DemandDetailActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        Session.waitForText(detail, title);
        detail.findViewById(R.id.demandMoreIv).performClick();
        // 编辑 is looked up in the content of the latest popup window, the one the demandMoreIv
        // click showed.
        Session.find(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "编辑").performClick();
        Activity edit = Session.open(detail);
        ListView attachments = (ListView) edit.findViewById(R.id.accessoryLv);
        Session.waitForRow(attachments, "报价单.txt");
        // The edit page's attachment rows must include the text 网络文件 next to the file name.
        assertTrue(Session.rows(attachments).contains("网络文件"));
    }

    @Test
    public void demandPicksLocalAttachmentsWithinItsLimit() throws Exception {
        Session.signIn();
        File first = localFile("报价单.txt");
        // A second file gives the picker two rows, so the limit of one can be exceeded.
        localFile("说明.txt");
        Activity host = Session.host();
        ENavigate.startDemandNewActivityForResult(host, 1, 1, null, null, null, false);
        CreateFinanceDemandActivity demand = Session.open(host);
        demand.findViewById(R.id.otherRl).performClick();
        Intent pick = shadowOf(demand).getNextStartedActivity();
        assertEquals(AccessoryActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(10, pick.getIntExtra("maxCount", 0));

        // the picker keeps to the limit it was given
        AccessoryActivity limited = Robolectric.buildActivity(AccessoryActivity.class,
                new Intent(pick).putExtra("maxCount", 1)).setup().get();
        ListView list = Session.first(limited, ListView.class);
        int firstPos = Session.waitForItem(list, "报价单.txt");
        int secondPos = Session.waitForItem(list, "说明.txt");
        // The first click selects a row; the second would make two selections against maxCount 1,
        // so the picker shows the limit toast and leaves the checked count at 1.
        list.performItemClick(null, firstPos, firstPos);
        list.performItemClick(null, secondPos, secondPos);
        assertEquals("最多选择1个附件", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getCheckedItemCount());

        // 完成 returns the selection as a HashSet under select_list, holding only the first file's
        // path.
        Screens.clickMenu(limited, "完成");
        @SuppressWarnings("unchecked")
        HashSet<String> selected = (HashSet<String>) shadowOf(limited).getResultIntent().getSerializableExtra("select_list");
        assertEquals(1, selected.size());
        assertTrue(selected.contains(first.getPath()));
        // Feeding the picker's result back to the editor starts the upload, announced by the 上传附件
        // toast.
        shadowOf(demand).receiveResult(pick, Activity.RESULT_OK, shadowOf(limited).getResultIntent());
        assertEquals("上传附件", ShadowToast.getTextOfLatestToast());
    }
}
