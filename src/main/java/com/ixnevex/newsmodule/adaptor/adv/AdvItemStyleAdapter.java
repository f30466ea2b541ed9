/*
 * List adapter that shows each ArticleItem as an ad row. getView inflates the collection layout
 * only when no recycled view is given and stores an AdvStyleCollectionHolder as the view's tag. On
 * every call, new or recycled, it reads the holder back from the tag and hands it the item, and
 * the holder picks and fills the ad style.
 */
package com.ixnevex.newsmodule.adaptor.adv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

import java.util.List;

public class AdvItemStyleAdapter extends BaseAdaptor<ArticleItem> implements InterfaceLayout {

    public AdvItemStyleAdapter() {
    }

    public AdvItemStyleAdapter(Context context) {
        super(context);
    }

    public AdvItemStyleAdapter(Context context, List<ArticleItem> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AdvStyleCollectionHolder advStyleCollectionHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            advStyleCollectionHolder = new AdvStyleCollectionHolder(view);
            view.setTag(advStyleCollectionHolder);
        }
        // The holder is read from the tag in both branches, so a recycled view reuses the holder
        // created when it was first inflated.
        advStyleCollectionHolder = (AdvStyleCollectionHolder) view.getTag();
        ArticleItem articleItem = getItem(i);
        setItemAdvData(articleItem, advStyleCollectionHolder);
        return view;
    }

    /**
     * 设置广告数据
     */
    public void setItemAdvData(ArticleItem articleItem, AdvStyleCollectionHolder defaultStyleHolder) {
        defaultStyleHolder.setItemAdvData(articleItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
    }
}
