/*
 * Hosts a RelatedListFragment. It copies the "data", "componentId", "article_id" and "type" intent
 * values into the fragment's arguments, commits the fragment into the commentContent container at
 * once and blanks the title.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.recommend.RelatedListFragment;

public class RelatedListActivity extends BaseBackActivity4NoDetail {
    private RelatedListFragment fragment;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new RelatedListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", getIntent().getParcelableExtra("data"));
        bundle.putString("componentId", getIntent().getStringExtra("componentId"));
        bundle.putString("article_id", getIntent().getStringExtra("article_id"));
        // type is 1 when the extra is absent.
        bundle.putInt("type", getIntent().getIntExtra("type", 1));
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.commentContent, fragment);
        ft.show(fragment);
        ft.commitNowAllowingStateLoss();
        // The title is cleared no matter what was passed in.
        setTitle("");
    }
}
