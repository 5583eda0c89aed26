/*
 * Checks the business-card flow in three tests. The first builds a BizCardInfo holding one
 * formatted name and opens the result form directly with it and a picture path. It checks that the
 * name is filled, opens the image editor from the picture, enters a company and saves. It then
 * expects exactly one matching person record. The other two tests tap the gallery button on the
 * scan screen's card tab and on the plain reader. Both share assertRecognized, which answers the
 * pick with a generated JPEG and waits for the result form. cardPicture rewrites one file in the
 * cache directory on every call.
 */
package com.tr.people;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tr.Backend;
import com.tr.R;
import com.tr.backend.Store;
import com.tr.ui.bizcard.BizCardImageEditActivity;
import com.tr.ui.bizcard.BizCardReaderActivity;
import com.tr.ui.bizcard.BizCardResultActivity;
import com.tr.ui.bizcard.bean.BizCardInfo;
import com.tr.ui.bizcard.bean.FormattedName;
import com.tr.ui.scan.ScanActivity;
import com.tr.ui.scan.ScanCardFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Business cards: a picture is read through the OCR stand-in; the result form saves a new contact. */
@RunWith(RobolectricTestRunner.class)
public class BizCardTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void aReadCardIsSavedAsAContact() throws Exception {
        final Store store = Session.signIn();
        // A real JPEG file is needed because the form and the image editor are both handed its
        // path.
        File image = cardPicture();
        BizCardInfo card = new BizCardInfo();
        FormattedName name = new FormattedName();
        name.setItem("周七");
        List<FormattedName> names = new ArrayList<FormattedName>();
        names.add(name);
        // The form reads names from a list; a single entry is expected to appear in the name
        // field.
        card.setFormattedName(names);
        // as ScanCardFragment opens it after reading
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BizCardResultActivity.class)
                .putExtra("com.tr.BizCardInfo", card).putExtra("com.tr.BizCardCropImagePath", image.getPath());
        final BizCardResultActivity result = Robolectric.buildActivity(BizCardResultActivity.class, open).setup().get();
        assertEquals("周七", ((EditText) result.findViewById(R.id.ocr_result_name)).getText().toString());

        // Tapping the picture must open the image editor with the same crop path, checked next.
        result.findViewById(R.id.ocr_result_image).performClick();
        Intent edit = shadowOf(result).getNextStartedActivity();
        assertEquals(BizCardImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(image.getPath(), edit.getStringExtra("com.tr.BizCardCropImagePath"));
        // The editor is only built from the intent, to show it starts from that path without
        // throwing; nothing on it is asserted.
        Robolectric.buildActivity(BizCardImageEditActivity.class, edit).setup();

        ((EditText) result.findViewById(R.id.ocr_result_company)).setText("示例名片公司");
        // Saving is asynchronous and the form finishes once it is done, so the test polls
        // isFinishing before it queries the store.
        result.findViewById(R.id.ocr_result_save).performClick();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return result.isFinishing();
            }
        });
        // The store is searched for "person" records whose "name" field matches; exactly one match
        // rules out a missing or duplicate save.
        List<JsonObject> saved = store.search("person", "周七", "name");
        // The latest toast is used as the failure message, so a failed save shows its reason;
        // String.valueOf turns a missing toast into "null".
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 1, saved.size());
        assertEquals("示例名片公司", saved.get(0).get("company").getAsString());
    }

    @Test
    public void aPictureFromTheGalleryIsReadOnTheScanScreensCardTab() throws Exception {
        Session.signIn();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, new Intent()).setup().get();
        // Tapping the card tab switches pages; idling the main looper lets the fragment work run
        // before the fragment's view is read.
        scan.findViewById(R.id.scan_card_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of mFragments is taken as the card tab, as the cast requires.
        ScanCardFragment card = (ScanCardFragment) scan.mFragments.get(1);
        card.getView().findViewById(R.id.camera_select_gallery).performClick();
        assertRecognized(scan);
    }

    @Test
    public void thePlainCardReaderReadsAPictureFromTheGallery() throws Exception {
        Session.signIn();
        BizCardReaderActivity reader = Robolectric.buildActivity(BizCardReaderActivity.class, new Intent()).setup().get();
        reader.findViewById(R.id.camera_select_gallery).performClick();
        assertRecognized(reader);
    }

    /** The picked picture goes to the OCR stand-in, which reads no fields: the form opens empty. */
    private static void assertRecognized(final Activity screen) throws Exception {
        // The gallery button must start an ACTION_PICK intent; the test answers it instead of
        // running a gallery.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers RESULT_OK with a file Uri of a freshly written picture, as if the
        // pick had returned.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cardPicture())));
        final Intent[] result = new Intent[1];
        // Reading the picture finishes off the test thread, so this polls until a new activity
        // start appears; the one-element array carries the intent out of the anonymous class.
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                result[0] = shadowOf(screen).getNextStartedActivity();
                return result[0] != null;
            }
        });
        assertEquals(BizCardResultActivity.class.getName(), result[0].getComponent().getClassName());
        // The toast must report that no data was recognized, yet the result form still opens.
        assertEquals("没有识别出具体数据，请重试！", ShadowToast.getTextOfLatestToast());
        BizCardInfo read = (BizCardInfo) result[0].getSerializableExtra("com.tr.BizCardInfo");
        assertTrue(read.getFormattedName().isEmpty());
    }

    private static File cardPicture() throws Exception {
        // Each call uses the same cache file name, so it overwrites the previous picture.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        FileOutputStream out = new FileOutputStream(image);
        // A blank 64 by 40 ARGB bitmap compressed to JPEG at quality 90 gives a small, valid image
        // file.
        Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The stream is closed before the path is returned, so the bytes are on disk when the
        // screens read them.
        out.close();
        return image;
    }
}
