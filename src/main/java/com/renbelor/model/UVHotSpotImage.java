package com.renbelor.model;

import android.graphics.Bitmap;

/** The bitmap of one hotspot in one state (0 normal, 1 selected), cached under id_type_state. */
public class UVHotSpotImage {
    private final String tag;
    private final Bitmap image;
    private final int type;
    private final int state;

    /**
     * All fields are final, so getKey() stays the same while the image sits in the cache.
     */
    public UVHotSpotImage(String tag, Bitmap image, int type, int state) {
        this.tag = tag;
        this.image = image;
        this.type = type;
        this.state = state;
    }

    public String getTag() {
        return tag;
    }

    public Bitmap getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    /** The cache key: id_type_state. */
    public String getKey() {
        // For example, tag "a1", type 2 and state 1 give "a1_2_1".
        return tag + "_" + type + "_" + state;
    }
}
