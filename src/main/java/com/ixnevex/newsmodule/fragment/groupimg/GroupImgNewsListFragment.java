/*
 * Shows a catalog's group-photo news on top of the banner news list. After the parent builds the
 * view, the list is re-bound to a group-photo adaptor, or to a big-image adaptor for catalog style
 * 51. The banner is dropped for any positive catalog style and added by the parent otherwise,
 * including when catalogItem is null.
 */
package com.ixnevex.newsmodule.fragment.groupimg;

import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.adaptor.groupimage.GroupPhotoNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment;

public class GroupImgNewsListFragment extends NewsListWidthBannerFragment {

    @Override
    public void initView() {
        super.initView();
        adaptor = new GroupPhotoNewsListItemStyleAdaptor(getActivity(), catalogItem);
        if (catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
        }
        mCatalogContentItemListView.setAdapter(adaptor);
    }


    @Override
    protected void addBanner() {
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


}
