/*
 * Binds movie-style list rows for a catalog. The base adaptor hands each row view to
 * setNewsTypeViewHolderData, which keeps a MovieViewHolder in the view's tag and then fills it
 * from the item at the given position. Filling writes the publish date, the pay label, the movie
 * details and a rounded logo image. It then switches between a timeline look and a plain look,
 * depending on the catalog type. getLayoutResID(ArticleItem) picks this adapter's movie layout for
 * most item types and defers to the base class for two others.
 */
package com.ixnevex.newsmodule.adaptor.movie;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.views.GlideRoundTransform;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

public class MovieDataListAdapter extends BaseNewsListStyleItemAdaptor {
    public MovieDataListAdapter(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        // The tag is reused only when it is a MovieViewHolder. A view with no tag, or tagged with
        // another holder type, gets a new holder that replaces its tag.
        MovieViewHolder viewHolder = null;
        if (null != convertView.getTag() && convertView.getTag() instanceof MovieViewHolder) {
            viewHolder = (MovieViewHolder) convertView.getTag();
        }
        if (null == viewHolder) {
            viewHolder = new MovieViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        setViewHolderData(convertView, viewHolder, position);
    }

    public void setViewHolderData(View parent, final MovieViewHolder holder, int position) {
        final ArticleItem item = getItem(position);

        // The publish date is shown after a fixed label, and the two spaces separate the label
        // from the date.
        holder.movieTime_online.setText("最新上线  " + item.getPublishdate_format());

        PayTipsUtilsKt.payTips(holder.movieTime_cnName, mContext.getResources().getText(R.string.pay_a_pei), item, mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size), mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        // Movie details are written when present and cleared otherwise, so a recycled row never
        // keeps the previous item's English name, year and duration.
        if (item.getMovie() != null) {
            holder.movieTime_enName.setText(item.getMovie().getEnName());
            holder.movieTime_year.setText(item.getMovie().getYear());
            holder.movieTime_mvTime.setText(item.getMovie().getMvTime() + "分钟");
        } else {
            holder.movieTime_enName.setText("");
            holder.movieTime_year.setText("");
            holder.movieTime_mvTime.setText("");
        }
        // The placeholder drawable is looked up on each bind and passed to GlideUtils.loadUrl,
        // together with a GlideRoundTransform built from the dime_five dimension.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.new_user_logo_login);
        GlideUtils.loadUrl(item.getLogo(), holder.movieTime_TitleImg, null, drawable, false, false, new GlideRoundTransform(mContext, mContext.getResources().getDimensionPixelSize(R.dimen.dime_five)));
        holder.movieTime_RedOverLeftLine.setVisibility(View.INVISIBLE);
        // With catalog type "23" the row shows the title block and the red line and ring, and it
        // hides the divider. The upper line segment is hidden only at position 0. Any other
        // catalog, including a null one, hides the title block and the line and shortens the row
        // through updateNotNavigateItemHeight.
        if (catalogItem != null && "23".equals(catalogItem.getCatalog_type())) {
            holder.movieTime_TitleRLayout.setVisibility(View.VISIBLE);
            holder.listDivider.setVisibility(View.GONE);
            if (position != 0) {
                holder.movieTime_RedUpLeftLine.setVisibility(View.VISIBLE);
            } else {
                holder.movieTime_RedUpLeftLine.setVisibility(View.GONE);
            }
            holder.movieTime_RedOverLeftLine.setVisibility(View.VISIBLE);
            holder.movieTiem_RedRing.setVisibility(View.VISIBLE);
            holder.movieTime_TitleRLayout.setVisibility(View.VISIBLE);
        } else {
            holder.movieTime_TitleRLayout.setVisibility(View.GONE);
            holder.updateNotNavigateItemHeight();
            holder.movieTime_RedOverLeftLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.yod_moivelist_item;
    }

    @Override
    public int getLayoutResID(ArticleItem item) {
        // Types 10086 and 1001011 use the base class layout for that item. Type 17 and every
        // unlisted type use this class's movie row layout.
        switch (item.getType()) {
            case 17:
                return getLayoutResID();
            case 10086:
            case 1001011:
                return super.getLayoutResID(item);
            default:
                return getLayoutResID();
        }

    }
}
