/*
 * Paged list of live room details, with total, page and page size counts; haveMore reports whether
 * further pages remain.
 */
package com.pelrelia.live.sdk.interfaces;

import java.util.List;

public interface IUserLiveTaskData<T extends ILiveRoomDetail> {
    int getTotal();
    void setTotal(int total);
    int getPage();
    void setPage(int page);
    int getPage_size();
    void setPage_size(int page_size);
    List<T> getList();
    void setList(List<T> list);
    boolean haveMore();
}
