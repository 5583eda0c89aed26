/*
 * Lists the device's audio files from the media store in a vertical list and records what the user
 * selects. The first time the lazy fragment loads, init builds the adapter and buffers. getData
 * then runs getAudio inside an Observable composed with RxUtil's scheduler helper and puts the
 * result into the adapter. The adapter listener replaces selectedAudio on each selection change,
 * and the host reads it through getSelectedAudio.
 */
package com.tr.ui.file.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tr.R;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.file.adapter.LocalAudioAdapter;
import com.tr.ui.file.bean.Audio;
import com.utils.common.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class LocalAudioFragment extends LazyFragment {

    RecyclerView recyclerView;
    private LocalAudioAdapter adapter;
    private ArrayList<Audio> data;
    private ArrayList<Audio> selectedAudio;
    private SimpleDateFormat simpleDateFormat;


    /**
     * Reuses the view made on an earlier call and detaches it from its old parent first, because a
     * view can have only one parent. Adding it to the new container while still attached would
     * throw.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (recyclerView != null){
            ViewGroup parent = (ViewGroup) recyclerView.getParent();
            if (parent != null){
                parent.removeView(recyclerView);
            }
            return recyclerView;
        }
        recyclerView = (RecyclerView) inflater.inflate(R.layout.local_video_fragment_layout,null);

        return recyclerView;
    }

    /**
     * init must run before getData, because getData and getAudio use the adapter, data and
     * simpleDateFormat that init creates.
     */
    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        init();
        getData();
    }

    private void init() {

        // Requires an arguments Bundle. A missing key reads as false, which leaves the adapter in
        // multiple selection.
        boolean isChatChooseFile = getArguments().getBoolean("isChatChooseFile");
        data = new ArrayList<>();
        selectedAudio = new ArrayList<>();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        adapter = new LocalAudioAdapter(getActivity());
        adapter.setSingleSelection(isChatChooseFile);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The adapter passes the whole current selection each time, so the field is replaced
        // rather than appended to.
        adapter.setListener(new LocalAudioAdapter.Listener() {
            @Override
            public void videoClick(ArrayList<Audio> audios) {
                selectedAudio = audios;
            }
        });
    }

    /**
     * Shows the loading dialog and hides it on either completion or error. The subscription is
     * handed to LazyFragment's addSubscribe.
     */
    private void getData() {
        showLoadingDialog();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<Audio>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Audio>> subscriber) {
                // Emits exactly one list, then completes. getAudio catches its own exceptions, so
                // a failed query still arrives here as a short or empty list, not as onError.
                subscriber.onStart();
                subscriber.onNext(getAudio());
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<ArrayList<Audio>>rxSchedulerHelper()).subscribe(new Subscriber<ArrayList<Audio>>() {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(ArrayList<Audio> data) {
                // Clears the adapter before adding, so a reload replaces the list instead of
                // duplicating it.
                adapter.clear();
                adapter.addAll(data);
            }
        });

        addSubscribe(subscription);
    }

    /**
     * Refills the shared data list after clearing it, then returns that same instance to onNext.
     */
    private ArrayList<Audio> getAudio() {
        data.clear();

        try {
            ContentResolver mContentResolver = getActivity().getContentResolver();
            // Asks for path, size, display name and date added, with an empty selection, newest
            // additions first.
            Cursor mCursor = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATE_ADDED},
                    "", null, "date_added DESC");

            // A null cursor yields the empty, already-cleared list.
            if (mCursor == null) {
                return data;
            }

            if (mCursor.moveToFirst()) {
                int _data = mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                int _size = mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
                int _display_name = mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                int _date_added = mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED);

                do {
                    String path = mCursor.getString(_data);
                    // Skips rows whose path is empty or whose file no longer exists on disk.
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        File file = new File(path);
                        long size = mCursor.getLong(_size);
                        // The DATE_ADDED value is overwritten with the file's lastModified
                        // milliseconds whenever the file still exists. That value then feeds Date
                        // and the yyyy-MM-dd formatter.
                        Long date = mCursor.getLong(_date_added);
                        if (file.exists()) {
                            date = file.lastModified();
                        }

                        Date d = new Date(date);
                        String date_str = simpleDateFormat.format(d);
                        String displayName = mCursor.getString(_display_name);
                        Audio audio = new Audio();
                        audio.setName(displayName);
                        audio.setDate(date_str);
                        audio.setPath(path);
                        audio.setSize(Util.getDataSize(size));
                        data.add(audio);
                    }
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Empty until the first selection callback, and null before onLazyLoadOnce has run init.
     */
    public ArrayList<Audio> getSelectedAudio() {
        return selectedAudio;
    }
}
