// Stand-in for the Aliyun recorder SDK (not served by any registry): told when the preview's GL surface is ready.
package com.qu.preview.callback;

public interface OnNativeReady {

    void onNativeReady();
}
