package com.pelrelia.live.component.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.pelrelia.live.component.R;

/**
 * @hide
 * Draws the heart tinted with a color on top of the heart border bitmap.
 */
public class HeartView extends AppCompatImageView {

    /**
     * 解码后的heart Bitmap缓存
     */
    private static Bitmap sHeart;

    /**
     * 解码后的heart border Bitmap缓存
     */
    private static Bitmap sHeartBorder;

    /**
     * Resource ids the cached bitmaps were decoded from
     */
    private static int sHeartResId;
    private static int sHeartBorderResId;
    /**
     * Paint and Canvas are shared statically across all HeartView instances, so createHeart is
     * only safe on one thread at a time.
     */
    private static final Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Canvas sCanvas = new Canvas();
    private int mHeartResId = R.mipmap.hqy_heart0;
    private int mHeartBorderResId = R.mipmap.hqy_heart1;

    public HeartView(Context context) {
        super(context);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawable(@DrawableRes int drawableId) {
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Draw the heart using this color.
     *
     * @param color the color for heart
     */
    public void setColor(@ColorInt int color) {
        final Bitmap bitmap = createHeart(color);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * Draw the heart using this color and drawables.
     *
     * @param color             the color for heart
     * @param heartDrawableId   the drawable id for heart
     * @param borderDrawableId drawable id for heart border
     */
    public void setColorAndDrawables(@ColorInt int color, @DrawableRes int heartDrawableId, @DrawableRes int borderDrawableId) {

        // The decoded bitmaps are static and shared by every instance. Changing a resource id in
        // one view clears the cache, and every later createHeart call decodes the new resource.
        if (heartDrawableId != mHeartResId) {/*如果传入的drawable与之前设置的不同，置null*/
            sHeart = null;
        }

        if (borderDrawableId != mHeartBorderResId) {/*如果传入的drawable与之前设置的不同，置null*/
            sHeartBorder = null;
        }

        mHeartResId = heartDrawableId;
        mHeartBorderResId = borderDrawableId;

        // The new ids must be stored before setColor, because createHeart decodes from mHeartResId
        // and mHeartBorderResId.
        setColor(color);
    }

    @SuppressWarnings("ConstantConditions")
    public Bitmap createHeart(@ColorInt int color) {

        // Decoded lazily and reused while the cached resource ids match this view's ids.
        if (sHeart == null || sHeartResId != mHeartResId) {/* 创建heart Bitmap */
            sHeart = BitmapFactory.decodeResource(getResources(), mHeartResId);
            sHeartResId = mHeartResId;
        }

        if (sHeartBorder == null || sHeartBorderResId != mHeartBorderResId) {/* 创建heart border Bitmap */
            sHeartBorder = BitmapFactory.decodeResource(getResources(), mHeartBorderResId);
            sHeartBorderResId = mHeartBorderResId;
        }

        //获取对应的bitmap
        final Bitmap heart = sHeart;
        final Bitmap heartBorder = sHeartBorder;
        //创建一个heartBorder宽高一样的Bitmap
        final Bitmap heartMutable = createBitmapSafely(heartBorder.getWidth(), heartBorder.getHeight());
        // Returns null when memory runs out; setColor then sets a drawable wrapping a null bitmap.
        if (heartMutable == null) {
            return null;
        }

        //Canvas 池，复用
        final Canvas canvas = sCanvas;
        // The shared canvas is pointed at the new bitmap and detached afterward so it holds no
        // reference to the result.
        canvas.setBitmap(heartMutable);

        //Paint公用池
        final Paint paint = sPaint;

        /*Draw heartBorder*/
        canvas.drawBitmap(heartBorder, 0, 0, paint);

        /*Draw heart*/
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        // SRC_ATOP tints only the heart's opaque pixels, and the heart is centered inside the
        // border. With a border 100 wide and a heart 80 wide, x is 10.
        canvas.drawBitmap(heart, (heartBorder.getWidth() - heart.getWidth()) / 2f,
                (heartBorder.getHeight() - heart.getHeight()) / 2f, paint);
        // The filter is reset so the shared paint draws the border untinted next time.
        paint.setColorFilter(null);

        /*Detach from heartMutable*/
        canvas.setBitmap(null);

        return heartMutable;
    }

    private static Bitmap createBitmapSafely(int width, int height) {
        try {
            // ARGB_8888 keeps the transparency the tint and border drawing rely on.
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

}
