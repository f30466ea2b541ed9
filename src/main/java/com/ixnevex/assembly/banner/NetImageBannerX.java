/*
 * A banner that swaps in its own dot drawables and fills its item list with image views that can
 * paint a scaled label bitmap over the loaded image. Each addItem builds a view, applies a
 * background (a resource id if positive, else a color), a placeholder (the given drawable or
 * resource, else the default thumbnail), starts loading a non-empty URL and appends an ImageItem
 * to mItems. initPagerExtraPrev_End then wraps the list with copies of its last and first items,
 * so the images at both ends must be NetImageViewX4VR instances, as every addItem here creates, or
 * its casts fail. The label bitmap is built in initVr, released in disposeMark, and rebuilt lazily
 * in onDraw when found missing or recycled.
 */
package com.ixnevex.assembly.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.assemblyl.R;

public class NetImageBannerX extends NetImageBanner {

    public NetImageBannerX(Context context) {
        super(context);
    }

    public NetImageBannerX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean needTintFocustDotColor() {
        return false;
    }

    @Override
    protected int getBannerDotFocusRes() {
        return R.drawable.bannerx_dot_focus;
    }

    @Override
    protected int getBannerDotNormalRes() {
        return R.drawable.bannerx_dot_normal;
    }

    /**
     * Image view that, when newsType is 9, paints a pre-scaled label bitmap at the view's top-left
     * corner after the normal image.
     */
    public static class NetImageViewX4VR extends NetImageViewX {

        /**
         * Stays 0, so no label, unless one of the newsType overloads of addItem sets it.
         */
        public int newsType = 0;
        protected BitmapDrawable vrBitmapDrawable;
        Paint paint = new Paint();
        /**
         * Placeholder only; initVr overwrites it with the vr_banner_size dimension in pixels
         * before any scaling.
         */
        protected float size = 156;
        /**
         * Scaled label drawn by onDraw; null until initVr succeeds and again after disposeMark.
         */
        Bitmap bitmap = null;

        public NetImageViewX4VR(Context context) {
            super(context);
            initVr(context);
        }

        public NetImageViewX4VR(Context context, AttributeSet attrs) {
            super(context, attrs);
            initVr(context);
        }

        public NetImageViewX4VR(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initVr(context);
        }

        protected void initVr(Context context) {
            // The cast requires the label resource to be a BitmapDrawable; any other drawable type
            // throws ClassCastException here.
            vrBitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.virtual_bigvideo_list_label);
            size = context.getResources().getDimensionPixelSize(R.dimen.vr_banner_size);
            // Scaling runs only from a live source bitmap, passing size as both width and height;
            // otherwise bitmap is left as it was.
            if (vrBitmapDrawable != null && vrBitmapDrawable.getBitmap() != null && !vrBitmapDrawable.getBitmap().isRecycled()) {
                bitmap = BitmapUtil.zoomBitmap(vrBitmapDrawable.getBitmap(), size, size);
            }
        }


        @Override
        protected void onDraw(Canvas canvas) {
            // A disposed view or one without a drawable draws only the base image and never the
            // label.
            if (isDispose || getDrawable() == null) {
                super.onDraw(canvas);
                return;
            }
            super.onDraw(canvas);

            // newsType 9 items get the VR label drawn over the image
            if (newsType == 9) {
                // A missing or recycled label, for instance after disposeMark ran on detach, is
                // rebuilt: disposeMark first drops the stale references, then initVr decodes and
                // scales again.
                if (bitmap == null || bitmap.isRecycled()) {
                    disposeMark();
                    initVr(getContext());
                }
                // initVr can still leave bitmap null; the identity Matrix applies no further
                // transform, so the label sits at the canvas origin at its scaled size.
                if (bitmap != null)
                    canvas.drawBitmap(bitmap, new Matrix(), paint);
            }


        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Releases the label only when whenDisopsedClear is set, the API level is below 24 and
            // the view is not used in a RecyclerView; setting isDispose makes onDraw skip the
            // label from then on.
            if (whenDisopsedClear && Build.VERSION.SDK_INT < 24 && !isRecyclerViewUse) {
                isDispose = true;
                disposeMark();
            }
        }

        /**
         * Drops the resource drawable (detaching its callback) and recycles the scaled copy;
         * bitmap ends null in every case so onDraw can detect that a rebuild is needed.
         */
        protected void disposeMark() {
            if (vrBitmapDrawable != null && vrBitmapDrawable.getBitmap() != null && !vrBitmapDrawable.getBitmap().isRecycled()) {
                vrBitmapDrawable.setCallback(null);
                vrBitmapDrawable = null;
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
    }

    @Override
    public void addItem(String url, CharSequence title, Drawable defaultDrawable) {
        // With no item list the call is ignored and nothing is created.
        if (mItems == null)
            return;
        NetImageViewX4VR item_image = new NetImageViewX4VR(getContext());
        // A positive background resource id takes precedence; otherwise defaultLoadBackground is
        // copied in as it stands at this moment.
        if (defaultBackGroundResId > 0) {
            item_image.defaultBackGroundResId = defaultBackGroundResId;
        } else {
            item_image.defaultBackGroundColor = defaultLoadBackground;
        }
        item_image.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (defaultDrawable != null) {
            item_image.defaultDrawable = defaultDrawable;
            item_image.setDefaultRes(true);
        } else {
            item_image.defaultRes = R.drawable.default_thumbnail_banner;
            item_image.setImageResource(R.drawable.default_thumbnail_banner);
        }
        // A null or empty URL skips loading, leaving the placeholder shown.
        if (!TextUtils.isEmpty(url)) {
            item_image.load(url);
        }
        mItems.add(new ImageItem(item_image, title, null));
    }

    @Override
    public void addItem(String url, CharSequence title, int defaultRes) {
        if (mItems == null)
            return;
        NetImageViewX4VR item_image = new NetImageViewX4VR(getContext());
        if (defaultBackGroundResId > 0) {
            item_image.defaultBackGroundResId = defaultBackGroundResId;
        } else {
            item_image.defaultBackGroundColor = defaultLoadBackground;
        }
        item_image.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // A defaultRes of 0 or below falls back to the default thumbnail, which is also shown
        // right away.
        if (defaultRes > 0) {
            item_image.defaultRes = defaultRes;
            item_image.setDefaultRes(true);
        } else {
            item_image.defaultRes = R.drawable.default_thumbnail_banner;
            item_image.setImageResource(R.drawable.default_thumbnail_banner);
        }
        if (!TextUtils.isEmpty(url)) {
            item_image.load(url);
        }
        mItems.add(new ImageItem(item_image, title, null));
    }

    public void addItem(String url, CharSequence title, Drawable defaultDrawable, int newsType) {
        if (mItems == null)
            return;
        NetImageViewX4VR item_image = new NetImageViewX4VR(getContext());
        // Set before loading so the first onDraw already knows whether to paint the label.
        item_image.newsType = newsType;
        if (defaultBackGroundResId > 0) {
            item_image.defaultBackGroundResId = defaultBackGroundResId;
        } else {
            item_image.defaultBackGroundColor = defaultLoadBackground;
        }
        item_image.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (defaultDrawable != null) {
            item_image.defaultDrawable = defaultDrawable;
            item_image.setDefaultRes(true);
        } else {
            item_image.defaultRes = R.drawable.default_thumbnail_banner;
            item_image.setImageResource(R.drawable.default_thumbnail_banner);
        }
        if (!TextUtils.isEmpty(url)) {
            item_image.load(url);
        }
        mItems.add(new ImageItem(item_image, title, null));
    }

    /**
     * Returns the created view so the caller can adjust it later, or null when there is no item
     * list to add to.
     */
    public NetImageViewX4VR addItem(String url, String title, int defaultRes, int newsType) {
        if (mItems == null)
            return null;
        NetImageViewX4VR item_image = new NetImageViewX4VR(getContext());
        item_image.newsType = newsType;
        if (defaultBackGroundResId > 0) {
            item_image.defaultBackGroundResId = defaultBackGroundResId;
        } else {
            item_image.defaultBackGroundColor = defaultLoadBackground;
        }
        item_image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (defaultRes > 0) {
            item_image.defaultRes = defaultRes;
            item_image.setDefaultRes(true);
        } else {
            item_image.defaultRes = R.drawable.default_thumbnail_banner;
            item_image.setImageResource(R.drawable.default_thumbnail_banner);
        }
        if (!TextUtils.isEmpty(url)) {
            item_image.load(url);
        }
        mItems.add(new ImageItem(item_image, title, null));
        return item_image;
    }



    /**
     * Read only when an item view is created, so changing it afterwards does not affect existing
     * items.
     */
    public int defaultLoadBackground = Color.GRAY;

    /**
     * Zero or less means unset, and the color in defaultLoadBackground is used instead.
     */
    public int defaultBackGroundResId;

    // Adds a copy of the last item at the front and a copy of the first item at the end
    @Override
    protected void initPagerExtraPrev_End() {
        // Requires at least one item; with items [A, B, C] the list becomes [C', A, B, C, A'], and
        // with one item both copies come from that same item.
        NetImageViewX4VR v1 = (NetImageViewX4VR) mItems.get(mItems.size() - 1).image;
        NetImageViewX4VR prev = new NetImageView4EndOrPev(getContext());
        prev.newsType = v1.newsType;
        if (defaultBackGroundResId > 0) {
            prev.defaultBackGroundResId = defaultBackGroundResId;
        } else {
            prev.defaultBackGroundColor = defaultLoadBackground;
        }
        prev.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The copy's placeholder is a new drawable from the original's constant state rather than
        // the same instance; failing that it reuses the resource id, else the default thumbnail.
        if (v1.defaultDrawable != null) {
            prev.defaultDrawable = v1.defaultDrawable.getConstantState().newDrawable();
        } else if (v1.defaultRes > 0) {
            prev.defaultRes = v1.defaultRes;
        } else {
            prev.setImageResource(R.drawable.default_thumbnail_banner);
        }

        if (!TextUtils.isEmpty(v1.imageUrl)) {
            prev.load(v1.imageUrl);
        }
        prev.setDefaultRes(true);
        ImageItem pre = new ImageItem(prev, mItems.get(mItems.size() - 1).title, null);

        NetImageViewX4VR v11 = (NetImageViewX4VR) mItems.get(0).image;
        NetImageViewX4VR next = new NetImageView4EndOrPev(getContext());
        next.newsType = v11.newsType;
        if (defaultBackGroundResId > 0) {
            next.defaultBackGroundResId = defaultBackGroundResId;
        } else {
            next.defaultBackGroundColor = defaultLoadBackground;
        }
        next.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (v11.defaultDrawable != null) {
            next.defaultDrawable = v11.defaultDrawable.getConstantState().newDrawable();
        } else if (v11.defaultRes > 0) {
            next.defaultRes = v11.defaultRes;
        } else {
            next.setImageResource(R.drawable.default_thumbnail_banner);
        }
        next.setDefaultRes(true);
        if (!TextUtils.isEmpty(v11.imageUrl)) {
            next.load(v11.imageUrl);
        }
        ImageItem end = new ImageItem(next, mItems.get(0).title, null);
        // Insertion waits until both copies exist, because index 0 and size()-1 above must still
        // refer to the original first and last items.
        mItems.add(0, pre);
        mItems.add(end);
    }

    /**
     * Type used for the two wrap-around copies; its cancel callback only delegates to the parent.
     */
    protected class NetImageView4EndOrPev extends NetImageViewX4VR {

        public NetImageView4EndOrPev(Context context) {
            super(context);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            super.onLoadingCancelled(imageUri, view);
        }
    }

}
