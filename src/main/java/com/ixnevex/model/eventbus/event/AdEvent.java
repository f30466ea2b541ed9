/*
 * Event carrying a detail-ad request or result: a type fixed at construction, a typed payload, and
 * an untyped otherData tag that handlers copy from request to result.
 */
package com.ixnevex.model.eventbus.event;

public class AdEvent<T> {

    protected final AdEventType type;
    public T data;
    public Object otherData;

    public enum AdEventType {
        INVOKE_DETAIL,
        RESULT_DETAIL
    }

    public AdEventType getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEvent(AdEventType type, T data) {
        this.type = type;
        setData(data);
    }

}
