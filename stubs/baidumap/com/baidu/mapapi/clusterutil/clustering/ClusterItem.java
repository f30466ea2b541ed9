// Small replacement of the Baidu map clusterutil demo code (com.baidu.mapapi.clusterutil) for this app:
// one item that can be clustered on the map.
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    /** The marker icon for this item when it is shown on its own. */
    BitmapDescriptor getBitmapDescriptor();
}
