/*
 * Loads a catalog's article list page by page into the shared list screen. initOther creates the
 * result receiver and a NewsListDataInvoker bound to this fragment. Refresh, load more and a tap
 * on the loading image each call getArticleListById with catalogID, pageIndex, perPageSize and
 * needAd. Results come back through success and fault, the callback methods this fragment
 * implements; these end both refresh animations and update the adapter, components, floating
 * buttons and state view. Subclasses supply the receiver through createReceiver.
 */
package com.ixnevex.newsmodule.fragment.nav2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;

import org.json.JSONObject;

/*从文章列表中获取数据*/
public abstract class RecyclerListFragmentDataFromContentList<R extends ArticleListData, T extends BaseRecyclerAdapter> extends BaseRecyclerListFragment<T> implements DataInvokeCallBack<R> {
    /**
     * One receiver is reused for every request; it is created in initOther, so requests are only
     * meant to start after that.
     */
    private R receiver;
    protected NewsListDataInvoker newsListDataInvoker;

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request; fault lowers it again if that page fails.
        pageIndex++;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, needAd(), receiver);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, needAd(), receiver);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.autoRefresh(200);

        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a load is already showing; otherwise the loading state is
                // shown and loading restarts from page 1.
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    pageIndex = 1;
                    newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, needAd(), receiver);
                }
            }
        });
    }

    @Override
    protected void initOther() {
        super.initOther();

        receiver = createReceiver();
        newsListDataInvoker = new NewsListDataInvoker(this);
        refreshLayout.autoRefresh();
    }
    @Override
    public void success(R data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        boolean hasComponent = false;
        // Only the first page reads floating-button data and component items. Component errors are
        // caught so the articles still display.
        if (pageIndex == 1) {
            JSONObject floaWinData = data.orginData.optJSONObject("data");
            if (FloatButtonGroup.haveFloatField(floaWinData)) {
                initFloatWin(floaWinData);
            } else {
                hideFloatWin();
            }
            hasComponent = data.componentItems.size() != 0;
            try {
                addComponent(data.componentItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A failed or empty page 1 shows noContent when there are no components; when there are,
        // it hides the state view, marks that there is no more data, and returns. Later pages fall
        // through and append the list, which may be empty.
        if (!data.state || data.articleList.size() == 0) {
            recyclerView.notifyDataSetChanged();

            if (pageIndex == 1) {
                if (!hasComponent) {
                    showStateView("noContent", false);
                } else {
                    closeStateView();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                return;
            }
        }

        // Page 1 replaces the adapter data, while later pages append; with 15 items per page, a
        // refresh shows 15 and page 2 brings the total to 30.
        if (pageIndex == 1) {
            recyclerAdapter.setData(data.articleList);
            if (recyclerAdapter.getData().isEmpty()) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }
            recyclerView.notifyDataSetChanged();
        } else {
            recyclerAdapter.getData().addAll(data.articleList);
            recyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void fault(Object obj) {
        // Results that arrive after the fragment has lost its activity or been detached are
        // dropped, and pageIndex stays as it was.
        if (getActivity() == null || isDetached()) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Rolls back the page increment. A failed first refresh (1 → 0) with an error object shows
        // the network state; without one it shows "noContent". Later-page failures keep the list.
        pageIndex--;
        if (obj != null && pageIndex == 0) {
            showStateView("network", false);
        } else if (pageIndex == 0) {
            showStateView("noContent", false);
        }
    }

    protected abstract R createReceiver();

    /**
     * Ads are requested with every page by default; subclasses override this to return false.
     */
    protected boolean needAd() {
        return true;
    }
}
