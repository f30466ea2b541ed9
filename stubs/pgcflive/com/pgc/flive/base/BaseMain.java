// Plain stand-in for service PGC FlyLive SDK (com.pgc.flive, flylive.stream) for this app: the envelope of a server answer.
package com.pgc.flive.base;

public class BaseMain<T> {
    private int code;
    private String message;
    private T params;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
