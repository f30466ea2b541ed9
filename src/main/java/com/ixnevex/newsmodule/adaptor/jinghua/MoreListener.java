/*
 * Opens the full list for a catalog. Catalog type "7" goes to the activity named by its class
 * string, and every other type goes to NewsListActivity; the catalog is passed as the "catalog"
 * extra in both cases.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.content.Intent;
import android.view.View;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.activity.NewsListActivity;

public class MoreListener implements View.OnClickListener {
	CatalogItem catalogItem;

	public MoreListener(CatalogItem catalogItem) {
		super();
		this.catalogItem = catalogItem;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if ("7".equals(catalogItem.getCatalog_type())) {
			// setClassName takes a class-name string, so the target is resolved only when
			// startActivity runs, against the context's package.
			intent.setClassName(v.getContext(), "com.ixnevex.interact.activity.MoreInteractActivity");
		} else {
			intent.setClass(v.getContext(), NewsListActivity.class);
		}
		intent.putExtra("catalog", catalogItem);
		v.getContext().startActivity(intent);
	}

}
