/*
 * Wraps the legacy android.hardware.Camera API for a preview pipeline: it opens a camera by index,
 * picks a preview size and fps range, sets the display orientation and user settings, and streams
 * NV21 frames to an OnFrameCallBack through a ring of three callback buffers. Flash, focus and
 * exposure values set while no camera is open are held in nullable fields and replayed by openCam.
 * Once a camera is open, each setter edits the shared currentParams and pushes it with
 * setParameters. Call setSurfaceTexture and setOnFrameCallBack before openCam, since openCam binds
 * the texture and reports open failures through the callback. switchCamera and takePhoto both
 * reopen through openCam with the saved expected size and camera index.
 */
package com.qu.preview;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.support.annotation.RequiresApi;

import com.aliyun.common.logger.Logger;
import com.aliyun.struct.recorder.CameraParam;
import com.qu.preview.callback.OnFrameCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraProxy implements Camera.PreviewCallback {
    public static final String TAG = CameraProxy.class.getSimpleName();
    /**
     * Integer focus codes used by setFocusMode and CameraParam.getFocusMode: 0 maps to continuous
     * video focus and 1 to single auto focus. Any other value maps to "", which is never a
     * supported mode, so the focus mode is left unchanged.
     */
    private static final int FOCUS_MODE_CONTINUE = 0;
    private static final int FOCUS_MODE_AOTU = 1;
    private static final int CAMERA_BACK = 0;
    private static final int CAMERA_FRONT = 1;

    // 回调参数
    private int previewWidth;
    /**
     * Set by choosePreviewSize and passed with every frame so the consumer can interpret the NV21
     * data.
     */
    private int previewHeight;
    /**
     * Target fps for chooseFramerate. After each open it is overwritten with the midpoint of the
     * range actually chosen.
     */
    int preferFps;

    /**
     * The size requested at open, kept so switchCamera and takePhoto can reopen with the same
     * request.
     */
    private int expectedWidth;
    private int expectedHeight;

    private int outWidth;
    private int outHeight;

    // 默认摄像头显示方向
    private int rotation = 0;
    /**
     * Degrees passed to setDisplayOrientation, computed in openCam from the camera's facing and
     * mounting orientation.
     */
    private int rotationResult = 0;
    private int cameraId;

    /**
     * Zoom as a fraction 0..1 of getMaxZoom, clamped by setZoom and reapplied on every open.
     */
    private float scaleFactor;

    /**
     * Prevents overlapping autoFocus calls. It is cleared by the focus callback or by closeCam.
     */
    private boolean isDoingAutoFocus;
    /**
     * Filled by Camera.getCameraInfo in openCam and handed out by reference, so its contents
     * describe the most recently opened camera.
     */
    private Camera.CameraInfo info = new Camera.CameraInfo();

    private OnFrameCallBack onFrameCallBack;
    private SurfaceTexture surfaceTexture;
    private CameraParam cameraParam;

    Camera camera = null;
    public Camera.Size chosenSize = null;

    /**
     * NV21 frame buffers sized in openCam. Only cameraBuffer1 is queued at start, and
     * onPreviewFrame queues the next one in rotation.
     */
    private byte[] cameraBuffer1;
    private byte[] cameraBuffer2;
    private byte[] cameraBuffer3;

    // for temporary store
    private String flashMode;
    /**
     * flashMode, focusMode and exposureCompensation hold values set while no camera is open. Null
     * means nothing is pending; openCam applies each one and resets it to null.
     */
    private Integer focusMode;
    private Float exposureCompensation;
    /**
     * One Parameters object, fetched on open and mutated by every setter. It is pushed whole each
     * time, so every setParameters call also resends earlier changes.
     */
    private Camera.Parameters currentParams;

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public void setOnFrameCallBack(OnFrameCallBack onFrameCallBack) {
        this.onFrameCallBack = onFrameCallBack;
    }

    public void setFps(int fps) {
        this.preferFps = fps;
    }

    /**
     * With no camera open, the mode is stored and true is returned without a support check. With a
     * camera, true is returned only when the mode is in the supported list. setParameters still
     * runs when the mode is unsupported, and a null list (no flash) leaves everything untouched
     * and returns false.
     */
    public boolean setFlashMode(String mode) {
        boolean success = false;
        if (camera == null) {
            flashMode = mode;
            success = true;
        } else {
            List<String> flashModeList;
            flashModeList = currentParams.getSupportedFlashModes();
            if (flashModeList == null) {
                // do nothing
            } else {
                if (flashModeList.contains(mode)) {
                    currentParams.setFlashMode(mode);
                    success = true;
                }
                camera.setParameters(currentParams);
            }
        }
        return success;
    }

    /**
     * Maps the current exposure index into 0..1. For example, min -12, max 12 and current 0 give
     * 12/24 = 0.5. Equal bounds return 0, avoiding a division by zero, and 0 is also returned
     * before any parameters exist.
     */
    public float getCurrentExposureCompensationRatio() {
        if (currentParams != null) {
            if (currentParams.getMaxExposureCompensation() == currentParams.getMinExposureCompensation()) {
                return 0;
            }
            return (float) (
                    currentParams.getExposureCompensation() - currentParams.getMinExposureCompensation())
                    / (currentParams.getMaxExposureCompensation() - currentParams.getMinExposureCompensation());
        } else {
            return 0;
        }
    }

    /**
     * Stores the param so openCam can reapply it. With an open camera it converts the ratios to
     * device units. A null param still pushes currentParams, which openCam relies on.
     */
    public void setCameraParam(CameraParam cameraParam) {
        this.cameraParam = cameraParam;
        if (camera != null) {
            if (currentParams == null) {
                currentParams = camera.getParameters();
            }
            if (cameraParam != null) {
                int currentExposureCompensation;
                int maxExposureCompensation = currentParams.getMaxExposureCompensation();
                int minExposureCompensation = currentParams.getMinExposureCompensation();
                // The int cast truncates toward zero. For example, min -12, max 12 and ratio 0.3
                // give -12 + 7.2 = -4.8, which becomes -4.
                currentExposureCompensation = (int) (minExposureCompensation + (
                        (maxExposureCompensation - minExposureCompensation) * cameraParam.getExposureCompensationRatio()));
                currentParams.setExposureCompensation(currentExposureCompensation);
                int maxZoom = currentParams.getMaxZoom();
                currentParams.setZoom((int) (maxZoom * cameraParam.getZoomRatio()));
                int focusMode = cameraParam.getFocusMode();
                String cameraFocusMode = "";
                if (focusMode == FOCUS_MODE_AOTU) {
                    cameraFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
                } else if (focusMode == FOCUS_MODE_CONTINUE) {
                    cameraFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
                }
                List<String> focusList = currentParams.getSupportedFocusModes();
                if (focusList.contains(cameraFocusMode)) {
                    currentParams.setFocusMode(cameraFocusMode);
                }
                // set flash type
                String flashMode = cameraParam.getFlashType();
                List<String> flashModeList;
                flashModeList = currentParams.getSupportedFlashModes();
                if (flashModeList == null) {
                    // do nothing
                } else {
                    if (flashModeList.contains(flashMode)) {
                        currentParams.setFlashMode(flashMode);
                    }
                }
            }
            camera.setParameters(currentParams);
        }
    }

    /**
     * Returns cameraId on success, or -1 when the index is at or beyond the camera count or any
     * setup step throws. An already open camera is closed first. Size, fps and zoom are written
     * only into currentParams and reach the camera through setCameraParam's setParameters call.
     */
    public int openCam(int ew, int eh, int cameraId) {
        dirtyFreshCount = 5;
        if (camera != null) {
            closeCam();
        }
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraId >= cameraCount) {
            return -1;
        }
        this.expectedWidth = ew;
        this.expectedHeight = eh;
        this.cameraId = cameraId;

        try {
            camera = Camera.open(cameraId);
            currentParams = camera.getParameters();
            choosePreviewSize(currentParams, ew, eh);
            chooseFramerate(currentParams, preferFps);
            int maxZoom = currentParams.getMaxZoom();

            // set flash type
            if (flashMode != null) {
                // camera is non-null here, so each replay applies to currentParams immediately
                // instead of being stored again.
                setFlashMode(flashMode);
                flashMode = null;
            }
            // set focus mode
            if (focusMode != null) {
                setFocusMode(focusMode);
                focusMode = null;
            }
            // set expo
            if (exposureCompensation != null) {
                setExposureCompensationRatio(exposureCompensation);
                exposureCompensation = null;
            }
            // set zoom
            currentParams.setZoom((int) (maxZoom * scaleFactor));

            // set preview display direct
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front cameras are mirrored, so the angle is inverted. For example, orientation
                // 270 gives (360 - 270) % 360 = 90.
                rotationResult = (info.orientation) % 360;
                rotationResult = (360 - rotationResult) % 360; // compensate the
                // mirror
            } else { // back-facing
                // Back camera: for example, orientation 90 stays 90.
                rotationResult = (info.orientation + 360) % 360;
            }
            // The setCameraParam call that follows must stay after the size, fps and zoom edits
            // above, because its setParameters is what delivers them to the camera.
            camera.setDisplayOrientation(rotationResult);
            // init camera param
            setCameraParam(cameraParam);

            camera.setPreviewCallbackWithBuffer(this);
            camera.setPreviewTexture(surfaceTexture);
        } catch (Exception e) {
            // On failure the camera is released and the error is reported before any buffers are
            // allocated, and -1 is returned.
            closeCam();
            if (onFrameCallBack != null) {
                onFrameCallBack.openFailed();
            }
            e.printStackTrace();
            return -1;
        }
        int[] fps = new int[2];
        camera.getParameters().getPreviewFpsRange(fps);
        // NV21 preview frame: 12 bits per pixel
        int buffersize = chosenSize.width * chosenSize.height * 3 / 2;
        cameraBuffer1 = new byte[buffersize];
        cameraBuffer2 = new byte[buffersize];
        cameraBuffer3 = new byte[buffersize];
        // Only one buffer is queued here. onPreviewFrame keeps the rotation going by adding the
        // next buffer on each frame.
        camera.addCallbackBuffer(cameraBuffer1);
        camera.startPreview();
        return cameraId;
    }

    /**
     * Needs an open camera. Once the picture is taken, the preview is rebuilt by fully reopening
     * with the saved size and camera index; the image data is not used.
     */
    public void takePhoto() {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                openCam(expectedWidth, expectedHeight, cameraId);
            }
        });
    }

    public void setRotation(int rot) {
        this.rotation = rot;
    }

    public void setFocusMode(int focusMode) {
        if (camera == null) {
            this.focusMode = focusMode;
        } else {
            String cameraFocusMode = "";
            if (focusMode == FOCUS_MODE_AOTU) {
                cameraFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
            } else if (focusMode == FOCUS_MODE_CONTINUE) {
                cameraFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            }
            List<String> focusList = currentParams.getSupportedFocusModes();
            if (focusList.contains(cameraFocusMode)) {
                currentParams.setFocusMode(cameraFocusMode);
            }

            camera.setParameters(currentParams);
        }
    }

    /**
     * Starts one autofocus pass unless a camera is missing or a pass is already running. The flag
     * is set after the call and cleared in the callback.
     */
    public void manulFocus(float x, float y) {
        if (camera == null || isDoingAutoFocus) {
            return;
        }
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                isDoingAutoFocus = false;
            }
        });
        isDoingAutoFocus = true;
    }

    /**
     * When no camera is open, only the autofocus flag is reset. Buffers, currentParams and
     * chosenSize are kept.
     */
    public void closeCam() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.setZoomChangeListener(null);
            camera.release();
            camera = null;
        }
        isDoingAutoFocus = false;
    }

    public float getAspect() {
        // For example, 1280x720 gives about 1.78. Before any open, chosenSize is null and 0 is
        // returned.
        return chosenSize == null ? 0 : (float) chosenSize.width / chosenSize.height;
    }

    /**
     * Cycles through camera indices, wrapping to 0 after the last one; with two cameras, 0 goes to
     * 1 and 1 goes back to 0. Returns -1 if no camera is open.
     */
    public int switchCamera() {
        if (camera == null) {
            return -1;
        }
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraId >= cameraCount - 1) {
            cameraId = 0;
        } else {
            cameraId++;
        }
        return openCam(expectedWidth, expectedHeight, cameraId);
    }

    public void setZoom(float scaleFactor) {

        // Clamps to [0,1], so 1.5 becomes 1. With maxZoom 30, a factor of 0.5 sets zoom 15.
        if (scaleFactor > 1) {
            scaleFactor = 1;
        }

        if (scaleFactor < 0) {
            scaleFactor = 0;
        }
        this.scaleFactor = scaleFactor;
        if (camera != null) {
            int maxZoom = currentParams.getMaxZoom();
            currentParams.setZoom((int) (maxZoom * scaleFactor));
            camera.setParameters(currentParams);
        }
    }

    /**
     * Uses the same min + (max - min) * value mapping as setCameraParam. With no camera open, the
     * value is kept for openCam.
     */
    public void setExposureCompensationRatio(float value) {
        if (camera == null) {
            exposureCompensation = value;
        } else {
            int currentExposureCompensation;
            int maxExposureCompensation = currentParams.getMaxExposureCompensation();
            int minExposureCompensation = currentParams.getMinExposureCompensation();
            currentExposureCompensation = (int) (minExposureCompensation + (
                    (maxExposureCompensation - minExposureCompensation) * value));
            currentParams.setExposureCompensation(currentExposureCompensation);
            camera.setParameters(currentParams);
        }
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public int getCameraRotation() {
        return info.orientation;
    }

    public Camera.CameraInfo getCameraInfo() {
        return info;
    }

    /**
     * Works in the API's fps * 1000 units. A range is taken when both of its ends are no farther
     * from the target than the best so far; with <=, a later tie replaces an earlier one. For
     * example, at target 30000, [15000,30000] has diffs 15000 and 0, then [30000,30000] with diffs
     * 0 and 0 wins. If no range is within 800000 at both ends, 0,0 is set.
     */
    private void chooseFramerate(Camera.Parameters parms, int prefer_fps) {
        int[] diff = new int[]{800000, 800000};
        int[] chosen = new int[2];
        int target = prefer_fps * 1000;
        String info = "Supported Preview Framerate: ";
        List<int[]> fpsList = parms.getSupportedPreviewFpsRange();
        for (Iterator<int[]> it = fpsList.iterator(); it.hasNext(); ) {
            int[] fpsRange = it.next();
            info += fpsRange[0] / 1000 + "-" + fpsRange[1] / 1000 + "fps"
                    + (it.hasNext() ? ", " : "");

            int low_diff = Math.abs(fpsRange[0] - target);
            int high_diff = Math.abs(fpsRange[1] - target);
            if (high_diff <= diff[1] && low_diff <= diff[0]) {
                diff[0] = low_diff;
                diff[1] = high_diff;
                chosen[0] = fpsRange[0];
                chosen[1] = fpsRange[1];
            }
        }
        Logger.getDefaultLogger().d(info);
        parms.setPreviewFpsRange(chosen[0], chosen[1]);
        parms.setPreviewFrameRate(30);
        // Stores the chosen midpoint; for example, (30000 + 30000) / 2000 = 30.
        preferFps = (chosen[0] + chosen[1]) / 2000;
    }

    /**
     * Compares width against h_exp and height against w_exp, so the requested size is treated as
     * swapped. It keeps sizes at least 4:3 whose smaller scale factor k is lowest, then takes the
     * smallest area among them. For example, with a request of 720x1280, 1280x720 (k = 1) beats
     * 1920x1080 (k = 1.5). If nothing qualifies, the preferred video size is kept, or maxSize if
     * that is null.
     */
    private void choosePreviewSize(Camera.Parameters parms, int w_exp, int h_exp) {
        Camera.Size best = parms.getPreferredPreviewSizeForVideo();
        Camera.Size maxSize = null;
        if (best != null) {
            Logger.getDefaultLogger().d(
                    "Camera preferred preview size for video is " + best.width + "x"
                            + best.height);
        }
        List<Camera.Size> fit_length_list = new ArrayList<Camera.Size>();
        float curK = Float.MAX_VALUE;
        for (Camera.Size size : parms.getSupportedPreviewSizes()) {
            if (maxSize == null) {
                maxSize = size;
            }
            // A size replaces maxSize only when it is strictly larger in both dimensions, so among
            // sizes that are not strictly larger in both, the first listed wins.
            if (maxSize.width < size.width && maxSize.height < size.height) {
                maxSize = size;
            }
            // only sizes at least as wide as 4:3
            if ((size.width >= h_exp)
                    && (size.height >= w_exp)
                    && !((float) size.width / size.height < 1.3333334f)) {
                float k = Math.min((float) size.width / h_exp,
                        (float) size.height / w_exp);
                if (k < 1.0f) {
                    continue;
                }
                if (k < curK) { // Search for minimal k
                    curK = k;
                    fit_length_list.clear();
                    fit_length_list.add(size);
                } else if (k == curK) {
                    fit_length_list.add(size);
                }
            }
        }

        curK = Float.MAX_VALUE;
        for (Camera.Size size : fit_length_list) {
            float k = size.width * size.height;

            if (k < curK) { // Search for minimal size
                curK = k;
                best = size;
            }
        }
        if (best == null) {
            best = maxSize;
        }

        parms.setPreviewSize(best.width, best.height);

        previewWidth = best.width;
        previewHeight = best.height;

        Logger.getDefaultLogger().d(
                "Preview size: final " + best.width + "," + best.height
        );
        chosenSize = best;
    }

    public int dirtyFreshCount;

    @RequiresApi(api = 21)
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // rotate through the three callback buffers
        if (data == cameraBuffer1) {
            camera.addCallbackBuffer(cameraBuffer2);
        } else if (data == cameraBuffer2) {
            camera.addCallbackBuffer(cameraBuffer3);
        } else {
            camera.addCallbackBuffer(cameraBuffer1);
        }
        if (onFrameCallBack != null) {
            onFrameCallBack.onFrameBack(data, previewWidth, previewHeight, info);
        }
    }
}
