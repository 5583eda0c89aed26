/*
 * Lets the user pick attachment files from external storage. On creation it walks the whole
 * storage tree into a flat file list, shows the file names as a multiple-choice list, and
 * pre-checks files already chosen. Each click is checked against a cap. The done action collects
 * the paths of the checked rows and returns them as a set.
 */
package com.tr.ui.demand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tr.ui.base.OneActionActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.model.obj.JTFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 附件：从本机文件中多选（最多 maxCount 个），以 "select_list"（本地路径）返回
 */
public class AccessoryActivity extends OneActionActivity {


    /**
     * Flat list of every regular file found; index i matches list row i.
     */
    private final ArrayList<File> mFiles = new ArrayList<File>();
    private ListView mListView;
    private int mMaxCount;

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initSimpleActionBar(this, getActionBar(), "选择附件", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 10 when the caller passes no limit.
        mMaxCount = getIntent().getIntExtra("maxCount", 10);
        // The recursive scan runs on the UI thread before the list is built.
        collect(Environment.getExternalStorageDirectory());
        ArrayList<String> names = new ArrayList<String>();
        for (File file : mFiles) {
            names.add(file.getName());
        }
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        setContentView(mListView);
        @SuppressWarnings("unchecked")
        ArrayList<JTFile> selected = (ArrayList<JTFile>) getIntent().getSerializableExtra("files");
        if (selected != null) {
            for (JTFile jtFile : selected) {
                for (int i = 0; i < mFiles.size(); i++) {
                    // Preselected files match on exact path against their local path; a file not
                    // found on storage leaves no row checked.
                    if (mFiles.get(i).getPath().equals(jtFile.mLocalFilePath)) {
                        mListView.setItemChecked(i, true);
                    }
                }
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click has already toggled the row, so going over the limit unchecks it
                // again; with a limit of 10, the eleventh check is undone.
                if (mListView.getCheckedItemCount() > mMaxCount) {
                    mListView.setItemChecked(position, false);
                    showToast("最多选择" + mMaxCount + "个附件");
                }
            }
        });
    }

    private void collect(File dir) {
        // listFiles returns null for a path that is not a readable directory, which ends that
        // branch of the walk.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child);
            } else {
                mFiles.add(child);
            }
        }
    }

    @Override
    protected String actionTitle() {
        return "完成";
    }

    @Override
    protected void onAction() {
        // The HashSet drops duplicate paths, and its order does not follow the list order.
        HashSet<String> selectList = new HashSet<String>();
        for (int i = 0; i < mFiles.size(); i++) {
            if (mListView.isItemChecked(i)) {
                selectList.add(mFiles.get(i).getPath());
            }
        }
        setResult(RESULT_OK, new Intent().putExtra("select_list", selectList));
        finish();
    }
}
