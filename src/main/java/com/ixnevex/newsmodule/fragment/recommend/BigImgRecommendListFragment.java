/*
 * A news list fragment whose initView only defers to BaseNewsListFragment.
 */
package com.ixnevex.newsmodule.fragment.recommend;

import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;

public class BigImgRecommendListFragment extends BaseNewsListFragment {
    @Override
    public void initView() {
        super.initView();
    }
}
