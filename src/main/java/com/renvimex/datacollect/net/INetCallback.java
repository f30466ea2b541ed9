/*
 * OkHttp Callback that also accepts the request payload through setData.
 */
package com.renvimex.datacollect.net;

import okhttp3.Callback;

public interface INetCallback<T> extends Callback {
    void setData(T data);
}
