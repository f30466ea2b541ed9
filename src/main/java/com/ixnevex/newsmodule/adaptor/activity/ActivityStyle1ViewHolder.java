/*
 * Binds one style 1 row: the title label gets pay-tip formatting and the icon loads the item's
 * list picture.
 */
package com.ixnevex.newsmodule.adaptor.activity;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class ActivityStyle1ViewHolder extends BaseStyleViewHolder {
    public TextView itemLable;
    public NetImageViewX itemIcon;

    public ActivityStyle1ViewHolder(View v) {
        super(v);
        itemLable = (TextView) Utility.findViewById(v, R.id.itemLable);
        itemIcon = Utility.findViewById(v, R.id.itemIcon);

    }

    /**
     * The pay-tip label text comes from the pay_a_pei string resource. Its size and corner radius
     * are read as pixel sizes from dimension resources.
     */
    public void setData(ArticleItem item) {
        PayTipsUtilsKt.payTips(itemLable, itemView.getResources().getText(R.string.pay_a_pei), item,
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),itemView.getResources()
                        .getDimensionPixelSize(R.dimen.pay_label_bgradius));

        // The placeholder background and default drawable are assigned before setDefaultRes and
        // load, which are called after them.
        itemIcon.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
        itemIcon.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        itemIcon.setDefaultRes();
        itemIcon.load(item.getListPic());
    }
}
