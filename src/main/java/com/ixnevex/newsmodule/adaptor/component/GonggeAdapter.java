/*
 * Adapter for grid cells that show an ArticleItem's icon and a text label per position. getView
 * inflates item_assembly_gongge once per new cell, caches its two views in a Viewhoder stored as
 * the view tag, and on each call loads the icon through the shared ImageLoader and fills the label
 * with PayTipsUtilsKt.payTips.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;

public class GonggeAdapter extends BaseAdaptor<ArticleItem> {
    public GonggeAdapter() {
    }

    public GonggeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Viewhoder viewhoder = null;
        if (convertView == null) {
            viewhoder = new Viewhoder();
            // Passing false for attachToRoot leaves adding the row to the AdapterView; parent is
            // used only for layout parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_assembly_gongge, parent, false);
            viewhoder.assgonggeimage = (ImageView) convertView.findViewById(R.id.assgonggeimage);

            viewhoder.assgonggetext = (TextView) convertView.findViewById(R.id.assgonggetext);
            convertView.setTag(viewhoder);
        } else {
            viewhoder = (Viewhoder) convertView.getTag();
        }
        // Icon and label are bound on every call, so a recycled convertView shows this position's
        // item.
        ImageLoader.getInstance().displayImage(mContentListData.get(position).getIcon(), viewhoder.assgonggeimage);
        // payTips gets the text view, the pay_a_pei string, the item, and label size and corner
        // radius dimensions converted to pixels.
        PayTipsUtilsKt.payTips(viewhoder.assgonggetext, mContext.getResources().getText(R.string.pay_a_pei), mContentListData.get(position), mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size), mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        return convertView;
    }

    class Viewhoder {
        ImageView assgonggeimage;
        TextView assgonggetext;
    }

}
