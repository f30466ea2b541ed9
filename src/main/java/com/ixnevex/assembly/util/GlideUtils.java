/*
 * Wraps Glide image loading behind static helpers, where most loadUrl overloads fill in defaults
 * and pass into one of three working versions: a Context one that fetches into no view, an
 * ImageView one, and one that loads into a caller's Target. Each working version builds a
 * GlideUrl, adds a Referer header when the open_image_refere string resource is "1", applies
 * RequestOptions and reports through GlideLoadListener. Three cache probes check a file path, a
 * disk cache opened over Glide's photo cache directory, or Glide's engine reached through Reflect.
 * The disk cache and engine handles are created on first use, kept in static fields and touched
 * only inside class-synchronized methods. getOvalBitmap, load and loadId stand apart from the
 * loadUrl chain.
 */
package com.ixnevex.assembly.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixnevex.assemblyl.R;

/**
 * desc : glide工具类
 */
public class GlideUtils {
    /**
     * Both engine fields are set together on the first haveMemory call and then reused:
     * glideEngine is the value of Glide's field named engine, and glideEngineReflect wraps it for
     * the loadFromCache call.
     */
    static Reflect glideEngineReflect;
    static Engine glideEngine;
    /**
     * Opened on the first haveDiskCache call over Glide's photo cache directory with a size limit
     * of Integer.MAX_VALUE, then reused by later calls.
     */
    static DiskCache diskLruCache;

    /**
     * Starts a fetch that no view or listener receives, so its only lasting effect is what Glide
     * caches.
     */
    public static void loadUrl(String url, Context context) {
        loadUrl(url, context, null);
    }

    /**
     * submit() runs the request into a target of Glide's own, so the caller sees the result only
     * through listener. An empty url reports failed() at once on the calling thread; later results
     * are posted to the main looper.
     */
    public static void loadUrl(final String url, final Context context, final int[] sizeWH, final boolean decodeFormatBgr565, final GlideLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null)
                listener.failed();
            return;
        }
        GlideUrl glideUrl;
        // The Referer header is added only when the open_image_refere resource reads exactly "1",
        // and its value comes from img_referer_key; the other loaders follow the same rule.
        if ("1".equals(context.getResources().getString(R.string.open_image_refere))) {
            glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", context.getResources().getString(R.string.img_referer_key))
                    .build());
        } else {
            glideUrl = new GlideUrl(url);
        }
        // The request manager follows the given context's lifecycle.
        RequestManager glideRequests = Glide.with(context);
        // Priority is set twice and the later IMMEDIATE is the one kept; DiskCacheStrategy.ALL
        // stores both the source data and the decoded result on disk.
        RequestOptions requestOptions = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .format(DecodeFormat.PREFER_ARGB_8888);
        // The override applies only for a two-element array whose second entry is positive, e.g.
        // {200, 100} decodes at 200x100; otherwise Glide's default sizing stays.
        if (sizeWH != null && sizeWH.length == 2) {
            if (sizeWH[1] > 0 && sizeWH[1] > 0)
                requestOptions = requestOptions.override(sizeWH[0], sizeWH[1]);
        }
        // The flag only turns off hardware bitmaps here; the decode format set above stays
        // PREFER_ARGB_8888.
        if (decodeFormatBgr565) {
            requestOptions = requestOptions.disallowHardwareConfig();
        }
        RequestBuilder<Drawable> builder = glideRequests.asDrawable()
                .load(glideUrl).apply(requestOptions);
        // On success both overloads fire, the no-argument one first. Returning false lets Glide
        // finish its normal handling of the result. A submitted request answers on Glide's own
        // thread, and the listeners set views: they run on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    main.post(listener::failed);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Both success calls share one posted runnable, so they reach the main thread
                // together and in order.
                main.post(() -> {
                    if (listener != null) {
                        listener.success();
                    }
                    if (listener != null) {
                        listener.success(resource);
                    }
                });
                return false;
            }
        }).submit();
    }

    public static void loadUrl(String url, Context context, boolean decodeFormatBgr565, GlideLoadListener listener) {
        loadUrl(url, context, null, decodeFormatBgr565, listener);
    }

    /**
     * Defaults to no size override with hardware bitmaps allowed.
     */
    public static void loadUrl(String url, Context context, GlideLoadListener listener) {
        loadUrl(url, context, null, false, listener);
    }


    /**
     * The ImageView overloads below each add one parameter with a default (no listener, no
     * placeholder, notAnim false, no circle, no transformation, hardware bitmaps allowed, no
     * fitCenter) until they reach the full version.
     */
    public static void loadUrl(String url, ImageView where) {
        loadUrl(url, where, null);
    }

    public static void loadUrl(String url, ImageView where, GlideLoadListener listener) {
        loadUrl(url, where, listener, null);
    }

    public static void loadUrl(String url, ImageView where, GlideLoadListener listener, Drawable placeHolder) {
        loadUrl(url, where, listener, placeHolder, false);
    }

    public static void loadUrl(String url, ImageView where, GlideLoadListener listener, Drawable placeHolder, boolean notAnim) {
        loadUrl(url, where, listener, placeHolder, notAnim, false);
    }

    public static void loadUrl(String url, ImageView where, GlideLoadListener listener, Drawable placeHolder, boolean notAnim, boolean circle) {
        loadUrl(url, where, listener, placeHolder, notAnim, circle, null);
    }

    public static void loadUrl(String url, ImageView where, GlideLoadListener listener, Drawable placeHolder, boolean notAnim, boolean circle, Transformation bitmapTransformation) {
        loadUrl(url, where, listener, placeHolder, notAnim, circle, bitmapTransformation, false);
    }

    /**
     * The parameter named request is forwarded as the placeholder drawable.
     */
    public static void loadUrl(String url, ImageView where, GlideLoadListener listener, Drawable request, boolean notAnim, boolean circle, Transformation bitmapTransformation, boolean decodeFormatBgr565) {
        loadUrl(url, where, listener, request, notAnim, circle, bitmapTransformation, decodeFormatBgr565, false);
    }


    /**
     * @param url               网络路径或者本地路径
     * @param where             加载视图
     * @param listener          监听
     * @param fitCenter         fitCenter裁剪
     * @param placeDrawableId   占位图
     */
    public static void loadUrl(String url, ImageView where, Drawable placeDrawableId, GlideLoadListener listener, boolean fitCenter) {
        // The placeholder comes before the listener in this overload's parameters; notAnim is
        // passed as false, which in the full version means animation is turned off.
        loadUrl(url, where, listener, placeDrawableId, false, false, null, false, fitCenter);
    }

    /**
     * Builds the options first, then skips any load for a url the view already holds, and starts a
     * network request only for http or https urls; other urls, local paths included, get only the
     * placeholder and a failed() call.
     */
    public static void loadUrl(String url, ImageView where, GlideLoadListener listener, Drawable placeHolder, boolean notAnim, boolean circle, Transformation bitmapTransformation, boolean decodeFormatBgr565, boolean fitCenter) {
        // A null view returns without calling the listener.
        if (where == null) {
            return;
        }

        // Each later transform call, the transforms calls below and fitCenter, replaces the
        // transformation set before it, so CircleCrop survives only with no bitmapTransformation
        // and fitCenter false.
        RequestOptions requestOptions = circle ? RequestOptions.bitmapTransform(new CircleCrop()) : new RequestOptions();
        requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888);

        // One drawable serves as placeholder, error image and fallback for a null model.
        if (placeHolder != null) {
            requestOptions = requestOptions.placeholder(placeHolder)
                    .error(placeHolder)
                    .fallback(placeHolder);
        }

        if (bitmapTransformation != null) {
            // For a CENTER_CROP view the custom transformation runs after a CenterCrop, so it sees
            // the cropped bitmap; setting transforms explicitly also stops Glide from picking a
            // crop from the view's scale type.
            if (where.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                requestOptions = requestOptions.transforms(new CenterCrop(), bitmapTransformation);
            } else {
                requestOptions = requestOptions.transforms(bitmapTransformation);
            }
        }

        if (fitCenter) {
            requestOptions = requestOptions.fitCenter();
        }
        // The sense is inverted: notAnim false is what calls dontAnimate, while true keeps Glide's
        // default animation.
        if (!notAnim) {
            requestOptions = requestOptions.dontAnimate();
        }

        if (decodeFormatBgr565)
            requestOptions = requestOptions.disallowHardwareConfig();

        // The view's glide_itemview_id tag holds the last url asked for it, and + "" turns null
        // into "null", so a null url matches an empty tag. On a repeated url a network url returns
        // without loading again, even if the earlier load failed, while a non-network url replays
        // the placeholder and failed().
        if ((url + "").equals(where.getTag(R.id.glide_itemview_id) + "")) {
            if (!URLUtil.isNetworkUrl(url)) {
                if (placeHolder != null) {
                    Glide.with(where).load(placeHolder).apply(requestOptions).into(where);
                }
                if (listener != null)
                    listener.failed();
            }
            return;
        } else {
            where.setTag(R.id.glide_itemview_id, url);
        }

        // URLUtil.isNetworkUrl accepts only http and https urls.
        if (!URLUtil.isNetworkUrl(url)) {
            if (placeHolder != null) {
                Glide.with(where).load(placeHolder).apply(requestOptions).into(where);
            }
            if (listener != null)
                listener.failed();
            return;
        }
        GlideUrl glideUrl;
        if ("1".equals(where.getContext().getResources().getString(R.string.open_image_refere))) {
            glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", where.getContext().getResources().getString(R.string.img_referer_key))
                    .build());
        } else {
            glideUrl = new GlideUrl(url);
        }
        RequestBuilder<Drawable> builder;
        // Any exception while building or starting the request is only printed, and the listener
        // then gets neither callback.
        try {
            builder = Glide.with(where)
                    .load(glideUrl)
                    .apply(requestOptions);
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (listener != null)
                        listener.failed();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Called directly rather than posted, since into() on a view delivers its
                    // callbacks on the main thread.
                    if (listener != null) {
                        listener.success();
                    }
                    if (listener != null) {
                        listener.success(resource);
                    }
                    return false;
                }
            }).into(where);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same option building as the ImageView version but for a caller-supplied Target and with an
     * optional size override; there is no url tag check here, so every call starts a request.
     */
    public static void loadUrl(String url, final Context context, final Target imageView, final int[] sizeWH, final GlideLoadListener listener, Drawable placeHolder, boolean notAnim, boolean isCircleCrop, BitmapTransformation bitmapTransform) {
        // A non-null bitmapTransform below replaces this circle crop, because transform() replaces
        // the transformation set before it.
        RequestOptions requestOptions = isCircleCrop ? RequestOptions.circleCropTransform() : new RequestOptions();
        requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888);

        if (placeHolder != null) {
            requestOptions = requestOptions.placeholder(placeHolder)
                    .error(placeHolder)
                    .fallback(placeHolder);
        }

        if (bitmapTransform != null)
            requestOptions = requestOptions.transform(bitmapTransform);

        // Matches the Context loader's HIGH priority and full disk caching, without the later
        // IMMEDIATE.
        requestOptions = requestOptions.priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (sizeWH != null && sizeWH.length == 2) {
            if (sizeWH[1] > 0 && sizeWH[1] > 0)
                requestOptions = requestOptions.override(sizeWH[0], sizeWH[1]);
        }

        if (!notAnim) {
            requestOptions = requestOptions.dontAnimate();
        }

        if (!URLUtil.isNetworkUrl(url)) {
            if (placeHolder != null) {
                Glide.with(context).load(placeHolder).apply(requestOptions).into(imageView);
            }
            if (listener != null)
                listener.failed();
            return;
        }
        GlideUrl glideUrl;
        if ("1".equals(context.getResources().getString(R.string.open_image_refere))) {
            glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", context.getResources().getString(R.string.img_referer_key))
                    .build());
        } else {
            glideUrl = new GlideUrl(url);
        }
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(glideUrl)
                .apply(requestOptions);

        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null)
                    listener.failed();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.success();
                }
                if (listener != null) {
                    listener.success(resource);
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * Loads an in-memory drawable with Glide's defaults and no listener.
     */
    public static void load(ImageView view , Drawable drawable) {
        Glide.with(view)
                .load(drawable)
                .into(view);
    }

    /**
     * 得到圆形图
     * @param bitmap
     * @return
     */
    public static Bitmap getOvalBitmap(Bitmap bitmap){
        // Null comes back as null. The oval is drawn first as a mask, and SRC_IN then keeps bitmap
        // pixels only where the oval is opaque, so a 100x60 bitmap becomes a 100x60 ellipse with
        // transparent corners; only the paint's alpha matters, its colour never shows.
        if(bitmap == null)
            return bitmap;
        final int COLOR = 0xFF424242;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Transparent background, so everything outside the oval stays empty after SRC_IN.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(COLOR);
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Loads a drawable resource id and applies bitmapTransform only when one is given.
     */
    public static void loadId(Context context, ImageView where, int resId, Transformation bitmapTransform) {

        RequestOptions requestOptions = new RequestOptions();

        if (bitmapTransform != null)
            requestOptions = requestOptions.transform(bitmapTransform);

        Glide.with(context).load(resId).apply(requestOptions).into(where);
    }


    /**
     * The answer rests only on FileUtil.isFileEnable for the path Utility.getGlideCacheFilePath
     * gives for this url; Glide itself is not asked.
     */
    public static boolean hasCached(String url, Context _mActivity) {
        return FileUtil.isFileEnable(Utility.getGlideCacheFilePath(_mActivity, url));
    }

    /**
     * Looks the url up by a GlideUrl key with no headers. Any exception, including one while
     * opening the cache, is printed and answered with false.
     */
    public static synchronized boolean haveDiskCache(String url, Context context) {
        try {
            if (diskLruCache == null) {
                diskLruCache = DiskLruCacheWrapper.create( Glide.getPhotoCacheDir( context.getApplicationContext() ), Integer.MAX_VALUE );
            }
            if (diskLruCache.get(new GlideUrl( url )) != null)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A non-null result from the engine's loadFromCache, called with a GlideUrl key and true,
     * counts as a hit. Exceptions in that call give false, while the first-time lookup of the
     * engine sits outside the try and reaches the caller.
     */
    public static synchronized boolean haveMemory(String url, Context context) {
        if (glideEngine == null) {
            glideEngine = Reflect.on(Glide.get(context.getApplicationContext())).get("engine");
            glideEngineReflect = Reflect.on(glideEngine);
        }
        try {
            if (glideEngineReflect.call("loadFromCache", new GlideUrl(url), true) != null)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * No-op listener for callers that override only the callbacks they need.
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
     * In the loaders above, success() always fires just before success(Drawable); failed() fires
     * for rejected urls and failed loads.
     */
    public interface GlideLoadListener {
        void success();

        void failed();

        void success(Drawable resource);
    }
}
