// Stand-in for the Easemob IM SDK (its AAR needs native libraries and Easemob's server): told how an IM call ended.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
