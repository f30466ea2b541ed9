package com.renbelor.jniutovr;

import com.renbelor.player.UVHotspot;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Plain stand-in for the panorama renderer's native binding (a renderer, not rebuilt here): the
 * hotspots the renderer draws, by id, and which of them are hidden, kept in plain Java; nothing
 * is drawn.
 */
public class JniRenbeLorLib {
    private static final Map<String, UVHotspot> HOTSPOTS = new LinkedHashMap<>();
    private static final Set<String> HIDDEN = new HashSet<>();

    private JniRenbeLorLib() {
    }

    /** Whether the renderer draws hotspots. */
    public static boolean supportHotspot() {
        return true;
    }

    public static synchronized void addHotspot(UVHotspot hotspot) {
        if (hotspot != null && hotspot.getID() != null) {
            HOTSPOTS.put(hotspot.getID(), hotspot);
        }
    }

    public static synchronized void removeHotspot(String id) {
        HOTSPOTS.remove(id);
        HIDDEN.remove(id);
    }

    public static synchronized boolean hasHotspot() {
        return !HOTSPOTS.isEmpty();
    }

    /** Drops every hotspot from the renderer. */
    public static synchronized void releaseHotspot() {
        HOTSPOTS.clear();
        HIDDEN.clear();
    }

    public static synchronized void setHotSpotVisible(String id, boolean visible) {
        if (!HOTSPOTS.containsKey(id)) {
            return;
        }
        if (visible) {
            HIDDEN.remove(id);
        } else {
            HIDDEN.add(id);
        }
    }

    /** Whether the renderer holds the hotspot and shows it. */
    public static synchronized boolean isHotspotShown(String id) {
        return HOTSPOTS.containsKey(id) && !HIDDEN.contains(id);
    }
}
