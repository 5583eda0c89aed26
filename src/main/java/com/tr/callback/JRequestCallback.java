package com.tr.callback;

/**
 *  JRquestCallback ，当界面层发起网络请求后，给界面返回执行结果回调.
 */
public interface JRequestCallback {


    /* 网络请求成功之后回调
   * requestType      请求类型
   * requestCode      请求结果代码
   * requestMessage   请求结果错误
   * response         请求结果返回内容
   */

    public void onResponse(int requestType, int requestCode, String requestMessage, String response);


    /* 网络请求失败之后回调
     * errorCode        错误码
     * errorMessage     错误信息
     */

    public void onFailure(int errorCode, String errorMessage);


}
