/*
 * Binds a style 4 row, which has only an image. The image's height is set from its width by a
 * fixed ratio, and the slide picture is then loaded into it through GlideUtils. When the image has
 * no measured width yet, a self-removing pre-draw listener applies the size after layout.
 */
package com.ixnevex.newsmodule.adaptor.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ActivityStyle4ViewHolder extends BaseStyleViewHolder {
    SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());

    public ImageView itemIcon;

    public ActivityStyle4ViewHolder(View v) {
        super(v);
        itemIcon = Utility.findViewById(v, R.id.itemIcon);
    }

    public void setData(ArticleItem item) {

        //设置itemIcon的尺寸
        int imgLayoutWidth = itemIcon.getMeasuredWidth();
        // A width of 0 means the view has not been laid out, so the resize is put off until just
        // before it draws.
        if (imgLayoutWidth > 0) {
            resizeImgLayout(imgLayoutWidth);
        } else {
            itemIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener unregisters itself so the resize runs only once. Returning true
                    // allows the frame to draw.
                    itemIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                    int w = itemIcon.getMeasuredWidth();
                    resizeImgLayout(w);
                    return true;
                }
            });
        }

        GlideUtils.loadUrl(item.getSlidePic(),itemIcon,null,AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }

    /**
     * 自适应尺寸
     * @param imgLayoutWidth
     */
    protected void resizeImgLayout(int imgLayoutWidth) {
        // Height is width divided by 2.7692308. For example, a width of 1000 gives 361.11,
        // truncated to 361.
        float sW = 2.7692308f;            //1:2.77的尺寸
        ViewGroup.LayoutParams lp = itemIcon.getLayoutParams();
        lp.height = (int) (imgLayoutWidth / sW);
        // Setting the params requests a layout pass that applies the new height to the image view
        // itself.
        itemIcon.setLayoutParams(lp);
        itemIcon.postInvalidate();
    }


}
