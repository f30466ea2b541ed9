package com.example.circleandburst.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.circleandburst.R;

import java.io.File;

public class JHGlideUtils {
    /** A network picture. */
    public static void loadNetImg(ImageView view, String url) {
        // A null view is ignored, since Glide needs its context.
        if (view == null) {
            return;
        }
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.jh_img_placeholder).error(R.drawable.jh_img_placeholder))
                .into(view);
    }

    /** A user's avatar, round. */
    public static void LoadHeadImage(ImageView view, String url) {
        if (view == null) {
            return;
        }
        // Placeholder and error share the head drawable, so a failed load looks like one still
        // loading.
        Glide.with(view.getContext()).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.jh_head_placeholder).error(R.drawable.jh_head_placeholder))
                .into(view);
    }

    /** A picture from a local file path. */
    public static void LoadImageWithLocation(ImageView view, String path) {
        if (view == null) {
            return;
        }
        // path must not be null, because new File(null) throws NullPointerException.
        Glide.with(view.getContext()).load(new File(path))
                .apply(new RequestOptions().placeholder(R.drawable.jh_img_placeholder))
                .into(view);
    }

    /** The first frame of a local video. */
    public static void loadRadio(Context context, String path, ImageView view) {
        // frame(0) asks for the frame at time 0 microseconds, which is the video's first frame.
        Glide.with(context).load(new File(path))
                .apply(new RequestOptions().frame(0).placeholder(R.drawable.jh_img_placeholder))
                .into(view);
    }

    /** The first frame of a local video, as a player's cover. */
    public static void loadRadioImg(Context context, String path, ImageView view) {
        loadRadio(context, path, view);
    }
}
