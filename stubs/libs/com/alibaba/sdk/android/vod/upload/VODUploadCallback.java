// Stand-in for the Aliyun VOD upload SDK (not served by any registry): told about each step of an upload, on the main thread.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public abstract class VODUploadCallback {

    /** The file's transfer begins; its upload auth and address are set here. */
    public abstract void onUploadStarted(UploadFileInfo uploadInfo);

    public abstract void onUploadProgress(UploadFileInfo uploadInfo, long uploadedSize, long totalSize);

    public abstract void onUploadSucceed(UploadFileInfo uploadInfo);

    public abstract void onUploadFailed(UploadFileInfo uploadInfo, String code, String message);

    /** The upload auth is missing or stale; the transfer waits for resumeWithAuth. */
    public abstract void onUploadTokenExpired();

    public abstract void onUploadRetry(String code, String message);

    public abstract void onUploadRetryResume();
}
