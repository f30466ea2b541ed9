package com.veldetro.project.gxapp.model.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Image loading of this module through Glide.
 */
public class ImageTools {

    /**
     * A network image cut to a circle, with the given placeholder.
     */
    public static void displayCircleImage(String url, ImageView imageView, int placeholder) {
        // error uses the same image as placeholder, so a failed load looks the same as a pending
        // one.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());
        // Tied to the view's context, so the load follows that screen's lifecycle.
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * A network image as it is (not circular), with the given placeholder.
     */
    public static void getNotCircularOptions(String url, ImageView imageView, int placeholder) {
        // centerCrop fills the view and cuts off whatever overflows.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .priority(Priority.HIGH);
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * A frame of a local video as its thumbnail.
     */
    public static void thumbImage(Context context, String path, ImageView imageView) {
        // Glide's frame time is in microseconds: 1000000 takes the frame at one second.
        RequestOptions options = new RequestOptions().centerCrop().frame(1000000);
        // path must be a local file path, not a URL.
        Glide.with(context).load(Uri.fromFile(new File(path))).apply(options).into(imageView);
    }

    /**
     * A local video's thumbnail shown whole.
     */
    public static void thumbImages(Context context, String path, ImageView imageView) {
        // fitCenter shows the whole frame and may leave empty bands.
        RequestOptions options = new RequestOptions().fitCenter().frame(1000000);
        Glide.with(context).load(Uri.fromFile(new File(path))).apply(options).into(imageView);
    }
}
