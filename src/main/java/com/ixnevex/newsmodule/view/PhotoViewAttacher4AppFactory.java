/*
 * A PhotoViewAttacher that exempts PictureView from the MATRIX scale type: it is neither switched
 * to MATRIX nor rejected for keeping its own scale type.
 */
package com.ixnevex.newsmodule.view;

import android.widget.ImageView;

import com.ixnevex.assembly.photoview.PhotoViewAttacher;

public class PhotoViewAttacher4AppFactory extends PhotoViewAttacher{
    public PhotoViewAttacher4AppFactory(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected void setImageViewScaleTypeMatrix(ImageView imageView) {
        // PictureView 保持自身的 ScaleType
        if (null != imageView && !(imageView instanceof PictureView)) {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }
    @Override
    protected void checkImageViewScaleType() {
        ImageView imageView = getImageView();

        // Any other ImageView whose scale type is no longer MATRIX still throws.
        if (null != imageView && !(imageView instanceof PictureView)) {
            if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                throw new IllegalStateException("The ImageView's ScaleType has been changed since attaching a PhotoViewAttacher");
            }
        }
    }
}
