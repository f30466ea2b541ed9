/*
 * Supplies two one-call Glide image loaders, one plain and one with GlideCircleTransform. Each
 * shows a placeholder during loading and on failure. The class is also declared as the app's Glide
 * module.
 */
package com.veldetro.project.gxapp.model.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.veldetro.project.guangxi_new_module.R;

/**
 * Description: Glide 工具类
 */
public class GlideUtils extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false tells Glide not to look for extra GlideModule entries in the manifest.
        return false;
    }

    public static void load(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_icon)//占位图
                .error(R.mipmap.default_icon)//加载失败的图片
                .priority(Priority.HIGH);
        // Glide.with(context) ties the request to that context's lifecycle, so the load is stopped
        // when the context is destroyed.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadCircle(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_logo)//占位图
                .error(R.mipmap.default_logo)//加载失败的图片
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }


}
