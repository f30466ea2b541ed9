/*
 * Activity list fragment that picks its adapter from the catalog style and opens a tapped article
 * through NewsItemClickUtils.
 */
package com.ixnevex.newsmodule.fragment.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.activity.ActivityListAdaptor;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

public class ActivityListFragment extends BaseNewsListFragment {
    @Override
    public void initView() {
        super.initView();
        // Style 51 gets the big-image adapter, which also receives this fragment. Every other
        // style, including a null catalogItem, gets ActivityListAdaptor.
        if (catalogItem != null && catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(),catalogItem,this);
        } else  {
            adaptor = new ActivityListAdaptor(getActivity(), catalogItem);
        }
        mCatalogContentItemListView.setAdapter(adaptor);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_activitylist;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows take the first positions, so subtracting their count gives the adapter
        // index. A tap on a header gives a negative value and is ignored.
        int realPosition = position - mCatalogContentItemListView.getHeaderViewsCount();
        if (realPosition < 0) {
            return;
        }
        ArticleItem articleItem = (ArticleItem) adaptor.getItem(realPosition);
        // Items of any type other than 1001011 get this catalog as parent, are marked as not link
        // news and are retyped to 1008611 before opening.
        if (articleItem.getType() != 1001011) {
            articleItem.setParentId(catalogID);
            articleItem.setLinkNews(false);
            articleItem.setType(1008611);
        }
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(),articleItem.getType(), articleItem, catalogItem);
    }
}
