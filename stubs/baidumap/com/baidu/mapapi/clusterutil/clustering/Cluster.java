// Small replacement of the Baidu map clusterutil demo code (com.baidu.mapapi.clusterutil) for this app:
// a group of nearby items shown as one marker.
package com.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
