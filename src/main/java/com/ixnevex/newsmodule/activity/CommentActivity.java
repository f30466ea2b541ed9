/*
 * Hosts a NewsCommentFragment in R.id.commentContent. It passes through the intent's "data"
 * parcelable and its "type" value, which defaults to 1, and sets the "tag" flag to true.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.comment.NewsCommentFragment;

public class CommentActivity extends BaseBackActivity {
    private NewsCommentFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new NewsCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", getIntent().getParcelableExtra("data"));
        bundle.putBoolean("tag", true);
        bundle.putInt("type", getIntent().getIntExtra("type", 1));
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.commentContent, fragment);
        fragmentTransaction.show(fragment);
        // Commits synchronously, so the fragment is attached before onCreate returns, and does not
        // fail if the activity's state has already been saved.
        fragmentTransaction.commitNowAllowingStateLoss();
        setTitle(R.string.comment);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_comment;
    }
}
