// Stand-in for the Aliyun recorder SDK (not served by any registry): receives camera preview frames (NV21).
package com.qu.preview.callback;

import android.hardware.Camera;

public interface OnFrameCallBack {

    void onFrameBack(byte[] data, int width, int height, Camera.CameraInfo info);

    void openFailed();
}
