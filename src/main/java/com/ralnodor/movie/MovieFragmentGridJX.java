package com.ralnodor.movie;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.fragment.BaseNavigateFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.ralnodor.movie.adapter.MovieGridAdapter;

/**
 * 文旅列表页 (grid): the column's films three to a row, as PlayerActivity shows its related films;
 * a film opens PlayerActivity.
 */
public class MovieFragmentGridJX extends BaseNavigateFragment implements BaseRecyclerAdapter.ItemClickListener {
    MovieGridAdapter adapter;
    CatalogItem catalog;

    @Override
    public int getLayoutResID() {
        return R.layout.appfactory_jxmovie_grid;
    }

    @Override
    public void initView() {
        // The "catalog" argument is required, since catalog.getCatid() below reads it.
        catalog = getFragmentArguments().getParcelable("catalog");
        RecyclerView films = mRootView.findViewById(R.id.recyclerView);
        // The grid shows three films to a row.
        films.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new MovieGridAdapter(getActivity());
        adapter.setItemClickListener(this);
        films.setAdapter(adapter);
        // This is one request only; nothing on this page asks for more later.
        new NewsListDataInvoker(new DataInvokeCallBack<ArticleListData>() {
            @Override
            public void success(ArticleListData data) {
                // The loaded list replaces whatever the grid held.
                adapter.setData(data.articleList);
            }

            @Override
            public void fault(Object error) {
            }
        }).getArticleListById(catalog.getCatid(), 1, 30, false);
    }

    @Override
    public void onItemClick(int position, boolean longClick, BaseRecyclerAdapter adapter) {
        // The adapter parameter shadows the field, so this.adapter names the grid's own adapter.
        MovieFragmentJX.openFilm(getActivity(), this.adapter.getItem(position), catalog);
    }
}
