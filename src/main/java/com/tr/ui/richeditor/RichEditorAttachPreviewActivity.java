/*
 * Previews a file attachment received as the serialized "jt_file" extra. It shows the file's name,
 * size and a type icon, and decides from the download record and local files whether the action
 * button opens, downloads or resumes. Downloads run on a worker thread through FileDownloader.
 * Progress (message 1) and failure (message -1) are posted to mHandler, which updates the views
 * and mOptStatus on the UI thread. The cancel button and onDestroy set mCancled so that queued
 * progress messages stop touching the views.
 */
package com.tr.ui.richeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tr.R;
import com.tr.model.obj.JTFile;
import com.tr.ui.richeditor.util.FileUtil;
import com.utils.common.EUtil;
import com.utils.common.OpenFiles;
import com.utils.file.downloader.DownloadProgressListener;
import com.utils.file.downloader.FileDownloader;
import com.utils.file.downloader.FileService;
import com.utils.string.StringUtils;

import java.io.File;
import java.util.Locale;

/**
 * RichEditor附件预览
 * 
 */
public class RichEditorAttachPreviewActivity extends BaseActivity {
    /**
     * 文件操作状态
     */
    private enum FILE_OPERATION_STATUS {
        /**
         * CAN_OPEN makes the action button open the file. Both download states make it start
         * download().
         */
        NEED_RESUME_DOWNLOAD, NEED_DOWNLOAD, CAN_OPEN
    }

    private ImageView   mLeftIv;
    private TextView    mTitleTv;
    private JTFile	  mJTFile;
    /** 显示文件类型的图标 */
    private ImageView   mTypeIv;
    /** 显示文件名称和大小 */
    private TextView    mFileNameSizeTv;
    /** 显示下载操作提示语句 */
    private TextView    mHintTv;
    /** 下载，用其它应用打开 */
    private TextView    mOperationTv;
    /** 显示下载进度 */
    private RelativeLayout  mProgressLayout;
    private TextView    mProgressHintTv;
    private ImageView   mProgressCancelIv;
    private ProgressBar mProgressBar;

    /**
     * Volatile because the UI thread writes it and the download thread reads it.
     */
    private volatile boolean     mCancled = false;     // 取消下载
    /**
     * True only when reserved1 names a file that exists. Opening then uses that path instead of
     * the cache copy.
     */
    private boolean        mFileExist = false;      // 文件已经下载
    private FILE_OPERATION_STATUS   mOptStatus = FILE_OPERATION_STATUS.NEED_DOWNLOAD;         // 文件操作状态

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rich_editor_attach_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mLeftIv = findView(R.id.titlebar_left);
        mTitleTv = findView(R.id.titlebar_title);
        mTypeIv = findView(R.id.rich_editor_attach_preview_filetype);
        mFileNameSizeTv = findView(R.id.rich_editor_attach_preview_filename_size);
        mHintTv = findView(R.id.rich_editor_attach_preview_operation_hint);
        mOperationTv = findView(R.id.rich_editor_attach_preview_operation);
        mOperationTv.setVisibility(View.VISIBLE);
        mProgressLayout = findView(R.id.rich_editor_attach_preview_progress_layout);
        mProgressHintTv = findView(R.id.rich_editor_attach_preview_progress_hint);
        mProgressCancelIv = findView(R.id.rich_editor_attach_preview_progress_cancle);
        mProgressBar = findView(R.id.rich_editor_attach_preview_progressbar);
        mProgressLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Intent intent, Bundle savedInstanceState) {
        // Without the extra, mJTFile stays null and the views keep their layout defaults.
        if(intent.hasExtra("jt_file")) {
            mJTFile = (JTFile) intent.getSerializableExtra("jt_file");
            log("initData JTFile::" + mJTFile.toString());
        }
        if(null != mJTFile) {
            mTitleTv.setText(mJTFile.mFileName);
            mJTFile.mType = 2;
            mFileNameSizeTv.setText("文件名: " + mJTFile.mFileName + "\n" + FileUtil.getFormattedSize(mJTFile.mFileSize));
            mOperationTv.setText("下载 (" + FileUtil.getFormattedSize(mJTFile.mFileSize) + ")");
            initFileTypeIcon();
            initFileStatus();
        }
    }

    private void initFileTypeIcon() {
        int resID;
        // The suffix is upper-cased in the US locale before matching. The branches are tested
        // in order, the first hit wins, and anything unmatched gets the generic icon.
        String suffixName = mJTFile.suffixName.toUpperCase(Locale.US);
        // Each test checks whether the upper-cased suffix is a substring of the listed text. For
        // example, "jpg" becomes ".JPG", which is found in the first list, so the picture icon is
        // used.
        if(".JPG/.PNG/.BMP/.JPEG/.GIF".contains(suffixName)) {
            resID = R.drawable.picture_fang;
        }else if (".AVI/.MPEG/.MPG/.QT/.RAM/.VIV/.AVI/.MP4/.WMV/.RMVB/.MKV/.VOB/.3GP".contains(suffixName)) {
            resID = R.drawable.video_fang;
        }else if("PDF".contains(suffixName)) {
            resID = R.drawable.pdf_fang;
        }else if("PPT".contains(suffixName) || "PPTX".contains(suffixName)) {
            resID = R.drawable.ppt_fang;
        }else if("XLS".contains(suffixName) || "XLSX".equals(suffixName)) {
            resID = R.drawable.file_excel_fang;
        }else if(".DOC/.WPS/.WORD/.DOCX".contains(suffixName)) {
            resID = R.drawable.word_fang;
        }else if(".AIF/.SVX/.SND/.MID/.VOC/.WAV/.MP3".contains(suffixName)) {
            resID = R.drawable.file_audio_fang;
        }else if("ZIP".contains(suffixName) || "RAR".contains(suffixName)) {
            resID = R.drawable.file_zip;
        }else {
            resID = R.drawable.file_other;
        }
        mTypeIv.setBackgroundResource(resID);
    }

    /**
     * 初始化文件操作的状态
     */
    private void initFileStatus() {
        FileService fileservice = new FileService(this);
        // The stored partial length for this URL is checked first. Any value above zero means
        // resume, even if a complete local copy also exists.
        long downlength = fileservice.getDownLength(mJTFile.mUrl);

        if (!StringUtils.isEmpty(mJTFile.reserved1)) {
            File localFile = new File(mJTFile.reserved1);
            mFileExist = localFile.exists();
        }

        if (downlength > 0) {
            mOptStatus = FILE_OPERATION_STATUS.NEED_RESUME_DOWNLOAD;
            mOperationTv.setText("继续下载");
        } else if (EUtil.getFileSize(this, mJTFile) == mJTFile.mFileSize || mFileExist) {
            mOptStatus = FILE_OPERATION_STATUS.CAN_OPEN;
            mHintTv.setText("该文件暂不支持在线预览, 请用其它应用打开");
            mOperationTv.setText("用其它应用打开");
        } else {
            mOptStatus = FILE_OPERATION_STATUS.NEED_DOWNLOAD;
            mOperationTv.setText("下载 (" + FileUtil.getFormattedSize(mJTFile.mFileSize) + ")");
        }
    }

    @Override
    protected void setListener() {
        mLeftIv.setOnClickListener(this);
        mOperationTv.setOnClickListener(this);
        mProgressCancelIv.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        switch(view.getId()) {
            case R.id.titlebar_left: {
                finish();
            }
            break;
            case R.id.rich_editor_attach_preview_operation: {
                if(mOptStatus == FILE_OPERATION_STATUS.CAN_OPEN) {
                    if (mFileExist) {
                        // 打开本地已有的文件
                        OpenFiles.open(this, mJTFile.reserved1);
                    } else {
                        // 打开缓存目录中下载的文件
                        OpenFiles.open(this, EUtil.getAppCacheFileDir(this).getAbsolutePath() + File.separator + mJTFile.mFileName);
                    }
                }else {
                    // Downloading requires mounted external storage. Otherwise only a toast is
                    // shown.
                    boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
                    if (sdCardExist) {
                        download();
                    }else {
                        show("存储卡不可用");
                    }
                }
            }
            break;
            case R.id.rich_editor_attach_preview_progress_cancle: {
                // The flag is set before cancelling so that progress messages already queued are
                // dropped by mHandler. The views are then reset to the same resume state that a
                // failed download produces.
                mCancled = true;
                mDownloader.cancleDownLoad();
                mOptStatus = FILE_OPERATION_STATUS.NEED_RESUME_DOWNLOAD;
                mHintTv.setText("该文件暂不支持在线预览, 请下载原文件查看");
                mOperationTv.setText("恢复下载");
                mOperationTv.setVisibility(View.VISIBLE);
                mProgressLayout.setVisibility(View.GONE);
                mProgressHintTv.setText("正在下载...0%");
                mProgressBar.setProgress(0);
            }
                break;
            default:
                break;
        }
    }

    /**
     * 下载文件
     */
    private void download() {
        log("download JTFile::" + mJTFile.toString());
        // An empty mUrl falls back to the url field. The result must be a network URL, or the
        // download is refused with a toast.
        if(TextUtils.isEmpty(mJTFile.getmUrl())) {
            mJTFile.setmUrl(mJTFile.url);
        }
        if(!URLUtil.isNetworkUrl(mJTFile.getmUrl())) {
            show("无法找到文件路径");
            return;
        }
        // A click while the previous download thread is still alive does nothing, so two downloads
        // never run at once.
        if (mDownloadThread != null && mDownloadThread.isAlive()) {
            return;
        }
        // The flag is cleared so that progress from this new download is shown after an earlier
        // cancel.
        mCancled = false;
        mDownloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mDownloader = new FileDownloader(RichEditorAttachPreviewActivity.this, mJTFile, 3);
                // A cancel that arrives while the downloader is being built stops the thread
                // before any transfer starts.
                if (mCancled) {
                    return;
                }
                // The bar's maximum is the total file size, so progress counted in the same unit
                // converts directly to a percentage.
                mProgressBar.setMax(mDownloader.getFileSize());
                try {
                    mDownloader.download(new DownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {
                            // Each size report is sent as a what=1 message carrying the count
                            // under "size", so the UI is updated on the handler's thread.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.getData().putInt("size", size);
                            mHandler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    // Any exception from the transfer becomes a what=-1 message, which the handler
                    // treats as a failed download.
                    mHandler.obtainMessage(-1).sendToTarget();
                }
            }
        });
        mDownloadThread.start();
    }

    @Override
    protected void onDestroy() {
        // Sets the flag, cancels any running transfer and removes pending messages, so the handler
        // never updates views of a destroyed activity.
        mCancled = true;
        if (mDownloader != null) {
            mDownloader.cancleDownLoad();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private Thread  mDownloadThread;
    private volatile FileDownloader  mDownloader;
    /**
     * Created along with the activity on the main thread, so it handles messages on that thread.
     */
    private Handler     mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (mCancled) {
                        return;
                    }
                    // 更新进度
                    int downLoadSize = msg.getData().getInt("size");
                    mProgressBar.setProgress(downLoadSize);
                    // Example: progress 512 with a maximum of 2048 gives 0.25, shown as 25%. The
                    // cast truncates, so 2047 of 2048 still shows 99%.
                    float hasDownLoadRate = (float) mProgressBar.getProgress() / (float) mProgressBar.getMax();
                    int hasDownLoadPercent = (int) (hasDownLoadRate * 100);
                    mOperationTv.setVisibility(View.GONE);
                    mProgressLayout.setVisibility(View.VISIBLE);
                    mProgressHintTv.setText(String.format("正在下载...%d%%", hasDownLoadPercent));
                    // Only an exact 100% switches to CAN_OPEN. The progress views are then reset
                    // so that a later download starts again from 0%.
                    if(hasDownLoadPercent == 100) {
                        mOptStatus = FILE_OPERATION_STATUS.CAN_OPEN;
                        mHintTv.setText("该文件暂不支持在线预览, 请用其它应用打开");
                        mOperationTv.setText("用其它应用打开");
                        mOperationTv.setVisibility(View.VISIBLE);
                        mProgressLayout.setVisibility(View.GONE);
                        mProgressHintTv.setText("正在下载...0%");
                        mProgressBar.setProgress(0);
                    }
                }
                break;
                case -1: {
                    // The resume state set here lets the next click run download() again.
                    show("下载失败");
                    mOptStatus = FILE_OPERATION_STATUS.NEED_RESUME_DOWNLOAD;
                    mHintTv.setText("该文件暂不支持在线预览, 请下载原文件查看");
                    mOperationTv.setText("恢复下载");
                    mOperationTv.setVisibility(View.VISIBLE);
                    mProgressLayout.setVisibility(View.GONE);
                    mProgressHintTv.setText("正在下载...0%");
                    mProgressBar.setProgress(0);
                }
                break;
            }
        }
    };
}
