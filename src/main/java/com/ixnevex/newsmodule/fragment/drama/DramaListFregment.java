/*
 * Shows a catalog's drama articles on top of the banner news list. initView binds a drama item
 * adaptor, or a big-image adaptor when the catalog style is 51. addBanner drops the banner for any
 * positive catalog style. The registered callback class sets every loaded article to type 14
 * before the parent's list handling runs.
 */
package com.ixnevex.newsmodule.fragment.drama;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.adaptor.drama.DramanewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment;

public class DramaListFregment extends NewsListWidthBannerFragment {
    @Override
    public void initView() {
        super.initView();
        adaptor = new DramanewsListItemStyleAdaptor(getActivity(), catalogItem);
        // This replaces the adaptor built on the line above, and the list is re-bound below,
        // because the parent's initView has already set its own adaptor.
        if (catalogItem.getCatalogStyle() == 51) {

            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
        }
        mCatalogContentItemListView.setAdapter(adaptor);
    }


    @Override
    protected void addBanner() {
        // style stays 0 when catalogItem is null, so a missing catalog falls through to the parent
        // banner, as style 0 or below does.
        int style = 0;
        if (catalogItem != null) {
            style = catalogItem.getCatalogStyle();
        }
        if (style > 0) {
            haveBanner = false;
        } else {
            super.addBanner();
        }
    }


    @Override
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {

        return DramaListCallBack.class;
    }

    public class DramaListCallBack extends NewsListDataInvokeCallBack {

        public DramaListCallBack() {
        }


        @Override
        public void success(ArticleListData data) {
            // A null list is skipped. Types are set before super.success, so the parent already
            // sees type 14 on each item.
            if (data.articleList != null) {
                for (ArticleItem articleItem : data.articleList) {
                    articleItem.setType(14);
                }
            }
            super.success(data);


        }
    }
}
