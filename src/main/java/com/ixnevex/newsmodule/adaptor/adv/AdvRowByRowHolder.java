/*
 * Fills a row of three image cells with one ad. The header text view gets the ad title, and cell i
 * loads the ad's image i, or an empty URL when the ad has fewer images. Each cell's image is made
 * square, at once if already measured or on a later pre-draw pass, and every cell's text view is
 * hidden.
 */
package com.ixnevex.newsmodule.adaptor.adv;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.pelrelia.admode.IAdResultItem;
import com.ixnevex.appfactory.utils.AfpStaticsUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.afpadv.AfpAdvResult;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class AdvRowByRowHolder extends BaseViewHolder {


    TextView titleFuck;
    RowItemHolder item1;
    RowItemHolder item2;
    RowItemHolder item3;
    IAdResultItem creatives;
    ArticleItem item;
    ClickListener[] listeners = new ClickListener[3];

    public AdvRowByRowHolder(View itemView) {
        super(itemView);
        titleFuck = itemView.findViewById(R.id.titleFuck);
        item1 = new RowItemHolder(itemView.findViewById(R.id.item1));
        item2 = new RowItemHolder(itemView.findViewById(R.id.item2));
        item3 = new RowItemHolder(itemView.findViewById(R.id.item3));
    }

    public void setItemAdvData(IAdResultItem item, ArticleItem articleItem) {
        // The list item is stored so ClickListener can reach its extend field when a cell is
        // clicked.
        this.item = articleItem;
        this.creatives = item;
        titleFuck.setText(item.getAdTitle());
        RowItemHolder[] objs = {item1, item2, item3};
        for (int i = 0; i < objs.length; i++) {
            final NetImageViewX itemImageViewX = objs[i].advImg;
            itemImageViewX.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
            itemImageViewX.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            // 已测量时直接调整，否则等待绘制前再调整
            if (itemImageViewX.getMeasuredWidth() > 0) {
                resizeItemImage(itemImageViewX);
            } else {
                // This listener stays registered through pre-draw passes where the width is still
                // 0. It removes itself only once a positive width lets the square be computed.
                itemImageViewX.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (itemImageViewX.getMeasuredWidth() > 0) {
                            itemImageViewX.getViewTreeObserver().removeOnPreDrawListener(this);
                            resizeItemImage(itemImageViewX);
                        }
                        return true;
                    }
                });
            }
            itemImageViewX.setDefaultRes();
            // The parameter item (the ad) shadows the item field here, so the count comes from the
            // ad's images. With two images, cells 0 and 1 load them, and cell 2 loads an empty
            // string and has its text cleared.
            if (i < item.getImages().length) {
                itemImageViewX.load(item.getImages()[i]);
            } else {
                itemImageViewX.load("");
                objs[i].advTitle.setText("");
            }
            objs[i].advTitle.setVisibility(View.GONE);
        }
    }


    // 图片高度设为与宽度相同
    protected void resizeItemImage(NetImageViewX itemImageViewX) {
        ViewGroup.LayoutParams layoutParams = itemImageViewX.getLayoutParams();
        int dividerSize = rootView.getResources().getDimensionPixelOffset(R.dimen.group_image_divider_size) * 2 + rootView.getResources().getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr) * 2;
        int newWidth = (rootView.getResources().getDisplayMetrics().widthPixels - dividerSize) / 3;
        // The height is copied from the measured width, so a cell measured 320 px wide becomes 320
        // px tall. requestLayout and postInvalidate then ask for a new layout pass and a redraw.
        layoutParams.height = itemImageViewX.getMeasuredWidth();
        itemImageViewX.setLayoutParams(layoutParams);
        itemImageViewX.requestLayout();
        rootView.postInvalidate();
    }


    class RowItemHolder extends BaseViewHolder {
        NetImageViewX advImg;
        TextView advTitle;

        public RowItemHolder(View itemView) {
            super(itemView);
            advImg = Utility.findViewById(itemView, R.id.advImg);
            advTitle = Utility.findViewById(itemView, R.id.advTitle);
        }


    }

    class ClickListener implements View.OnClickListener {
        public IAdResultItem adMedia;
        int index;

        @Override
        public void onClick(View v) {
            // Does nothing while adMedia is null. Otherwise it builds a fresh ArticleItem from the
            // ad title and click URL with type 1001011, records the click against the stored list
            // item's extend field, and opens the new item with an empty CatalogItem.
            if (adMedia != null) {
                ArticleItem newsItem = new ArticleItem();
                newsItem.setTitle(adMedia.getAdTitle());
                newsItem.setType(1001011);
                newsItem.setUrl(adMedia.getClickJumpUrl());
                AfpStaticsUtils.clickStatics((AfpAdvResult) item.getExtendField());
                NewsItemClickUtils.OpenItemNewsHandle(AdvRowByRowHolder.this.getContext(), 1001011, newsItem, new CatalogItem());

            }
        }
    }

}
