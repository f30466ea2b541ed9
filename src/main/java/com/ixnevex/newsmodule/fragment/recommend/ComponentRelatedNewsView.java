/*
 * Shows a list of related articles inside a component view. The overridden hooks supply the layout
 * and look up the list view, and onDataSuccess receives the loaded data. On a non-empty result
 * each article gets the shared style and a fallback show switch. A fresh adapter is then built
 * over the list, bound to the list view, and taps are routed to the shared news-open helper.
 */
package com.ixnevex.newsmodule.fragment.recommend;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CMSFieldStyle;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

/**
 * 相关新闻
 */
public class ComponentRelatedNewsView extends BaseComponentRelatedView implements AdapterView.OnItemClickListener {
    private ListView articleListView = null;
    private NewsListItemStyleAdaptor articlesAdapter = null;
    /**
     * One style object is shared by every article in a result, so all items render with the same
     * CMS field style.
     */
    private CMSFieldStyle cmsFieldStyle = new CMSFieldStyle();

    public ComponentRelatedNewsView(Context context) {
        super(context);
    }

    @Override
    int setLayoutRes() {
        return R.layout.component_related_recommendation_new;
    }

    @Override
    void initOtherViews() {
        articleListView = Utility.findViewById(mRootView, R.id.articleListView);
    }

    @Override
    void onDataSuccess(ArticleListData data) {

        final List<ArticleItem> articleList = data.articleList;
        // A null or empty list changes nothing here: visibility, adapter and click listener stay
        // as they were.
        if (articleList != null && articleList.size() != 0) {
            for (final ArticleItem item : articleList) {
                item.setCmsCustomStyle(cmsFieldStyle);

                // Only items without their own switch take the component's showSwitch; a value
                // already set on the item is kept.
                if (item.mShowSwitch == null) {
                    item.mShowSwitch = showSwitch;
                }

            }
            mRootView.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
            // The adapter gets a blank catalog item, and clicks later pass this same object along
            // as the catalog.
            CatalogItem item = new CatalogItem();

            articlesAdapter = new NewsListItemStyleAdaptor(getContext(), item);
            articlesAdapter.microLiveListAdapter.isFuckDetailUse = true;
            // 引用列表加载
            articlesAdapter.setListContentData(articleList);
            // Looks the list view up again if initOtherViews left it null, so setAdapter below has
            // a view to work on.
            if (null == articleListView) {
                articleListView = Utility.findViewById(mRootView, R.id.articleListView);
            }
            articleListView.setAdapter(articlesAdapter);
            articlesAdapter.notifyDataSetChanged();
            articleListView.setOnItemClickListener(this);
        }
    }

    @Override
    void onDataFault(Object fault) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an adapter index, since no header rows are added to
        // this ListView here.
        ArticleItem item = articlesAdapter.getItem(position);
        NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, articlesAdapter.catalogItem);
    }
}
