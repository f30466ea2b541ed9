/*
 * Grid adapter for ArticleItems. Each cell inflates the grid layout once, keeps a
 * JingHuaGridItemViewHolder in its tag, and is bound through setGridItemData, which subclasses can
 * override.
 */
package com.ixnevex.newsmodule.adaptor.jinghua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemBaseAdaptor;

public class JingHuaGridItemAdaptor extends NewsListItemBaseAdaptor<ArticleItem> implements InterfaceLayout {

	public JingHuaGridItemAdaptor() {
		super();
	}

	public JingHuaGridItemAdaptor(Context mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
			convertView.setTag(new JingHuaGridItemViewHolder(convertView));
		}
		// Every cell from this adapter has a holder in its tag, since new cells get one right
		// after inflation.
		JingHuaGridItemViewHolder holder = (JingHuaGridItemViewHolder) convertView.getTag();
		ArticleItem item = getItem(position);
		setGridItemData(holder,item);
		return convertView;
	}

	/**
	 * The default binding delegates entirely to the holder.
	 */
	public void setGridItemData(JingHuaGridItemViewHolder holder, ArticleItem item) {
		holder.setGridItemData(item);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_jinghuagrid_itemadaptor;
	}

}
