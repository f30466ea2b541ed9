/*
 * Pages through related articles for a component in a pull-to-refresh list. initView reads the
 * component, ids and type from the fragment arguments, binds an adapter over listArticles and
 * requests page 1. onRefresh resets page to 1 and onLoadMore increments it before requesting
 * again. Each request turns off both pull gestures until the callback answers. On success refresh
 * is re-enabled, and load-more is enabled only when the response reports more data. Page 1 results
 * replace the list, later pages append to it.
 */
package com.ixnevex.newsmodule.fragment.recommend;

import android.view.View;
import android.widget.AdapterView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.utils.ComponentRelativeInvoker;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.ArrayList;
import java.util.List;

public class RelatedListFragment extends BaseFragment implements AdapterView.OnItemClickListener, XRefreashListView.IXListViewListener {
    private RelateArticledDataCallBack relateArticledDataCallBack;
    private ComponentRelativeInvoker componentRelativeInvoker;

    private XRefreashListView mXRListView;
    private View mLoadingView;
    private View mEmptyContent;

    private NewsListItemStyleAdaptor articlesAdapter = null;
    /**
     * Backing list shared with the adapter; it is cleared and appended in place rather than
     * replaced, so the adapter keeps reading the same instance.
     */
    private List<ArticleItem> listArticles = null;
    ComponentItem componentItem;
    private String componentId, article_id;
    private int type;

    // Page 默认为第一页,表示第一次加载
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int perPage = 20;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_related;
    }


    @Override
    public void initView() {
        componentItem = getFragmentArguments().getParcelable("data");
        componentId = getFragmentArguments().getString("componentId");
        article_id = getFragmentArguments().getString("article_id");
        type = getFragmentArguments().getInt("type");
        mXRListView = (XRefreashListView) findViewById(R.id.relatedListView);
        mXRListView.setXListViewListener(this);
        mXRListView.setPullRefreshEnable(true);
        // Load-more stays off until a successful response reports that more data exists.
        mXRListView.setPullLoadEnable(false);
        mLoadingView = findViewById(R.id.mLoadingView);
        mEmptyContent = findViewById(R.id.mEmptyContent);

        CatalogItem item = new CatalogItem();
        articlesAdapter = new NewsListItemStyleAdaptor(getContext(), item);
        listArticles = new ArrayList<>();
        articlesAdapter.setListContentData(listArticles);
        mXRListView.setAdapter(articlesAdapter);
        mXRListView.setOnItemClickListener(this);
        getRelateNewsList();
    }

    public void getRelateNewsList() {
        // Both gestures are disabled while a request is pending, so neither a refresh nor a
        // load-more can start before the callback re-enables them.
        mXRListView.setPullRefreshEnable(false);
        mXRListView.setPullLoadEnable(false);
        // A new callback and invoker are created for each request, replacing the previous
        // references.
        relateArticledDataCallBack = new RelateArticledDataCallBack();
        componentRelativeInvoker = new ComponentRelativeInvoker(relateArticledDataCallBack);
        // The user id is sent only when the user is logged in and the component type is 1004 or
        // 1005; in every other case null is passed in its place.
        if (UserInfo.isLogin(getContext()) && componentItem != null && (componentItem.getType() == 1004 || componentItem.getType() == 1005)) {
            componentRelativeInvoker.getContentComponent(componentId, article_id, UserInfo.getUserInfo(getContext()).getUserid(), null, type, page, perPage);
        } else {
            componentRelativeInvoker.getContentComponent(componentId, article_id, null, null, type, page, perPage);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getRelateNewsList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, e.g. from 1 to 2, and success then treats any
        // page other than 1 as an append.
        page++;
        getRelateNewsList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts any header rows the list view holds so the position indexes the adapter; with
        // one header, a tap on row 1 maps to item 0.
        position = position - mXRListView.getHeaderViewsCount();
        ArticleItem item = articlesAdapter.getItem(position);
        NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, articlesAdapter.catalogItem);
    }

    class RelateArticledDataCallBack implements DataInvokeCallBack<ArticleListData> {
        @Override
        public void success(ArticleListData data) {
            {
                // Both stop calls run whichever gesture started the request, so the matching
                // indicator ends either way.
                mXRListView.stopLoadMore();
                mXRListView.stopRefresh();
                mXRListView.setPullRefreshEnable(true);
                mXRListView.setPullLoadEnable(data.more);
                mLoadingView.setVisibility(View.GONE);
                // When state is false only the loading UI is reset, and the list keeps its
                // previous contents.
                if (data.state) {
                    if (page == 1) {
                        listArticles.clear();
                    }
                    listArticles.addAll(data.articleList);
                    articlesAdapter.notifyDataSetChanged();
                    // The empty view is shown only when the combined list is still empty after
                    // this page has been added.
                    if (listArticles.size() == 0) {
                        mEmptyContent.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void fault(Object fault) {
            mXRListView.stopLoadMore();
            mXRListView.stopRefresh();
            mXRListView.setPullRefreshEnable(true);
            // On failure load-more stays off, leaving pull-to-refresh as the way to try again.
            mXRListView.setPullLoadEnable(false);
            mLoadingView.setVisibility(View.GONE);
        }

    }
}
