package com.ixnevex.newsmodule.activity.microlive;

import android.os.Bundle;

import com.ixnevex.newsmodule.activity.StyleSetActivity;

/**
 * News detail screen with a presenter, made by the subclass when the screen is created.
 */
public abstract class BasePresenterActivity<P extends BasePresenter> extends StyleSetActivity {
    protected P presenter;

    abstract P createPresenter();

    /** Finds and sets up the screen's views; the subclass calls it once its layout is in. */
    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is made before super.onCreate, so whatever the base class's onCreate
        // reaches already finds it.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }
}
