/*
 * Shows recommended articles in a ListView styled like the news list. onDataSuccess tags each
 * article with a shared CMSFieldStyle and the showSwitch flag, builds a fresh
 * NewsListItemStyleAdaptor, shows the view and listens for taps, which open the article according
 * to its type. setTitleStyles paints the header in the app's main colour with white text, and
 * switches to the navigation selected colour when the main colour is white.
 */
package com.ixnevex.newsmodule.fragment.recommend;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CMSFieldStyle;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

/**
 * 组件 热门推荐
 */

public class ComponentRecommendNewsView extends BaseComponentRelatedView implements
    AdapterView.OnItemClickListener {

  private ListView articleListView = null;
  private NewsListItemStyleAdaptor articlesAdapter = null;
  /**
   * One style instance is shared by every article handled in onDataSuccess.
   */
  private CMSFieldStyle cmsFieldStyle = new CMSFieldStyle();

  public ComponentRecommendNewsView(Context context) {
    super(context);
  }

  @Override
  int setLayoutRes() {
    return R.layout.component_related_recommendation;
  }


  @Override
  void initOtherViews() {
    articleListView = (ListView) Utility.findViewById(mRootView,R.id.articleListView);
  }


  @Override
  public void setMoreStyle(ComponentItem componentItem) {
    super.setMoreStyle(componentItem);
  }

  @Override
  public void setTitleStyles(ComponentItem componentItem) {
    super.setTitleStyles(componentItem);
    int topMargin = getContext().getResources()
        .getDimensionPixelSize(R.dimen.appfactory_liststyle_margintb);
    int lrMargin = getContext().getResources()
        .getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);

    mTextTitle.setBackgroundColor(
        AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor());
    mTextTitle.setTextColor(Color.WHITE);
    // An alignment value of 2 hides mTitleView.
    if (componentItem.getText_align() == 2) {
      //左边置顶样式
      mTitleView.setVisibility(GONE);
    }
    mTopDownViewLine.setVisibility(GONE);

    // White text on a white main colour would not be readable, so the background switches to the
    // navigation selected colour. Color.parseColor throws IllegalArgumentException if that string
    // is not a valid colour.
    if (AppFactoryGlobalConfig.getAppServerConfigInfo(getContext()).getMainColor() == Color.WHITE) {
      String colorString = AppFactoryGlobalConfig.getAppServerConfigInfo(getContext())
          .getNavigate_show_selected_color();
      Log.i("navigate_color", "navigate_color selected " + colorString);
      mTextTitle.setTextColor(Color.WHITE);
      mTextTitle.setBackgroundColor(Color.parseColor(colorString));
    }

  }


  @Override
  void onDataSuccess(ArticleListData data) {
    List<ArticleItem> recommendArticleItems = data.articleList;
    // A null or empty list returns early and leaves the view's visibility unchanged.
    if (recommendArticleItems == null || recommendArticleItems.size() == 0) {
      return;
    }
    for (ArticleItem item : recommendArticleItems) {
      item.setCmsCustomStyle(cmsFieldStyle);
      item.mShowSwitch = showSwitch;
    }
    mRootView.setVisibility(VISIBLE);
    this.setVisibility(VISIBLE);
    CatalogItem catalogItem = new CatalogItem();
    // A new adapter with an empty CatalogItem is built on every call, replacing any earlier list.
    articlesAdapter = new NewsListItemStyleAdaptor(getContext(), catalogItem);
    articlesAdapter.microLiveListAdapter.isFuckDetailUse = true;
    articlesAdapter.setListContentData(recommendArticleItems);

    // Covers the case where initOtherViews did not find the list view.
    if (articleListView == null) {
      articleListView = (ListView) Utility.findViewById(mRootView, R.id.articleListView);
    }
    articleListView.setAdapter(articlesAdapter);
    articlesAdapter.notifyDataSetChanged();
    articleListView.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // The position from the ListView indexes the adapter's current list. The adapter's catalogItem
    // goes to the opener along with the article.
    ArticleItem articleItem = articlesAdapter.getItem(i);

    NewsItemClickUtils
        .OpenItemNewsHandle(getContext(), articleItem.getType(), articleItem,
            articlesAdapter.catalogItem);

  }

  @Override
  void onDataFault(Object object) {

  }
}
