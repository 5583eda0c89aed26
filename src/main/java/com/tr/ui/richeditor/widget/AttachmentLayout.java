/*
 * Renders one attachment row in the rich editor: a type icon, the file name, its formatted size
 * and an upload status line, all bound from the JTFile passed to setData. The icon comes from the
 * local path when there is one, otherwise from the suffix name, otherwise from the numeric type
 * field. A local file that decodes as a bitmap replaces the icon with a thumbnail. Tapping the
 * operation icon opens a bottom dialog that opens the file or deletes the row, and deleting also
 * removes the file and its uploader from lists shared through setJTFiles and setUploaders. The
 * upload callbacks rewrite the status text, and after a cancel or error the whole row becomes
 * clickable to restart the uploader given to setUploader.
 */
package com.tr.ui.richeditor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.R;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;
import com.tr.ui.richeditor.RichEditorAttachPreviewActivity;
import com.tr.ui.richeditor.util.FileUtil;
import com.utils.common.FileUploader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The row is its own OnClickListener only for the retry tap that onCanceled and onError register
 * on it.
 */
public class AttachmentLayout extends FrameLayout implements View.OnClickListener {

    private ImageView mTypeIv;
    private TextView mNameTv;
    private TextView mSizeTv;
    private TextView mStatusTv;
    private ImageView mOperationIv;
    /**
     * Set by setData and read again each time the dialog is built or one of its items is tapped.
     */
    private JTFile mJTFile;
    /**
     * Owned by the caller. Deleting removes mJTFile from it by equals, and a null list is skipped.
     */
    private ArrayList<JTFile> mJTFiles;
    private FileUploader mUploader;
    /**
     * Shared with the caller like mJTFiles. Deleting removes this row's own mUploader from it.
     */
    private ArrayList<FileUploader> mUploaders;
    /**
     * Rebuilt on every tap of the operation icon. Item listeners dismiss whichever dialog was
     * built last.
     */
    private Dialog mOperationDialog;
    private Context mContext;

    public AttachmentLayout(Context context) {
        this(context, null);
    }

    public AttachmentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // Because this view is passed as the root, the layout's children are attached under this
        // FrameLayout, and the returned view is this one, which is searched below.
        View view = inflate(mContext, R.layout.rich_editor_attachment_layout, this);
        mTypeIv = findView(view, R.id.rich_editor_attachment_type_img);
        mNameTv = findView(view, R.id.rich_editor_attachment_file_name);
        // A TextView runs marquee scrolling only while selected, so this matters if the layout
        // gives the name marquee ellipsizing.
        mNameTv.setSelected(true);
        mSizeTv = findView(view, R.id.rich_editor_attachment_file_size);
        mStatusTv = findView(view, R.id.rich_editor_attachment_upload_status);
        mOperationIv = findView(view, R.id.rich_editor_attachment_operation);
    }

    /**
     * A null argument leaves every view as it was. Otherwise the icon, texts and click handler are
     * rebound, so a row can be reused for another file.
     */
    public void setData(JTFile data) {
        mJTFile = data;
        if (mJTFile != null) {
            log("JTFile::" + mJTFile.toString());
            String localPath = mJTFile.getmLocalFilePath();
            if (!TextUtils.isEmpty(localPath)) {
                // The checks run in order and the first match wins, so a path is classed once even
                // if more than one FileUtil test could accept it.
                if (FileUtil.isImage(localPath)) {
                    mTypeIv.setImageResource(R.drawable.rich_editor_filetype_img);
                } else if (FileUtil.isAudio(localPath)) {
                    mTypeIv.setImageResource(R.drawable.rich_editor_filetype_audio);
                } else if (FileUtil.isVideo(localPath)) {
                    mTypeIv.setImageResource(R.drawable.rich_editor_filetype_video);
                } else if (FileUtil.isWord(localPath)) {
                    mTypeIv.setImageResource(R.drawable.rich_editor_filetype_word);
                } else if (FileUtil.isExcel(localPath)) {
                    mTypeIv.setImageResource(R.drawable.rich_editor_filetype_excel);
                } else if (FileUtil.isPPT(localPath)) {
                    mTypeIv.setImageResource(R.drawable.rich_editor_filetype_ppt);
                } else if (FileUtil.isHTML(localPath)) {
                    mTypeIv.setImageResource(R.drawable.rich_editor_filetype_html);
                } else if (FileUtil.isPDF(localPath)) {
                    mTypeIv.setImageResource(R.drawable.rich_editor_filetype_pdf);
                } else if (FileUtil.isTXT(localPath)) {
                    mTypeIv.setImageResource(R.drawable.rich_editor_filetype_txt);
                } else if (FileUtil.isZIP(localPath)) {
                    mTypeIv.setImageResource(R.drawable.rich_editor_filetype_zip);
                } else {
                    mTypeIv.setImageResource(R.drawable.rich_editor_filetype_unknown);
                }
            } else {
                // With no local path, the suffix is upper-cased with Locale.US, so the device
                // locale cannot change the casing. It is then tested as a substring of
                // slash-separated lists. For example ".mp4" becomes ".MP4", which the video list
                // contains.
                if (!TextUtils.isEmpty(mJTFile.suffixName)) {
                    int resId = 0;
                    String suffix = mJTFile.suffixName.toUpperCase(Locale.US);
                    if (".JPG/.PNG/.BMP/.JPEG/.GIF".contains(suffix)) {
                        resId = R.drawable.rich_editor_filetype_img;
                    } else if (".AVI/.MPEG/.MPG/.QT/.RAM/.VIV/.AVI/.MP4/.WMV/.RMVB/.MKV/.VOB/.3GP".contains(suffix)) {
                        resId = R.drawable.rich_editor_filetype_video;
                    } else if ("PDF".contains(suffix)) {
                        resId = R.drawable.rich_editor_filetype_pdf;
                    } else if ("PPT".contains(suffix) || "PPTX".contains(suffix)) {
                        resId = R.drawable.rich_editor_filetype_ppt;
                    } else if ("XLS".contains(suffix) || "XLSX".equals(suffix)) {
                        resId = R.drawable.rich_editor_filetype_excel;
                    } else if (".DOC/.WPS/.WORD/.DOCX".contains(suffix)) {
                        resId = R.drawable.rich_editor_filetype_word;
                    } else if (".AIF/.SVX/.SND/.MID/.VOC/.WAV/.MP3".contains(suffix)) {
                        resId = R.drawable.rich_editor_filetype_audio;
                    } else if ("ZIP".contains(suffix) || "RAR".contains(suffix)) {
                        resId = R.drawable.rich_editor_filetype_zip;
                    } else {
                        resId = R.drawable.rich_editor_filetype_unknown;
                    }
                    mTypeIv.setBackgroundResource(resId);
                } else {
                    // Integer.valueOf throws NumberFormatException for a null or non-numeric type.
                    // In that case the icon keeps whatever it showed before.
                    try {
                        int type_new = Integer.valueOf(mJTFile.type);
                        switch (type_new) {
                            case 0: {// "视频";
                                mTypeIv.setImageResource(R.drawable.rich_editor_filetype_video);
                                break;
                            }
                            case 1: {//"音频";
                                mTypeIv.setImageResource(R.drawable.rich_editor_filetype_audio);
                                break;
                            }
                            case 2: {//"办公文档";
                                break;
                            }
                            case 3: {//"图片";
                                mTypeIv.setImageResource(R.drawable.rich_editor_filetype_img);
                                break;
                            }
                            case 4: {//"其它";
                                mTypeIv.setImageResource(R.drawable.rich_editor_filetype_unknown);
                            }
                            default: {//"其它";
                                mTypeIv.setImageResource(R.drawable.rich_editor_filetype_unknown);
                                break;
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            mNameTv.setText(mJTFile.fileName);
            // FileUtil turns the raw fileSize into display text.
            mSizeTv.setText(FileUtil.getFormattedSize(mJTFile.fileSize));
            // Each call installs a new listener, replacing the one from any earlier setData.
            mOperationIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initOperationDialog();
                }
            });
            if (!TextUtils.isEmpty(mJTFile.getmLocalFilePath())) {
                // decodeFile returns null for files that are not decodable images, so only images
                // get a thumbnail. It then overrides the type icon chosen above.
                Bitmap bitmap = BitmapFactory.decodeFile(mJTFile.getmLocalFilePath());
                if (bitmap != null) {
                    // extractThumbnail scales and centre-crops to exactly 80 by 80 pixels.
                    Bitmap circleBitmap = ThumbnailUtils.extractThumbnail(bitmap, 80, 80);
                    mTypeIv.setImageBitmap(circleBitmap);
                }
            }
        }
    }

    /**
     * Each call inflates a fresh dialog layout. Every child must be a TextView because of the cast
     * below, and the child at index 0 is treated as the open item whose label changes for images.
     */
    private void initOperationDialog() {
        if (mJTFile != null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.rich_editor_attachment_operation_dialog, null);
            int count = contentView.getChildCount();
            for (int i = 0; i < count; i++) {
                final TextView tv = (TextView) contentView.getChildAt(i);
                // Uses the same image test as setData: a suffix in the image list, or, when there
                // is no suffix, a type of 3.
                if (i == 0) {
                    if (!TextUtils.isEmpty(mJTFile.suffixName)) {
                        String suffix = mJTFile.suffixName.toUpperCase(Locale.US);
                        if (".JPG/.PNG/.BMP/.JPEG/.GIF".contains(suffix)) {
                            tv.setText("点击查看大图");
                        }
                    } else {
                        try {
                            int type_new = Integer.valueOf(mJTFile.type);
                            if (type_new == 3) {//"图片"
                                tv.setText("点击查看大图");
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only the open and delete ids do work. A tap on any other child just
                        // reaches the dismiss below.
                        switch (v.getId()) {
                            case R.id.rich_editor_attachment_operation_dialog_open:
                                // A local file is opened through the intent FileUtil builds. If no
                                // installed app can handle it, startActivity throws, and the toast
                                // replaces the crash.
                                if (!TextUtils.isEmpty(mJTFile.getmLocalFilePath())) {
                                    Intent intent = FileUtil.getIntent(mJTFile.getmLocalFilePath());
                                    try {
                                        mContext.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(mContext, "系统不支持打开该类型文件", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // With no local file, images go to the image detail screen
                                    // with the remote url and start index 0. Anything else goes to
                                    // the preview activity.
                                    boolean isImage = false;
                                    if (!TextUtils.isEmpty(mJTFile.suffixName)) {
                                        String suffix = mJTFile.suffixName.toUpperCase(Locale.US);
                                        isImage = ".JPG/.PNG/.BMP/.JPEG/.GIF".contains(suffix);
                                    } else {
                                        try {
                                            isImage = Integer.valueOf(mJTFile.type) == 3;//"图片"
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (isImage) {
                                        ENavigate.startImageDetailActivity(mContext, mJTFile.url, 0);
                                    } else {
                                        Intent intent = new Intent(mContext, RichEditorAttachPreviewActivity.class);
                                        // Copies fileName and fileSize into mFileName and
                                        // mFileSize when those are empty or not positive, so the
                                        // preview receives them filled in. This changes the shared
                                        // JTFile itself.
                                        if (TextUtils.isEmpty(mJTFile.mFileName)) {
                                            mJTFile.mFileName = mJTFile.fileName;
                                        }
                                        if (mJTFile.mFileSize <= 0) {
                                            mJTFile.mFileSize = mJTFile.fileSize;
                                        }
                                        intent.putExtra("jt_file", mJTFile);
                                        mContext.startActivity(intent);
                                    }
                                }
                                break;
                            case R.id.rich_editor_attachment_operation_dialog_del:
                                // The shared lists are updated before the view is detached, so the
                                // caller's data no longer lists this attachment once the row
                                // disappears.
                                if (mJTFiles != null) {
                                    mJTFiles.remove(mJTFile);
                                }
                                if (mUploaders != null) {
                                    mUploaders.remove(mUploader);
                                }
                                ((ViewGroup) getParent()).removeView(AttachmentLayout.this);
                                break;
                        }
                        // Runs after every item, whatever its id, so any tap closes the dialog.
                        mOperationDialog.dismiss();
                    }
                });
            }
            // Styled to span the screen width and sit at the bottom with a slide animation, like a
            // bottom sheet.
            mOperationDialog = new Dialog(mContext, R.style.CustomDialog);
            mOperationDialog.setContentView(contentView);
            Window dialogWindow = mOperationDialog.getWindow();
            // The window size must be set after setContentView so the dialog fills the width
            // instead of wrapping its content.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.RichEditorBottomAnim);
            mOperationDialog.show();
        }
    }

    public void setUploader(FileUploader uploader) {
        mUploader = uploader;
    }

    public void setUploaders(ArrayList<FileUploader> uploaders) {
        mUploaders = uploaders;
    }

    public void setJTFiles(ArrayList<JTFile> JTFiles) {
        mJTFiles = JTFiles;
    }

    /**
     * Nothing to show in the prepared state. In all the upload callbacks below the token argument
     * is not read.
     */
    public void onPrepared(long token) {
    }

    public void onStarted(long token) {
        mStatusTv.setText("上传中...");
    }

    public void onUpdate(long token, int progress) {
        // The percentage is appended as a bare integer, so a progress of 42 ends the text with
        // "42" and no percent sign.
        mStatusTv.setText(String.format("上传中...%d", progress));
    }

    public void onCanceled(long token) {
        mStatusTv.setText("上传已取消, 点击重试");
        // Makes the whole row clickable so a tap reaches onClick and can restart the upload.
        setOnClickListener(this);
    }

    public void onSuccess(long token, String fileKey) {
        // The returned fileKey is only logged; nothing in this view stores it.
        mStatusTv.setText("上传完成");
        log(fileKey);
    }

    public void onError(long token, int errorCode, String errorInfo) {
        mStatusTv.setText("上传失败, 点击重试");
        log("onError::code::" + errorCode + "::message::" + errorInfo);
        setOnClickListener(this);
    }

    /** Restarts an upload that was canceled (status 5) or failed (status 4). */
    @Override
    public void onClick(View v) {
        // With no uploader, or one in any other status, a tap does nothing, so repeated taps after
        // a restart are ignored once the status has changed.
        if (mUploader != null && (mUploader.getStatus() == 5
                || mUploader.getStatus() == 4)) {
            mUploader.start();
        }
    }

    private <T extends View> T findView(View view, int id_view) {
        // The cast is unchecked, so a mismatched target type fails with ClassCastException at the
        // assignment in init rather than here.
        return (T) view.findViewById(id_view);
    }

    @SuppressWarnings("unused")
    private void log(Object msg) {
        if (msg != null) {
            Log.d("TAG", msg.toString());
        }
    }

    @SuppressWarnings("unused")
    private void show(Object msg) {
        if (msg != null) {
            Toast.makeText(mContext, msg.toString(), Toast.LENGTH_LONG).show();
        }
    }

}
