package com.ralnodor.movie;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment;

/**
 * 文旅列表页: the column's films as a news list; a film opens PlayerActivity.
 */
public class MovieFragmentJX extends NewsListWidthBannerFragment {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views such as the banner first. Taps on a header give a
        // negative index and are ignored.
        position = position - mCatalogContentItemListView.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
        openFilm(getActivity(), (ArticleItem) adaptor.getItem(position), catalogItem);
    }

    static void openFilm(Context context, ArticleItem film, CatalogItem catalog) {
        // This is shared with MovieFragmentGridJX, so both lists start the player with the same
        // "data" and "catalog" extras.
        context.startActivity(new Intent(context, PlayerActivity.class).putExtra("data", film).putExtra("catalog", catalog));
    }
}
