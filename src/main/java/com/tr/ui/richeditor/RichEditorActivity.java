/*
 * Hosts a rich-text HTML editor screen: incoming HTML is loaded into the RichEditor once it
 * reports ready, text-change callbacks keep mHtmlContent current, and caret style callbacks set
 * the check state of a popup toolbar of checkboxes. Attachments come from the gallery, an audio
 * recorder or picker, or a cloud-disk chooser; local files are size-checked, uploaded through
 * FileUploader and inserted as an image or file-icon link once a URL exists, while cloud files are
 * inserted at once. Saving or pressing back extracts the first image URL on a worker thread, then
 * a Handler message returns the content, attachment list and that URL as the activity result and
 * finishes.
 */
package com.tr.ui.richeditor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tr.App;
import com.tr.R;
import com.tr.model.obj.JTFile;
import com.tr.navigate.ENavigate;
import com.tr.ui.richeditor.util.FileUtil;
import com.tr.ui.richeditor.util.PhotoUtil;
import com.tr.ui.richeditor.widget.AttachmentLayout;
import com.tr.ui.richeditor.widget.RichEditor;
import com.tr.ui.widgets.EProgressDialog;
import com.utils.common.FilePathResolver;
import com.utils.common.FileUploader;
import com.utils.common.TaskIDMaker;
import com.utils.http.EAPIConsts;
import com.utils.log.KeelLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own checkbox listener and its own listener for the three RichEditor
 * callbacks, so every toolbar and top-bar toggle is routed through onCheckedChanged by view id.
 */
public class RichEditorActivity extends BaseActivity
    implements CompoundButton.OnCheckedChangeListener, RichEditor.AfterInitialLoadListener,
    RichEditor.OnTextChangeListener, RichEditor.OnFocusedStyleChangeListener {

  public static final int REQUEST_CODE_RECORD = 2016110;
  public static final int REQUEST_CODE_FILE = 2016111;
  /**
   * Base URL for the file-type icons inserted next to non-image attachments; each icon URL is
   * built by appending a file name such as rich_editor_filetype_pdf.png.
   */
  public static final String FILE_TYPE_ICON_HOST =
      com.utils.http.ServerAddress.url("/public/phoenix-fe/0.0.1/static/fileIcons/");
  private static final String CUSTOM_QUOTE_STYLE_PREFIX = "";
  private static final String CUSTOM_QUOTE_STYLE = "";
  /**
   * Message code that carries the finished HTML from the worker thread in handleRichData to
   * mHandler.
   */
  private static final int MSG_WHAT_RICH_DATA = 101;
  /**
   * Intent extra key under which the first inline image URL is returned to the caller.
   */
  public static final String KEY_EXTRA_EDITOR_FIRST_IMAGE = "editor_first_image";
  protected EProgressDialog mProgressDialog;
  private View mRootLayout;

  private View mTopBar;
  private TextView mSaveTv;
  private CheckBox mBackwardCb;
  private CheckBox mForwardCb;
  private CheckBox mTypefaceCb;
  private CheckBox mAttachCb;
  private RichEditor mRichEditor;

  private HorizontalScrollView mToolBarScrollView;
  private PopupWindow mBottomBarPop;
  /**
   * Every CheckBox found directly inside the toolbar popup's first child, filled by initToolBars.
   */
  private List<CheckBox> mToolBars = new ArrayList<>();

  private Dialog mAttachmentDialog;
  //粗体
  private CheckBox boldCB;
  //斜体
  private CheckBox italicCB;
  //下划线
  private CheckBox underlineCB;
  //删除线
  private CheckBox strikeThroughCB;
  //前景色+背景色
  private CheckBox selectAllCB;
  //引用
  private CheckBox quoteCB;

  //是否需要处理样式
  private boolean needChangeStyle;

  /**
   * Dialog for entering a link title and URL; its two fields are cleared each time it is opened
   * from the link checkbox.
   */
  private Dialog mAddLinkDialog;
  private EditText titleEt;
  private EditText linkEt;

  /**
   * Container for AttachmentLayout rows that show upload progress; it starts hidden and each row
   * is removed 300 ms after its file is inserted.
   */
  private LinearLayout mAttachLayout;

  /**
   * Current editor HTML: set from the launching intent, replaced on every text change, saved
   * across recreation and read by handleRichData.
   */
  private String mHtmlContent = "";

  /**
   * Attachments that have a usable URL; this same list is handed to each AttachmentLayout, so both
   * sides see the same additions and removals.
   */
  private ArrayList<JTFile> mJTFiles = new ArrayList<>();
  /**
   * One FileUploader per local attachment; its statuses decide whether saving needs the
   * confirmation dialog.
   */
  private ArrayList<FileUploader> mUploaders = new ArrayList<>();

  private LayoutInflater mInflater;
  private ProgressDialog mProgress;
  /**
   * Set by the worker thread in handleRichData and read by mHandler when the result intent is
   * built.
   */
  private String mFirstImageUrl = null;

  private String moduleType = "";
  /**
   * Created as a field initializer, so it is bound to the thread that builds the activity (the
   * main thread); messages and posted runnables from worker threads therefore run where UI changes
   * are allowed.
   */
  private Handler mHandler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_WHAT_RICH_DATA:
          // The loading dialog was shown by handleRichData before the worker thread started, so it
          // is closed here once the result is ready.
          dismissLoadingDialog();
          String htmlContent = (String) msg.obj;
          Intent intent = new Intent();
          intent.putExtra("knowledge_content", htmlContent);
          mJTFiles.clear();
          intent.putExtra("knowledge_list_jtfile", mJTFiles);
          intent.putExtra(KEY_EXTRA_EDITOR_FIRST_IMAGE, mFirstImageUrl);
          setResult(RESULT_OK, intent);
          finish();
          break;
      }
      return false;
    }
  });

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_rich_editor;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {

    // Stored on each JTFile picked from local storage before it is uploaded.
    moduleType = getIntent().getStringExtra("moduleType");

    mRootLayout = findView(R.id.rich_editor_root_layout);
    mTopBar = findView(R.id.rich_editor_top_bar);
    mSaveTv = (TextView) findView(R.id.rich_editor_save);
    mBackwardCb = (CheckBox) findView(R.id.rich_editor_backforward_cb);
    mForwardCb = (CheckBox) findView(R.id.rich_editor_forward_cb);
    mTypefaceCb = (CheckBox) findView(R.id.rich_editor_typeface_cb);
    mAttachCb = (CheckBox) findView(R.id.rich_editor_attachment_cb);

    //主编辑器
    mRichEditor = (RichEditor) findViewById(R.id.rich_editor);
    int mFontSize = 16;
    mRichEditor.setEditorFontSize(mFontSize);

    mRichEditor.setEditorFontColor(
        getResources().getColor(R.color.rich_editor_font_color_default));
    // Focus is requested here, but content is only loaded later in onAfterInitialLoad, after the
    // editor reports it is ready.
    mRichEditor.focusEditor();

    //底部附件列表容器
    mAttachLayout = (LinearLayout) findView(R.id.rich_editor_attachment_layout);
    // Stays hidden here; rows are still added to it by onActivityResult.
    mAttachLayout.setVisibility(View.GONE);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Runs here rather than in initView because mInflater is only set in initData, and these
    // builders need it to inflate their layouts.
    initProgress();
    initToobarPopup();
    initAttachmentDialog();
    initAddLinkDialog();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The popup lives in its own window, so it is dismissed and dropped when the activity window
    // detaches; every later use checks mBottomBarPop for null first.
    if (mBottomBarPop != null) {
      mBottomBarPop.dismiss();
      mBottomBarPop = null;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Both dialogs are dismissed on pause, so neither is still showing when the user comes back
    // from a picker started by the attachment dialog.
    if (mAttachmentDialog != null && mAttachmentDialog.isShowing()) {
      mAttachmentDialog.dismiss();
    }

    if (mAddLinkDialog != null && mAddLinkDialog.isShowing()) {
      mAddLinkDialog.dismiss();
    }
  }

  private void initProgress() {
    // One shared progress dialog for all uploads: it is shown when any upload starts and dismissed
    // on cancel, success or error of any upload.
    mProgress = new ProgressDialog(this, 3);
    mProgress.setCanceledOnTouchOutside(false);
    mProgress.setMessage("上传中...");
    mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
      }
    });
  }

  private void initToobarPopup() {
    // Needs mInflater from initData; if called earlier the inflate call fails.
    View view = mInflater.inflate(R.layout.rich_editor_toolbar_popup, null);
    mToolBarScrollView = (HorizontalScrollView) view.findViewById(R.id.rich_editor_toolbar_scroll);
    ImageView mBottomMoreImg = (ImageView) view.findViewById(R.id.rich_editor_toolbar_more);
    mBottomMoreImg.setOnClickListener(this);
    // The scroll view's first child is the layout that directly holds the toolbar checkboxes, so
    // it is what initToolBars scans.
    ViewGroup group = (ViewGroup) mToolBarScrollView.getChildAt(0);

    //注意，这里找到的第一个childView是一个布局
    initToolBars(group);
    mBottomBarPop = new PopupWindow(view,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );
    // Setting a background drawable lets the popup be dismissed by outside touches and the back
    // key on older platform versions.
    mBottomBarPop.setBackgroundDrawable(new ColorDrawable());
    mBottomBarPop.setAnimationStyle(R.style.RichEditorBottomAnim);
    // With the input method needed and adjust-resize, the popup sits above the soft keyboard
    // instead of under it.
    mBottomBarPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    mBottomBarPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  private void initToolBars(ViewGroup viewGroup) {
    boldCB = (CheckBox) findView(viewGroup, R.id.rich_editor_bold_cb);
    italicCB = (CheckBox) findView(viewGroup, R.id.rich_editor_italic_cb);
    underlineCB = (CheckBox) findView(viewGroup, R.id.rich_editor_underline_cb);
    strikeThroughCB = (CheckBox) findView(viewGroup, R.id.rich_editor_deleteline_cb);
    selectAllCB = (CheckBox) findView(viewGroup, R.id.rich_editor_all_cb);
    quoteCB = (CheckBox) findView(viewGroup, R.id.rich_editor_quote_cb);

    // Only direct CheckBox children get listeners; checkboxes nested deeper in the group are not
    // wired or tracked in mToolBars.
    int childCount = viewGroup.getChildCount();
    for (int i = 0; i < childCount; i++) {
      if (viewGroup.getChildAt(i) instanceof CheckBox) {
        CheckBox bar = (CheckBox) viewGroup.getChildAt(i);
        bar.setOnCheckedChangeListener(this);
        // The touch listener marks that the next check change was started by the user, so
        // onCheckedChanged applies a style; returning false leaves the normal click and toggle
        // handling untouched.
        bar.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
              case MotionEvent.ACTION_DOWN:
                needChangeStyle = true;
                break;
            }
            return false;
          }
        });
        mToolBars.add(bar);
      }
    }
  }

  private void initAttachmentDialog() {
    ViewGroup viewGroup =
        (ViewGroup) mInflater.inflate(R.layout.rich_editor_attachment_dialog, null);
    int childCount = viewGroup.getChildCount();
    // Every direct child of the dialog layout gets the activity as its click listener; the
    // gallery, audio, file and cancel ids are handled in onViewClick.
    for (int i = 0; childCount > i; i++) {
      viewGroup.getChildAt(i).setOnClickListener(this);
    }

    mAttachmentDialog = new Dialog(this, R.style.CustomDialog);
    mAttachmentDialog.setContentView(viewGroup);
    Window window = mAttachmentDialog.getWindow();
    // The window is sized and placed after setContentView, so the dialog spans the screen width
    // and slides up from the bottom.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.RichEditorBottomAnim);
  }

  private void initAddLinkDialog() {
    ViewGroup viewGroup = (ViewGroup) mInflater.inflate(R.layout.rich_editor_add_link_dialog, null);
    titleEt = (EditText) findView(viewGroup, R.id.rich_editor_add_link_title);
    linkEt = (EditText) findView(viewGroup, R.id.rich_editor_add_link_url);
    TextView cancelTv = (TextView) findView(viewGroup, R.id.rich_editor_add_link_cancel);
    TextView submitTv = (TextView) findView(viewGroup, R.id.rich_editor_add_link_submit);
    cancelTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mAddLinkDialog.dismiss();
      }
    });

    submitTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String title = titleEt.getText().toString().trim();
        String link = linkEt.getText().toString().trim();
        // Title is checked before the URL, so with both empty only the title prompt is shown, and
        // the dialog stays open until both are filled.
        if (TextUtils.isEmpty(title)) {
          show("请输入链接标题");
        } else if (TextUtils.isEmpty(link)) {
          show("请输入链接地址");
        } else {
          if (!URLUtil.isValidUrl(link)) {
            link = "http://" + link;
          }
          mRichEditor.insertLink(link, title);
          mAddLinkDialog.dismiss();
        }
      }
    });

    mAddLinkDialog = new Dialog(this, R.style.CustomDialog_Margin);
    mAddLinkDialog.setContentView(viewGroup);
  }

  @Override
  protected void initData(Intent intent, Bundle savedInstanceState) {
    // The inflater is set here and then used by the popup and dialog builders in
    // onAttachedToWindow.
    mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    // When both extras are present the affaircontent block runs second and its value replaces
    // knowledge_content.
    if (intent.hasExtra("knowledge_content")) {
      mHtmlContent = intent.getStringExtra("knowledge_content");
      log("HTML::" + mHtmlContent);
      if (!TextUtils.isEmpty(mHtmlContent)) {
        mHtmlContent = mHtmlContent.replace(CUSTOM_QUOTE_STYLE, CUSTOM_QUOTE_STYLE_PREFIX);
        // Single quotes are turned into double quotes and newlines removed, so <a href='x'>\n
        // becomes <a href="x"> before it is handed to setHtml.
        mHtmlContent = mHtmlContent.replaceAll("\'", "\"");
        mHtmlContent = mHtmlContent.replaceAll("\n", "");
      }
    }
    if (intent.hasExtra("affaircontent")) {
      mHtmlContent = intent.getStringExtra("affaircontent");
      log("HTML::" + mHtmlContent);
      if (!TextUtils.isEmpty(mHtmlContent)) {
        mHtmlContent = mHtmlContent.replace(CUSTOM_QUOTE_STYLE, CUSTOM_QUOTE_STYLE_PREFIX);
        mHtmlContent = mHtmlContent.replaceAll("\'", "\"");
        mHtmlContent = mHtmlContent.replaceAll("\n", "");
      }
    }
  }

  @Override
  protected void setListener() {
    mSaveTv.setOnClickListener(this);
    mBackwardCb.setOnCheckedChangeListener(this);
    mForwardCb.setOnCheckedChangeListener(this);
    mTypefaceCb.setOnCheckedChangeListener(this);
    mAttachCb.setOnCheckedChangeListener(this);
    // The initial-load listener is what pushes mHtmlContent into the editor once it has loaded.
    mRichEditor.setOnInitialLoadListener(this);
    mRichEditor.setOnTextChangeListener(this);
    mRichEditor.setOnFocusedStyleChangeListener(this);
  }

  @Override
  public void onAfterInitialLoad(boolean isReady) {
    // Content is only set when the editor reports ready; otherwise it stays empty and mHtmlContent
    // is kept unchanged.
    if (isReady) {
      mRichEditor.setHtml(mHtmlContent);
    }
  }

  @Override
  public void onActionModeStarted(ActionMode mode) {
    mTopBar.setVisibility(View.VISIBLE);
    if (mBottomBarPop != null) {
      // Starting a text selection opens the formatting popup; checking the typeface box keeps its
      // state in line with the shown popup.
      mBottomBarPop.showAtLocation(mRootLayout, Gravity.BOTTOM, 0, 0);
      mTypefaceCb.setChecked(true);
    }
    super.onActionModeStarted(mode);
  }

  @Override
  public void onActionModeFinished(ActionMode mode) {
    mTopBar.setVisibility(View.VISIBLE);
    super.onActionModeFinished(mode);
  }

  @Override
  public void onTextChange(String text) {
    // Every editor change replaces the stored HTML, so save, back and onSaveInstanceState always
    // use the latest content.
    mHtmlContent = text;

    if (TextUtils.isEmpty(text)) {
      quoteCB.setChecked(false);
    } else {
      // Tags are stripped to see if any visible text is left, for example "<p><br></p>" becomes ""
      // and the quote toggle is cleared.
      String content = text.replaceAll("<[^>]*>", "");
      if (TextUtils.isEmpty(content)) {
        quoteCB.setChecked(false);
      }
    }
  }

  @Override
  public void onFocusedStyleChange(final String style) {
    log("Style::" + style);
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The flag is cleared before the checkboxes are set, so these code-driven check changes
        // only update the toolbar and do not send style commands back to the editor.
        needChangeStyle = false;
        if (TextUtils.isEmpty(style)) {
          boldCB.setChecked(false);
          italicCB.setChecked(false);
          underlineCB.setChecked(false);
          strikeThroughCB.setChecked(false);
          selectAllCB.setChecked(false);
          quoteCB.setChecked(false);
        } else {
          // Each style is found by substring match on the enum name, so a style string such as
          // "bold,underline" checks only the bold and underline boxes.
          boldCB.setChecked(style.contains(TYPE.bold.name()));
          italicCB.setChecked(style.contains(TYPE.italic.name()));
          underlineCB.setChecked(style.contains(TYPE.underline.name()));
          strikeThroughCB.setChecked(style.contains(TYPE.strikeThrough.name()));
          // The colour toggle is shown checked only when backgroundColor is present and
          // customQuote is absent; "customQuote,backgroundColor" checks the quote box alone.
          selectAllCB.setChecked(
              style.contains(TYPE.customQuote.name()) ? false : style.contains(
                  TYPE.backgroundColor.name()));
          quoteCB.setChecked(style.contains(TYPE.customQuote.name()));
        }
      }
    });
  }

  @Override
  protected void onViewClick(View v) {
    switch (v.getId()) {
      case R.id.rich_editor_save:
        // Saving goes straight to handleRichData only when every uploader reports status 3;
        // otherwise the user is asked first.
        if (isAllFileUploaded()) {
          handleRichData();
        } else {
          showNeedUploadDialog();
        }
        break;
      case R.id.rich_editor_attachment_dialog_gallery:
        //浏览图片库取图片
        PhotoUtil.selectPhoto(this);
        break;
      case R.id.rich_editor_attachment_dialog_audio:
        Intent intentAudio = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        // Tries a sound recorder first; if no app handles it, falls back to an audio file picker
        // with the same request code, and if that also fails only the stack trace is logged.
        try {
          startActivityForResult(intentAudio, REQUEST_CODE_RECORD);
        } catch (ActivityNotFoundException anfe) {
          anfe.printStackTrace();
          Intent audioIntent = new Intent(Intent.ACTION_GET_CONTENT);
          audioIntent.setType("audio/*");
          String[] types = {"audio/*"};
          audioIntent.putExtra(Intent.EXTRA_MIME_TYPES, types);
          try {
            startActivityForResult(audioIntent, REQUEST_CODE_RECORD);
          } catch (android.content.ActivityNotFoundException anfe2) {
            anfe2.printStackTrace();
          }
        }
        break;
      case R.id.rich_editor_attachment_dialog_file:
        ENavigate.startSelectCloudDiskFileActivityWithRequestCode(RichEditorActivity.this,
            REQUEST_CODE_FILE);
        break;
      case R.id.rich_editor_attachment_dialog_cancel:
        mAttachmentDialog.dismiss();
        break;
      case R.id.rich_editor_toolbar_more:
        // The short delay lets the click finish before scrolling; each tap moves the toolbar 500
        // px further right.
        mToolBarScrollView.postDelayed(new Runnable() {
          @Override
          public void run() {
            mToolBarScrollView.smoothScrollBy(500, 0);
          }
        }, 100);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Back does not simply close the screen; it follows the same path as save and returns the
    // content as the result.
    if (isAllFileUploaded()) {
      handleRichData();
    } else {
      showNeedUploadDialog();
    }
  }

  private boolean isAllFileUploaded() {
    // Starts true, so with no uploaders (no local attachments) the check passes at once.
    boolean isUploaded = true;
    for (FileUploader uploader : mUploaders) {
      if (uploader.getStatus() != 3) {
        isUploaded = false;
        break;
      }
    }
    return isUploaded;
  }

  private void showNeedUploadDialog() {
    new AlertDialog.Builder(this).setMessage("有未上传的附件，是否继续？")
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Walks by index so an uploader whose status is not 3 can be removed in place; i--
            // re-checks the slot that the next item moved into. With [A(3), B(1), C(3)], B is
            // removed at i=1 and C is then checked at index 1.
            for (int i = 0; mUploaders.size() > i; i++) {
              if (mUploaders.get(i).getStatus() != 3) {
                for (JTFile jtFile : mJTFiles) {
                  // The JTFile is matched to its uploader by creation time, and the inner loop
                  // breaks right after removing, so the for-each never continues over the changed
                  // list.
                  if (jtFile.mCreateTime == mUploaders.get(i).getJTFile().mCreateTime) {
                    mJTFiles.remove(jtFile);
                    break;
                  }
                }
                mUploaders.remove(i);
                i--;
              }
            }
            handleRichData();
          }
        })
        .setNegativeButton("取消", null).create().show();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.rich_editor_attachment_cb:
        // The dialog opens on both checking and unchecking this box, but only if it is not already
        // showing.
        if (mAttachmentDialog != null && !mAttachmentDialog.isShowing()) {
          mAttachmentDialog.show();
        }
        break;
      case R.id.rich_editor_typeface_cb:
        if (mBottomBarPop != null) {
          if (isChecked) {
            mBottomBarPop.showAtLocation(mRootLayout, Gravity.BOTTOM, 0, 0);
          } else {
            mBottomBarPop.dismiss();
          }
        }
        break;
      case R.id.rich_editor_forward_cb:
        mRichEditor.redo();
        break;
      case R.id.rich_editor_backforward_cb:
        mRichEditor.undo();
        break;

      case R.id.rich_editor_bold_cb:
        // Style toggles are applied only after a user touch; when onFocusedStyleChange sets the
        // box the flag is false and nothing is sent to the editor.
        if (needChangeStyle) {
          mRichEditor.setBold();
        }
        break;
      case R.id.rich_editor_italic_cb:
        if (needChangeStyle) {
          mRichEditor.setItalic();
        }
        break;
      case R.id.rich_editor_underline_cb:
        if (needChangeStyle) {
          mRichEditor.setUnderline();
        }
        break;
      case R.id.rich_editor_font_color_cb:
        // These colour cases do not look at needChangeStyle, so they also run when the box is
        // changed by code.
        if (isChecked) {
          mRichEditor.setTextColor(getResources().getColor(R.color.rich_editor_font_color_new));
        } else {
          mRichEditor.setTextColor(getResources().getColor(R.color.rich_editor_font_color_default));
        }
        break;
      case R.id.rich_editor_font_back_color_cb:
        if (isChecked) {
          mRichEditor.setTextColor(
              getResources().getColor(R.color.rich_editor_font_color_forground));
          mRichEditor.setTextBackgroundColor(
              getResources().getColor(R.color.rich_editor_font_color_background));
        } else {
          mRichEditor.setTextColor(getResources().getColor(R.color.rich_editor_font_color_default));
          mRichEditor.setTextBackgroundColor(getResources().getColor(android.R.color.white));
        }
        break;
      case R.id.rich_editor_all_cb:
        KeelLog.e("1111："+getResources().getColor(R.color.rich_editor_font_color_forground));
        if (needChangeStyle) {
          KeelLog.e("22222："+getResources().getColor(R.color.rich_editor_font_color_forground));
          if (isChecked) {
            KeelLog.e("颜色："+getResources().getColor(R.color.rich_editor_font_color_forground));
            mRichEditor.setTextColor(
                getResources().getColor(R.color.rich_editor_font_color_forground));
            mRichEditor.setTextBackgroundColor(
                getResources().getColor(R.color.rich_editor_font_color_background));
          } else {
            mRichEditor.setTextColor(
                getResources().getColor(R.color.rich_editor_font_color_default));
            mRichEditor.setTextBackgroundColor(getResources().getColor(android.R.color.white));
          }
        }
        break;

      case R.id.rich_editor_link_cb:
        if (mAddLinkDialog != null && !mAddLinkDialog.isShowing()) {
          // The fields are cleared before each show, so an earlier title or URL is never reused.
          titleEt.setText("");
          linkEt.setText("");
          mAddLinkDialog.show();
        }
        break;

      case R.id.rich_editor_deleteline_cb:
        if (needChangeStyle) {
          mRichEditor.setStrikeThrough();
        }
        break;
      // These insert and layout commands run on each check change, checked or unchecked, since
      // their boxes are not synced from the editor style.
      case R.id.rich_editor_horizontalline_cb:
        mRichEditor.insertHorizontalLine();
        break;
      case R.id.rich_editor_quote_cb:
        if (needChangeStyle) {
          mRichEditor.setCustomQuote();
        }
        break;
      case R.id.rich_editor_disorder_cb:
        mRichEditor.setUnOrderedList();
        break;
      case R.id.rich_editor_order_cb:
        mRichEditor.setOrderedList();
        break;
      case R.id.rich_editor_align_left_cb:
        mRichEditor.setAlignLeft();
        break;
      case R.id.rich_editor_align_center_cb:
        mRichEditor.setAlignCenter();
        break;
      case R.id.rich_editor_align_right_cb:
        mRichEditor.setAlignRight();
        break;
      case R.id.rich_editor_left_indentation_cb:
        mRichEditor.setIndent();
        break;
      case R.id.rich_editor_right_indentation_cb:
        mRichEditor.setOutdent();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any request with a non-OK result or no data is ignored, so a cancelled picker adds nothing.
    if (resultCode == RESULT_OK && data != null) {

      boolean isCloudDisk = data.getBooleanExtra("CloudDisk", false);
      JTFile jtFile = null;
      if (!isCloudDisk) {
        String path;
        // A plain path extra is preferred; otherwise the returned content Uri is resolved to a
        // file path.
        if (data.getSerializableExtra("path") != null) {
          path = data.getStringExtra("path");
        } else {
          Uri uri = data.getData();
          path = FilePathResolver.getPath(this, uri);
        }
        if (!TextUtils.isEmpty(path)) {
          File file = new File(path);
          jtFile = new JTFile();
          jtFile.mTaskId = TaskIDMaker.getTaskId(App.getUserName());
          jtFile.taskId = jtFile.mTaskId;
          jtFile.mLocalFilePath = path;
          jtFile.fileName = file.getName();
          jtFile.fileSize = file.length();
          jtFile.mCreateTime = System.currentTimeMillis();
          //文件后缀名
          jtFile.suffixName =
              file.getName().contains(".") ? file.getName().substring(file.getName().lastIndexOf(".")
                  + 1) : null;
          jtFile.mSuffixName = jtFile.suffixName;

          // Files over their type's size limit are dropped after checkFileSize shows a message;
          // nothing is added or uploaded.
          if (checkFileSize(path)) {
            // Type codes: images 3, audio 1, video 0, the listed document kinds 2, anything else
            // 4; mType holds the same value as an int.
            if (FileUtil.isImage(path)) {
              jtFile.type = "3";
            } else if (FileUtil.isAudio(path)) {
              jtFile.type = "1";
            } else if (FileUtil.isVideo(path)) {
              jtFile.type = "0";
            } else if (FileUtil.isWord(path)) {
              jtFile.type = "2";
            } else if (FileUtil.isExcel(path)) {
              jtFile.type = "2";
            } else if (FileUtil.isPPT(path)) {
              jtFile.type = "2";
            } else if (FileUtil.isHTML(path)) {
              jtFile.type = "2";
            } else if (FileUtil.isPDF(path)) {
              jtFile.type = "2";
            } else if (FileUtil.isTXT(path)) {
              jtFile.type = "2";
            } else if (FileUtil.isZIP(path)) {
              jtFile.type = "2";
            } else {
              jtFile.type = "4";
            }
            jtFile.mType = Integer.valueOf(jtFile.type);
            final AttachmentLayout layout = new AttachmentLayout(this);
            layout.setData(jtFile);
            layout.setJTFiles(mJTFiles);
            jtFile.moduleType = moduleType;
            mAttachLayout.addView(layout);
            // A local file is not inserted into the editor here; it is inserted from the upload
            // success callback once a URL exists.
            uploadFile(layout, jtFile);
          }
        }
      } else {
        //云盘选择过来的JTFile对象
        ArrayList<JTFile> mList = (ArrayList) data.getSerializableExtra("JTFile");
        if (mList.size() > 0) {
          jtFile = mList.get(0);
          jtFile.fileName = jtFile.mFileName;
          // Cloud files are classified by their stored suffix, not by a local path.
          String path = jtFile.mSuffixName;
          if (FileUtil.isImage(path)) {
            jtFile.type = "3";
          } else if (FileUtil.isAudio(path)) {
            jtFile.type = "1";
          } else if (FileUtil.isVideo(path)) {
            jtFile.type = "0";
          } else if (FileUtil.isWord(path)) {
            jtFile.type = "2";
          } else if (FileUtil.isExcel(path)) {
            jtFile.type = "2";
          } else if (FileUtil.isPPT(path)) {
            jtFile.type = "2";
          } else if (FileUtil.isHTML(path)) {
            jtFile.type = "2";
          } else if (FileUtil.isPDF(path)) {
            jtFile.type = "2";
          } else if (FileUtil.isTXT(path)) {
            jtFile.type = "2";
          } else if (FileUtil.isZIP(path)) {
            jtFile.type = "2";
          } else {
            jtFile.type = "4";
          }
          jtFile.mType = Integer.valueOf(jtFile.type);
        }
        if (jtFile == null) {
          return;
        }
        if (!jtFile.url.startsWith("http://")) {
          jtFile.url = EAPIConsts.getFileHost() + jtFile.url;
        }
        mJTFiles.add(jtFile);
        final AttachmentLayout layout = new AttachmentLayout(this);
        layout.setData(jtFile);
        layout.setJTFiles(mJTFiles);
        mAttachLayout.addView(layout);

        // Images are inserted inline with alt text 图片, which is the alt value handleRichData's
        // pattern looks for; other files are inserted as a type icon that links to the file URL.
        if (!TextUtils.isEmpty(jtFile.mSuffixName)) {
          if (FileUtil.isImage(jtFile.mSuffixName)) {
            mRichEditor.insertImage(jtFile.url, "图片");
          } else {
            String fileIconUrl;
            if (FileUtil.isAudio(jtFile.mSuffixName)) {
              fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_audio.png";
            } else if (FileUtil.isVideo(jtFile.mSuffixName)) {
              fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_video.png";
            } else if (FileUtil.isWord(jtFile.mSuffixName)) {
              fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_word.png";
            } else if (FileUtil.isExcel(jtFile.mSuffixName)) {
              fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_excel.png";
            } else if (FileUtil.isPPT(jtFile.mSuffixName)) {
              fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_ppt.png";
            } else if (FileUtil.isHTML(jtFile.mSuffixName)) {
              fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_html.png";
            } else if (FileUtil.isPDF(jtFile.mSuffixName)) {
              fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_pdf.png";
            } else if (FileUtil.isTXT(jtFile.mSuffixName)) {
              fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_txt.png";
            } else if (FileUtil.isZIP(jtFile.mSuffixName)) {
              fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_zip.png";
            } else {
              fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_unknown.png";
            }
            mRichEditor.insertAttachment(fileIconUrl, jtFile.url, jtFile.fileName);
          }
        }
        //移除AttachmentLayout
        layout.postDelayed(new Runnable() {
          @Override
          public void run() {
            ViewGroup vg = (ViewGroup) layout.getParent();
            vg.removeView(layout);
          }
        }, 300);
      }
    }
  }

  private boolean checkFileSize(String path) {
    // Limits depend on type: images 10 MiB (10485760 bytes), audio 50 MiB, video and all other
    // files 100 MiB; the first matching type decides which limit and message apply.
    if (FileUtil.isImage(path)) {
      if (!isFileInLimit(path, 10485760L)) {
        show("图片大小不能超过10M");
        return false;
      }
    } else if (FileUtil.isAudio(path)) {
      if (!isFileInLimit(path, 52428800L)) {
        show("音频大小不能超过50M");
        return false;
      }
    } else if (FileUtil.isVideo(path)) {
      if (!isFileInLimit(path, 104857600L)) {
        show("视频大小不能超过100M");
        return false;
      }
    } else {
      if (!isFileInLimit(path, 104857600L)) {
        show("文件大小不能超过100M");
        return false;
      }
    }
    return true;
  }

  public static boolean isFileInLimit(String filePath, long maxSize) {
    return isFileInLimit(new File(filePath), maxSize);
  }

  public static boolean isFileInLimit(File file, final long maxSize) {
    // A file exactly at maxSize still passes; only a larger length fails.
    if (file.length() > maxSize) {
      return false;
    } else {
      return true;
    }
  }

  private void uploadFile(final AttachmentLayout layout, final JTFile jtFile) {
    // Upload callbacks may arrive off the main thread, so each one posts its UI work to mHandler
    // instead of touching views directly.
    FileUploader uploader = new FileUploader(jtFile, new FileUploader.OnFileUploadListenerEx() {
      @Override
      public void onPrepared(final long uid) {
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            layout.onPrepared(uid);
          }
        });
      }

      @Override
      public void onStarted(final long uid) {
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            if (mProgress != null && !mProgress.isShowing()) {
              mProgress.show();
            }
            layout.onStarted(uid);
          }
        });
      }

      @Override
      public void onUpdate(final long uid, final int progress) {
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            layout.onUpdate(uid, progress);
          }
        });
      }

      @Override
      public void onCanceled(final long uid) {
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            if (mProgress != null && mProgress.isShowing()) {
              mProgress.dismiss();
            }
            layout.onCanceled(uid);
          }
        });
      }

      @Override
      public void onSuccess(final long uid, String url) {
        // An empty URL on success adds nothing: the file is not listed, the progress dialog stays
        // open and nothing is inserted.
        if (!TextUtils.isEmpty(url)) {
          if (!url.startsWith("http://")) {
            jtFile.url = EAPIConsts.getFileHost() + url;
          } else {
            jtFile.url = url;
          }
          // The file is added to the shared list on the callback's own thread, before the UI
          // runnable runs.
          mJTFiles.add(jtFile);
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
              }
              layout.onSuccess(uid, jtFile.url);
              if (!TextUtils.isEmpty(jtFile.suffixName)) {
                if (FileUtil.isImage(jtFile.suffixName)) {
                  mRichEditor.insertImage(jtFile.url, "图片");
                } else {
                  String fileIconUrl;
                  if (FileUtil.isAudio(jtFile.suffixName)) {
                    fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_audio.png";
                  } else if (FileUtil.isVideo(jtFile.suffixName)) {
                    fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_video.png";
                  } else if (FileUtil.isWord(jtFile.suffixName)) {
                    fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_word.png";
                  } else if (FileUtil.isExcel(jtFile.suffixName)) {
                    fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_excel.png";
                  } else if (FileUtil.isPPT(jtFile.suffixName)) {
                    fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_ppt.png";
                  } else if (FileUtil.isHTML(jtFile.suffixName)) {
                    fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_html.png";
                  } else if (FileUtil.isPDF(jtFile.suffixName)) {
                    fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_pdf.png";
                  } else if (FileUtil.isTXT(jtFile.suffixName)) {
                    fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_txt.png";
                  } else if (FileUtil.isZIP(jtFile.suffixName)) {
                    fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_zip.png";
                  } else {
                    fileIconUrl = FILE_TYPE_ICON_HOST + "rich_editor_filetype_unknown.png";
                  }
                  mRichEditor.insertAttachment(fileIconUrl, jtFile.url, jtFile.fileName);
                }
              }

              //移除AttachmentLayout
              layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                  ViewGroup vg = (ViewGroup) layout.getParent();
                  vg.removeView(layout);
                }
              }, 300);
            }
          });
        }
      }

      @Override
      public void onError(final long uid, final int error, final String msg) {
        mHandler.post(new Runnable() {
          @Override
          public void run() {
            if (mProgress != null && mProgress.isShowing()) {
              mProgress.dismiss();
            }
            layout.onError(uid, error, msg);
          }
        });
      }
    });
    // The uploader is started before it is recorded, then added to mUploaders so the save check
    // and showNeedUploadDialog can see its status.
    uploader.start();

    layout.setUploader(uploader);
    mUploaders.add(uploader);
    // The layout gets the shared uploader list, not a copy, so changes it makes are seen by
    // isAllFileUploaded.
    layout.setUploaders(mUploaders);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the latest editor HTML under the same key used for the incoming extra.
    outState.putString("knowledge_content", mHtmlContent);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    mHtmlContent = savedInstanceState.getString("knowledge_content");
    // Content is pushed into the editor straight away after recreation, and the typeface box is
    // set to match whether the popup is actually showing.
    mRichEditor.setHtml(mHtmlContent);
    if (mTypefaceCb != null) {
      mTypefaceCb.setChecked(mBottomBarPop != null && mBottomBarPop.isShowing());
    }
  }

  protected void showLoadingDialog() {
    // The loading dialog is created lazily once and reused for later saves.
    if (mProgressDialog == null) {
      mProgressDialog = new EProgressDialog(this);
    }
    mProgressDialog.setMessage("");
    mProgressDialog.show();
  }

  protected void dismissLoadingDialog() {
    // Dismissal errors are caught and logged, because this runs from a Handler message that may
    // arrive after the window is gone.
    try {
      if (mProgressDialog != null && mProgressDialog.isShowing()) {
        mProgressDialog.dismiss();
      }
    } catch (Exception e) {
      log(e.getMessage());
    }
  }

  private void handleRichData() {
    showLoadingDialog();
    // The regex and string work run off the main thread; the result goes back through mHandler,
    // which dismisses the loading dialog and finishes.
    new Thread(new Runnable() {
      @Override
      public void run() {
        //魔术匹配获取第一张图片
        String icon =
            "<img[\\s]+src[\\s]*=[\\s]*((['\"]([^'\"]*)['\"][\\s]*alt[\\s]*=[\\s]*['\"]图片['\"]))";
        Pattern pattern = Pattern.compile(icon);
        if (mHtmlContent != null) {
          Matcher matcher = pattern.matcher(mHtmlContent);
          boolean hasImg = matcher.find();
          // With no match, mFirstImageUrl keeps any earlier value, null on the first save.
          if (hasImg) {
            mFirstImageUrl = matcher.group(3);
          }
        }
        String htmlContent = "";
        if (mHtmlContent != null) {
          if (mHtmlContent.contains(CUSTOM_QUOTE_STYLE)) {
            htmlContent = mHtmlContent;
          } else {
            htmlContent = "" + mHtmlContent;
          }
        }
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_WHAT_RICH_DATA;
        msg.obj = htmlContent;
        mHandler.sendMessage(msg);
      }
    }).start();
  }

  /**
   * Names matched by substring against the style string in onFocusedStyleChange; the colour
   * checkbox is driven by backgroundColor.
   */
  private enum TYPE {
    //粗体，斜体，下划线，删除线，前景色和背景色，引用
    bold, italic, underline, strikeThrough, backgroundColor, customQuote
  }
}
