// Plain stand-in for service Baidu Map SDK search (com.baidu.mapapi.search) for this app: receives reverse geocoding results.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
