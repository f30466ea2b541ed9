/*
 * Feeds an adapter-backed widget with article rows, each showing a logo image and a title with a
 * pay label written by payTips. getCount reports zero while no list is set. getView recycles rows
 * by keeping a ViewHolder in each row's tag. setData only swaps the list reference and does not
 * notify the widget, so callers must request a refresh themselves.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;

import java.util.ArrayList;

public class LiveJinanRecomdAdapter extends BaseAdapter {
    /**
     * No constructor takes a context, so it comes from the parent of the first getView call and is
     * reused after that.
     */
    private Context mContext;
    public ArrayList<ArticleItem> mArticleItems;

    public void setData(ArrayList<ArticleItem> banners) {
        // The list is kept by reference, so later changes to it show up in the next getView calls.
        mArticleItems = banners;
    }

    @Override
    public int getCount() {
        if (mArticleItems == null) {
            return 0;
        }
        return mArticleItems.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }
        ViewHolder mViewHolder = null;
        // A null view means no row is available for recycling; the child views are found once and
        // kept in the tag for later binds.
        if (view == null) {
            mViewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_live_recomd, null);
            mViewHolder.bills = (ImageView) view.findViewById(R.id.img_item_bill);
            mViewHolder.title = (TextView)view.findViewById(R.id.tx_item_title);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        // With a list set, position i indexes it directly; the widget asks only for positions
        // below getCount.
        if(mArticleItems != null) {
            ArticleItem item = mArticleItems.get(i);
            // payTips receives the title view, the pay label text, and the label's size and corner
            // radius in pixels. It is the only call here that writes the title.
            PayTipsUtilsKt.payTips(mViewHolder.title,mContext.getResources().getText(R.string.pay_a_pei),item,
                    mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size)
                    ,mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

            // The shared image loader puts the item's logo URL into the recycled ImageView.
            ImageLoader.getInstance().displayImage(item.getLogo(),mViewHolder.bills);
        }
        return view;
    }

    class ViewHolder {
        ImageView bills;
        TextView title;
    }
}
