package com.ixnevex.newsmodule.model;

/**
 * 搜索历史单项: one earlier search query.
 */
public class SearchHistoryItem {
    /**
     * Fixed at construction and never changed; it may be null.
     */
    private final String data;

    public SearchHistoryItem(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
