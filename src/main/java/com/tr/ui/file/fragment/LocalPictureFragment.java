/*
 * Shows device images in a four-column grid grouped under folder headers that can be expanded or
 * collapsed. getPicture reads image paths from the media store, groups them by parent directory
 * into Folder objects through folders and tmpDirIndex, and copies them in first-seen order into
 * folderPictures. processingData flattens that map into data, adding each header and then its
 * pictures only when the folder's fold flag is true, and replaces the adapter contents. A header
 * click flips the flag and rebuilds, and the span lookup reads data so headers fill a whole row.
 * The fragment also reconfigures the global ImageLoader when its view is created and reinitializes
 * it with other sizes in onDestroy.
 */
package com.tr.ui.file.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.file.adapter.LocalPictureAdapter;
import com.tr.ui.file.bean.Folder;
import com.tr.ui.file.bean.Picture;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class LocalPictureFragment extends LazyFragment {

    RecyclerView recyclerView;
    /**
     * Folders and pictures mixed in display order. It must mirror the adapter contents, because
     * isSection indexes it by adapter position.
     */
    private ArrayList<Object> data;
    private LocalPictureAdapter adapter;
    private ArrayList<Folder> folders;
    /**
     * Maps a directory's absolute path to that folder's index in folders, so each directory gets
     * exactly one Folder.
     */
    private HashMap<String, Integer> tmpDirIndex;
    private ArrayList<Picture> selectedPictures;
    
    /**
     * Insertion order is kept, so folders appear in the order of their newest image. Keys compare
     * by identity, because Folder defines no equals or hashCode.
     */
    private LinkedHashMap<Folder, ArrayList<Picture>> folderPictures;

    private DisplayImageOptions displayImageOptions;
    private File cacheDir;

    /**
     * The display options and the ImageLoader setup run only on first inflation; later calls just
     * hand back the cached view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (recyclerView != null) {
            ViewGroup parent = (ViewGroup) recyclerView.getParent();
            if (parent != null) {
                parent.removeView(recyclerView);
            }
            return recyclerView;
        }

        recyclerView = (RecyclerView) inflater.inflate(R.layout.local_picture_fragment_layout, null);
        // These options also become the loader's defaults through defaultDisplayImageOptions in
        // both configurations below.
        displayImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)  //设置图片的解码类型
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡
                .build();
        initImageLoaderConfiguration();

        return recyclerView;
    }

    /**
     * Swaps the global loader to the configuration built in recoverImageLoaderConfiguration, which
     * uses a 4000x4000 memory-cache bound instead of 480x960.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        recoverImageLoaderConfiguration();
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        init();
        getData();
    }

    private void init() {

        // Needs an arguments Bundle. An absent flag means multiple selection in the adapter.
        boolean isChatChooseFile = getArguments().getBoolean("isChatChooseFile");
        tmpDirIndex = new HashMap<>();
        folders = new ArrayList<>();
        folderPictures = new LinkedHashMap<>();
        data = new ArrayList<>();

        adapter = new LocalPictureAdapter(getContext());
        adapter.setSingleSelection(isChatChooseFile);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);

        // Headers take all 4 spans and pictures take 1. For data [A, p1..p5, B], the rows are A;
        // p1–p4; p5; B, because B cannot fit beside p5.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isSection(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new LocalPictureAdapter.Listener() {
            @Override
            public void onFolderClick(Folder folder, boolean fold) {
                if (!recyclerView.isComputingLayout()){
                    folder.setFold(fold);
                    processingData();
                }
            }

            @Override
            public void pictureClick(ArrayList<Picture> pictures) {
                selectedPictures = pictures;
            }
        });
    }

    public ArrayList<Picture> getSelectedPictures() {
        return selectedPictures;
    }

    private boolean isSection(int position) {
        return data.get(position) instanceof Folder;
    }

    /**
     * onNext ignores its argument and rebuilds from the folderPictures field, which is the same
     * map getPicture filled and returned.
     */
    private void getData() {
        showLoadingDialog();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<LinkedHashMap<Folder, ArrayList<Picture>>>() {
            @Override
            public void call(Subscriber<? super LinkedHashMap<Folder, ArrayList<Picture>>> subscriber) {
                subscriber.onStart();
                subscriber.onNext(getPicture());
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<LinkedHashMap<Folder, ArrayList<Picture>>>rxSchedulerHelper()).subscribe(new Subscriber<LinkedHashMap<Folder, ArrayList<Picture>>>() {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(LinkedHashMap<Folder, ArrayList<Picture>> map) {

                processingData();

            }
        });
        addSubscribe(subscription);
    }

    /**
     * 处理数据源，更新界面
     */
    private void processingData() {
        // With folder A expanded holding a1–a3 and folder B collapsed holding b1–b2, data becomes
        // [A, a1, a2, a3, B].
        data.clear();

        Set<Map.Entry<Folder, ArrayList<Picture>>> entrySet = folderPictures.entrySet();
        for (Map.Entry<Folder, ArrayList<Picture>> entry :entrySet){

            Folder key = entry.getKey();
            data.add(key);

            if (key.isFold()){
                data.addAll(entry.getValue());
            }
        }

        adapter.clear();
        adapter.addAll(data);
    }

    /**
     * 获取相册中的所有图片
     *
     * @return 文件夹集合
     */
    private LinkedHashMap<Folder, ArrayList<Picture>> getPicture() {

        // Returns the folderPictures field, unchanged if the cursor is null and partly filled if
        // an exception interrupts the scan.
        try {
            ContentResolver mContentResolver = getActivity().getContentResolver();
            Cursor mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, "", null, "date_added DESC");

            if (mCursor == null) {
                return folderPictures;
            }

            if (mCursor.moveToFirst()) {
                int _data = mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                do {
                    String path = mCursor.getString(_data);
                    Picture picture = new Picture();
                    picture.setPath(path);
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        // Inside a do-while, continue jumps to the loop condition, so moveToNext
                        // still advances past the skipped row. The Picture made above is simply
                        // dropped.
                        continue;
                    }
                    File parentFile = new java.io.File(path).getParentFile();
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    Folder imageFolder = null;
                    // A new directory gets a collapsed Folder that is appended to folders, and the
                    // index stored for it is the new last position.
                    if (!tmpDirIndex.containsKey(dirPath)) {
                        imageFolder = new Folder();
                        imageFolder.setName(dirPath);
                        imageFolder.setFold(false);
                        folders.add(imageFolder);
                        tmpDirIndex.put(dirPath, folders.indexOf(imageFolder));
                    } else {
                        imageFolder = folders.get(tmpDirIndex.get(dirPath));
                    }
                    if (null == imageFolder.getPictures()) {
                        imageFolder.setPictures(new ArrayList<Picture>());
                    }
                    imageFolder.getPictures().add(picture);
                } while (mCursor.moveToNext());
            }
            mCursor.close();

            // Expands only the first folder, the one holding the most recently added image.
            for (int i = 0; i < folders.size(); i++) {

                Folder folder = folders.get(i);

                if (i == 0){
                    folder.setFold(true);
                }
                folderPictures.put(folder, folder.getPictures());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return folderPictures;
    }

    /**
     * Destroys the singleton first, because the loader ignores init once it is already
     * initialized. If no cache directory is available, the global loader is left as it was.
     */
    protected void initImageLoaderConfiguration() {

        cacheDir = StorageUtils.getOwnCacheDirectory(App.getApplication(), "/TongRen/image/ClientDetails");//获取到缓存的目录地址

        if (cacheDir != null) {

            ImageLoader.getInstance().destroy();

            // Uses a 20 MB frequency-limited memory cache, a disk cache in the own cache directory
            // capped at 500 MB and 1000 files, MD5-named entries, and last-in-first-out task
            // order.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(App.getApplication())
                    .memoryCacheExtraOptions(480, 960) // default = device screen dimensions 内存缓存文件的最大长宽
                    .threadPoolSize(3) // default 线程池内加载的数量
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .memoryCache(new UsingFreqLimitedMemoryCache(20 * 1024 * 1024))
                    .memoryCacheSize(20 * 1024 * 1024)
                    .discCache(new UnlimitedDiscCache(cacheDir))  //自定义缓存路径
                    .discCacheSize(500 * 1024 * 1024) //缓存到文件的最大空间 500MB
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .discCacheFileCount(1000) //缓存的文件数量
                    .defaultDisplayImageOptions(displayImageOptions)
                    .imageDownloader(new BaseImageDownloader(App.getApplication(), 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                    .writeDebugLogs() // Remove for release app
                    .build();

            ImageLoader.getInstance().init(config);

        }
    }

    /**
     * Rebuilds the same setup as initImageLoaderConfiguration, reusing its cacheDir but raising
     * the memory-cache image bound to 4000x4000. Any exception during the rebuild is only logged.
     */
    protected void recoverImageLoaderConfiguration() {

        try {
            ImageLoader.getInstance().destroy();

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(App.getApplication())
                    .memoryCacheExtraOptions(4000, 4000) // default = device screen dimensions 内存缓存文件的最大长宽
                    .threadPoolSize(3) // default 线程池内加载的数量
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .memoryCache(new UsingFreqLimitedMemoryCache(20 * 1024 * 1024))
                    .memoryCacheSize(20 * 1024 * 1024)
                    .discCache(new UnlimitedDiscCache(cacheDir))  //自定义缓存路径
                    .discCacheSize(500 * 1024 * 1024) //缓存到文件的最大空间 500MB
                    .discCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .discCacheFileCount(1000) //缓存的文件数量
                    .defaultDisplayImageOptions(displayImageOptions)
                    .imageDownloader(new BaseImageDownloader(App.getApplication(), 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                    .writeDebugLogs() // Remove for release app
                    .build();

            ImageLoader.getInstance().init(config);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
