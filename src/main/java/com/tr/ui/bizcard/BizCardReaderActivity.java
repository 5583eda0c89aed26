/*
 * Turns a photo of a business card into structured contact data and opens a result screen with it.
 * A picture comes either from the camera preview, through onCameraStopped and
 * SaveCameraBitmapTask, or from a picked image, through onActivityResult. Both paths shrink it to
 * a thumbnail file and meet in getBizCardInfo. That method fetches a fresh OCR key and secret,
 * uploads the file as a multipart POST on a background AsyncTask, and hands the JSON reply to
 * mHandler on the main thread. mHandler then parses the reply into a BizCardInfo, writes a
 * thumbnail and starts BizCardResultActivity. The shared isDetecting flag locks every button from
 * the start of a scan until success or any failure path clears it. An accelerometer listener,
 * registered only while resumed, refocuses the camera when the device moves.
 */
package com.tr.ui.bizcard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.bizcard.bean.Address;
import com.tr.ui.bizcard.bean.AddressItem;
import com.tr.ui.bizcard.bean.BizCardInfo;
import com.tr.ui.bizcard.bean.Email;
import com.tr.ui.bizcard.bean.FormattedName;
import com.tr.ui.bizcard.bean.Name;
import com.tr.ui.bizcard.bean.NameItem;
import com.tr.ui.bizcard.bean.Organization;
import com.tr.ui.bizcard.bean.OrganizationItem;
import com.tr.ui.bizcard.bean.Telephone;
import com.tr.ui.bizcard.bean.TelephoneItem;
import com.tr.ui.bizcard.bean.Url;
import com.tr.ui.bizcard.camera.CameraPreview;
import com.tr.ui.bizcard.camera.FocusView;
import com.tr.ui.bizcard.util.BitmapUtils;
import com.tr.ui.bizcard.util.PhotoUtil;
import com.utils.log.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.CharsetUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 名片扫描
 */
public class BizCardReaderActivity extends BizCardBaseActivity implements CameraPreview.OnCameraStatusListener, SensorEventListener, CameraPreview.OnAutoFocusCallback {

    /**
     * What values mHandler switches on; the progress message reschedules itself, and the success
     * message carries the OCR reply string in obj.
     */
    private static final int MSG_CODE_OCR_PROGRESS = 257;
    private static final int MSG_CODE_OCR_SUCCESS = 258;

    private CameraPreview mPreview;
    private ImageView mLightView;
    private ImageView mTakeBtn;
    private TextView mScanningHintTv;

    private ImageView mGalleryIv;
    private ProgressBar mProgressBar;

    private byte[] cropedImageData;
    /**
     * Rebuilt from scratch by extractBizCardData for each reply and sent as an Intent extra to the
     * result screen; it stays null when the reply holds no usable card.
     */
    private BizCardInfo bizCardInfo;

    /**
     * Set true when a capture or a picked image starts processing, and cleared by
     * readBizCardFinnish and by every failure branch. While it is true, onViewClick refuses all
     * buttons, including back.
     */
    private boolean isDetecting;
    /**
     * Mirrors the flash state so the light button knows which way to toggle and which icon to
     * show.
     */
    private boolean lightOpen = false;

    private FocusView mFocusView;

    /****
     * 名片信息识别
     *****/
    private String filePath = "";
    /**
     * Overwritten by each key response; optString gives an empty string for a missing field, and
     * an empty key or secret makes doRequestOrcReco skip the upload.
     */
    private String OCRKey = "";
    private String OCRSecret = "";
    /**
     * Latest compressed image; written from SaveCameraBitmapTask's background thread and from
     * onActivityResult on the main thread.
     */
    private File mCompressedImg;

    /**
     * 重力传感器相关
     **/
    private Sensor mAccel;
    private SensorManager mSensorManager;

    private ImageView iv_back;

    /**
     * Holds only the flag that decides whether the first-use dialog is shown.
     */
    private SharedPreferences firstUsePrefs;
    private SharedPreferences.Editor firstUseEditor;

    /**
     * Besides returning the layout, this sets the no-title and full-screen window features;
     * Android requires requestWindowFeature to run before the window's content is set, or it
     * throws.
     */
    @Override
    protected int getLayoutResId() {
        //设置全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_ocr_camera;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mPreview = (CameraPreview) findView(R.id.camera_preview);
        mLightView = (ImageView) findView(R.id.camera_light);
        mGalleryIv = (ImageView) findView(R.id.camera_select_gallery);
        mTakeBtn = (ImageView) findView(R.id.camera_take_photo);
        mProgressBar = (ProgressBar) findView(R.id.camera_progress);
        mScanningHintTv = (TextView) findView(R.id.camera_scanning_hint);
        iv_back = (ImageView) findView(R.id.iv_back);
        mFocusView = (FocusView) findViewById(R.id.camera_focusview);
        mPreview.setFocusView(mFocusView);
        // Starts an initial focus on the preview; onSensorChanged triggers later refocuses.
        mPreview.setFocus();
        mPreview.setKeepScreenOn(true);

        /****
         * 重力传感器相关
         *****/
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is only looked up here; the listener is attached in onResume and
        // removed in onPause.
        mAccel = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    protected void initData(Intent intent, Bundle savedInstanceState) {
        // A maximum of 100 lets the progress step in mHandler be read as a percentage of the
        // remaining distance.
        mProgressBar.setMax(100);

        firstUsePrefs = getSharedPreferences("shared_preferences_first_use", MODE_PRIVATE);
        firstUseEditor = firstUsePrefs.edit();
        // Defaults to true, so the dialog appears on every launch until the user has tapped its
        // confirm button once.
        boolean isFirstUse = firstUsePrefs.getBoolean("bizcard_first_use", true);
        if (isFirstUse) {
            showMessageDialog();
        }
    }

    /**
     * The dialog can't be cancelled by back or an outside touch, so the confirm button is the only
     * way to close it and the only place the first-use flag is cleared.
     */
    private void showMessageDialog() {
        final Dialog messageDialog = new Dialog(BizCardReaderActivity.this, R.style.CustomDialog_Margin);
        View messageDialogView = getLayoutInflater().inflate(R.layout.bizcard_message_dialog, null);
        TextView confirm = (TextView) messageDialogView.findViewById(R.id.bizcard_dialog_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                firstUseEditor.putBoolean("bizcard_first_use", false);
                // commit writes synchronously, so the flag is saved before the click handler
                // returns.
                firstUseEditor.commit();
            }
        });
        messageDialog.setContentView(messageDialogView);
        messageDialog.setCancelable(false);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.show();
    }

    @Override
    protected void setListener() {
        // The activity itself receives preview status and focus callbacks and the clicks of all
        // four buttons.
        mPreview.setOnCameraStatusListener(this);
        mPreview.setOnAutoFocusCallback(this);
        mLightView.setOnClickListener(this);
        mGalleryIv.setOnClickListener(this);
        mTakeBtn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(final View v) {
        // A scan in progress blocks every button, back included, and only shows a busy toast.
        if (isDetecting) {
            show("正在识别名片, 请勿操作");
        } else {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;

                case R.id.camera_select_gallery:
                    PhotoUtil.selectPhoto(BizCardReaderActivity.this);
                    break;

                case R.id.camera_take_photo:
                    if (mPreview != null) {
                        // The picture arrives later through onCameraStopped, which sets
                        // isDetecting; until then the hint only shows that scanning has started.
                        mPreview.takePicture();
                        mScanningHintTv.setVisibility(View.VISIBLE);
                        mScanningHintTv.setText("正在扫描...");
                    }
                    break;

                case R.id.camera_light:
                    // Each tap flips lightOpen and keeps the icon and the flash in step with it.
                    if (lightOpen) {
                        lightOpen = false;
                        mLightView.setImageResource(R.drawable.ocr_flash_off);
                        mPreview.closeFlashLight();
                    } else {
                        lightOpen = true;
                        mLightView.setImageResource(R.drawable.ocr_flash_on);
                        mPreview.openFlashLight();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Key and secret are fetched again for every image before upload. The loading dialog is
     * dismissed in onNext or onError.
     */
    private void getOcrKeyData(final String filePath) {
        showLoadingDialog();
        // compose applies RxUtil's scheduler transformer to the key request before the subscriber
        // is attached.
        Subscriber s = (Subscriber) RetrofitHelper.getOcrApi()
                .getOrcKey()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing isDetecting here unlocks the buttons again after a failed key
                        // request.
                        dismissLoadingDialog();
                        isDetecting = false;
                        show("获取识别信息失败, 请重试");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismissLoadingDialog();
                        JSONObject baseResponseObject;
                        try {
                            // The response payload is turned into a string and parsed again; a
                            // missing key or secret becomes an empty string rather than an error.
                            baseResponseObject = new JSONObject(baseResponse.getResponseData().toString());
                            OCRKey = baseResponseObject.optString("OCRKey");
                            OCRSecret = baseResponseObject.optString("OCRSecret");

                            // The upload is posted to mHandler, so doRequestOrcReco runs on a
                            // later pass of the main looper instead of inside the subscriber
                            // callback, using the key and secret just stored.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    doRequestOrcReco(filePath, OCRKey, OCRSecret);
                                }
                            });
                        } catch (JSONException e) {
                            // A malformed key payload unlocks the buttons but shows no message to
                            // the user.
                            isDetecting = false;
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onCameraStopped(byte[] data) {
        // isDetecting is set before the background save so that clicks are blocked while the image
        // is written; each capture runs its save task on a new cached thread pool.
        isDetecting = true;
        new SaveCameraBitmapTask().executeOnExecutor(Executors.newCachedThreadPool(), data);
    }

    @Override
    public void onAutoFocusCallback(boolean success) {
        // Focus results are only logged; capture does not wait for them.
        log("onAutoFocusCallback::" + success);
    }

    /**
     * Created in a field initializer of the activity, so its callback runs on the main thread and
     * may touch views and start activities.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_OCR_PROGRESS:
                    if (mProgressBar.getProgress() < mProgressBar.getMax()) {
                        // The step is a random amount below half of the remaining distance. For
                        // example, with max 100 and progress 40, the remaining 60 halves to 30,
                        // and nextInt(30) adds 0 to 29, giving at most 69.
                        mProgressBar.setProgress(mProgressBar.getProgress() + new Random().nextInt((mProgressBar.getMax() - mProgressBar.getProgress()) / 2));
                        // The next step is scheduled 500 to 999 ms later and only while the bar is
                        // below its maximum.
                        mHandler.sendEmptyMessageDelayed(MSG_CODE_OCR_PROGRESS, new Random().nextInt(500) + 500);
                    }
                    break;
                case MSG_CODE_OCR_SUCCESS:
                    // obj is the OCR reply string from doRequestOrcReco; it is empty when the
                    // upload was skipped or failed.
                    String ocrResult = msg.obj.toString();
                    extractBizCardData(ocrResult);// 提取名片数据
                    // Resets the scanning UI and stops the preview before the result screen is
                    // opened.
                    readBizCardFinnish();

                    //切分保存CropImg
                    String thumbImgPath = BitmapUtils.getPhotoSavePath("bizcard") + "/" + "bizcard" + ".jpg";
                    // thumbImgPath is a fixed name, so each scan overwrites the previous
                    // thumbnail; filePath is the image most recently handed to doRequestOrcReco,
                    // with at most 1024 by 768 passed as bounds.
                    BitmapUtils.createThumbnailFile(filePath, thumbImgPath, 1024, 768);

                    Intent intent = new Intent(BizCardReaderActivity.this, BizCardResultActivity.class);
                    // bizCardInfo is passed as it stands, including null when extractBizCardData
                    // found no usable card.
                    intent.putExtra("com.tr.BizCardInfo", bizCardInfo);
                    intent.putExtra("com.tr.BizCardCropImagePath", thumbImgPath);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
            // Returning false lets Handler.handleMessage run as well; the plain Handler used here
            // does nothing there.
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so no state changes and isDetecting stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PhotoUtil.REQUEST_CODE_SELECT_PHOTO:
                    Uri imageUri = data.getData();
                    String path = PhotoUtil.getInstance().getPath(BizCardReaderActivity.this, imageUri);
                    // The compressed copy keeps the picked file's name under the app's photo
                    // directory; the substring starts at the last separator, so "/x/IMG_1.jpg"
                    // yields "/IMG_1.jpg" appended to the save path.
                    File compressedImageFile = BitmapUtils.createThumbnailFile(path, BitmapUtils.getPhotoSavePath() + path.substring(path.lastIndexOf(File.separator)), 1024, 768);
                    mCompressedImg = compressedImageFile;
                    // When no thumbnail can be made, nothing further happens and no scan starts.
                    if (compressedImageFile != null) {
                        getBizCardInfo(compressedImageFile.getAbsolutePath());
                    }
                    break;
                // Request code 19 gets exactly the same compress-and-recognise handling as a
                // gallery pick.
                case 19:
                    Uri imageFilePath = data.getData();
                    String imagePath = PhotoUtil.getInstance().getPath(BizCardReaderActivity.this, imageFilePath);
                    File compressedImageFilePath = BitmapUtils.createThumbnailFile(imagePath, BitmapUtils.getPhotoSavePath() + imagePath.substring(imagePath.lastIndexOf(File.separator)), 1024, 768);
                    mCompressedImg = compressedImageFilePath;
                    if (compressedImageFilePath != null) {
                        getBizCardInfo(compressedImageFilePath.getAbsolutePath());
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Runs in the background: it decodes the captured bytes, saves them as JPEG at quality 80,
     * writes a thumbnail of at most 1024 by 768 next to it and returns the thumbnail path, or null
     * when any step fails.
     */
    class SaveCameraBitmapTask extends AsyncTask<byte[], String, String> {
        @Override
        protected String doInBackground(byte[]... params) {
            String result = null;
            if (params == null || params.length == 0) {
                return null;
            }

            String savedPath = null;
            byte[] data = params[0];
            Bitmap bitmap = null;
            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            if (bitmap != null) {
                savedPath = BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 80);
                // The bitmap is recycled right after saving to release its pixel memory before the
                // thumbnail step reads the file again.
                bitmap.recycle();
            }

            if (!TextUtils.isEmpty(savedPath)) {
                //压缩文件，重命名文件
                String pathExType = savedPath.substring(0, savedPath.lastIndexOf("."));
                String exType = savedPath.substring(savedPath.lastIndexOf("."));
                File compressedImageFile = BitmapUtils.createThumbnailFile(savedPath, pathExType + "_thumb" + exType, 1024, 768);
                mCompressedImg = compressedImageFile;

                if (compressedImageFile != null) {
                    // remove the orgin image
                    File orginImgFile = new File(savedPath);
                    // The full-size capture is deleted only once a thumbnail exists; otherwise it
                    // stays on disk and the task returns null.
                    orginImgFile.delete();

                    result = mCompressedImg.getAbsolutePath();
                }
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread; a null or empty path unlocks the buttons and reports that
            // the image could not be saved.
            if (!TextUtils.isEmpty(result)) {
                // Scanning the new file makes it visible to media queries such as the gallery.
                refreshMediaStore(result);
                getBizCardInfo(result);
            } else {
                isDetecting = false;
                show("无法保存图片, 请检查SD卡");
            }
        }
    }

    /**
     * HTTP post请求，请求方式为multipart/form-data
     *
     * @param url    请求地址
     * @param file   所要传送的文件
     * @param format 应答格式json——"json",xml——"xml",html——""
     */
    public final String doRecognition(String url,
                                      File file,
                                      String key,
                                      String secret,
                                      String typeId,
                                      String format) {
        // Blocks on network I/O, so it is called only from doRequestOrcReco's background task. It
        // returns the response body on HTTP 200 and an empty string for any other status.
        HttpClient client;
        HttpPost post;
        HttpEntity entity;
        HttpResponse response = null;
        String result = "";

        try {
            client = new DefaultHttpClient();
            post = new HttpPost(url);

            // The accept header depends on format: "json" asks for JSON, "xml" or "" ask for
            // markup, and any other value sends no accept header.
            if ("json".equalsIgnoreCase(format)) {
                post.setHeader("accept", "application/json");
            } else if ("xml".equalsIgnoreCase(format) || "".equalsIgnoreCase(format)) {
                post.setHeader("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            }

            MultipartEntityBuilder multipartentity;
            FileBody fileBody = new FileBody(file);
            multipartentity = MultipartEntityBuilder.create();
            // Browser-compatible mode writes only the part name and file name in each part's
            // headers, as a form post from a browser would.
            multipartentity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            multipartentity.addPart("file", fileBody);
            // 设置参数格式
            multipartentity.addPart("key", new StringBody(key, ContentType.create("text/plain", Consts.UTF_8)));
            multipartentity.addPart("secret", new StringBody(secret, ContentType.create("text/plain", Consts.UTF_8)));
            multipartentity.addPart("typeId", new StringBody(typeId, ContentType.create("text/plain", Consts.UTF_8)));
            multipartentity.addPart("format", new StringBody(format, ContentType.create("text/plain", Consts.UTF_8)));
            // UTF-8 as the builder charset makes the part headers, such as the file name, encode
            // in UTF-8 as well.
            entity = multipartentity.setCharset(CharsetUtils.get("UTF-8")).build();

            // post请求填充entity
            post.setEntity(entity);

            // 获得服务器端响应
            response = client.execute(post);
            //得到服务器端返回的内容（应答for json_string）
            if (response.getStatusLine().getStatusCode() == 200) {
                // The body is read as UTF-8 only for status 200; every other status leaves result
                // empty.
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
                Message mes = new Message();
                mes.obj = result;
                mes.what = 2;
            } else {
                System.out.println("服务器返回异常");
                // A Toast must be shown from a thread with a looper, so it is posted to mHandler
                // instead of being shown from this background thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "服务器返回异常", Toast.LENGTH_LONG).show();
                    }
                });
                Message mes = new Message();
                mes.obj = "服务器返回异常";
                mes.what = 1;
            }

            try {
                HttpEntity entityResp = response.getEntity();
                if (entityResp != null) {
                    // Closing the entity's content stream lets the client release the underlying
                    // connection.
                    InputStream instream = entityResp.getContent();
                    instream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Only some HttpClient response types are Closeable, so close is called only when
                // the runtime type allows it.
                if (response instanceof Closeable) {
                    ((Closeable) response).close();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; the method then returns whatever result
            // held, an empty string if it failed before the body was read.
            e.printStackTrace();
        }
        System.out.println("result:" + result);
        return result;
    }

    /**
     * 解析上传图片进行名片识别
     */
    private void getBizCardInfo(String fileData) {
        // Shared entry point for camera and gallery images: it locks the buttons, then starts the
        // key request that leads to the upload.
        isDetecting = true;
        getOcrKeyData(fileData);
    }

    /**
     * 网络请求进行图片名片数据提取
     */
    private void doRequestOrcReco(final String filePath, final String key, final String secert) {

        // Kept in the field so mHandler can build the result thumbnail from the same file after
        // recognition.
        BizCardReaderActivity.this.filePath = filePath;
        final File file = new File(filePath);
        // A vanished file ends the scan here with a toast and unlocks the buttons.
        if (!file.exists()) {
            isDetecting = false;
            ToastUtil.showToast(BizCardReaderActivity.this, "识别名片丢失!");
        } else {
            new AsyncTask<Object, Object, Object>() {
                @Override
                protected Object doInBackground(Object... params) {
                    String result = "";
                    // Without both a key and a secret, no request is sent and the empty result
                    // makes the parser leave bizCardInfo null.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(secert))
                        result = doRecognition(com.utils.http.ServerAddress.url("/api/recog.do"), file, key, secert, "20", "json");
                    return result;
                }

                @Override
                protected void onPostExecute(Object result) {
                    // result is the string built in doInBackground, either the reply body or an
                    // empty string.
                    String ocr = result.toString();
                    readBizCardFinnish();
                    Message msg = new Message();
                    msg.what = MSG_CODE_OCR_SUCCESS;
                    msg.obj = ocr;
                    // Parsing and navigation are left to mHandler's success case instead of being
                    // done in this callback.
                    mHandler.sendMessage(msg);

                    super.onPostExecute(result);
                }
            }.execute();
        }
    }

    /**
     * Ends a scan on the UI side: it unlocks buttons, hides the hint, fills the bar, hides the bar
     * 300 ms later and stops the camera preview.
     */
    private void readBizCardFinnish() {
        isDetecting = false;
        mScanningHintTv.setVisibility(View.INVISIBLE);
        mProgressBar.setProgress(mProgressBar.getMax());
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);
            }
        }, 300);

        mPreview.stop();
    }

    /**
     * 解析名片识别结果
     */
    private void extractBizCardData(String result) {

        // Cleared first, so a failed or empty reply leaves it null rather than holding the
        // previous card.
        bizCardInfo = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject itemsJsonObj = null;
                JSONObject resultObject = new JSONObject(result);
                JSONObject msgObject = resultObject.optJSONObject("message");
                if (msgObject != null) {
                    int status = msgObject.optInt("status");
                    String value = msgObject.optString("value");
                    // A card is accepted only when status is 0 and value equals the exact
                    // completion text; anything else shows the failure toast.
                    if (status == 0 && "识别完成".equals(value)) {
                        JSONArray cardsInfoArray = resultObject.optJSONArray("cardsinfo");
                        if (cardsInfoArray != null && cardsInfoArray.length() > 0) {
                            JSONObject tmpJsonObject = null;
                            JSONArray tmpJsonArray = null;

                            // Each card builds fresh lists and sets them all, so with several
                            // cards only the last one's data remains in bizCardInfo.
                            for (int i = 0; i < cardsInfoArray.length(); i++) {
                                tmpJsonObject = cardsInfoArray.optJSONObject(i);
                                String type = tmpJsonObject.optString("type");

                                tmpJsonArray = tmpJsonObject.optJSONArray("items");

                                // 对名片属性赋值
                                List<Address> addressList = new ArrayList<Address>();
                                List<Email> emailList = new ArrayList<Email>();
                                List<FormattedName> formatNameList = new ArrayList<FormattedName>();
                                List<Name> nameList = new ArrayList<Name>();
                                List<Organization> organizationList = new ArrayList<Organization>();
                                // One Organization is created per card and added up front, so the
                                // organization list always has exactly one entry, even when no
                                // company field was recognised.
                                Organization organization = new Organization();
                                organizationList.add(organization);
                                List<Telephone> telePhoneList = new ArrayList<Telephone>();
                                List<Url> urlList = new ArrayList<Url>();
                                List<String> postCodeList = new ArrayList<String>();

                                if (tmpJsonArray != null && tmpJsonArray.length() > 0) {
                                    for (int j = 0; j < tmpJsonArray.length(); j++) {
                                        // getJSONObject throws when an entry isn't an object,
                                        // which ends the whole parse in the catch block below.
                                        itemsJsonObj = tmpJsonArray.getJSONObject(j);
                                        String nID = itemsJsonObj.optString("nID");
                                        // Position records the item's index within the card as
                                        // text; the fourth item, for example, gets "3".
                                        String position = j + "";

                                        String content = itemsJsonObj.optString("content");// 识别结果
                                        String desc = itemsJsonObj.optString("desc");
                                        String index = itemsJsonObj.optString("index");

                                        if (!TextUtils.isEmpty(nID)) {
                                            // Codes outside the listed cases fall to default and
                                            // are ignored.
                                            switch (Integer.valueOf(nID)) {
                                                case 7://电子邮箱
                                                    Email email = new Email();
                                                    if (!TextUtils.isEmpty(content)) {// 识别结果非空
                                                        // 赋值
                                                        email.setItem(content);
                                                        email.setPosition(position);
                                                        emailList.add(email);
                                                    }
                                                    break;
                                                case 9://邮政编码
                                                    if (!TextUtils.isEmpty(content)) {// 识别结果非空
                                                        // 赋值
                                                        postCodeList.add(content);
                                                    }
                                                    break;
                                                case 1://职务  单位
                                                case 3:
                                                    if (!TextUtils.isEmpty(content)) {// 识别结果非空
                                                        OrganizationItem organizationItem;
                                                        // All code 1 and 3 items share one OrganizationItem,
                                                        // so title, company name and unit from different
                                                        // items merge; a later item of the same kind
                                                        // overwrites an earlier one.
                                                        if (organization.getItem() == null) {
                                                            organizationItem = new OrganizationItem();
                                                        } else {
                                                            organizationItem = organization.getItem();
                                                        }
                                                        //判断是否为职位
                                                        if (desc.contains("职务/部门")) {
                                                            organizationItem.setPositional(content);
                                                        } else {
                                                            //判断是否为公司
                                                            if (desc.contains("公司") && "0".equals(index)) {
                                                                organizationItem.setName(content);
                                                            } else {
                                                                organizationItem.setUnit(content);
                                                            }
                                                        }
                                                        // 赋值
                                                        organization.setItem(organizationItem);
                                                        // Overwritten by each organization item, so it ends
                                                        // as the position of the last one.
                                                        organization.setPosition(position);
                                                    }
                                                    break;
                                                case 5://公司电话
                                                    Telephone companyTelePhone = new Telephone();
                                                    if (!TextUtils.isEmpty(content)) {// 识别结果非空
                                                        TelephoneItem telePhoneItem = new TelephoneItem();
                                                        // 赋值
                                                        telePhoneItem.setNumber(content);

                                                        ArrayList<String> phoneTypeList = new ArrayList<String>();
                                                        // The phone type is stored as the lowercase enum
                                                        // name, so WORK becomes "work"; mobile and fax below
                                                        // follow the same pattern.
                                                        phoneTypeList.add(TelephoneItem.TYPE.WORK.name().toLowerCase());
                                                        telePhoneItem.setType(phoneTypeList);

                                                        companyTelePhone.setItem(telePhoneItem);
                                                        companyTelePhone.setPosition(position);
                                                        telePhoneList.add(companyTelePhone);
                                                    }
                                                    break;
                                                case 2://手机
                                                    Telephone telePhone = new Telephone();
                                                    if (!TextUtils.isEmpty(content)) {// 识别结果非空
                                                        TelephoneItem telePhoneItem = new TelephoneItem();
                                                        // 赋值
                                                        telePhoneItem.setNumber(content);

                                                        ArrayList<String> phoneTypeList = new ArrayList<String>();
                                                        phoneTypeList.add(TelephoneItem.TYPE.CELLULAR.name().toLowerCase());
                                                        telePhoneItem.setType(phoneTypeList);

                                                        telePhone.setItem(telePhoneItem);
                                                        telePhone.setPosition(position);
                                                        telePhoneList.add(telePhone);
                                                    }
                                                    break;
                                                case 6://传真
                                                    Telephone telePhoneFox = new Telephone();
                                                    if (!TextUtils.isEmpty(content)) {// 识别结果非空
                                                        TelephoneItem telePhoneItem = new TelephoneItem();
                                                        // 赋值
                                                        telePhoneItem.setNumber(content);

                                                        ArrayList<String> phoneTypeList = new ArrayList<String>();
                                                        phoneTypeList.add(TelephoneItem.TYPE.FACSIMILE.name().toLowerCase());
                                                        telePhoneItem.setType(phoneTypeList);

                                                        telePhoneFox.setItem(telePhoneItem);
                                                        telePhoneFox.setPosition(position);
                                                        telePhoneList.add(telePhoneFox);
                                                    }
                                                    break;
                                                case 8://网址
                                                    Url url = new Url();
                                                    if (!TextUtils.isEmpty(content)) {// 识别结果非空
                                                        // 赋值
                                                        url.setItem(content);
                                                        url.setPosition(position);
                                                        urlList.add(url);
                                                    }
                                                    break;
                                                case 0://姓名
                                                    Name name = new Name();
                                                    if (!TextUtils.isEmpty(content)) {// 识别结果非空
                                                        NameItem item = new NameItem();
                                                        // A one-character name leaves family and given name
                                                        // unset on the NameItem, but the full text still
                                                        // goes to the formatted name below.
                                                        if (content.length() > 1) {
                                                            // 首字为姓，其余为名
                                                            item.setFamilyName(content.substring(0, 1));
                                                            item.setGivenName(content.substring(1));
                                                        }
                                                        name.setItem(item);
                                                        name.setPosition(position);
                                                        nameList.add(name);

                                                        // The formatted name always carries the whole
                                                        // recognised text, with the same position as the
                                                        // split name.
                                                        FormattedName fomatName = new FormattedName();
                                                        fomatName.setItem(content);
                                                        fomatName.setPosition(position);
                                                        formatNameList.add(fomatName);
                                                    }
                                                    break;
                                                case 4://地址
                                                    Address address = new Address();
                                                    if (!TextUtils.isEmpty(content)) {// 识别结果非空
                                                        AddressItem addressItem = new AddressItem();
                                                        // 赋值
                                                        addressItem.setStreet(content);
                                                        // The whole recognised text is stored as the street;
                                                        // the address gets no separate city or postal parts
                                                        // here.
                                                        address.setItem(addressItem);
                                                        addressList.add(address);
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                } else {
                                    // A card with no items still shows this toast and then stores
                                    // empty lists into bizCardInfo.
                                    ToastUtil.showToast(BizCardReaderActivity.this, "没有识别出具体数据，请重试！");
                                }
                                // bizCardInfo is cleared before each parse. Each setter below replaces
                                // its whole list, so no field carries over from an earlier card.
                                if (bizCardInfo == null) {
                                    bizCardInfo = new BizCardInfo();
                                }

                                bizCardInfo.setAddress(addressList);
                                bizCardInfo.setEmail(emailList);
                                bizCardInfo.setName(nameList);
                                bizCardInfo.setFormattedName(formatNameList);
                                bizCardInfo.setOrganization(organizationList);
                                bizCardInfo.setTelephone(telePhoneList);
                                bizCardInfo.setUrl(urlList);
                                bizCardInfo.setPostCodes(postCodeList);
                            }
                        } else {
                            ToastUtil.showToast(BizCardReaderActivity.this, "没有识别出数据，请重试！");
                        }
                    } else {
                        ToastUtil.showToast(BizCardReaderActivity.this, "识别失败，请重试！");
                    }
                }
            } catch (JSONException e) {
                // Parse errors are only printed; no toast is shown, and bizCardInfo keeps whatever
                // it held when the error was thrown.
                e.printStackTrace();
            }
        }
    }

    private void refreshMediaStore(String path) {
        // No MIME types and no completion callback are passed, so the scan runs without notifying
        // this activity.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
    }

    /**
     * Readings from the previous sensor event; mInitialized makes the first event compare against
     * itself.
     */
    private float mLastX = 0;
    private float mLastY = 0;
    private float mLastZ = 0;
    private boolean mInitialized = false;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Seeding from the first event gives it zero deltas, so it never triggers a refocus.
        if (!mInitialized) {
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            mInitialized = true;
        }
        float deltaX = Math.abs(mLastX - x);
        float deltaY = Math.abs(mLastY - y);
        float deltaZ = Math.abs(mLastZ - z);
        // 设备明显移动时重新对焦
        if (deltaX > 0.8 || deltaY > 0.8 || deltaZ > 0.8) {
            // Any axis changing by more than 0.8 since the previous event triggers a refocus; for
            // example, x going from 0.1 to 1.0 gives 0.9. Comparing only consecutive events means
            // slow drift never triggers it.
            mPreview.setFocus();
        }

        mLastX = x;
        mLastY = y;
        mLastZ = z;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI delivers events at a rate suited to UI updates, which is enough to spot
        // hand movement.
        mSensorManager.registerListener(this, mAccel, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause stops events, and therefore focus calls, once the
        // activity is no longer in front.
        mSensorManager.unregisterListener(this);
        super.onPause();
    }

}
