package com.pelrelia.live.sdk.model.request;

/**
 * Base of the request bodies that name the live group (tenant) they belong to.
 */
public class BaseEntity {
    /**
     * Gson writes fields under their Java names, so these names are the JSON keys.
     */
    public String group_id;
}
