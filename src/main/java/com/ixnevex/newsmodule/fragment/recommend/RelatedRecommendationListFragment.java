/*
 * Shows a related-recommendation block for an article, kept hidden until data arrives.
 * onCreateView inflates the layout and reads the catalog and article from the arguments.
 * onActivityCreated, which needs those values, then requests the first 20 related articles by the
 * article's id. The callback hides the root on failure or an empty list. Otherwise it styles each
 * article, builds an adapter with a catalog copied from the argument catalog, and binds it to the
 * linear list. onDestroy releases the invoker.
 */
package com.ixnevex.newsmodule.fragment.recommend;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.widget.LinearListView;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CMSFieldStyle;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.RelateArticleDataInvoker;

import java.util.List;

public class RelatedRecommendationListFragment extends Fragment {

    /**
     * The tag is the runtime class name, so a subclass logs under its own name.
     */
    protected final String TAG = getClass().getName();
    protected ViewGroup mRootView;
    protected LinearListView articleListView;
    protected Bundle createBundle;


    CatalogItem catalogItem;
    ArticleItem articleItem;
    RelateArticledDataCallBack relateArticledDataCallBack;
    RelateArticleDataInvoker relateArticleDataInvoker;
    NewsListItemStyleAdaptor articlesAdapter;
    View qingdao_separate;
    /**
     * One style object applied to every article in a result.
     */
    CMSFieldStyle cmsFieldStyle = new CMSFieldStyle();

    public RelatedRecommendationListFragment() {
        Log.d(TAG, this + "newInstance");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = (ViewGroup) inflater.inflate(getLayoutResID(), null);
        mRootView.setBackgroundColor(Color.WHITE);
        // The root starts hidden and is shown only by a success that has at least one article.
        mRootView.setVisibility(View.GONE);
        createBundle = getArguments();


        // Both values are used later without null checks: articleItem's id in onActivityCreated,
        // and catalogItem's id and name on success.
        catalogItem = createBundle.getParcelable("catalog");
        articleItem = createBundle.getParcelable("data");

        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        relateArticledDataCallBack = new RelateArticledDataCallBack();
        relateArticleDataInvoker = new RelateArticleDataInvoker(relateArticledDataCallBack);
        // Requests page 1 with 20 items, passing the article id converted to a string.
        relateArticleDataInvoker.getArticleListById(String.valueOf(articleItem.getId()), 1, 20);
    }

    @Override
    public void onDestroy() {

        // The null check covers a fragment that is destroyed before onActivityCreated has created
        // the invoker.
        if (relateArticleDataInvoker != null) {
            relateArticleDataInvoker.destory();
        }
        relateArticleDataInvoker = null;

        super.onDestroy();
    }


    private void initView() {

        articleListView = Utility.findViewById(mRootView, R.id.articleListView);
        qingdao_separate = Utility.findViewById(mRootView, R.id.qingdao_separate);
        //个性化
        if (getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_qingdao_lanjing))) {
            qingdao_separate.setVisibility(View.GONE);
        }

    }

    public int getLayoutResID() {
        return R.layout.normalnews_content_related_recommendation;
    }


    class RelateArticledDataCallBack implements DataInvokeCallBack<RelateArticleDataInvoker.RelateArticleDataReciver> {

        @Override
        public void success(RelateArticleDataInvoker.RelateArticleDataReciver data) {

            List<ArticleItem> listArticles = data.listArticles;
            // A null or empty list hides the whole block rather than leaving an empty section
            // visible.
            if (listArticles == null || listArticles.size() == 0) {
                mRootView.setVisibility(View.GONE);
                return;
            }

            for (final ArticleItem item : listArticles) {
                item.setCmsCustomStyle(cmsFieldStyle);
            }


            mRootView.setVisibility(View.VISIBLE);
            // A fresh catalog carries only the id and name from the argument catalog, and clicks
            // pass this copy along.
            CatalogItem item = new CatalogItem();
            item.setCatid(catalogItem.getCatid());
            item.setCatname(catalogItem.getCatname());
            articlesAdapter = new NewsListItemStyleAdaptor(getActivity(), item);
            articlesAdapter.setListContentData(listArticles);
            articleListView.setAdapter(articlesAdapter);
            articleListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                @Override
                public void onItemClick(LinearListView parent, View view, int position, long id) {
                    // LinearListView positions are used as adapter indexes directly, with no
                    // header offset.
                    ArticleItem item = articlesAdapter.getItem(position);
                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, articlesAdapter.catalogItem);
                }
            });
        }

        @Override
        public void fault(Object fault) {
            // Any failure hides the block, as it does for an empty result.
            mRootView.setVisibility(View.GONE);
        }

    }

}
