package com.base;

/**
 * A list screen that refreshes and pages: the presenter loads, the view shows the outcome of each
 * refresh and each next page.
 */
public interface BaseRefreshContract {

    interface BaseRefreshPresenter {
        void start();

        void refresh();

        void loadMore();
    }

    /**
     * T is the payload of a successful refresh or page. Failures carry an untyped Object.
     */
    interface BaseRefreshView<T> {
        void setPresenter(BaseRefreshPresenter presenter);

        void onRefreshSuccess(T data);

        void onRefreshFailed(Object data);

        void onLoadMoreSuccess(T data);

        void onLoadMoreFailed(Object data);
    }
}
