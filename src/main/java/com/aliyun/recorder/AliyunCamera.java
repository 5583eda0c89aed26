/*
 * Controls a device camera for a recording preview. It holds the preview size, camera id, flash
 * state and callbacks, and forwards camera operations to a CameraProxy. The drawing view, a
 * CamView, is built lazily on the first startPreview from the GLSurfaceView, size and id set
 * beforehand, and the proxy is handed to it there. Listeners registered before that call are kept
 * in fields and applied when the view is created; afterwards they go straight to the CamView.
 * Methods that use camView directly (native handle, record time, release, photo) need startPreview
 * to have run first.
 */
package com.aliyun.recorder;

import android.graphics.Point;
import android.opengl.GLSurfaceView;

import com.aliyun.recorder.camera.AliyunICamera;
import com.aliyun.struct.recorder.CameraParam;
import com.aliyun.struct.recorder.FlashType;
import com.qu.preview.CamView;
import com.qu.preview.CameraProxy;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnNativeReady;
import com.qu.preview.callback.OnPictureCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

/**
 * 初步的实现了系统Camera控制
 */
class AliyunCamera implements AliyunICamera {

    private int previewWidth;
    private int previewHeight;
    private int cameraId;
    /**
     * Holds one of the FLASH_MODE constants; their numeric order 0 to 3 is the cycle that
     * switchLight steps through.
     */
    private int currentFlashMode;
    private final static int FLASH_MODE_OFF = 0;
    private final static int FLASH_MODE_AUTO = 1;
    private final static int FLASH_MODE_ON = 2;
    private final static int FLASH_MODE_TORCH = 3;

    private GLSurfaceView glSurfaceView;

    /**
     * Created with the object so settings like fps, zoom and focus can be sent before any preview
     * exists; the same instance is given to the CamView in startPreview.
     */
    private CameraProxy cameraProxy = new CameraProxy();

    private CamView camView;
    private OnNativeReady nativeInitedListener;
    private OnTextureIdCallBack onTextureIdCallBack;
    private OnPictureCallBack onPictureCallBack;

    @Override
    public void setDisplayView(GLSurfaceView view) {
        glSurfaceView = view;
    }

    @Override
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * set预览大小，要求16的倍数
     */
    @Override
    public int setPreviewSize(int width, int height, boolean fixSize) {
        // Each dimension is checked separately. Without fixSize a misaligned value returns -1 and
        // leaves the stored size unchanged; with fixSize it is rounded down to a multiple of 16,
        // e.g. 1080 % 16 = 8 gives 1072.
        if (width % 16 != 0) {
            if (!fixSize) {
                return -1;
            } else {
                width = width - width % 16;
            }
        }
        if (height % 16 != 0) {
            if (!fixSize) {
                return -1;
            } else {
                height = height - height % 16;
            }
        }

        // Only reached when both dimensions are multiples of 16; the size takes effect at the next
        // startPreview.
        previewWidth = width;
        previewHeight = height;
        return 0;
    }

    public void setFps(int fps) {
        cameraProxy.setFps(fps);
    }

    public boolean setFlashMode(FlashType flashType) {
        switch (flashType) {
            case AUTO:
                currentFlashMode = FLASH_MODE_AUTO;
                break;
            case ON:
                currentFlashMode = FLASH_MODE_ON;
                break;
            case OFF:
                currentFlashMode = FLASH_MODE_OFF;
                break;
            case TORCH:
                currentFlashMode = FLASH_MODE_TORCH;
                break;
        }
        // Returns whatever the proxy reports; currentFlashMode is updated even if the proxy
        // rejects the mode.
        return cameraProxy.setFlashMode(flashType.toString());
    }

    public void setRotation(int rotation) {
        cameraProxy.setRotation(rotation);
    }

    public void setOnNativeReadyListener(OnNativeReady listener) {
        if (camView != null) {
            camView.setOnNativeReadyListener(listener);
        } else {
            // camView尚未创建,先保存listener,在startPreview时设置
            nativeInitedListener = listener;
        }
    }

    public long getNativeHandle() {
        return camView.getHandle();
    }

    public int getDirtyFreshCount() {
        return cameraProxy.dirtyFreshCount;
    }

    public void setStartRecordTime(long startRecordTime) {
        camView.setStartRecordTime(startRecordTime);
    }

    @Override
    public void startPreview() {


        // The first call builds the CamView and moves the stored listeners onto it.
        if (camView == null) {
            camView = new CamView(glSurfaceView, previewWidth, previewHeight);
            camView.setOnNativeReadyListener(nativeInitedListener);
            camView.setCameraProxy(cameraProxy);
            camView.setDefaultCameraId(cameraId);
            camView.setOnTextureIdCallback(onTextureIdCallBack);
            camView.setOnPictureCallBack(onPictureCallBack);


        } else {
            // Later calls, such as after stopPreview, reuse the existing view: they push the
            // current size, give the proxy the view's surface texture, then reopen the camera with
            // the stored id.
            camView.setPreviewSize(previewWidth, previewHeight);
            cameraProxy.setSurfaceTexture(camView.getSurfaceTexture());
            cameraProxy.openCam(previewWidth, previewHeight, cameraId);


        }
    }

    @Override
    public int switchCamera(CameraParam cameraParam) {
        return 0;
    }

    @Override
    public int switchCamera() {
        // The proxy picks the next camera; its id is stored so a later startPreview reopens that
        // camera.
        cameraId = cameraProxy.switchCamera();
        return cameraId;
    }

    @Override
    public FlashType switchLight() {
        FlashType flashType;

        // Advances OFF→AUTO→ON→TORCH and wraps from TORCH back to OFF.
        if (currentFlashMode >= FLASH_MODE_TORCH) {
            currentFlashMode = FLASH_MODE_OFF;
        } else {
            currentFlashMode++;
        }

        flashType = getFlashType();
        boolean ret = setFlashMode(flashType);
        if (!ret) {
            // If the proxy rejects the new mode, this steps back one place in the cycle (OFF goes
            // back to TORCH) so the returned type is the previous mode, e.g. ON rejected returns
            // AUTO.
            currentFlashMode = currentFlashMode == FLASH_MODE_OFF ? FLASH_MODE_TORCH : currentFlashMode - 1;
            flashType = getFlashType();
        }

        return flashType;
    }

    private FlashType getFlashType() {
        // Any value outside the four constants maps to OFF.
        FlashType flashType = FlashType.OFF;
        switch (currentFlashMode) {
            case FLASH_MODE_OFF:
                flashType = FlashType.OFF;
                break;
            case FLASH_MODE_AUTO:
                flashType = FlashType.AUTO;
                break;
            case FLASH_MODE_ON:
                flashType = FlashType.ON;
                break;
            case FLASH_MODE_TORCH:
                flashType = FlashType.TORCH;
                break;
        }
        return flashType;
    }

    @Override
    public void setLight(FlashType type) {

    }

    @Override
    public void setZoom(float value) {
        cameraProxy.setZoom(value);
    }

    @Override
    public int getCameraCount() {
        return cameraProxy.getCameraCount();
    }

    @Override
    public void setCameraParam(CameraParam cameraParam) {
        cameraProxy.setCameraParam(cameraParam);
    }

    @Override
    public void setFocus(Point point) {
        cameraProxy.manulFocus(point.x, point.y);
    }

    @Override
    public void setFocusMode(int focusMode) {
        cameraProxy.setFocusMode(focusMode);
    }

    @Override
    public void setExposureCompensationRatio(float ratio) {
        cameraProxy.setExposureCompensationRatio(ratio);
    }


    public int getOutputWidth() {
        // Returns 0 until startPreview has created the view.
        if (camView != null) {
            return camView.getOutputWidth();
        }
        return 0;
    }

    public int getOutputHeight() {
        if (camView != null) {
            return camView.getOutputHeight();
        }
        return 0;
    }

    @Override
    public void stopPreview() {
        // Closes only the camera; camView stays, so the next startPreview takes the reuse branch.
        cameraProxy.closeCam();
    }

    @Override
    public void release() {
        camView.release();
    }

    @Override
    public void takePhoto() {
        camView.takePicture();
    }


    @Override
    public void setOnFrameCallback(OnFrameCallBack callback) {
        cameraProxy.setOnFrameCallBack(callback);
    }

    @Override
    public void setOnTextureIdCallback(OnTextureIdCallBack callBack) {
        if (camView != null) {
            camView.setOnTextureIdCallback(callBack);
        } else {
            // camView尚未创建,先保存callback,在startPreview时设置
            onTextureIdCallBack = callBack;
        }
    }

    @Override
    public void setOnPictureCallback(OnPictureCallBack callback) {
        if (null == camView) {
            onPictureCallBack = callback;
        } else {
            camView.setOnPictureCallBack(callback);

        }
    }

    @Override
    public float getCurrentExposureCompensationRatio() {
        return cameraProxy.getCurrentExposureCompensationRatio();
    }


}
