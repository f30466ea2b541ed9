/*
 * Holds the sections of a link news row: the default link area, a lazily inflated base layout with
 * its holder, the extra style area and the CMS style collection. Holders for nested views are kept
 * in those views' tags, so building a holder again over the same views reuses them.
 */
package com.ixnevex.newsmodule.adaptor.link;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseCollectionStyleHolder;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;

public class LinkNewsViewHolder extends BaseCollectionStyleHolder {
    public View defaultLinkStyle;
    public NewsListViewBaseStyleHolder defaultStyleHolder;
    /**
     * Holds whatever findViewById returns until the adaptor inflates it when it is a ViewStub and
     * stores the inflated view here.
     */
    public View baseLinkStyleLayout;
    public CMSFieldStyleHolder cmsFieldStyleHolder;
    public LinkNewsExtraStyleHolder extraStyleHolder;
    public View extraLinkStyle;

    public LinkNewsViewHolder(View convertView) {
        super(convertView);
        defaultLinkStyle = convertView.findViewById(R.id.defaultLinkStyle);
        baseLinkStyleLayout = convertView.findViewById(R.id.baseLinkStyleLayout);
        extraLinkStyle = convertView.findViewById(R.id.extraLinkStyle);
        // The extra holder is cached in the view's tag, so the tag value is always what ends up in
        // extraStyleHolder.
        if (extraLinkStyle.getTag() == null) {
            extraStyleHolder = new LinkNewsExtraStyleHolder(extraLinkStyle);
            extraLinkStyle.setTag(extraStyleHolder);
        }
        extraStyleHolder = (LinkNewsExtraStyleHolder) extraLinkStyle.getTag();
        // A new CMS holder is created on every construction, with null as its second argument.
        cmsFieldStyleHolder = new CMSFieldStyleHolder(convertView.findViewById(R.id.cmsStyleCollection), null);
    }


    /**
     * Call only after baseLinkStyleLayout holds the inflated view; a holder already in its tag is
     * reused instead of rebuilt.
     */
    public void initBaseLinkStyleLayout() {
        if (baseLinkStyleLayout.getTag() == null) {
            defaultStyleHolder = new LinkNewsDefaultStyleHolderTag(baseLinkStyleLayout);
            baseLinkStyleLayout.setTag(defaultStyleHolder);
        }
        defaultStyleHolder = (LinkNewsDefaultStyleHolderTag) baseLinkStyleLayout.getTag();
    }

    public void hideDefaultStyleAllChildView() {
        // Only direct children are hidden, and defaultLinkStyle must be a ViewGroup for the cast
        // to succeed.
        for (int i = 0; i < ((ViewGroup) defaultLinkStyle).getChildCount(); i++) {
            ((ViewGroup) defaultLinkStyle).getChildAt(i).setVisibility(View.GONE);
        }
    }
}
