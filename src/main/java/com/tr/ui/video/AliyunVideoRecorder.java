/*
 * Lets the user record a clip with the device's camera app. One button starts an
 * ACTION_VIDEO_CAPTURE request capped at five minutes, and onActivityResult turns the returned Uri
 * into a file path. When that file exists, it opens CreateVideoActivity with the path, extension
 * and byte size as string extras and closes itself.
 */
package com.tr.ui.video;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

import java.io.File;

/**
 * 录制视频：交给相机录一段 5 分钟以内的视频，录好后带上文件名、类型、大小进入创建视频页面
 */
public class AliyunVideoRecorder extends JBaseActivity {

    private static final int REQUEST_RECORD = 1;
    /**
     * 5 * 60 = 300, passed as seconds in EXTRA_DURATION_LIMIT.
     */
    private static final int MAX_SECONDS = 5 * 60;
    private TextView tipTv;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "拍摄视频", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code: a centered tip text above a record button in a vertical
        // LinearLayout.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        tipTv = new TextView(this);
        tipTv.setText("仅支持5分钟以内的视频");
        tipTv.setGravity(Gravity.CENTER);
        Button recordBtn = new Button(this);
        recordBtn.setText("开始录制");
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecord();
            }
        });
        root.addView(tipTv);
        root.addView(recordBtn);
        setContentView(root);
    }

    private void startRecord() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS);
        // A value of 1 asks the recording app for high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Without this check, startActivityForResult would throw when no app can record video; the
        // toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("没有可用的相机");
            return;
        }
        startActivityForResult(intent, REQUEST_RECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled recordings and results that carry no Uri.
        if (requestCode != REQUEST_RECORD || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = getPath(data.getData());
        // Also rejects paths that do not point at an existing regular file.
        if (path == null || !new File(path).isFile()) {
            showToast("视频文件不存在");
            return;
        }
        Intent intent = new Intent(this, CreateVideoActivity.class);
        intent.putExtra("fileName", path);
        // The extension is the text after the last dot: "/a/b/clip.mp4" gives "mp4"; a path with
        // no dot gives the whole path, because lastIndexOf returns -1 and substring starts at 0.
        intent.putExtra("fileType", path.substring(path.lastIndexOf(".") + 1));
        // The byte length becomes a String by concatenation, e.g. 1048576 becomes "1048576".
        intent.putExtra("fileSize", new File(path).length() + "");
        startActivity(intent);
        finish();
    }

    /**
     * A file Uri already carries the path; any other Uri is looked up through the MediaStore DATA
     * column.
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Only the first column of the first row is read; a null cursor, an empty result or
            // any exception gives null.
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
