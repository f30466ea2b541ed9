package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;

/**
 * 热门文章单项: one hot article of the search page, with the article (opened on click) and the
 * catalog it opens in.
 */
public class SearchHotArticleItem {
    /**
     * The text fields have setters for parsing, while articleItem and catalogItem are assigned
     * directly.
     */
    public String addTime;
    public String id;
    public String orderFlag;
    public String title;
    public String type;
    /**
     * Null until assigned, whereas catalogItem starts as an empty CatalogItem rather than null.
     */
    public ArticleItem articleItem;
    public CatalogItem catalogItem = new CatalogItem();

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
