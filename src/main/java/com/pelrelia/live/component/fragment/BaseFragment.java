/*
 * Abstract base for fragments that ties a controller to the fragment lifecycle. On attach it tries
 * Dagger injection, prints and ignores any failure, then asks the subclass to create its
 * controller. onCreateView inflates the subclass layout into mRootView, onViewCreated hands off to
 * initView, and onDetach disposes the controller. Subclasses must assign controller in
 * initController and look up views only once mRootView exists.
 */
package com.pelrelia.live.component.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelrelia.live.sdk.controller.BaseController;

import dagger.android.support.AndroidSupportInjection;

/**
 * fragment不应该当做mvp模式下的view的实现，应该是它是view的一部分
 */

public abstract class BaseFragment<T extends BaseController> extends Fragment {

    protected View mRootView; // fragment使用的视图，相当于这个view包含了视图和布局

    /**
     * Current page number for paged loading; it starts at 1 and pairs with the fixed pageSize of
     * 10 items per page.
     */
    protected int pageIndex = 1;//分页

    protected final int pageSize = 10;

    protected T controller;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A failed injection is caught so that initController below still runs, for example when
        // no injector is bound for this fragment.
        try {
            AndroidSupportInjection.inject(this);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        initController();
    }

    /**
     * 初始化Presenter类
     */
    public abstract void initController();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        //初始化视图
        mRootView = LayoutInflater.from(getActivity()).inflate(getLayoutResId(), null);

        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    /**
     * 初始化view
     */

    public abstract void initView();

    /**
     * 获得fragment的布局id
     */
    public abstract int getLayoutResId();

    /**
     * Searches only inside mRootView, so calling it before onCreateView has run throws a
     * NullPointerException.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void onDetach() {

        //解除订阅
        if (controller != null) {
            // The null check covers subclasses whose initController leaves controller unset;
            // disposal happens before super.onDetach.
            controller.dispose();
        }
        super.onDetach();
    }
}
