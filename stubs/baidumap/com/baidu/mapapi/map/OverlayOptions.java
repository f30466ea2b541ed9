// Plain stand-in for service Baidu Map SDK (com.baidu.mapapi) for this app: describes something to add to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create(BaiduMap map);
}
