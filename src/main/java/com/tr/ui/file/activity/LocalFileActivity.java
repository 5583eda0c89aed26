/*
 * Lets the user pick one local file from four pages (pictures, documents, audio, video) in a
 * ViewPager with a tappable tab row, or from the system chooser. The confirm menu item asks the
 * fragment on the current page for its selection and returns the first item's path as the "path"
 * extra with RESULT_OK. The "all" tab opens an ACTION_GET_CONTENT chooser under request code 1006,
 * and onActivityResult passes that result straight back to the caller. The isChatChooseFile flag
 * from the launching intent goes to every fragment through one shared arguments Bundle.
 */
package com.tr.ui.file.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tr.R;
import com.tr.ui.base.JBaseFragmentActivity;
import com.tr.ui.file.bean.Audio;
import com.tr.ui.file.bean.Document;
import com.tr.ui.file.bean.Picture;
import com.tr.ui.file.bean.Video;
import com.tr.ui.file.fragment.LocalAudioFragment;
import com.tr.ui.file.fragment.LocalDocumentFragment;
import com.tr.ui.file.fragment.LocalPictureFragment;
import com.tr.ui.file.fragment.LocalVideoFragment;
import com.tr.ui.home.utils.HomeCommonUtils;

import java.util.ArrayList;

/**
 * 本地文件
 */

public class LocalFileActivity extends JBaseFragmentActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_picture)
    TextView tvPicture;
    @BindView(R.id.line_picture)
    View linePicture;
    @BindView(R.id.tv_document)
    TextView tvDocument;
    @BindView(R.id.line_document)
    View lineDocument;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.line_audio)
    View lineAudio;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.line_video)
    View lineVideo;
    @BindView(R.id.tv_all)
    TextView tvAll;
    /**
     * Created in init(), replaced by the pager adapter with any restored instances, and used by confirm().
     */
    private LocalPictureFragment pictureFragment;//图片
    private LocalDocumentFragment documentFragment;//文档
    private LocalAudioFragment localAudioFragment;//音频
    private LocalVideoFragment videoFragment;//视频
    private ArrayList<Fragment> fragments;
    /**
     * Read from the launching intent's extra in getParam, defaulting to false.
     */
    private boolean isChatChooseFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_file);
        ButterKnife.bind(this);
        // Must run before init(), which copies the flag into the fragments' arguments.
        getParam();
        init();
    }

    private void init() {
        fragments = new ArrayList<>();
        // One Bundle instance is set as the arguments of all four fragments.
        Bundle arg = new Bundle();
        arg.putBoolean("isChatChooseFile", isChatChooseFile);
        pictureFragment = new LocalPictureFragment();
        pictureFragment.setArguments(arg);
        videoFragment = new LocalVideoFragment();
        videoFragment.setArguments(arg);
        localAudioFragment = new LocalAudioFragment();
        localAudioFragment.setArguments(arg);
        documentFragment = new LocalDocumentFragment();
        documentFragment.setArguments(arg);
        // The add order fixes the page indices (0 picture, 1 document, 2 audio, 3 video) that
        // confirm(), onViewClicked, initTab and instantiateItem all rely on.
        fragments.add(pictureFragment);
        fragments.add(documentFragment);
        fragments.add(localAudioFragment);
        fragments.add(videoFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        initTab(0);

        // Keeps the tab highlight in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                initTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void getParam() {
        isChatChooseFile = getIntent().getBooleanExtra("isChatChooseFile", false);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "本机文件");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Acts only on a successful result from the chooser started with 1006: the chooser's Intent is
     * returned to the caller unchanged instead of one built here, and any other result leaves this
     * screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1006) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True marks the confirm item as handled; every other item goes to the base class.
        boolean bReturn = true;
        switch (item.getItemId()) {
            case R.id.confirm:
                confirm();
                break;
            default:
                bReturn = super.onOptionsItemSelected(item);
                break;
        }
        return bReturn;
    }

    /**
     * 确定
     */
    private void confirm() {
        // The current page decides which fragment's selection is returned; an index outside 0 to 3
        // does nothing.
        switch (viewPager.getCurrentItem()) {
            case 0:
                getPicture();
                break;
            case 1:
                getDocument();
                break;
            case 2:
                getAudio();
                break;
            case 3:
                getVideo();
                break;
        }
    }

    private void getDocument() {
        ArrayList<Document> list = documentFragment.getSelectedDocument();
        // An empty or null selection only shows a toast and keeps the screen open; otherwise only
        // the first item's path is returned, even when several are selected.
        if (list == null || list.size() == 0) {
            showToast("尚未选中文件");
        } else if (list.size() > 0) {
            Intent data = new Intent();
            data.putExtra("path", list.get(0).getPath());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void getPicture() {
        ArrayList<Picture> list = pictureFragment.getSelectedPictures();
        if (list == null || list.size() == 0) {
            showToast("尚未选中文件");
        } else if (list.size() > 0) {
            Intent data = new Intent();
            data.putExtra("path", list.get(0).getPath());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void getVideo() {
        // Same pattern as the other pickers, but the list comes from getVideos.
        ArrayList<Video> list = videoFragment.getVideos();
        if (list == null || list.size() == 0) {
            showToast("尚未选中文件");
        } else if (list.size() > 0) {
            Intent data = new Intent();
            data.putExtra("path", list.get(0).getPath());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void getAudio() {
        ArrayList<Audio> list = localAudioFragment.getSelectedAudio();
        if (list == null || list.size() == 0) {
            showToast("尚未选中文件");
        } else if (list.size() > 0) {
            Intent data = new Intent();
            data.putExtra("path", list.get(0).getPath());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Tapping a tab also calls initTab directly, because setCurrentItem on the page already shown
     * does not fire onPageSelected.
     */
    @OnClick({R.id.tv_picture, R.id.tv_document, R.id.tv_audio, R.id.tv_video, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_picture:
                viewPager.setCurrentItem(0);
                initTab(0);
                break;
            case R.id.tv_document:
                viewPager.setCurrentItem(1);
                initTab(1);
                break;
            case R.id.tv_audio:
                viewPager.setCurrentItem(2);
                initTab(2);
                break;
            case R.id.tv_video:
                viewPager.setCurrentItem(3);
                initTab(3);
                break;
            case R.id.tv_all:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");//无类型限制
                intent = Intent.createChooser(intent, null);
                startActivityForResult(intent, 1006);
                break;
        }
    }

    /**
     * Resets all five labels to gray and all four underlines to invisible, then marks only the
     * chosen position.
     */
    private void initTab(int position) {
        tvAll.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_color));
        tvAudio.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_color));
        tvDocument.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_color));
        tvPicture.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_color));
        tvVideo.setTextColor(ContextCompat.getColor(context, R.color.common_text_gray_color));

        lineAudio.setVisibility(View.INVISIBLE);
        linePicture.setVisibility(View.INVISIBLE);
        lineVideo.setVisibility(View.INVISIBLE);
        lineDocument.setVisibility(View.INVISIBLE);

        switch (position) {
            case 0:
                tvPicture.setTextColor(ContextCompat.getColor(context, R.color.common_text_black));
                linePicture.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvDocument.setTextColor(ContextCompat.getColor(context, R.color.common_text_black));
                lineDocument.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvAudio.setTextColor(ContextCompat.getColor(context, R.color.common_text_black));
                lineAudio.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvVideo.setTextColor(ContextCompat.getColor(context, R.color.common_text_black));
                lineVideo.setVisibility(View.VISIBLE);
                break;
            // The "all" label has no underline, so position 4 changes only its color.
            case 4:
                tvAll.setTextColor(ContextCompat.getColor(context, R.color.common_text_black));
                break;
            default:
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for a
     * position, so after recreation the pages can be restored instances rather than those made in
     * init().
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Four titles in the same order as the fragments list; getCount uses the list size, so the
         * two must stay the same length.
         */
        private String[] titles = {"图片", "文档", "音频", "视频",};

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem returns the fragment already attached for this position if
            // there is one, and only otherwise falls back to getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    pictureFragment = (LocalPictureFragment) fragment;
                    break;
                case 1:
                    documentFragment = (LocalDocumentFragment) fragment;
                    break;
                case 2:
                    localAudioFragment = (LocalAudioFragment) fragment;
                    break;
                case 3:
                    videoFragment = (LocalVideoFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
