/*
 * Uploads a 40000-byte file with FileUploader, waits for the result, then downloads the returned
 * address with FileDownloader and compares the bytes. Each wait pumps the main looper through
 * Backend.idleUntil until the Events listener's finished flag is set. That listener is the only
 * state the uploader's callbacks share with the test thread. The second test checks two failures:
 * an upload whose local file is missing, which ends inside start(), and a download that ends in a
 * 404.
 */
package com.tr.core;

import com.tr.Backend;
import com.tr.model.obj.JTFile;
import com.utils.common.FileUploader;
import com.utils.file.downloader.DownloadProgressListener;
import com.utils.file.downloader.FileDownloader;
import com.utils.http.EAPIConsts;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** FileUploader against the stand-in's upload route, FileDownloader bringing the same bytes back. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

    /**
     * Runs once before the tests, so the uploader and downloader have a server to reach.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /**
     * Collects uploader callbacks. seen keeps the order of the prepared, started and canceled
     * steps. url and errorCode are filled only by the two final callbacks.
     */
    private static class Events implements FileUploader.OnFileUploadListenerEx {
        final List<String> seen = new ArrayList<String>();
        volatile String url;
        volatile int errorCode;
        /**
         * Both onSuccess and onError set this flag, so a wait on it ends on either outcome.
         * errorCode stays 0 on success, which the first test asserts.
         */
        volatile boolean finished;

        public void onPrepared(long uid) {
            seen.add("prepared");
        }

        public void onStarted(long uid) {
            seen.add("started");
        }

        /**
         * Progress is ignored, so seen logs only lifecycle steps and its contents can be compared
         * as a string.
         */
        public void onUpdate(long uid, int progress) {
        }

        public void onCanceled(long uid) {
            seen.add("canceled");
        }

        public void onSuccess(long uid, String url) {
            this.url = url;
            finished = true;
        }

        public void onError(long uid, int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            finished = true;
        }
    }

    @Test
    public void uploadedFileIsKeptAndDownloadsBackByteForByte() throws Exception {
        Answer.signIn();
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "合同.txt");
        byte[] content = new byte[40000];
        // Each byte is its index mod 251, so content[300] is 49. A copy that is shifted, truncated
        // or padded fails the array comparison at the end.
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i % 251);
        }
        Files.write(local.toPath(), content);
        JTFile jtFile = new JTFile();
        jtFile.mCreateTime = 42;
        jtFile.mLocalFilePath = local.getAbsolutePath();
        jtFile.mTaskId = "task-7";
        final Events events = new Events();
        FileUploader uploader = new FileUploader(jtFile, events);
        // In this test start() returns before the upload ends, so the assertions below must wait
        // for the listener first.
        uploader.start();
        Backend.idleUntil(new Backend.Condition() {
            @Override
            public boolean done() {
                return events.finished;
            }
        });
        assertEquals(0, events.errorCode);
        assertEquals(FileUploader.Status.Success, uploader.getStatus());
        // A successful upload leaves mTaskId untouched and records the local path in reserved1.
        assertEquals("task-7", jtFile.mTaskId);
        assertEquals(local.getAbsolutePath(), jtFile.reserved1);

        // the screens put the file host in front of a relative address, as RichEditorActivity does
        JTFile remote = new JTFile();
        // An absolute address is kept as is. A relative one gets EAPIConsts.getFileHost() in front
        // of it.
        remote.mUrl = events.url.startsWith("http") ? events.url : EAPIConsts.getFileHost() + events.url;
        remote.mFileName = "downloaded.bin";
        FileDownloader downloader = new FileDownloader(RuntimeEnvironment.getApplication(), remote, 3);
        // The size is read before the download starts and must already match the uploaded length.
        assertEquals(content.length, downloader.getFileSize());
        // A one-element array, because the anonymous listener cannot assign a local variable. The
        // last reported size must reach the full length.
        final int[] last = {0};
        int size = downloader.download(new DownloadProgressListener() {
            @Override
            public void onDownloadSize(int size) {
                last[0] = size;
            }
        });
        assertEquals(content.length, size);
        assertEquals(content.length, last[0]);
        // The download is written under the app cache file directory, using remote.mFileName as
        // its name.
        File saved = new File(com.utils.common.EUtil.getAppCacheFileDir(RuntimeEnvironment.getApplication()), "downloaded.bin");
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        // Removes every stored file record with taskId task-7, so repeated runs do not pile up
        // records.
        for (com.google.gson.JsonObject kept : Backend.start().getStore().filter("file", "taskId", "task-7")) {
            Backend.start().getStore().delete("file", kept.get("id").getAsString());
        }
    }

    @Test
    public void missingLocalFileOrAddressFailsWithoutARequest() throws Exception {
        JTFile jtFile = new JTFile();
        jtFile.mCreateTime = 7;
        jtFile.mLocalFilePath = "/no/such/file.txt";
        Events events = new Events();
        FileUploader uploader = new FileUploader(jtFile, events);
        uploader.start();
        // These assertions run right after start() with no wait, so the FileNotExist error must
        // already have been delivered by then. seen holding only "prepared" shows the upload never
        // started.
        assertEquals(FileUploader.ErrorCode.FileNotExist, events.errorCode);
        assertEquals(FileUploader.Status.Failed, uploader.getStatus());
        assertEquals("[prepared]", events.seen.toString());

        JTFile gone = new JTFile();
        gone.mUrl = EAPIConsts.getFileHost() + "/files/0/none.txt";
        FileDownloader downloader = new FileDownloader(RuntimeEnvironment.getApplication(), gone, 2);
        try {
            // A null progress listener is passed on this path. The failure must surface as an
            // IOException whose message contains 404.
            downloader.download(null);
            // AssertionError is not an IOException, so it escapes the catch below and fails the
            // test if no exception was thrown.
            throw new AssertionError("a download of a missing file must fail");
        } catch (java.io.IOException expected) {
            assertTrue(expected.getMessage().contains("404"));
        }
    }
}
