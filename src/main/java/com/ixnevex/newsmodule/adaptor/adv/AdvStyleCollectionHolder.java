/*
 * Picks one of three ad layouts for a list item from the type of its first ad and fills it.
 * setItemAdvData hides all children of the root and reports show statistics for the ad list. Then,
 * by type code 10001, 10000 or 10002, it inflates the matching ViewStub on first use, makes it
 * visible and passes the ad to that style's holder. Each sub-holder is created once and reused, so
 * a recycled row switches styles without inflating again.
 */
package com.ixnevex.newsmodule.adaptor.adv;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.pelrelia.admode.IAdResultItem;
import com.pelrelia.admode.IAdResults;
import com.ixnevex.appfactory.utils.AfpStaticsUtils;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseStyleViewHolder;

public class AdvStyleCollectionHolder extends BaseStyleViewHolder {



    View smallimg_widthdes;
    View smallimg_rowbyrow;
    View defaultAdvStyle;
    AdvDefaultStyleHolder advDefaultStyleHolder;
    AdvSmallImgWithDesHolder advSmallImgWithDesHolder;
    AdvRowByRowHolder advRowByRowHolder;

    public AdvStyleCollectionHolder(View view) {
        super(view);
        defaultAdvStyle = view.findViewById(R.id.defaultAdvStyle);
        smallimg_widthdes = view.findViewById(R.id.smallimg_widthdes);
        smallimg_rowbyrow = view.findViewById(R.id.smallimg_rowbyrow);
    }

    public void setItemAdvData(ArticleItem item) {
        hideAll();
        // A null item, or an extend field that is not an IAdResults, leaves every style hidden.
        IAdResults iAdResults = (null != item && item.getExtendField() instanceof IAdResults) ? (IAdResults) item.getExtendField() : null;

        if (null != iAdResults) {
            // Statistics are sent before the empty check, so an empty ad list is still reported.
            AfpStaticsUtils.showStatics(iAdResults.getAdResults());
        }

        if (null == iAdResults || iAdResults.getAdResults().size() == 0) {
            return;
        }
        // 按第一个广告的类型选择样式
        if (iAdResults.getAdResults().get(0).getAdType() == 10001) {
            initDefaultStyle();
            advDefaultStyleHolder.setItemAdvData(iAdResults.getAdResults().get(0));
        } else if (iAdResults.getAdResults().get(0).getAdType() == 10000) {
            initSmallImgDes();
            advSmallImgWithDesHolder.setItemAdvData(iAdResults.getAdResults().get(0));
        } else if (iAdResults.getAdResults().get(0).getAdType() == 10002) {
            initRowByRow();
            advRowByRowHolder.setItemAdvData(iAdResults.getAdResults().get(0), item);
        }
    }

    public void hideAll() {
        // Each child goes GONE, so only the style chosen afterwards is visible.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ((ViewGroup) view).getChildAt(i).setVisibility(View.GONE);
        }
    }

    protected void initDefaultStyle() {
        // After the first inflate the field holds the inflated view, so later calls skip this
        // branch and only set visibility.
        if (defaultAdvStyle instanceof ViewStub) {
            defaultAdvStyle = ((ViewStub) defaultAdvStyle).inflate();
        }
        defaultAdvStyle.setVisibility(View.VISIBLE);
        if (advDefaultStyleHolder == null) {
            advDefaultStyleHolder = new AdvDefaultStyleHolder(defaultAdvStyle);
        }
    }

    protected void initSmallImgDes() {
        if (smallimg_widthdes instanceof ViewStub) {
            smallimg_widthdes = ((ViewStub) smallimg_widthdes).inflate();
        }
        smallimg_widthdes.setVisibility(View.VISIBLE);
        if (advSmallImgWithDesHolder == null) {
            advSmallImgWithDesHolder = new AdvSmallImgWithDesHolder(smallimg_widthdes);
        }
    }

    protected void initRowByRow() {
        if (smallimg_rowbyrow instanceof ViewStub) {
            smallimg_rowbyrow = ((ViewStub) smallimg_rowbyrow).inflate();
        }
        smallimg_rowbyrow.setVisibility(View.VISIBLE);
        if (advRowByRowHolder == null) {
            advRowByRowHolder = new AdvRowByRowHolder(smallimg_rowbyrow);
        }
    }
}
