// Small replacement of the Baidu map clusterutil demo code (com.baidu.mapapi.clusterutil) for this app:
// groups items whose markers would overlap at the current zoom (a greedy distance clustering on
// the Web Mercator plane), puts one marker per group on the map, reclusters when the zoom changes,
// and turns marker taps into cluster or item clicks.
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {
    /** Items closer than this many pixels at the current zoom share a marker. */
    static final int MAX_DISTANCE_PX = 100;
    private static final double TILE_SIZE = 256;

    private final Context context;
    private final BaiduMap map;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, StaticCluster<T>> markerClusters = new HashMap<>();
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private float clusteredZoom = -1;

    public ClusterManager(Context context, BaiduMap map) {
        this.context = context;
        this.map = map;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void removeItem(T item) {
        items.remove(item);
    }

    public void clearItems() {
        items.clear();
    }

    /** Regroups all items for the map's current zoom and redraws their markers. */
    public void cluster() {
        float zoom = map.getMapStatus().zoom;
        clusteredZoom = zoom;
        Set<StaticCluster<T>> clusters = getClusters(items, zoom);
        for (Marker marker : markerClusters.keySet()) {
            marker.remove();
        }
        markerClusters.clear();
        for (StaticCluster<T> cluster : clusters) {
            BitmapDescriptor icon = cluster.getSize() == 1
                    ? cluster.items.get(0).getBitmapDescriptor()
                    : clusterIcon(cluster.getSize());
            Marker marker = (Marker) map.addOverlay(new MarkerOptions().position(cluster.getPosition()).icon(icon));
            markerClusters.put(marker, cluster);
        }
    }

    /** The groups for these items at this zoom, in item order. */
    static <T extends ClusterItem> Set<StaticCluster<T>> getClusters(List<T> items, float zoom) {
        // Zoom keeps its fraction here, whereas the demo's distance algorithm truncates it to an
        // integer. At zoom 10 the span is 100 / (256 × 1024) ≈ 0.00038 of the unit square; at 10.5
        // it is about 0.00027.
        double span = MAX_DISTANCE_PX / (TILE_SIZE * Math.pow(2, zoom));
        Set<StaticCluster<T>> clusters = new LinkedHashSet<>();
        Set<T> visited = new LinkedHashSet<>();
        for (T candidate : items) {
            if (visited.contains(candidate) || candidate.getPosition() == null) {
                continue;
            }
            double[] centre = project(candidate.getPosition());
            StaticCluster<T> cluster = new StaticCluster<>(candidate.getPosition());
            // An item stays in the first group whose square holds it, unlike the demo algorithm,
            // which moves it to a later group with a nearer centre.
            for (T item : items) {
                if (visited.contains(item) || item.getPosition() == null) {
                    continue;
                }
                double[] point = project(item.getPosition());
                if (Math.abs(point[0] - centre[0]) <= span / 2 && Math.abs(point[1] - centre[1]) <= span / 2) {
                    cluster.items.add(item);
                    visited.add(item);
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    /** Web Mercator position on a unit square. */
    static double[] project(LatLng latLng) {
        double x = latLng.longitude / 360 + 0.5;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = 0.5 * Math.log((1 + sin) / (1 - sin)) / -(2 * Math.PI) + 0.5;
        return new double[]{x, y};
    }

    private BitmapDescriptor clusterIcon(int size) {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        int diameter = Math.max(1, (int) (40 * density));
        Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawCircle(diameter / 2f, diameter / 2f, diameter / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(size), diameter / 2f, diameter / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (status.zoom != clusteredZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        StaticCluster<T> cluster = markerClusters.get(marker);
        if (cluster == null) {
            return false;
        }
        if (cluster.getSize() == 1) {
            return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(cluster.items.get(0));
        }
        return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        final List<T> items = new ArrayList<>();

        StaticCluster(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return Collections.unmodifiableList(items);
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
