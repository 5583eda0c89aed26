// Stand-in for the Aliyun VOD upload SDK (not served by any registry): a queue of files to upload.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

public interface VODUploadClient {

    void init(VODUploadCallback callback);

    void addFile(String filePath, VodInfo vodInfo);

    void start();

    void setUploadAuthAndAddress(UploadFileInfo uploadInfo, String uploadAuth, String uploadAddress);

    void resumeWithAuth(String uploadAuth);

    void pause();

    void resume();

    void stop();
}
