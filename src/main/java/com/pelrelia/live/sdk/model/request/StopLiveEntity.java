package com.pelrelia.live.sdk.model.request;

/**
 * Body of /v1/task/stop-task: which push task to stop.
 */
public class StopLiveEntity extends BaseEntity {
    /**
     * The task id is a String here, while HeartPackageEntity sends it as an int.
     */
    public String id;
    public String user_id;
}
