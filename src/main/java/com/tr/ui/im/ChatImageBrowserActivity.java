package com.tr.ui.im;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.shizhefei.view.largeimage.LargeImageView;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.ScreenViews;
import com.tr.model.obj.JTFile;

import java.util.ArrayList;

/**
 * 聊天图片浏览: pages through the pictures in "images" (JTFile), starting at "index". A tap on a
 * picture shows or hides the title bar; 查看原图 loads the full picture and can be paused.
 */
public class ChatImageBrowserActivity extends JBaseActivity {

    View title_layout;
    boolean isDownLoadPause;
    private TextView titleTv;
    private ArrayList<JTFile> images;

    @Override
    public void initJabActionBar() {
        jabHideActionBar();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = (ArrayList<JTFile>) getIntent().getSerializableExtra("images");
        if (images == null) {
            images = new ArrayList<JTFile>();
        }
        int index = getIntent().getIntExtra("index", 0);
        FrameLayout root = new FrameLayout(this);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager);
        LinearLayout titleLayout = ScreenViews.row(this);
        titleLayout.setBackgroundColor(0x88000000);
        titleTv = ScreenViews.text(this, 0, "");
        titleTv.setTextColor(0xffffffff);
        titleLayout.addView(titleTv);
        title_layout = titleLayout;
        root.addView(titleLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);
        pager.setAdapter(new ImageBrowserAdapter(this));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        if (index >= 0 && index < images.size()) {
            pager.setCurrentItem(index);
        }
        showTitle(pager.getCurrentItem());
    }

    private void showTitle(int position) {
        titleTv.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    void showImageView(LargeImageView imgIv, String url, TextView checkTv, ImageView cancleIv,
                       LinearLayout checkPicLayout, boolean original) {
        showImage(this, imgIv, url, checkTv, cancleIv, checkPicLayout, original);
    }

    /**
     * Loads url into imgIv. When original is set, the finished load marks checkTv 已完成 and hides
     * the cancel icon; a failed one offers 查看原图 again. The dynamics picture browser loads the same way.
     */
    public static void showImage(final JBaseActivity activity, LargeImageView imgIv, String url, final TextView checkTv,
                                 final ImageView cancleIv, final LinearLayout checkPicLayout, final boolean original) {
        if (original) {
            checkTv.setText("正在加载");
            cancleIv.setVisibility(View.VISIBLE);
        }
        Glide.with(activity).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                activity.dismissLoadingDialog();
                if (original) {
                    checkTv.setText("查看原图");
                    cancleIv.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                activity.dismissLoadingDialog();
                if (original) {
                    checkTv.setText("已完成");
                    cancleIv.setVisibility(View.GONE);
                    checkPicLayout.setVisibility(View.GONE);
                }
                return false;
            }
        }).into(imgIv);
    }

    /**
     * One page per picture. Its click listeners are TitleToggleListener (title toggle) and
     * OriginalImageClickListener (original picture), which reach this activity through the
     * adapter's activity field.
     */
    static class ImageBrowserAdapter extends PagerAdapter {

        final ChatImageBrowserActivity activity;

        ImageBrowserAdapter(ChatImageBrowserActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            JTFile jtFile = activity.images.get(position);
            FrameLayout page = new FrameLayout(activity);
            LargeImageView imgIv = new LargeImageView(activity);
            page.addView(imgIv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout checkPicLayout = ScreenViews.row(activity);
            TextView checkTv = ScreenViews.text(activity, 0, "查看原图");
            ImageView cancleIv = new ImageView(activity);
            cancleIv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            cancleIv.setVisibility(View.GONE);
            checkPicLayout.addView(checkTv);
            checkPicLayout.addView(cancleIv);
            page.addView(checkPicLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            String orgUrl = TextUtils.isEmpty(jtFile.mUrl) ? jtFile.url : jtFile.mUrl;
            String thumbUrl = TextUtils.isEmpty(jtFile.mScreenshotFilePath) ? orgUrl : jtFile.mScreenshotFilePath;
            if (TextUtils.equals(thumbUrl, orgUrl)) {
                checkPicLayout.setVisibility(View.GONE);
            }
            activity.showImageView(imgIv, thumbUrl, checkTv, cancleIv, checkPicLayout, false);
            imgIv.setOnClickListener(new TitleToggleListener(this, imgIv));
            View.OnClickListener originalClick = new OriginalImageClickListener(this,
                    checkTv, jtFile, cancleIv, imgIv, orgUrl, checkPicLayout);
            checkTv.setOnClickListener(originalClick);
            cancleIv.setOnClickListener(originalClick);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
