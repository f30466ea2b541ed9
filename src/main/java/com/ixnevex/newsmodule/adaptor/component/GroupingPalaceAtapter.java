/*
 * Fills one grid page with ArticleItems, either as an icon with a text label or, when isPlainText
 * is set, as a single title with a filled background. Cell views are recycled through a tag
 * holding their child views. The owner sets selectIndex, isTable and glideLoadListener from
 * outside, and icon loads report back through that listener.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewE;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class GroupingPalaceAtapter extends BaseAdaptor<ArticleItem> {

    /**
     * Passed to every icon load so the owner hears of each finished or failed load.
     */
    GlideUtils.GlideLoadListener glideLoadListener;

    public GroupingPalaceAtapter(Context context) {
        super(context);
    }

    public GroupingPalaceAtapter() {
    }

    /**
     * Position of the highlighted cell; -1 means none.
     */
    public int selectIndex = -1;

    /**
     * Table mode: shows the underline on the selected cell and sets onfailedOpenPlaceHolder to
     * false.
     */
    public boolean isTable = false;

    public boolean fuck = false;

    public int getResId() {
        return R.layout.item_assembly_gongge;
    }

    /**
     * When true, cells show only the title view and no icon.
     */
    public boolean isPlainText;

    class Viewhoder {
        NetImageViewE assgonggeimage;
        TextView assgonggetext;
        TextView mSingleTitle;
        View bottom_line;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Viewhoder hoder;
        // Recycled cells reuse the holder stored in their tag, so findViewById runs only when a
        // cell view is first inflated.
        if (view == null) {
            hoder = new Viewhoder();
            view = LayoutInflater.from(mContext).inflate(getResId(), null);
            hoder.assgonggeimage = (NetImageViewE) view.findViewById(R.id.assgonggeimage);
            hoder.assgonggetext = (TextView) view.findViewById(R.id.assgonggetext);
            hoder.bottom_line = Utility.findViewById(view,R.id.bottom_line);
            hoder.mSingleTitle=view.findViewById(R.id.table_single_title);
            view.setTag(hoder);
        } else {
            hoder = (Viewhoder) view.getTag();
        }

        if (!isPlainText) {
            // The icon load falls back to the default image from the app's global config.
            hoder.assgonggeimage.needPlaceImgStartLoading = false;
            hoder.assgonggeimage.onfailedOpenPlaceHolder = !isTable;
            GlideUtils.loadUrl(mContentListData.get(position).getIcon(), hoder.assgonggeimage,glideLoadListener, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            PayTipsUtilsKt.payTips(
                    hoder.assgonggetext,
                    mContext.getResources().getText(R.string.pay_a_pei),
                    mContentListData.get(position),
                    mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

            // Only a table cell at selectIndex shows the underline, in the server's main color;
            // the others set it INVISIBLE, so it still takes space.
            if (isTable && position == selectIndex) {
                hoder.bottom_line.setVisibility(View.VISIBLE);
                hoder.bottom_line.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());
            } else {
                hoder.bottom_line.setVisibility(View.INVISIBLE);
            }
        } else {
            PayTipsUtilsKt.payTips(
                    hoder.mSingleTitle,
                    mContext.getResources().getText(R.string.pay_a_pei),
                    mContentListData.get(position),
                    mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
            // Plain-text cells hide the icon, label and underline and show only the title.
            hoder.mSingleTitle.setVisibility(View.VISIBLE);
            hoder.assgonggeimage.setVisibility(View.GONE);
            hoder.assgonggetext.setVisibility(View.GONE);
            hoder.bottom_line.setVisibility(View.GONE);
            // The title background is assumed to be a GradientDrawable, and the cast fails
            // otherwise. It is mutated first, so a color change shows only on this view.
            if (selectIndex == position) {
                ((GradientDrawable) hoder.mSingleTitle.getBackground().mutate()).setColor(0xffdddfe2);
            } else {
                ((GradientDrawable) hoder.mSingleTitle.getBackground().mutate()).setColor(0xffffffff);
            }
        }


        return view;
    }
}
