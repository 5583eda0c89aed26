/*
 * Finds documents and archives by walking external storage recursively and shows them in a
 * vertical list for selection. On first lazy load, init builds the adapter and the path set, and
 * getData runs getDocumentPath inside an Observable composed with RxUtil's scheduler helper.
 * onNext turns each collected path into a Document with an icon chosen from its extension and a
 * formatted size, then replaces the adapter contents. The adapter listener replaces
 * selectedDocument, which the host reads through getSelectedDocument.
 */
package com.tr.ui.file.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tr.R;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.LazyFragment;
import com.tr.ui.file.adapter.LocalDocumentAdapter;
import com.tr.ui.file.bean.Document;
import com.utils.common.EUtil;
import com.utils.common.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class LocalDocumentFragment extends LazyFragment {

    RecyclerView recyclerView;
    /**
     * Extension alternatives spliced into the regex in readerAllFiles. Matching is case-sensitive,
     * so "a.pdf" is listed while "a.PDF" is not.
     */
    private String fuJianTmp = "doc|docx|ppt|pptx|pdf|txt|xls|xlsx|rar|zip|7z";
    /**
     * A HashSet, so duplicate paths collapse and the list order follows hash order, not disk
     * order. It is created once in init and never cleared, so repeated scans would accumulate into
     * it.
     */
    private Set<String> allFiles;
    private LocalDocumentAdapter adapter;
    private ArrayList<Document> selectedDocument;

    /**
     * Same view reuse as the other file fragments: detach the cached view from its old parent
     * before returning it.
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
        recyclerView = (RecyclerView) inflater.inflate(R.layout.local_video_fragment_layout, null);

        return recyclerView;
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        init();
        getData();
    }

    private void init() {
        // Needs an arguments Bundle. An absent flag means multiple selection.
        boolean isChatChooseFile = getArguments().getBoolean("isChatChooseFile");

        adapter = new LocalDocumentAdapter(getActivity());
        selectedDocument = new ArrayList<>();
        adapter.setSingleSelection(isChatChooseFile);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapter.setListener(new LocalDocumentAdapter.Listener() {
            @Override
            public void videoClick(ArrayList<Document> documents) {
                selectedDocument = documents;
            }
        });
        // Must exist before getData runs, because readerAllFiles adds straight into it.
        allFiles = new HashSet<>();
    }

    private void getData() {
        showLoadingDialog();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Set<String>>() {
            @Override
            public void call(Subscriber<? super Set<String>> subscriber) {
                subscriber.onStart();
                subscriber.onNext(getDocumentPath());
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<Set<String>>rxSchedulerHelper()).subscribe(new Subscriber<Set<String>>() {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(Set<String> paths) {

                ArrayList<Document> documents = new ArrayList<>();

                // A null set produces an empty list, which still clears the adapter.
                if (paths != null) {

                    Iterator iterator = paths.iterator();
                    while (iterator.hasNext()) {

                        String path = (String) iterator.next();

                        // Derives the icon key from the last dot segment of the file name.
                        // "/sdcard/x/a.b.pdf" gives "a.b.pdf", then "pdf", then "PDF" for
                        // EUtil.getFileIconSource.
                        String[] subPath = path.split("/");
                        String[] suf = subPath[subPath.length - 1].split("\\.");
                        String sufStr = suf[suf.length - 1];
                        String suffixName = sufStr.toUpperCase();
                        int fileSourceId = EUtil.getFileIconSource(suffixName);
                        // The size is read from disk again at display time, not during the scan.
                        long size = new File(path).length();

                        Document document = new Document();
                        document.setName(path.substring(path.lastIndexOf('/') + 1));
                        document.setIcon_id(fileSourceId);
                        document.setPath(path);
                        document.setSize(Util.getDataSize(size));
                        documents.add(document);
                    }
                }

                adapter.clear();
                adapter.addAll(documents);
            }
        });
        addSubscribe(subscription);
    }

    /**
     * 获取文件路径
     */
    private Set<String> getDocumentPath() {
        // Starts the walk at the external storage root and returns the shared set that the walk
        // fills.
        readerAllFiles(Environment.getExternalStorageDirectory());
        return allFiles;
    }

    /**
     * 读取文件
     */
    private void readerAllFiles(File file) {
        // listFiles returns null for a non-directory or an unreadable directory, which ends that
        // branch of the recursion.
        File[] fs = file.listFiles();
        if (fs == null) {
            return;
        }
        for (File f : fs) {
            String path = f.getAbsolutePath();

            // The regex spans the whole path, and the $ anchor forces the extension to end it.
            // "notes.txt" and "a.docx" match; ".notes.txt" is skipped as a hidden name, and a
            // zero-byte "empty.pdf" is skipped by the length check.
            if (!f.getName().startsWith(".") && path.matches("^.*?\\.(" + fuJianTmp + ")$")) {
                if (f.length() > 0) {
                    allFiles.add(path);
                }
            }

            // Descends only into non-hidden directories. An exception from one subtree shows a
            // toast and the loop carries on with the next sibling.
            if (!f.getAbsolutePath().startsWith(".") && !f.isHidden() && f.isDirectory()) {
                try {
                    readerAllFiles(f);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "读取文件失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds the last list the adapter reported, starting empty after init.
     */
    public ArrayList<Document> getSelectedDocument() {
        return selectedDocument;
    }
}
