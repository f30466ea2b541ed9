// Plain stand-in for service Baidu Map SDK (com.baidu.mapapi) for this app: the camera of the map (centre and zoom).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = 12f;

        public Builder() {
        }

        public Builder(MapStatus status) {
            if (status != null) {
                target = status.target;
                zoom = status.zoom;
            }
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        /** Baidu zoom levels run from 4 to 21; values outside are clamped. */
        public Builder zoom(float zoom) {
            this.zoom = Math.max(4f, Math.min(21f, zoom));
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
