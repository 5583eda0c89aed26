/*
 * Lists a project's attachments, one freshly inflated row per file, each showing the file's title
 * and its size formatted by EUtil.formatFileSize from the fileSize string. Tapping a row builds a
 * JTFile from the item's fileIndex. If a file of the same name is already in the app cache
 * directory, the file is opened directly; otherwise TongRenFileDownloadActivity starts with the
 * JTFile as its "jt_file" extra. setListResource swaps in the caller's list without notifying the
 * view, so the caller must refresh it.
 */
package com.tr.ui.tongren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.obj.JTFile;
import com.tr.ui.tongren.home.TongRenFileDownloadActivity;
import com.tr.ui.tongren.model.project.ProjectFile;
import com.utils.common.EUtil;
import com.utils.common.OpenFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目中相关的附件的适配器
 */
public class PeojectAccessoryAdapter extends BaseAdapter{

    private String fileName;
    List<ProjectFile> listResource = new ArrayList<ProjectFile>();
    private Context mContext;

    public PeojectAccessoryAdapter(Context context){
        this.mContext = context;
    }

    public List<ProjectFile> getListResource() {
        return listResource;
    }
    public void setListResource(List<ProjectFile> listResource) {
        // Keeps the passed list itself, so later changes the caller makes show up on the next
        // refresh.
        this.listResource = listResource;
    }
    @Override
    public int getCount() {
        return listResource.size();
    }
    @Override
    public ProjectFile getItem(int position) {
        return this.listResource.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new row is inflated on each call, so no holder is needed
        // and no listener from an earlier item can remain.
        convertView = View.inflate(mContext, R.layout.adapter_projectassessorg,null);
        LinearLayout documentFl = (LinearLayout) convertView.findViewById(R.id.documentFl);
        final TextView accessoryName = (TextView) convertView.findViewById(R.id.accessoryName);
        final TextView documentSize = (TextView) convertView.findViewById(R.id.documentSize);
        // 1、项目资料的名字
        final ProjectFile item = getItem(position);
        accessoryName.setText(item.fileIndex.fileTitle);
        // 2、项目资料大小
        long length= Long.parseLong(item.fileIndex.fileSize);
        String str = EUtil.formatFileSize(length);
        documentSize.setText(str);

        //打开项目中的附件
        documentFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building the JTFile or starting an activity is printed and
                // swallowed, so the tap then has no visible effect.
                try {
                        JTFile jtFile = new JTFile();
                        jtFile.mUrl = item.fileIndex.filePath;
                        jtFile.mFileName = item.fileIndex.fileTitle;
                        jtFile.mFileSize = (Long.parseLong(item.fileIndex.fileSize));
                        jtFile.mType=2;
                        jtFile.mTaskId = item.fileIndex.taskId;
                        // The suffix is everything after the last dot: "a.b.pdf" gives "pdf". A
                        // name without a dot gives the whole name, since lastIndexOf returns -1.
                        jtFile.mSuffixName = jtFile.mFileName.substring(jtFile.mFileName.lastIndexOf(".") + 1,jtFile.mFileName.length());
                        // The cache lookup matches on the file name alone, not on path or size.
                        File file = new File(EUtil.getAppCacheFileDir(mContext), jtFile.mFileName);
                        if(file.exists()) {
                            OpenFiles.open(mContext, file.getAbsolutePath());
                        } else {
                            Intent intent = new Intent(mContext, TongRenFileDownloadActivity.class);
                            // Tells the download screen not to show its save button.
                            intent.putExtra("isShowSaveButton", false); // 不显示保存按钮
                            intent.putExtra("jt_file", jtFile);
                            mContext.startActivity(intent);
                        }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }
}
