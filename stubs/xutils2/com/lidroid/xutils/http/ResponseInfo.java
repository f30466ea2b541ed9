/*
 * Small replacement of library xUtils 2 (com.lidroid.xutils) for this app: the result handed to
 * RequestCallBack.onSuccess (the body text for send, the written file for download).
 */
package com.lidroid.xutils.http;

/**
 * Only the result; no status or headers.
 */
public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
