package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixnevex.assembly.util.GlideUtils;

/**
 * A gallery picture loaded from its address and shown whole (FIT_CENTER); the zoom attacher leaves
 * this scale type alone (see PhotoViewAttacher4AppFactory).
 */
public class PictureView extends AppCompatImageView {

    public PictureView(Context context) {
        this(context, null);
    }

    public PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageURL(String url) {
        GlideUtils.loadUrl(url, this, new GlideUtils.GlideLoadListener() {
            @Override
            public void success() {
                onImageLoaded();
            }

            @Override
            public void failed() {
            }

            @Override
            public void success(Drawable resource) {
                onImageLoaded();
            }
        });
    }

    /** Called once the picture is shown. */
    protected void onImageLoaded() {
    }
}
