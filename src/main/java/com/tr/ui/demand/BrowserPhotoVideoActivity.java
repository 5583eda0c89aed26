/*
 * Pages through the chosen pictures or video covers in a full-screen pager and shows the position
 * as "n/total" in the title. It can delete the current item when the caller allows it. The list
 * from the intent is the single source for the adapter, the title and the result. Back, home and
 * deleting the last item each return the possibly shortened list with RESULT_OK.
 */
package com.tr.ui.demand;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.ui.base.OneActionActivity;
import com.tr.model.obj.JTFile;

import java.util.ArrayList;

/**
 * 浏览已选的图片/视频封面（"intent_selected_picture"，从 "index" 开始）；"browerDelete" 为 true 时可删除当前项。
 * 返回时以 RESULT_OK 带回剩下的 "intent_selected_picture"
 */
public class BrowserPhotoVideoActivity extends OneActionActivity {

    /**
     * Never null after onCreate; deletions change it in place, and it is returned as the result.
     */
    private ArrayList<JTFile> mFiles;
    private ViewPager mPager;
    private PhotoAdapter mAdapter;
    private boolean mCanDelete;

    @Override
    public void initJabActionBar() {
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFiles = (ArrayList<JTFile>) getIntent().getSerializableExtra("intent_selected_picture");
        if (mFiles == null) {
            mFiles = new ArrayList<JTFile>();
        }
        mCanDelete = getIntent().getBooleanExtra("browerDelete", false);
        mPager = new ViewPager(this);
        // The pager gets a generated id because a view needs an id to save and restore its state.
        mPager.setId(View.generateViewId());
        mPager.setBackgroundColor(Color.BLACK);
        mAdapter = new PhotoAdapter();
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        setContentView(mPager);
        int index = getIntent().getIntExtra("index", 0);
        // An out-of-range index leaves the pager on the first item, e.g. index 5 with 3 files
        // stays at 0.
        if (index >= 0 && index < mFiles.size()) {
            mPager.setCurrentItem(index);
        }
        updateTitle();
    }

    private void updateTitle() {
        // Shows a 1-based position, e.g. item 0 of 3 gives "1/3"; an empty list gives an empty
        // title.
        setTitle(mFiles.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mFiles.size());
    }

    @Override
    protected String actionTitle() {
        return mCanDelete ? "删除" : null;
    }

    @Override
    protected void onAction() {
        // When the list is empty no dialog appears, since there is nothing to delete.
        if (!mFiles.isEmpty()) {
            new AlertDialog.Builder(this).setMessage("确定删除这张图片吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes whichever page is current when the user confirms, then
                            // rebuilds the pages. Deleting the last remaining item closes the
                            // screen with an empty list.
                            mFiles.remove(mPager.getCurrentItem());
                            mAdapter.notifyDataSetChanged();
                            if (mFiles.isEmpty()) {
                                finishWithResult();
                            } else {
                                updateTitle();
                            }
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the result is always set before finishing.
        finishWithResult();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("intent_selected_picture", mFiles);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so the
            // pages shift correctly after a removal.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            JTFile file = mFiles.get(position);
            ImageView iv = new ImageView(BrowserPhotoVideoActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path;
            if (!TextUtils.isEmpty(file.mLocalFilePath)) {
                path = "file://" + (TextUtils.isEmpty(file.mScreenshotFilePath) ? file.mLocalFilePath : file.mScreenshotFilePath);
            } else {
                path = TextUtils.isEmpty(file.mUrl) ? file.url : file.mUrl;
            }
            ImageLoader.getInstance().displayImage(path, iv);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view made in instantiateItem, which is also the key matched in
            // isViewFromObject.
            container.removeView((View) object);
        }
    }
}
