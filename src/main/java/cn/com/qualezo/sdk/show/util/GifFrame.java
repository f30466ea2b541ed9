/*
 * Holds one decoded GIF frame: its bitmap, its offset inside the full image, and its display delay
 * in milliseconds as set by the decoder.
 */
package cn.com.qualezo.sdk.show.util;

import android.graphics.Bitmap;

public class GifFrame {

    /**
     * The delay.
     */
    private int delay = 100;

    /**
     * The image.
     */
    private Bitmap bitmap;
    private int left;
    private int top;


    public GifFrame(Bitmap bitmap, int x, int y, int delay) {
        this.bitmap = bitmap;
        this.left = x;
        this.top = y;
        this.delay = delay;

    }

    public int getDelay() {
        return delay;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getLeft() {
        return left;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    public int getTop() {
        return top;
    }

    /**
     * Makes a deep copy whose bitmap is a new mutable copy with the same config, so recycling one
     * frame leaves the other usable.
     */
    public GifFrame copy() {
        return new GifFrame(this.bitmap.copy(bitmap.getConfig(), true), left, top, delay);
    }
}
