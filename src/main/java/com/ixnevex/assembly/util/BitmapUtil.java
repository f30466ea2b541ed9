package com.ixnevex.assembly.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Bitmap helpers: scaling, drawing a drawable or a view into a bitmap. */
public class BitmapUtil {

    /** The bitmap scaled to width x height. */
    public static Bitmap zoomBitmap(Bitmap bitmap, float width, float height) {
        // A null bitmap or a non-positive size returns the input unchanged.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Each axis has its own factor, so the aspect may change; e.g. 200x100 to 100x100 uses 0.5
        // and 1.
        matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A drawable resource decoded and scaled to width x height. */
    public static Bitmap zoomImage(Resources resources, int resId, float width, float height) {
        // If decoding fails, the null passes through zoomBitmap and null comes back.
        return zoomBitmap(BitmapFactory.decodeResource(resources, resId), width, height);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so 1 is used to keep createBitmap from
        // throwing.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** What the view shows now, at its current size. */
    public static Bitmap convertViewToBitmap(View view) {
        // A view not yet laid out has size 0, so this gives a 1x1 bitmap instead of throwing.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
