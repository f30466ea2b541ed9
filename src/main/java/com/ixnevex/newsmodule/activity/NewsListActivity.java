/*
 * Hosts a NewsListWidthBannerFragment for one category taken from the "catalog" extra. It gives
 * the fragment a NewsListItemStyleAdaptor built for that category, passes the category and its id
 * as arguments, swaps the fragment into newsContentFragment at once and sets the title to the
 * category name.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment;

public class NewsListActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_newslistactivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "catalog" extra must be present, because every later step uses it without a check.
        CatalogItem catalog = getIntent().getParcelableExtra("catalog");
        NewsListWidthBannerFragment fragment = new NewsListWidthBannerFragment();
        NewsListItemStyleAdaptor adaptor = new NewsListItemStyleAdaptor(this, catalog);
        // The adaptor is handed straight to the fragment, not through the arguments bundle.
        fragment.setAdaptor(adaptor);
        Bundle bundle = new Bundle();
        bundle.putParcelable("catalog", catalog);
        bundle.putString("id", catalog.getCatid());
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.newsContentFragment, fragment);
        ft.show(fragment);
        ft.commitNowAllowingStateLoss();
        setTitle(catalog.getCatname());
    }

}
