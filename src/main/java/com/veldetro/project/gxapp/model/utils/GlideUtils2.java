/*
 * Loads images through Glide in three ways: into the caches only via submit, into an ImageView, or
 * into any Target. Each entry point builds RequestOptions step by step and attaches a
 * RequestListener that forwards to an optional GlideLoadListener. Both callbacks return false, so
 * Glide still delivers the image or error drawable to its target. The ImageView overloads form a
 * chain in which each shorter form passes a default to the next: no listener, no default drawable,
 * no animation, no round crop and no extra transformation. hasCached asks FileUtil about a path
 * built by Utils.
 */
package com.veldetro.project.gxapp.model.utils;

import com.ixnevex.assembly.util.FileUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.veldetro.project.gxapp.view.defindview.Utils;

/**
 * Glide 工具类
 */

public class GlideUtils2 {

    /**
     * On a successful load both success methods fire, success() first and then success(drawable).
     * failed() fires on an empty url, on a failed load, or, for the Target form, on a non-network
     * url.
     */
    public interface GlideLoadListener {

        void failed();

        void success();

        void success(Drawable drawable);

    }

    /**
     * No-op adapter so a caller overrides only the callbacks it needs.
     */
    public static class SimpleGlidelistener implements GlideLoadListener{

        @Override
        public void failed() {

        }

        @Override
        public void success() {

        }

        @Override
        public void success(Drawable drawable) {

        }
    }

    public static void loadUrl(String url, Context context) {
        // Warms the caches with no size limit and no callback.
        loadUrl(url, context, null);
    }

    public static void loadUrl(String url, Context context, int[] size, final GlideLoadListener listener) {
        // An empty or null url reports failure at once and starts no request.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.failed();
            }
            return;
        }

        GlideUrl gUrl = new GlideUrl(url);
        RequestManager rm=Glide.with(context);
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_ARGB_8888);

        // The override applies only for exactly two positive values. {200, 100} loads at 200 by
        // 100, while {0, 100} or a three-element array keeps the source size.
        if(size!=null  && size.length==2 && size[0] > 0  && size[1] > 0 ){
            options = options.override(size[0], size[1]);
        }

        // submit starts the load without a view. The returned future is not kept, so the result
        // reaches only the listener and the caches.
        rm.asDrawable().load(gUrl).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.failed();
                }
                // False lets Glide go on with its normal handling of the failure.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)  {
                if (listener != null) {
                    listener.success();
                }
                if(listener != null){
                    listener.success(resource);
                }
                return false;
            }
        }).submit();

    }

    public static void loadUrl(String url, Context context, final GlideLoadListener listener) {
        loadUrl(url, context, null,  listener);
    }

    public static void loadUrl(String url, ImageView imageView) {
        loadUrl(url, imageView, null);
    }

    public static void loadUrl(String url, ImageView imageView, final GlideLoadListener listener) {
        loadUrl(url, imageView, listener, null);
    }

    public static void loadUrl(String url, ImageView imageView, final GlideLoadListener listener, Drawable defualtDrawable) {
        loadUrl(url, imageView, listener, defualtDrawable, false);
    }

    public static void loadUrl(String url, ImageView imageView, final GlideLoadListener listener, Drawable defualtDrawable, boolean animation) {
        loadUrl(url, imageView, listener, defualtDrawable, animation, false);
    }

    @SuppressWarnings("unchecked")
    public static void loadUrl(String url, ImageView imageView, final GlideLoadListener listener, Drawable defualtDrawable, boolean animation, final boolean isRound) {
        loadUrl(url, imageView, listener, defualtDrawable, animation, isRound, null);
    }

    @SuppressWarnings("unchecked")
    public static void loadUrl(String url, ImageView imageView, final GlideLoadListener listener, Drawable defualtDrawable, boolean animation, final boolean isRound, BitmapTransformation tran) {

        // circleCropTransform() 返回共享实例，修改时会复制，所以每一步都要重新赋值
        RequestOptions options = isRound ? RequestOptions.circleCropTransform() : new RequestOptions();
        // ARGB_8888 keeps full color and alpha at four bytes per pixel.
        options = options.format(DecodeFormat.PREFER_ARGB_8888);

        if (defualtDrawable != null) {
            // The default drawable covers three cases: while loading, after a failure, and when
            // the model is null, as for an empty url.
            options = options.placeholder(defualtDrawable).error(defualtDrawable).fallback(defualtDrawable);
        }
        if (tran != null) {
            // With a CENTER_CROP view, CenterCrop is requested before the caller's transformation.
            if(imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP){
                options = options.transform(new CenterCrop());
            }
            options = options.transform(tran);
        }

        options = options.priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (!animation) {
            // Without animation the image appears at once with no transition.
            options = options.dontAnimate();
        }

        // An empty url loads a null model, so Glide shows the fallback drawable and reports failure.
        Object gUrl = TextUtils.isEmpty(url) ? null : new GlideUrl(url);

        // The request uses the view's Context for its lifecycle, and into replaces any earlier
        // request made on the same view.
        Glide.with(imageView.getContext()).load(gUrl).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.failed();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.success();
                }
                if(listener != null){
                    listener.success(resource);
                }
                return false;
            }
        }).into(imageView);

    }

    /**
     * Target form: unlike the ImageView form, it honors a size override and never adds CenterCrop.
     */
    public static void loadUrl(String url, Context cotext, Target<Drawable> imageTarget, int[] size, final GlideLoadListener listener, Drawable defualtDrawable, boolean animation, final boolean isRound, BitmapTransformation tran) {

        RequestOptions options = isRound ? RequestOptions.circleCropTransform() : new RequestOptions();
        options = options.format(DecodeFormat.PREFER_ARGB_8888);

        if (defualtDrawable != null) {
            options = options.placeholder(defualtDrawable).error(defualtDrawable).fallback(defualtDrawable);
        }

        if (tran != null) {
            options = options.transform(tran);
        }

        options = options.priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if(size!=null  && size.length==2 && size[0] > 0  && size[1] > 0 ){
            options = options.override(size[0], size[1]);
        }

        if (!animation) {
            options = options.dontAnimate();
        }

        if(!URLUtil.isNetworkUrl(url)){
            if (listener != null) {
                listener.failed();
            }
            if(defualtDrawable!=null) {
                Glide.with(cotext).load(defualtDrawable).apply(options).into(imageTarget);
            }
            return;
        }

        GlideUrl gUrl = new GlideUrl(url);

        Glide.with(cotext).load(gUrl).apply(options).listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.failed();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.success();
                }
                if(listener != null){
                    listener.success(resource);
                }
                return false;
            }
        }).into(imageTarget);

    }


    public static boolean hasCached(String url, Context context){
        // Reports what FileUtil.isFileEnable says about the path that Utils.getGlideCacheFilePath
        // builds for this url; it starts no Glide request.
        return FileUtil.isFileEnable(Utils.getGlideCacheFilePath(context, url));
    }


}
