/*
 * Tests the rich text editor and its attachment preview. One test saves straight away and expects
 * the content it handed in to come back, with the first image's src in a separate extra. Another
 * fires the web view's page-finished callback by hand and checks the JavaScript that the undo and
 * redo buttons evaluate, and that the font button shows a formatting bar. The other two check the
 * preview screen: once built directly from a JTFile, and once reached from a cloud-disk
 * attachment's row menu.
 */
package com.tr.misc;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tr.Backend;
import com.tr.R;
import com.tr.navigate.ENavigate;
import com.tr.ui.richeditor.RichEditorActivity;
import com.tr.ui.richeditor.RichEditorAttachPreviewActivity;
import com.tr.model.obj.JTFile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RichEditorTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @Test
    public void savingBeforeTheEditorIsReadyHandsBackTheContentHandedIn() throws Exception {
        Session.signIn();
        Activity host = Session.host();
        // Opens the editor for a result with request code 7 and the given HTML, which holds one
        // img tag.
        ENavigate.startKnowledgeContentActivityForResult(host, 7, null, "<p>先约时间<img src=\"http://h/a.png\" alt=\"图片\"></p>", null, "6");
        final RichEditorActivity editor = Session.open(host);
        // Save is tapped before onPageFinished has ever been called, so the editor must return the
        // content it was handed rather than anything read from the page.
        Session.tap(editor.getWindow().getDecorView(), "保存");
        // Idles the backend until the editor is finishing, then reads its result.
        Backend.idleUntil(editor::isFinishing);
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("<p>先约时间<img src=\"http://h/a.png\" alt=\"图片\"></p>", result.getStringExtra("knowledge_content"));
        // The first image's address is taken from the img tag's src and returned in its own extra.
        assertEquals("http://h/a.png", result.getStringExtra(RichEditorActivity.KEY_EXTRA_EDITOR_FIRST_IMAGE));
    }

    /** The toolbar of 我的 → 发布需求 → 找项目 → 描述: 撤销 and 重做 undo and redo in the text area, 字体 opens the formatting bar. */
    @Test
    public void theToolbarUndoesRedoesAndOpensTheFormattingBar() throws Exception {
        Session.signIn();
        Activity demand = Session.demandEditor("找项目");
        Session.tap(demand.getWindow().getDecorView(), "描述");
        RichEditorActivity editor = Session.open(demand);
        android.webkit.WebView area = Session.first(editor, android.webkit.WebView.class);
        // Robolectric's WebView does not load pages, so the page-finished callback is called by
        // hand to mark the page as loaded before the toolbar is used.
        shadowOf(area).getWebViewClient().onPageFinished(area, "file:///android_asset/");
        Session.tap(editor.getWindow().getDecorView(), "撤销");
        // getLastEvaluatedJavascript returns the script from the last evaluateJavascript call, so
        // each button must send exactly this RE.exec command.
        assertEquals("RE.exec('undo');", shadowOf(area).getLastEvaluatedJavascript());
        Session.tap(editor.getWindow().getDecorView(), "重做");
        assertEquals("RE.exec('redo');", shadowOf(area).getLastEvaluatedJavascript());
        Session.tap(editor.getWindow().getDecorView(), "字体");
        // The formatting bar is a PopupWindow. The latest one shown in the application must be
        // showing and must contain 粗体.
        android.widget.PopupWindow bar = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(true, bar.isShowing());
        Session.find(bar.getContentView(), "粗体");
    }

    @Test
    public void attachmentPreviewShowsTheFileAndOffersItsDownload() throws Exception {
        Session.signIn();
        JTFile file = new JTFile();
        file.mFileName = "报价单.pdf";
        file.fileName = "报价单.pdf";
        file.suffixName = "pdf";
        file.mFileSize = 2048;
        file.mUrl = "http://127.0.0.1:1/nothing.pdf";
        // the Intent the attachment row builds when a remote non-image file is tapped
        Intent intent = new Intent().putExtra("jt_file", file);
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), RichEditorAttachPreviewActivity.class.getName());
        RichEditorAttachPreviewActivity preview = Robolectric.buildActivity(RichEditorAttachPreviewActivity.class, intent).setup().get();
        assertEquals("报价单.pdf", ((TextView) preview.findViewById(R.id.titlebar_title)).getText().toString());
        // The expected size text comes from the same FileUtil.getFormattedSize call, so the checks
        // hold whatever format it produces. Both the name-and-size line and the download label
        // embed it.
        String size = com.tr.ui.richeditor.util.FileUtil.getFormattedSize(2048);
        assertEquals("文件名: 报价单.pdf\n" + size, ((TextView) preview.findViewById(R.id.rich_editor_attach_preview_filename_size)).getText().toString());
        assertEquals("下载 (" + size + ")", ((TextView) preview.findViewById(R.id.rich_editor_attach_preview_operation)).getText().toString());
    }

    /** A cloud-disk file attached through 附件 → 文件 opens its preview from the row's ⋯ → 开通. */
    @Test
    public void aCloudDiskAttachmentOpensItsPreview() throws Exception {
        Session.signIn();
        Activity demand = Session.demandEditor("找项目");
        Session.tap(demand.getWindow().getDecorView(), "描述");
        RichEditorActivity editor = Session.open(demand);
        Session.tap(editor.getWindow().getDecorView(), "附件");
        Session.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "文件");
        // The for-result intent is kept because receiveResult needs it to route the picked file
        // back to the editor.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // what 选择云盘文件 hands back for a picked PDF
        JTFile file = new JTFile();
        file.url = "http://127.0.0.1:1/file/报价单.pdf";
        file.mFileName = "报价单.pdf";
        file.fileSize = 2048;
        file.mFileSize = 2048;
        file.mSuffixName = "PDF";
        file.isCloudFile = true;
        file.reserved3 = "1";
        file.moduleType = "0";
        file.type = "2";
        file.id = "1";
        java.util.ArrayList<JTFile> picked = new java.util.ArrayList<JTFile>();
        picked.add(file);
        // The picked list goes under "JTFile", and "CloudDisk" true marks it as coming from the
        // cloud disk.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("JTFile", picked).putExtra("CloudDisk", true));

        // The attachment row's operation button opens a dialog. Its 开通 entry must start the
        // preview activity.
        editor.findViewById(R.id.rich_editor_attachment_operation).performClick();
        Session.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开通");
        assertEquals(RichEditorAttachPreviewActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
