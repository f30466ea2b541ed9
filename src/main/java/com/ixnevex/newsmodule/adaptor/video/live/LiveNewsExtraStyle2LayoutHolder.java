/*
 * Binds a live item into the second extra style: a logo, a bold channel name with a pay label, and
 * the item's summary as the program line. Unlike the first style, the logo is requested before the
 * name is written.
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

public class LiveNewsExtraStyle2LayoutHolder extends BaseExtraStyleViewHolder {
    public NetImageViewX channelLogo;
    public TextView channelName;
    public TextView channelProgram;

    public LiveNewsExtraStyle2LayoutHolder(View itemView) {
        super(itemView);
        channelLogo = (NetImageViewX) itemView.findViewById(R.id.channelLogo);
        channelName = (TextView) itemView.findViewById(R.id.channelName);
        channelProgram = (TextView) itemView.findViewById(R.id.channelProgram);
    }

    public void setExtraLiveStyleItemData(ArticleItem newsItem) {
        channelLogo.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        channelLogo.setDefaultRes();
        channelLogo.load(newsItem.getLogo());
        // payTips writes the channel name together with the pay label, using the label size and
        // corner radius in pixels.
        PayTipsUtilsKt.payTips(channelName,itemView.getResources().getText(R.string.pay_a_pei), newsItem,
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size)
                ,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        // Fake bold is set on the paint after payTips writes the text, so it affects how the whole
        // name is drawn rather than a span.
        channelName.getPaint().setFakeBoldText(true);
        // A null summary leaves the program line empty.
        channelProgram.setText(newsItem.getSummary());
    }
}
