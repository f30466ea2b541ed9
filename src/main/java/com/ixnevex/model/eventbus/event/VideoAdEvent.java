/*
 * Video ad event whose type is PauseAd or EndAd; mark holds the requester's tag.
 */
package com.ixnevex.model.eventbus.event;

public class VideoAdEvent<T> extends BaseEvent<T> {
    public static Object PauseAd = 1;
    public static Object EndAd = 2;

    public Object mark;

    public VideoAdEvent(Object type) {
        super(type);
    }

    public VideoAdEvent(Object type, T data) {
        super(type, data);
    }
}
