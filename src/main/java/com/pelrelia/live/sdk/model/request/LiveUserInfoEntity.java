package com.pelrelia.live.sdk.model.request;

/**
 * Body of /v1/anchor/info: the anchor account of one user.
 */
public class LiveUserInfoEntity extends BaseEntity {
    /**
     * The user whose anchor account is asked for, within the group_id group.
     */
    public String user_id;
}
