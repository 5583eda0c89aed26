/*
 * Loads the device's videos from the media store, groups them by the day they were added, and
 * shows them in a three-column grid where each day label fills a whole row. On the first lazy
 * load, init builds the adapter and layout manager, then getData runs the query inside an
 * Observable and flattens the day groups into one list of date strings and Video items. A listener
 * on the adapter stores the latest selection, which getVideos hands back to callers. The
 * fragment's view is a single RecyclerView that is kept and reused when the view is recreated.
 */
package com.tr.ui.file.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tr.R;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.file.adapter.LocalVideoAdapter;
import com.tr.ui.file.bean.Video;
import com.utils.common.Util;
import com.utils.log.KeelLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class LocalVideoFragment extends LazyFragment {

    private LinkedHashMap<String, ArrayList<Video>> timeVideos;
    private LocalVideoAdapter adapter;
    private SimpleDateFormat simpleDateFormat;
    private ArrayList<Object> data;
    RecyclerView recyclerView;
    private ArrayList<Video> videos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later onCreateView calls the same RecyclerView is returned, so it must first be
        // removed from its old parent; a view can only have one parent at a time.
        if (recyclerView != null) {
            ViewGroup parent = (ViewGroup) recyclerView.getParent();
            if (parent != null) {
                parent.removeView(recyclerView);
            }
            return recyclerView;
        } else {
            recyclerView = (RecyclerView) inflater.inflate(R.layout.local_video_fragment_layout, null);
            return recyclerView;
        }
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // init must run before getData: getVideo needs simpleDateFormat and timeVideos, and
        // processingData needs data and adapter.
        init();
        getData();
    }

    private void init() {
        // getArguments must not be null here. The flag puts the adapter into single selection
        // mode.
        final boolean isChatChooseFile = getArguments().getBoolean("isChatChooseFile");
        timeVideos = new LinkedHashMap<>();
        data = new ArrayList<>();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        adapter = new LocalVideoAdapter(getActivity());
        adapter.setSingleSelection(isChatChooseFile);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A date header takes all 3 spans, so each day starts on a new row, and a video
                // takes one cell. For example, a day with 4 videos gives a header row, a row of 3
                // and a row of 1.
                return isTimeHeader(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new LocalVideoAdapter.Listener() {
            @Override
            public void videoClick(ArrayList<Video> data) {
                // Null until the first videoClick, so getVideos can return null.
                videos = data;
            }
        });
    }

    private boolean isTimeHeader(int position) {
        // Positions in data must match the adapter's positions, which holds because processingData
        // fills the adapter from this same list in the same order.
        return data.get(position) instanceof String;
    }

    private void getData() {
        showLoadingDialog();
        // getVideo runs when the Observable is subscribed, on whatever schedulers RxUtil's
        // rxSchedulerHelper sets.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<LinkedHashMap<String, ArrayList<Video>>>() {
            @Override
            public void call(Subscriber<? super LinkedHashMap<String, ArrayList<Video>>> subscriber) {
                subscriber.onStart();
                subscriber.onNext(getVideo());
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<LinkedHashMap<String, ArrayList<Video>>>rxSchedulerHelper()).subscribe(new Subscriber<LinkedHashMap<String, ArrayList<Video>>>() {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(LinkedHashMap<String, ArrayList<Video>> stringArrayListLinkedHashMap) {
                // The emitted map is ignored. processingData reads the timeVideos field, which is
                // the same map that getVideo returns.
                processingData();
            }
        });

        addSubscribe(subscription);
    }

    private void processingData() {
        // The list is rebuilt from scratch, with each date key followed by its videos. The
        // LinkedHashMap keeps keys in insertion order, and the query sorts by DATE_ADDED DESC, so
        // the newest day comes first.
        data.clear();
        for (Map.Entry<String, ArrayList<Video>> entry : timeVideos.entrySet()) {
            data.add(entry.getKey());
            data.addAll(entry.getValue());
        }
        adapter.clear();
        adapter.addAll(data);
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    private LinkedHashMap<String, ArrayList<Video>> getVideo() {
        try {
            ContentResolver mContentResolver = getActivity().getContentResolver();
            // The query uses an empty selection with no arguments and sorts rows newest first.
            Cursor mCursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE,
                            MediaStore.Files.FileColumns.DISPLAY_NAME,
                            MediaStore.MediaColumns.DATE_ADDED

                    }, "", null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");


            if (mCursor != null) {
                // Column indices are looked up only when at least one row exists. The do-while
                // then handles that first row before it advances the cursor.
                if (mCursor.moveToNext()) {
                    // Despite its name, _date holds the index of the DATA column, which is the
                    // file path.
                    int _date = mCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                    int _size = mCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
                    int _display_name = mCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME);
                    int _date_added = mCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED);
                    do {
                        String path = mCursor.getString(_date);
                        long size = mCursor.getLong(_size);
                        long time = mCursor.getLong(_date_added);
                        KeelLog.e("time" + time);
                        // date_added is stored in seconds
                        String date = simpleDateFormat.format(new Date(time * 1000L));
                        String displayName = mCursor.getString(_display_name);
                        Video video = new Video();
                        video.setName(displayName);
                        video.setPath(path);
                        video.setSize(Util.getDataSize(size));
                        // A video with an existing date string joins that day's list. Because rows
                        // arrive newest first, each day's list is also newest first.
                        if (timeVideos.keySet().contains(date)) {
                            timeVideos.get(date).add(video);
                        } else {
                            ArrayList<Video> videos = new ArrayList<>();
                            videos.add(video);
                            timeVideos.put(date, videos);
                        }
                    } while (mCursor.moveToNext());
                }
                mCursor.close();
            }

        } catch (Exception e) {
            // The exception is printed, and the method still returns whatever the map holds so
            // far. A failure partway through therefore shows a partial list instead of reaching
            // onError.
            e.printStackTrace();
        }
        return timeVideos;
    }
}
