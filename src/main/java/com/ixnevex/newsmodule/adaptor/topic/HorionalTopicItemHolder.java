/*
 * Holds one card of the horizontal topic strip. It shows the article title through payTips and
 * loads the article logo with Glide, using a rounded-corner transform with radius argument 12 and
 * the app's default placeholder drawable.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.views.GlideRoundTransform;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class HorionalTopicItemHolder extends RecyclerView.ViewHolder {

    TextView itemTitle;
    ImageView itemLogo;


    public HorionalTopicItemHolder(View itemView) {
        super(itemView);
        itemTitle = itemView.findViewById(R.id.itemTitle);
        itemLogo = itemView.findViewById(R.id.itemLogo);
        // A color value of 0 is fully transparent, so the ImageView paints no background color.
        itemLogo.setBackgroundColor(0);
    }

    public void setData(ArticleItem data) {

        // The title text is set through payTips, which receives the pay_a_pei text and the label
        // size and corner-radius dimensions.
        PayTipsUtilsKt.payTips(itemTitle, itemView.getResources().getText(R.string.pay_a_pei), data, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        GlideUtils.loadUrl(data.getLogo(), itemLogo,null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false,
                new GlideRoundTransform(itemView.getContext(), 12));
    }

}
