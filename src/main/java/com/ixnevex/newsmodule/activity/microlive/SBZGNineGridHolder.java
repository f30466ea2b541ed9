/*
 * Grid cell holder that loads an image URL into its ImageView with Glide. On the next pre-draw it
 * sets the view's height from its width at a 16:9 ratio.
 */
package com.ixnevex.newsmodule.activity.microlive;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class SBZGNineGridHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnPreDrawListener {

    ImageView imageViewX;

    public SBZGNineGridHolder(@NonNull View itemView) {
        super(itemView);
        imageViewX = itemView.findViewById(R.id.imageView);
    }

    public void updateData(String model) {

        // The listener removes itself after one pass, so each updateData call adds a single resize
        // before the next draw.
        imageViewX.getViewTreeObserver().addOnPreDrawListener(this);

        imageViewX.setBackgroundColor(AppFactoryGlobalConfig
                .getDefaultImagLoadBackground());

        GlideUtils.loadUrl(model, imageViewX, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());

    }

    /**
     * Example: a width of 1080 gives a height of 607, since 1080 / 1.777… is 607.5 truncated.
     */
    @Override
    public boolean onPreDraw() {
        // 16:9 aspect ratio
        imageViewX.getLayoutParams().height = (int) (((double) imageViewX.getWidth()) / 1.7777777777777777);
        imageViewX.getLayoutParams();
        // requestLayout applies the new height, and returning true lets the current frame draw.
        imageViewX.requestLayout();
        imageViewX.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
