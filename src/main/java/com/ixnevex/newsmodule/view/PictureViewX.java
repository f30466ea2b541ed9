package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A gallery picture that can be pinched, dragged and double-tapped to zoom; taps reach the
 * attacher's view-tap listener.
 */
public class PictureViewX extends PictureView {
    public final PhotoViewAttacher4AppFactory mAttacher;

    public PictureViewX(Context context) {
        this(context, null);
    }

    public PictureViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher4AppFactory(this);
    }

    @Override
    protected void onImageLoaded() {
        mAttacher.update();
    }
}
