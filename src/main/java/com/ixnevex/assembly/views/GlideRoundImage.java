/*
 * Image view that loads a URL into itself through GlideUtils.loadUrl, showing a placeholder.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixnevex.assembly.util.GlideUtils;

public class GlideRoundImage extends AppCompatImageView {
    public GlideRoundImage(Context context) {
        super(context);
    }

    public GlideRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideRoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void load(String url, Drawable placeholder) {
        // The null argument and the two fixed flags are passed as they stand; their effect is set
        // inside GlideUtils.
        GlideUtils.loadUrl(url, this, null, placeholder, false, true);
    }
}
