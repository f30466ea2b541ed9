/*
 * Immutable pair of a typed payload and an int code telling receivers which message it is.
 */
package com.veldetro.project.gxapp.model.utils;

public class EventBusUtils<T> {
    private T data;
    private int  what;

    public EventBusUtils(T data, int  what) {
        this.data = data;
        this.what = what;
    }

    public T getData() {
        return data;
    }

    public int  getWhat() {
        return what;
    }
}
