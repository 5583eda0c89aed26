// Stand-in for xUtils 2 (not served by any registry): the failure handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    /** The HTTP status code, or 0 when the request failed before a response came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
