/*
 * Generic response wrapper exposing a code, a message, a success flag and typed data.
 */
package com.pelrelia.live.sdk.interfaces;

public interface IHqyLiveSDKResult<T> {
    int getCode();
    void setCode(int code);
    String getMessage();
    void setMessage(String message);
    boolean isSuccess();
    T getData();
}
