/*
 * Small replacement of library xUtils 2 (com.lidroid.xutils) for this app: the failure handed to
 * RequestCallBack.onFailure or thrown by HttpUtils.sendSync; the code is the HTTP status, or 0 when
 * the request failed before a status arrived.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
