// Plain stand-in for service Baidu Map SDK (com.baidu.mapapi) for this app: the map controller without a map engine:
// it keeps the camera, the overlays and the listeners, and reports camera changes and "map loaded"
// on the main thread. Nothing is drawn and no tiles are fetched.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus.Builder().build();
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback loadedCallback;

    BaiduMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    /** Moves the camera now; the listener hears start and change now and finish once the main thread runs. */
    public void animateMapStatus(MapStatusUpdate update) {
        final OnMapStatusChangeListener listener = statusChangeListener;
        if (listener != null) {
            listener.onMapStatusChangeStart(mapStatus);
        }
        mapStatus = update.applyTo(mapStatus);
        final MapStatus status = mapStatus;
        if (listener != null) {
            listener.onMapStatusChange(status);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapStatusChangeFinish(status);
                }
            });
        }
    }

    /**
     * The flag is only stored here. In Baidu it also turns the location layer on the map on or
     * off.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** The markers now on the map. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    public void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.remove();
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Hands a tap on marker to the marker listener, as a touch on the map would. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** With no tiles to fetch, the map counts as loaded as soon as the main thread runs. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadedCallback == callback) {
                        callback.onMapLoaded();
                    }
                }
            });
        }
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        loadedCallback = null;
        statusChangeListener = null;
        markerClickListener = null;
        overlays.clear();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
