/*
 * Collects a video's title and description, in one of two modes chosen by whether the launching
 * intent carries an EditeVideoBean. In edit mode it shows the existing title, description and
 * cover, and offers a cover picker; a menu action sends the edited bean to the server and then
 * opens the video's detail screen. In create mode it shows a thumbnail of the local file named in
 * the intent. Its commit button builds a TbVideo, fetches upload credentials, uploads the file
 * through the VOD upload client and then registers the video with the server. Upload progress
 * flows from the client's callback through a Handler to a progress dialog, and a key press on that
 * dialog pauses the upload and asks whether to cancel it.
 */
package com.tr.ui.video;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tr.App;
import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.navigate.ENavigate;
import com.tr.ui.base.JBaseActivity;
import com.tr.ui.video.bean.EditeVideoBean;
import com.tr.ui.video.bean.TbVideo;
import com.tr.ui.video.bean.TbVideoAttachment;
import com.tr.ui.video.bean.UploadCredentialsBean;
import com.tr.ui.widgets.MessageDialog;
import com.tr.ui.widgets.VideoProgressDialog;
import com.utils.common.EUtil;
import com.utils.common.EvenBusMessage;
import com.utils.common.Util;
import com.utils.image.LoadImage;
import com.utils.log.ToastUtil;
import com.utils.note.view.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements the dialog's key interface so that VideoProgressDialog can call doAfter on this
 * activity, which pauses a running upload.
 */
public class CreateVideoActivity extends JBaseActivity implements View.OnClickListener, VideoProgressDialog.onKeyDownface {
    /**
     * MAX_LENGTH caps the description through an InputFilter. Rest_Length holds the characters
     * left and is recomputed on every text change, so 280 typed characters leave 20. The counter
     * label writes "/300" literally and does not read MAX_LENGTH.
     */
    int MAX_LENGTH = 300;
    int Rest_Length = MAX_LENGTH;
    @BindView(R.id.num_Tv)
    TextView numTv;
    @BindView(R.id.ButtonCommit)
    RelativeLayout ButtonCommit;
    @BindView(R.id.title_video_et)
    EditText titleVideoEt;
    @BindView(R.id.edit_remark_description)
    EditText editRemarkDescription;
    @BindView(R.id.video_pic)
    ImageView videoPic;
    @BindView(R.id.check_video_tv)
    TextView checkVideoTv;
    @BindView(R.id.checkbox_iv)
    ImageView checkboxIv;
    /**
     * A new client is created on each UploadVideo call; doAfter pauses, resumes or stops whichever
     * one was created last.
     */
    private VODUploadClient vodUploadClient;
    @BindView(R.id.TextCommit)
    TextView TextCommit;
    /**
     * Path of the local video, as read from the intent. It is used for the create-mode thumbnail
     * and as the file handed to the upload client.
     */
    private String fileName;
    /**
     * Kept as a string and parsed with Long.parseLong on commit, so it must hold a decimal number.
     */
    private String fileSize;
    private String fileType;
    /**
     * Created in onCreate and filled in stages: commit sets the attachment, tag, title and
     * description, and upload success adds the user id and the uploaded video id. Its
     * Upload_protocol flag mirrors the agreement checkbox.
     */
    private TbVideo tbVideo;
    /**
     * Request code for the cover picker, matched in onActivityResult.
     */
    public static int REQUEST_CODE = 1001;
    /**
     * A non-null bean means edit mode; it is read from the intent in readParams.
     */
    EditeVideoBean bean;
    @BindView(R.id.video_pic_edite)
    TextView video_pic_edite;


    /**
     * Message protocol: arg1 0 carries a percent in obj and shows or updates the dialog; arg1 1
     * dismisses it. The Handler is built without an explicit Looper, so it handles messages on the
     * thread that ran initJabActionBar.
     */
    Handler handler;
    /**
     * Created in onUploadStarted, but first shown only when the Handler receives a progress
     * message.
     */
    private VideoProgressDialog mProgressDialogs;

    /**
     * Replaces the standard bar with a centred custom view that has the title set and the share
     * and more icons hidden. It also creates the Handler that the upload callbacks post to.
     */
    @Override
    public void initJabActionBar() {
        ActionBar mActionBar = jabGetActionBar();

        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(true);

        mCustomView = getLayoutInflater()
                .inflate(R.layout.interlocutiondetailes_actionbar, null);
        mActionBar.setCustomView(mCustomView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT));
        ActionBar.LayoutParams mP = (ActionBar.LayoutParams) mCustomView.getLayoutParams();
        // Clears the existing horizontal gravity bits first, so CENTER_HORIZONTAL is not combined
        // with a left or start bit.
        mP.gravity &= ~Gravity.HORIZONTAL_GRAVITY_MASK;
        mP.gravity |= Gravity.CENTER_HORIZONTAL;
        mActionBar.setCustomView(mCustomView, mP);


        // A blank title keeps the default text from showing beside the custom view.
        mActionBar.setTitle(" ");
        TextView titleTv = (TextView) mCustomView.findViewById(R.id.titleTv);
        ImageView shareIv = (ImageView) mCustomView.findViewById(R.id.interlocutionShareIv);
        ImageView moreIv = (ImageView) mCustomView.findViewById(R.id.interlocutionMoreIv);
        titleTv.setText("编辑视频信息");
        shareIv.setVisibility(View.GONE);
        moreIv.setVisibility(View.GONE);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (mProgressDialogs != null) {
                    // Both branches set the same text; the only difference is that a hidden dialog
                    // is also shown, which is how it first appears.
                    if (msg.arg1 == 0) {
                        if (mProgressDialogs.isShowing()) {
                            mProgressDialogs.setMessage("已上传" + msg.obj + "%");
                        } else {
                            mProgressDialogs.setMessage("已上传" + msg.obj + "%");
                            mProgressDialogs.show();
                        }
                    } else if (msg.arg1 == 1) {
                        if (mProgressDialogs != null && mProgressDialogs.isShowing()) {
                            mProgressDialogs.dismiss();
                        }
                    }

                }
            }
        };
    }


    private View mCustomView;


    /**
     * Views must be bound before inintView touches them. tbVideo must exist before inintView
     * because edit mode sets its agreement flag there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_create_activity);

        ButterKnife.bind(this);
        tbVideo = new TbVideo();
        readParams();
        inintView();
    }

    /**
     * Keeps the menu so that initTopMenu can add the Done item; that item is added only in edit
     * mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.mMenu = menu;
        initTopMenu();
        return true;
    }

    private Menu mMenu = null;

    /**
     * Item id 101 is the value that onOptionsItemSelected matches to save the edit.
     */
    public void initTopMenu() {
        if (this.mMenu != null && bean != null) {
            Log.d("xmx", "menu init");
            this.mMenu.add(Menu.NONE, 101, 0, "完成").setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * The Done item saves only when the title is non-empty and the agreement flag is set. It
     * copies the title, the description and the current coverURL into the bean and sends the bean
     * to the edit endpoint. It returns false only when agreement is missing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (101 == item.getItemId()){
            if (!EUtil.isEmpty(titleVideoEt.getText().toString())) {
                if (!tbVideo.Upload_protocol) {
                    showToast("您是否同意上传协议");
                    return false;
                } else {
                    bean.description = editRemarkDescription.getText().toString();
                    bean.title = titleVideoEt.getText().toString();
                    bean.coverURL = coverURL;
                    rxSubscription = RetrofitHelper.getVideoApi().editeVideo(bean)
                            .compose(RxUtil.<BaseResponse>rxSchedulerHelper())
                            .subscribe(new Subscriber<BaseResponse>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(BaseResponse response) {

                                    // Success means a notification code of "0". Any other code,
                                    // and any error, leaves the screen open without a message.
                                    if (response.getNotification() != null && response.getNotification().getNotifCode().equals("0")) {
                                        showToast("编辑成功");
                                        ENavigate.startVideoDetailActivity(CreateVideoActivity.this, bean.videoId);
                                        finish();
                                    }
                                }
                            });


                }
            } else {
                showToast("请输入标题");
            }
        }

        else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Starts as the bean's cover in edit mode, is replaced by the picker result in
     * onActivityResult, and is sent with the edit.
     */
    String coverURL = "";

    /**
     * Edit mode fills the fields from the bean, pre-checks agreement and hides the commit button,
     * leaving Done as the save path. Create mode shows a file thumbnail and wires the commit
     * button.
     */
    private void inintView() {
        if (bean != null) {
            ButtonCommit.setVisibility(View.GONE);
            coverURL = bean.coverURL;
            // The cover-change label appears only when snapshots exist, because the picker is
            // filled from them.
            if (bean.snapshots != null) {
                video_pic_edite.setVisibility(View.VISIBLE);
            } else {
                video_pic_edite.setVisibility(View.GONE);
            }
            // The preview is the screen width minus 20dp wide and 200dp tall. If 20dp is 60px on a
            // 1080px-wide screen, for example, the preview is 1020px wide.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth() - Util.DensityUtil.dip2px(this, 20), Util.DensityUtil.dip2px(this, 200));
            videoPic.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(coverURL, videoPic, LoadImage.mDefaultImage);
            if (!EUtil.isEmpty(bean.description)) {
                // The counter starts from the existing description length; for example, a
                // 120-character description shows 120/300.
                numTv.setText(bean.description.length() + "/300");
                editRemarkDescription.setText(bean.description);
            } else {
                numTv.setText("0/300");
            }
            // The filter rejects input past 300 characters, so Rest_Length reaches 0 exactly at
            // the cap. From then on, each further edit that keeps the text at the cap shows the
            // warning toast again.
            editRemarkDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
            editRemarkDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Rest_Length = MAX_LENGTH - editRemarkDescription.getText().length();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    Rest_Length = MAX_LENGTH - editRemarkDescription.getText().length();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Rest_Length = MAX_LENGTH - editRemarkDescription.getText().length();
                    numTv.setText(editRemarkDescription.getText().length() + "/300");
                    if (Rest_Length <= 0) {
                        ToastUtil.showToast(context, "描述内容不能超过300字哦");
                    }
                }
            });

            // In edit mode the agreement starts as accepted, so Done works unless the user unticks
            // the box.
            tbVideo.Upload_protocol = true;
            checkboxIv.setImageResource(R.drawable.share_to_dynamic_checked);
            checkboxIv.setOnClickListener(this);
            if (!EUtil.isEmpty(bean.title)) {
                titleVideoEt.setText(bean.title);
            }
            video_pic_edite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(CreateVideoActivity.this, EditeVideoCoverURLActivity.class);
                    // The cover screen reads a string ArrayList.
                    i.putStringArrayListExtra("snapshots", new ArrayList<String>(Arrays.asList(bean.snapshots)));
                    // The chosen cover comes back through onActivityResult under the key
                    // "coverURL".
                    startActivityForResult(i, REQUEST_CODE);
                }
            });
        } else {
            // The thumbnail is made from the local file at the same size as the edit-mode preview.
            videoPic.setImageBitmap(Util.getVidioBitmap(fileName, getWindowManager().getDefaultDisplay().getWidth() - Util.DensityUtil.dip2px(this, 20), Util.DensityUtil.dip2px(this, 200), MediaStore.Video.Thumbnails.MICRO_KIND));
            numTv.setText("0/300");
            editRemarkDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
            editRemarkDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Rest_Length = MAX_LENGTH - editRemarkDescription.getText().length();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                    Rest_Length = MAX_LENGTH - editRemarkDescription.getText().length();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Rest_Length = MAX_LENGTH - editRemarkDescription.getText().length();
                    numTv.setText(editRemarkDescription.getText().length() + "/300");
                    if (Rest_Length <= 0) {
                        ToastUtil.showToast(context, "回答内容不能超过300字哦");
                    }
                }
            });

            // Only create mode routes the commit button to onClick; in edit mode the button is
            // hidden.
            checkboxIv.setOnClickListener(this);
            ButtonCommit.setOnClickListener(this);
        }
    }

    /**
     * All three file strings may be absent in edit mode; only create mode reads them.
     */
    private void readParams() {
        fileName = getIntent().getStringExtra("fileName");
        fileSize = getIntent().getStringExtra("fileSize");
        fileType = getIntent().getStringExtra("fileType");
        bean = (EditeVideoBean) getIntent().getSerializableExtra("EditeVideoBean");

    }

    private Subscription rxSubscription;

    /**
     * A commit passes four checks in order: a fast-click guard, a non-empty title, the agreement
     * flag and network availability. On a non-Wi-Fi network it asks first and requests credentials
     * only on confirmation. Both request paths store the credentials and then start UploadVideo.
     * The checkbox branch toggles the agreement flag and its icon.
     */
    @Override
    public void onClick(View v) {
        if (v == ButtonCommit) {
            if (!Utils.isFastClick()){
                if (!EUtil.isEmpty(titleVideoEt.getText().toString())) {
                if (!tbVideo.Upload_protocol) {
                    showToast("您是否同意上传协议");
                } else {
                    TbVideoAttachment attachment = new TbVideoAttachment();
                    attachment.setFileName(fileName);
                    // Long.parseLong throws on a null or non-numeric fileSize, so create mode
                    // needs that intent extra.
                    attachment.setFileSize(Long.parseLong(fileSize));
                    attachment.setFileType(fileType);
                    tbVideo.setAttachment(attachment);
                    tbVideo.setTag("android");
                    tbVideo.setTitle(titleVideoEt.getText().toString());
                    tbVideo.setDescription(editRemarkDescription.getText().toString());
                    if (!Utils.hasNetWork(this)) {
                        showToast("请检查网络是否链接");
                    } else if (!Utils.isWifi(this)) {
                        final MessageDialog messageDialog = new MessageDialog((Activity) context);
                        messageDialog.setContent("正在使用非Wi-Fi网络，是否继续上传？");
                        messageDialog.show();
                        messageDialog.setCancelable(false);
                        messageDialog.setOkTv("上传");
                        messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
                            @Override
                            public void onFinish(String content) {

                                rxSubscription = RetrofitHelper.getVideoApi().getUploadAddressesAndCredentials(tbVideo)
                                        .compose(RxUtil.<BaseResponse<UploadCredentialsBean>>rxSchedulerHelper())
                                        .subscribe(new Subscriber<BaseResponse<UploadCredentialsBean>>() {
                                            @Override
                                            public void onCompleted() {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onNext(BaseResponse<UploadCredentialsBean> response) {

                                                if (response.getNotification() != null && response.getNotification().getNotifCode().equals("0")) {

                                                    // The credentials must be stored before UploadVideo,
                                                    // because isVodMode and every upload callback read
                                                    // this field.
                                                    uploadCredentialsbean = response.getResponseData();
                                                    UploadVideo();

                                                }
                                            }
                                        });
                            }

                            // Declining on mobile data leaves nothing to undo, because no request
                            // has been sent yet.
                            @Override
                            public void onCancel(String content) {

                            }
                        });
                    } else {
                        rxSubscription = RetrofitHelper.getVideoApi().getUploadAddressesAndCredentials(tbVideo)
                                .compose(RxUtil.<BaseResponse<UploadCredentialsBean>>rxSchedulerHelper())
                                .subscribe(new Subscriber<BaseResponse<UploadCredentialsBean>>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(BaseResponse<UploadCredentialsBean> response) {

                                        if (response.getNotification() != null && response.getNotification().getNotifCode().equals("0")) {
                                            uploadCredentialsbean = response.getResponseData();
                                            UploadVideo();
                                        }
                                    }
                                });
                    }
                }
            } else {
                showToast("请输入标题");
            }
            }
        } else if (v == checkboxIv) {
            // Toggles the flag that both save paths check before sending anything.
            if (!tbVideo.Upload_protocol) {
                tbVideo.Upload_protocol = true;
                checkboxIv.setImageResource(R.drawable.share_to_dynamic_checked);
            } else {
                tbVideo.Upload_protocol = false;
                checkboxIv.setImageResource(R.drawable.share_to_dynamic_uncheck);
            }
        }
    }

    /**
     * Set only from a successful credentials response. Its uploadAuth decides the mode, and its
     * videoId links the upload to the server record.
     */
    private UploadCredentialsBean uploadCredentialsbean;


    /**
     * Builds a client and, when credentials carry an uploadAuth, queues the file with its VodInfo
     * and installs the callback before starting. The callbacks run in this order: started, which
     * supplies auth and address and builds the dialog; then progress; then success, failure or
     * token expiry.
     */
    public void UploadVideo() {
        vodUploadClient = new VODUploadClientImpl(this.getApplicationContext());
        if (isVodMode()) {
            vodUploadClient.addFile(fileName, getVodInfo());
        }
        VODUploadCallback callback = new VODUploadCallback() {

            @Override
            public void onUploadSucceed(UploadFileInfo uploadFileInfo) {

                // The user id is parsed from App.getUserID, so it must be numeric. The attachment
                // gets the credential's videoId so the server can match its record to the uploaded
                // file.
                tbVideo.setUserId(Long.parseLong(App.getUserID()));
                tbVideo.getAttachment().setAliyunVideoId(uploadCredentialsbean.videoId);
                rxSubscription = RetrofitHelper.getVideoApi().getCreateVideo(tbVideo)
                        .compose(RxUtil.<BaseResponse<TbVideo>>rxSchedulerHelper())
                        .subscribe(new Subscriber<BaseResponse<TbVideo>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseResponse<TbVideo> response) {

                                if (response.getNotification() != null && response.getNotification().getNotifCode().equals("0")) {
                                    // This local variable shadows the field, so only the
                                    // response's video is checked here, and only for null.
                                    TbVideo tbVideo = response.getResponseData();
                                    if (tbVideo != null) {
                                        // The event is posted before finish so that listeners on
                                        // EventBus hear about the new video while this screen
                                        // closes.
                                        EventBus.getDefault().post(new EvenBusMessage(EvenBusMessage.ACTIVITY_FINISH_VIDEO));
                                        finish();
                                        showToast("上传成功");
                                    }
                                }
                            }
                        });

            }

            @Override
            public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
                // arg1 1 tells the Handler to dismiss any progress dialog before the failure toast
                // appears.
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);
                showToast("上传失败，请重试");
            }

            @Override
            public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
                Message msg = new Message();
                // The percent is computed with long arithmetic, multiplying before dividing so
                // small fractions are not truncated to 0. For example, 50 of 200 bytes gives
                // 100*50/200 = 25. When uploaded equals total, arg1 1 dismisses the dialog instead
                // of showing 100.
                if (uploadedSize < totalSize) {
                    msg.arg1 = 0;
                    msg.obj = 100 * uploadedSize / totalSize;
                } else {
                    msg.arg1 = 1;
                    msg.obj = 100 * uploadedSize / totalSize;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onUploadTokenExpired() {
                // Fetches fresh credentials for the same videoId and resumes with the new
                // uploadAuth. The stored credentials field is not replaced, so its address and
                // auth stay as first issued.
                if (isVodMode()) {
                    rxSubscription = RetrofitHelper.getVideoApi().getUpdateUploadAddressesAndCredentials(uploadCredentialsbean.videoId)
                            .compose(RxUtil.<BaseResponse<UploadCredentialsBean>>rxSchedulerHelper())
                            .subscribe(new Subscriber<BaseResponse<UploadCredentialsBean>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(BaseResponse<UploadCredentialsBean> response) {
                                    if (response.getNotification() != null
                                            && response.getNotification().getNotifCode().equals("0")) {
                                        UploadCredentialsBean newUploadCredentialsbean = response.getResponseData();
                                        vodUploadClient.resumeWithAuth(newUploadCredentialsbean.uploadAuth);
                                    }
                                }
                            });

                }
            }

            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                // The dialog receives this activity as its key listener, which links a key press
                // to doAfter. The auth and address are bound to the file here, once its upload
                // starts.
                if (isVodMode()) {
                    mProgressDialogs = new VideoProgressDialog(CreateVideoActivity.this, CreateVideoActivity.this);
                    mProgressDialogs.setCancelable(false);
                    vodUploadClient.setUploadAuthAndAddress(uploadFileInfo, uploadCredentialsbean.uploadAuth, uploadCredentialsbean.uploadAddress);
                }
            }
        };
        // The callback is installed only in VOD mode, but start is called in both modes.
        if (isVodMode()) {
            vodUploadClient.init(callback);
        }
        vodUploadClient.start();
    }


    /**
     * Describes the upload: a prefixed title and description, fixed category and tag, processing
     * on and an empty cover. The VOD-mode branch adds no watermark and a priority.
     */
    private VodInfo getVodInfo() {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("标题" + titleVideoEt.getText().toString());
        vodInfo.setDesc("描述." + editRemarkDescription.getText().toString());
        vodInfo.setCateId(18);
        vodInfo.setIsProcess(true);
        vodInfo.setCoverUrl("");
        List<String> tags = new ArrayList<>();
        tags.add("标签" + "android");
        vodInfo.setTags(tags);
        if (isVodMode()) {
            vodInfo.setIsShowWaterMark(false);
            vodInfo.setPriority(7);
        } else {
            vodInfo.setUserData("用户ID" + App.getUserID());
        }
        return vodInfo;
    }

    /**
     * True when the stored credentials hold a non-empty uploadAuth. It reads
     * uploadCredentialsbean, so it may run only after credentials arrive.
     */
    private boolean isVodMode() {
        return uploadCredentialsbean.uploadAuth != null && uploadCredentialsbean.uploadAuth.length() > 0;
    }


    /**
     * Takes the picked cover only on an OK result for the cover request. It updates the preview,
     * and the new URL is saved when Done is pressed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            coverURL = data.getStringExtra("coverURL");
            ImageLoader.getInstance().displayImage(coverURL, videoPic, LoadImage.mDefaultImage);
        }
    }

    /**
     * Pauses the upload and drops the dialog, then asks for confirmation. Confirming stops the
     * client. Declining builds a new dialog and resumes the upload, and the Handler shows that
     * dialog on the next progress message.
     */
    @Override
    public void doAfter() {
        vodUploadClient.pause();
        mProgressDialogs.dismiss();
        mProgressDialogs = null;
        final MessageDialog messageDialog = new MessageDialog((Activity) context);
        messageDialog.setContent("确认取消上传？");
        messageDialog.show();
        messageDialog.setCancelable(false);
        messageDialog.setOnDialogFinishListener(new MessageDialog.OnDialogFinishListener() {
            @Override
            public void onFinish(String content) {
                vodUploadClient.stop();
            }

            @Override
            public void onCancel(String content) {
                mProgressDialogs = new VideoProgressDialog(CreateVideoActivity.this, CreateVideoActivity.this);
                mProgressDialogs.setCancelable(false);
                vodUploadClient.resume();
            }
        });
    }


}
