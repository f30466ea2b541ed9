package com.pelrelia.live.sdk.model.request;

/**
 * Body of /v1/anchor/index: one page of the group's live rooms (page starts at 1).
 */
public class GetLiveRoomListEntity extends BaseEntity {
    /**
     * The first page is 1, not 0, and each page holds page_size rooms.
     */
    public int page;
    public int page_size;
}
