/*
 * Shows a catalog's featured page as groups of articles, each group carrying its own catalog. It
 * replaces the parent's view setup with its own layout, adaptor and a JingHuaListDataInvoker. It
 * allows pull-to-refresh only. It keeps the catalog id and item across recreation through the
 * saved bundle. Results arrive in JingHuaDataInvokeCallBack, which shows or hides the floating
 * buttons and retypes the articles of the first catalog of type "7". It then replaces or appends
 * the groups and picks the no-content, network or content state.
 */
package com.ixnevex.newsmodule.fragment.jinghua;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelrelia.view.XSmartRefreshLayout;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.JingHuaItem;
import com.ixnevex.model.news.JingHuaMsgReciver;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.jinghua.JingHuaNewsItemAdaptor;
import com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.ixnevex.newsmodule.utils.JingHuaListDataInvoker;

import java.util.ArrayList;

import org.json.JSONObject;

public class JingHuaListFragment extends NewsListWidthBannerFragment {

    /**
     * This adaptor holds group items rather than plain articles. The list is bound to it in
     * initView, and only the callbacks below fill or read it.
     */
    protected JingHuaNewsItemAdaptor jingHuaNewsItemAdaptor;

    @Override
    public void initView() {

        // super.initView is not called, so every view and flag the callback relies on is assigned
        // here by hand.
        jingHuaNewsItemAdaptor = new JingHuaNewsItemAdaptor(getActivity());

        // While attached is false, the success callback finishes the refresh state but leaves the
        // list data untouched.
        attached = false;
        isLoading = false;
        //当前页码
        pageNum = 1;

        loadingView = findViewById(R.id.mLoadingView);
        mXSmartRefreshLayout = (XSmartRefreshLayout) mRootView.findViewById(R.id.mXSmartRefreshLayout);
        mCatalogContentItemListView = (ListView) findViewById(R.id.mCatalogContentItemListView);

        //优先使用传入的参数，否则使用保存的参数
        if (getFragmentArguments() != null) {
            // The arguments are stored in saveInstanceArguments, so a later initView without
            // arguments still reads the same id and catalog.
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        } else {
            if (saveInstanceArguments != null) {
                catalogID = saveInstanceArguments.getString("id");
                catalogItem = saveInstanceArguments.getParcelable("catalog");
            }
        }
        // 新闻列表携带定位，添加定位头部
        addLBSChosoeHeader();

        // Load-more is off, so new requests come only from pull-to-refresh or the retry tap, with
        // this fragment as the listener.
        mXSmartRefreshLayout.setEnableLoadMore(false);
        mXSmartRefreshLayout.setEnableRefresh(true);
        mXSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mCatalogContentItemListView.setFooterDividersEnabled(false);

        mCatalogContentItemListView.setAdapter(jingHuaNewsItemAdaptor);
        initStateView();
        // A tap retries only when the current state is not already "loading", so repeat taps
        // cannot start overlapping refreshes.
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    onRefresh();
                }
            }
        });

    }


    @Override
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        return JingHuaDataInvokeCallBack.class;
    }

    @Override
    protected void initDataInvoker() {
        // The invoker reports results and errors back through dataCallback, which ends in the
        // callback class below.
        dataInvoker = new JingHuaListDataInvoker(dataCallback);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_jinghuafragment_news_itemcontent;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // These are the same "id" and "catalog" keys that initView reads back, so a recreated
        // fragment finds its catalog.
        savedInstanceState.putString("id", catalogID);
        savedInstanceState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * 数据回调
     */
    class JingHuaDataInvokeCallBack extends BaseDataInvokeCallBack<JingHuaMsgReciver> {
        public JingHuaDataInvokeCallBack() {
        }

        @Override
        public void success(JingHuaMsgReciver reciver) {
            ArrayList<JingHuaItem> jingHuaItems = reciver.jingHuaLists;
            // The float-button check uses the raw "data" object of the response, not the parsed
            // groups. optJSONObject gives null when "data" is absent.
            JSONObject root = reciver.orginData.optJSONObject("data");
            if (FloatButtonGroup.haveFloatField(root)) {
                initFloatWin(root);
            } else {
                hideFloatWin();
            }

            // 只处理第一个类型为 "7" 的栏目
            for (JingHuaItem jingHuaItem : jingHuaItems) {
                CatalogItem customCatalog = jingHuaItem.catalogItem;
                // Groups of other catalog types are skipped. Because of the break after the first
                // "7" group, a later "7" group keeps its article types.
                if (!"7".equals(customCatalog.getCatalog_type())) {
                    continue;
                }
                for (ArticleItem articleItem : jingHuaItem.articleItems) {
                    // Articles already of type 1001011 keep it, and every other article in the
                    // group becomes 1008611. For example, types 1 and 1001011 become 1008611 and
                    // 1001011.
                    if (articleItem.getType() != 1001011) {
                        articleItem.setType(1008611);
                    }
                }
                break;
            }
            isLoading = false;
            // Page 1 is a refresh, so old groups are cleared before the new ones are appended
            // below. pageNum is not advanced in this callback.
            if (pageNum == 1) {
                mXSmartRefreshLayout.finishRefresh();
                if (jingHuaNewsItemAdaptor != null && jingHuaNewsItemAdaptor.getListContentData() != null) {
                    jingHuaNewsItemAdaptor.getListContentData().clear();
                }
            }
            // The more flag decides whether the footer may load again or shows that no data
            // remains, even though load-more was disabled in initView.
            if (reciver.more) {
                mXSmartRefreshLayout.finishLoadMore();
            } else {
                mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            // The new groups are dropped when there is no activity or attached is false. The
            // refresh and load states above are finished either way.
            if (jingHuaNewsItemAdaptor != null && getActivity() != null && attached) {
                if (jingHuaNewsItemAdaptor.getListContentData() == null) {
                    jingHuaNewsItemAdaptor.setListContentData(jingHuaItems);
                } else {
                    jingHuaNewsItemAdaptor.getListContentData().addAll(jingHuaItems);
                }
                jingHuaNewsItemAdaptor.notifyDataSetChanged();
                // A list that is still empty after merging shows the no-content state, and any
                // item closes the state view.
                if (jingHuaNewsItemAdaptor.getListContentData().size() == 0) {
                    showStateView("noContent", false);
                } else {
                    closeStateView();
                }
            }
        }

        @Override
        public void fault(Object errormsg) {
            // pageNum steps back by one for the failed request, so a failed page 1 leaves it at 0.
            pageNum--;
            isLoading = false;
            mXSmartRefreshLayout.finishRefresh();
            mXSmartRefreshLayout.finishLoadMore();
            // With no items shown, a non-null error gives the network state and a null error gives
            // no-content. Existing items stay visible with the state view closed.
            if (errormsg != null && (jingHuaNewsItemAdaptor.getListContentData() == null
                    || jingHuaNewsItemAdaptor.getListContentData().size() == 0)) {
                showStateView("network", false);
            } else if (jingHuaNewsItemAdaptor.getListContentData() == null || jingHuaNewsItemAdaptor.getListContentData().size() == 0) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }

        }
    }
}
