/*
 * Declares the callback through which a second-level fragment host is asked to replace a child
 * fragment for a catalog item.
 */
package com.pelrelia.nav2.interfaces

import androidx.fragment.app.Fragment

import com.ixnevex.model.news.CatalogItem

/** 传递给二层fragment的接口
 */
interface ISecondFragment {

    fun updateChildItemFragment(catalogItem: CatalogItem, oldFragment: Fragment, sameId: Boolean);

}
