package com.lanmelor.interfaces;

/**
 * Pages of self-media accounts (of a tag, a search, or the user's subscriptions): the first page
 * arrives as a refresh, later pages as load-more; tag is what was asked for (tag id, name).
 */
public interface IGetSpecialNumberTypeCallback<T> {
    void onRefreshSuccess(T data, Object tag);

    void onRefreshFailed(Object tag);

    void onLoadMoreSuccess(T data, Object tag);

    void onLoadMoreFailed(Object tag);
}
