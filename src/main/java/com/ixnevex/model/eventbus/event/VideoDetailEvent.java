/*
 * Video detail request (GetDetail) or result (ResultDetail); adData carries ads typed separately
 * from the main payload.
 */
package com.ixnevex.model.eventbus.event;

public class VideoDetailEvent<AD, T> extends BaseEvent<T> {

    public static Object GetDetail = 1;
    public static Object ResultDetail = 2;

    public AD adData;

    public VideoDetailEvent(Object type) {
        super(type);
    }

    public VideoDetailEvent(Object type, T data) {
        super(type, data);
    }

}
