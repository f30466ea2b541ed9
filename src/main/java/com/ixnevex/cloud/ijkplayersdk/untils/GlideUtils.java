/*
 * Loads images with Glide through a chain of loadUrl overloads. Each overload fills in defaults
 * and delegates until one of three workers builds the request: a Context-only loader that submits
 * without a view, an ImageView loader, and a Context loader with a caller-supplied Target. Every
 * worker wraps the URL in a GlideUrl, adding a Referer header from string resources when the
 * open_image_refere resource equals "1". Each also uses high priority, DiskCacheStrategy.ALL and
 * ARGB_8888. The optional GlideLoadListener hears the outcome, and on success both success
 * overloads are called.
 */
package com.ixnevex.cloud.ijkplayersdk.untils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixnevex.cloud.ijkplayer.R;

public class GlideUtils {

    /**
     * Preload shortcut with no size and no listener, so a failure goes unreported.
     */
    public static void loadUrl(String url, Context mContext) {
        loadUrl(url, mContext, null);
    }

    /**
     * Context worker: submit() fetches the image into Glide's caches without displaying it. Only a
     * null or empty URL is rejected up front. Any other string goes to Glide, unlike the other two
     * workers, which demand a network URL.
     */
    public static void loadUrl(String url, Context mContext, int[] size, GlideLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.failed();
            }
            return;
        }

        GlideUrl glideUrl = null;
        // The Referer header is added only when the resource reads exactly "1"; any other value
        // sends a plain request.
        if ("1".equals(mContext.getResources().getString(R.string.open_image_refere))) {
            glideUrl = new GlideUrl(url, new LazyHeaders.Builder().addHeader("Referer",
                    mContext.getResources().getString(R.string.img_referer_key)).build());
        } else {
            glideUrl = new GlideUrl(url);
        }

        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_ARGB_8888);

        // The size applies only as a pair of positive values. {200, 100} forces 200x100, while
        // null, a wrong length, or {0, 100} keep the source size.
        if (size != null && size.length == 2 && size[0] > 0 && size[1] > 0) {
            options = options.override(size[0], size[1]);
        }
        // Both callbacks return false, so Glide carries on with its normal handling after the
        // listener is told.
        Glide.with(mContext).asDrawable().load(glideUrl).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource) {
                if (listener != null) {
                    listener.failed();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                // Both success overloads fire in order. A listener therefore receives the result
                // whichever one it implements; SimpleGlidelistener lets a caller override just
                // one.
                if (listener != null) {
                    listener.success();
                }
                if (listener != null) {
                    listener.success(resource);
                }
                return false;
            }
        }).submit();
    }

    public static void loadUrl(String url, Context mContext, GlideLoadListener listener) {
        loadUrl(url, mContext, null, listener);
    }

    /**
     * Through the chain, the ImageView defaults are: no listener, no error drawable, animation
     * allowed (isGif true), no circle crop and no extra transformation.
     */
    public static void loadUrl(String url, ImageView mImageView) {
        loadUrl(url, mImageView, null);
    }

    public static void loadUrl(String url, ImageView mImageView, GlideLoadListener listener) {
        loadUrl(url, mImageView, listener, null);
    }

    public static void loadUrl(String url, ImageView mImageView, GlideLoadListener listener, Drawable errDrawable) {
        loadUrl(url, mImageView, listener, errDrawable, true);
    }

    public static void loadUrl(String url, ImageView mImageView, GlideLoadListener listener,
                               Drawable errDrawable, boolean isGif) {
        loadUrl(url, mImageView, listener, errDrawable, isGif, false);
    }

    public static void loadUrl(String url, ImageView mImageView, GlideLoadListener listener,
                               Drawable errDrawable, boolean isGif, boolean isCircle) {
        loadUrl(url, mImageView, listener, errDrawable, isGif, isCircle, null);
    }

    /**
     * ImageView worker. It builds the options in a fixed order: base options, ARGB_8888, the error
     * drawable as placeholder, error and fallback, the optional transformation, then priority and
     * caching.
     */
    public static void loadUrl(String url, ImageView mImageView, GlideLoadListener listener,
                               Drawable errDrawable, boolean isGif, boolean isCircle, BitmapTransformation transformation) {
        RequestOptions options;
        if (isCircle) {
            // Circle crop is the base, so passing a transformation as well replaces the circle
            // crop rather than stacking on it.
            options = RequestOptions.circleCropTransform();
        } else {
            options = new RequestOptions();
        }
        options = options.format(DecodeFormat.PREFER_ARGB_8888);

        if (errDrawable != null) {
            options = options.placeholder(errDrawable)
                    .error(errDrawable)
                    .fallback(errDrawable);
        }

        if (transformation != null) {
            options = options.transform(transformation);
        }

        options = options.priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // With isGif false, dontAnimate makes Glide decode animated sources as still images.
        if (!isGif) {
            options = options.dontAnimate();
        }

        // Null, empty and local paths fail URLUtil.isNetworkUrl and are rejected before any
        // request. The listener gets failed(), and the error drawable, if given, is loaded into
        // the view with the same options; without one the view keeps its current image.
        if (!URLUtil.isNetworkUrl(url)) {
            if (listener != null) {
                listener.failed();
            }
            if (errDrawable != null) {
                Glide.with(mImageView.getContext()).load(errDrawable).apply(options).into(mImageView);
            }
            return;
        }

        GlideUrl glideUrl = null;
        if ("1".equals(mImageView.getContext().getResources().getString(R.string.open_image_refere))) {
            glideUrl = new GlideUrl(url, new LazyHeaders.Builder().addHeader("Referer",
                    mImageView.getContext().getResources().getString(R.string.img_referer_key)).build());
        } else {
            glideUrl = new GlideUrl(url);
        }

        // Glide.with on the view's context ties the request to that context's lifecycle.
        // into(mImageView) also cancels any earlier request on the same view.
        Glide.with(mImageView.getContext())
                .load(glideUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (listener != null) {
                            listener.failed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.success();
                        }
                        if (listener != null) {
                            listener.success(resource);
                        }
                        return false;
                    }
                }).into(mImageView);
    }

    /**
     * Custom-target worker: it applies the same option steps as the ImageView worker plus the size
     * override. Results go to the caller's Target instead of a view.
     */
    public static void loadUrl(String url, Context mContext, Target target, int[] size,
                               GlideLoadListener listener, Drawable errDrawable, boolean isGif,
                               boolean isCircle, BitmapTransformation transformation) {
        RequestOptions options;
        if (isCircle) {
            options = RequestOptions.circleCropTransform();
        } else {
            options = new RequestOptions();
        }
        options = options.format(DecodeFormat.PREFER_ARGB_8888);

        if (errDrawable != null) {
            options = options.placeholder(errDrawable)
                    .error(errDrawable)
                    .fallback(errDrawable);
        }

        if (transformation != null) {
            options = options.transform(transformation);
        }

        options = options.priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Same rule as the Context worker: the override applies only to two positive values.
        if (size != null && size.length == 2 && size[0] > 0 && size[1] > 0) {
            options = options.override(size[0], size[1]);
        }

        if (!isGif) {
            options = options.dontAnimate();
        }

        // Same rejection as the ImageView worker, except that the error drawable goes to the
        // caller's target.
        if (!URLUtil.isNetworkUrl(url)) {
            if (listener != null) {
                listener.failed();
            }
            if (errDrawable != null) {
                Glide.with(mContext).load(errDrawable).apply(options).into(target);
            }
            return;
        }

        GlideUrl glideUrl = null;
        if ("1".equals(mContext.getResources().getString(R.string.open_image_refere))) {
            glideUrl = new GlideUrl(url, new LazyHeaders.Builder().addHeader("Referer",
                    mContext.getResources().getString(R.string.img_referer_key)).build());
        } else {
            glideUrl = new GlideUrl(url);
        }

        Glide.with(mContext)
                .load(glideUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (listener != null) {
                            listener.failed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.success();
                        }
                        if (listener != null) {
                            listener.success(resource);
                        }
                        return false;
                    }
                }).into(target);
    }

    /**
     * No-op GlideLoadListener, so callers override only the callbacks they need.
     */
    public static class SimpleGlidelistener implements GlideLoadListener {
        @Override
        public void success() {
        }

        @Override
        public void failed() {
        }

        @Override
        public void success(Drawable resource) {
        }
    }

    /**
     * failed() fires on a rejected URL or a load error. On a ready drawable, success() fires
     * first, then success(resource).
     */
    public interface GlideLoadListener {
        void success();

        void failed();

        void success(Drawable resource);
    }
}
