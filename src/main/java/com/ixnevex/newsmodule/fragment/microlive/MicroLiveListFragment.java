/*
 * Shows a catalog's micro-live list on the plain news list base, without a banner. After the
 * parent builds the view, the list is re-bound to a MicroLiveListAdapter. When the catalog style
 * is 51, it uses a big-image adaptor instead, with null passed as the third argument.
 */
package com.ixnevex.newsmodule.fragment.microlive;

import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.adaptor.microlive.MicroLiveListAdapter;
import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;

public class MicroLiveListFragment extends BaseNewsListFragment {
    @Override
    public void initView() {
        super.initView();
        adaptor = new MicroLiveListAdapter(getActivity(), catalogItem, true);
        if (catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, null);
        }
        mCatalogContentItemListView.setAdapter(adaptor);
    }
}
