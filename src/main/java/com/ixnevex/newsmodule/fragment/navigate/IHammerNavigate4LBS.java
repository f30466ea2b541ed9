/*
 * Lets a content fragment ask its host bar to replace it and update the current catalog.
 */
package com.ixnevex.newsmodule.fragment.navigate;

import androidx.fragment.app.Fragment;

import com.ixnevex.model.news.CatalogItem;

public interface IHammerNavigate4LBS {
   void replaceLBSFragment(CatalogItem currentCatalog,Fragment newFragment,Fragment currentFragment);
}
