/*
 * Binds the image-plus-text block used by extra topic styles 1 and 2. Both styles fill the same
 * views and differ only in the order of imgLayout and txtLayout inside contentView. Reordering
 * depends on which child is currently first, so a recycled view that was bound for the other style
 * is switched back correctly.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class TopicNewsExtraStyle1and2Holder extends BaseExtraStyleViewHolder {
    public LinearLayout contentView;
    public View imgLayout;
    public NetImageViewX guideImg;
    public View txtLayout;
    public TextView newsTitile;
    public TextView newsDescription;

    public TopicNewsExtraStyle1and2Holder(@NonNull View itemView) {
        super(itemView);

        contentView = Utility.findViewById(itemView, R.id.contentView);
        imgLayout = itemView.findViewById(R.id.imgLayout);
        guideImg = itemView.findViewById(R.id.guideImg);
        txtLayout = itemView.findViewById(R.id.txtLayout);
        newsTitile = itemView.findViewById(R.id.newsTitile);
        newsDescription = itemView.findViewById(R.id.newsDescription);
    }

    public void setExtraStyle1and2NewsItemData(ViewGroup rootView, ArticleItem item, int extraTopicStyle) {
        // Makes the passed container visible, along with the image block.
        rootView.setVisibility(View.VISIBLE);
        //根据数据进行填充
        imgLayout.setVisibility(View.VISIBLE);
        PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei), item, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        newsTitile.getPaint().setFakeBoldText(true);
        // The placeholder background and drawable are configured before load is called.
        guideImg.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
        guideImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        guideImg.setDefaultRes();
        guideImg.load(item.getLogo());
        newsDescription.setText(item.getSummary());
        // Example: when contentView holds [txtLayout, imgLayout] and the style is 1, txtLayout is
        // moved to the end, giving [imgLayout, txtLayout]. Any other style moves imgLayout to the
        // end when it is first, giving [txtLayout, imgLayout]. Calling it again with the same
        // style changes nothing.
        if (extraTopicStyle == 1) {
            if (!imgLayout.equals(contentView.getChildAt(0))) {
                contentView.removeView(txtLayout);
                contentView.addView(txtLayout, contentView.getChildCount());
            }
        } else {
            if (imgLayout.equals(contentView.getChildAt(0))) {
                contentView.removeView(imgLayout);
                contentView.addView(imgLayout, contentView.getChildCount());
            }
        }
    }

}
