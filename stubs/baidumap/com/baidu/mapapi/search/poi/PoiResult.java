// Plain stand-in for service Baidu Map SDK search (com.baidu.mapapi.search) for this app: one page of found places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> allPoi = new ArrayList<>();
    private int currentPageNum;
    private int totalPageNum;

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    /**
     * Counts only this page's places here. In Baidu it is the total found by the search.
     */
    public int getTotalPoiNum() {
        return allPoi.size();
    }
}
