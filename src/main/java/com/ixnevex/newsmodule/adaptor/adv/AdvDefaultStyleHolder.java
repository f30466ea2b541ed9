/*
 * Binds one ad item to a title and an image whose height is kept at half its measured width.
 * setItemAdvData sizes the image now if the view has already been measured, otherwise on the next
 * pre-draw pass, then sets the title text and starts the image load from the ad's source URL.
 */
package com.ixnevex.newsmodule.adaptor.adv;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pelrelia.admode.IAdResultItem;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 默认的广告样式
 */

public class AdvDefaultStyleHolder extends BaseStyleViewHolder {

    TextView advLabel;
    NetImageViewX advImg;
    TextView advTitile;


    public AdvDefaultStyleHolder(View view) {
        super(view);
        advImg = Utility.findViewById(view, R.id.advImg);
        advLabel = Utility.findViewById(view, R.id.advLabel);
        advTitile = Utility.findViewById(view, R.id.advTitile);
    }

    public void setItemAdvData(final IAdResultItem item) {
        //根据图片的宽度得到图片的高度
        if (advImg.getMeasuredWidth() > 0) {
            setImgLayoutHeight();
        } else {
            // The view is not measured yet (width 0). The listener removes itself on its first
            // call so the resize runs once, and returning true lets that frame draw.
            advImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    advImg.getViewTreeObserver().removeOnPreDrawListener(this);
                    setImgLayoutHeight();
                    return true;
                }
            });
        }
        advTitile.setText(item.getAdTitle());

        advImg.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
        advImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        advImg.setDefaultRes();
        advImg.load(item.getSrcUrl());
    }


    protected void setImgLayoutHeight() {
        //根据图片View的宽度得到高度
        float width = advImg.getMeasuredWidth();
        float hegiht = width / 2.0f;
        // A measured width of 720 px gives a height of 360 px. The float is truncated, so 721 px
        // also gives 360.
        advImg.getLayoutParams().height = (int) hegiht;
        advImg.setLayoutParams(advImg.getLayoutParams());
    }
}
