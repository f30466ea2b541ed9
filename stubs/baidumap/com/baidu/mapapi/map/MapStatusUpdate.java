// Plain stand-in for service Baidu Map SDK (com.baidu.mapapi) for this app: a change of the map camera.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The camera after this update is applied to current. */
    MapStatus applyTo(MapStatus current) {
        MapStatus.Builder builder = new MapStatus.Builder(current);
        if (target != null) builder.target(target);
        if (zoom != null) builder.zoom(zoom);
        return builder.build();
    }
}
