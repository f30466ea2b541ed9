/*
 * A TableCatalogItemsFragment that builds no top catalog children and marks itself chosen before
 * the base class sets up its content fragments.
 */
package com.ixnevex.newsmodule.fragment.navigate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixnevex.newsmodule.fragment.newslist.TableCatalogItemsFragment;

import java.util.List;

public class TableNavigateFragmentChild extends TableCatalogItemsFragment {

    @Override
    protected void setTopCatalogElementChilds() {
    }

    @Override
    protected void setCatalogItemContentList(FragmentManager fragmentManager, List<Fragment> fragments) {
        isChoosed = true;
        super.setCatalogItemContentList(fragmentManager, fragments);
    }
}
