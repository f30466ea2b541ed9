package com.pelrelia.live.sdk.model.request;

/**
 * Body of /v1/task/get-tasks-by-user: one page of the tasks of the given users (ids comma separated).
 */
public class UserLiveTaskEntity extends BaseEntity {
    public int page;
    public int page_size;
    /**
     * Several user ids in one comma-joined string, e.g. "12,34", not a JSON array.
     */
    public String user_ids;
}
