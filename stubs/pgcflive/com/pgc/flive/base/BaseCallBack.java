// Plain stand-in for service PGC FlyLive SDK (com.pgc.flive, flylive.stream) for this app: answer of an API call.
package com.pgc.flive.base;

public interface BaseCallBack<T> {
    void onSuccess(T result);

    void onError(String message);

    /** A server notice with its code. */
    void tips(int code, String message);

    /** Called last, after onSuccess or onError. */
    void onCompleted();
}
