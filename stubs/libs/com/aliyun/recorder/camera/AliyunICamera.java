// Stand-in for the Aliyun recorder SDK (not served by any registry): the camera control that com.aliyun.recorder.AliyunCamera implements.
package com.aliyun.recorder.camera;

import android.graphics.Point;
import android.opengl.GLSurfaceView;

import com.aliyun.struct.recorder.CameraParam;
import com.aliyun.struct.recorder.FlashType;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnPictureCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

public interface AliyunICamera {

    void setDisplayView(GLSurfaceView view);

    void setCameraId(int cameraId);

    int setPreviewSize(int width, int height, boolean fixSize);

    void startPreview();

    void stopPreview();

    void release();

    int switchCamera(CameraParam cameraParam);

    int switchCamera();

    FlashType switchLight();

    void setLight(FlashType type);

    void setZoom(float value);

    int getCameraCount();

    void setCameraParam(CameraParam cameraParam);

    void setFocus(Point point);

    void setFocusMode(int focusMode);

    void setExposureCompensationRatio(float ratio);

    float getCurrentExposureCompensationRatio();

    void takePhoto();

    void setOnFrameCallback(OnFrameCallBack callback);

    void setOnTextureIdCallback(OnTextureIdCallBack callBack);

    void setOnPictureCallback(OnPictureCallBack callback);
}
