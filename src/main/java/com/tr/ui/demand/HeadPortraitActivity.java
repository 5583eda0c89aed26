/*
 * Reads every local image path from the media store once, newest first, and shows the images in a
 * three-column grid. The index `mSelected` is shared by the grid adapter, which draws the
 * highlight, and by the Done action, which reads the chosen path. A picture passed in by the
 * caller is preselected by matching its local path. Tapping a cell moves the single selection.
 * Done wraps the chosen file's path, name and size in a one-item `JTFile` list.
 */
package com.tr.ui.demand;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.obj.JTFile;

import java.io.File;
import java.util.ArrayList;

/**
 * 选头像/封面：列出本机图片，单选一张；“完成”以 RESULT_OK 返回 "intent_selected_picture"（只含所选图片的 JTFile 列表）。
 * 传入的 "intent_selected_picture" 为已选图片
 */
public class HeadPortraitActivity extends OneActionActivity {

    /** 地区列表等页面记录的当前选中行 */
    public static int selectPosition = 0;

    /**
     * Filled once by `loadImages`. Indexes into this list are the grid positions and the values
     * `mSelected` can hold.
     */
    private final ArrayList<String> mPaths = new ArrayList<String>();
    /**
     * -1 means nothing is selected.
     */
    private int mSelected = -1;
    private ImageAdapter mAdapter;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "选择图片", true);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Images must load before the preselection is read, because `indexOf` searches `mPaths`. A
        // passed path that is no longer listed gives -1, so nothing is selected.
        loadImages();
        ArrayList<JTFile> selected = (ArrayList<JTFile>) getIntent().getSerializableExtra("intent_selected_picture");
        if (selected != null && !selected.isEmpty()) {
            mSelected = mPaths.indexOf(selected.get(0).mLocalFilePath);
        }
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setVerticalSpacing(4);
        gridView.setHorizontalSpacing(4);
        mAdapter = new ImageAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap replaces the previous selection. `notifyDataSetChanged` redraws every cell
                // so the old highlight disappears.
                mSelected = position;
                mAdapter.notifyDataSetChanged();
            }
        });
        setContentView(gridView);
        // With no images the grid stays empty, and only this toast explains why.
        if (mPaths.isEmpty()) {
            showToast("没有找到图片");
        }
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            // Only the file-path column is read, sorted by date added in descending order so the
            // newest images come first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Null paths are skipped, as are files still indexed by the media store but no
                // longer on disk.
                if (path != null && new File(path).exists()) {
                    mPaths.add(path);
                }
            }
        } catch (Exception e) {
            // Any query error empties the list rather than leaving a partial one, so the screen
            // shows the "no images" toast.
            mPaths.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected String actionTitle() {
        return "完成";
    }

    @Override
    protected void onAction() {
        // This covers both "nothing chosen" (-1) and an index outside the loaded list. The screen
        // stays open in either case.
        if (mSelected < 0 || mSelected >= mPaths.size()) {
            showToast("请选择图片");
            return;
        }
        String path = mPaths.get(mSelected);
        File file = new File(path);
        JTFile jtFile = new JTFile();
        jtFile.mLocalFilePath = path;
        jtFile.fileName = file.getName();
        jtFile.mFileName = file.getName();
        jtFile.fileSize = file.length();
        jtFile.mFileSize = file.length();
        // The creation time is the moment of picking, not the file's own time.
        jtFile.mCreateTime = System.currentTimeMillis();
        jtFile.mType = 4;
        ArrayList<JTFile> result = new ArrayList<JTFile>();
        result.add(jtFile);
        Intent data = new Intent();
        data.putExtra("intent_selected_picture", result);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(HeadPortraitActivity.this);
            // Each cell is a third of the screen width; for example, a 1080 px wide screen gives
            // 360 × 360 px cells.
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The selected cell gets 8 px padding over an orange background, which shows as a
            // frame around the image. Other cells are reset to 0 padding and transparent because
            // recycled views keep their previous state.
            iv.setPadding(position == mSelected ? 8 : 0, position == mSelected ? 8 : 0, position == mSelected ? 8 : 0, position == mSelected ? 8 : 0);
            iv.setBackgroundColor(position == mSelected ? Color.parseColor("#ff6600") : Color.TRANSPARENT);
            ImageLoader.getInstance().displayImage("file://" + mPaths.get(position), iv);
            return iv;
        }
    }
}
