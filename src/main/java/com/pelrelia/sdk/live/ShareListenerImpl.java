/*
 * Implements the live share listener by converting share content into an ArticleItem and opening
 * the app's share grid popup over the calling activity.
 */
package com.pelrelia.sdk.live;

import android.app.Activity;

import com.pelrelia.live.component.interfaces.ILiveShareListener;
import com.pelrelia.live.sdk.interfaces.IShareItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.ShareGridPopUtils;

import javax.inject.Inject;

public class ShareListenerImpl implements ILiveShareListener {

    /**
     * The empty injectable constructor lets Dagger create this listener with no arguments.
     */
    @Inject
    public ShareListenerImpl(){
    }

    @Override
    public void openShare(Object content, Activity activity) {
        final ArticleItem mArticleItem = new ArticleItem();
        // When content is null or not an IShareItem, the popup gets an ArticleItem with no fields
        // set.
        if (content != null) {
            if (content instanceof IShareItem) {
                IShareItem iShareItem = (IShareItem) content;
                mArticleItem.setTitle(iShareItem.getTask_title());
                mArticleItem.setLogo(iShareItem.getTask_pic());
                mArticleItem.setUrl(iShareItem.getShare_url());
                // The summary is set to a single space, not left unset.
                mArticleItem.setSummary(" ");
            }
        }
        // The popup is anchored to the activity's decor view, so activity must not be null.
        ShareGridPopUtils.show(activity, mArticleItem, new CatalogItem(), false, false, activity.getWindow().getDecorView());
    }

    /**
     * The three-argument variant does nothing.
     */
    @Override
    public void openShare(Object content, Object body, Activity activity) {
    }
}
