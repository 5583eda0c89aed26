/*
 * Gets a local file path for an image the user picks from the gallery. selectPhoto starts an image
 * pick intent with request code 18, so the caller's onActivityResult must match
 * REQUEST_CODE_SELECT_PHOTO before passing the returned Uri to getPath on the shared instance.
 * getPath returns the path of file-scheme or scheme-less Uris directly. Otherwise it asks the
 * content resolver for the data column and uses it when it names an existing file. As a last
 * resort it calls copyToCache, which streams the content into a new file under the app's cache
 * directory.
 */
package com.tr.ui.bizcard.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册选图: selectPhoto opens the gallery with request code REQUEST_CODE_SELECT_PHOTO (18);
 * getPath turns the picked Uri into a file path, copying content that has no file of its own into
 * the cache.
 */
public class PhotoUtil {

    public static final int REQUEST_CODE_SELECT_PHOTO = 18;

    private static final PhotoUtil INSTANCE = new PhotoUtil();

    public static PhotoUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Static, unlike getPath; the picked image comes back in the activity's onActivityResult under
     * request code 18, and that result's data Uri is what getPath takes.
     */
    public static void selectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO);
    }

    public String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme is read as a bare file path, e.g. a Uri parsed from
        // "/sdcard/a.jpg" gives back "/sdcard/a.jpg" here.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = index >= 0 ? cursor.getString(index) : null;
                // The column can be missing or null, or it can name a file the app can't reach, so
                // the path is returned only when it is an existing regular file; in every other
                // case the content is copied instead.
                if (path != null && new File(path).isFile()) {
                    return path;
                }
            }
        } catch (Exception e) {
            // no data column: copied below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when the query fails, finds no row or yields no usable path; returns null if the
        // stream can't be opened or copied.
        return copyToCache(context, uri);
    }

    private String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // Each call writes a new file named with the current time, and nothing here deletes
            // it.
            File file = new File(context.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
                // closing failed; the path is still usable
            }
        }
    }
}
