package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.IUserLiveTaskData;

import java.util.List;

/**
 * One page of live tasks with its paging.
 */
public class UserLiveTaskData implements IUserLiveTaskData<LiveRoomDetailData<Pull_url, Vod_url>> {
    private int total;
    /**
     * haveMore reads page as the number of pages read so far, so the first page is 1.
     */
    private int page;
    private int page_size;
    private List<LiveRoomDetailData<Pull_url, Vod_url>> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public List<LiveRoomDetailData<Pull_url, Vod_url>> getList() {
        return list;
    }

    public void setList(List<LiveRoomDetailData<Pull_url, Vod_url>> list) {
        this.list = list;
    }

    /**
     * More pages follow while the pages read so far hold fewer items than the total.
     */
    @Override
    public boolean haveMore() {
        // With page_size 20 and total 45, page 2 gives 40 < 45, so more follow; page 3 gives 60,
        // so none do.
        return page * page_size < total;
    }
}
