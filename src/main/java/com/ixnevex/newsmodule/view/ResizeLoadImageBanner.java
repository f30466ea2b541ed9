/*
 * Banner whose pages take their height from the loaded image instead of a fixed ratio. addItem
 * builds one resizing image view per page, gives it a placeholder, starts loading when a URL is
 * present and appends it to the inherited item list. When a page's bitmap arrives, that page
 * computes a screen-width height from the bitmap's aspect ratio. It writes the height into the
 * banner's defaultHeight and then updates the banner layout.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnevex.assembly.banner.NetImageBanner;
import com.ixnevex.assembly.banner.NetImageBanner4Component;
import com.ixnevex.assembly.banner.NetImageBannerX;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.newsmodule.R;

/**
 * 根据图片大小设置banner
 */
public class ResizeLoadImageBanner extends NetImageBanner4Component {

    public ResizeLoadImageBanner(Context context) {
        super(context);
    }

    public ResizeLoadImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addItem(String url, CharSequence title, Drawable defaultLoadDrawable) {
        // Without an item list the page is dropped silently.
        if (mItems == null) {
            return;
        }
        NetImageViewX image;
        image = new BannerImageResize(getContext());
        image.defaultBackGroundColor = defaultLoadBackground;
        image.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        // A drawable from the caller takes precedence; otherwise the default banner thumbnail
        // serves as both the fallback resource and the current image.
        if (defaultLoadDrawable != null) {
            image.defaultDrawable = defaultLoadDrawable;
            image.setDefaultRes();

        } else {
            image.defaultRes = R.drawable.default_thumbnail_banner;
            image.setImageResource(R.drawable.default_thumbnail_banner);
        }
        // A null or empty URL keeps just the placeholder, and no load is started.
        if (!TextUtils.isEmpty(url)) {
            image.load(url);
        }
        mItems.add(new NetImageBanner.ImageItem(image, title, null));
    }

    /**
     * 改写加载图片类，去掉固定图片比例
     */
    protected class BannerImageResize extends NetImageBannerX.NetImageViewX4VR {

        public BannerImageResize(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public BannerImageResize(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BannerImageResize(Context context) {
            super(context);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            // loaded is set even when no bitmap arrived, before the early return.
            loaded = true;
            if (bitmap == null) {
                return;
            }
            float imageHeight_f = bitmap.getHeight(), imageWidth_f = bitmap.getWidth();
            // Colour 0 is fully transparent, so this clears the placeholder background.
            setBackgroundColor(0);
            setAdjustViewBounds(true);
            setScaleType(ImageView.ScaleType.FIT_XY);
            int viewWidth = getResources().getDisplayMetrics().widthPixels;
            // Float division keeps the aspect ratio, whereas with ints 400 / 800 would be 0. For
            // example, an 800×400 bitmap on a 1080 px wide screen gives 1080 * 0.5 = 540.
            int viewHeight = (int) (viewWidth * (imageHeight_f / imageWidth_f));
            // Every page writes the same banner field, so the page whose load finishes last
            // decides the height.
            ResizeLoadImageBanner.this.defaultHeight = viewHeight;
            ResizeLoadImageBanner.this.updateLayoutParam();
        }
    }

}
