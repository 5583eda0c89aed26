/*
 * Stores a small byte payload as an upload and runs UpdateService on its /files/ address. It then
 * checks that the saved package matches the payload and that a view intent with the
 * package-archive type was started. A second run, with an address that has no upload behind it,
 * must show the failure toast and leave the saved file unchanged.
 */
package com.tr.core;

import android.content.Intent;

import com.tr.Backend;
import com.tr.backend.Store;
import com.tr.update.GinTongUpdateManager;
import com.tr.update.UpdateService;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The update download service: the package comes from the server's address and goes to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void updatePackageIsDownloadedAndHandedToTheInstallerOrReportedMissing() throws Exception {
        Store store = Backend.start().getStore();
        byte[] apk = "PK-not-really-an-apk".getBytes("UTF-8");
        // putUpload returns the key that follows /files/ in the download address.
        String key = store.putUpload("update.apk", "application/vnd.android.package-archive", apk);
        String files = "http://" + Backend.start().getAddress() + "/files/";
        // handleIntent runs the service's work on the test thread, so the saved file and the
        // started activity can be checked right after it returns.
        Robolectric.buildIntentService(UpdateService.class, new Intent().putExtra("url", files + key)).handleIntent();
        File saved = GinTongUpdateManager.getApkFile(RuntimeEnvironment.getApplication());
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // getNextStartedActivity returns the installer intent the service started.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        Robolectric.buildIntentService(UpdateService.class, new Intent().putExtra("url", files + "0/none.apk")).handleIntent();
        assertEquals("新版本下载失败", ShadowToast.getTextOfLatestToast());
        // the package that was there stays whole
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
