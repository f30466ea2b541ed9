package com.ixnevex.appfactory.activity.collection;

import android.os.Bundle;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.fragment.collection.CollectionListFragment;
import com.ixnevex.model.activity.BaseBackActivity;

/**
 * 我的收藏: the user centre's favourites, CollectionListFragment under the entry's title.
 */
public class CollectionListActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_collection_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes from the caller's "title" extra, and is null when the extra is absent.
        setTitle(getIntent().getStringExtra("title"));
        // commitNow adds the list before onCreate returns; replace keeps a single list when the
        // page is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.collectionContainer, new CollectionListFragment())
                .commitNowAllowingStateLoss();
    }
}
