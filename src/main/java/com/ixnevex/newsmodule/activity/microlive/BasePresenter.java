package com.ixnevex.newsmodule.activity.microlive;

/**
 * Holds the view a presenter drives; after destory() the presenter is disposed and the view is
 * released.
 */
public class BasePresenter<V extends IBaseView> {
    private V view;
    protected boolean isDispose;

    public BasePresenter(V iView) {
        this.view = iView;
    }

    public V getView() {
        return view;
    }

    /**
     * isDispose is set before the view is released, so later work can check it. A second call
     * finds no view and only sets the flag again.
     */
    public void destory() {
        isDispose = true;
        if (view != null) {
            view.destory();
        }
        view = null;
    }
}
