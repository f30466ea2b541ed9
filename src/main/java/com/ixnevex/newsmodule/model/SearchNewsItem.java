/*
 * Pairs one search hit's ArticleItem with a CatalogItem. Both are created up front, so neither
 * field starts out null.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;

/**
 * 搜索新闻列表单条
 *
 */
public class SearchNewsItem {
    public ArticleItem articleItem;
    public CatalogItem catalogItem;

    public SearchNewsItem() {
        articleItem = new ArticleItem();
        catalogItem = new CatalogItem();
    }

}
