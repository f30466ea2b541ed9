package com.renbelor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Loads a hotspot image from a file path, or else from a drawable resource. */
class BitmapLoader {
    private BitmapLoader() {
    }

    /**
     * A path that fails to decode falls back to the resource. The result is null when neither
     * yields a bitmap or resDrawableID is 0 or less.
     */
    static Bitmap loadBitmap(Context context, String path, int resDrawableID) {
        if (path != null && !path.isEmpty()) {
            Bitmap b = BitmapFactory.decodeFile(path);
            if (b != null) {
                return b;
            }
        }
        if (resDrawableID > 0 && context != null) {
            return BitmapFactory.decodeResource(context.getResources(), resDrawableID);
        }
        return null;
    }
}
