package com.ixnevex.newsmodule.activity.microlive;

/**
 * A view driven by a BasePresenter: released when its presenter is destroyed.
 */
public interface IBaseView {
    /**
     * Called by BasePresenter.destory() just before the presenter drops its reference.
     */
    void destory();
}
