/*
 * Shows a list of ArticleItem rows in five layouts: four activity styles and one advertisement
 * style. The row style comes from the catalog's style code, which setupStyle copies into
 * defaultStyle when the adaptor is built with a CatalogItem. Items whose type is 1001011 always
 * get the ad layout. In getView, getItemViewType picks a type index and getLayoutResID(int) turns
 * it into a layout to inflate. setViewData then gets the view holder cached in the view's tag,
 * creating it if absent, and binds the item.
 */
package com.ixnevex.newsmodule.adaptor.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.ixnevex.newsmodule.adaptor.adv.AdvStyleCollectionHolder;

public class ActivityListAdaptor extends NewsListItemBaseAdaptor<ArticleItem> implements InterfaceLayout {

    /**
     * Catalog style code that getItemViewType compares with ActvityListStyle.DefaultStyle. The
     * no-argument and Context-only constructors keep this initial value of 1. The CatalogItem
     * constructor replaces it through setupStyle.
     */
    public int defaultStyle = ActvityListStyle.DefaultStyle.DefaultStyle2;

    public ActivityListAdaptor() {
    }

    public ActivityListAdaptor(Context mContext) {
        super(mContext);
    }


    /**
     * this(context) runs first, so the base adaptor is set up before catalogItem is stored.
     * catalogItem has to be assigned before setupStyle, which reads it.
     */
    public ActivityListAdaptor(Context context, CatalogItem catalogItem) {
        this(context);
        this.catalogItem = catalogItem;
        setupStyle();
    }

    /**
     * A null catalogItem gives 0, which is DefaultStyle1, not the field's initial DefaultStyle2.
     */
    public void setupStyle() {
        defaultStyle = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
    }

    /**
     * The no-argument form from InterfaceLayout returns 0. getView inflates rows through the int
     * overload below, not through this method.
     */
    @Override
    public int getLayoutResID() {
        return 0;
    }

    /**
     * getViewTypeCount returns five types, so a recycled convertView was inflated for the same
     * type index. That is what lets setViewData cast its tag to the holder class for that type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rView = convertView;
        if (rView == null) {
            rView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItemViewType(position)), null);
        }
        setViewData(getItem(position), rView, position);
        return rView;
    }

    /**
     * The type is computed again from the position, so it always matches the layout getView
     * inflated. The first bind of a view creates its holder and stores it in the tag; later binds
     * reuse it. Every value getItemViewType can return has a case here.
     */
    public void setViewData(ArticleItem item, View v, int pos) {
        switch (getItemViewType(pos)) {
            case ActvityListStyle.ItemTypeStyleIndex.DefaultStyle1:
                ActivityStyle1ViewHolder d1 = (ActivityStyle1ViewHolder) v.getTag();
                if (d1 == null) {
                    d1 = new ActivityStyle1ViewHolder(v);
                    v.setTag(d1);
                }
                d1.setData(item);
                break;
            case ActvityListStyle.ItemTypeStyleIndex.DefaultStyle2:
                ActivityStyle2ViewHolder d2 = (ActivityStyle2ViewHolder) v.getTag();
                if (d2 == null) {
                    d2 = new ActivityStyle2ViewHolder(v);
                    v.setTag(d2);
                }
                d2.setData(item);
                break;
            case ActvityListStyle.ItemTypeStyleIndex.DefaultStyle3:
                ActivityStyle3ViewHolder d3 = (ActivityStyle3ViewHolder) v.getTag();
                if (d3 == null) {
                    d3 = new ActivityStyle3ViewHolder(v);
                    v.setTag(d3);
                }
                d3.setData(item);
                break;
            case ActvityListStyle.ItemTypeStyleIndex.DefaultStyle4:
                ActivityStyle4ViewHolder d4 = (ActivityStyle4ViewHolder) v.getTag();
                if (d4 == null) {
                    d4 = new ActivityStyle4ViewHolder(v);
                    v.setTag(d4);
                }
                d4.setData(item);
                break;
            case ActvityListStyle.ItemTypeStyleIndex.AdStyle:
                AdvStyleCollectionHolder adv = (AdvStyleCollectionHolder) v.getTag();
                if (adv == null) {
                    adv = new AdvStyleCollectionHolder(v);
                    v.setTag(adv);
                }
                adv.setItemAdvData(item);
                break;
        }
    }

    // 依次定义不同的样式，可以根据Type直接判断是否是广告
    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position));
    }

    /**
     * The ad check comes before the style switch, so ad items keep the ad layout under any catalog
     * style. Example: defaultStyle 3 gives index 3, DefaultStyle4. An unknown code such as 7 falls
     * to the default and gives index 0.
     */
    public int getItemViewType(ArticleItem item) {
        //广告类型使用特殊样式
        if (item.getType() == 1001011) {
            return ActvityListStyle.ItemTypeStyleIndex.AdStyle;
        }

        switch (defaultStyle) {
            case ActvityListStyle.DefaultStyle.DefaultStyle1:
                return ActvityListStyle.ItemTypeStyleIndex.DefaultStyle1;
            case ActvityListStyle.DefaultStyle.DefaultStyle2:
                return ActvityListStyle.ItemTypeStyleIndex.DefaultStyle2;
            case ActvityListStyle.DefaultStyle.DefaultStyle3:
                return ActvityListStyle.ItemTypeStyleIndex.DefaultStyle3;
            case ActvityListStyle.DefaultStyle.DefaultStyle4:
                return ActvityListStyle.ItemTypeStyleIndex.DefaultStyle4;
            default:
                return ActvityListStyle.ItemTypeStyleIndex.DefaultStyle1;
        }

    }

    @Override
    public int getViewTypeCount() {
        // Matches the five ItemTypeStyleIndex values, 0 to 4. Android list adapters need every
        // view type in the range 0 to count-1.
        return 5;
    }

    /**
     * Maps a type index to its row layout. Any index outside 0 to 4 falls back to the style 1
     * layout.
     */
    public int getLayoutResID(int typeStyleIndex) {
        int layoutResID;
        switch (typeStyleIndex) {
            case ActvityListStyle.ItemTypeStyleIndex.DefaultStyle1:
                layoutResID = R.layout.aappfactory_adaptor_activity_list_style1;
                break;
            case ActvityListStyle.ItemTypeStyleIndex.DefaultStyle2:
                layoutResID = R.layout.aappfactory_adaptor_activity_list_style2;
                break;
            case ActvityListStyle.ItemTypeStyleIndex.DefaultStyle3:
                layoutResID = R.layout.aappfactory_adaptor_activity_list_style3;
                break;
            case ActvityListStyle.ItemTypeStyleIndex.DefaultStyle4:
                layoutResID = R.layout.aappfactory_adaptor_activity_list_style4;
                break;
            case ActvityListStyle.ItemTypeStyleIndex.AdStyle:
                layoutResID = R.layout.aappfactory_itemliststyle_advitemstyle_collection;
                break;
            default:
                layoutResID = R.layout.aappfactory_adaptor_activity_list_style1;

        }
        return layoutResID;
    }
}
