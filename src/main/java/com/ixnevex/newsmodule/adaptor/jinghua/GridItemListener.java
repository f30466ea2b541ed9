/*
 * Opens the tapped grid item through NewsItemClickUtils, passing the item's type, the item and the
 * catalog the listener was built with.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.view.View;
import android.widget.AdapterView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

public class GridItemListener implements AdapterView.OnItemClickListener {
	protected List<ArticleItem> list;
	protected CatalogItem catalogitem;

	public GridItemListener(List<ArticleItem> list, CatalogItem catalogitem) {
		super();
		this.list = list;
		this.catalogitem = catalogitem;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes the list given at construction, so that list must be the same one
			// the grid's adapter shows.
			ArticleItem item = list.get(position);
			NewsItemClickUtils.OpenItemNewsHandle(parent.getContext(), item.getType(), item,catalogitem);
	}
}
