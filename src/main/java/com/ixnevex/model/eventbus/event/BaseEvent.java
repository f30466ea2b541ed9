/*
 * Generic event holder with a mutable, untyped type tag and a typed payload. The one-argument
 * constructor leaves the payload null, and both fields can be replaced after construction.
 */
package com.ixnevex.model.eventbus.event;

public class BaseEvent<T> {

    protected Object type;
    protected T data;

    public Object getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public BaseEvent() {}

    public BaseEvent(Object type) {
        this(type, null);
    }

    public BaseEvent(Object type, T data) {
        this.type = type;
        this.data = data;
    }
}
