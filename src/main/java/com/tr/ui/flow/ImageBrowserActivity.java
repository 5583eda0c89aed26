/*
 * Merges two intent sources into one picture list, then shows it in a ViewPager built in code with
 * a page counter overlaid at the top. The adapter creates a fresh page per position holding a
 * large-image view and a bottom control for the original image, and hands all loading to
 * ChatImageBrowserActivity.showImage. Page changes feed the counter through showTitle. The
 * activity and the adapter share the same list object, so its order fixes page positions.
 */
package com.tr.ui.flow;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shizhefei.view.largeimage.LargeImageView;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.cloudDisk.FileManagementActivity;
import com.tr.ui.im.ChatImageBrowserActivity;
import com.tr.model.obj.DynamicPicturePath;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片浏览：左右翻看 "DynamicPicturePaths"（或 "urls" 给出的地址）中的图片，从 "index" 开始；
 * 有原图时可点“查看原图”加载，加载中可暂停/继续；点图片显示或隐藏页码
 */
public class ImageBrowserActivity extends JBaseActivity {

    boolean isDownLoadPause;
    View title_layout;
    private TextView titleTv;
    /**
     * Filled once in onCreate: serialized paths first, then one entry per plain URL, so "index"
     * counts across both groups in that order.
     */
    private ArrayList<DynamicPicturePath> pictures;

    @Override
    public void initJabActionBar() {
        jabHideActionBar();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pictures = new ArrayList<DynamicPicturePath>();
        // A non-List extra is ignored; list elements are cast unchecked, so they must really be
        // DynamicPicturePath objects.
        Object paths = getIntent().getSerializableExtra("DynamicPicturePaths");
        if (paths instanceof List) {
            pictures.addAll((List<DynamicPicturePath>) paths);
        }
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        if (urls != null) {
            for (String url : urls) {
                // Wrapped URLs carry only a source path; with orgUrl empty, their pages hide the
                // original-image control.
                DynamicPicturePath path = new DynamicPicturePath();
                path.setSourcePath(url);
                pictures.add(path);
            }
        }
        int index = getIntent().getIntExtra("index", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(this);
        // Gives the pager a unique id so Android can save and restore its state, which it skips
        // for views without an id.
        pager.setId(View.generateViewId());
        root.addView(pager);
        titleTv = new TextView(this);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setPadding(20, 20, 20, 20);
        title_layout = titleTv;
        root.addView(titleTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new ImageBrowserAdapter(this, pictures));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // An index outside the list is ignored and the pager stays on the first page.
        if (index >= 0 && index < pictures.size()) {
            pager.setCurrentItem(index);
        }
        // Called directly because a pager left on page 0 reports no selection, so the counter
        // would otherwise stay blank.
        showTitle(pager.getCurrentItem());
    }

    private void showTitle(int position) {
        // Position is zero-based, so the third of five pages reads "3/5"; an empty list shows an
        // empty title.
        titleTv.setText(pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
    }

    /**
     * Pages are not recycled: each instantiateItem call builds new views, and destroyItem removes
     * them from the container.
     */
    static class ImageBrowserAdapter extends PagerAdapter {

        final ImageBrowserActivity activity;
        final List<DynamicPicturePath> listMsg;

        ImageBrowserAdapter(ImageBrowserActivity activity, List<DynamicPicturePath> listMsg) {
            this.activity = activity;
            this.listMsg = listMsg;
        }

        @Override
        public int getCount() {
            return listMsg.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DynamicPicturePath picture = listMsg.get(position);
            FrameLayout page = new FrameLayout(activity);
            LargeImageView imgIv = new LargeImageView(activity);
            page.addView(imgIv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout checkPicLayout = new LinearLayout(activity);
            checkPicLayout.setOrientation(LinearLayout.HORIZONTAL);
            checkPicLayout.setGravity(Gravity.CENTER_VERTICAL);
            TextView checkTv = new TextView(activity);
            checkTv.setTextColor(Color.WHITE);
            checkTv.setPadding(20, 10, 20, 10);
            // The label shows the size of the original as formatted by
            // FileManagementActivity.FormetFileSize.
            checkTv.setText("查看原图(" + FileManagementActivity.FormetFileSize(picture.getFileSize()) + ")");
            ImageView cancleIv = new ImageView(activity);
            cancleIv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            cancleIv.setVisibility(View.GONE);
            checkPicLayout.addView(checkTv);
            checkPicLayout.addView(cancleIv);
            page.addView(checkPicLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            String orgUrl = picture.orgUrl;
            // The control is hidden when there is no separate original, either because orgUrl is
            // absent or because it equals the picture already shown.
            if (TextUtils.isEmpty(orgUrl) || TextUtils.equals(orgUrl, picture.getSourcePath())) {
                checkPicLayout.setVisibility(View.GONE);
            }
            // Every page first loads the source image, passing false so this is not handled as the
            // original load.
            showImageView(imgIv, picture.getSourcePath(), checkTv, cancleIv, checkPicLayout, false);
            imgIv.setOnClickListener(new TitleToggleListener(this, imgIv));
            // One listener serves both the label and the cancel icon, and it receives the page
            // position and the views it needs.
            OriginalImageClickListener originalClick = new OriginalImageClickListener(this, checkTv, picture,
                    cancleIv, position, imgIv, checkPicLayout);
            checkTv.setOnClickListener(originalClick);
            cancleIv.setOnClickListener(originalClick);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 把 url 加载进 imgIv；original 为 true 时是加载原图：完成后标“已完成”并收起按钮，失败则恢复“查看原图”
         */
        void showImageView(LargeImageView imgIv, String url, TextView checkTv, ImageView cancleIv,
                           LinearLayout checkPicLayout, boolean original) {
            // Passes this adapter's activity as the context to the shared loader.
            ChatImageBrowserActivity.showImage(activity, imgIv, url, checkTv, cancleIv, checkPicLayout, original);
        }
    }
}
