/*
 * Groups a link, an interaction string and a list of Article records; setArticle removes null
 * entries before storing the list.
 */
package com.lanmelor.details.been.menufragmentlist;

import java.util.Iterator;
import java.util.List;

public class Meta {
    private String link; // 链接
    private String interaction;
    private List<Article> article;

    /**
     * Removes nulls in place with the iterator, so the caller's own list is changed and then kept;
     * a null list throws, and so does a list without removal support once it holds a null.
     */
    public void setArticle(List<Article> article) {
        // 防止个别数据为null
        for (Iterator<Article> it = article.iterator(); it.hasNext(); ) {
            Article ac = it.next();
            if (ac == null) {
                it.remove();
            }
        }
        this.article = article;
    }

    public List<Article> getArticle() {
        return article;
    }

    public void setInteraction(String interaction) {
        this.interaction = interaction;
    }

    public String getInteraction() {
        return interaction;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

}
