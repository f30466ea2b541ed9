/*
 * Binds a live item into the first extra style: a channel name carrying a pay label written by
 * payTips, and a channel logo loaded from the item's logo URL. The placeholder drawable is set on
 * the image view before setDefaultRes and load run.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class LiveNewsExtraStyle1LayoutHolder extends BaseExtraStyleViewHolder {
    public NetImageViewX channelLogo;
    public TextView channelName;

    public LiveNewsExtraStyle1LayoutHolder(View itemView) {
        super(itemView);
        // Both views are looked up once, so the inflated layout must contain channelLogo and
        // channelName.
        channelLogo = (NetImageViewX) itemView.findViewById(R.id.channelLogo);
        channelName = (TextView) itemView.findViewById(R.id.channelName);
    }

    public void setExtraLiveStyleItemData(ArticleItem newsItem) {
        channelLogo.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        PayTipsUtilsKt.payTips(channelName,itemView.getResources().getText(R.string.pay_a_pei), newsItem,
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size)
                ,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        channelLogo.setDefaultRes();
        channelLogo.load(newsItem.getLogo());
    }
}
