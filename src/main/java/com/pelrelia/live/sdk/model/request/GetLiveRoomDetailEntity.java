package com.pelrelia.live.sdk.model.request;

/**
 * Body of /v1/task/latest-task: the latest live task of one anchor.
 */
public class GetLiveRoomDetailEntity extends BaseEntity {
    /**
     * The anchor whose latest task is asked for, sent as the JSON key user_id.
     */
    public String user_id;
}
