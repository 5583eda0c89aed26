package com.tr.ui.bizcard.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * 相机预览: opens the back camera while the surface exists, focuses on request (setFocus, shown by
 * the FocusView), turns the flash light on and off and takes a JPEG picture, which goes to
 * OnCameraStatusListener.onCameraStopped. A device without camera leaves the preview black.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    public interface OnCameraStatusListener {
        void onCameraStopped(byte[] data);
    }

    public interface OnAutoFocusCallback {
        void onAutoFocusCallback(boolean success);
    }

    private Camera camera;
    private FocusView focusView;
    private OnCameraStatusListener onCameraStatusListener;
    private OnAutoFocusCallback onAutoFocusCallback;
    private boolean taking;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setFocusView(FocusView focusView) {
        this.focusView = focusView;
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.onCameraStatusListener = listener;
    }

    public void setOnAutoFocusCallback(OnAutoFocusCallback callback) {
        this.onAutoFocusCallback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
            Log.e(TAG, "open camera", e);
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPictureFormat(android.graphics.ImageFormat.JPEG);
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "start preview", e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    /** 对焦 */
    public void setFocus() {
        if (focusView != null) {
            focusView.beginFocus();
        }
        if (camera == null) {
            focusDone(false);
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    focusDone(success);
                }
            });
        } catch (Exception e) {
            focusDone(false);
        }
    }

    private void focusDone(boolean success) {
        if (focusView != null) {
            focusView.endFocus(success);
        }
        if (onAutoFocusCallback != null) {
            onAutoFocusCallback.onAutoFocusCallback(success);
        }
    }

    /** 拍照; the JPEG bytes reach onCameraStopped and the preview stops. */
    public void takePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    taking = false;
                    try {
                        c.stopPreview();
                    } catch (Exception e) {
                        Log.e(TAG, "stop preview", e);
                    }
                    if (onCameraStatusListener != null) {
                        onCameraStatusListener.onCameraStopped(data);
                    }
                }
            });
        } catch (Exception e) {
            taking = false;
            Log.e(TAG, "take picture", e);
        }
    }

    public void openFlashLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            Log.e(TAG, "flash", e);
        }
    }

    /** Stops the preview and lets the camera go. */
    public void stop() {
        release();
    }

    private void release() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Log.e(TAG, "stop preview", e);
            }
            camera.release();
            camera = null;
            taking = false;
        }
    }
}
