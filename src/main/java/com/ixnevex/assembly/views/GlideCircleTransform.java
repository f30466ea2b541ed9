/*
 * Glide bitmap transformation that cuts the largest centered square out of a bitmap and draws it
 * as an antialiased circle on an ARGB_8888 bitmap.
 */
package com.ixnevex.assembly.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * @Title: GlideCircleTransform
 * @Description: 类似图片圆角进行裁切。矩形中间按照圆角裁切，默认处理正方形
 */

public class GlideCircleTransform extends BitmapTransformation {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used: the side of the result is the source's shorter
        // side.
        return circleCrop(pool, toTransform);
    }

    public static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        // A null source gives a null result.
        if (source == null)
            return null;
        int size = Math.min(source.getWidth(), source.getHeight());
        // These offsets center the square. Example: a 200x100 source gives size 100, x 50, y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = null;
        if (pool != null)
            result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null)
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // The radius is half the side and the circle is centered, so it touches all four edges.
        // The clamped shader fills it from the squared bitmap.
        float r = size / 2.0F;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Keyed by class name, so every instance of this class shares one cache key, while
        // subclasses get their own.
        messageDigest.update(getId().getBytes(CHARSET));
    }

    public String getId() {
        return getClass().getName();
    }
}
