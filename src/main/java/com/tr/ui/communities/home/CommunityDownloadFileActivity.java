/*
 * Shows one community file's name, size and type icon, and lets the user download it into the app
 * cache directory, open it, or delete it from the community. onCreate reads the file from the
 * intent, and initBtn then picks one of three button states from how much of it is already stored.
 * A download runs FileDownloader on a background thread whose progress callback posts messages to
 * handler, which drives the progress bar and switches to the open/delete menu at 100%. Cancel,
 * failure and onDestroy share cancelDownload, btn_state and loader with that path. Deletion goes
 * through CommunityReqUtil and its result returns in bindData.
 */
package com.tr.ui.communities.home;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.R;
import com.tr.api.CommunityReqUtil;
import com.tr.model.obj.JTFile;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;
import com.tr.ui.widgets.MessageDialog;
import com.utils.common.EUtil;
import com.utils.common.OpenFiles;
import com.utils.file.downloader.DownloadProgressListener;
import com.utils.file.downloader.FileDownloader;
import com.utils.file.downloader.FileService;
import com.utils.http.IBindData;
import com.utils.log.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件预览
 */
public class CommunityDownloadFileActivity extends JBaseActivity implements View.OnClickListener, IBindData {
    private ImageView icon_iv;
    private TextView name_tv;
    private TextView size_tv;
    private TextView desc_tv;
    /**
     * Each state change in this class shows exactly one of operate_ll, which holds the download
     * button and progress row, and menu_ll, which holds the open and delete entries.
     */
    private LinearLayout operate_ll;
    private TextView btn_tv;
    private TextView saveToCloudDisk;
    private RelativeLayout show_rl;
    private TextView tip_tv;
    private ImageView cancel_iv;
    private ProgressBar progress;
    private LinearLayout menu_ll;
    private TextView left_tv;
    private TextView right_tv;
    /**
     * Read from the intent; only when true does the delete entry open the confirmation dialog.
     */
    private boolean canDelete;

    private JTFile mJTFile;
    private long communityId;

    /**
     * Values for btn_state. The field starts at 0, but initBtn always replaces it with one of
     * these. Only the resume and download states make the main button start a download.
     */
    public static final int STATE_OPEN = 1;
    public static final int STATE_DOWNLOAD = 2;
    public static final int STATE_REOVER = 3;

    private int btn_state = 0;
    /**
     * Set by cancel, failure and onDestroy. While true, progress messages already queued in
     * handler are ignored. download resets it to false before each new run.
     */
    private boolean cancelDownload = false;

    /**
     * Created on the first download run and reused after that, including after a cancel. It stays
     * null until then, so cancel, failure and onDestroy check it before calling it.
     */
    private FileDownloader loader;

    /**
     * Kept so download can refuse to start while a previous thread is still alive.
     */
    private Thread downloadThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_preview);
        // readParams must run before the other init steps, since they all read mJTFile. It throws
        // if the "jt_file" extra is missing. initView must run before initBtn, which changes the
        // views.
        readParams();
        initView();
        initIcon();
        initText();
        initBtn();
    }

    private void initView() {
        icon_iv = (ImageView) findViewById(R.id.file_download_icon_iv);
        name_tv = (TextView) findViewById(R.id.file_download_name_tv);
        size_tv = (TextView) findViewById(R.id.file_download_size_tv);
        desc_tv = (TextView) findViewById(R.id.file_download_desc_tv);
        operate_ll = (LinearLayout) findViewById(R.id.file_download_operate_ll);
        btn_tv = (TextView) findViewById(R.id.file_download_btn_tv);
        saveToCloudDisk = (TextView) findViewById(R.id.save_to_cloud_disk);
        show_rl = (RelativeLayout) findViewById(R.id.file_download_show_rl);
        tip_tv = (TextView) findViewById(R.id.file_download_tip_tv);
        cancel_iv = (ImageView) findViewById(R.id.file_download_cancel_iv);
        progress = (ProgressBar) findViewById(R.id.file_download_pb);
        menu_ll = (LinearLayout) findViewById(R.id.file_download_menu_ll);
        left_tv = (TextView) findViewById(R.id.file_download_menu_left_tv);
        right_tv = (TextView) findViewById(R.id.file_download_menu_right_tv);

        btn_tv.setOnClickListener(this);
        cancel_iv.setOnClickListener(this);
        left_tv.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        saveToCloudDisk.setVisibility(View.GONE);
    }

    @Override
    public void initJabActionBar() {
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), "文件详情", false, null, true, true);
        jabGetActionBar().setDisplayShowHomeEnabled(true);
    }

    private void readParams() {
        communityId = getIntent().getLongExtra("communityId", 0);
        canDelete = getIntent().getBooleanExtra("canDelete", false);
        mJTFile = (JTFile) getIntent().getSerializableExtra("jt_file");
        // The type is applied to the file here, before FileDownloader receives mJTFile.
        mJTFile.setmType(2);
    }

    private void initIcon() {
        // The suffix runs from the first dot to the end and keeps the dot, e.g. "report.v2.pdf"
        // gives ".v2.pdf", and a name with no dot gives "?". mFileName is used when not empty,
        // else fileName. If both are empty, the default "JPG" reaches getFileIconSource.
        String suffixName = "JPG";
        if (!TextUtils.isEmpty(mJTFile.mFileName)) {
            if (mJTFile.mFileName != null) {
                if (mJTFile.mFileName.indexOf(".") != -1) {
                    suffixName = mJTFile.mFileName.substring(mJTFile.mFileName.indexOf("."), mJTFile.mFileName.length());
                } else {
                    suffixName = "?";
                }
            }
        } else {
            if (!TextUtils.isEmpty(mJTFile.fileName)) {
                if (mJTFile.fileName != null) {
                    if (mJTFile.fileName.indexOf(".") != -1) {
                        suffixName = mJTFile.fileName.substring(mJTFile.fileName.indexOf("."), mJTFile.fileName.length());
                    } else {
                        suffixName = "?";
                    }
                }
            }
        }

        int sourceId = EUtil.getFileIconSource(suffixName);
        icon_iv.setImageResource(sourceId);
    }

    private void initText() {
        // Shows mFileName only, without the fallback to fileName that the cache path uses.
        name_tv.setText("文件名：" + mJTFile.mFileName);
        size_tv.setText(EUtil.formatFileSize(mJTFile.mFileSize));
        desc_tv.setText("该文件暂不支持在线预览，请下载源文件查看");
    }

    private void initBtn() {
        FileService fileservice = new FileService(this);
        // The byte count FileService holds for this file's URL decides between resume, open and
        // fresh download.
        long downlength = fileservice.getDownLength(mJTFile.mUrl);

        // A partial count means an interrupted download, e.g. 400 of 1000 bytes gives the resume
        // state. The cached copy is still deleted here.
        if (downlength > 0 && downlength < mJTFile.mFileSize) {
            // The cache path is the app cache directory plus mFileName, or fileName when mFileName
            // is empty. onClick and the failure handler build it the same way.
            String filePath = EUtil.getAppCacheFileDir(context).getAbsolutePath() + File.separator
                    + (TextUtils.isEmpty(mJTFile.mFileName) ? mJTFile.fileName : mJTFile.mFileName);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            btn_state = STATE_REOVER;
            btn_tv.setText("恢复下载");
            operate_ll.setVisibility(View.VISIBLE);
            btn_tv.setVisibility(View.VISIBLE);
            show_rl.setVisibility(View.GONE);
            menu_ll.setVisibility(View.GONE);
        } else {
            // The file counts as present only when EUtil reports a size equal to mFileSize. Any
            // other size deletes the cached copy and offers a fresh download.
            if (EUtil.getFileSize(this, mJTFile) == mJTFile.mFileSize) {
                btn_state = STATE_OPEN;
                operate_ll.setVisibility(View.GONE);
                menu_ll.setVisibility(View.VISIBLE);
            } else {
                String filePath = EUtil.getAppCacheFileDir(context).getAbsolutePath() + File.separator +
                        (TextUtils.isEmpty(mJTFile.mFileName) ? mJTFile.fileName : mJTFile.mFileName);
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                btn_state = STATE_DOWNLOAD;
                operate_ll.setVisibility(View.VISIBLE);
                String text = "下载(" + EUtil.formatFileSize(mJTFile.mFileSize) + ")";
                btn_tv.setText(text);
                btn_tv.setVisibility(View.VISIBLE);
                show_rl.setVisibility(View.GONE);
                menu_ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_download_btn_tv:
                // In STATE_OPEN the main button does nothing; opening goes through the left menu
                // entry.
                if (btn_state == STATE_REOVER || btn_state == STATE_DOWNLOAD) {
                    // 判断SDCard是否存在
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        // download does nothing if a download thread is still alive, so repeated
                        // taps cannot start parallel downloads.
                        download(mJTFile);
                    } else {
                        Toast.makeText(this, "SDCard不可用", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.file_download_cancel_iv:
                // cancelDownload is set before stopping the loader, so progress messages already
                // queued cannot redraw the progress view over the resume state set below.
                cancelDownload = true;
                if (loader != null) {
                    loader.cancleDownLoad();
                }
                btn_state = STATE_REOVER;
                menu_ll.setVisibility(View.GONE);
                operate_ll.setVisibility(View.VISIBLE);
                btn_tv.setText("恢复下载");
                btn_tv.setVisibility(View.VISIBLE);
                show_rl.setVisibility(View.GONE);
                setProgressNum(0);
                progress.setProgress(0);
                break;
            case R.id.file_download_menu_left_tv:
                // This path uses mFileName, or fileName when mFileName is empty. If that file
                // exists it is opened, otherwise it is downloaded again.
                String path = EUtil.getAppCacheFileDir(this).getAbsolutePath()
                        + File.separator;
                String filePath = path + (TextUtils.isEmpty(mJTFile.mFileName) ? mJTFile.fileName : mJTFile.mFileName);
                File file = new File(filePath);
                if (file.exists()) {
                    // 打开文件
                    OpenFiles.open(this, filePath);
                } else {
                    // 判断SDCard是否存在
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        download(mJTFile);
                    } else {
                        Toast.makeText(this, "SDCard不可用", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.file_download_menu_right_tv:
                if (canDelete) {// 是否有权限删除文件
                    final MessageDialog messageDialog = new MessageDialog(CommunityDownloadFileActivity.this);
                    messageDialog.setContent("确认删除所选文件?");
                    messageDialog.show();
                    messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                        @Override
                        public void onFinish(String content) {
                            // Only the content "确定" triggers deletion, and the dialog closes while
                            // the request runs.
                            if (content.equals("确定")) {
                                doDeleteFile();
                                messageDialog.cancel();
                            }
                        }

                        @Override
                        public void onCancel(String content) {
                            messageDialog.cancel();
                        }
                    });
                } else {
                    ToastUtil.showToast(CommunityDownloadFileActivity.this, "您没有权限删除该文件");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除文件
     */
    private void doDeleteFile() {
        // The loading dialog is closed in bindData. Long.parseLong throws NumberFormatException if
        // the file id is not a decimal number. bindData treats tag 6354 as the delete result.
        showLoadingDialog();
        List<Long> ids = new ArrayList<Long>();
        ids.add(Long.parseLong(mJTFile.getId()));
        CommunityReqUtil.doDeleteCommunityFile(CommunityDownloadFileActivity.this, communityId, ids, this, null);
    }

    private void setProgressNum(int num) {
        // Clamps the shown percentage to 0..100, e.g. -5 shows 0% and 120 shows 100%.
        if (num < 0) {
            num = 0;
        }
        String tip_text = "正在下载..." + (num > 100 ? 100 : num) + "%";
        tip_tv.setText(tip_text);
    }

    /**
     * Built with no Looper argument while the activity is constructed, so it handles messages on
     * the main thread and may touch views. The download thread only posts messages to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Message 1 carries the bytes downloaded so far under "size".
                case 1:
                    if (!cancelDownload) {
                        menu_ll.setVisibility(View.GONE);
                        operate_ll.setVisibility(View.VISIBLE);
                        btn_tv.setVisibility(View.GONE);
                        show_rl.setVisibility(View.VISIBLE);

                        progress.setProgress(msg.getData().getInt("size"));
                        // The percentage comes from the bar, e.g. 250 of a 1000 maximum gives 0.25
                        // and then 25. The int cast truncates, so 999 of 1000 gives 99 and only a
                        // full bar reaches 100.
                        float num = (float) progress.getProgress()
                                / (float) progress.getMax();
                        int result = (int) (num * 100);
                        setProgressNum(result);

                        // At 100 the menu replaces the button and the bar is reset, so a later
                        // download starts from zero.
                        if (result == 100) {
                            menu_ll.setVisibility(View.VISIBLE);
                            operate_ll.setVisibility(View.GONE);
                            btn_state = STATE_OPEN;
                            setProgressNum(0);
                            progress.setProgress(0);
                        }
                    }
                    break;
                // Posted by the download runnable when any exception is caught. The partial file
                // is deleted and the loader stopped, which leaves the resume state.
                case -1:
                    Toast.makeText(CommunityDownloadFileActivity.this, "下载失败", Toast.LENGTH_LONG).show();
                    String filePath = EUtil.getAppCacheFileDir(context).getAbsolutePath()
                            + File.separator
                            + (TextUtils.isEmpty(mJTFile.mFileName) ? mJTFile.fileName : mJTFile.mFileName);
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    cancelDownload = true;
                    if (loader != null) {
                        loader.cancleDownLoad();
                    }
                    menu_ll.setVisibility(View.GONE);
                    operate_ll.setVisibility(View.VISIBLE);
                    btn_state = STATE_REOVER;
                    btn_tv.setText("恢复下载");
                    btn_tv.setVisibility(View.VISIBLE);
                    show_rl.setVisibility(View.GONE);
                    setProgressNum(0);
                    progress.setProgress(0);
                    break;
            }
        }
    };

    /**
     * Runs on downloadThread. The size from getFileSize becomes the bar's maximum, which handler
     * divides by. Any exception, whether from creating the loader or from downloading, posts
     * message -1.
     */
    Runnable downloadRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (loader == null) {
                    loader = new FileDownloader(
                            CommunityDownloadFileActivity.this, mJTFile, 1);
                }
                progress.setMax(loader.getFileSize());
                loader.download(downloadListener);

            } catch (Exception e) {
                e.printStackTrace();
                handler.obtainMessage(-1).sendToTarget();
            }
        }
    };

    private void download(final JTFile meta) {
        if (downloadThread != null && downloadThread.isAlive()) {
            return;
        }
        // Cleared before the new thread starts, so the new run's progress messages are shown.
        cancelDownload = false;
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    DownloadProgressListener downloadListener = new DownloadProgressListener() {
        @Override
        public void onDownloadSize(int size) {
            Message msg = new Message();
            msg.what = 1;
            msg.getData().putInt("size", size);
            handler.sendMessage(msg);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops any running download and drops queued handler messages, so none reach the views of
        // the destroyed activity.
        cancelDownload = true;
        if (loader != null) {
            loader.cancleDownLoad();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void bindData(int tag, Object object) {
        // Dismissed for every tag. For the delete result, a non-null object counts as success: the
        // caller gets RESULT_OK and the screen closes. A null object leaves the screen open.
        dismissLoadingDialog();
        switch (tag) {
            case 6354:// 删除操作
                if (object != null) {
                    ToastUtil.showToast(CommunityDownloadFileActivity.this, "删除成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(CommunityDownloadFileActivity.this, "删除失败");
                }
                break;
        }
    }
}
