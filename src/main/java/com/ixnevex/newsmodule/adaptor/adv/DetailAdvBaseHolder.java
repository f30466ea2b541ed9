/*
 * Shows a detail-page image ad from an ArticleItem. setAdData inflates the root ViewStub on its
 * first call and loads the item's logo. A tap on the root opens the item, and a tap on the close
 * button removes the root from its parent.
 */
package com.ixnevex.newsmodule.adaptor.adv;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class DetailAdvBaseHolder extends BaseViewHolder implements View.OnClickListener {
    View adCloseBtn;
    NetImageViewX advImg;

    public DetailAdvBaseHolder(View view) {
        super(view);
    }

    public void setAdData(final ArticleItem adData) {
        if (rootView instanceof ViewStub) {
            // The inflated view replaces rootView, so later calls find the views in it rather than
            // inflating again.
            rootView = ((ViewStub) rootView).inflate();
        }
        adCloseBtn = Utility.findViewById(rootView, R.id.adCloseBtn);
        adCloseBtn.setOnClickListener(this);
        advImg = Utility.findViewById(rootView, R.id.advImg);
        advImg.defaultDrawable =AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        advImg.setDefaultRes();
        advImg.load(adData.getLogo());
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets type 1001011 on the passed item itself before opening it with an empty
                // CatalogItem.
                adData.setType(1001011);
                NewsItemClickUtils.OpenItemNewsHandle(DetailAdvBaseHolder.this.getContext(), 1001011, adData, new CatalogItem());

            }
        });

    }

    public void dispose() {
        // Skips a root that is null or not attached, so repeated closes do nothing.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onClick(View v) {
        dispose();
    }
}
