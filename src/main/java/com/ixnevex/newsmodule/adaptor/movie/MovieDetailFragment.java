/*
 * Shows one article's title, hit count, summary and English movie name on a detail screen.
 * initArgs reads the ArticleItem from the "data" argument, initView finds the four text views in
 * mRootView, and initOther fills them. The fill is skipped when no item was passed. The English
 * name is left untouched when the item has no movie or that movie has no English name.
 */
package com.ixnevex.newsmodule.adaptor.movie;

import android.widget.TextView;

import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

public class MovieDetailFragment extends BaseFragment {
    protected TextView cnName;
    protected TextView enName;
    protected TextView popularity;
    protected TextView summary;

    protected ArticleItem articleItem;

    @Override
    public int getLayoutResID() {
        return R.layout.yod_activity_video_detail;
    }

    @Override
    public void initView() {
        cnName = mRootView.findViewById(R.id.video_cnName);
        enName = mRootView.findViewById(R.id.video_enName);
        popularity = mRootView.findViewById(R.id.video_popularity);
        summary = mRootView.findViewById(R.id.video_summary);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        articleItem = getArguments().getParcelable("data");
    }

    @Override
    protected void initOther() {
        if (articleItem != null) {
            cnName.setText(articleItem.getTitle());
            // Appending an empty string turns the numeric hit count into text for setText.
            popularity.setText(articleItem.getHitCount() + "");
            summary.setText(articleItem.getSummary());
            if (articleItem.getMovie() != null && articleItem.getMovie().getEnName() != null) {
                enName.setText(articleItem.getMovie().getEnName());
            }
        }
    }
}
