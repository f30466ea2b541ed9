package com.pelrelia.live.sdk.model.request;

/**
 * Body of /v1/task/set-life-period: the heartbeat of a running push task.
 */
public class HeartPackageEntity extends BaseEntity {
    /**
     * The id of the running push task this heartbeat is for.
     */
    public int id;
    public String user_id;
}
