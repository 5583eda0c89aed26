// Stand-in for the Aliyun recorder SDK (not served by any registry): receives a photo taken from the preview.
package com.qu.preview.callback;

import android.graphics.Bitmap;

public interface OnPictureCallBack {

    void onPictureBack(Bitmap bitmap);
}
