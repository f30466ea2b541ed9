/*
 * A holder for one image that loads a URL through Glide and, on the next pre-draw, makes the image
 * square by setting its height to its measured width.
 */
package com.lanmelor.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class LanmeLorImageItemDynamicItemHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnPreDrawListener {
    ImageView imageView;

    public LanmeLorImageItemDynamicItemHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(com.ixnevex.newsmodule.R.id.imageView);
    }

    public void updateData(String source) {
        // A listener is added on each updateData and removed in onPreDraw, so the square resize
        // runs once per bind.
        imageView.getViewTreeObserver().addOnPreDrawListener(this);
        imageView.setBackgroundColor(AppFactoryGlobalConfig.getDefaultImagLoadBackground());
        GlideUtils.loadUrl(source, imageView, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }


    @Override
    public boolean onPreDraw() {
        // Example: a measured width of 320 gives a height of 320. requestLayout applies the
        // changed layout params.
        imageView.getLayoutParams().height = imageView.getMeasuredWidth();
        imageView.getLayoutParams();
        imageView.requestLayout();
        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
