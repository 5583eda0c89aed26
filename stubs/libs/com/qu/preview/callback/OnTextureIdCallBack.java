// Stand-in for the Aliyun recorder SDK (not served by any registry): sees each camera texture before it is drawn and may return another texture to draw (2D); returning the given id keeps the camera's.
package com.qu.preview.callback;

public interface OnTextureIdCallBack {

    int onTextureIdBack(int textureId, int width, int height, float[] matrix);
}
