package com.pelrelia.live.component.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading of the live component.
 */
public class GlideUtils {

    /**
     * Loads url into the view; placeHolder shows while loading and when the url is empty or fails.
     */
    public static void loadUrl(String url, ImageView where, RequestListener<Drawable> listener, Drawable placeHolder) {
        // One drawable serves as the placeholder, the error image and the fallback for a null URL.
        // The listener may be null.
        RequestOptions options = new RequestOptions().placeholder(placeHolder).error(placeHolder).fallback(placeHolder);
        // The load is bound to the view's context, so it follows that screen's lifecycle.
        Glide.with(where.getContext()).load(url).apply(options).listener(listener).into(where);
    }
}
