// Plain stand-in for service Baidu Map SDK search (com.baidu.mapapi.search) for this app: receives place search results.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
}
