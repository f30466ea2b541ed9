/*
 * Holds the views of one image-text collection row: a default-style container with a lazily
 * inflated base layout, an extra-style container, and a CMS custom-style block. Sub-holders are
 * cached in their views' tags so a recycled row reuses them instead of building new ones.
 */
package com.ixnevex.newsmodule.adaptor.imgtxt;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;

public class ImageTextNewsViewHolder extends BaseCollectionStyleHolder {
	/**
	 * baseImgTxtLayout holds a ViewStub until the adaptor inflates it, then the inflated view.
	 */
	public View baseImgTxtLayout, defaultImgTxtStyle;
	public NewsListViewBaseStyleHolder defaultStyleHolder;

	public View extraImgTxtStyle;
	public ImageTextNewsExtraStyleHolder extraStyleHolder;

	public CMSFieldStyleHolder cmsFieldStyleHolder;

	public ImageTextNewsViewHolder(View convertView) {
		super(convertView);

		defaultImgTxtStyle = convertView.findViewById(R.id.defaultImgTxtStyle);

		baseImgTxtLayout = convertView.findViewById(R.id.baseImgTxtLayout);

		extraImgTxtStyle = convertView.findViewById(R.id.extraImgTxtStyle);
		// Reuses any extra-style holder already attached to the view; the cast below assumes an
		// existing tag is of that type.
		if (extraImgTxtStyle.getTag() == null) {
			extraStyleHolder = new ImageTextNewsExtraStyleHolder(extraImgTxtStyle);
			extraImgTxtStyle.setTag(extraStyleHolder);
		}
		extraStyleHolder = (ImageTextNewsExtraStyleHolder) extraImgTxtStyle.getTag();

		// A new CMS holder is built each time this holder is constructed, with null as its second
		// argument.
		cmsFieldStyleHolder = new CMSFieldStyleHolder(convertView.findViewById(R.id.cmsStyleCollection), null);
	}

	/**
	 * 初始化基础样式的ViewHolder
	 */
	public void initBaseStyleHolder(){
		// Must run only after baseImgTxtLayout has been inflated; the inflated view's tag caches
		// the default-style holder.
		if (baseImgTxtLayout.getTag() == null) {
			defaultStyleHolder = new ImageTxtListViewDefaultStyleHolder(baseImgTxtLayout);
			baseImgTxtLayout.setTag(defaultStyleHolder);
		}
		defaultStyleHolder = (ImageTxtListViewDefaultStyleHolder) baseImgTxtLayout.getTag();
	}

	/**
	 * 隐藏默认样式下的所有子View
	 */
	public void hideDefaultStyleAllChildView(){
		// Treats defaultImgTxtStyle as a ViewGroup and hides every direct child, so only what the
		// current bind shows again is visible.
		for (int i = 0; i < ((ViewGroup)defaultImgTxtStyle).getChildCount(); i++) {
			((ViewGroup)defaultImgTxtStyle).getChildAt(i).setVisibility(View.GONE);
		}
	}
}
