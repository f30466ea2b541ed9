/*
 * Holds the outcome of a network request: a success flag and the response text or the error
 * description.
 */
package com.pelrelia.android.analytics;

/**
 * Named: 消息封装
 * */
final class HqyMessage {
    private boolean success;
    private String msg;

    boolean isSuccess() {
        return success;
    }

    void setSuccess(boolean success) {
        this.success = success;
    }

    String getMsg() {
        return msg;
    }

    void setMsg(String msg) {
        this.msg = msg;
    }
}
