/*
 * Support-status query (Invoke) and reply (Result). The handler compares these boxed constants
 * with ==, and the reply carries its answer in isSupport, which defaults to 0.
 */
package com.ixnevex.model.eventbus.event;

public class GetSupportEvent extends BaseEvent<Integer> {
    public static final Object Invoke = 1;
    public static final Object Result = 2;

    public int isSupport = 0;
    public String articleId;
    public String userId;
    public Object timeStamp;

    public GetSupportEvent(Object type) {
        super(type);
    }

    public GetSupportEvent(Object type, Integer data) {
        super(type, data);
    }
}
