/*
 * Exercises the QR scan page without a camera: whatever is typed into the ScanQRCodeFragment's
 * edit box is what 识别 acts on. An empty box gives a toast, plain text opens QrInfoActivity showing
 * that text, a web address gives a VIEW Intent with the address as data, and 如何扫描 opens
 * ScanHelpActivity. The steps share one fragment and read each started Intent in turn.
 */
package com.tr.people;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.tr.Backend;
import com.tr.ui.qr.QrInfoActivity;
import com.tr.ui.scan.ScanActivity;
import com.tr.ui.scan.ScanQRCodeFragment;
import com.zxing.android.ScanHelpActivity;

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
public class ScanTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void aScannedTextOpensTheQrInfoPageAndAnAddressTheBrowser() throws Exception {
        Session.signIn();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, new Intent()).setup().get();
        // The last ScanQRCodeFragment found is used; with none, qr stays null and getView throws.
        ScanQRCodeFragment qr = null;
        for (Fragment f : scan.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScanQRCodeFragment) {
                qr = (ScanQRCodeFragment) f;
            }
        }
        View root = qr.getView();
        // This first click comes before any text is entered.
        Session.find(root, "识别").performClick();
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());

        EditText content = (EditText) Session.findEdit(root);
        content.setText("名片：张三 13800000002");
        Session.find(root, "识别").performClick();
        // Each started Intent is taken as soon as its click is made, so every later check reads
        // only the Intent its own click started.
        Intent info = shadowOf(scan).getNextStartedActivity();
        assertEquals(QrInfoActivity.class.getName(), info.getComponent().getClassName());
        QrInfoActivity page = Robolectric.buildActivity(QrInfoActivity.class, info).setup().get();
        assertTrue(Session.texts(page.getWindow().getDecorView()).contains("名片：张三 13800000002"));

        content.setText("https://example.com/card");
        Session.find(root, "识别").performClick();
        Intent browser = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/card", browser.getDataString());

        Session.find(root, "如何扫描").performClick();
        Intent help = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanHelpActivity.class.getName(), help.getComponent().getClassName());
        // Building the help activity only checks that it starts without error.
        Robolectric.buildActivity(ScanHelpActivity.class, help).setup();
    }
}
