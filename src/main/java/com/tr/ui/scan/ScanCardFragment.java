/*
 * Runs a camera-based business card scanner: a photo from the live preview or the gallery is
 * shrunk, uploaded with an OCR key and secret, and the JSON reply is parsed into a BizCardInfo
 * that opens BizCardResultActivity. A camera capture goes onCameraStopped, SaveCameraBitmapTask,
 * getBizCardInfo; a gallery pick goes onActivityResult, getBizCardInfo. Both then run
 * getOcrKeyData, doRequestOrcReco, doRecognition on a background thread, and a
 * MSG_CODE_OCR_SUCCESS message whose handler parses the reply and starts the result screen. The
 * isDetecting flag blocks the buttons while a scan is in flight, and isVisible decides whether a
 * finished result is shown. Accelerometer events trigger refocusing, and lifecycle and
 * tab-visibility callbacks restart or release the preview.
 */
package com.tr.ui.scan;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.R;
import com.tr.model.upgrade.bean.base.BaseResponse;
import com.tr.model.upgrade.net.RetrofitHelper;
import com.tr.model.upgrade.util.RxUtil;
import com.tr.ui.base.JBaseFragment;
import com.tr.ui.bizcard.BizCardResultActivity;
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
 * Acts as its own listener for camera capture results, autofocus, accelerometer events and button
 * clicks, so every callback shares the fields below.
 */
public class ScanCardFragment extends JBaseFragment implements
        CameraPreview.OnCameraStatusListener, SensorEventListener,
        CameraPreview.OnAutoFocusCallback, View.OnClickListener {
    private CameraPreview mPreview;
    private TextView mScanningHintTv;
    private FocusView mFocusView;
    private ImageView mLightView;
    private ImageView mGalleryIv;
    private ImageView mTakeBtn;

    private ProgressBar mProgressBar;

    private ImageView iv_back;

    /**
     * Mirrors the flash state for the toggle; when the tab is shown again or resumed after a
     * pause, only this flag and the icon are reset to off.
     */
    private boolean lightOpen = false;
    private SensorManager mSensorManager;
    private Sensor mAccel;

    /**
     * Message codes for mHandler; once a progress message is handled it schedules the next one
     * itself until the bar reaches its maximum.
     */
    private final static int MSG_CODE_OCR_PROGRESS = 0x101;
    private final static int MSG_CODE_OCR_SUCCESS = 0x102;

    /**
     * Set when captured bytes arrive or a gallery image is accepted; while true, onClick only
     * shows a toast. It is cleared by readBizCardFinnish, by every failure branch, and whenever
     * the tab becomes visible.
     */
    private boolean isDetecting;

    /**
     * Holds the latest shrunk image; both the gallery path and SaveCameraBitmapTask overwrite it.
     */
    private File mCompressedImg; //压缩文件
    /**
     * Both task references are kept so that setUserVisibleHint can cancel a running save or
     * recognition when the tab is hidden; onDetach cancels only the save task.
     */
    private SaveCameraBitmapTask mSaveCameraBitmapTask;
    private AsyncTask mAsyncTask;
    /**
     * Set by doRequestOrcReco to the uploaded image path, so the success handler can build the
     * thumbnail it passes to the result screen.
     */
    private String filePath = "";

    /**
     * Filled again from the key service before every recognition and handed to doRecognition; if
     * either is empty, the upload is skipped.
     */
    private String OCRKey = "";
    private String OCRSecret = "";

    /**
     * Written only by extractBizCardData and null whenever the last reply could not be used; it is
     * sent as an extra even when null.
     */
    private BizCardInfo bizCardInfo;
    private byte[] cropedImageData;

    /**
     * Built in a field initializer without an explicit Looper, so it runs on the looper of the
     * thread that constructs the fragment; its UI updates depend on that being the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CODE_OCR_PROGRESS:
                    if (mProgressBar.getProgress() < mProgressBar.getMax()) {
                        // Adds a random step below half the remaining distance; for example, at
                        // progress 40 of 100 it adds nextInt(30), so 0 to 29, which makes the bar
                        // slow down as it nears full.
                        mProgressBar.setProgress(mProgressBar.getProgress() + new Random().nextInt((mProgressBar.getMax() - mProgressBar.getProgress()) / 2));
                        // Each further step waits 500 to 999 ms.
                        mHandler.sendEmptyMessageDelayed(MSG_CODE_OCR_PROGRESS, new Random().nextInt(500) + 500);

                    }
                    break;
                case MSG_CODE_OCR_SUCCESS:
                    Log.e("ZDM", "名片mHandler" + isVisible);
                    // isVisible is written by setUserVisibleHint, onResume, onPause and onDetach;
                    // a result that arrives while it is false is dropped, and isDetecting is then
                    // cleared the next time the tab becomes visible.
                    if (isVisible) {
                        String result = msg.obj.toString();
                        // Parsing runs before the UI reset, so bizCardInfo is already final when
                        // the intent below reads it.
                        extractBizCardData(result);
                        readBizCardFinnish();
                        // 将bizCard跳转至显示页面
                        String thumbImgPath = BitmapUtils.getPhotoSavePath("bizcard") + "/bizcard.jpg";
                        // Rebuilds the uploaded image as a thumbnail of at most 1024 by 768 at a
                        // fixed file name, so each scan overwrites the previous one.
                        BitmapUtils.createThumbnailFile(filePath, thumbImgPath, 1024, 768);
                        // getActivity is null once the fragment is detached, and in that case no
                        // result screen is started.
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), BizCardResultActivity.class);
                            // The extra keys are the contract with BizCardResultActivity; a null
                            // bizCardInfo is passed through unchanged.
                            intent.putExtra("com.tr.BizCardInfo", bizCardInfo);
                            intent.putExtra("com.tr.BizCardCropImagePath", thumbImgPath);
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });
    /**
     * Stores a single flag that controls the first-use dialog; the editor is kept so the dialog's
     * confirm button can write to it.
     */
    private SharedPreferences firstUsePrefs;
    private SharedPreferences.Editor firstUseEditor;
    /**
     * Set when a gallery image is accepted, because onActivityResult runs before onResume and
     * onResume would otherwise make the buttons clickable again in the middle of a scan; onResume
     * and onPause both clear it.
     */
    private boolean isActivityResult;

    //相册相片存储的图片
    File library = null;
    /**
     * Interrupted when the tab is hidden on versions before Lollipop, but only when it is
     * non-null.
     */
    private Thread mOpenCameraTread;
    //是否可见
    private boolean isVisible;
    //名片第一次可见
    private boolean isFirstVisible;
    //名片要做到没有退出可见时生命周期可见
    private boolean isPauseVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The layout is inflated with a null root, so any layout params the container would give the
     * root view are not applied.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("ZDM", "名片的ScanCardFragmentonCreateView");
        View v = inflater.inflate(R.layout.activity_ocr_camera, null);
        initView(v);

        return v;
    }

    /**
     * Must run while the fragment is attached, since it reads the sensor service and the
     * preferences through getActivity.
     */
    private void initView(View v) {
        mPreview = v.findViewById(R.id.camera_preview);
        mLightView = v.findViewById(R.id.camera_light);
        mGalleryIv = v.findViewById(R.id.camera_select_gallery);
        mTakeBtn = v.findViewById(R.id.camera_take_photo);
        mProgressBar = v.findViewById(R.id.camera_progress);
        mScanningHintTv = v.findViewById(R.id.camera_scanning_hint);
        iv_back = v.findViewById(R.id.iv_back);
        mFocusView = v.findViewById(R.id.camera_focusview);
        // The focus view is attached before setFocus so the focus request has a view to draw on;
        // setUserVisibleHint and onResume repeat the same three calls after restarting the
        // preview.
        mPreview.setFocusView(mFocusView);
        mPreview.setFocus();
        mPreview.setKeepScreenOn(true);

        mSensorManager = (SensorManager) getActivity().getSystemService(
                Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without an accelerometer; the result is
        // registered in onResume as it is.
        mAccel = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        mPreview.setOnCameraStatusListener(this);
        mPreview.setOnAutoFocusCallback(this);
        mLightView.setOnClickListener(this);
        mGalleryIv.setOnClickListener(this);
        mTakeBtn.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // The progress step math in mHandler relies on this maximum of 100.
        mProgressBar.setMax(100);

        firstUsePrefs = getActivity().getSharedPreferences("shared_preferences_first_use", Context.MODE_PRIVATE);
        firstUseEditor = firstUsePrefs.edit();

        // The default of true shows the dialog until its confirm button stores false.
        if (firstUsePrefs.getBoolean("bizcard_first_use", true)) {
            showMessageDialog();
        }
        // isFirstVisible is set only here and is never cleared, so in practice it means the views
        // exist; setUserVisibleHint checks it because a pager can call that method before
        // onCreateView.
        isFirstVisible = true;
    }

    /**
     * A pager can call this method before the views exist, which is why each view is null-checked
     * and preview calls wait for isFirstVisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if(isVisibleToUser){
            // A scan cancelled when the tab was left no longer blocks the buttons.
            isDetecting = false;
            if (mScanningHintTv != null) {
                mScanningHintTv.setVisibility(View.INVISIBLE);
            }
            // Only the flag and the icon are set to off here; closeFlashLight is not called.
            if (mLightView != null) {
                lightOpen = false;
                mLightView.setImageResource(R.drawable.ocr_flash_off);
            }
            if (mGalleryIv != null) {
                mGalleryIv.setClickable(true);
            }
            if (mTakeBtn != null) {
                mTakeBtn.setClickable(true);
            }
        }
        Log.e("ZDM", "名片setUserVisibleHin1" + isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                Log.e("ZDM", "名片setUserVisibleHin2" + isVisibleToUser);
                // The surface callback is called directly with the existing holder to bring the
                // camera preview back when the tab is shown again.
                mPreview.surfaceCreated(mPreview.getHolder());
                mPreview.setFocusView(mFocusView);
                mPreview.setFocus();
                mPreview.setKeepScreenOn(true);
            }
        } else {
            Log.e("ZDM", "名片setUserVisibleHin3" + isVisibleToUser);
            // Only tasks in the RUNNING state are cancelled; a cancelled AsyncTask receives
            // onCancelled instead of onPostExecute, so a hidden tab never goes on to an OCR
            // request or a result screen from these tasks.
            if (mSaveCameraBitmapTask != null && mSaveCameraBitmapTask.getStatus() == AsyncTask.Status.RUNNING) {
                mSaveCameraBitmapTask.cancel(true);
                Log.e("ZDM", "名片setUserVisibleHin4" + isVisibleToUser + mSaveCameraBitmapTask.isCancelled() + mSaveCameraBitmapTask.getStatus());
            }
            if (mAsyncTask != null && mAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                mAsyncTask.cancel(true);
                Log.e("ZDM", "名片setUserVisibleHin4" + isVisibleToUser + mAsyncTask.isCancelled() + mAsyncTask.getStatus());
            }
            if (isFirstVisible) {
                // The preview surface is released on hide only on versions before Lollipop; on
                // newer versions it stays open while the tab is hidden.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (mOpenCameraTread != null) {
                        mOpenCameraTread.interrupt();
                    }
                    if (mPreview != null) {
                        mPreview.surfaceDestroyed(mPreview.getHolder());
                    }
                }
            }
        }
    }

    /**
     * Builds a dialog that cannot be cancelled by back or by an outside touch, so the first-use
     * flag is stored only through its confirm button.
     */
    private void showMessageDialog() {
        final Dialog firstDialog = new Dialog(getActivity(), R.style.CustomDialog_Margin);
        View v = getActivity().getLayoutInflater().inflate(R.layout.bizcard_message_dialog, null);
        TextView comfirmTV = (TextView) v.findViewById(R.id.bizcard_dialog_confirm);
        comfirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstDialog.dismiss();
                firstUseEditor.putBoolean("bizcard_first_use", false);
                // commit writes synchronously, so the flag is saved before the click handler
                // returns.
                firstUseEditor.commit();
            }
        });
        firstDialog.setContentView(v);
        firstDialog.setCancelable(false);
        firstDialog.setCanceledOnTouchOutside(false);
        firstDialog.show();
    }

    @Override
    public void onClick(View v) {
        // While a scan runs, every button, including back, only shows a toast.
        if (isDetecting) {
            ToastUtil.showToast(getActivity(), "正在识别名片, 请勿操作");
        } else {
            switch (v.getId()) {
                case R.id.iv_back:
                    getActivity().finish();
                    break;
                case R.id.camera_select_gallery:
                    // The picked image comes back through onActivityResult.
                    PhotoUtil.selectPhoto(getActivity());
                    break;
                case R.id.camera_take_photo:
                    if (mPreview != null) {
                        // The captured bytes come back in onCameraStopped, which is where
                        // isDetecting is set; until then clicks are still accepted.
                        mPreview.takePicture();
                        mScanningHintTv.setVisibility(View.VISIBLE);
                        mScanningHintTv.setText("正在扫描...");
                    }
                    break;
                case R.id.camera_light:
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
            }
        }
    }

    /**
     * Fetches the key and secret, then moves on to the upload; on failure it resets the hint, the
     * buttons and isDetecting so the user can try again.
     */
    private void getOcrKeyData(final String filePath) {
        // The keys are fetched again for every recognition. The loading dialog is dismissed in
        // onNext or onError.
        showLoadingDialog();
        RetrofitHelper.getOcrApi()
                .getOrcKey()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        isDetecting = false;
                        mScanningHintTv.setVisibility(View.INVISIBLE);
                        mGalleryIv.setClickable(true);
                        mTakeBtn.setClickable(true);
                        ToastUtil.showToast(getActivity(), "获取识别信息失败, 请重试");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismissLoadingDialog();
                        try {
                            // The response data is converted to a string and read as a JSON
                            // object; optString returns an empty string for a missing field, and
                            // doRecognition is then skipped, so the scan ends with a null
                            // bizCardInfo.
                            JSONObject object = new JSONObject(baseResponse
                                    .getResponseData().toString());
                            OCRKey = object.optString("OCRKey");
                            OCRSecret = object.optString("OCRSecret");
                            // Posting runs doRequestOrcReco on mHandler's thread, so the AsyncTask
                            // is created and started there and not on the thread that delivered
                            // onNext.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    doRequestOrcReco(filePath, OCRKey, OCRSecret);
                                }
                            });

                        } catch (JSONException e) {
                            // Only isDetecting is cleared here; the hint and the clickable state
                            // of the buttons are left as they are.
                            isDetecting = false;
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * The capture callback sets isDetecting first, so the buttons are blocked while the bytes are
     * decoded and saved.
     */
    @Override
    public void onCameraStopped(byte[] data) {
        isDetecting = true;
        mSaveCameraBitmapTask = new SaveCameraBitmapTask();
        // Each capture runs on a new cached thread pool, not on AsyncTask's shared serial
        // executor.
        mSaveCameraBitmapTask.executeOnExecutor(Executors.newCachedThreadPool(), data);
    }

    @Override
    public void onAutoFocusCallback(boolean success) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored and leave the screen unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            Log.e("ZDM", "名片+onActivityResult名片");
            switch (requestCode) {
                case PhotoUtil.REQUEST_CODE_SELECT_PHOTO:
                case 19:
                    // The content URI is resolved to a file system path, which the substring below
                    // requires.
                    Uri imageUri = data.getData();
                    String imgPath = PhotoUtil.getInstance().getPath(getActivity(), imageUri);
                    // Keeps the file name with its leading separator; for example, a picked path
                    // ending in /DCIM/IMG_1.jpg yields /IMG_1.jpg, so the thumbnail is written to
                    // the save directory under the same name.
                    String ext = imgPath.substring(imgPath.lastIndexOf(File.separator));
                    ext = BitmapUtils.getPhotoSavePath() + ext;
                    // The gallery image is shrunk to at most 1024 by 768 before upload, the same
                    // limit the camera path uses.
                    File imgFile = BitmapUtils.createThumbnailFile(imgPath, ext, 1024, 768);
                    mCompressedImg = imgFile;
                    Log.e("ZDM", "名片+onActivityResult" + (requestCode == PhotoUtil.REQUEST_CODE_SELECT_PHOTO ? "23333" : "2222222") + "名片" + imgFile);
                    if (imgFile != null) {
                        // The hint and the disabled buttons set here must survive the onResume
                        // that follows, which is why isActivityResult is raised first.
                        isActivityResult = true;
                        if (mScanningHintTv != null) {
                            mScanningHintTv.setVisibility(View.VISIBLE);
                            mScanningHintTv.setText("正在扫描...");
                        }
                        if (mGalleryIv != null) {
                            mGalleryIv.setClickable(false);
                        }
                        if (mTakeBtn != null) {
                            mTakeBtn.setClickable(false);
                        }
                        getBizCardInfo(imgFile.getAbsolutePath());
                    }
                    break;
            }
        }
    }

    /**
     * Blocks on network I/O, so it is called only from doInBackground. It posts the image and
     * credentials as multipart form fields and returns the response body for HTTP 200, and an
     * empty string for any other status or any exception.
     */
    public final String doRecognition(String url, final File imgFile, final String key, final String secret, final String typeId, final String format) {
        String result = "";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);
        try {
            // The Accept header follows the requested format; an empty format is treated like xml.
            if ("json".equalsIgnoreCase(format)) {
                httppost.setHeader("accept", "application/json");
            } else if ("xml".equalsIgnoreCase(format) || "".equalsIgnoreCase(format)) {
                httppost.setHeader("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            }

            final MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
            // Browser-compatible mode writes only a name and filename for each part, the simple
            // layout most form upload endpoints accept.
            multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            multipartEntityBuilder.addPart("file", new FileBody(imgFile));
            multipartEntityBuilder.addPart("key", new StringBody(key, ContentType.create("text/plain", Consts.UTF_8)));
            multipartEntityBuilder.addPart("secret", new StringBody(secret, ContentType.create("text/plain", Consts.UTF_8)));
            multipartEntityBuilder.addPart("typeId", new StringBody(typeId, ContentType.create("text/plain", Consts.UTF_8)));
            multipartEntityBuilder.addPart("format", new StringBody(format, ContentType.create("text/plain", Consts.UTF_8)));

            HttpEntity reqEntity = multipartEntityBuilder.setCharset(CharsetUtils.get("UTF-8")).build();
            httppost.setEntity(reqEntity);
            HttpResponse response = httpclient.execute(httppost);
            Message mes;
            // Only status 200 counts as success; any other status leaves result empty after
            // showing a toast.
            if (response.getStatusLine().getStatusCode() == 200) {
                // The whole body is read into a UTF-8 string here, so the stream handling below
                // only releases what is left of the response.
                result = EntityUtils.toString(response.getEntity(), "UTF-8");
                mes = new Message();
                mes.obj = result;
                mes.what = 2;  //成功
            } else {
                System.out.println("服务器返回异常");
                // Posted to mHandler because this code runs on the background thread and a Toast
                // needs a looper thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "服务器返回异常", Toast.LENGTH_LONG).show();
                    }
                });
                mes = new Message();
                mes.obj = "服务器返回异常";
                mes.what = 1; //错误信息
            }
            try {
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    InputStream in = resEntity.getContent();
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // A response that implements Closeable is closed as well, to free its connection.
                if (response instanceof Closeable) {
                    ((Closeable) response).close();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // A new client is built for every call, so its connection manager is shut down each
            // time to release its sockets.
            httpclient.getConnectionManager().shutdown();
        }
        System.out.println("result:" + result);
        return result;
    }

    /**
     * isDetecting is set before the key request so that no second scan can start while the keys
     * are being fetched.
     */
    private void getBizCardInfo(String finalCompressedFilePath) {
        isDetecting = true;
        getOcrKeyData(finalCompressedFilePath);
    }


    private void doRequestOrcReco(String imgPath, final String key, final String secert) {
        // filePath is stored before the existence check, so the success handler later reads the
        // same image that was uploaded.
        filePath = imgPath;
        final File file = new File(imgPath);
        // A missing file ends the scan here, before any network call.
        if (!file.exists()) {
            isDetecting = false;
            ToastUtil.showToast(getActivity(), "识别名片丢失!");
            return;
        }
        // The raw AsyncTask passes results as Object; doInBackground returns an empty string or
        // the body, or null only when cancelled.
        mAsyncTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                Log.e("ZDM", "名片mAsyncTask__doInBackground" + isCancelled());
                if (!isCancelled()) {
                    String result = "";
                    // With an empty key or secret nothing is sent, and the empty result later
                    // parses to a null bizCardInfo.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(secert)) {
                        // The endpoint comes from ServerAddress; typeId and format are fixed, and
                        // json matches the parser in extractBizCardData.
                        result = doRecognition(com.utils.http.ServerAddress.url("/api/recog.do"), file, key, secert, "20", "json");
                    }
                    return result;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                Log.e("ZDM", "名片mAsyncTask____onPostExecute" + isCancelled());
                if (!isCancelled()) {
                    String result = o.toString();
                    // Resetting the UI here, before the message is handled, means it also happens
                    // when the handler drops the result because the tab is hidden.
                    readBizCardFinnish();
                    Message msg = new Message();
                    msg.what = MSG_CODE_OCR_SUCCESS;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    super.onPostExecute(o);
                }
            }
        };
        // execute uses AsyncTask's default serial executor, unlike the save task.
        mAsyncTask.execute();

    }

    /**
     * Ends a scan on the UI side: clears isDetecting, hides the hint, fills the bar and hides it
     * 300 ms later, and stops the preview. The buttons are made clickable again only by
     * setUserVisibleHint or onResume.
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
        // The preview stays stopped until surfaceCreated is called again from onResume after a
        // pause or from setUserVisibleHint.
        mPreview.stop();
    }

    /**
     * The expected shape is
     * {"message":{"status":0,"value":"识别完成"},"cardsinfo":[{"type":...,"items":[{"nID","content","desc","index"}]}]}.
     * Anything else shows a toast and leaves bizCardInfo null. A JSON error stops the parse
     * with whatever was already set.
     */
    private void extractBizCardData(String result) {
        // Clearing first means any path that returns early leaves a null result instead of the
        // previous card.
        bizCardInfo = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resultObject = new JSONObject(result);
                JSONObject msgObject = resultObject.optJSONObject("message");
                if (null != msgObject) {
                    int status = msgObject.optInt("status");
                    String value = msgObject.optString("value");
                    // Both a zero status and the exact completion text are required; anything else
                    // shows the failure toast.
                    if (0 == status && "识别完成".equals(value)) {
                        JSONArray cardsInfoArray = resultObject.optJSONArray("cardsinfo");
                        if (null != cardsInfoArray && cardsInfoArray.length() > 0) {
                            // Every card replaces all of bizCardInfo's lists, so with several
                            // cards only the last one's data survives. bizCardInfo is cleared
                            // before each parse, so nothing carries over from an earlier scan.
                            for (int j = 0; j < cardsInfoArray.length(); j++) {
                                JSONObject cardInfoObj = cardsInfoArray.optJSONObject(j);
                                String cardType = cardInfoObj.optString("type");
                                JSONArray itemsArray = cardInfoObj.optJSONArray("items");
                                List<Address> addressList = new ArrayList<Address>();
                                List<Email> emailList = new ArrayList<Email>();
                                List<FormattedName> formatNameList = new ArrayList<FormattedName>();
                                List<Name> nameList = new ArrayList<Name>();
                                List<Organization> organizationList = new ArrayList<Organization>();
                                // A single Organization is added up front, so item ids 1 and 3
                                // merge into one entry and the list always has exactly one
                                // element, even when no organization item is present.
                                Organization forOrganizationItem = new Organization();
                                organizationList.add(forOrganizationItem);
                                List<Telephone> telePhoneList = new ArrayList<Telephone>();
                                List<Url> urlList = new ArrayList<Url>();
                                List<String> postCodeList = new ArrayList<String>();
                                if (null != itemsArray && itemsArray.length() > 0) {
                                    for (int k = 0; k < itemsArray.length(); k++) {
                                        JSONObject itemJson = itemsArray.getJSONObject(k);
                                        String nId = itemJson.optString("nID");
                                        // The item's index in the array, as a string; for example,
                                        // the third item gets "2".
                                        String position = k + "";
                                        String content = itemJson.optString("content");
                                        String desc = itemJson.optString("desc");
                                        String index = itemJson.optString("index");
                                        if (!TextUtils.isEmpty(nId)) {
                                            // Item ids 0 to 9 map to fields; other ids, and items
                                            // with no nID, are skipped.
                                            switch (Integer.valueOf(nId)) {
                                                case 0: {//姓名
                                                    Name nameObj = new Name();
                                                    if (!TextUtils.isEmpty(content)) {
                                                        NameItem namItem = new NameItem();
                                                        // The first character becomes the family name and
                                                        // the rest the given name; for example, "ABC" gives
                                                        // "A" and "BC". One-character content still adds a
                                                        // Name, but its NameItem stays empty.
                                                        if (content.length() > 1) {
                                                            namItem.setFamilyName(content.substring(0, 1));
                                                            namItem.setGivenName(content.substring(1));
                                                        }

                                                        nameObj.setItem(namItem);
                                                        nameObj.setPosition(position);
                                                        nameList.add(nameObj);

                                                        FormattedName formatnameObj = new FormattedName();
                                                        // The formatted name keeps the full, unsplit content
                                                        // at the same position.
                                                        String formatNameItem = content;
                                                        formatnameObj.setItem(formatNameItem);
                                                        formatnameObj.setPosition(position);
                                                        formatNameList.add(formatnameObj);
                                                    }
                                                    break;
                                                }
                                                case 1://单位名称
                                                case 3://职务/部门
                                                {
                                                    if (!TextUtils.isEmpty(content)) {
                                                        Organization organization = organizationList.get(0);
                                                        OrganizationItem oraItem = organization.getItem() == null ? new OrganizationItem() : organization.getItem();
                                                        // desc decides the field: text containing the
                                                        // title/department label goes to positional; text
                                                        // containing the company label with index "0" goes
                                                        // to name; anything else goes to unit, and a later
                                                        // item with the same role overwrites an earlier one.
                                                        if (desc.contains("职务/部门")) {
                                                            oraItem.setPositional(content);
                                                        } else {
                                                            if (desc.contains("公司") && "0".equals(index)) {
                                                                oraItem.setName(content);
                                                            } else {
                                                                oraItem.setUnit(content);
                                                            }
                                                        }
                                                        organization.setItem(oraItem);
                                                        // The organization's position ends up as the index
                                                        // of the last matching item.
                                                        organization.setPosition(position);
                                                    }
                                                    break;
                                                }
                                                case 2: {//电话
                                                    Telephone telePhoneObj = new Telephone();
                                                    if (!TextUtils.isEmpty(content)) {
                                                        TelephoneItem telePhoneItem = new TelephoneItem();
                                                        telePhoneItem.setNumber(content);
                                                        ArrayList<String> strlist = new ArrayList<String>();
                                                        // Phone types are stored as lowercase enum names, so
                                                        // ids 2, 5 and 6 yield "cellular", "work" and
                                                        // "facsimile".
                                                        strlist.add(TelephoneItem.TYPE.CELLULAR.name().toLowerCase());
                                                        telePhoneItem.setType(strlist);

                                                        telePhoneObj.setItem(telePhoneItem);
                                                        telePhoneObj.setPosition(position);
                                                        telePhoneList.add(telePhoneObj);
                                                    }
                                                    break;
                                                }
                                                case 4: {//地址
                                                    Address addressObj = new Address();
                                                    if (!TextUtils.isEmpty(content)) {
                                                        AddressItem addressItem = new AddressItem();
                                                        // An address fills only the street, and no position
                                                        // is set for it.
                                                        addressItem.setStreet(content);
                                                        addressObj.setItem(addressItem);
                                                        addressList.add(addressObj);
                                                    }
                                                    break;
                                                }
                                                case 5: { //公司电话
                                                    Telephone telePhoneCompayObj = new Telephone();
                                                    if (!TextUtils.isEmpty(content)) {
                                                        TelephoneItem telePhoneItem = new TelephoneItem();
                                                        telePhoneItem.setNumber(content);
                                                        ArrayList<String> strlist = new ArrayList<String>();
                                                        strlist.add(TelephoneItem.TYPE.WORK.name().toLowerCase());
                                                        telePhoneItem.setType(strlist);

                                                        telePhoneCompayObj.setItem(telePhoneItem);
                                                        telePhoneCompayObj.setPosition(position);
                                                        telePhoneList.add(telePhoneCompayObj);
                                                    }
                                                    break;
                                                }
                                                case 6://公司传真
                                                {
                                                    Telephone telePhoneFoxObj = new Telephone();
                                                    if (!TextUtils.isEmpty(content)) {
                                                        TelephoneItem telePhoneItem = new TelephoneItem();
                                                        telePhoneItem.setNumber(content);
                                                        ArrayList<String> strlist = new ArrayList<String>();
                                                        strlist.add(TelephoneItem.TYPE.FACSIMILE.name().toLowerCase());
                                                        telePhoneItem.setType(strlist);
                                                        telePhoneFoxObj.setItem(telePhoneItem);
                                                        telePhoneFoxObj.setPosition(position);
                                                        telePhoneList.add(telePhoneFoxObj);
                                                    }
                                                    break;
                                                }
                                                case 7: {//邮箱
                                                    Email emailObj = new Email();
                                                    if (!TextUtils.isEmpty(content)) {
                                                        emailObj.setItem(content);
                                                        emailObj.setPosition(position);
                                                        emailList.add(emailObj);
                                                    }
                                                    break;
                                                }
                                                case 8://网址
                                                {
                                                    Url urlObj = new Url();
                                                    if (!TextUtils.isEmpty(content)) {
                                                        urlObj.setItem(content);
                                                        urlObj.setPosition(position);
                                                        urlList.add(urlObj);
                                                    }
                                                    break;
                                                }
                                                case 9://公司邮编
                                                {
                                                    if (!TextUtils.isEmpty(content)) {
                                                        // Postcodes are kept as plain strings with no
                                                        // position.
                                                        postCodeList.add(content);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    // Even with no items, bizCardInfo is still created below with
                                    // empty lists and the single empty Organization.
                                    ToastUtil.showToast(getActivity(), "没有识别出具体数据，请重试！");
                                }
                                if (null == bizCardInfo) {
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
                            ToastUtil.showToast(getActivity(), "没有识别出数据，请重试！");
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), "识别失败，请重试！");
                    }
                }
            } catch (JSONException e) {
                // A JSON error keeps whatever bizCardInfo was set by earlier cards.
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes a newly saved photo visible to the media store; the scanner connects itself in its
     * constructor, and no listener is passed.
     */
    private void refreshMediaStore(String photoPath) {
        library = new File(photoPath);
        SingleMediaScanner scanner = new SingleMediaScanner(getActivity(), library, null);
    }

    // 监听是否摇晃
    private float mLastX = 0.0f;
    private float mLastY = 0.0f;
    private float mLastZ = 0.0f;
    /**
     * Becomes true on the first sensor event, so that event is compared against itself and never
     * triggers a refocus.
     */
    private boolean mInitialized = false;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 获得x,y,z坐标
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // 将第一次摇晃的位置信息作为基础参照
        if (!mInitialized) {
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            mInitialized = true;
        }

        // 得到x,y,z三个坐标上的差值
        float deltaX = Math.abs(mLastX - x);
        float deltaY = Math.abs(mLastY - y);
        float deltaZ = Math.abs(mLastZ - z);

        // 设置传感器的敏感度
        double sensibility = 0.8;

        // 大于某个值时回调
        if (deltaX > sensibility || deltaY > sensibility || deltaZ > sensibility) {
            // 调用聚焦
            mPreview.setFocus();
        }

        // The baseline moves on every event, so each event is compared with the previous one. For
        // example, x going from 0.2 to 1.1 gives a delta of 0.9, above 0.8, and refocuses; a slow
        // drift under 0.8 per event never does.
        mLastX = x;
        mLastY = y;
        mLastZ = z;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Registers the accelerometer and marks the fragment visible. After an earlier pause it also
     * turns the flash icon off and restarts the preview, and it makes the buttons clickable again
     * unless a gallery pick has just started a scan.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with unregisterListener in onPause, so no sensor events arrive
        // while the fragment is paused.
        mSensorManager.registerListener(this, mAccel, SensorManager.SENSOR_DELAY_UI);
        isVisible = true;
        Log.e("ZDM", "名片+onResume");
        if (isPauseVisible) {

            if (mLightView != null) {
                lightOpen = false;
                mLightView.setImageResource(R.drawable.ocr_flash_off);
            }
            if (mPreview != null) {
                Log.e("ZDM", "名片+onResume2");
                mPreview.surfaceCreated(mPreview.getHolder());
                mPreview.setFocusView(mFocusView);
                mPreview.setFocus();
                mPreview.setKeepScreenOn(true);
            }
            // isActivityResult is true only when onActivityResult has just accepted an image and
            // started a scan.
            if (!isActivityResult) {
                if (mScanningHintTv != null) {
                    mScanningHintTv.setVisibility(View.INVISIBLE);
                }
                if (mGalleryIv != null) {
                    mGalleryIv.setClickable(true);
                }
                if (mTakeBtn != null) {
                    mTakeBtn.setClickable(true);
                }
            }
            // Cleared so the next resume behaves normally.
            isActivityResult = false;
        }
    }

    @Override
    public void onPause() {

        Log.e("ZDM", "名片+onPause");
        mSensorManager.unregisterListener(this);
        // Never reset, so every resume after the first pause restarts the preview.
        isPauseVisible = true;
        isVisible = false;
        // Clearing this here keeps a flag from an earlier pick from carrying over into the next
        // resume.
        isActivityResult = false;
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("ZDM", "名片：onDetach1" + mSaveCameraBitmapTask);
        // Only the save task is cancelled here; a running recognition task and the key request are
        // not.
        if (mSaveCameraBitmapTask != null && mSaveCameraBitmapTask.getStatus() == AsyncTask.Status.RUNNING) {
            Log.e("ZDM", "名片：onDetach2");
            mSaveCameraBitmapTask.cancel(true);
        }
        isVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("ZDM", "名片的onDestroy");
    }

    /* scan the media file and refresh the DB */
    static class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        /**
         * The connection is made in the constructor; onMediaScannerConnected starts the scan, and
         * onScanCompleted disconnects and then notifies the optional listener.
         */
        private MediaScannerConnection mMs;
        private File mFile;
        private ScanListener listener;

        interface ScanListener {
            void onScanFinish();
        }

        /**
         * Connecting starts at once, so creating the object is enough to trigger the scan.
         */
        public SingleMediaScanner(Context context, File f, ScanListener l) {
            listener = l;
            mFile = f;
            mMs = new MediaScannerConnection(context, this);
            mMs.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // Passing a null MIME type lets the scanner work out the type from the file extension.
            mMs.scanFile(mFile.getAbsolutePath(), null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnecting before the listener runs means the connection is released even if the
            // listener throws.
            mMs.disconnect();
            if (listener != null) {
                listener.onScanFinish();
            }
        }
    }

    /**
     * An inner, non-static class, so it writes mCompressedImg and calls the fragment's methods
     * directly from its callbacks.
     */
    class SaveCameraBitmapTask extends AsyncTask<byte[], String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Decodes the captured bytes, saves them as a JPEG at quality 80, writes a thumbnail of at
         * most 1024 by 768 next to it, deletes the full-size file and returns the thumbnail path.
         * It returns null at any step that fails.
         */
        @Override
        protected String doInBackground(byte[]... params) {
            if (isCancelled()) {
                return null;
            }
            if (params == null || params.length == 0) {
                return null;
            }
            byte[] imgData = params[0];
            Bitmap b = null;
            if (imgData != null) {
                // decodeByteArray returns null for data it cannot decode, and that null cascades
                // to a null result.
                b = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
            }
            String photoPath = null;
            if (b != null) {
                // The bitmap is recycled immediately after saving, since only the saved file is
                // used from here on.
                photoPath = BitmapUtils.saveBitmap(b, Bitmap.CompressFormat.JPEG, 80);
                b.recycle();
            }

            String imgPath = null;
            if (!TextUtils.isEmpty(photoPath)) {
                // Splits at the last dot; for example, /a.b/p.jpg gives prefix /a.b/p and suffix
                // .jpg, so the thumbnail is /a.b/p_thumb.jpg.
                int end = photoPath.lastIndexOf(".");
                String prx = photoPath.substring(0, end);
                String sfx = photoPath.substring(photoPath.lastIndexOf("."));
                File compressedFile = BitmapUtils.createThumbnailFile(photoPath, prx + "_thumb" + sfx, 1024, 768);
                mCompressedImg = compressedFile;
                if (compressedFile != null) {
                    File deleteFile = new File(photoPath);
                    // The full-size photo is deleted only once a thumbnail exists, so a failed
                    // thumbnail leaves the original on disk and returns null.
                    deleteFile.delete();
                    imgPath = mCompressedImg.getAbsolutePath();
                }
            }


            return imgPath;
        }

        /**
         * On success, the thumbnail is registered with the media store and the key fetch and
         * upload begin; an empty path ends the scan with a storage error toast.
         */
        @Override
        protected void onPostExecute(String data) {
            Log.e("ZDM", "名片onPostExecute0" + isCancelled());
            if (isCancelled()) {
                Log.e("ZDM", "名片onPostExecute1" + isCancelled());
                return;

            } else {
                if (!TextUtils.isEmpty(data)) {
                    Log.e("ZDM", "onPostExecute2" + isCancelled());
                    refreshMediaStore(data);
                    getBizCardInfo(data);
                } else {
                    // Only isDetecting is cleared here; the scanning hint stays as it was.
                    isDetecting = false;
                    ToastUtil.showToast(getActivity(), "无法保存图片, 请检查SD卡");
                }
            }
        }
    }
}
