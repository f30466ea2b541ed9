/*
 * Style renderer contract: view binding plus filling from one ArticleItem.
 */
package com.ixnevex.newsmodule.adaptor.cmsfieldstyle;

import com.ixnevex.model.news.ArticleItem;

public interface CMSStyleItemHandle extends ICMSStyleView {
    void setCMSStyleItemData(ArticleItem item);
}
