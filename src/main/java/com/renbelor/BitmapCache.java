package com.renbelor;

import com.renbelor.model.UVHotSpotImage;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** The hotspot bitmaps by id_type_state. */
class BitmapCache implements HotspotManager.ImageCache {
    /**
     * Keyed by UVHotSpotImage.getKey(), so adding an image with a key already present replaces the
     * earlier one.
     */
    private final Map<String, UVHotSpotImage> images = new LinkedHashMap<>();

    @Override
    public synchronized void add(UVHotSpotImage h) {
        images.put(h.getKey(), h);
    }

    /** all: drop every image; otherwise keep those of type 2 hotspots (they outlive a scene). */
    @Override
    public synchronized void clear(boolean all) {
        if (all) {
            images.clear();
            return;
        }
        // Removal goes through the iterator, because removing from the map inside the loop would
        // throw ConcurrentModificationException.
        Iterator<UVHotSpotImage> it = images.values().iterator();
        while (it.hasNext()) {
            if (it.next().getType() != 2) {
                it.remove();
            }
        }
    }

    @Override
    public synchronized void clear() {
        images.clear();
    }

    @Override
    public synchronized void remove(String ID) {
        images.remove(ID);
    }

    @Override
    public synchronized boolean isEmpty() {
        return images.isEmpty();
    }
}
