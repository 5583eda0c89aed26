// Stand-in for the Aliyun recorder SDK (not served by any registry): sees each camera frame's GL texture (external OES) and its transform, on the GL thread.
package com.qu.preview.callback;

public interface OnTextureIdCallBack {

    void onTextureIdBack(int textureId, int width, int height, float[] matrix);
}
