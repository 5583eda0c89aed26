// Stand-in for the Aliyun recorder SDK (not served by any registry): camera settings applied together (exposure and zoom as 0..1 ratios, focus mode, flash mode).
package com.aliyun.struct.recorder;

public class CameraParam {

    private float exposureCompensationRatio = 0.5f;
    private float zoomRatio;
    private int focusMode;
    private String flashType = FlashType.OFF.toString();

    public float getExposureCompensationRatio() {
        return exposureCompensationRatio;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    /** 0: continuous video focus, 1: auto focus. */
    public int getFocusMode() {
        return focusMode;
    }

    public String getFlashType() {
        return flashType;
    }
}
