package com.pelrelia.live.sdk.model.request;

/**
 * Body of /v1/im/get-sig: the IM user to sign.
 */
public class ImSignEntity {
    /**
     * The key is userid, without an underscore, and this body sends no group_id.
     */
    public String userid;
}
